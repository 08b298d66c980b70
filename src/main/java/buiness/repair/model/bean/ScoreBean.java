/*
 * Holds the scoring part of a save request, referenced from SaveOrderDetailBean.score. It has four
 * score strings plus confirmflag, suggeststr, nexttime, confirmmanname and confirmmantel. Every
 * field is a private String reachable only through its getter and setter, and toString prints all
 * nine.
 */
package buiness.repair.model.bean;

import java.io.Serializable;

public class ScoreBean implements Serializable{
    /**
     * Scores are stored as text, so no range or numeric check happens here. A value such as "4.5"
     * or "abc" is kept exactly as set, and any arithmetic needs parsing by the caller.
     */
    private String xysjscore;
    private String zywsscore;
    private String fwtdscore;
    private String zyznscore;
    private String confirmflag;
    private String suggeststr;
    private String nexttime;
    private String confirmmanname;
    private String confirmmantel;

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

    public String getConfirmflag() {
        return confirmflag;
    }

    public void setConfirmflag(String confirmflag) {
        this.confirmflag = confirmflag;
    }

    public String getSuggeststr() {
        return suggeststr;
    }

    public void setSuggeststr(String suggeststr) {
        this.suggeststr = suggeststr;
    }

    public String getNexttime() {
        return nexttime;
    }

    public void setNexttime(String nexttime) {
        this.nexttime = nexttime;
    }

    public String getConfirmmantel() {
        return confirmmantel;
    }

    public void setConfirmmantel(String confirmmantel) {
        this.confirmmantel = confirmmantel;
    }

    public String getConfirmmanname() {
        return confirmmanname;
    }

    public void setConfirmmanname(String confirmmanname) {
        this.confirmmanname = confirmmanname;
    }

    @Override
    public String toString() {
        // Fields print in declaration order, each wrapped in single quotes. An unset score
        // therefore shows as xysjscore='null', the same as a score holding the text null.
        return "ScoreBean{" +
                "xysjscore='" + xysjscore + '\'' +
                ", zywsscore='" + zywsscore + '\'' +
                ", fwtdscore='" + fwtdscore + '\'' +
                ", zyznscore='" + zyznscore + '\'' +
                ", confirmflag='" + confirmflag + '\'' +
                ", suggeststr='" + suggeststr + '\'' +
                ", nexttime='" + nexttime + '\'' +
                ", confirmmanname='" + confirmmanname + '\'' +
                ", confirmmantel='" + confirmmantel + '\'' +
                '}';
    }
}
