/*
 * Date helpers built on Calendar, with a fresh SimpleDateFormat for each call. The offset methods
 * share three private builders: dayOffset moves by days, weekOffset moves by weeks and then snaps
 * to Monday or Sunday, and monthOffset snaps to the first or last day of the shifted month. The
 * other methods format the current time, or reformat and compare date strings. They return a
 * fallback rather than throwing, except getMinMonthDate and getMaxMonthDate.
 */
package common.util;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 列表筛选与统计用的日期工具。带 int 参数的方法以"当前"为 0，负数往前、正数往后按天/周/月/年偏移。
 * 不带 V 的方法给界面显示用（如 "2024年3月"），V2/V3 给请求参数用（"yyyy-MM-dd"、"yyyy-MM"）。
 * 一周从周一开始到周日结束。
 */
public class TimeUtil {

	private static final String DAY = "yyyy-MM-dd";

	private static String format(Date date, String pattern) {
		// A new formatter per call avoids sharing SimpleDateFormat, which is not thread-safe.
		return new SimpleDateFormat(pattern).format(date);
	}

	private static Calendar dayOffset(int num) {
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DAY_OF_MONTH, num);
		return c;
	}

	/**
	 * 偏移 num 周后那一周的周一（flag 2）或周日（flag 1）
	 */
	private static Calendar weekOffset(int num, int flag) {
		Calendar c = Calendar.getInstance();
		c.setFirstDayOfWeek(Calendar.MONDAY);
		// The week shift is applied before snapping, so num counts whole weeks away from the
		// current week.
		c.add(Calendar.WEEK_OF_YEAR, num);
		// 回到本周周一：周日算一周的最后一天
		int dayOfWeek = c.get(Calendar.DAY_OF_WEEK);
		// DAY_OF_WEEK runs from Sunday = 1 to Saturday = 7. Example: on a Wednesday (4), back is
		// 2, landing on Monday; on a Sunday, back is 6, so Sunday stays in the week that began six
		// days earlier.
		int back = dayOfWeek == Calendar.SUNDAY ? 6 : dayOfWeek - Calendar.MONDAY;
		c.add(Calendar.DAY_OF_MONTH, -back);
		// Only flag 1 moves to Sunday; 2 and any other value keep Monday.
		if (flag == 1) {
			c.add(Calendar.DAY_OF_MONTH, 6);
		}
		return c;
	}

	/**
	 * 偏移 num 个月后那个月的 1 号（flag 0）或最后一天（flag 1）
	 */
	private static Calendar monthOffset(int num, int flag) {
		Calendar c = Calendar.getInstance();
		// Day 1 is set first so that flag 0 yields the first day of the target month directly.
		c.set(Calendar.DAY_OF_MONTH, 1);
		c.add(Calendar.MONTH, num);
		if (flag == 1) {
			// getActualMaximum follows the target month: 28 or 29 for month 02, and 31 for month
			// 12.
			c.set(Calendar.DAY_OF_MONTH, c.getActualMaximum(Calendar.DAY_OF_MONTH));
		}
		return c;
	}

	/** 显示用的日期，如 "2024年3月5日" */
	public static String getDayNum(int num) {
		return format(dayOffset(num).getTime(), "yyyy年M月d日");
	}

	/** "yyyy-MM-dd" */
	public static String getDayNumV2(int num) {
		return format(dayOffset(num).getTime(), DAY);
	}

	/** date 加 num 天，"yyyy-MM-dd" */
	public static String getDayNumV3(int num, Date date) {
		Calendar c = Calendar.getInstance();
		c.setTime(date);
		// date itself is not modified; the Calendar works on its own copy of the time.
		c.add(Calendar.DAY_OF_MONTH, num);
		return format(c.getTime(), DAY);
	}

	/** 显示用：flag 2 为那周周一、1 为周日，如 "3月4日" */
	public static String getWeekNum(int num, int flag) {
		return format(weekOffset(num, flag).getTime(), "M月d日");
	}

	/** flag 2 为那周周一、1 为周日，"yyyy-MM-dd" */
	public static String getWeekNumV2(int num, int flag) {
		return format(weekOffset(num, flag).getTime(), DAY);
	}

	/** 显示用的年月，如 "2024年3月" */
	public static String getMonthNum(int num) {
		return format(monthOffset(num, 0).getTime(), "yyyy年M月");
	}

	/** flag 0 为那月 1 号、1 为最后一天，"yyyy-MM-dd" */
	public static String getMonthNumV2(int num, int flag) {
		return format(monthOffset(num, flag).getTime(), DAY);
	}

	/** "yyyy-MM" */
	public static String getMonthNumV3(int num) {
		return format(monthOffset(num, 0).getTime(), "yyyy-MM");
	}

	/** 年份，如 "2024" */
	public static String getYearNum(int num) {
		Calendar c = Calendar.getInstance();
		c.add(Calendar.YEAR, num);
		return String.valueOf(c.get(Calendar.YEAR));
	}

	/** 当前月份 1-12 */
	public static int getNowMonth() {
		// Calendar months are 0-based, hence the +1.
		return Calendar.getInstance().get(Calendar.MONTH) + 1;
	}

	/** 某日期（"yyyy-MM-dd"）所在月的 1 号 */
	public static String getMinMonthDate(String date) throws ParseException {
		Calendar c = Calendar.getInstance();
		// Parse errors reach the caller as a ParseException.
		c.setTime(new SimpleDateFormat(DAY).parse(date));
		c.set(Calendar.DAY_OF_MONTH, c.getActualMinimum(Calendar.DAY_OF_MONTH));
		return format(c.getTime(), DAY);
	}

	/** 某日期（"yyyy-MM-dd"）所在月的最后一天 */
	public static String getMaxMonthDate(String date) throws ParseException {
		Calendar c = Calendar.getInstance();
		c.setTime(new SimpleDateFormat(DAY).parse(date));
		c.set(Calendar.DAY_OF_MONTH, c.getActualMaximum(Calendar.DAY_OF_MONTH));
		return format(c.getTime(), DAY);
	}

	/** 今天，"yyyy-MM-dd" */
	public static String getSSNowDayTime() {
		return format(new Date(), DAY);
	}

	/** 本月，"yyyy-MM" */
	public static String getSSNowMonthTime() {
		return format(new Date(), "yyyy-MM");
	}

	/** 现在，"yyyy-MM-dd HH:mm:ss" */
	public static String getSSNowTime() {
		return format(new Date(), "yyyy-MM-dd HH:mm:ss");
	}

	/** 现在，"yyyy-MM-dd HH:mm:ss"（拍照时间、水印） */
	public static String getTime() {
		return format(new Date(), "yyyy-MM-dd HH:mm:ss");
	}

	/** 现在，精确到分钟 "yyyy-MM-dd HH:mm" */
	public static String getTimeMinute() {
		return format(new Date(), "yyyy-MM-dd HH:mm");
	}

	/**
	 * "yyyy-MM-dd HH:mm:ss" 去掉秒，成 "yyyy-MM-dd HH:mm"；空串返回 ""，解析不了原样返回
	 */
	public static String convetTimess(String time) {
		if (TextUtils.isEmpty(time)) {
			return "";
		}
		try {
			// Example: a value ending in 12:30:45 becomes the same day at 12:30; seconds are
			// dropped, not rounded.
			return format(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time), "yyyy-MM-dd HH:mm");
		} catch (ParseException e) {
			// Text that does not match the pattern comes back unchanged.
			return time;
		}
	}

	/**
	 * "yyyy-MM-dd HH:mm:ss" 只留日期部分；空串返回 ""，解析不了原样返回
	 */
	public static String convetTimesss(String time) {
		if (TextUtils.isEmpty(time)) {
			return "";
		}
		try {
			return format(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time), DAY);
		} catch (ParseException e) {
			return time;
		}
	}

	/**
	 * 按 pattern 解析后 time1 是否严格晚于 time2；解析不了返回 false
	 */
	public static boolean compareTimeAfterDay(String time1, String time2, String pattern) {
		try {
			SimpleDateFormat sdf = new SimpleDateFormat(pattern);
			// Equal times give false here and in compareTimeBeforeDay. So do null and unparseable
			// input, because every exception is caught.
			return sdf.parse(time1).after(sdf.parse(time2));
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * 按 pattern 解析后 time1 是否严格早于 time2；解析不了返回 false
	 */
	public static boolean compareTimeBeforeDay(String time1, String time2, String pattern) {
		try {
			SimpleDateFormat sdf = new SimpleDateFormat(pattern);
			return sdf.parse(time1).before(sdf.parse(time2));
		} catch (Exception e) {
			return false;
		}
	}
}
