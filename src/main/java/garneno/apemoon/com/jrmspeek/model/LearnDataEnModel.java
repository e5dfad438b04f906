/*
 * Holds a String id and an English string with plain accessors; both start null, and the setters
 * store values without any checks.
 */
package garneno.apemoon.com.jrmspeek.model;

/**
 * 学习数据的英文条目（编号和英文）
 */
public class LearnDataEnModel {

    private String id;
    private String en;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getEn() {
        return en;
    }

    public void setEn(String en) {
        this.en = en;
    }
}
