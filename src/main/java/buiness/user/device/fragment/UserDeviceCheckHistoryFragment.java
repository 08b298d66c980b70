/*
 * Shows a device's inspection history in two views that a radio group switches between: a month
 * calendar whose days are marked complete or incomplete, and a grid of per-month counts for the
 * current year. Both views load data through EWayCommonHttpApi.requestDeviceCheckHistory with a
 * begin and end date. The two-argument request turns the counts into calendar marks; the
 * three-argument request refills the list behind the grid adapter. initViews must run first,
 * because it stores the device, company id, token and login id that every later request and click
 * reads.
 */
package buiness.user.device.fragment;

import android.os.Bundle;
import android.support.annotation.IdRes;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import buiness.system.activity.CommonFragmentActivity;
import buiness.system.fragment.EWayBaseFragment;
import buiness.system.model.callback.OnCommonCallBack;
import buiness.user.device.adapter.UserCheckHisYearAdapter;
import buiness.user.device.model.UserDeviceBean;
import buiness.user.device.model.UserDeviceCheckHisCountBean;

import com.calrelio.R;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarView;

import common.util.TimeUtil;

import core.manager.UserManager;
import core.net.EWayCommonHttpApi;

import java.util.ArrayList;
import java.util.List;

/**
 * Listens for its own arrow clicks and for the calendar's day-click and month-change events.
 */
public class UserDeviceCheckHistoryFragment extends EWayBaseFragment implements View.OnClickListener, CalendarView.OnDateSelectedListener, CalendarView.OnMonthChangeListener {

    /**
     * 左时间
     */
    private TextView leftinfo;
    /**
     * 左右时间切换按钮
     */
    private RelativeLayout releft, reright;
    /**
     * 顶部标题View
     */
    private RadioGroup myTittleGroup;
    /**
     * 日历布局
     */
    private LinearLayout llCalendarview;
    /**
     * Month布局
     */
    private LinearLayout llMonthView;
    /**
     * 自定义日历view
     */
    private CalendarView mCalendarView;
    /**
     * Month布局
     */
    private GridView mGridView;
    /**
     * 月份grid view的适配器
     */
    private UserCheckHisYearAdapter mAdapter;
    /**
     * 数据集合
     */
    private List<UserDeviceCheckHisCountBean.CountBean> mList = new ArrayList<>();
    /**
     * 设备
     */
    private UserDeviceBean mUserDeviceBean;

    /**
     * Company id, token and login id are read once in initViews and passed unchanged to every
     * history request.
     */
    private String mChosedCompanyId;
    private String ewaytoken;
    private String loginid;

    @Override
    protected int getContainerView() {
        return R.layout.eway_fragment_user_check_history;
    }

