/*
 * Carries a job id and a recipient id; ChatMainActivity switches to that conversation and reloads
 * page one.
 */
package buiness.system.chat;

public class OnEventChatRefesh {
	
	public String jobid;
	
	public String touserid;

	public String getJobid() {
		return jobid;
	}

	public void setJobid(String jobid) {
		this.jobid = jobid;
	}

	public String getTouserid() {
		return touserid;
	}

	public void setTouserid(String touserid) {
		this.touserid = touserid;
	}

}
