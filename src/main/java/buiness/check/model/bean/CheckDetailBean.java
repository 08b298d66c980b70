/*
 * Serializable holder for one position on a device under check. It holds the device code, name and
 * model, the part and position ids, the position name, and the projects (CheckDetailViewBean)
 * found at that position, each of which nests its own contents and records.
 */
package buiness.check.model.bean;

import java.io.Serializable;
import java.util.List;

public class CheckDetailBean implements Serializable{

	private static final long serialVersionUID = 1L;

	/**
	 * positionidNum is an int, while ccnt below is a String, so a caller that compares the two
	 * must parse ccnt.
	 */
	public int positionidNum;// 位置数量
	public String devicecode;// 设备编号
	public String partid; // 部件id
	public String positionid; // 位置id
	public String checkpositionname; // 位置名称
	public String ccnt; // 位置名称对应的检查内容的个数
	public String devicename;// 设备名称
	public String devicemodel;// 设备型号
	/**
	 * The list is exposed both as a public field and through getProject/setProject, which share
	 * one reference.
	 */
	public List<CheckDetailViewBean> project; // 项目"projectid": "项目id","projectname":
												// "项目名称" ,"ccnt" : 5（项目的，检查内容的总数）

	public String getDevicecode() {
		return devicecode;
	}

	public void setDevicecode(String devicecode) {
		this.devicecode = devicecode;
	}

	public int getPositionidNum() {
		return positionidNum;
	}

	public void setPositionidNum(int positionidNum) {
		this.positionidNum = positionidNum;
	}

	public String getPartid() {
		return partid;
	}

	public void setPartid(String partid) {
		this.partid = partid;
	}

	public String getDevicename() {
		return devicename;
	}

	public void setDevicename(String devicename) {
		this.devicename = devicename;
	}

	public String getDevicemodel() {
		return devicemodel;
	}

	public void setDevicemodel(String devicemodel) {
		this.devicemodel = devicemodel;
	}

	public String getPositionid() {
		return positionid;
	}

	public void setPositionid(String positionid) {
		this.positionid = positionid;
	}

	public String getCheckpositionname() {
		return checkpositionname;
	}

	public void setCheckpositionname(String checkpositionname) {
		this.checkpositionname = checkpositionname;
	}

	public String getCcnt() {
		return ccnt;
	}

	public void setCcnt(String ccnt) {
		this.ccnt = ccnt;
	}

	public List<CheckDetailViewBean> getProject() {
		return project;
	}

	public void setProject(List<CheckDetailViewBean> project) {
		this.project = project;
	}

	/**
	 * Printing the project list calls CheckDetailViewBean.toString for each entry, which in turn
	 * prints their contents and records. The output can therefore be large, and devicecode comes
	 * last although it is declared first.
	 */
	@Override
	public String toString() {
		return "CheckDetailBean [positionidNum=" + positionidNum + ", partid=" + partid + ", positionid=" + positionid + ", checkpositionname=" + checkpositionname
				+ ", ccnt=" + ccnt + ", devicename=" + devicename + ", devicemodel=" + devicemodel + ", project=" + project + ", devicecode=" + devicecode
				+ "]";
	}

}
