/*
 * Holds one poster entry as String fields plus five boxed Integer fields, with void setters,
 * matching getters and a toString that renders every field. It implements Serializable, and every
 * field is a String or an Integer, both of which are serializable, so an instance can be written
 * out whole with Java serialization. Nothing here validates ranges or links the two id fields to
 * each other; callers set and read each field independently.
 */
package garneno.apemoon.com.jrmspeek.model;

import java.io.Serializable;

public class PosterContentModel implements Serializable {

    //'海报内容表';
    private String postercontent_id;
    //'海报主题表';
    private String postertheme_id;
    //       '海报类型';
    private String types;
    //'主题';
    private String theme;
    //'海报文字内容';
    private String content;
    //'海报图片地址';
    private String pictureur;
    //'点赞数';
    private Integer numberoflikes;
    //'点击数';
    private Integer numberofclicks;
    //'排序';
    private Integer sorting;
    //'启用、关闭  1显示 0关闭';
    private Integer display;
    //'是否已审核 0未审核 1已审核';
    private Integer audit;
    //'展示状态 1首页展示 2班级展示';
    private Integer isaudited;
    //'微信id';
    private String wechatid;
    //'创建时间';
    private String creationtime;
    //'创建单位';
    private String founder;
    //'创建人';
    private String createperson;
    //'创建人编号';
    private String creatorcode;
    /**
     * The V1 to V6 fields are capitalised while their setter parameters are lower case, which is
     * why the setters can assign V1 = v1 without this: Java is case sensitive, so the names
     * differ.
     */
    private String V1;
    private String V2;
    private String V3;
    private String V4;
    private String V5;
    private String V6;

    public String getPostercontent_id() {
        return postercontent_id;
    }

    /**
     * The id setters take Strings, so ids are kept as text and any comparison of them is left to
     * the caller, using equals.
     */
    public void setPostercontent_id(String postercontent_id) {
        this.postercontent_id = postercontent_id;
    }

    public String getPostertheme_id() {
        return postertheme_id;
    }

    public void setPostertheme_id(String postertheme_id) {
        this.postertheme_id = postertheme_id;
    }

    public String getTypes() {
        return types;
    }

    public void setTypes(String types) {
        this.types = types;
    }

    public String getTheme() {
        return theme;
    }

    public void setTheme(String theme) {
        this.theme = theme;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getPictureur() {
        return pictureur;
    }

    public void setPictureur(String pictureur) {
        this.pictureur = pictureur;
    }

    /**
     * The five Integer fields are boxed, so they start as null and this getter can return null;
     * assigning the result to an int unboxes it and throws NullPointerException when the field is
     * unset.
     */
    public Integer getNumberoflikes() {
        return numberoflikes;
    }

    public void setNumberoflikes(Integer numberoflikes) {
        this.numberoflikes = numberoflikes;
    }

    public Integer getNumberofclicks() {
        return numberofclicks;
    }

    public void setNumberofclicks(Integer numberofclicks) {
        this.numberofclicks = numberofclicks;
    }

    public Integer getSorting() {
        return sorting;
    }

    public void setSorting(Integer sorting) {
        this.sorting = sorting;
    }

    public Integer getDisplay() {
        return display;
    }

    /**
     * display, audit and isaudited take coded values per their field notes, but the setters accept
     * any Integer, including null, without checking.
     */
    public void setDisplay(Integer display) {
        this.display = display;
    }

    public Integer getAudit() {
        return audit;
    }

    public void setAudit(Integer audit) {
        this.audit = audit;
    }

    public Integer getIsaudited() {
        return isaudited;
    }

    public void setIsaudited(Integer isaudited) {
        this.isaudited = isaudited;
    }

    public String getWechatid() {
        return wechatid;
    }

    public void setWechatid(String wechatid) {
        this.wechatid = wechatid;
    }

    public String getCreationtime() {
        return creationtime;
    }

    public void setCreationtime(String creationtime) {
        this.creationtime = creationtime;
    }

    public String getFounder() {
        return founder;
    }

    public void setFounder(String founder) {
        this.founder = founder;
    }

    public String getCreateperson() {
        return createperson;
    }

    public void setCreateperson(String createperson) {
        this.createperson = createperson;
    }

    public String getCreatorcode() {
        return creatorcode;
    }

    public void setCreatorcode(String creatorcode) {
        this.creatorcode = creatorcode;
    }

    public String getV1() {
        return V1;
    }

    /**
     * Renaming this parameter to V1 would shadow the field and turn the line into a
     * self-assignment that leaves the field unchanged, so keep the names distinct or write
     * this.V1.
     */
    public void setV1(String v1) {
        V1 = v1;
    }

    public String getV2() {
        return V2;
    }

    public void setV2(String v2) {
        V2 = v2;
    }

    public String getV3() {
        return V3;
    }

    public void setV3(String v3) {
        V3 = v3;
    }

    public String getV4() {
        return V4;
    }

    public void setV4(String v4) {
        V4 = v4;
    }

    public String getV5() {
        return V5;
    }

    public void setV5(String v5) {
        V5 = v5;
    }

    public String getV6() {
        return V6;
    }

    public void setV6(String v6) {
        V6 = v6;
    }

    /**
     * Builds the text by concatenation, so a null field prints as null rather than throwing.
     * String fields are wrapped in single quotes except creationtime, and the Integer fields
     * appear bare: theme "Spring" and numberoflikes 3 give theme='Spring' and numberoflikes=3 in
     * the output.
     */
    @Override
    public String toString() {
        return "PosterContentModel{" +
                "postercontent_id='" + postercontent_id + '\'' +
                ", postertheme_id='" + postertheme_id + '\'' +
                ", types='" + types + '\'' +
                ", theme='" + theme + '\'' +
                ", content='" + content + '\'' +
                ", pictureur='" + pictureur + '\'' +
                ", numberoflikes=" + numberoflikes +
                ", numberofclicks=" + numberofclicks +
                ", sorting=" + sorting +
                ", display=" + display +
                ", audit=" + audit +
                ", isaudited=" + isaudited +
                ", wechatid='" + wechatid + '\'' +
                ", creationtime=" + creationtime +
                ", founder='" + founder + '\'' +
                ", createperson='" + createperson + '\'' +
                ", creatorcode='" + creatorcode + '\'' +
                ", V1='" + V1 + '\'' +
                ", V2='" + V2 + '\'' +
                ", V3='" + V3 + '\'' +
                ", V4='" + V4 + '\'' +
                ", V5='" + V5 + '\'' +
                ", V6='" + V6 + '\'' +
                '}';
    }
}
