/*
 * Holds one entry of String fields around a boxed Integer id, with getters, setters and a
 * compareTo that orders entries by id. Only the setters for myn, cixing, coulmnname and mp3time
 * return this; every other setter returns void, so only those four can be chained together. The
 * class declares no Comparable interface, so sorting code must call compareTo through its own
 * comparator.
 */
package garneno.apemoon.com.jrmspeek.model;

public class SpeekXiexiModel {

    private Integer id;
    //'唯一ID编号';
    private String numberunique;
    //'是否联网 1联网 0未联网';
    private String isnet;
    //'类别第一个标签';
    private String typesone;
    //           '类别第二个标签';
    private String typestwo;
    //'文章中文内容';
    private String ch;
    //'文章英文内容';
    private String en;
    //'文章语言音标内容';
    private String yn;
    //'语音文件';
    private String pathmp3;
    //'是否已经朗读 0已朗读 1未朗读';
    private String isreads;
    //'本课时';
    private String benkeshij;
    //'发现时间';
    private String fatime;
    //'本课Id';
    private String benid;
    //'联网同义词';
    private String v1;
    private String v2;
    private String v3;
    private String v4;
    private String v5;
    private String v6;

    private String myn;
    //'同步类型';
    private String cixing;
    //'更新字段';
    private String coulmnname;

    private String mp3time;

    /**
     * Returns this, so calls can be chained, e.g. new
     * SpeekXiexiModel().setCixing(a).setCoulmnname(b).setMp3time(c).
     */
    public SpeekXiexiModel setCixing(String cixing) {
        this.cixing = cixing;
        return this;
    }

    public SpeekXiexiModel setCoulmnname(String coulmnname) {
        this.coulmnname = coulmnname;
        return this;
    }

    public String getCoulmnname() {
        return coulmnname;
    }

    public String getCixing() {
        return cixing;
    }

    public String getMyn() {
        return myn;
    }

    public SpeekXiexiModel setMyn(String myn) {
        this.myn = myn;
        return this;
    }

    /**
     * Returns void, unlike the myn, cixing, coulmnname and mp3time setters, so it cannot sit in
     * the middle of a chain.
     */
    public void setId(Integer id) {
        this.id = id;
    }

    public void setNumberunique(String numberunique) {
        this.numberunique = numberunique;
    }

    public void setIsnet(String isnet) {
        this.isnet = isnet;
    }

    public void setTypesone(String typesone) {
        this.typesone = typesone;
    }

    public void setTypestwo(String typestwo) {
        this.typestwo = typestwo;
    }

    public void setCh(String ch) {
        this.ch = ch;
    }

    public void setEn(String en) {
        this.en = en;
    }

    public void setYn(String yn) {
        this.yn = yn;
    }

    public void setPathmp3(String pathmp3) {
        this.pathmp3 = pathmp3;
    }

    /**
     * The read flag is text, so compare it with equals, e.g. "0".equals(getIsreads()), which gives
     * false rather than an error when the flag is null.
     */
    public void setIsreads(String isreads) {
        this.isreads = isreads;
    }

    public void setBenkeshij(String benkeshij) {
        this.benkeshij = benkeshij;
    }

    public void setFatime(String fatime) {
        this.fatime = fatime;
    }

    public void setBenid(String benid) {
        this.benid = benid;
    }

    public void setV1(String v1) {
        this.v1 = v1;
    }

    public void setV2(String v2) {
        this.v2 = v2;
    }

    public void setV3(String v3) {
        this.v3 = v3;
    }

    public void setV4(String v4) {
        this.v4 = v4;
    }

    public void setV5(String v5) {
        this.v5 = v5;
    }

    public void setV6(String v6) {
        this.v6 = v6;
    }

    public Integer getId() {
        return id;
    }

    public String getNumberunique() {
        return numberunique;
    }

    public String getIsnet() {
        return isnet;
    }

    public String getTypesone() {
        return typesone;
    }

    public String getTypestwo() {
        return typestwo;
    }

    public String getCh() {
        return ch;
    }

    public String getEn() {
        return en;
    }

    public String getYn() {
        return yn;
    }

    public String getPathmp3() {
        return pathmp3;
    }

    public String getIsreads() {
        return isreads;
    }

    public String getBenkeshij() {
        return benkeshij;
    }

    public String getFatime() {
        return fatime;
    }

    public String getBenid() {
        return benid;
    }

    public String getV1() {
        return v1;
    }

    public String getV2() {
        return v2;
    }

    public String getV3() {
        return v3;
    }

    public String getV4() {
        return v4;
    }

    public String getV5() {
        return v5;
    }

    public String getV6() {
        return v6;
    }

    /**
     * mp3time is a String, so any duration arithmetic needs parsing first.
     */
    public String getMp3time() {
        return mp3time;
    }

    public SpeekXiexiModel setMp3time(String mp3time) {
        this.mp3time = mp3time;
        return this;
    }
    
    /**
     * Returns 0 only for the same reference, and -1 for null or an argument that is not a
     * SpeekXiexiModel. Otherwise it compares boxed ids: this.id 7 against 3 gives -1 and 3 against
     * 7 gives 1, so an ascending sort by this method puts higher ids first. Equal ids on distinct
     * objects give 1, not 0.
     */
    public int compareTo(Object object) {
        if (this == object) {
            return 0;
        } else if (object == null || !(object instanceof SpeekXiexiModel)) {
            return -1;
        } else {
            SpeekXiexiModel stu = (SpeekXiexiModel) object;
            // Both ids are unboxed here, so each must be non-null or the comparison throws
            // NullPointerException.
            if (this.id > stu.id) {
                return -1;
            } else {
                return 1;
            }
        }
    }
}
