package buiness.check.model.bean;

import java.io.Serializable;

/**
 * One check type: its code value and display name.
 */
public class CheckTypeDataBean implements Serializable {

	private static final long serialVersionUID = 1L;
	private String codevalue;
	private String codename;

	public String getCodevalue() {
		return codevalue;
	}

	public void setCodevalue(String codevalue) {
		this.codevalue = codevalue;
	}

	public String getCodename() {
		return codename;
	}

	public void setCodename(String codename) {
		this.codename = codename;
	}
}
