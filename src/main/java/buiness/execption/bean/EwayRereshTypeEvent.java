/*
 * Holds an int flag and a String recordflag.
 */
package buiness.execption.bean;

public class EwayRereshTypeEvent {

    private int flag;
    private String recordflag;

    /**
     * Sets both values when the object is built, because the class has no no-argument constructor;
     * the setters can change them later.
     */
    public EwayRereshTypeEvent(int flag, String recordflag) {
        this.flag = flag;
        this.recordflag = recordflag;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public String getRecordflag() {
        return recordflag;
    }

    public void setRecordflag(String recordflag) {
        this.recordflag = recordflag;
    }
}
