/*
 * Holds the registration values uploaded to the Regist interface as fifteen private fields, each
 * with a getter and a setter. The only constructor takes every field at once, so callers pass null
 * for any value they do not have. toString joins all fifteen fields into one line, in constructor
 * order.
 */
package buiness.system.model.bean;

import java.util.List;

/**
 * 用于Regist接口上送的Bean类
 *
 */

public class RegistUpBean {
    /**
     * registtype : r companyname : string username : string identid : string sex : string
     * borndate : string skilltype : string email : string tel : string password : string
     * verifycode : string picturemsg : [{"picture":"string","picturetype":"string"}]
     */
    private String ewaytoken;
    /**
     * Declared after ewaytoken, but it is the constructor's first parameter.
     */
    private String loginid;
    private String registtype;
    private String companyid;
    private String companyname;
    private String username;
    private String identid;
    private String sex;
    private String borndate;
    private String skilltype;
    private String email;
    private String tel;
    private String password;
    private String verifycode;
    /**
     * Each element describes one picture. The constructor and setter keep the list reference they
     * are given, so later changes the caller makes to that list show up here.
     */
    private List<RegisterPhotoBean> picturemsg;

    /**
     * Parameter order is loginid, then ewaytoken, then the rest in field order. Both leading
     * arguments are Strings, so swapping them compiles and silently exchanges the two values. For
     * example, new RegistUpBean("u1", "t9", ...) gives getLoginid() "u1" and getEwaytoken() "t9".
     */
    public RegistUpBean(String loginid, String ewaytoken, String registtype, String companyid, String companyname, String username, String identid, String sex, String borndate, String skilltype, String email, String tel, String password, String verifycode, List<RegisterPhotoBean> picturemsg) {
        this.ewaytoken = ewaytoken;
        this.loginid = loginid;
        this.registtype = registtype;
        this.companyid = companyid;
        this.companyname = companyname;
        this.username = username;
        this.identid = identid;
        this.sex = sex;
        this.borndate = borndate;
        this.skilltype = skilltype;
        this.email = email;
        this.tel = tel;
        this.password = password;
        this.verifycode = verifycode;
        this.picturemsg = picturemsg;
    }

    public String getRegisttype() {
        return registtype;
    }

    public void setRegisttype(String registtype) {
        this.registtype = registtype;
    }

    public String getCompanyid() {
        return companyid;
    }

    public void setCompanyid(String companyid) {
        this.companyid = companyid;
    }

    public String getCompanyname() {
        return companyname;
    }

    public void setCompanyname(String companyname) {
        this.companyname = companyname;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getIdentid() {
        return identid;
    }

    public void setIdentid(String identid) {
        this.identid = identid;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getBorndate() {
        return borndate;
    }

    public void setBorndate(String borndate) {
        this.borndate = borndate;
    }

    public String getSkilltype() {
        return skilltype;
    }

    public void setSkilltype(String skilltype) {
        this.skilltype = skilltype;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getVerifycode() {
        return verifycode;
    }

    public void setVerifycode(String verifycode) {
        this.verifycode = verifycode;
    }

    /**
     * Returns the stored list itself, so a caller that modifies it changes this bean's content.
     */
    public List<RegisterPhotoBean> getPicturemsg() {
        return picturemsg;
    }

    public void setPicturemsg(List<RegisterPhotoBean> picturemsg) {
        this.picturemsg = picturemsg;
    }

    public String getLoginid() {
        return loginid;
    }

    public void setLoginid(String loginid) {
        this.loginid = loginid;
    }

    public String getEwaytoken() {
        return ewaytoken;
    }

    public void setEwaytoken(String ewaytoken) {
        this.ewaytoken = ewaytoken;
    }

    @Override
    public String toString() {
        // Builds the text by string concatenation, so a null field prints as null. picturemsg is
        // printed through List.toString, which calls toString on each photo bean.
        return "RegistUpBean [loginid=" + loginid + ", ewaytoken=" + ewaytoken + ", registtype="
                + registtype + ", companyid=" + companyid + ", companyname=" + companyname
                + ", username=" + username + ", identid=" + identid + ", sex=" + sex
                + ", borndate=" + borndate + ", skilltype=" + skilltype + ", email=" + email
                + ", tel=" + tel + ", password=" + password + ", verifycode=" + verifycode
                + ", picturemsg=" + picturemsg + "]";
    }

}
