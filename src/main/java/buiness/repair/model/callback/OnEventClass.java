/*
 * Value object for one selection, with fourteen fields that all have getters and setters and all
 * appear in toString. Each constructor fills a different subset of the fields; anything a
 * constructor skips stays null, or 0 for the two int fields. Because several constructors share
 * parameter types, the order of the arguments, not the field names, decides where each value
 * lands. Callers must read the getter that matches the constructor they used.
 */
package buiness.repair.model.callback;

/**
 * 存储维修单中选择信息
 * 1.所属单位
 * 2.设备分类
 * 3.报修类型
 * 4.故障类别
 * 5.所属站点
 * 6.验收人
 */

public class OnEventClass {

    /**
     * Set by the constructors that take content as the first String argument after or before tag,
     * but not by the (int, String, String) constructor.
     */
    public String Content;
    /**
     * Every constructor except the no-argument one sets this; the no-argument one leaves it 0.
     */
    public int tag;
    /**
     * Only the (String, int, int) constructor sets this; otherwise it is 0.
     */
    private int mPositionTag;//选择类型的位置

    public String faulttypeid;//故障ID
    public String tradetypeid;//工种ID
    public String areaid; //设备分类id
    public String areaidname;
    public String companyname;
    public String companyid;
    private String typecode;
    private String employid;//验收人id
    private String employidname;//验收人name
    /**
     * Only the nine-argument constructor fills this and overdueflag; every other constructor
     * leaves both null.
     */
    private String issetting;//是否设置了验收人   是 1/否 0
    private String overdueflag;

    public OnEventClass() {
    }

    /**
     * Fills the company, area and acceptance-person fields, plus the two flags; Content,
     * faulttypeid, tradetypeid and typecode stay null.
     */
    public OnEventClass(String areaid, String areaidname, String companyid, String companyname, String employid, String employidname, int tag,String isseting,String overdueflag) {
        this.areaid = areaid;
        this.areaidname = areaidname;
        this.companyname = companyname;
        this.tag = tag;
        this.companyid = companyid;
        this.employidname = employidname;
        this.employid = employid;
        this.issetting=isseting;
        this.overdueflag=overdueflag;
    }

    /**
     * Differs from the next constructor only in argument order: new OnEventClass("x", 2, "a", "b")
     * stores "a" as faulttypeid, while new OnEventClass(2, "x", "a", "b") stores "a" as typecode
     * instead.
     */
    public OnEventClass(String content, int tag, String faulttypeid, String tradetypeid) {
        Content = content;
        this.tag = tag;
        this.faulttypeid = faulttypeid;
        this.tradetypeid = tradetypeid;
    }

    public OnEventClass( int tag,String content, String typecode, String tradetypeid) {
        this.Content = content;
        this.tag = tag;
        this.typecode = typecode;
        this.tradetypeid = tradetypeid;
    }

    /**
     * The only constructor that records a position; Content and tag are set alongside it.
     */
    public OnEventClass(String content, int tag, int mPositionTag) {
        Content = content;
        this.tag = tag;
        this.mPositionTag = mPositionTag;
    }

    /**
     * Despite the parameter names, content goes into areaidname and content_id into areaid, so
     * getContent returns null for objects built this way.
     */
    public OnEventClass(int tag, String content, String content_id){
        this.tag = tag;
        this.areaidname = content;
        this.areaid = content_id;
    }

    /**
     * The int p only separates this overload from the (int, String, String) one; its value is not
     * stored.
     */
    public OnEventClass(int tag, int p, String employid, String employidname){
        this.tag = tag;
        this.employid = employid;
        this.employidname = employidname;
    }

    public String getIssetting() {
        return issetting;
    }

    public void setIssetting(String issetting) {
        this.issetting = issetting;
    }

    public String getEmployid() {
        return employid;
    }

    public void setEmployid(String employid) {
        this.employid = employid;
    }

    public String getEmployidname() {
        return employidname;
    }

    public void setEmployidname(String employidname) {
        this.employidname = employidname;
    }

    public String getCompanyid() {
        return companyid;
    }

    public void setCompanyid(String companyid) {
        this.companyid = companyid;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String content) {
        Content = content;
    }

    public int getTag() {
        return tag;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }

    public int getmPositionTag() {
        return mPositionTag;
    }

    public void setmPositionTag(int mPositionTag) {
        this.mPositionTag = mPositionTag;
    }

    public String getFaulttypeid() {
        return faulttypeid;
    }

    public void setFaulttypeid(String faulttypeid) {
        this.faulttypeid = faulttypeid;
    }

    public String getTradetypeid() {
        return tradetypeid;
    }

    public void setTradetypeid(String tradetypeid) {
        this.tradetypeid = tradetypeid;
    }

    public String getAreaid() {
        return areaid;
    }

    public void setAreaid(String areaid) {
        this.areaid = areaid;
    }

    public String getCompanyname() {
        return companyname;
    }

    public void setCompanyname(String companyname) {
        this.companyname = companyname;
    }

    public String getTypecode() {
        return typecode;
    }

    public void setTypecode(String typecode) {
        this.typecode = typecode;
    }

    public String getAreaidname() {
        return areaidname;
    }

    public void setAreaidname(String areaidname) {
        this.areaidname = areaidname;
    }

    public String getOverdueflag() {
        return overdueflag;
    }

    public void setOverdueflag(String overdueflag) {
        this.overdueflag = overdueflag;
    }

    /**
     * Concatenates every field in declaration order; unset String fields print as null.
     */
    @Override
    public String toString() {
        return "OnEventClass{" +
                "Content='" + Content + '\'' +
                ", tag=" + tag +
                ", mPositionTag=" + mPositionTag +
                ", faulttypeid='" + faulttypeid + '\'' +
                ", tradetypeid='" + tradetypeid + '\'' +
                ", areaid='" + areaid + '\'' +
                ", areaidname='" + areaidname + '\'' +
                ", companyname='" + companyname + '\'' +
                ", companyid='" + companyid + '\'' +
                ", typecode='" + typecode + '\'' +
                ", employid='" + employid + '\'' +
                ", employidname='" + employidname + '\'' +
                ", issetting='" + issetting + '\'' +
                ", overdueflag='" + overdueflag + '\'' +
                '}';
    }
}
