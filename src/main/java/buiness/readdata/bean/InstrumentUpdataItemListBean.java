/*
 * Wraps a single list of InstrumentUpdataItemBean entries. The list is null until setData is
 * called.
 */
package buiness.readdata.bean;

import java.util.List;

public class InstrumentUpdataItemListBean {

    private List<InstrumentUpdataItemBean> data;

    public List<InstrumentUpdataItemBean> getData() {
        return data;
    }

    public void setData(List<InstrumentUpdataItemBean> data) {
        this.data = data;
    }
}
