/*
 * Shows the reading history of the meter whose id arrives in the fragment arguments, driven by a
 * month calendar. Each month change sets mNowTimeMonth, and RequestGetMonthHaveData asks which
 * days of that month have records and marks them through SetSchemeData. Each clicked day rebuilds
 * begin and end for that day, and RequestGetHistoryData reloads the list. Both requests also run
 * once from initViews. The clicked day is kept in the static mChosedDay, which the arrow buttons
 * reset before scrolling and onDestroy sets to null.
 */
package buiness.readdata.fragment;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import buiness.readdata.adapter.InstrumentHistoryIAdapter;
import buiness.readdata.bean.InstrumentGetHistoryData;
import buiness.readdata.bean.InstrumentHistoryDataListBean;
import buiness.readdata.bean.InstrumentHistoryHaveDataBean;
import buiness.readdata.net.ReadDataNetService;
import buiness.system.fragment.EWayBaseFragment;

import com.calrelio.R;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarView;

import common.util.TimeUtil;

import core.manager.UserManager;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class InstrumentHistoryFragment extends EWayBaseFragment implements View.OnClickListener, CalendarView.OnDateSelectedListener, CalendarView.OnMonthChangeListener {


    private ListView listview;

    private InstrumentHistoryIAdapter mInstrumentHistoryIAdapter;
    /**
     * Cleared and refilled only in place, because the adapter holds this same instance.
     */
    private List<InstrumentHistoryDataListBean.OpjsonBean> mList = new ArrayList<>();

    private String ewayToken;
    private String id;
    private String loginid;
    private TextView leftinfo;
    private RelativeLayout releft;
    private RelativeLayout reright;

    /**
     * onMonthChange writes it as the year, a dash and a two-digit month; it is the month sent with
     * the marked-days request.
     */
    private String mNowTimeMonth;//当前年月

    /**
     * Static, so one value is shared by all instances: a click stores calendar.toString(), the
     * arrows reset it to "", and onDestroy sets it to null, so any reader must handle all three.
     */
    public static String mChosedDay = "";

    //开始时间:yyyy-MM-dd 00:00:00
    private String begin = "";
    //结束时间:yyyy-MM-dd 23:59:59
    private String end = "";

    @Override
    protected int getContainerView() {
        return R.layout.instrument_readhistory_layout;
    }

    @Override
    protected void initViews(View paramView) {
        // getArguments() must be non-null; the default is the field itself, which is null on a new
        // instance, so a missing "id" sends a null meter id.
        id = getArguments().getString("id", id);

        ewayToken = UserManager.getInstance().getUserToken();
        loginid = UserManager.getInstance().getUserInfo().getLoginid();


        listview = paramView.findViewById(R.id.listview);
        leftinfo = paramView.findViewById(R.id.leftinfo);
        releft = paramView.findViewById(R.id.releft);
        reright = paramView.findViewById(R.id.reright);
        releft.setOnClickListener(this);
        reright.setOnClickListener(this);

        mInstrumentHistoryIAdapter = new InstrumentHistoryIAdapter(getActivity(), mList);
        listview.setAdapter(mInstrumentHistoryIAdapter);


        mCalendarView = paramView.findViewById(R.id.calendarView);
        mCalendarView.setOnDateSelectedListener(this);
        mCalendarView.setOnMonthChangeListener(this);


        // Takes the first day range and month from TimeUtil with offset 0, then fires both
        // requests independently, so their callbacks can arrive in either order.
        begin = TimeUtil.getDayNumV2(0) + " 00:00:00";
        end = TimeUtil.getDayNumV2(0) + " 23:59:59";
        leftinfo.setText(TimeUtil.getMonthNum(0));
        mNowTimeMonth = TimeUtil.getMonthNumV3(0);
        RequestGetMonthHaveData();
        RequestGetHistoryData();

    }

    @Override
    public void onMonthChange(int year, int month) {
        // The previous day's rows are cleared here, and only the marks are refetched, so the list
        // stays empty until a day is clicked.
        mList.clear();
        mInstrumentHistoryIAdapter.notifyDataSetChanged();
        leftinfo.setText(year + "年" + month + "月");

        // Pads one-digit months: month 3 gives "-03" and month 11 gives "-11".
        if (month > 9) {
            mNowTimeMonth = year + "-" + month;
        } else {
            mNowTimeMonth = year + "-0" + month;
        }

        RequestGetMonthHaveData();

    }


    @Override
    public void onDateSelected(Calendar calendar, boolean isClick) {
        // Calls with isClick false are ignored, so only clicks reload the list.
        if (isClick) {

            String monthStr = "";
            // Month and day are padded the same way, so day 7 of month 3 gives "-03-07 00:00:00"
            // as the start and "-03-07 23:59:59" as the end.
            if (calendar.getMonth() > 9) {
                monthStr = "" + calendar.getMonth();
            } else {
                monthStr = "0" + calendar.getMonth();
            }
            String datStr = "";
            if (calendar.getDay() > 9) {
                datStr = "" + calendar.getDay();
            } else {
                datStr = "0" + calendar.getDay();
            }


            mChosedDay = calendar.toString();
            begin = calendar.getYear() + "-" + monthStr + "-" + datStr + " 00:00:00";
            end = calendar.getYear() + "-" + monthStr + "-" + datStr + " 23:59:59";

            RequestGetHistoryData();

        }

    }

    @Override
    public void onDestroy() {
        mChosedDay = null;
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.releft:
                mChosedDay = "";
                // The arrows reset mChosedDay before scrolling, so no clicked day stays recorded
                // after leaving the month.
                mCalendarView.scrollToPre();
                break;
            case R.id.reright:
                mChosedDay = "";
                mCalendarView.scrollToNext();
                break;
            default:
                break;
        }
    }

    @Override
    public String getHeaderTitle() {
        return "历史记录";
    }


    /**
     * Sends the meter id with begin and end; the loader is shown before the call and hidden first
     * thing in both callbacks.
     */
    void RequestGetHistoryData() {
        InstrumentGetHistoryData upbean = new InstrumentGetHistoryData();
        upbean.setMeterId(id);
        upbean.setBegin(begin);
        upbean.setEnd(end);

        showLoading();
        final Call<InstrumentHistoryDataListBean> call = ReadDataNetService.getRequestGetHistoryReadDataAPI().getData(ewayToken, loginid, mBasecompanyid, mBaseversionname, upbean);
        call.enqueue(new Callback<InstrumentHistoryDataListBean>() {
            @Override
            public void onResponse(Call<InstrumentHistoryDataListBean> call, Response<InstrumentHistoryDataListBean> response) {
                stopLoading();
                final InstrumentHistoryDataListBean bean = response.body();
                if (bean != null) {
                    if (bean.isOptag()) {

                        // A null or empty result clears the list and shows a no-data message
                        // instead of keeping the previous day's rows.
                        if (bean.getOpjson() != null && bean.getOpjson().size() > 0) {
                            mList.clear();
                            mInstrumentHistoryIAdapter.notifyDataSetChanged();
                            mList.addAll(bean.getOpjson());
                            mInstrumentHistoryIAdapter.notifyDataSetChanged();
                        } else {
                            mList.clear();
                            mInstrumentHistoryIAdapter.notifyDataSetChanged();
                            showToast("没有数据");
                        }
                    } else {
                        // When optag is false, the list is left as it is and only the server
                        // message is shown.
                        showToast(bean.getOpmsg());
                    }
                }
            }

            @Override
            public void onFailure(Call<InstrumentHistoryDataListBean> call, Throwable t) {
                // A failure hides the loader, clears the list and shows a message.
                stopLoading();
                mList.clear();
                mInstrumentHistoryIAdapter.notifyDataSetChanged();
                showToast("连接错误，请稍后重试");
            }
        });

    }

    /**
     * Asks for the days of mNowTimeMonth that have records for this meter; a failure keeps the
     * current marks and only shows a message.
     */
    void RequestGetMonthHaveData() {
        final Call<InstrumentHistoryHaveDataBean> call = ReadDataNetService.getRequestGetHaveHistoryDataAPI().getData(ewayToken, loginid, mBasecompanyid, mBaseversionname, id, mNowTimeMonth);
        call.enqueue(new Callback<InstrumentHistoryHaveDataBean>() {
            @Override
            public void onResponse(Call<InstrumentHistoryHaveDataBean> call, Response<InstrumentHistoryHaveDataBean> response) {

                if (response != null) {
                    InstrumentHistoryHaveDataBean temp = response.body();

                    List<DayData> mmlist = new ArrayList<>();

                    // Any unusable answer still calls SetSchemeData with an empty list, which
                    // removes the marks left from the previous month.
                    if (temp != null && temp.isOptag() && temp.getOpjson() != null && temp.getOpjson().size()>0) {
                        List<String> opjson = temp.getOpjson();
                        for (int i = 0; i < opjson.size(); i++) {
                            DayData tempDayData = new DayData();
                            // Each entry is split on "-" and its first three parts are parsed as
                            // year, month and day, so "05" parses to 5.
                            String[] strs = opjson.get(i).split("-");

                            tempDayData.setYear(Integer.parseInt(strs[0]));
                            tempDayData.setMonth(Integer.parseInt(strs[1]));
                            tempDayData.setDay(Integer.parseInt(strs[2]));
                            mmlist.add(tempDayData);
                        }
                        SetSchemeData(mmlist);//动态设置当月有数据的日期和标记
                    }else
                    {
                        SetSchemeData(mmlist);
                    }

                }
            }

            @Override
            public void onFailure(Call<InstrumentHistoryHaveDataBean> call, Throwable t) {
                showToast("连接错误，请稍后重试");
            }
        });

    }


    /**
     * Replaces every mark on the calendar with one per entry; a null or empty list leaves no marks
     * at all.
     */
    protected void SetSchemeData(List<DayData> mmlist) {
        List<com.haibin.calendarview.Calendar> schemes = new ArrayList<>();

        if (mmlist != null) {
            for (int i = 0; i < mmlist.size(); i++) {
                schemes.add(getSchemeCalendar(mmlist.get(i).getYear(), mmlist.get(i).getMonth(), mmlist.get(i).getDay(), 0xffdf1356, "抄"));
            }
        }
        mCalendarView.setSchemeDate(schemes);
    }

    /**
     * Besides the given color and text, each marker gets one empty Scheme and two more schemes
     * with a fixed color and fixed texts.
     */
    private Calendar getSchemeCalendar(int year, int month, int day, int color, String text) {
        Calendar calendar = new Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        calendar.setSchemeColor(color);
        calendar.setScheme(text);
        calendar.addScheme(new Calendar.Scheme());
        calendar.addScheme(0xff008800, "假");
        calendar.addScheme(0xff008800, "节");
        return calendar;
    }


    /**
     * Assigned in initViews before its listeners are set and before the first request is sent.
     */
    private CalendarView mCalendarView;


    /**
     * Plain holder for one parsed day, used here to carry year, month and day into SetSchemeData.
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

}
