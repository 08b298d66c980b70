/*
 * Groups one meter type string with a list of InstrumentTotalCountInfoBean rows. The setter stores
 * the list reference it is given and the getter returns that same reference, so changes made
 * through either side are shared.
 */
package buiness.readdata.bean;

import java.util.List;

public class InstrumentTotalCountInfoAllBean {
    private String mMeterType;
    private List<InstrumentTotalCountInfoBean> mListinfobean;

    public String getmMeterType() {
        return mMeterType;
    }

    public void setmMeterType(String mMeterType) {
        this.mMeterType = mMeterType;
    }

    public List<InstrumentTotalCountInfoBean> getmListinfobean() {
        return mListinfobean;
    }

    public void setmListinfobean(List<InstrumentTotalCountInfoBean> mListinfobean) {
        this.mListinfobean = mListinfobean;
    }
}
