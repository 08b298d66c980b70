/*
 * Shows a picker dialog and writes the chosen moment back into a TextView as text. The three
 * public entry points differ only in whether the date picker is shown, which SimpleDateFormat
 * pattern is used, and whether a CheckDetailFragment is told the result. All of them go through
 * showDialog, which seeds the pickers from initCalendar. The constructor's initDateTime takes
 * precedence over the TextView's current text when seeding. The TextView is only changed when the
 * confirm button is pressed; cancel just closes the dialog.
 */
package common.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import buiness.check.fragment.CheckDetailFragment;

/**
 * 日期时间选择对话框：选好后把结果写进传入的 TextView。
 * initDateTime 为对话框的初始时间（"yyyy-MM-dd HH:mm"），为空时取 TextView 里已有的时间，再没有就取现在。
 */
public class DateTimePickDialogUtil {

	private Activity activity;
	/**
	 * Seed text that is always parsed with "yyyy-MM-dd HH:mm", whichever dialog is opened; when it
	 * is empty, the TextView's own text is used instead.
	 */
	private String initDateTime;

	public DateTimePickDialogUtil(Activity activity, String initDateTime) {
		this.activity = activity;
		this.initDateTime = initDateTime;
	}

	/**
	 * 选日期和时间，结果为 "yyyy-MM-dd HH:mm"
	 */
	public AlertDialog dateTimePicKDialog(final TextView inputDate) {
		return showDialog(inputDate, true, "yyyy-MM-dd HH:mm", null, null);
	}

	/**
	 * 巡检单设置执行时间：结果为 "yyyy-MM-dd HH:mm:ss"，写进 TextView 后交给 fragment.requestDoTime 提交
	 */
	public AlertDialog dateTimePicKDialog(final TextView inputDate, final String jobId, final CheckDetailFragment fragment) {
		return showDialog(inputDate, true, "yyyy-MM-dd HH:mm:ss", jobId, fragment);
	}

	/**
	 * 只选时刻（提醒时间），结果为 "HH:mm"
	 */
	public AlertDialog dateTimePickDialogHour(final TextView inputDate) {
		return showDialog(inputDate, false, "HH:mm", null, null);
	}

	private AlertDialog showDialog(final TextView inputDate, boolean withDate, final String pattern,
			final String jobId, final CheckDetailFragment fragment) {
		// The TextView text is parsed with the same pattern the result is written in, so reopening
		// the dialog starts from the last choice.
		final Calendar calendar = initCalendar(inputDate.getText().toString(), pattern);

		LinearLayout layout = new LinearLayout(activity);
		layout.setOrientation(LinearLayout.VERTICAL);
		final DatePicker datePicker = new DatePicker(activity);
		final TimePicker timePicker = new TimePicker(activity);
		// In time-only mode the DatePicker is still created but is never added or initialised, so
		// the confirm handler reads its default values; the "HH:mm" pattern does not print them.
		if (withDate) {
			datePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
					calendar.get(Calendar.DAY_OF_MONTH), null);
			layout.addView(datePicker);
		}
		// The 24-hour view matches the HH patterns, so no AM/PM conversion is needed.
		timePicker.setIs24HourView(true);
		timePicker.setCurrentHour(calendar.get(Calendar.HOUR_OF_DAY));
		timePicker.setCurrentMinute(calendar.get(Calendar.MINUTE));
		layout.addView(timePicker);

		AlertDialog dialog = new AlertDialog.Builder(activity)
				.setTitle(withDate ? "选择日期时间" : "选择时间")
				.setView(layout)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Seconds are forced to 0, so the "yyyy-MM-dd HH:mm:ss" variant always
						// ends in ":00".
						Calendar picked = Calendar.getInstance();
						picked.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(),
								timePicker.getCurrentHour(), timePicker.getCurrentMinute(), 0);
						String dateTime = new SimpleDateFormat(pattern).format(picked.getTime());
						inputDate.setText(dateTime);
						// Only the job-time overload passes a fragment, and it receives exactly
						// the string just shown, together with jobId.
						if (fragment != null) {
							fragment.requestDoTime(dateTime, jobId);
						}
					}
				})
				.setNegativeButton("取消", null)
				.create();
		dialog.show();
		return dialog;
	}

	private Calendar initCalendar(String current, String pattern) {
		Calendar calendar = Calendar.getInstance();
		// Example: initDateTime is empty and the TextView shows hint text; parsing throws, and the
		// Calendar keeps the current time.
		String text = !TextUtils.isEmpty(initDateTime) ? initDateTime : current;
		if (!TextUtils.isEmpty(text)) {
			try {
				// The pattern follows the source of the text: initDateTime always uses "yyyy-MM-dd
				// HH:mm", and TextView text uses the dialog's own pattern. For "HH:mm" text the
				// parsed date part carries no meaning, and the time-only dialog does not show it.
				calendar.setTime(new SimpleDateFormat(TextUtils.isEmpty(initDateTime) ? pattern : "yyyy-MM-dd HH:mm")
						.parse(text));
			} catch (ParseException e) {
				// 不是时间文字（如提示语），用现在
			}
		}
		return calendar;
	}
}
