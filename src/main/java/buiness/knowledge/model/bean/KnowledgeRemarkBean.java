/*
 * Serializable record for one comment on a knowledge entry, linked by knowledgeid, with its text,
 * file, time, author and a nested list of replies. KnowledgeRemarkListBean wraps a list of these,
 * and each reply is a KnowledgeRelyBean that points back through commentid.
 */
package buiness.knowledge.model.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Discription: 知识共享评论详情bean
 */
public class KnowledgeRemarkBean implements Serializable {
	/**
	 * Fixed version id keeps Java serialization compatible across compatible edits.
	 */
	private static final long serialVersionUID = 1L;
	private String knowledgeid;// 知识库ID

	private String commentid;// 评论ID

	private String descstr;// 描述

	private String fileurl;// 文件地址

	private String dotime;// 发布时间

	private String writer;// 评论人
	
	/**
	 * Serializing this bean also serializes each KnowledgeRelyBean in the list, which works
	 * because that class implements Serializable.
	 */
	private List<KnowledgeRelyBean> replyjson;// 具体回复的内容

	public String getKnowledgeid() {
		return knowledgeid;
	}

	public void setKnowledgeid(String knowledgeid) {
		this.knowledgeid = knowledgeid;
	}

	public String getCommentid() {
		return commentid;
	}

	public void setCommentid(String commentid) {
		this.commentid = commentid;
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

	public String getDotime() {
		return dotime;
	}

	public void setDotime(String dotime) {
		this.dotime = dotime;
	}

	public String getWriter() {
		return writer;
	}

	public void setWriter(String writer) {
		this.writer = writer;
	}

	public List<KnowledgeRelyBean> getReplyjson() {
		return replyjson;
	}

	public void setReplyjson(List<KnowledgeRelyBean> replyjson) {
		this.replyjson = replyjson;
	}

	@Override
	public String toString() {
		// Includes the nested replies through the list's toString, so output grows with reply
		// count.
		return "KnowledgeRemarkBean [knowledgeid=" + knowledgeid
				+ ", commentid=" + commentid + ", descstr=" + descstr
				+ ", fileurl=" + fileurl + ", dotime=" + dotime + ", writer="
				+ writer + ", replyjson=" + replyjson + "]";
	}

}
