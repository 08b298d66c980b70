/*
 * Lets the user narrow the repair order list by date range, one repairer and one order speciality,
 * then hands the choice back and closes the activity. initViews binds the views, builds the
 * speciality list from the logged-in user's device types and requests the repairer list. Both
 * lists hold "label=id" strings, each led by an all entry. Tapping a row header swaps which list
 * the single shared adapter shows, and the adapter records checked positions in one map per list.
 * On confirm the date range is saved to preferences, the chosen ids are posted on the event bus as
 * a filter or an empty-filter event, and the activity finishes.
 */
package buiness.repair.frament;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import buiness.repair.adapter.RepairFilterAdapter;
import buiness.repair.model.bean.RepairPeoplesDetailBean;
import buiness.system.fragment.EWayBaseFragment;
import buiness.system.model.callback.OnCommonCallBack;
import buiness.system.widget.widget.DatePickDialog;
import buiness.system.widget.widget.OnSureLisener;
import buiness.system.widget.widget.bean.DateType;
import buiness.user.repair.model.bean.RepairFilterEvent;

import com.ec.asynchttp.event.ManagedEventBus;
import com.calrelio.R;

import common.util.AllCommonSpUtil;

import core.bean.EmptyOrderFilterEvent;
import core.manager.UserManager;
import core.net.EWayCommonHttpApi;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 维修工单筛选页面：按时间、维修员、工单专业筛选
 */
public class RepairFilterFragment extends EWayBaseFragment implements View.OnClickListener {

    private Button mbtReset;
    private Button btOK;
    private TextView msg_tv;
    private TextView clearFilter;
    private ImageView ivRight2, ivRight3, ivRight4;
    private LinearLayout llChoseDate;
    private RelativeLayout relative2, relative3, relative4;
    private TextView tvMan;
    private ListView listview;
    /**
     * Shared by both lists: setFlag and setMlist switch what it shows, and
     * getIsCheckMap3/getIsCheckMap4 hold checked positions that index mlistMan and mListMajor
     * respectively.
     */
    private RepairFilterAdapter mRepairFilterAdapter;

    /**
     * Empty list given to the adapter at start, so the list area shows nothing until relative3 or
     * relative4 is tapped.
     */
    private List<String> mlist = new ArrayList<>();
    private String ewayToken;
    private String loginid;
    /**
     * Filled by requestPeoples with "employeename=employeeid" strings after a leading "全部=". It
     * stays empty if the request fails or returns no rows, and then the repairer section lists
     * nothing.
     */
    private List<String> mlistMan = new ArrayList<>();
    /**
     * Holds "typename=devicetypeid" strings after the leading "全部=" entry added in initViews.
     */
    private List<String> mListMajor = new ArrayList<>();//所有的types

    /**
     * Initial adapter flag used before any section is chosen; onClick replaces it with "3" or "4".
     */
    private String mFlag = "-1";
    /**
     * The button text is the only store of the chosen date: it is empty or a "yyyy-MM-dd" string
     * set by showPicTimeDialog, and btOK reads it back as the filter value.
     */
    private Button btChoseStartTime;//开始时间
    private Button btChoseEndTime;//结束时间


    private ImageView return_iv;
    private TextView tvClearTime;

    @Override
    protected int getContainerView() {
        return R.layout.eway_repair_filter;
    }

