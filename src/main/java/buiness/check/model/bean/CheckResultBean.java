/*
 * Holds one inspection result summary keyed by resultid and tied to an order through checkid. It
 * carries several counts, a score, a risk ratio, type and description, and a picture URL. Every
 * value, counts and score included, is a String behind a plain getter and setter, with no parsing
 * or checks, so any arithmetic needs conversion by the caller. toString lists all fifteen fields
 * in declaration order.
 */
package buiness.check.model.bean;

import java.io.Serializable;

public class CheckResultBean implements Serializable {

	/** 序列化 */
	private static final long serialVersionUID = 1l;
	
	private String resultid;
	
	private String checkid;
	
	private String devicecount;
	
	private String positioncount;
	
	private String projectcount;
	
	private String contentcount;
	
	/**
	 * zccount, dfxcount, zfxcount and gfxcount are four more counts stored as text; this class
	 * does not relate them to each other or to the other counts.
	 */
	private String zccount;
	
	private String dfxcount;
	
	private String zfxcount;
	
	private String gfxcount;
	
	/**
	 * Because the score is kept as text, a value like "85.5" must be parsed before numeric
	 * comparison. Compared as strings, "9" sorts after "10".
	 */
	private String score;
	
	private String riskratio;
	
	private String risktype;
	
	private String riskdesc;
	
	private String pictureurl;

	public String getResultid() {
		return resultid;
	}

	public void setResultid(String resultid) {
		this.resultid = resultid;
	}

	public String getCheckid() {
		return checkid;
	}

	public void setCheckid(String checkid) {
		this.checkid = checkid;
	}

	public String getDevicecount() {
		return devicecount;
	}

	public void setDevicecount(String devicecount) {
		this.devicecount = devicecount;
	}

	public String getPositioncount() {
		return positioncount;
	}

	public void setPositioncount(String positioncount) {
		this.positioncount = positioncount;
	}

	public String getProjectcount() {
		return projectcount;
	}

	public void setProjectcount(String projectcount) {
		this.projectcount = projectcount;
	}

	public String getContentcount() {
		return contentcount;
	}

	public void setContentcount(String contentcount) {
		this.contentcount = contentcount;
	}

	public String getZccount() {
		return zccount;
	}

	public void setZccount(String zccount) {
		this.zccount = zccount;
	}

	public String getDfxcount() {
		return dfxcount;
	}

	public void setDfxcount(String dfxcount) {
		this.dfxcount = dfxcount;
	}

	public String getZfxcount() {
		return zfxcount;
	}

	public void setZfxcount(String zfxcount) {
		this.zfxcount = zfxcount;
	}

	public String getGfxcount() {
		return gfxcount;
	}

	public void setGfxcount(String gfxcount) {
		this.gfxcount = gfxcount;
	}

	public String getScore() {
		return score;
	}

	public void setScore(String score) {
		this.score = score;
	}

	public String getRiskratio() {
		return riskratio;
	}

	public void setRiskratio(String riskratio) {
		this.riskratio = riskratio;
	}

	public String getRisktype() {
		return risktype;
	}

	public void setRisktype(String risktype) {
		this.risktype = risktype;
	}

	public String getRiskdesc() {
		return riskdesc;
	}

	public void setRiskdesc(String riskdesc) {
		this.riskdesc = riskdesc;
	}

	public String getPictureurl() {
		return pictureurl;
	}

	public void setPictureurl(String pictureurl) {
		this.pictureurl = pictureurl;
	}

	@Override
	public String toString() {
		// Concatenates every field. A null field shows as the word null rather than raising an
		// error, for example riskdesc=null.
		return "CheckResultBean [resultid=" + resultid + ", checkid=" + checkid
				+ ", devicecount=" + devicecount + ", positioncount="
				+ positioncount + ", projectcount=" + projectcount
				+ ", contentcount=" + contentcount + ", zccount=" + zccount
				+ ", dfxcount=" + dfxcount + ", zfxcount=" + zfxcount
				+ ", gfxcount=" + gfxcount + ", score=" + score + ", riskratio="
				+ riskratio + ", risktype=" + risktype + ", riskdesc="
				+ riskdesc + ", pictureurl=" + pictureurl + "]";
	}

}
