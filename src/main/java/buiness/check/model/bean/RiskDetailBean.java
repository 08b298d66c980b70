package buiness.check.model.bean;

import java.io.Serializable;

/**
 * EDH 风险评估: one risk level (riststatue) with its remark and the limits for positive and negative values.
 */
public class RiskDetailBean implements Serializable {

	private static final long serialVersionUID = 1L;
	private String riststatue; // 风险状态
	private String ristremarks; // 风险说明
	private String positive;
	private String negative;

	public String getRiststatue() {
		return riststatue;
	}

	public void setRiststatue(String riststatue) {
		this.riststatue = riststatue;
	}

	public String getRistremarks() {
		return ristremarks;
	}

	public void setRistremarks(String ristremarks) {
		this.ristremarks = ristremarks;
	}

	public String getPositive() {
		return positive;
	}

	public void setPositive(String positive) {
		this.positive = positive;
	}

	public String getNegative() {
		return negative;
	}

	public void setNegative(String negative) {
		this.negative = negative;
	}
}