    @Override
    protected void initViews(View paramView) {

        // Without arguments mUserDeviceBean stays null, and the getDeviceid call when the adapter
        // is built fails; callers must pass "mUserDeviceBean".
        if (getArguments() != null) {
            mUserDeviceBean = (UserDeviceBean) getArguments().getSerializable("mUserDeviceBean");
            mChosedCompanyId = getArguments().getString("mChosedCompanyId");
        }
        ewaytoken = UserManager.getInstance().getUserToken();
        loginid = UserManager.getInstance().getUserInfo().getLoginid();
        leftinfo = (TextView) paramView.findViewById(R.id.leftinfo);

        releft = (RelativeLayout) paramView.findViewById(R.id.releft);
        reright = (RelativeLayout) paramView.findViewById(R.id.reright);
        releft.setOnClickListener(this);
        reright.setOnClickListener(this);

        myTittleGroup = (RadioGroup) paramView.findViewById(R.id.myTittleGroup);

        llCalendarview = (LinearLayout) paramView.findViewById(R.id.llCalendarview);
        llMonthView = (LinearLayout) paramView.findViewById(R.id.llMonthView);

        mCalendarView = (CalendarView) paramView.findViewById(R.id.calendarView);
        mCalendarView.setOnDateSelectedListener(this);
        mCalendarView.setOnMonthChangeListener(this);

        mGridView = (GridView) paramView.findViewById(R.id.mGridView);
        // The grid adapter gets the mList instance itself, so the year request refills that list
        // in place and then notifies the adapter.
        mAdapter = new UserCheckHisYearAdapter(getActivity(), mList, mUserDeviceBean.getDeviceid());
        mGridView.setAdapter(mAdapter);
        leftinfo.setText(TimeUtil.getMonthNum(0));
        // Both bounds come from TimeUtil with zero offsets and feed the first calendar request
        // made at the end of this method.
        String begin = TimeUtil.getMonthNumV2(0, 0);
        String end = TimeUtil.getMonthNumV2(0, 1);

        // radio1 shows only the calendar and radio2 shows only the month grid; only radio2 sends a
        // request, so the grid reloads every time it is selected.
        myTittleGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                switch (checkedId) {
                    case R.id.radio1:
                        llCalendarview.setVisibility(View.VISIBLE);
                        llMonthView.setVisibility(View.GONE);
                        break;
                    case R.id.radio2:
                        llCalendarview.setVisibility(View.GONE);
                        llMonthView.setVisibility(View.VISIBLE);
                        // Builds a whole-year range from the year TimeUtil gives for offset 0,
                        // e.g. 2023 gives "2023-01-01" to "2023-12-31"; the third argument selects
                        // the grid overload.
                        RequestGetMonthHaveData(TimeUtil.getYearNum(0) + "-01-01", TimeUtil.getYearNum(0) + "-12-31", 0);
                        break;
                    default:

                }
            }
        });
        // Marks the calendar for the starting month before any month change has been reported.
        RequestGetMonthHaveData(begin, end);


    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.releft:
                // The arrows only move the calendar; any reload comes from onMonthChange when the
                // calendar reports the new month.
                mCalendarView.scrollToPre();
                break;
            case R.id.reright:
                mCalendarView.scrollToNext();
                break;

            default:
                break;
        }
    }

    @Override
    public void onDateSelected(com.haibin.calendarview.Calendar calendar, boolean isClick) {
        // Only user taps open the detail list; selections made without a click are ignored.
        if (isClick) {
            String tempbeginDay;
            String tempendDay;

            String monthStr;
            String datStr;
            // Pads month and day to two digits, e.g. year 2023, month 3, day 7 becomes
            // "2023-03-07".
            if (calendar.getMonth() > 9) {
                monthStr = "" + calendar.getMonth();
            } else {
                monthStr = "0" + calendar.getMonth();
            }
            if (calendar.getDay() > 9) {
                datStr = "" + calendar.getDay();
            } else {
                datStr = "0" + calendar.getDay();
            }
            // Begin and end are the same date, so the detail list covers a single day.
            tempbeginDay = calendar.getYear() + "-" + monthStr + "-" + datStr;
            tempendDay = calendar.getYear() + "-" + monthStr + "-" + datStr;
            // The list fragment reads the keys "begindate", "enddate" and "deviceid" from this
            // bundle.
            Bundle bundle = new Bundle();
            bundle.putString("begindate", tempbeginDay);
            bundle.putString("enddate", tempendDay);
            bundle.putString("deviceid", mUserDeviceBean.getDeviceid());
            CommonFragmentActivity.startCommonActivity
                    (
                            getActivity(),
                            UserDeviceCheckHisListFragment.class,
                            true,
                            bundle
                    );
        }

    }

    @Override
    public void onMonthChange(int year, int month) {
        leftinfo.setText(year + "年" + month + "月");
        String mNowTimeMonth;
        // Builds "yyyy-MM" with a padded month, e.g. 2023 and 4 give "2023-04"; the first day of
        // that month is then handed to TimeUtil for the month's bounds.
        if (month > 9) {
            mNowTimeMonth = year + "-" + month;
        } else {
            mNowTimeMonth = year + "-0" + month;
        }
        // If either TimeUtil call throws, the exception is swallowed and no request is sent, so
        // the calendar keeps its old marks.
        try {
            String begin = TimeUtil.getMinMonthDate(mNowTimeMonth + "-01");
            String end = TimeUtil.getMaxMonthDate(mNowTimeMonth + "-01");
            RequestGetMonthHaveData(begin, end);
        } catch (Exception e) {

        }

    }

    /**
     * 查询月份巡检完成度
     */
    public void RequestGetMonthHaveData(String begin, String end) {

        // The loading indicator is stopped in both onSuccess and onFail, not in onFinsh.
        showLoading();
        EWayCommonHttpApi.requestDeviceCheckHistory(
                getActivity(), ewaytoken, loginid, mChosedCompanyId, mUserDeviceBean.getDeviceid(), begin, end,
                new OnCommonCallBack<UserDeviceCheckHisCountBean>() {
                    @Override
                    public void onSuccess(int statusCode, String msg, UserDeviceCheckHisCountBean userDeviceCheckHisCountBean) {
                        stopLoading();
                        // When optag is false, setSchemeDate is not called and the marks already
                        // on the calendar stay as they are.
                        if (userDeviceCheckHisCountBean.isOptag()) {
                            //响应成功
                            List<com.haibin.calendarview.Calendar> schemes = new ArrayList<>();
                            // An empty or null opjson goes to the else branch, which sets an empty
                            // list and so clears every mark.
                            if (userDeviceCheckHisCountBean.getOpjson() != null && userDeviceCheckHisCountBean.getOpjson().size() > 0) {
                                for (int i = 0; i < userDeviceCheckHisCountBean.getOpjson().size(); i++) {
                                    UserDeviceCheckHisCountBean.CountBean tempCountbean = userDeviceCheckHisCountBean.getOpjson().get(i);
                                    int finishedTemp = tempCountbean.getFinishcount();
                                    int totalTemp = tempCountbean.getTotalcount();
                                    String tempdate = tempCountbean.getPlandate();
                                    // Days with a total count of 0 get no mark, and a finished
                                    // count above the total matches neither test below, so that
                                    // day is left unmarked too.
                                    if (totalTemp != 0) {
                                        // Complete day, e.g. 5 of 5 finished, is marked with
                                        // 0xFF00CC00 and "已完成"; 3 of 5 would fall through to the
                                        // next test.
                                        if (finishedTemp == totalTemp) {
                                            //已完成
                                            DayData tempDayData = new DayData();
                                            // plandate is expected as "yyyy-MM-dd"; a shorter
                                            // string or non-numeric part throws inside this
                                            // callback.
                                            String[] strs = tempdate.split("-");
                                            tempDayData.setYear(Integer.parseInt(strs[0]));
                                            tempDayData.setMonth(Integer.parseInt(strs[1]));
                                            tempDayData.setDay(Integer.parseInt(strs[2]));
                                            schemes.add(getSchemeCalendar(tempDayData.getYear(), tempDayData.getMonth(), tempDayData.getDay(), 0xFF00CC00, "已完成"));
                                        }

                                        // Incomplete day, e.g. 2 of 5 finished, is marked with
                                        // 0xFFFF9900 and "未完成".
                                        if (finishedTemp < totalTemp) {
                                            //未完成
                                            DayData tempDayData = new DayData();
                                            String[] strs = tempdate.split("-");
                                            tempDayData.setYear(Integer.parseInt(strs[0]));
                                            tempDayData.setMonth(Integer.parseInt(strs[1]));
                                            tempDayData.setDay(Integer.parseInt(strs[2]));
                                            schemes.add(getSchemeCalendar(tempDayData.getYear(), tempDayData.getMonth(), tempDayData.getDay(), 0xFFFF9900, "未完成"));
                                        }
                                    }

                                }
                                // The whole list is set in one call, replacing any marks from the
                                // previous month.
                                mCalendarView.setSchemeDate(schemes);
                            } else {
                                mCalendarView.setSchemeDate(schemes);
                            }
                        }

                    }


                    @Override
                    public void onFail(int statusCode, String msg) {
                        stopLoading();
                        showToast(msg);

                    }

                    @Override
                    public void onFinsh() {

                    }
                });


    }

    /**
     * 查询年内各月份巡检完成度
     */
    public void RequestGetMonthHaveData(String begin, String end, int flag) {

        // Same endpoint as the calendar request; the flag argument only picks this overload and is
        // not read.
        showLoading();
        EWayCommonHttpApi.requestDeviceCheckHistory(
                getActivity(), ewaytoken, loginid, mChosedCompanyId, mUserDeviceBean.getDeviceid(), begin, end,
                new OnCommonCallBack<UserDeviceCheckHisCountBean>() {
                    @Override
                    public void onSuccess(int statusCode, String msg, UserDeviceCheckHisCountBean userDeviceCheckHisCountBean) {
                        stopLoading();
                        // Requires optag plus a non-empty opjson; otherwise the toast below is
                        // shown and mList keeps whatever it held before.
                        if (userDeviceCheckHisCountBean.isOptag() && userDeviceCheckHisCountBean.getOpjson() != null && userDeviceCheckHisCountBean.getOpjson().size() > 0) {
                            //响应成功
                            mList.clear();
                            mList.addAll(userDeviceCheckHisCountBean.getOpjson());
                            mAdapter.notifyDataSetChanged();
                        } else {
                            // Shown both for an empty result and for optag false, and the grid is
                            // left unchanged.
                            showToast("无数据");
                        }

                    }

                    @Override
                    public void onFail(int statusCode, String msg) {
                        stopLoading();
                        // A failed request toasts the server message and leaves the grid
                        // unchanged.
                        showToast(msg);
                    }

                    @Override
                    public void onFinsh() {

                    }
                });


    }

    /**
     * 自定义需要标识的日期的数据结构
     */
    public static class DayData {
        private int year;
        private int month;
        private int day;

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
    }

    /**
     * Builds one marked day for setSchemeDate. The color given here is the day's single scheme
     * color, and text is its scheme label.
     */
    private com.haibin.calendarview.Calendar getSchemeCalendar(int year, int month, int day, int color, String text) {
        com.haibin.calendarview.Calendar calendar = new com.haibin.calendarview.Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        calendar.setSchemeColor(color);//如果单独标记颜色、则会使用这个颜色
        calendar.setScheme(text);
        // Adds one empty scheme and then two schemes with the fixed color 0xFF008800 to every
        // marked day, whatever its status.
        calendar.addScheme(new com.haibin.calendarview.Calendar.Scheme());
        calendar.addScheme(0xFF008800, "假");
        calendar.addScheme(0xFF008800, "节");
        return calendar;
    }

}
