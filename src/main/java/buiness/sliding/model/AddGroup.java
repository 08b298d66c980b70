/*
 * Holds a message string and a boolean flag with plain accessors; until they are set, optag is
 * false and opmsg is null.
 */
package buiness.sliding.model;

public class AddGroup {
    private String opmsg;
    private boolean optag;


    public String getOpmsg() {
        return opmsg;
    }

    public void setOpmsg(String opmsg) {
        this.opmsg = opmsg;
    }

    public boolean isOptag() {
        return optag;
    }

    public void setOptag(boolean optag) {
        this.optag = optag;
    }
}
