/*
 * Wraps one DataCenterBean in opjson, which is public and is also exposed through a getter and
 * setter. DataCenterBean holds five String values (workhours, checkcount, datecount, repaircount
 * and userid) with plain accessors and a toString.
 */
package buiness.sliding.model;

import java.io.Serializable;

public class DataCenterInfoBean {
	public DataCenterBean opjson;

	public DataCenterBean getOpjson() {
		return opjson;
	}

	public void setOpjson(DataCenterBean opjson) {
		this.opjson = opjson;
	}


	
	/**
	 * This is a non-static inner class, so each instance needs an enclosing DataCenterInfoBean to
	 * be created, as in outer.new DataCenterBean().
	 */
	public  class DataCenterBean implements Serializable{
	private static final long serialVersionUID = 1L;
	private String workhours;
	private String checkcount;
	private String datecount;
	private String repaircount;
	private String userid;
	public String getWorkhours() {
		return workhours;
	}
	public void setWorkhours(String workhours) {
		this.workhours = workhours;
	}
	public String getCheckcount() {
		return checkcount;
	}
	public void setCheckcount(String checkcount) {
		this.checkcount = checkcount;
	}
	public String getDatecount() {
		return datecount;
	}
	public void setDatecount(String datecount) {
		this.datecount = datecount;
	}
	public String getRepaircount() {
		return repaircount;
	}
	public void setRepaircount(String repaircount) {
		this.repaircount = repaircount;
	}

	
	public String getUserid() {
		return userid;
	}
	public void setUserid(String userid) {
		this.userid = userid;
	}
	@Override
	public String toString() {
		// Counts are Strings and are printed as given; any unset field shows as null.
		return "DataCenterBean [workhours=" + workhours + ", checkcount="
				+ checkcount + ", datecount=" + datecount + ", repaircount="
				+ repaircount + ", userid=" + userid + "]";
	}
	
	
	
	
}
}
