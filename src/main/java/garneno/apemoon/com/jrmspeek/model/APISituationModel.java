/*
 * Holds one record with an Integer id and five String fields, exposed through plain getters and
 * setters. Nothing here validates, converts or compares values, so whatever a caller stores is
 * returned unchanged.
 */
package garneno.apemoon.com.jrmspeek.model;

public class APISituationModel {

    private Integer id;

    //    '是否阅读 0未读 1已读';
    private String isread;

    //'公告类型';
    private String types;

    //'调用类型';
    private String diaoyong;

    //'创建时间';
    private String createtime;

    //'公告撰写人';
    private String author;

    public Integer getId() {
        return id;
    }

    public String getIsread() {
        return isread;
    }

    public String getTypes() {
        return types;
    }

    public String getDiaoyong() {
        return diaoyong;
    }

    public String getCreatetime() {
        return createtime;
    }

    public String getAuthor() {
        return author;
    }

    /**
     * Each setter assigns its field and returns this, so a record can be filled in one chained
     * expression such as new APISituationModel().setId(1).setTypes(t); passing null simply stores
     * null.
     */
    public APISituationModel setId(Integer id) {
        this.id = id;
        return this;
    }

    public APISituationModel setIsread(String isread) {
        this.isread = isread;
        return this;
    }

    public APISituationModel setTypes(String types) {
        this.types = types;
        return this;
    }

    public APISituationModel setDiaoyong(String diaoyong) {
        this.diaoyong = diaoyong;
        return this;
    }

    public APISituationModel setCreatetime(String createtime) {
        this.createtime = createtime;
        return this;
    }

    public APISituationModel setAuthor(String author) {
        this.author = author;
        return this;
    }
}
