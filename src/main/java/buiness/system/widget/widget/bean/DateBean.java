/*
 * Keeps a date and time as separate fields with a 1-based month. It is built from a Date through
 * the default Calendar and turned back into one by toDate, and getDaysOfMonth lets a caller bound
 * the day for the stored year and month.
 */
package buiness.system.widget.widget.bean;

import java.util.Calendar;
import java.util.Date;

/**
 * 轮盘选中的日期时间（月份为1-12）
 */
public class DateBean {

	private int year;
	private int month;
	private int day;
	private int hour;
	private int minute;

	public DateBean(Date date) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		year = calendar.get(Calendar.YEAR);
		// Calendar months run 0–11, so one is added here and subtracted again in getDaysOfMonth
		// and toDate.
		month = calendar.get(Calendar.MONTH) + 1;
		day = calendar.get(Calendar.DAY_OF_MONTH);
		hour = calendar.get(Calendar.HOUR_OF_DAY);
		minute = calendar.get(Calendar.MINUTE);
	}

	/**
	 * 该年该月的天数
	 */
	public int getDaysOfMonth() {
		Calendar calendar = Calendar.getInstance();
		// clear drops the current time so that only the fields set here count. For example, month
		// 2 in a leap year gives 29.
		calendar.clear();
		calendar.set(year, month - 1, 1);
		return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
	}

	/**
	 * 转成Date，秒为0
	 */
	public Date toDate() {
		Calendar calendar = Calendar.getInstance();
		calendar.clear();
		// Because of clear, seconds and milliseconds are 0. The default time zone applies.
		calendar.set(year, month - 1, day, hour, minute, 0);
		return calendar.getTime();
	}

	public int getYear() {
		return year;
	}

	public void setYear(int year) {
		this.year = year;
	}

	public int getMonth() {
		return month;
	}

	public void setMonth(int month) {
		this.month = month;
	}

	public int getDay() {
		return day;
	}

	public void setDay(int day) {
		this.day = day;
	}

	public int getHour() {
		return hour;
	}

	public void setHour(int hour) {
		this.hour = hour;
	}

	public int getMinute() {
		return minute;
	}

	public void setMinute(int minute) {
		this.minute = minute;
	}
}