    @Override
    protected void initViews(View paramView) {
        // Token and login id are cached here for requestPeoples; getUserInfo must already return a
        // user at this point.
        ewayToken = UserManager.getInstance().getUserToken();
        loginid = UserManager.getInstance().getUserInfo().getLoginid();

        return_iv = (ImageView) paramView.findViewById(R.id.return_iv);
        mbtReset = (Button) paramView.findViewById(R.id.mbtReset);
        btOK = (Button) paramView.findViewById(R.id.btOK);
        msg_tv = (TextView) paramView.findViewById(R.id.msg_tv);
        clearFilter = (TextView) paramView.findViewById(R.id.clearFilter);
        ivRight2 = (ImageView) paramView.findViewById(R.id.ivRight2);
        ivRight3 = (ImageView) paramView.findViewById(R.id.ivRight3);
        ivRight4 = (ImageView) paramView.findViewById(R.id.ivRight4);
        relative2 = (RelativeLayout) paramView.findViewById(R.id.relative2);
        relative3 = (RelativeLayout) paramView.findViewById(R.id.relative3);
        relative4 = (RelativeLayout) paramView.findViewById(R.id.relative4);
        tvMan = (TextView) paramView.findViewById(R.id.tvMan);
        listview = (ListView) paramView.findViewById(R.id.listview);
        btChoseStartTime = (Button) paramView.findViewById(R.id.btChoseStartTime);
        btChoseEndTime = (Button) paramView.findViewById(R.id.btChoseEndTime);
        tvClearTime = (TextView) paramView.findViewById(R.id.tvClearTime);
        llChoseDate = (LinearLayout) paramView.findViewById(R.id.llChoseDate);

        tvMan.setText("维修员");
        // The adapter is created before requestPeoples runs, because the success callback calls
        // notifyDataSetChanged on it.
        mRepairFilterAdapter = new RepairFilterAdapter(getActivity(), mFlag, mlist);
        listview.setAdapter(mRepairFilterAdapter);
        msg_tv.setText("筛选");
        clearFilter.setVisibility(View.VISIBLE);

        relative2.setOnClickListener(this);
        relative3.setOnClickListener(this);
        relative4.setOnClickListener(this);
        return_iv.setOnClickListener(this);
        clearFilter.setOnClickListener(this);
        mbtReset.setOnClickListener(this);
        btOK.setOnClickListener(this);
        btChoseStartTime.setOnClickListener(this);
        btChoseEndTime.setOnClickListener(this);
        tvClearTime.setOnClickListener(this);
        //不区分设备类型给一个默认为全部的type
        mListMajor.add("全部=");
        // Device types are appended only when the list is non-null and non-empty; otherwise the
        // speciality list holds just the all entry.
        if (UserManager.getInstance().getUserInfo().getDevicetypelist() != null && UserManager.getInstance().getUserInfo().getDevicetypelist().size() > 0) {
            for (int i = 0; i < UserManager.getInstance().getUserInfo().getDevicetypelist().size(); i++) {
                mListMajor.add(UserManager.getInstance().getUserInfo().getDevicetypelist().get(i).getTypename() + "=" + UserManager.getInstance().getUserInfo().getDevicetypelist()
                        .get(i)
                        .getDevicetypeid());
            }
        }
        requestPeoples();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    private void requestPeoples() {
        showLoading();
        EWayCommonHttpApi.requestPeoplesList(getActivity(), ewayToken, loginid, null, new OnCommonCallBack<RepairPeoplesDetailBean>() {
            @Override
            public void onSuccess(int statusCode, String msg, RepairPeoplesDetailBean t) {
                stopLoading();
                // Returns before touching the list when the fragment is detached, the activity is
                // finishing, or no rows came back; in the last case mlistMan gets no all entry
                // either.
                if (!isAdded() || getActivity().isFinishing() || t.getOpjson() == null || t.getOpjson().size() == 0) {
                    return;
                }
                mlistMan.add("全部=");
                for (int i = 0; i < t.getOpjson().size(); i++) {
                    mlistMan.add(t.getOpjson().get(i).getEmployeename() + "=" + t.getOpjson().get(i).getEmployeeid());
                }
                // The adapter may already be showing mlistMan, so it is refreshed to pick up the
                // new rows.
                mRepairFilterAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFinsh() {
                // Loading is stopped in onSuccess, onFinsh and onFail alike, so the indicator is
                // dismissed whichever callback arrives.
                stopLoading();
            }

            @Override
            public void onFail(int statusCode, String msg) {
                stopLoading();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //时间筛选
            case R.id.relative2:
                // Date section: marks its row, shows the date panel and hides the list; the
                // checked selections in both maps are left as they are.
                ivRight2.setVisibility(View.VISIBLE);
                ivRight3.setVisibility(View.GONE);
                ivRight4.setVisibility(View.GONE);
                llChoseDate.setVisibility(View.VISIBLE);
                listview.setVisibility(View.GONE);
                break;
            //维修员
            case R.id.relative3:
                ivRight3.setVisibility(View.VISIBLE);
                ivRight2.setVisibility(View.GONE);
                ivRight4.setVisibility(View.GONE);
                // Flag "3" with mlistMan makes the adapter record checks in map 3, whose keys btOK
                // later uses as positions in mlistMan.
                mRepairFilterAdapter.setFlag("3");
                mRepairFilterAdapter.setMlist(mlistMan);
                mRepairFilterAdapter.notifyDataSetChanged();
                llChoseDate.setVisibility(View.GONE);
                listview.setVisibility(View.VISIBLE);
                break;
            //选择开始/结束时间
            case R.id.btChoseStartTime:
                showPicTimeDialog(0);
                break;
            case R.id.btChoseEndTime:
                showPicTimeDialog(1);
                break;
            case R.id.tvClearTime://置空
                // Clears only the two dates; the checked repairer and speciality remain.
                btChoseStartTime.setText("");
                btChoseEndTime.setText("");
                break;
            //重置
            case R.id.mbtReset://与右上角清除按钮效果一样

            case R.id.clearFilter:
                btChoseStartTime.setText("");
                btChoseEndTime.setText("");
                // Both maps are cleared whichever list is visible, so btOK then finds no repairer
                // and no speciality. Nothing is written to preferences until confirm.
                mRepairFilterAdapter.getIsCheckMap3().clear();
                mRepairFilterAdapter.getIsCheckMap4().clear();
                mRepairFilterAdapter.notifyDataSetChanged();
                Toast.makeText(getActivity(), "已清除筛选数据", Toast.LENGTH_SHORT).show();
                break;
            //返回图标
            case R.id.return_iv:
                // Back pops this fragment when the back stack has entries, otherwise finishes the
                // activity; no filter event is posted on either path.
                if (getFragmentManager().getBackStackEntryCount() > 0) {
                    getFragmentManager().popBackStackImmediate();
                    return;
                }
                getActivity().finish();
                break;
            //工单专业
            case R.id.relative4:
                ivRight3.setVisibility(View.GONE);
                ivRight2.setVisibility(View.GONE);
                ivRight4.setVisibility(View.VISIBLE);
                // Flag "4" with mListMajor makes the adapter record checks in map 4, whose keys
                // index mListMajor.
                mRepairFilterAdapter.setFlag("4");
                mRepairFilterAdapter.setMlist(mListMajor);
                mRepairFilterAdapter.notifyDataSetChanged();
                llChoseDate.setVisibility(View.GONE);
                listview.setVisibility(View.VISIBLE);
                break;
            //确定按钮
            case R.id.btOK:
                // 获取选择的时间
                String  tempbegindate  = "";
                String  tempenddate    = "";
                // An empty button text means no date was chosen, and the temp value stays empty.
                if (!TextUtils.isEmpty(btChoseStartTime.getText().toString())) {
                    tempbegindate = btChoseStartTime.getText().toString();
                }
                if (!TextUtils.isEmpty(btChoseEndTime.getText().toString())) {
                    tempenddate = btChoseEndTime.getText().toString();
                }
                // Exactly one date set: a toast is shown and the method returns, so nothing is
                // saved and the page stays open.
                if (!TextUtils.isEmpty(tempbegindate) && TextUtils.isEmpty(tempenddate)) {
                    showToast("请选择结束时间");
                    return;
                }
                if (!TextUtils.isEmpty(tempenddate) && TextUtils.isEmpty(tempbegindate)) {
                    showToast("请选择开始时间");
                    return;
                }
                // With both dates the saved value is "start 00:00:00=end 23:59:59", so the whole
                // end day is included. With neither, "timerange" is overwritten with an empty
                // string, dropping any range saved before.
                if (!TextUtils.isEmpty(tempbegindate) && !TextUtils.isEmpty(tempenddate)) {
                    //保存时间选择数据
                    AllCommonSpUtil.saveRepairListFilterInfo(getActivity(), "timerange", tempbegindate + " 00:00:00="+ tempenddate+" 23:59:59");
                } else {
                    //选择空 清空
                    AllCommonSpUtil.saveRepairListFilterInfo(getActivity(), "timerange", "");
                }

                //过滤维修员
                String                 tempCreateman = "";
                String                 tempTypeid    = "";
                Map<Integer, Boolean>  temp3         = mRepairFilterAdapter.getIsCheckMap3();
                Map<Integer, Boolean>  temp4         = mRepairFilterAdapter.getIsCheckMap4();
                Set<Map.Entry<Integer, Boolean>> entries;
                // A value is read only when exactly one position is checked; with none or more
                // than one the repairer stays empty, meaning no filter. The entry's key is used,
                // and its Boolean value is not read.
                if (temp3.size() > 0 && temp3.size() == 1) {
                    entries = temp3.entrySet();
                    for (Iterator<Map.Entry<Integer, Boolean>> iterator = entries.iterator(); iterator.hasNext(); ) {
                        Map.Entry<Integer, Boolean> next = iterator.next();
                        int temposition = next.getKey();
                        tempCreateman = mlistMan.get(temposition);
                    }
                }
                //工单专业过滤
                if (temp4.size() > 0 && temp4.size() == 1) {
                    // Same rule for the speciality: exactly one checked position, whose key
                    // indexes mListMajor.
                    entries = temp4.entrySet();
                    for (Iterator<Map.Entry<Integer, Boolean>> iterator = entries.iterator(); iterator.hasNext(); ) {
                        Map.Entry<Integer, Boolean> next = iterator.next();
                        int temposition = next.getKey();
                        tempTypeid = mListMajor.get(temposition);

                    }
                }
                // The id after "=" is kept, e.g. "name=12" gives "12". For "全部=" the split drops
                // the trailing empty part, leaving length 1, so the value becomes empty and means
                // no filter. A label containing "=" also gives a length other than 2 and an empty
                // value.
                if (!TextUtils.isEmpty(tempCreateman)) {
                    String[] temparr = tempCreateman.split("=");
                    if (temparr.length == 2) {
                        tempCreateman = temparr[1];
                    } else {
                        tempCreateman = "";
                    }
                }
                if (!TextUtils.isEmpty(tempTypeid)) {
                    String[] temparr = tempTypeid.split("=");
                    if (temparr.length == 2) {
                        tempTypeid = temparr[1];
                    } else {
                        tempTypeid = "";
                    }
                }

                /**
                 *  如果创建人 类型 时间都为空 就发送空筛选事件
                 *   否则发送筛选事件
                 */
                boolean isEmptyTime = false;
                // Validation above has already returned when only one date is set, so here both or
                // neither are present.
                if (TextUtils.isEmpty(tempbegindate) || TextUtils.isEmpty(tempenddate)) {
                    isEmptyTime = true;
                }
                if (TextUtils.isEmpty(tempCreateman) && TextUtils.isEmpty(tempTypeid) && isEmptyTime) {
                    EmptyOrderFilterEvent      tempEvent = new EmptyOrderFilterEvent();
                    ManagedEventBus.getInstance().post(tempEvent);
                } else {
                    // The date range is not carried by the event, only by the saved "timerange"
                    // preference, and companyids is always empty. A date-only filter therefore
                    // posts this event with empty createman and typeid.
                    RepairFilterEvent tempevent = new RepairFilterEvent();
                    tempevent.setCompanyids("");
                    tempevent.setCreateman(tempCreateman);
                    tempevent.setTypeid(tempTypeid);
                    ManagedEventBus.getInstance().post(tempevent);
                }
                // The activity finishes after either event. Only the date range persists past this
                // point; the checked positions do not.
                getActivity().finish();

                break;

            default:
                break;
        }
    }


    /**
     * 选择时间弹窗，flag 为 0 选开始时间，为 1 选结束时间
     */
    public void showPicTimeDialog(final int flag) {
        DatePickDialog dialog = new DatePickDialog(getActivity());
        //设置上下年分限制
        dialog.setYearLimt(30);
        //设置标题
        dialog.setTitle("选择时间");
        //设置类型
        dialog.setType(DateType.TYPE_YMD);
        //设置消息体的显示格式，日期格式
        dialog.setMessageFormat("yyyy-MM-dd");
        //设置选择回调
        dialog.setOnChangeLisener(null);
        //设置点击确定按钮回调
        dialog.setOnSureLisener(new OnSureLisener() {
            @Override
            public void onSure(Date date) {
                // The pick is formatted with the same pattern the buttons hold and the parses
                // below expect.
                String timeTemp = new SimpleDateFormat("yyyy-MM-dd").format(date);
                if (1 == flag) {
                    // An end date cannot be picked before a start date exists.
                    if (TextUtils.isEmpty(btChoseStartTime.getText())) {
                        showToast("请先选择开始时间");
                        return;
                    }
                    SimpleDateFormat dateForma = null;
                    Date dateStartTemp = null;
                    long startTemp = 0;
                    try {
                        dateForma = new SimpleDateFormat("yyyy-MM-dd");
                        String timebegin = btChoseStartTime.getText().toString();
                        dateStartTemp = dateForma.parse(timebegin);
                        startTemp = dateStartTemp.getTime();
                        // The end must be strictly later than the start, so picking the same day
                        // is rejected. If parsing the start text fails, the exception is swallowed
                        // and the end date is set anyway.
                        if (date.getTime() <= startTemp) {
                            showToast("结束时间应大于开始时间");
                            return;
                        }
                    } catch (ParseException e) {
                    }
                }
                // A new start is rejected only if it is after the end, because after() is strict;
                // a start equal to the end passes here, though picking an end equal to the start
                // is rejected above.
                if (flag == 0) {
                    if (!TextUtils.isEmpty(btChoseEndTime.getText())) {
                        try {
                            SimpleDateFormat dateForma = new SimpleDateFormat("yyyy-MM-dd");
                            if (dateForma.parse(timeTemp).after(dateForma.parse(btChoseEndTime.getText().toString()))) {
                                showToast("结束时间应大于开始时间");
                                return;
                            }
                        } catch (ParseException e) {
                        }
                    }
                    // The button text changes only after the checks pass, so a rejected pick
                    // leaves the earlier date in place.
                    btChoseStartTime.setText(timeTemp);
                } else {
                    btChoseEndTime.setText(timeTemp);
                }
            }
        });
        dialog.show();

    }


}
