/*
 * Holds one filter option that may carry a type name, a brand, or both. Either field stays null
 * until it is set.
 */
package buiness.device.model;

/**
 * 配件筛选的一项：类型名称（ptypename）或品牌（brand）；按专业筛选时brand存放设备类型id
 */
public class PartType0rBrandBean {
	private String ptypename;
	private String brand;

	public String getPtypename() {
		return ptypename;
	}

	public void setPtypename(String ptypename) {
		this.ptypename = ptypename;
	}

	public String getBrand() {
		return brand;
	}

	public void setBrand(String brand) {
		this.brand = brand;
	}
}
