/*
 * Carries seven strings: login id, token, company id, ip, meter id, path and version name. They
 * are either set all at once through the full constructor or one at a time through setters on an
 * instance made with the empty constructor. Nothing is validated or checked for null.
 */
package buiness.readdata.bean;

public class InstrumentPostToHtmlBean {

    private String loginid;
    private String token;
    private String companyid;
    private String ip;
    private String meterId;
    private String path;
    private String versionname;

    /**
     * Leaves every field null until the matching setter is called.
     */
    public InstrumentPostToHtmlBean() {
    }

    /**
     * Arguments are assigned in declaration order, so swapping two adjacent strings at a call site
     * still compiles and stores each value in the other's field.
     */
    public InstrumentPostToHtmlBean(String loginid, String token, String companyid, String ip, String meterId, String path, String versionname) {
        this.loginid = loginid;
        this.token = token;
        this.companyid = companyid;
        this.ip = ip;
        this.meterId = meterId;
        this.path = path;
        this.versionname = versionname;
    }

    public String getLoginid() {
        return loginid;
    }

    public void setLoginid(String loginid) {
        this.loginid = loginid;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getCompanyid() {
        return companyid;
    }

    public void setCompanyid(String companyid) {
        this.companyid = companyid;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getMeterId() {
        return meterId;
    }

    public void setMeterId(String meterId) {
        this.meterId = meterId;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getVersionname() {
        return versionname;
    }

    public void setVersionname(String versionname) {
        this.versionname = versionname;
    }
}
