/*
 * Serializable wrapper that pairs the user token and login organisation with one
 * CheckStandardBean, held in the field datajson, for submitting summarised check-item data.
 */
package buiness.check.model.bean;

import java.io.Serializable;

/**
 * 提交检测项汇总数据处理
 */
public class SubmitCheckStandardBean implements Serializable {
    /**
     * A pinned serial version keeps serialized instances compatible while the fields stay the
     * same.
     */
    private static final long serialVersionUID = 1L;
    private String ewaytoken;
    private String loginid;
    private CheckStandardBean datajson;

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
    public CheckStandardBean getDatajson() {
        return datajson;
    }
    public void setDatajson(CheckStandardBean datajson) {
        this.datajson = datajson;
    }

    @Override
    public String toString() {
        // datajson is rendered by its own toString.
        return "SubmitCheckStandardBean [ewaytoken=" + ewaytoken + ", loginid=" + loginid + ", datajson="
                + datajson + "]";
    }

}
