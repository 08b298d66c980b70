/*
 * Serializable holder of six count values kept as strings: five specific counts plus allcount,
 * each with a plain getter and setter.
 */
package buiness.repair.model.bean;

import java.io.Serializable;

public class EwayCountRepari implements Serializable {
	/* 待确认数量 */
	private String dqrcount;
	/* 待维修数量 */
	private String dwxcount;
	/**
	 * These stay strings as received. Nothing here parses them or checks that allcount matches the
	 * others, so callers convert them and must cope with null or non-numeric text.
	 */
	private String wxzcount;
	private String ywxcount;
	private String ycdcount;
	private String allcount;

	public String getDqrcount() {
		return dqrcount;
	}

	public void setDqrcount(String dqrcount) {
		this.dqrcount = dqrcount;
	}

	public String getAllcount() {
		return allcount;
	}

	public void setAllcount(String allcount) {
		this.allcount = allcount;
	}

	public String getDwxcount() {
		return dwxcount;
	}

	public void setDwxcount(String dwxcount) {
		this.dwxcount = dwxcount;
	}

	public String getWxzcount() {
		return wxzcount;
	}

	public void setWxzcount(String wxzcount) {
		this.wxzcount = wxzcount;
	}

	public String getYwxcount() {
		return ywxcount;
	}

	public void setYwxcount(String ywxcount) {
		this.ywxcount = ywxcount;
	}

	public String getYcdcount() {
		return ycdcount;
	}

	public void setYcdcount(String ycdcount) {
		this.ycdcount = ycdcount;
	}
}
