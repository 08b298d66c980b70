package buiness.repair.model.bean;

import java.io.Serializable;

/**
 * Serializable carrier for one step record. It has six string fields, and each is reachable both
 * as a public field and through its getter and setter, so both routes read and write the same
 * value.
 */
public class DynamicQueryBean implements Serializable {

	/**
	 * No value is parsed or checked here. steporder and enddate stay plain strings, so any
	 * ordering or date handling is left to callers.
	 */
	public String stepname;
	public String enddate;
	public String flagname;
	public String domantel;
	public String domanname;
	public String steporder;
	
	

	public String getStepname() {
		return stepname;
	}
	public void setStepname(String stepname) {
		this.stepname = stepname;
	}
	public String getEnddate() {
		return enddate;
	}
	public void setEnddate(String enddate) {
		this.enddate = enddate;
	}
	public String getFlagname() {
		return flagname;
	}
	public void setFlagname(String flagname) {
		this.flagname = flagname;
	}
	public String getDomantel() {
		return domantel;
	}
	public void setDomantel(String domantel) {
		this.domantel = domantel;
	}
	public String getDomanname() {
		return domanname;
	}
	public void setDomanname(String domanname) {
		this.domanname = domanname;
	}
	public String getSteporder() {
		return steporder;
	}
	public void setSteporder(String steporder) {
		this.steporder = steporder;
	}
	
	
}
