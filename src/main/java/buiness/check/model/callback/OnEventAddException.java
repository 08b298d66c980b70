/*
 * Event object that carries a single CheckRecordBean, exposed both as a public field and through a
 * getter and setter.
 */
package buiness.check.model.callback;

import buiness.check.model.bean.CheckRecordBean;

/**
 * 异常
 */
public class OnEventAddException {

    public CheckRecordBean checkRecordBean;

    public CheckRecordBean getCheckRecordBean() {
        return checkRecordBean;
    }

    public void setCheckRecordBean(CheckRecordBean checkRecordBean) {
        this.checkRecordBean = checkRecordBean;
    }

}
