/*
 * Holds the body of a repair save request: the job id, begin and end dates as strings, a list of
 * RepairProjectsBean devices and a list of RepairPeoplesBean repairers. It also carries free text,
 * a RepairPhoto before/after group and a ScoreBean. SaveBean wraps one of these in datajson. It
 * extends BaseBeans and is Serializable with an explicit serialVersionUID.
 */
package buiness.repair.model.bean;

import core.bean.BaseBeans;

import java.io.Serializable;
import java.util.List;

public class SaveOrderDetailBean extends BaseBeans implements Serializable {
    /**
     * Because the id is fixed at 1L, instances written before a field change can still be read.
     * Added fields come back with default values such as null, and removed ones are ignored.
     */
    private static final long serialVersionUID = 1L;
    public String jobid;
    /**
     * begindate and enddate are plain strings; nothing here parses them or checks that begindate
     * comes before enddate.
     */
    public String begindate;
    public String enddate;
    public List<RepairProjectsBean> projects;
    public List<RepairPeoplesBean> repairers;
    public String descstr;//维修总体情况描述
    public String ishook;
    public String topic;
    public String remarks;
    public String confirmtype;
    public RepairPhoto repairPhoto;
    public ScoreBean score;
    /**
     * repairphotoflag has no accessor and is reached only through the public field.
     */
    public String repairphotoflag;

    public SaveOrderDetailBean() {
    }

    /**
     * Sets ten of the thirteen payload fields. repairPhoto, score and repairphotoflag stay null
     * until assigned separately, for example through setRepairPhoto and setScore.
     */
    public SaveOrderDetailBean(String jobid, String begindate, String enddate, List<RepairProjectsBean> projects, List<RepairPeoplesBean> repairers,
                               String descstr, String ishook, String topic, String remarks, String confirmtype) {
        this.jobid = jobid;
        this.begindate = begindate;
        this.enddate = enddate;
        this.projects = projects;
        this.repairers = repairers;
        this.descstr = descstr;
        this.ishook = ishook;
        this.topic = topic;
        this.remarks = remarks;
        this.confirmtype = confirmtype;
    }
    public RepairPhoto getRepairPhoto() {
        return repairPhoto;
    }

    public void setRepairPhoto(RepairPhoto repairPhoto) {
        this.repairPhoto = repairPhoto;
    }

    public ScoreBean getScore() {
        return score;
    }

    public void setScore(ScoreBean score) {
        this.score = score;
    }

    public String getIshook() {
        return ishook;
    }

    public void setIshook(String ishook) {
        this.ishook = ishook;
    }

    public String getJobid() {
        return jobid;
    }

    public void setJobid(String jobid) {
        this.jobid = jobid;
    }

    public String getBegindate() {
        return begindate;
    }

    public void setBegindate(String begindate) {
        this.begindate = begindate;
    }

    public String getEnddate() {
        return enddate;
    }

    public void setEnddate(String enddate) {
        this.enddate = enddate;
    }

    public List<RepairProjectsBean> getProjects() {
        return projects;
    }

    public void setProjects(List<RepairProjectsBean> projects) {
        this.projects = projects;
    }

    public List<RepairPeoplesBean> getRepairers() {
        return repairers;
    }

    public void setRepairers(List<RepairPeoplesBean> repairers) {
        this.repairers = repairers;
    }

    public String getDescstr() {
        return descstr;
    }

    public void setDescstr(String descstr) {
        this.descstr = descstr;
    }

    public String getTopic() {
        return topic;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getConfirmtype() {
        return confirmtype;
    }

    public void setConfirmtype(String confirmtype) {
        this.confirmtype = confirmtype;
    }
}
