/*
 * Mutable holder pairing an Integer id with a separate String networkleibieid, a typeone string
 * and two extra strings, all null until set, with plain accessors.
 */
package garneno.apemoon.com.jrmspeek.model;

/**
 * 网络收藏本的类型（表 networkleibie）
 */
public class NetworkleibieModel {

    /**
     * The Integer id and the String networkleibieid are distinct fields; setting one never fills
     * in the other.
     */
    private Integer id;
    private String networkleibieid;
    private String typeone;
    private String v1;
    private String v2;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getNetworkleibieid() {
        return networkleibieid;
    }

    public void setNetworkleibieid(String networkleibieid) {
        this.networkleibieid = networkleibieid;
    }

    public String getTypeone() {
        return typeone;
    }

    public void setTypeone(String typeone) {
        this.typeone = typeone;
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
}
