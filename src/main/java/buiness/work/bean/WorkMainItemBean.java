/*
 * Plain mutable holder with two string properties and no behavior. Both start null.
 */
package buiness.work.bean;

/**
 * 工作台的一个入口：名称和图标地址
 */
public class WorkMainItemBean {

	private String name;
	private String url;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
