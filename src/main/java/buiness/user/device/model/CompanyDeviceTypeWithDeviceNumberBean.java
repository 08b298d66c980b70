/*
 * Holds a parsed response in three layers. The top holds a flag and a message, opjson holds the
 * total device count, and a list holds one entry per type, each with its own count.
 */
package buiness.user.device.model;

import java.util.List;

/**
 * 单位的设备总数及各设备类型（专业）的设备数量
 */
public class CompanyDeviceTypeWithDeviceNumberBean {

	private boolean optag;
	private String opmsg;
	private OpjsonBean opjson;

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

	public OpjsonBean getOpjson() {
		return opjson;
	}

	public void setOpjson(OpjsonBean opjson) {
		this.opjson = opjson;
	}

	public static class OpjsonBean {
		/** 设备总数 */
		private String deviceCount;
		/**
		 * Each entry's count is a string, as the total is, so counts must be parsed before any
		 * sums or comparisons. The list is null until set.
		 */
		private List<DeviceTypeBean> deviceType;

		public String getDeviceCount() {
			return deviceCount;
		}

		public void setDeviceCount(String deviceCount) {
			this.deviceCount = deviceCount;
		}

		public List<DeviceTypeBean> getDeviceType() {
			return deviceType;
		}

		public void setDeviceType(List<DeviceTypeBean> deviceType) {
			this.deviceType = deviceType;
		}

		/**
		 * 一个设备类型：编码、名称、图标路径（接在文件服务器地址后）和设备数量
		 */
		public static class DeviceTypeBean {
			private String code;
			private String typeName;
			private String icon;
			private String deviceCount;

			public String getCode() {
				return code;
			}

			public void setCode(String code) {
				this.code = code;
			}

			public String getTypeName() {
				return typeName;
			}

			public void setTypeName(String typeName) {
				this.typeName = typeName;
			}

			public String getIcon() {
				return icon;
			}

			public void setIcon(String icon) {
				this.icon = icon;
			}

			public String getDeviceCount() {
				return deviceCount;
			}

			public void setDeviceCount(String deviceCount) {
				this.deviceCount = deviceCount;
			}
		}
	}
}
