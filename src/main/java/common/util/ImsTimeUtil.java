/*
 * Static date helpers built on SimpleDateFormat with the default locale and time zone. They format
 * the current time, reformat "yyyy-MM-dd HH:mm:ss" strings into shorter forms, and extract the
 * year, month or day from a "yyyy-MM-dd" string. The converters return "" for null or empty input
 * and give the input back unchanged when parsing fails.
 */
package common.util;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class ImsTimeUtil {
	public static String getTime(int flag) {
		long mm = System.currentTimeMillis();
		Date date = new Date(mm);
		SimpleDateFormat dateFormat = null;
		// Flag 0 gives date and time with seconds, and flag 1 gives eight digits with no
		// separators.
		if (flag == 0) {
			dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		} else if (flag == 1) {
			dateFormat = new SimpleDateFormat("yyyyMMdd");
		}
		return dateFormat.format(date);
	}

	/**
	 * Drops the seconds, keeping "yyyy-MM-dd HH:mm"; text that does not parse is returned as
	 * given.
	 */
	public static String convetTimess(String time) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		if (TextUtils.isEmpty(time)) {
			return "";
		} else {
			try {
				Date date = sdf.parse(time);
				sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
				return sdf.format(date);
			} catch (Exception e) {
			}

		}
		return time;
	}

	/**
	 * Keeps only the "yyyy-MM-dd" date part of a full timestamp.
	 */
	public static String convetTimesss(String time) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		if (TextUtils.isEmpty(time)) {
			return "";
		} else {
			try {
				Date date = sdf.parse(time);
				sdf = new SimpleDateFormat("yyyy-MM-dd");
				return sdf.format(date);
			} catch (Exception e) {
			}

		}
		return time;
	}
	
	/**
	 * Same as convetTimesss, but separated by dots.
	 */
	public static String convetTimesss2(String time) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		if (TextUtils.isEmpty(time)) {
			return "";
		} else {
			try {
				Date date = sdf.parse(time);
				sdf = new SimpleDateFormat("yyyy.MM.dd");
				return sdf.format(date);
			} catch (Exception e) {
			}

		}
		return time;
	}
	
	
	public static String convetTimeEnergyData(String time) {
		SimpleDateFormat sdf = null;

		if (TextUtils.isEmpty(time)) {
			return "";
		} 
		// The input pattern is picked by length: 10 characters is a day, 7 is a year and month,
		// and 19 is a full timestamp; any other length returns "". For the 10-character form,
		// "M.d" drops leading zeros, so month 05 and day 03 become "5.3".
		if(time.length() == 10) {
			sdf = new SimpleDateFormat("yyyy-MM-dd");
			try {
				Date date = sdf.parse(time);
				sdf = new SimpleDateFormat("M.d");
				return sdf.format(date);
			} catch (Exception e) {
			}
		} else if(time.length() == 7) {
			sdf = new SimpleDateFormat("yyyy-MM");
			try {
				Date date = sdf.parse(time);
				sdf = new SimpleDateFormat("yyyy.M");
				return sdf.format(date);
			} catch (Exception e) {
			}
		} else if(time.length() == 19) {
			sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			try {
				Date date = sdf.parse(time);
				// A full timestamp is reduced to year and month, the same output as the
				// 7-character case.
				sdf = new SimpleDateFormat("yyyy.M");
				return sdf.format(date);
			} catch (Exception e) {
			}
		} else {
			return "";
		}
		// Reached only when parsing in one of the three branches fails; the original text is
		// returned.
		return time;
	}
	
	/**
	 * oflag 0 returns the year, 1 the month (1 to 12) and 2 the day of month; any other flag, or
	 * text that fails to parse, returns 0.
	 */
	public static int StrToDate(String strin, int oflag) {
		String str = strin;
		SimpleDateFormat dateformat = new SimpleDateFormat("yyyy-MM-dd");
		Date date = null;
		int year = 0;
		try {
			date = dateformat.parse(str);
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(date);

			switch (oflag) {
			case 0:
				year = calendar.get(Calendar.YEAR);
				break;

			case 1:
				// Calendar.MONTH counts from 0, so adding 1 turns January's 0 into 1.
				year = calendar.get(Calendar.MONTH) + 1;
				break;

			case 2:
				year = calendar.get(Calendar.DAY_OF_MONTH);
				break;

			default:
				break;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return year;
	}
}
