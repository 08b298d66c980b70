/*
 * Holds one help question's id, topic, description and type name. The fields are public, so they
 * can be read directly or through the matching getters and setters, which touch the same fields.
 */
package buiness.sliding.model;

public class HelpTopicBean {
	public String questionid;
	public String questiontopic;
	public String questiondesc;
	public String questiontypename;
	public String getQuestionid() {
		return questionid;
	}
	public void setQuestionid(String questionid) {
		this.questionid = questionid;
	}
	public String getQuestiontopic() {
		return questiontopic;
	}
	public void setQuestiontopic(String questiontopic) {
		this.questiontopic = questiontopic;
	}
	public String getQuestiondesc() {
		return questiondesc;
	}
	public void setQuestiondesc(String questiondesc) {
		this.questiondesc = questiondesc;
	}
	public String getQuestiontypename() {
		return questiontypename;
	}
	public void setQuestiontypename(String questiontypename) {
		this.questiontypename = questiontypename;
	}
	
	


}
