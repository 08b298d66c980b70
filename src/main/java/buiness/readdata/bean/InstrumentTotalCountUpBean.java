/*
 * Carries the meter count request: a meter type code, a begin and end date, a list of object ids
 * and an object type. Each field is set on its own, and nothing here ties objs to objType, so
 * keeping them consistent is left to the caller.
 */
package buiness.readdata.bean;

import java.util.List;

/**
 * 抄表统计的请求体。
 */
public class InstrumentTotalCountUpBean {
    /**
     * This class names the field meterTypeCode while the V2 request uses meterType, so the two
     * request classes are not interchangeable.
     */
    private String meterTypeCode;
    private String beginDate;
    private String endDate;
    private List<String> objs;
    private String objType;

    public String getMeterTypeCode() {
        return meterTypeCode;
    }

    public void setMeterTypeCode(String meterTypeCode) {
        this.meterTypeCode = meterTypeCode;
    }

    public String getBeginDate() {
        return beginDate;
    }

    public void setBeginDate(String beginDate) {
        this.beginDate = beginDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public List<String> getObjs() {
        return objs;
    }

    public void setObjs(List<String> objs) {
        this.objs = objs;
    }

    public String getObjType() {
        return objType;
    }

    public void setObjType(String objType) {
        this.objType = objType;
    }
}
