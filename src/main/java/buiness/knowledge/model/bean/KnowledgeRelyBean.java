/*
 * Serializable record for one reply: its own id, the id of the comment it answers, text, a file
 * reference, a time string, the original author and the replier. Plain getters and setters only,
 * and toString prints all seven fields.
 */
package buiness.knowledge.model.bean;

import java.io.Serializable;

/**
 * Discription: 回复详情Bean
 */
public class KnowledgeRelyBean implements Serializable {
	/**
	 * Fixed version id keeps Java serialization compatible across compatible edits of this class.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * Distinct from commentid: this one identifies the reply, commentid links it to the comment it
	 * belongs to.
	 */
	private String replyid;

	private String commentid;

	private String descstr;// 描述

	private String fileurl;// id 用于跳转文字说明或者图片显示

	/**
	 * Kept as a raw string; nothing here parses or checks its format.
	 */
	private String dotime;// 发布时间

	private String firstwriter;// 原帖作者

	private String writer;// 回帖者 回帖时传回帖者ID

	public String getReplyid() {
		return replyid;
	}

	public void setReplyid(String replyid) {
		this.replyid = replyid;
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

	public String getFirstwriter() {
		return firstwriter;
	}

	public void setFirstwriter(String firstwriter) {
		this.firstwriter = firstwriter;
	}

	public String getWriter() {
		return writer;
	}

	public void setWriter(String writer) {
		this.writer = writer;
	}

	@Override
	public String toString() {
		// Lists every field in declaration order, nulls printed as "null".
		return "KnowledgeRelyBean [replyid=" + replyid + ", commentid="
				+ commentid + ", descstr=" + descstr + ", fileurl=" + fileurl
				+ ", dotime=" + dotime + ", firstwriter=" + firstwriter
				+ ", writer=" + writer + "]";
	}
}
