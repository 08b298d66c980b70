/*
 * A single DateBean, which starts at the current moment, is the state that every part reads and
 * writes. onCreate builds one numeric wheel for each field the DateType needs and seeds it from
 * that bean. onChanged maps each wheel index back into the bean and refreshes the message line,
 * and the sure button hands the bean's Date to the listener. Title, cancel text, type and year
 * range are read only in onCreate, so their setters take effect only before the dialog is first
 * shown.
 */
package buiness.system.widget.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import buiness.system.widget.widget.bean.DateBean;
import buiness.system.widget.widget.bean.DateType;
import buiness.system.widget.widget.view.OnWheelChangedListener;
import buiness.system.widget.widget.view.WheelAdapter;
import buiness.system.widget.widget.view.WheelView;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 底部弹出的日期选择框：按DateType显示年、月、日、时、分滚轮，
 * 上方显示按setMessageFormat格式化的当前选择，点“确定”回调OnSureLisener。
 * 视图在代码中构建。
 */
public class DatePickDialog extends Dialog implements OnWheelChangedListener {

	/** 以当前年为中心，上下各可选的年数 */
	private int yearLimt = 5;
	private String title = "选择时间";
	private String cancelText = "取消";
	private String messageFormat = "yyyy-MM-dd HH:mm";
	private DateType type = DateType.TYPE_YMD;
	private OnChangeLisener onChangeLisener;
	private OnSureLisener onSureLisener;
	/** 点“取消”时的处理，为null时只关闭 */
	private View.OnClickListener cancelListener;

	/**
	 * Created when the dialog is constructed, so the initial selection is the construction time,
	 * not the time the dialog is shown.
	 */
	private DateBean selected = new DateBean(new Date());
	private int minYear;
	private TextView tvMessage;
	private WheelView wvYear;
	private WheelView wvMonth;
	private WheelView wvDay;
	private WheelView wvHour;
	private WheelView wvMinute;

	public DatePickDialog(Context context) {
		super(context);
	}

	/**
	 * @param mustChoose true时不能用返回键或点外部关闭，只能点“取消”或“确定”
	 */
	public DatePickDialog(Context context, boolean mustChoose) {
		super(context);
		// With mustChoose true, the back key and outside touches do nothing, so the two buttons
		// are the only way out.
		setCancelable(!mustChoose);
	}

	/**
	 * @param mustChoose true时不能用返回键或点外部关闭
	 * @param cancelListener 点“取消”时调用（由它决定是否关闭）
	 */
	public DatePickDialog(Context context, boolean mustChoose, View.OnClickListener cancelListener) {
		this(context, mustChoose);
		this.cancelListener = cancelListener;
	}

	public void setYearLimt(int yearLimt) {
		this.yearLimt = yearLimt;
	}

	@Override
	public void setTitle(CharSequence title) {
		this.title = String.valueOf(title);
	}

	public void setCacleText(String cancelText) {
		this.cancelText = cancelText;
	}

	public void setType(DateType type) {
		this.type = type;
	}

	public void setMessageFormat(String messageFormat) {
		this.messageFormat = messageFormat;
	}

	public void setOnChangeLisener(OnChangeLisener onChangeLisener) {
		this.onChangeLisener = onChangeLisener;
	}

