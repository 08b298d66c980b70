/*
 * Serializable holder for one dictionary entry made of three strings: code, name and value. Each
 * is read and written through a plain getter and setter.
 */
package buiness.repair.model.bean;

import java.io.Serializable;

/**
 * 字典项（basedata/codedefine 返回的每一项）：编码、名称、值
 */
public class CodeNameValueBean implements Serializable {
	private String code;
	private String name;
	private String value;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	@Override
	public String toString() {
		// Lists all three fields for logging, and a null field shows as the text "null".
		return "CodeNameValueBean [code=" + code + ", name=" + name + ", value=" + value + "]";
	}
}
