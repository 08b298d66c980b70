/*
 * Carries the unit text the user picked; it has no setter, so the value is fixed once built.
 */
package buiness.device.event;

/**
 * 新增配件时选中的单位（如“个”、“公斤”）
 */
public class AddPartUnitEvent {
	private String unit;

	public AddPartUnitEvent(String unit) {
		this.unit = unit;
	}

	public String getUnit() {
		return unit;
	}
}
