/*
 * Carries a string command plus two optional values. The one-argument constructor leaves value1
 * and value2 null, so receivers of such commands get no extra values.
 */
package buiness.device.event;

/**
 * 以字符串为命令的事件（如“stopToLogin”、“stopJpush”、“showhintDialog”），
 * value1、value2为附带的值（如提示框的标题和内容）。
 */
public class SearchStrEvent {
	private String searchstr;
	private String value1;
	private String value2;

	public SearchStrEvent(String searchstr) {
		this.searchstr = searchstr;
	}

	public SearchStrEvent(String searchstr, String value1, String value2) {
		this.searchstr = searchstr;
		this.value1 = value1;
		this.value2 = value2;
	}

	public String getSearchstr() {
		return searchstr;
	}

	public String getValue1() {
		return value1;
	}

	public String getValue2() {
		return value2;
	}
}
