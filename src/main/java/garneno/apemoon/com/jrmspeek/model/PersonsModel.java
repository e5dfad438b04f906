/*
 * Mutable holder for one user record: an Integer id and twelve String fields with plain getters
 * and setters and no validation. Every field starts null, and because equals and hashCode are not
 * overridden, instances compare by identity.
 */
package garneno.apemoon.com.jrmspeek.model;

/**
 * 用户（表 Persons）
 */
public class PersonsModel {

    /**
     * Integer, so it can be null; unboxing an unset id into an int throws NullPointerException.
     */
    private Integer id;
    private String name;
    private String muversion;
    private String kaid;
    private String beiid;
    /**
     * Held as text under this name with no format checked, so parsing it is up to the reader.
     */
    private String tiems;
    private String beizhu;
    private String v1;
    private String v2;
    private String v3;
    private String v4;
    private String v5;
    private String v6;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    /**
     * Stores the name as given: null and the empty string stay apart, and spaces are not trimmed.
     */
    public void setName(String name) {
        this.name = name;
    }

    public String getMuversion() {
        return muversion;
    }

    public void setMuversion(String muversion) {
        this.muversion = muversion;
    }

    /**
     * kaid and beiid are independent strings; setting one does not touch the other.
     */
    public String getKaid() {
        return kaid;
    }

    public void setKaid(String kaid) {
        this.kaid = kaid;
    }

    public String getBeiid() {
        return beiid;
    }

    public void setBeiid(String beiid) {
        this.beiid = beiid;
    }

    public String getTiems() {
        return tiems;
    }

    public void setTiems(String tiems) {
        this.tiems = tiems;
    }

    public String getBeizhu() {
        return beizhu;
    }

    public void setBeizhu(String beizhu) {
        this.beizhu = beizhu;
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
