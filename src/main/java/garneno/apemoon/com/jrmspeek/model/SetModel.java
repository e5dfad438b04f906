/*
 * Holds one settings record as a boxed Integer id and String options, where every setter assigns
 * its field and returns this, so a whole configuration can be built in one chain. Getters are
 * grouped after the setters and only return the stored values. No defaults are set, so each option
 * reads null until assigned.
 */
package garneno.apemoon.com.jrmspeek.model;

public class SetModel {

    private Integer id;
//    'mp3'播放速度, 1倍';
    private String sudu;
    //'循环起始';
    private String intervalstart;
    //'循环终止';
    private String intervalend;
    //'是否单首循环';
    private String isloopplay;
    //'播放顺序，1正序 0乱序';
    private String playbacksequence;
    //'播放间隔';
    private String isinterval;
    //'是否显示中文';
    private String isch;
    //'是否显示英文';
    private String isen;
    //'是否显示音标';
    private String isyn;
    //私有盲听，0关闭，1开启
    private String typesone;
    //私有本听释义顺序,0先中后英,1先英后中
    private String typestwo;
    //私有本听默认交互,1开启,0关闭
    private String islanding;

    private String v1;
    private String v2;
    private String v3;
    private String v4;
    private String v5;
    private String v6;


    /**
     * typesone, typestwo and islanding have their accessors declared first but behave like the
     * other options: plain String storage with no range check.
     */
    public String getTypesone() {
        return typesone;
    }

    public String getTypestwo() {
        return typestwo;
    }

    public String getIslanding() {
        return islanding;
    }

    public SetModel setTypesone(String typesone) {
        this.typesone = typesone;
        return this;
    }

    public SetModel setTypestwo(String typestwo) {
        this.typestwo = typestwo;
        return this;
    }

    public SetModel setIslanding(String islanding) {
        this.islanding = islanding;
        return this;
    }

    /**
     * Chaining example: new SetModel().setId(1).setSudu("1").setIsch("1") returns the same
     * instance at each step, so the final reference holds all three values.
     */
    public SetModel setId(Integer id) {
        this.id = id;
        return this;
    }

    public SetModel setSudu(String sudu) {
        this.sudu = sudu;
        return this;
    }

    /**
     * The loop start and end are stored separately as text. Nothing here checks that start does
     * not exceed end or that either value is numeric, so callers must parse and compare them.
     */
    public SetModel setIntervalstart(String intervalstart) {
        this.intervalstart = intervalstart;
        return this;
    }

    public SetModel setIntervalend(String intervalend) {
        this.intervalend = intervalend;
        return this;
    }

    public SetModel setIsloopplay(String isloopplay) {
        this.isloopplay = isloopplay;
        return this;
    }

    /**
     * Flag-like options are Strings, so test them with equals, e.g.
     * "1".equals(getPlaybacksequence()); under that test a null or any other text counts as not 1.
     */
    public SetModel setPlaybacksequence(String playbacksequence) {
        this.playbacksequence = playbacksequence;
        return this;
    }

    public SetModel setIsinterval(String isinterval) {
        this.isinterval = isinterval;
        return this;
    }

    public SetModel setIsch(String isch) {
        this.isch = isch;
        return this;
    }

    public SetModel setIsen(String isen) {
        this.isen = isen;
        return this;
    }

    public SetModel setIsyn(String isyn) {
        this.isyn = isyn;
        return this;
    }

    /**
     * v1 to v6 are stored and returned as given, and they chain like the other setters.
     */
    public SetModel setV1(String v1) {
        this.v1 = v1;
        return this;
    }

    public SetModel setV2(String v2) {
        this.v2 = v2;
        return this;
    }

    public SetModel setV3(String v3) {
        this.v3 = v3;
        return this;
    }

    public SetModel setV4(String v4) {
        this.v4 = v4;
        return this;
    }

    public SetModel setV5(String v5) {
        this.v5 = v5;
        return this;
    }

    public SetModel setV6(String v6) {
        this.v6 = v6;
        return this;
    }

    public Integer getId() {
        return id;
    }

    public String getSudu() {
        return sudu;
    }

    public String getIntervalstart() {
        return intervalstart;
    }

    public String getIntervalend() {
        return intervalend;
    }

    public String getIsloopplay() {
        return isloopplay;
    }

    public String getPlaybacksequence() {
        return playbacksequence;
    }

    public String getIsinterval() {
        return isinterval;
    }

    public String getIsch() {
        return isch;
    }

    public String getIsen() {
        return isen;
    }

    public String getIsyn() {
        return isyn;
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
}
