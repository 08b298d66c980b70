/*
 * Plain holder of every meter field sent when adding or editing; it has no logic, so each getter
 * returns what its setter stored, or null. All values are strings, including dates, rates,
 * readings and prices. The caller therefore formats numbers and dates before setting them, and
 * nothing here checks that a reading or price is numeric or that required fields are filled.
 */
package buiness.readdata.bean;

/**
 * 新增/编辑仪表提交的数据（/energy/meter/add、/energy/meter/update 的请求体）。
 * fpgFlag "1" 为峰平谷表：平期用 initialValue/waitMeterPrice，峰、谷用 F、G 字段。
 */
public class AddorEditMeterBean {
    private String id;
    private String name;
    private String model;
    private String number;
    /**
     * Kept as text with no format enforced here, so the caller decides how the date is written.
     */
    private String installDate;
    private String manufactor;
    /**
     * Loss rate as text; no range check is made, so a value such as "150" is kept as it is.
     */
    private String lossRate;
    /**
     * Stored as text rather than as a boolean, so the sender and the receiver must agree on the
     * exact string; this class does not check it.
     */
    private String fpgFlag;
    private String initialValue;
    /**
     * The F and G readings pair with waitMeterFprice and waitMeterGprice below, so each period has
     * one starting reading and one price.
     */
    private String initialFvalue;
    private String initialGvalue;
    /**
     * Prices follow the same pattern as the readings: plain for the flat period, with the F and G
     * suffixes for the other two. All are kept as text.
     */
    private String waitMeterPrice;
    private String waitMeterFprice;
    private String waitMeterGprice;
    /**
     * typeId and type are separate fields, and setting one does not change the other, so the
     * caller keeps them consistent.
     */
    private String typeId;
    private String brand;
    private String submitFlag;
    private String type;
    private String unit;
    private String feeRate;
    private String branchId;
    private String installLocation;
    /**
     * feeType and parentFeeType are independent strings; nothing here keeps the child consistent
     * with its parent.
     */
    private String feeType;
    private String parentFeeType;
    private String status;
    private String remark;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getInstallDate() {
        return installDate;
    }

    public void setInstallDate(String installDate) {
        this.installDate = installDate;
    }

    public String getManufactor() {
        return manufactor;
    }

    public void setManufactor(String manufactor) {
        this.manufactor = manufactor;
    }

    public String getLossRate() {
        return lossRate;
    }

    public void setLossRate(String lossRate) {
        this.lossRate = lossRate;
    }

    public String getFpgFlag() {
        return fpgFlag;
    }

    public void setFpgFlag(String fpgFlag) {
        this.fpgFlag = fpgFlag;
    }

    public String getInitialValue() {
        return initialValue;
    }

    public void setInitialValue(String initialValue) {
        this.initialValue = initialValue;
    }

    public String getInitialFvalue() {
        return initialFvalue;
    }

    public void setInitialFvalue(String initialFvalue) {
        this.initialFvalue = initialFvalue;
    }

    public String getInitialGvalue() {
        return initialGvalue;
    }

    public void setInitialGvalue(String initialGvalue) {
        this.initialGvalue = initialGvalue;
    }

    public String getWaitMeterPrice() {
        return waitMeterPrice;
    }

    public void setWaitMeterPrice(String waitMeterPrice) {
        this.waitMeterPrice = waitMeterPrice;
    }

    public String getWaitMeterFprice() {
        return waitMeterFprice;
    }

    public void setWaitMeterFprice(String waitMeterFprice) {
        this.waitMeterFprice = waitMeterFprice;
    }

    public String getWaitMeterGprice() {
        return waitMeterGprice;
    }

    public void setWaitMeterGprice(String waitMeterGprice) {
        this.waitMeterGprice = waitMeterGprice;
    }

    public String getTypeId() {
        return typeId;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getSubmitFlag() {
        return submitFlag;
    }

    public void setSubmitFlag(String submitFlag) {
        this.submitFlag = submitFlag;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getFeeRate() {
        return feeRate;
    }

    public void setFeeRate(String feeRate) {
        this.feeRate = feeRate;
    }

    public String getBranchId() {
        return branchId;
    }

    public void setBranchId(String branchId) {
        this.branchId = branchId;
    }

    public String getInstallLocation() {
        return installLocation;
    }

    public void setInstallLocation(String installLocation) {
        this.installLocation = installLocation;
    }

    public String getFeeType() {
        return feeType;
    }

    public void setFeeType(String feeType) {
        this.feeType = feeType;
    }

    public String getParentFeeType() {
        return parentFeeType;
    }

    public void setParentFeeType(String parentFeeType) {
        this.parentFeeType = parentFeeType;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
