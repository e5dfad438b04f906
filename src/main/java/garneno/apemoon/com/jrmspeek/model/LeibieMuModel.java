/*
 * Carries one record whose fields are all Strings except the boxed id and the primitive isDowm,
 * with getters and setters that store and return values as given. Most setters return this for
 * chaining, but setIsDowm returns void, so it must end a chain or stand as its own statement.
 */
package garneno.apemoon.com.jrmspeek.model;

public class LeibieMuModel {

    private Integer id;
    //单词总个数;
    private String ccs = "0";
    //'唯一ID编号';
    private String numberunique;
    //           '类别第一个标签';
    private String typeone;
    //'类别第二个标签';
    private String typetwo;
    //'创建时间';
    private String createtime;
    //'创建人';
    private String author;

    /**
     * The six v fields are plain String slots with no default; this class only stores and returns
     * them.
     */
    private String v1;
    private String v2;
    private String v3;
    private String v4;
    private String v5;
    private String v6;
    /**
     * A primitive int, so unlike the String fields it can never be null; it reads 0 until
     * setIsDowm is called.
     */
    private int isDowm = 0;

    /**
     * The field starts as the string "0" rather than null, so a fresh instance returns "0" here
     * until setCcs replaces it. Being text, any arithmetic on it needs parsing first, e.g.
     * Integer.parseInt("0") gives 0.
     */
    public String getCcs() {
        return ccs;
    }

    public LeibieMuModel setCcs(String ccs) {
        this.ccs = ccs;
        return this;
    }

    public int getIsDowm() {
        return isDowm;
    }

    public void setIsDowm(int isDowm) {
        this.isDowm = isDowm;
    }

    public Integer getId() {
        return id;
    }

    public LeibieMuModel setId(Integer id) {
        this.id = id;
        return this;
    }

    public String getNumberunique() {
        return numberunique;
    }

    public LeibieMuModel setNumberunique(String numberunique) {
        this.numberunique = numberunique;
        return this;
    }

    public String getTypeone() {
        return typeone;
    }

    public LeibieMuModel setTypeone(String typeone) {
        this.typeone = typeone;
        return this;
    }

    public String getTypetwo() {
        return typetwo;
    }

    public LeibieMuModel setTypetwo(String typetwo) {
        this.typetwo = typetwo;
        return this;
    }

    public String getCreatetime() {
        return createtime;
    }

    public LeibieMuModel setCreatetime(String createtime) {
        this.createtime = createtime;
        return this;
    }

    public String getAuthor() {
        return author;
    }

    public LeibieMuModel setAuthor(String author) {
        this.author = author;
        return this;
    }

    public String getV1() {
        return v1;
    }

    public LeibieMuModel setV1(String v1) {
        this.v1 = v1;
        return this;
    }

    public String getV2() {
        return v2;
    }

    public LeibieMuModel setV2(String v2) {
        this.v2 = v2;
        return this;
    }

    public String getV3() {
        return v3;
    }

    public LeibieMuModel setV3(String v3) {
        this.v3 = v3;
        return this;
    }

    public String getV4() {
        return v4;
    }

    public LeibieMuModel setV4(String v4) {
        this.v4 = v4;
        return this;
    }

    public String getV5() {
        return v5;
    }

    public LeibieMuModel setV5(String v5) {
        this.v5 = v5;
        return this;
    }

    public String getV6() {
        return v6;
    }

    public LeibieMuModel setV6(String v6) {
        this.v6 = v6;
        return this;
    }
}
