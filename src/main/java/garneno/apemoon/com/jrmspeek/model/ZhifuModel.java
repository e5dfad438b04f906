/*
 * Plain data holder for two int values and two String values. Each is read and written only
 * through its own getter and setter, with no checks, defaults or derived state. Fields stay 0 or
 * null until a setter is called.
 */
package garneno.apemoon.com.jrmspeek.model;

public class ZhifuModel {
    private int OFFICIALPRICE;
    private String WEIXINSETING_ID;
    private int TRIALDAYS;
    private String DSPTION;

    public int getOFFICIALPRICE() {
        return OFFICIALPRICE;
    }

    public void setOFFICIALPRICE(int OFFICIALPRICE) {
        this.OFFICIALPRICE = OFFICIALPRICE;
    }

    public String getWEIXINSETING_ID() {
        return WEIXINSETING_ID;
    }

    public void setWEIXINSETING_ID(String WEIXINSETING_ID) {
        this.WEIXINSETING_ID = WEIXINSETING_ID;
    }

    public int getTRIALDAYS() {
        return TRIALDAYS;
    }

    public void setTRIALDAYS(int TRIALDAYS) {
        this.TRIALDAYS = TRIALDAYS;
    }

    public String getDSPTION() {
        return DSPTION;
    }

    public void setDSPTION(String DSPTION) {
        this.DSPTION = DSPTION;
    }
}
