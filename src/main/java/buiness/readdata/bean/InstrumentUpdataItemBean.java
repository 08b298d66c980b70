/*
 * Holds one meter reading entry: reading date and month, meter id, three current values with their
 * matching last values, a putLastFlag, a photo, a remark and a local photo path. Every field is a
 * String with a getter and setter, so each one takes part in the JSON form the class comment
 * mentions, and adding a field changes what is cached on the device. No format or range is checked
 * here.
 */
package buiness.readdata.bean;

/**
 * 一条抄表数据（/energy/meter/submit 的数组元素，也以 JSON 缓存在本地）。
 * photoLocal 是本机照片路径，离线暂存后再上传用。
 */
public class InstrumentUpdataItemBean {
    /**
     * doDate and month are set separately and nothing here derives one from the other, so they can
     * disagree if the caller sets them inconsistently.
     */
    private String doDate;
    private String month;
    private String meterId;
    private String value;
    private String fvalue;
    private String gvalue;
    /**
     * The three last fields mirror the three current ones one for one: lastValue with value,
     * lastFvalue with fvalue and lastGvalue with gvalue.
     */
    private String lastValue;
    private String lastFvalue;
    private String lastGvalue;
    private String putLastFlag;
    /**
     * Nothing here links photo to photoLocal; each keeps whatever was last set in it.
     */
    private String photo;
    private String remark;
    private String photoLocal;

    public String getDoDate() {
        return doDate;
    }

    public void setDoDate(String doDate) {
        this.doDate = doDate;
    }

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public String getMeterId() {
        return meterId;
    }

    public void setMeterId(String meterId) {
        this.meterId = meterId;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getFvalue() {
        return fvalue;
    }

    public void setFvalue(String fvalue) {
        this.fvalue = fvalue;
    }

    public String getGvalue() {
        return gvalue;
    }

    public void setGvalue(String gvalue) {
        this.gvalue = gvalue;
    }

    public String getLastValue() {
        return lastValue;
    }

    public void setLastValue(String lastValue) {
        this.lastValue = lastValue;
    }

    public String getLastFvalue() {
        return lastFvalue;
    }

    public void setLastFvalue(String lastFvalue) {
        this.lastFvalue = lastFvalue;
    }

    public String getLastGvalue() {
        return lastGvalue;
    }

    public void setLastGvalue(String lastGvalue) {
        this.lastGvalue = lastGvalue;
    }

    public String getPutLastFlag() {
        return putLastFlag;
    }

    public void setPutLastFlag(String putLastFlag) {
        this.putLastFlag = putLastFlag;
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

    public String getPhotoLocal() {
        return photoLocal;
    }

    public void setPhotoLocal(String photoLocal) {
        this.photoLocal = photoLocal;
    }
}
