/*
 * Holds one part brand name as plain text, null until set.
 */
package buiness.device.model;

/**
 * 配件品牌
 */
public class PartBrandBean {
	private String brand;

	public String getBrand() {
		return brand;
	}

	public void setBrand(String brand) {
		this.brand = brand;
	}
}
