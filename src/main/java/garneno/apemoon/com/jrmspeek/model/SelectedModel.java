/*
 * Holds one record of an Integer id and many String fields through void setters and plain getters,
 * with no logic of its own. Every value other than id is text, including those whose notes
 * describe numbers, flags or counts, so callers parse or compare them as strings. Getter and
 * setter pairs are not in field order; for instance setXieseldanyan comes after the xeijingzi and
 * xeibaofen accessors, so search by name rather than position when editing.
 */
package garneno.apemoon.com.jrmspeek.model;

public class SelectedModel {

    private Integer id;
    //'课文章节';
    private String xeiselkeshi;
    //'试题类型，1听写，2测试';
    private String ceselkeshi;
    //'试卷类型';
    private String types;
    //'单词';
    private String ename;
    //'导言';
    private String danyan;
    //'排序';
    private String paixi;
    //'听写单词个数';
    private String jizic;

    /**
     * mp3name, pathmp3 and mp3m are separate fields with separate accessors; setting one leaves
     * the others untouched.
     */
    private String mp3name;
    //'试卷标题';
    private String titles;
    //'测试及格分';
    private String cenjingfen;
    //'测试时间';
    private String cenjingtimes;
    //'听写导言';
    private String xieseldanyan;
    //       '测试导言';
    private String ceseldanyan;
    //           '适合年级';
    private String ages;
    //'图片地址';
    private String imgUrl;
    //'课时';
    private String keshi;
    //'版本';
    private String versions;
    //'试卷时间';
    private String times;
    //'是否已选择 1已选择 0未选择';
    private String issel;

    private String pathmp3;

    private String mp3m;

    private String xeibaofen;
    
    private String xeijingzi;

    private String v1;
    private String v2;
    private String v3;
    private String v4;
    private String v5;
    private String v6;

    /**
     * id is boxed, so it stays null until setId is called, and unboxing it to int before then
     * throws NullPointerException.
     */
    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getTypes() {
        return types;
    }

    public void setTypes(String types) {
        this.types = types;
    }

    public String getEname() {
        return ename;
    }

    public void setEname(String ename) {
        this.ename = ename;
    }

    public String getDanyan() {
        return danyan;
    }

    public void setDanyan(String danyan) {
        this.danyan = danyan;
    }

    public String getPaixi() {
        return paixi;
    }

    public void setPaixi(String paixi) {
        this.paixi = paixi;
    }

    /**
     * The count is stored as a String, so summing or comparing counts needs parsing first, e.g.
     * Integer.parseInt("20") gives 20; a null or non-numeric value makes parseInt throw
     * NumberFormatException.
     */
    public String getJizic() {
        return jizic;
    }

    public void setJizic(String jizic) {
        this.jizic = jizic;
    }

    public String getTitles() {
        return titles;
    }

    public void setTitles(String titles) {
        this.titles = titles;
    }

    /**
     * The pass mark and time are Strings too, and comparing "9" and "10" as strings puts "10"
     * first, so numeric comparisons must parse both values.
     */
    public String getCenjingfen() {
        return cenjingfen;
    }

    public void setCenjingfen(String cenjingfen) {
        this.cenjingfen = cenjingfen;
    }

    public String getCenjingtimes() {
        return cenjingtimes;
    }

    public void setCenjingtimes(String cenjingtimes) {
        this.cenjingtimes = cenjingtimes;
    }

    public String getXieseldanyan() {
        return xieseldanyan;
    }

    public String getXeijingzi() {
        return xeijingzi;
    }

    public void setXeijingzi(String xeijingzi) {
        this.xeijingzi = xeijingzi;
    }

    public String getXeibaofen() {
        return xeibaofen;
    }

    public void setXeibaofen(String xeibaofen) {
        this.xeibaofen = xeibaofen;
    }

    public void setXieseldanyan(String xieseldanyan) {
        this.xieseldanyan = xieseldanyan;
    }

    public String getXeiselkeshi() {
        return xeiselkeshi;
    }

    public void setXeiselkeshi(String xeiselkeshi) {
        this.xeiselkeshi = xeiselkeshi;
    }

    /**
     * getCeseldanyan and setCeseldanyan are separated by the mp3name accessors but still read and
     * write the same field.
     */
    public String getCeseldanyan() {
        return ceseldanyan;
    }
    
    public String getMp3name() {
        return mp3name;
    }

    public void setMp3name(String mp3name) {
        this.mp3name = mp3name;
    }
    
    public void setCeseldanyan(String ceseldanyan) {
        this.ceseldanyan = ceseldanyan;
    }

    public String getCeselkeshi() {
        return ceselkeshi;
    }

    public void setCeselkeshi(String ceselkeshi) {
        this.ceselkeshi = ceselkeshi;
    }

    public String getAges() {
        return ages;
    }

    public void setAges(String ages) {
        this.ages = ages;
    }

    /**
     * imgUrl is kept as a raw String; nothing here checks that it is a well-formed address.
     */
    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getKeshi() {
        return keshi;
    }

    public void setKeshi(String keshi) {
        this.keshi = keshi;
    }

    public String getVersions() {
        return versions;
    }

    public void setVersions(String versions) {
        this.versions = versions;
    }

    public String getTimes() {
        return times;
    }

    public void setTimes(String times) {
        this.times = times;
    }

    /**
     * The selection flag is text, so test it with equals, e.g. "1".equals(getIssel()), which also
     * returns false without throwing when the flag is null; == on strings compares references.
     */
    public String getIssel() {
        return issel;
    }

    public void setIssel(String issel) {
        this.issel = issel;
    }

    public String getPathmp3() {
        return pathmp3;
    }

    public void setPathmp3(String pathmp3) {
        this.pathmp3 = pathmp3;
    }

    public String getMp3m() {
        return mp3m;
    }

    public void setMp3m(String mp3m) {
        this.mp3m = mp3m;
    }

    /**
     * v1 to v6 have no notes and no behaviour here beyond storing and returning their values.
     */
    public String getV1() {
        return v1;
    }

    public void setV1(String v1) {
        this.v1 = v1;
    }

    public String getV2() {
        return v2;
    }

    public void setV2(String v2) {
        this.v2 = v2;
    }

    public String getV3() {
        return v3;
    }

    public void setV3(String v3) {
        this.v3 = v3;
    }

    public String getV4() {
        return v4;
    }

    public void setV4(String v4) {
        this.v4 = v4;
    }

    public String getV5() {
        return v5;
    }

    public void setV5(String v5) {
        this.v5 = v5;
    }

    public String getV6() {
        return v6;
    }

    public void setV6(String v6) {
        this.v6 = v6;
    }
}
