/*
 * Base envelope for list replies that holds only optag and opmsg, so each subclass declares its
 * own typed opjson. The fields are public and are also exposed through getters and setters.
 */
package core.bean;

import java.io.Serializable;

/**
 * 列表类返回的信封基类：optag、opmsg 在此，opjson 由各子类按自己的列表类型声明。
 */
public class JsonBaseBean implements Serializable {

	public boolean optag;
	public String opmsg;

	public boolean isOptag() {
		return optag;
	}

	public void setOptag(boolean optag) {
		this.optag = optag;
	}

	public String getOpmsg() {
		return opmsg;
	}

	public void setOpmsg(String opmsg) {
		this.opmsg = opmsg;
	}
}
