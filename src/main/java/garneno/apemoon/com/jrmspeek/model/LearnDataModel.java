/*
 * Mutable data holder for one row: an Integer id and 33 String fields, each reached only through a
 * plain getter and setter pair. Nothing is computed, checked or converted; every field starts null
 * and keeps whatever reference was last set. The class overrides neither equals nor hashCode, so
 * two instances with identical values are still unequal and hash differently in sets and maps, and
 * lookups must go by a field such as id rather than by the object.
 */
package garneno.apemoon.com.jrmspeek.model;

/**
 * 学习数据（表 LearnDatady）
 */
public class LearnDataModel {

    /**
     * Integer rather than int, so an unset id is null; assigning getId() to an int before setId
     * has run throws NullPointerException on unboxing.
     */
    private Integer id;
    private String types;
    private String titles;
    private String ename;
    private String ch;
    private String en;
    private String yn;
    /**
     * spos, epos and the quick, slow and chinese variants below are each stored as text on their
     * own. No field is derived from another, so updating spos leaves epos unchanged, and any
     * conversion to another type is left to the caller.
     */
    private String spos;
    private String epos;
    private String quickspos;
    private String quickepos;
    private String slowspos;
    private String slowepos;
    private String chinesespos;
    private String chineseepos;
    private String les;
    private String lesc;
    /**
     * Kept as a plain String with no format checked, so the stored text is exactly what the caller
     * passed.
     */
    private String opdate;
    private String prtles;
    private String isreads;
    /**
     * The four fields starting here and the four starting at tingisreade share the same suffixes,
     * but each has its own setter and nothing copies one group into the other.
     */
    private String yiisreade;
    private String yibencixiang;
    private String yibencistattimes;
    private String yibenciendtimes;
    private String tingisreade;
    private String tingbencixiang;
    private String tingbencistattimes;
    private String tingbenciendtimes;
    private String v1;
    private String v2;
    private String v3;
    private String v4;
    private String v5;
    private String v6;

    /**
     * Returns the stored Integer itself, which is null until setId is called.
     */
    public Integer getId() {
        return id;
    }

    /**
     * Accepts null, which puts the object back into the unset state seen by getId.
     */
    public void setId(Integer id) {
        this.id = id;
    }

    public String getTypes() {
        return types;
    }

    /**
     * Setters such as this one store the argument as given, without trimming; an empty string and
     * null stay distinct values.
     */
    public void setTypes(String types) {
        this.types = types;
    }

    public String getTitles() {
        return titles;
    }

    public void setTitles(String titles) {
        this.titles = titles;
    }

    public String getEname() {
        return ename;
    }

    public void setEname(String ename) {
        this.ename = ename;
    }

    public String getCh() {
        return ch;
    }

    public void setCh(String ch) {
        this.ch = ch;
    }

    public String getEn() {
        return en;
    }

    public void setEn(String en) {
        this.en = en;
    }

    public String getYn() {
        return yn;
    }

    public void setYn(String yn) {
        this.yn = yn;
    }

    public String getSpos() {
        return spos;
    }

    public void setSpos(String spos) {
        this.spos = spos;
    }

    public String getEpos() {
        return epos;
    }

    public void setEpos(String epos) {
        this.epos = epos;
    }

    public String getQuickspos() {
        return quickspos;
    }

    public void setQuickspos(String quickspos) {
        this.quickspos = quickspos;
    }

    public String getQuickepos() {
        return quickepos;
    }

    public void setQuickepos(String quickepos) {
        this.quickepos = quickepos;
    }

    public String getSlowspos() {
        return slowspos;
    }

    public void setSlowspos(String slowspos) {
        this.slowspos = slowspos;
    }

    public String getSlowepos() {
        return slowepos;
    }

    public void setSlowepos(String slowepos) {
        this.slowepos = slowepos;
    }

    public String getChinesespos() {
        return chinesespos;
    }

    public void setChinesespos(String chinesespos) {
        this.chinesespos = chinesespos;
    }

    public String getChineseepos() {
        return chineseepos;
    }

    public void setChineseepos(String chineseepos) {
        this.chineseepos = chineseepos;
    }

    public String getLes() {
        return les;
    }

    public void setLes(String les) {
        this.les = les;
    }

    public String getLesc() {
        return lesc;
    }

    public void setLesc(String lesc) {
        this.lesc = lesc;
    }

    public String getOpdate() {
        return opdate;
    }

    public void setOpdate(String opdate) {
        this.opdate = opdate;
    }

    public String getPrtles() {
        return prtles;
    }

    public void setPrtles(String prtles) {
        this.prtles = prtles;
    }

    public String getIsreads() {
        return isreads;
    }

    public void setIsreads(String isreads) {
        this.isreads = isreads;
    }

    public String getYiisreade() {
        return yiisreade;
    }

    public void setYiisreade(String yiisreade) {
        this.yiisreade = yiisreade;
    }

    public String getYibencixiang() {
        return yibencixiang;
    }

    public void setYibencixiang(String yibencixiang) {
        this.yibencixiang = yibencixiang;
    }

    public String getYibencistattimes() {
        return yibencistattimes;
    }

    public void setYibencistattimes(String yibencistattimes) {
        this.yibencistattimes = yibencistattimes;
    }

    public String getYibenciendtimes() {
        return yibenciendtimes;
    }

    public void setYibenciendtimes(String yibenciendtimes) {
        this.yibenciendtimes = yibenciendtimes;
    }

    public String getTingisreade() {
        return tingisreade;
    }

    public void setTingisreade(String tingisreade) {
        this.tingisreade = tingisreade;
    }

    public String getTingbencixiang() {
        return tingbencixiang;
    }

    public void setTingbencixiang(String tingbencixiang) {
        this.tingbencixiang = tingbencixiang;
    }

    public String getTingbencistattimes() {
        return tingbencistattimes;
    }

    public void setTingbencistattimes(String tingbencistattimes) {
        this.tingbencistattimes = tingbencistattimes;
    }

    public String getTingbenciendtimes() {
        return tingbenciendtimes;
    }

    public void setTingbenciendtimes(String tingbenciendtimes) {
        this.tingbenciendtimes = tingbenciendtimes;
    }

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