	public void setOnSureLisener(OnSureLisener onSureLisener) {
		this.onSureLisener = onSureLisener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before any content is set, so this call stays ahead of
		// setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		Context context = getContext();
		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setBackgroundColor(Color.WHITE);

		// 顶部：取消、标题、确定
		LinearLayout bar = new LinearLayout(context);
		bar.setGravity(Gravity.CENTER_VERTICAL);
		TextView tvCancel = newText(cancelText, Color.GRAY);
		TextView tvTitle = newText(title, Color.BLACK);
		tvTitle.setGravity(Gravity.CENTER);
		TextView tvSure = newText("确定", Color.rgb(0x3a, 0x9e, 0xfb));
		bar.addView(tvCancel);
		bar.addView(tvTitle, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		bar.addView(tvSure);
		root.addView(bar);

		tvMessage = newText("", Color.DKGRAY);
		tvMessage.setGravity(Gravity.CENTER);
		root.addView(tvMessage, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

		// 滚轮
		LinearLayout wheels = new LinearLayout(context);
		int thisYear = selected.getYear();
		// With yearLimt 5, the year wheel spans the current year minus 5 to plus 5, which is
		// eleven items, and it starts at index 5.
		minYear = thisYear - yearLimt;
		wvYear = addWheel(wheels, minYear, thisYear + yearLimt, "年", thisYear);
		wvMonth = addWheel(wheels, 1, 12, "月", selected.getMonth());
		if (type != DateType.TYPE_YM) {
			wvDay = addWheel(wheels, 1, selected.getDaysOfMonth(), "日", selected.getDay());
		} else {
			// Without a day wheel, the day is pinned to 1, so the result is the first of the
			// chosen month and never runs past a short month.
			selected.setDay(1);
		}
		if (type == DateType.TYPE_YMDHM) {
			wvHour = addWheel(wheels, 0, 23, "时", selected.getHour());
			wvMinute = addWheel(wheels, 0, 59, "分", selected.getMinute());
		} else {
			selected.setHour(0);
			selected.setMinute(0);
		}
		root.addView(wheels);
		setContentView(root);
		// Shows the initial selection here, because building the wheels fires no change events.
		showMessage();

		tvCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A supplied listener replaces the default dismiss, so that listener must close
				// the dialog itself if closing is wanted.
				if (cancelListener != null) {
					cancelListener.onClick(v);
				} else {
					dismiss();
				}
			}
		});
		tvSure.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The dialog closes before onSure runs, so the listener sees it already dismissed.
				dismiss();
				if (onSureLisener != null) {
					onSureLisener.onSure(selected.toDate());
				}
			}
		});

		Window window = getWindow();
		window.setGravity(Gravity.BOTTOM);
		window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
	}

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		if (wheel == wvYear) {
			// Index 0 is minYear, so with minYear M, index 3 means M+3. Month and day indexes are
			// one less than their values.
			selected.setYear(minYear + newValue);
		} else if (wheel == wvMonth) {
			selected.setMonth(newValue + 1);
		} else if (wheel == wvDay) {
			selected.setDay(newValue + 1);
		} else if (wheel == wvHour) {
			selected.setHour(newValue);
		} else if (wheel == wvMinute) {
			selected.setMinute(newValue);
		}
		// 年或月变了，日的范围随之变化
		if (wvDay != null && (wheel == wvYear || wheel == wvMonth)) {
			// Example: with day 31 and the month changed to 4, there are 30 days, so the day drops
			// to 30.
			int days = selected.getDaysOfMonth();
			if (selected.getDay() > days) {
				selected.setDay(days);
			}
			// When the old day index is past the new end, setAdapter clamps it and fires onChanged
			// for the day wheel, which stores the same clamped day. The setCurrentItem call that
			// follows then finds no change.
			wvDay.setAdapter(new NumberAdapter(1, days, "日"));
			wvDay.setCurrentItem(selected.getDay() - 1);
		}
		showMessage();
		if (onChangeLisener != null) {
			onChangeLisener.onChanged(selected.toDate());
		}
	}

	private void showMessage() {
		// A new SimpleDateFormat is built on each call from the current messageFormat, so a
		// changed pattern applies at the next update.
		tvMessage.setText(new SimpleDateFormat(messageFormat).format(selected.toDate()));
	}

	private WheelView addWheel(LinearLayout parent, int min, int max, String unit, int value) {
		WheelView wheelView = new WheelView(getContext());
		wheelView.setAdapter(new NumberAdapter(min, max, unit));
		// A wheel's index is the value minus the range start: month 5 in the range 1–12 is index
		// 4.
		wheelView.setCurrentItem(value - min);
		// The listener is added only after the initial item is set, so building the wheels fires
		// no onChanged.
		wheelView.addChangingListener(this);
		// Zero width with weight 1 splits the row equally among however many wheels the type adds.
		parent.addView(wheelView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		return wheelView;
	}

	private TextView newText(String text, int color) {
		TextView textView = new TextView(getContext());
		int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getContext().getResources().getDisplayMetrics());
		textView.setPadding(padding, padding, padding, padding);
		textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		textView.setTextColor(color);
		textView.setText(text);
		return textView;
	}

	/**
	 * min到max的数字，两位补零并带单位，如“05月”
	 */
	private static class NumberAdapter implements WheelAdapter {
		private final int min;
		private final int max;
		private final String unit;

		NumberAdapter(int min, int max, String unit) {
			this.min = min;
			this.max = max;
			this.unit = unit;
		}

		@Override
		public int getItemsCount() {
			return max - min + 1;
		}

		@Override
		public String getItem(int index) {
			// Example: min 1 and index 4 give "05" followed by the unit. Values of three or more
			// digits keep all their digits.
			return String.format("%02d", min + index) + unit;
		}

		@Override
		public int getMaximumLength() {
			return getItem(getItemsCount() - 1).length();
		}
	}
}
