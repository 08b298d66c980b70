/*
 * Holds a token, a login id and a payload as public mutable fields with matching getters and
 * setters. Callers can read or write the fields directly, so the accessors add no checks.
 */
package core.bean;

public class UploadingBean {
	public String ewaytoken;
	public String loginid;
	/**
	 * Typed as Object so any payload can be stored; nothing in this class converts or serializes
	 * it.
	 */
	public Object datajson;

	public UploadingBean() {
		super();
	}
	public UploadingBean(String ewaytoken, String loginid, Object datajson) {
		super();
		this.ewaytoken = ewaytoken;
		this.loginid = loginid;
		this.datajson = datajson;
	}

	public String getEwaytoken() {
		return ewaytoken;
	}

	public void setEwaytoken(String ewaytoken) {
		this.ewaytoken = ewaytoken;
	}

	public String getLoginid() {
		return loginid;
	}

	public void setLoginid(String loginid) {
		this.loginid = loginid;
	}

	public Object getDatajson() {
		return datajson;
	}

	public void setDatajson(Object datajson) {
		this.datajson = datajson;
	}
}
