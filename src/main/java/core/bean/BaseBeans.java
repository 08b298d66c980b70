package core.bean;

import java.io.Serializable;

/**
 * 服务器返回的通用信封 {optag, opmsg, opjson}。opjson 按 fastjson 解析为 Object：
 * 对象为 JSONObject，数组为 JSONArray（List），其余为 String/数字。子类以更具体的类型覆盖 getOpjson。
 */
public class BaseBeans implements Serializable {

	public boolean optag;
	public String opmsg;
	public Object opjson;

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

	public Object getOpjson() {
		return opjson;
	}

	public void setOpjson(Object opjson) {
		this.opjson = opjson;
	}
}
