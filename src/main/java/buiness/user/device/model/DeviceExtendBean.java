/*
 * Carries one extended device parameter as plain strings. It is Serializable so it can travel
 * inside a Bundle alongside the device object.
 */
package buiness.user.device.model;

import java.io.Serializable;

/**
 * 设备的扩展参数。valuetype：0503为范围（minvalue至maxvalue），0501、0502、0504为单值（defaultvalue）；
 * unittype为单位。随UserDeviceBean一起在Bundle中传递，修改后随设备一起提交。
 */
public class DeviceExtendBean implements Serializable {

	/**
	 * A fixed serialVersionUID keeps serialized instances readable after the class is recompiled
	 * without field changes.
	 */
	private static final long serialVersionUID = 1L;
	private String extendname;
	private String valuetype;
	private String defaultvalue;
	/**
	 * The range bounds are strings like every other field, so numeric comparisons need parsing
	 * first.
	 */
	private String minvalue;
	private String maxvalue;
	private String unittype;

	public String getExtendname() {
		return extendname;
	}

	public void setExtendname(String extendname) {
		this.extendname = extendname;
	}

	public String getValuetype() {
		return valuetype;
	}

	public void setValuetype(String valuetype) {
		this.valuetype = valuetype;
	}

	public String getDefaultvalue() {
		return defaultvalue;
	}

	public void setDefaultvalue(String defaultvalue) {
		this.defaultvalue = defaultvalue;
	}

	public String getMinvalue() {
		return minvalue;
	}

	public void setMinvalue(String minvalue) {
		this.minvalue = minvalue;
	}

	public String getMaxvalue() {
		return maxvalue;
	}

	public void setMaxvalue(String maxvalue) {
		this.maxvalue = maxvalue;
	}

	public String getUnittype() {
		return unittype;
	}

	public void setUnittype(String unittype) {
		this.unittype = unittype;
	}
}
