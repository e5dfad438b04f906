/*
 * Plain mutable bean for one test result record: an Integer id plus 23 string fields, each with a
 * getter and setter and no defaults, so any field not set reads as null. ChenjichaxuActivity
 * builds its list rows from five of them: kebennames, bendefen, defen, haoshi and endtime. All
 * values, scores included, are held as strings, so any arithmetic on them needs parsing first.
 */
package garneno.apemoon.com.jrmspeek.model;

/**
 * 成绩记录（表 Chenjijilu）
 */
public class ChenjijiluModel {

    /**
     * An Integer rather than int, so a record that has not been given an id holds null.
     */
    private Integer id;
    private String names;
    private String kaid;
    private String ceshitype;
    private String danyuan;
    private String keshi;
    private String zuodacushu;
    private String benzuodacushu;
    private String timu;
    private String daan;
    /**
     * Shown in the score list after the 题数 label.
     */
    private String defen;
    private String bendaan;
    private String bendadu;
    /**
     * Shown in the score list after the 成绩 label.
     */
    private String bendefen;
    private String startime;
    /**
     * Shown last on the second line of each score row, after the time used.
     */
    private String endtime;
    /**
     * Shown in the score list after the 用时 label.
     */
    private String haoshi;
    /**
     * Shown at the start of each score row, before the score.
     */
    private String kebennames;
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

    public String getNames() {
        return names;
    }

    public void setNames(String names) {
        this.names = names;
    }

    public String getKaid() {
        return kaid;
    }

    public void setKaid(String kaid) {
        this.kaid = kaid;
    }

    public String getCeshitype() {
        return ceshitype;
    }

    public void setCeshitype(String ceshitype) {
        this.ceshitype = ceshitype;
    }

    public String getDanyuan() {
        return danyuan;
    }

    public void setDanyuan(String danyuan) {
        this.danyuan = danyuan;
    }

    public String getKeshi() {
        return keshi;
    }

    public void setKeshi(String keshi) {
        this.keshi = keshi;
    }

    public String getZuodacushu() {
        return zuodacushu;
    }

    public void setZuodacushu(String zuodacushu) {
        this.zuodacushu = zuodacushu;
    }

    public String getBenzuodacushu() {
        return benzuodacushu;
    }

    public void setBenzuodacushu(String benzuodacushu) {
        this.benzuodacushu = benzuodacushu;
    }

    public String getTimu() {
        return timu;
    }

    public void setTimu(String timu) {
        this.timu = timu;
    }

    public String getDaan() {
        return daan;
    }

    public void setDaan(String daan) {
        this.daan = daan;
    }

    public String getDefen() {
        return defen;
    }

    public void setDefen(String defen) {
        this.defen = defen;
    }

    public String getBendaan() {
        return bendaan;
    }

    public void setBendaan(String bendaan) {
        this.bendaan = bendaan;
    }

    public String getBendadu() {
        return bendadu;
    }

    public void setBendadu(String bendadu) {
        this.bendadu = bendadu;
    }

    public String getBendefen() {
        return bendefen;
    }

    public void setBendefen(String bendefen) {
        this.bendefen = bendefen;
    }

    public String getStartime() {
        return startime;
    }

    public void setStartime(String startime) {
        this.startime = startime;
    }

    public String getEndtime() {
        return endtime;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    public String getHaoshi() {
        return haoshi;
    }

    public void setHaoshi(String haoshi) {
        this.haoshi = haoshi;
    }

    public String getKebennames() {
        return kebennames;
    }

    public void setKebennames(String kebennames) {
        this.kebennames = kebennames;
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
