/*
 * Serializable holder for one check project: its id and name, ccnt as an int count of its
 * contents, the lists of contents and records, and the isHadUp flag kept for the client.
 */
package buiness.check.model.bean;

import java.io.Serializable;
import java.util.List;

public class CheckDetailViewBean implements Serializable{
	/**
	 * The fixed UID keeps serialized forms readable across field additions.
	 */
	private static final long serialVersionUID = 1L;
	public String projectid;// 项目id
	public String checkprojectname; // 检查项目名称
	public int ccnt; //检查内容的数量
	/**
	 * The public field and getContent/setContent share one list reference.
	 */
	public List<CheckContentBean> content; // 检查内容

	public List<CheckRecordBean> record;//检查记录
	//自己添加的属性
	public boolean isHadUp;//该项目第内容是否已全部收起来
	
	
	public int getCcnt() {
		return ccnt;
	}

	public void setCcnt(int ccnt) {
		this.ccnt = ccnt;
	}

	public List<CheckRecordBean> getRecord() {
		return record;
	}

	public void setRecord(List<CheckRecordBean> record) {
		this.record = record;
	}

	public List<CheckContentBean> getContent() {
		return content;
	}

	public void setContent(List<CheckContentBean> content) {
		this.content = content;
	}

	public String getProjectid() {
		return projectid;
	}

	public void setProjectid(String projectid) {
		this.projectid = projectid;
	}

	public String getCheckprojectname() {
		return checkprojectname;
	}

	public void setCheckprojectname(String checkprojectname) {
		this.checkprojectname = checkprojectname;
	}

	/**
	 * The boolean uses the isHadUp/setHadUp accessor pair. It is not transient, so its value is
	 * serialized together with the data.
	 */
	public boolean isHadUp() {
		return isHadUp;
	}

	public void setHadUp(boolean isHadUp) {
		this.isHadUp = isHadUp;
	}

	/**
	 * The output includes the full content and record lists, so it grows with the number of items.
	 */
	@Override
	public String toString() {
		return "CheckDetailViewBean [projectid=" + projectid + ", checkprojectname=" + checkprojectname + ", ccnt=" + ccnt + ", content=" + content + ", record="
				+ record + ", isHadUp=" + isHadUp + "]";
	}

}
