/*
 * Adds an object type and a single company id to the anomaly search request inherited from
 * ChoseCompanyExTreeFragment.
 */
package buiness.readdata.bean;

import buiness.readdata.fragment.ChoseCompanyExTreeFragment;

/**
 * 异常仪表列表的请求体：异常单位查询的条件（抄表类型、费用类型、月份、读数范围）再加上对象类型和单位。
 */
public class InstrumentSearchUpBean extends ChoseCompanyExTreeFragment.InstrumentSearchUpBean {
    private String objType;
    /**
     * companyId here is a single String, unlike the list used by the ranking and summary requests.
     */
    private String companyId;

    public String getObjType() {
        return objType;
    }

    public void setObjType(String objType) {
        this.objType = objType;
    }

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }
}
