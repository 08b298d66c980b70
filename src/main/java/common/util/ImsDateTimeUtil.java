/*
 * Date helpers for the exception statistics screens. The day, week and month methods delegate
 * unchanged to TimeUtil, and the year methods add a display form plus first-day and last-day
 * strings.
 */
package common.util;

import java.util.Calendar;

/**
 * 异常统计页的日期工具：日、周、月与 TimeUtil 相同，另有年的显示与首尾日期。
 */
public class ImsDateTimeUtil {

	public static String getDayNum(int num) {
		return TimeUtil.getDayNum(num);
	}

	public static String getDayNumV2(int num) {
		return TimeUtil.getDayNumV2(num);
	}

	public static String getWeekNum(int num, int flag) {
		return TimeUtil.getWeekNum(num, flag);
	}

	public static String getWeekNumV2(int num, int flag) {
		return TimeUtil.getWeekNumV2(num, flag);
	}

	public static String getMonthNum(int num) {
		return TimeUtil.getMonthNum(num);
	}

	public static String getMonthNumV2(int num, int flag) {
		return TimeUtil.getMonthNumV2(num, flag);
	}

	/** 显示用的年份，如 "2024年" */
	public static String getYearNum(int num) {
		// Adds the 年 suffix to the plain year string from getYearNumV2.
		return getYearNumV2(num) + "年";
	}

	/** 年份，如 "2024" */
	public static String getYearNumV2(int num) {
		Calendar c = Calendar.getInstance();
		// num shifts the current year, so -1 gives last year and 1 gives next year.
		c.add(Calendar.YEAR, num);
		return String.valueOf(c.get(Calendar.YEAR));
	}

	/** 某年第一天 "yyyy-01-01" */
	public static String getYearFirst(int year) {
		// Plain concatenation, with no range check on year.
		return year + "-01-01";
	}

	/** 某年最后一天 "yyyy-12-31" */
	public static String getYearLast(int year) {
		return year + "-12-31";
	}
}
