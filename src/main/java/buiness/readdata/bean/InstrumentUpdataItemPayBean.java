/*
 * Holds eight strings for one meter entry: a do date, meter id, usage, cost, photo, remark, month
 * and photoLocal. No value is parsed or validated.
 */
package buiness.readdata.bean;

public class InstrumentUpdataItemPayBean {

    private String doDate;
    private String meterId;
    /**
     * Usage and cost are strings, so their format is whatever the caller sets, and converting them
     * to numbers is left to the reader.
     */
    private String meterUsage;
    private String meterCost;
    /**
     * photo and photoLocal are independent fields, so setting one never updates the other.
     */
    private String photo;
    private String remark;
    private String month;
    private String photoLocal;

    public String getDoDate() {
        return doDate;
    }

    public void setDoDate(String doDate) {
        this.doDate = doDate;
    }

    public String getMeterId() {
        return meterId;
    }

    public void setMeterId(String meterId) {
        this.meterId = meterId;
    }

    public String getMeterUsage() {
        return meterUsage;
    }

    public void setMeterUsage(String meterUsage) {
        this.meterUsage = meterUsage;
    }

    public String getMeterCost() {
        return meterCost;
    }

    public void setMeterCost(String meterCost) {
        this.meterCost = meterCost;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public String getPhotoLocal() {
        return photoLocal;
    }

    public void setPhotoLocal(String photoLocal) {
        this.photoLocal = photoLocal;
    }
}
