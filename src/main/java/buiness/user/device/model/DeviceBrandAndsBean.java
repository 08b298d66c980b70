/*
 * Plain mutable holder for a device's brand, label and place address; each getter returns whatever
 * its setter last stored, or null until it is set.
 */
package buiness.user.device.model;

public class DeviceBrandAndsBean {

	private String brand;
	private String devicelabel;
	private String placeaddr;
	
	public String getPlaceaddr() {
		return placeaddr;
	}
	
	public void setPlaceaddr(String placeaddr) {
		this.placeaddr = placeaddr;
	}
	
	public String getBrand() {
		return brand;
	}
	public void setBrand(String brand) {
		this.brand = brand;
	}
	public String getDevicelabel() {
		return devicelabel;
	}
	public void setDevicelabel(String devicelabel) {
		this.devicelabel = devicelabel;
	}
	
}
