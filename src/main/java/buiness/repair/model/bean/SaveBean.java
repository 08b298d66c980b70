/*
 * Top-level save payload: ewaytoken and loginid sit beside datajson, the SaveOrderDetailBean that
 * carries the order with its projects, repairers, photos and score. The three-argument constructor
 * sets all three fields; the empty one leaves them null for the setters.
 */
package buiness.repair.model.bean;

import java.io.Serializable;

public class SaveBean implements Serializable {
    public String ewaytoken;
    public String loginid;
    public SaveOrderDetailBean datajson;

    public SaveBean() {
    }

    public SaveBean(String ewaytoken, String loginid, SaveOrderDetailBean datajson) {
        this.ewaytoken = ewaytoken;
        this.loginid = loginid;
        this.datajson = datajson;
    }

    public SaveOrderDetailBean getDatajson() {
        return datajson;
    }

    public void setDatajson(SaveOrderDetailBean datajson) {
        this.datajson = datajson;
    }

    public String getEwaytoken() {
        return ewaytoken;
    }

    public void setEwaytoken(String ewaytoken) {
        this.ewaytoken = ewaytoken;
    }

    public String getLoginid() {
        return loginid;
    }

    public void setLoginid(String loginid) {
        this.loginid = loginid;
    }
}
