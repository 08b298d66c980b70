package common.util;

import java.util.regex.Pattern;

/**
 * 表单格式校验。
 */
public class RegexUtil {

	/** 大陆手机号：1 开头，第二位 3-9，共 11 位数字 */
	private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");

	/** 18 位身份证：6 位地区码（首位非 0）+ 出生年月日（19xx/20xx）+ 3 位顺序码 + 校验位（数字或 X） */
	private static final Pattern ID18 = Pattern
			.compile("^[1-9]\\d{5}(19|20)\\d{2}(0[1-9]|1[0-2])(0[1-9]|[12]\\d|3[01])\\d{3}[0-9Xx]$");

	/** 15 位身份证：6 位地区码 + 两位年份的出生日期 + 3 位顺序码 */
	private static final Pattern ID15 = Pattern
			.compile("^[1-9]\\d{5}\\d{2}(0[1-9]|1[0-2])(0[1-9]|[12]\\d|3[01])\\d{3}$");

	public static boolean isPhoneNum(String str) {
		return str != null && PHONE.matcher(str).matches();
	}

	/**
	 * 证件号码格式（15 或 18 位居民身份证）
	 */
	public static boolean isChinaID(String str) {
		return str != null && (ID18.matcher(str).matches() || ID15.matcher(str).matches());
	}
}
