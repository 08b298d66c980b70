/*
 * Carries the values of one assessment submission as a Serializable bean. Its fields are public
 * and also wrapped by getters and setters, so a write through either path is seen by the other.
 * Each of the four constructors with arguments fills a different subset of fields and leaves the
 * rest null. Two of them store their first argument in jobid and the other two store it in
 * checkid. Java serialization of the bean also writes repairphotourl, so that object's type must
 * be serializable whenever the field is non-null.
 */
package buiness.system.model.bean;

import java.io.Serializable;

/**
 * 描述: 提交评价时需要的bean
 * 
 */
public class AssessmentBean implements Serializable {

    public String jobid;
    public String confirmflag;
    public String nexttime;
    public String xysjscore;
    public String zywsscore;
    public String fwtdscore;
    public String zyznscore;
    public String suggeststr;
    /**
     * Only the second constructor sets this; it stays null otherwise unless setRepairphotourl is
     * called.
     */
    public NewAssessmentFragmentPhotoBean repairphotourl;
    /**
     * Set by the second and fourth constructors only.
     */
    public String doflow;

    /**
     * Every constructor with arguments sets confirmman and confirmtel, as it also sets zywsscore,
     * fwtdscore, zyznscore and suggeststr.
     */
    public String confirmman;
    public String confirmtel;
    //增加评价数据
    public String checkid;//指配的id
    public String verifycode;//服务码
    public String satisfaction;
    public String type;
    public String signURL;
    /**
     * confirmtype and confirmphoto have no accessor methods here, so they are reached through the
     * public fields or through the first and third constructors.
     */
    public String confirmtype;//告知方式
    public String confirmphoto;

    /**
     * Leaves every field null; callers then assign the fields they need.
     */
    public AssessmentBean() {

    }

    /**
     * Sets jobid rather than checkid and leaves repairphotourl, doflow, checkid, satisfaction and
     * type null; the signUrl argument lands in signURL.
     */
    public AssessmentBean(String jobid, String confirmflag, String nexttime,
                          String xysjscore, String zywsscore, String fwtdscore,
                          String zyznscore, String suggeststr, String confirmman, String confirmtel, String verifycode, String signUrl, String confirmtype,String confirmphoto) {
        super();
        this.jobid = jobid;
        this.confirmflag = confirmflag;
        this.nexttime = nexttime;
        this.xysjscore = xysjscore;
        this.zywsscore = zywsscore;
        this.fwtdscore = fwtdscore;
        this.zyznscore = zyznscore;
        this.confirmman = confirmman;
        this.confirmtel = confirmtel;
        this.suggeststr = suggeststr;
        this.verifycode = verifycode;
        this.signURL = signUrl;
        this.confirmtype = confirmtype;
        this.confirmphoto = confirmphoto;
    }

    /**
     * Sets repairphotourl and doflow, but leaves verifycode, signURL, confirmtype, confirmphoto,
     * checkid, satisfaction and type null.
     */
    public AssessmentBean(String jobid, String confirmflag, String nexttime, String xysjscore, String zywsscore, String fwtdscore, String zyznscore,
                          String suggeststr, NewAssessmentFragmentPhotoBean repairphotourl, String doflow,
                          String confirmman, String confirmtel) {
        this.jobid = jobid;
        this.confirmflag = confirmflag;
        this.nexttime = nexttime;
        this.xysjscore = xysjscore;
        this.zywsscore = zywsscore;
        this.fwtdscore = fwtdscore;
        this.zyznscore = zyznscore;
        this.suggeststr = suggeststr;
        this.repairphotourl = repairphotourl;
        this.doflow = doflow;
        this.confirmman = confirmman;
        this.confirmtel = confirmtel;
    }

