/*
 * Validates resident ID numbers. An 18-digit number must match the pattern, contain a real birth
 * date and pass the weighted checksum; a 15-digit number must match the pattern and contain a real
 * 19xx birth date.
 */
package common.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 居民身份证号校验：18 位校验格式、出生日期（真实存在且不晚于今天）和 GB 11643 校验位；
 * 15 位（老证）校验格式和出生日期。
 */
public class IdCardUtils {

	/** 前 17 位的加权因子 */
	private static final int[] WEIGHT = { 7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2 };
	/** 加权和对 11 取余后对应的校验位 */
	private static final char[] CHECK_CODE = { '1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2' };

	public static boolean isIDNumber(String idNumber) {
		if (idNumber == null) {
			return false;
		}
		// Trimming and upper-casing let surrounding spaces and a lowercase x check character
		// through.
		String id = idNumber.trim().toUpperCase();
		if (id.length() == 18) {
			if (!id.matches("^[1-9]\\d{16}[0-9X]$")) {
				return false;
			}
			if (!isBirthday(id.substring(6, 14))) {
				return false;
			}
			int sum = 0;
			for (int i = 0; i < 17; i++) {
				// Weighted sum of the first 17 digits; the check character in position 18 is never
				// summed.
				sum += (id.charAt(i) - '0') * WEIGHT[i];
			}
			// Example: a sum of 167 gives 167 % 11 = 2, so the check character must be 'X'.
			return CHECK_CODE[sum % 11] == id.charAt(17);
		} else if (id.length() == 15) {
			if (!id.matches("^[1-9]\\d{14}$")) {
				return false;
			}
			// Old 15-digit numbers carry a two-digit year, which is taken to be 19xx.
			return isBirthday("19" + id.substring(6, 12));
		}
		return false;
	}

	/**
	 * yyyyMMdd 是否为 1900 年以后、今天及以前的真实日期
	 */
	private static boolean isBirthday(String yyyyMMdd) {
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
		// Non-lenient parsing rejects impossible days, such as day 30 in month 02, instead of
		// rolling them into the next month.
		format.setLenient(false);
		try {
			Date date = format.parse(yyyyMMdd);
			int year = Integer.parseInt(yyyyMMdd.substring(0, 4));
			// Dates later than the current moment are rejected, as are years before 1900.
			return year >= 1900 && !date.after(new Date());
		} catch (ParseException e) {
			return false;
		}
	}
}
