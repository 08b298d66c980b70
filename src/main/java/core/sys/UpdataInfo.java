/*
 * Plain holder filled by UpdataInfoParser. version holds the text of the server's integer version
 * code, which the caller parses and compares, and description holds the update notes; each stays
 * null when its tag is absent.
 */
package core.sys;

/**
 * 服务器 upload/apk/ewaycloud.xml 里的版本信息：version 为整数 versionCode 的文本，description 为更新说明。
 */
public class UpdataInfo {

	private String version;
	private String description;

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}
}
