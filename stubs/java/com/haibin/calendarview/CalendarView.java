// Stand-in for CalendarView (com.haibin.calendarview), which no registry here serves. Written from
// the project's callers: a month grid built in code, starting at the current month. scrollToPre/
// scrollToNext change the month and tell the month listener; a tap on a day tells the date listener
// (isClick true); the days given to setSchemeDate show their scheme text in their scheme colour.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Unlike the library's view, which swipes from month to month, this grid of six fixed weeks
 * starting on Sunday changes month only through scrollToPre and scrollToNext.
 */
public class CalendarView extends LinearLayout {
    private static final String[] WEEK = {"日", "一", "二", "三", "四", "五", "六"};
    private int mYear;
    private int mMonth;
    private Calendar mSelected;
    private final Map<String, Calendar> mSchemes = new HashMap<>();
    private OnDateSelectedListener mDateListener;
    private OnMonthChangeListener mMonthListener;
    private LinearLayout mGrid;

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        java.util.Calendar now = java.util.Calendar.getInstance();
        mYear = now.get(java.util.Calendar.YEAR);
        mMonth = now.get(java.util.Calendar.MONTH) + 1;
        LinearLayout week = new LinearLayout(context);
        for (String name : WEEK) {
            week.addView(cell(name), new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        addView(week);
        mGrid = new LinearLayout(context);
        mGrid.setOrientation(VERTICAL);
        addView(mGrid);
        showMonth();
    }

    public interface OnDateSelectedListener {
        void onDateSelected(Calendar calendar, boolean isClick);
    }

    public interface OnMonthChangeListener {
        void onMonthChange(int year, int month);
    }

    public void setOnDateSelectedListener(OnDateSelectedListener listener) {
        mDateListener = listener;
    }

    public void setOnMonthChangeListener(OnMonthChangeListener listener) {
        mMonthListener = listener;
    }

    /** Replaces the marked days. */
    public void setSchemeDate(List<Calendar> schemes) {
        mSchemes.clear();
        if (schemes != null) {
            for (Calendar c : schemes) {
                mSchemes.put(c.toString(), c);
            }
        }
        showMonth();
    }

    public void scrollToPre() {
        if (--mMonth < 1) {
            mMonth = 12;
            mYear--;
        }
        monthChanged();
    }

    public void scrollToNext() {
        if (++mMonth > 12) {
            mMonth = 1;
            mYear++;
        }
        monthChanged();
    }

    private void monthChanged() {
        showMonth();
        if (mMonthListener != null) {
            mMonthListener.onMonthChange(mYear, mMonth);
        }
    }

    private TextView cell(String text) {
        TextView tv = new TextView(getContext());
        tv.setGravity(Gravity.CENTER);
        int pad = (int) (6 * getResources().getDisplayMetrics().density);
        tv.setPadding(0, pad, 0, pad);
        tv.setText(text);
        return tv;
    }

    private void showMonth() {
        mGrid.removeAllViews();
        java.util.Calendar first = java.util.Calendar.getInstance();
        first.clear();
        first.set(mYear, mMonth - 1, 1);
        int offset = first.get(java.util.Calendar.DAY_OF_WEEK) - 1;
        int days = first.getActualMaximum(java.util.Calendar.DAY_OF_MONTH);
        LinearLayout row = null;
        for (int i = 0; i < 42; i++) {
            if (i % 7 == 0) {
                row = new LinearLayout(getContext());
                mGrid.addView(row);
            }
            int day = i - offset + 1;
            TextView tv = cell("");
            tv.setLines(2);
            if (day >= 1 && day <= days) {
                bindDay(tv, day);
            }
            row.addView(tv, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }

    private void bindDay(TextView tv, int day) {
        final Calendar c = new Calendar();
        c.setYear(mYear);
        c.setMonth(mMonth);
        c.setDay(day);
        Calendar scheme = mSchemes.get(c.toString());
        if (scheme != null) {
            tv.setText(day + "\n" + scheme.getScheme());
            tv.setTextColor(scheme.getSchemeColor());
        } else {
            tv.setText(String.valueOf(day));
        }
        if (mSelected != null && mSelected.toString().equals(c.toString())) {
            tv.setBackgroundColor(Color.rgb(220, 230, 245));
        }
        tv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mSelected = c;
                showMonth();
                if (mDateListener != null) {
                    mDateListener.onDateSelected(c, true);
                }
            }
        });
    }
}
