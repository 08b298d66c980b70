/*
 * Serializable record for one knowledge entry: id, topic, description, a file reference, a type
 * name and a list of attached file beans. Plain getters and setters only; toString prints every
 * field.
 */
package buiness.knowledge.model.bean;

import java.io.Serializable;
import java.util.List;

public class KnowledgeBean implements Serializable {
	/**
	 * Fixed version id so Java serialization still accepts saved or passed instances after
	 * compatible changes.
	 */
	private static final long serialVersionUID = 1L;

	private String knowledgeid;

	private String topic;// 标题

	private String descstr;// 描述

	private String fileurl;// id 用于跳转文字说明或者图片显示

	private String typename;// 资料类型

	/**
	 * When this list is non-empty, every element must itself be Serializable or serializing the
	 * whole bean fails.
	 */
	private List<KnowledgeFileBean> file;// 文件

	public String getKnowledgeid() {
		return knowledgeid;
	}

	public void setKnowledgeid(String knowledgeid) {
		this.knowledgeid = knowledgeid;
	}

	public String getTopic() {
		return topic;
	}

	public void setTopic(String topic) {
		this.topic = topic;
	}

	public String getDescstr() {
		return descstr;
	}

	public void setDescstr(String descstr) {
		this.descstr = descstr;
	}

	public String getFileurl() {
		return fileurl;
	}

	public void setFileurl(String fileurl) {
		this.fileurl = fileurl;
	}

	public String getTypename() {
		return typename;
	}

	public void setTypename(String typename) {
		this.typename = typename;
	}

	public List<KnowledgeFileBean> getFile() {
		return file;
	}

	public void setFile(List<KnowledgeFileBean> file) {
		this.file = file;
	}

	@Override
	public String toString() {
		// The file list is printed through the list's own toString, so each element's toString
		// appears here.
		return "KnowledgeBean [knowledgeid=" + knowledgeid + ", topic=" + topic
				+ ", descstr=" + descstr + ", fileurl=" + fileurl
				+ ", typename=" + typename + ", file=" + file + "]";
	}

}
