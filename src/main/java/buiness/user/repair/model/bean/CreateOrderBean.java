/*
 * Bundles a token string, a login id and a ReportOrderBean, stored as datajson, into one
 * serializable request object. The no-argument constructor leaves all three fields null, while the
 * three-argument one sets all of them at once.
 */
package buiness.user.repair.model.bean;

import java.io.Serializable;

/**
 * 填写保修信息bean
 */
public class CreateOrderBean implements Serializable {

    private String ewaytoken;
    private String loginid;
    /**
     * The constructor and setter store the given report bean by reference, so later changes to
     * that bean show through here.
     */
    private ReportOrderBean datajson;

    public CreateOrderBean() {
    }

    public CreateOrderBean(String ewaytoken, String loginid, ReportOrderBean reportOrderBean) {
        this.ewaytoken = ewaytoken;
        this.loginid = loginid;
        this.datajson = reportOrderBean;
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

    public ReportOrderBean getDatajson() {
        return datajson;
    }

    public void setDatajson(ReportOrderBean datajson) {
        this.datajson = datajson;
    }


}
