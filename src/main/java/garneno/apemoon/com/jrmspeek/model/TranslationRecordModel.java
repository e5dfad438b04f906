/*
 * Holds one record of String fields around a boxed Integer id, read through plain getters and
 * written through setters. Every setter except setCixing returns this, so a record can be filled
 * in one chain; setCixing returns void and must be the last call of a chain or a separate
 * statement. Nothing here validates or converts values, so each getter returns exactly what its
 * setter stored, or null if it was never set.
 */
package garneno.apemoon.com.jrmspeek.model;

public class TranslationRecordModel {

    //'翻译记录表';
    private Integer id;
    //'唯一ID编号';
    private String numberunique;
    //'类别';
    private String types;
    //'翻译来源';
    private String sources;
    //'文章中文内容';
    private String ch;
    //'文章英文内容';
    private String en;
    //'文章语言音标内容';
    private String yn;
    //'语音文件';
    private String pathmp3;
    //'时间';
    private String mp3time;
    //'标题';
    private String imageTitle;
    //'公告图片';
    private String imageURL;
    //'创建时间';
    private String createtime;
    //'创建人姓名';
    private String author;
    //'翻译文章中文内容';
    private String myn;
    //'翻译词性';
    private String cixing;


    //'联网同义词';
    private String v1;
    /**
     * v2 to v6 carry no notes and are only stored and returned by their accessors.
     */
    private String v2;
    private String v3;
    private String v4;
    private String v5;
    private String v6;

    public String getYn() {
        return yn;
    }

    public String getMyn() {
        return myn;
    }

    public String getCixing() {
        return cixing;
    }

    /**
     * Unlike the other setters this returns void, so new
     * TranslationRecordModel().setCixing(c).setEn(e) does not compile; set cixing as a separate
     * statement or as the final call.
     */
    public void setCixing(String cixing) {
        this.cixing = cixing;
    }

    /**
     * The yn and myn setters are declared apart from the rest but chain the same way, each
     * returning this.
     */
    public TranslationRecordModel setYn(String yn) {
        this.yn = yn;
        return this;
    }

    public TranslationRecordModel setMyn(String myn) {
        this.myn = myn;
        return this;
    }

    /**
     * id is boxed and starts as null, so unboxing it before setId is called throws
     * NullPointerException.
     */
    public Integer getId() {
        return id;
    }

    public String getNumberunique() {
        return numberunique;
    }

    public String getTypes() {
        return types;
    }

    public String getSources() {
        return sources;
    }

    public String getCh() {
        return ch;
    }

    public String getEn() {
        return en;
    }

    public String getPathmp3() {
        return pathmp3;
    }

    /**
     * The time is held as a String, so durations must be parsed before comparing; as text, "10"
     * sorts before "9".
     */
    public String getMp3time() {
        return mp3time;
    }

    public String getImageTitle() {
        return imageTitle;
    }

    public String getImageURL() {
        return imageURL;
    }

    public String getCreatetime() {
        return createtime;
    }

    public String getAuthor() {
        return author;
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
     * Chaining example: new TranslationRecordModel().setId(5).setTypes(t).setCh(c) yields one
     * instance with id 5 and both strings set, since each call returns the same object.
     */
    public TranslationRecordModel setId(Integer id) {
        this.id = id;
        return this;
    }

    public TranslationRecordModel setNumberunique(String numberunique) {
        this.numberunique = numberunique;
        return this;
    }

    public TranslationRecordModel setTypes(String types) {
        this.types = types;
        return this;
    }

    public TranslationRecordModel setSources(String sources) {
        this.sources = sources;
        return this;
    }

    public TranslationRecordModel setCh(String ch) {
        this.ch = ch;
        return this;
    }

    public TranslationRecordModel setEn(String en) {
        this.en = en;
        return this;
    }

    public TranslationRecordModel setPathmp3(String pathmp3) {
        this.pathmp3 = pathmp3;
        return this;
    }

    public TranslationRecordModel setMp3time(String mp3time) {
        this.mp3time = mp3time;
        return this;
    }

    public TranslationRecordModel setImageTitle(String imageTitle) {
        this.imageTitle = imageTitle;
        return this;
    }

    /**
     * The image address is stored as given; nothing here checks that it is a well-formed URL or
     * that the image exists.
     */
    public TranslationRecordModel setImageURL(String imageURL) {
        this.imageURL = imageURL;
        return this;
    }

    public TranslationRecordModel setCreatetime(String createtime) {
        this.createtime = createtime;
        return this;
    }

    public TranslationRecordModel setAuthor(String author) {
        this.author = author;
        return this;
    }

    public TranslationRecordModel setV1(String v1) {
        this.v1 = v1;
        return this;
    }

    public TranslationRecordModel setV2(String v2) {
        this.v2 = v2;
        return this;
    }

    public TranslationRecordModel setV3(String v3) {
        this.v3 = v3;
        return this;
    }

    public TranslationRecordModel setV4(String v4) {
        this.v4 = v4;
        return this;
    }

    public TranslationRecordModel setV5(String v5) {
        this.v5 = v5;
        return this;
    }

    public TranslationRecordModel setV6(String v6) {
        this.v6 = v6;
        return this;
    }
}
