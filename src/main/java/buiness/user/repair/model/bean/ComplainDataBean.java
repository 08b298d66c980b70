/*
 * Collects the values for submitting a complaint about a work order: who raises it, a contact
 * phone, the order's id and code, the complaint type, a description and a picture URL. The only
 * constructor takes all eight values at once, so an instance cannot be built empty; setters then
 * let each field change on its own. As a Serializable class without an explicit serialVersionUID,
 * its serial version is computed from the class structure, so adding or changing members changes
 * it.
 */
package buiness.user.repair.model.bean;

import java.io.Serializable;

/**
 * 申诉提交参数bean
 */
public class ComplainDataBean implements Serializable {

    private String complainname;
    private String complainman;//投诉人
    private String tel;//联系电话
    private String jobid;//工单ID
    private String jobcode;//工单编码
    private String complaintype;//投诉类型
    private String descstr;//描述内容
    /**
     * pictureurl is a single string rather than a list of strings.
     */
    private String pictureurl;

    /**
     * Parameters follow the field declaration order, and all eight are strings, so swapping two
     * arguments such as jobid and jobcode still compiles but stores each value in the wrong field.
     */
    public ComplainDataBean(String complainname, String complainman, String tel, String jobid, String jobcode, String complaintype, String descstr, String pictureurl) {
        this.complainname = complainname;
        this.complainman = complainman;
        this.tel = tel;
        this.jobid = jobid;
        this.jobcode = jobcode;
        this.complaintype = complaintype;
        this.descstr = descstr;
        this.pictureurl = pictureurl;
    }

    public String getComplainname() {
        return complainname;
    }

    public void setComplainname(String complainname) {
        this.complainname = complainname;
    }

    public String getPictureurl() {
        return pictureurl;
    }

    public void setPictureurl(String pictureurl) {
        this.pictureurl = pictureurl;
    }

    public String getComplainman() {
        return complainman;
    }

    public void setComplainman(String complainman) {
        this.complainman = complainman;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getJobid() {
        return jobid;
    }

    public void setJobid(String jobid) {
        this.jobid = jobid;
    }

    public String getComplaintype() {
        return complaintype;
    }

    public void setComplaintype(String complaintype) {
        this.complaintype = complaintype;
    }

    public String getDescstr() {
        return descstr;
    }

    public void setDescstr(String descstr) {
        this.descstr = descstr;
    }

    public String getJobcode() {
        return jobcode;
    }

    public void setJobcode(String jobcode) {
        this.jobcode = jobcode;
    }

    @Override
    public String toString() {
        // Prints every field, tel included, wrapped in single quotes; a null field comes out as
        // 'null' inside the quotes, which cannot be told apart from the literal text null.
        return "ComplainDataBean{" +
                "complainname='" + complainname + '\'' +
                ", complainman='" + complainman + '\'' +
                ", tel='" + tel + '\'' +
                ", jobid='" + jobid + '\'' +
                ", jobcode='" + jobcode + '\'' +
                ", complaintype='" + complaintype + '\'' +
                ", descstr='" + descstr + '\'' +
                ", pictureurl='" + pictureurl + '\'' +
                '}';
    }
}