    /**
     * Stores jobid into checkid, so getJobid returns null for these beans. The second argument is
     * type, not confirmflag as in the first constructor. All arguments except tag are Strings, so
     * a swapped argument still compiles and silently lands in the wrong field. confirmflag,
     * nexttime and xysjscore stay null.
     */
    public AssessmentBean(String jobid, String type, String zywsscore, String fwtdscore, String zyznscore, String suggeststr,
                          String confirmman, String confirmtel, String verifycode, int tag, String satisfaction, String signUrl, String confirmtype,String confirmphoto) {
        this.checkid = jobid;
        this.zywsscore = zywsscore;
        this.fwtdscore = fwtdscore;
        this.zyznscore = zyznscore;
        this.confirmman = confirmman;
        this.confirmtel = confirmtel;
        this.suggeststr = suggeststr;
        this.verifycode = verifycode;
        this.satisfaction = satisfaction;
        this.type = type;
        this.signURL = signUrl;
        this.confirmtype = confirmtype;
        this.confirmphoto = confirmphoto;
    }
    
    /**
     * Like the previous constructor, this fills checkid and type. It takes doflow instead of
     * verifycode, signURL, confirmtype and confirmphoto, which stay null. Note the argument order:
     * satisfaction, doflow, confirmman, confirmtel.
     */
    public AssessmentBean(String jobid, String type, String zywsscore, String fwtdscore, String zyznscore,
            String suggeststr, String satisfaction, String doflow, String confirmman, String confirmtel) {
        this.checkid = jobid;
        this.zywsscore = zywsscore;
        this.fwtdscore = fwtdscore;
        this.zyznscore = zyznscore;
        this.suggeststr = suggeststr;
        this.satisfaction = satisfaction;
        this.type = type;
        this.doflow = doflow;
        this.confirmman = confirmman;
        this.confirmtel = confirmtel;
    }

    public String getSignURL() {
        return signURL;
    }

    public void setSignURL(String signURL) {
        this.signURL = signURL;
    }

    public NewAssessmentFragmentPhotoBean getRepairphotourl() {
        return repairphotourl;
    }

    public void setRepairphotourl(NewAssessmentFragmentPhotoBean repairphotourl) {
        this.repairphotourl = repairphotourl;
    }

    /**
     * Returns null for beans built by the third or fourth constructor, which keep their id in
     * checkid instead.
     */
    public String getJobid() {
        return jobid;
    }

    public void setJobid(String jobid) {
        this.jobid = jobid;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getCheckid() {
        return checkid;
    }

    public void setCheckid(String checkid) {
        this.checkid = checkid;
    }

    public String getVerifycode() {
        return verifycode;
    }

    public void setVerifycode(String verifycode) {
        this.verifycode = verifycode;
    }

    public String getConfirmflag() {
        return confirmflag;
    }

    public void setConfirmflag(String confirmflag) {
        this.confirmflag = confirmflag;
    }

    public String getNexttime() {
        return nexttime;
    }

    public void setNexttime(String nexttime) {
        this.nexttime = nexttime;
    }

    public String getXysjscore() {
        return xysjscore;
    }

    public void setXysjscore(String xysjscore) {
        this.xysjscore = xysjscore;
    }

    public String getZywsscore() {
        return zywsscore;
    }

    public void setZywsscore(String zywsscore) {
        this.zywsscore = zywsscore;
    }

    public String getFwtdscore() {
        return fwtdscore;
    }

    public void setFwtdscore(String fwtdscore) {
        this.fwtdscore = fwtdscore;
    }

    public String getZyznscore() {
        return zyznscore;
    }

    public void setZyznscore(String zyznscore) {
        this.zyznscore = zyznscore;
    }

    public String getConfirmman() {
        return confirmman;
    }

    public void setConfirmman(String confirmman) {
        this.confirmman = confirmman;
    }

    public String getConfirmtel() {
        return confirmtel;
    }

    public void setConfirmtel(String confirmtel) {
        this.confirmtel = confirmtel;
    }

    public String getSuggeststr() {
        return suggeststr;
    }

    public void setSuggeststr(String suggeststr) {
        this.suggeststr = suggeststr;
    }

    public String getSatisfaction() {
        return satisfaction;
    }

    public void setSatisfaction(String satisfaction) {
        this.satisfaction = satisfaction;
    }

    public String getDoflow() {
        return doflow;
    }

    public void setDoflow(String doflow) {
        this.doflow = doflow;
    }

}
