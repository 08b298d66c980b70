/*
 * Serializable holder that pairs a content id and a project name with ccnt, an int count of check
 * contents.
 */
package buiness.check.model.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class's shape, and any change
 * to the class makes older serialized forms unreadable.
 */
public class CheckContentDetail implements Serializable {

	public int ccnt; //检查内容的数量
	public String contentid;
	public String checkprojectname; // 项目名称

	
	public int getCcnt() {
		return ccnt;
	}

	public void setCcnt(int ccnt) {
		this.ccnt = ccnt;
	}

	public String getContentid() {
		return contentid;
	}

	public void setContentid(String contentid) {
		this.contentid = contentid;
	}

	public String getCheckprojectname() {
		return checkprojectname;
	}

	public void setCheckprojectname(String checkprojectname) {
		this.checkprojectname = checkprojectname;
	}
}
