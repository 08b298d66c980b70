/*
 * Builds a filter screen for a check list and hands the chosen filter back to the list screen
 * through the event bus. There are three tabs: a type list loaded from the server, a major list
 * built from the logged-in user's device types, and a start/end date pair picked in dialogs. Users
 * of type 1402 can also pick units from a company tree, which is fetched here and returned as
 * comma-joined ids in `companyids`. Both lists hold "name=value" strings, and the adapter records
 * checked rows per tab by position. Pressing OK stores the date range in shared preferences, turns
 * the single checked row of each list into its value, posts either an empty-filter event or a
 * `CheckFilterEvent`, and finishes the activity.
 */
package buiness.check.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import buiness.check.adapter.CheckFilterAdapter;
import buiness.check.model.bean.CheckTypeDataListBean;
import buiness.check.model.callback.CheckFilterEvent;
import buiness.check.net.CheckHttpApi;
import buiness.readdata.bean.CompanyNodeTreeBean;
import buiness.readdata.bean.InstrumentChosedCompanyOrRegionEvent;
import buiness.readdata.fragment.ChoseCompanyTreeFragment;
import buiness.readdata.net.ReadDataNetService;
import buiness.system.activity.CommonFragmentActivity;
import buiness.system.fragment.EWayBaseFragment;
import buiness.system.model.callback.OnCommonCallBack;
import buiness.system.widget.widget.DatePickDialog;
import buiness.system.widget.widget.OnSureLisener;
import buiness.system.widget.widget.bean.DateType;

import com.alibaba.fastjson.JSON;
import com.ec.asynchttp.event.ManagedEventBus;
import com.calrelio.R;

import common.util.AllCommonSpUtil;

import core.bean.EmptyOrderFilterEvent;
import core.manager.UserManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

/**
 * The adapter serves both lists: flag "2" pairs with `mlistType` and check map 2, and flag "3"
 * pairs with `mlistMajor` and check map 3.
 */
public class CheckFilterFragment extends EWayBaseFragment implements View.OnClickListener {

    private TextView msg_tv;
    private TextView clearFilter;
    private ImageView return_iv;
    private RelativeLayout relative2;
    private RelativeLayout relative3;
    private RelativeLayout relativeTime;
    private ImageView ivRight2;
    private ImageView ivRight3;
    private ImageView ivRightTime;
    private Button mbtReset;
    private Button btOK;
    private ListView listview;
    private LinearLayout llChoseUnit;//选择单位
    private TextView tvNumTotal;               //单位数量条数
    private CompanyNodeTreeBean mCompanyNodeTreeBean;
    private CheckFilterAdapter mCheckFilterAdapter;//适配器
    /**
     * This value is passed to the adapter constructor, so the type tab ("2") is the tab shown
     * first.
     */
    private String mFlag = "2";//默认选中type
    private String ewayToken;
    private String loginid;
    private int userType;//用户类型
    /**
     * Holds the unit total from the company tree and is written back into `tvNumTotal` on reset;
     * it stays null until the tree arrives and is never set for 1401 users, who skip that request.
     */
    private String totalUnitNum;

    private Button btChoseStartTime;//选择的开始时间
    private Button btChoseEndTime;//选择的结束时间
    private TextView tvClearTime;
    private LinearLayout llChoseDate;
    /**
     * An empty string means no unit filter. Reset clears it and `onEventMainThread` replaces it.
     */
    private String companyids = "";//逗号分隔的单位id

    /**
     * Row 0 is "全部=". Splitting it on "=" drops the trailing empty part and yields a single
     * element, so choosing it resolves to an empty type, meaning no filter.
     */
    private List<String> mlistType = new ArrayList<String>();
    /**
     * Filled once in `initData` and never refreshed, so it shows the device types known at login.
     */
    private List<String> mlistMajor = new ArrayList<String>();

    @Override
    protected int getContainerView() {
        return R.layout.eway_check_filter;
    }

    @Override
    protected void initViews(View view) {
        // Views must be bound first, because the user-type branch and both requests below write
        // into them.
        findViewById(view);

        // The token and login id are read before the requests that send them.
        ewayToken = UserManager.getInstance().getUserToken();
        loginid = UserManager.getInstance().getUserInfo().getLoginid();
        userType = UserManager.getInstance().getUserInfo().getUsertype();
        // For any user type other than 1401 or 1402, the unit row keeps its layout default and no
        // company tree is requested.
        if (1401 == userType) {//不显示单位筛选
            llChoseUnit.setVisibility(View.GONE);
        } else if (1402 == userType) {//显示单位筛选
            llChoseUnit.setVisibility(View.VISIBLE);
            RequestGetCompanyTree();//请求单位数据
        }
        msg_tv.setText("筛选");
        clearFilter.setVisibility(View.VISIBLE);
        relative2.setOnClickListener(this);
        relative3.setOnClickListener(this);
        return_iv.setOnClickListener(this);
        clearFilter.setOnClickListener(this);
        relativeTime.setOnClickListener(this);

        mbtReset.setOnClickListener(this);
        btOK.setOnClickListener(this);
        llChoseUnit.setOnClickListener(this);

        btChoseStartTime.setOnClickListener(this);
        btChoseEndTime.setOnClickListener(this);
        tvClearTime.setOnClickListener(this);

        // `initData` must run before `requestCheckTypeData`, because that request's success
        // callback uses `mCheckFilterAdapter`.
        initData();
        requestCheckTypeData();

        // Registration lets `onEventMainThread` receive the units chosen on the company tree
        // screen; `onDestroy` undoes it.
        ManagedEventBus.getInstance().register(this);
    }

    //请求公司树数据
    void RequestGetCompanyTree() {
        // The call is asynchronous, so `mCompanyNodeTreeBean` stays null until a successful
        // response. Because failures are ignored, tapping the unit row before then only shows a
        // toast.
        Call<CompanyNodeTreeBean> call = ReadDataNetService.getRequestGetCompanyNodeTreeAPI().getData(ewayToken, loginid, mBasecompanyid, mBaseversionname, "0");
        call.enqueue(new retrofit2.Callback<CompanyNodeTreeBean>() {
            @Override
            public void onResponse(Call<CompanyNodeTreeBean> call, Response<CompanyNodeTreeBean> response) {
                if (null != response && null != response.body()) {
                    mCompanyNodeTreeBean = response.body();
                    // The tree is stored even when `isOptag` is false, but the total is shown and
                    // kept only when it is true.
                    if (mCompanyNodeTreeBean.isOptag()) {
                        tvNumTotal.setText(mCompanyNodeTreeBean.getOpjson().getTotal() + "");
                        totalUnitNum = mCompanyNodeTreeBean.getOpjson().getTotal();
                    }
                }
            }

            @Override
            public void onFailure(Call<CompanyNodeTreeBean> call, Throwable t) {

            }
        });
    }

    /**
     * Every view used later is looked up here, so a view id missing from the layout surfaces as a
     * null when that view is first used.
     */
    public void findViewById(View view) {
        return_iv = (ImageView) view.findViewById(R.id.return_iv);
        mbtReset = (Button) view.findViewById(R.id.mbtReset);
        btOK = (Button) view.findViewById(R.id.btOK);
        msg_tv = (TextView) view.findViewById(R.id.msg_tv);
        clearFilter = (TextView) view.findViewById(R.id.clearFilter);
        ivRight2 = (ImageView) view.findViewById(R.id.ivRight2);
        ivRight3 = (ImageView) view.findViewById(R.id.ivRight3);
        ivRightTime = (ImageView) view.findViewById(R.id.ivRightTime);
        relative2 = (RelativeLayout) view.findViewById(R.id.relative2);
        relative3 = (RelativeLayout) view.findViewById(R.id.relative3);
        relativeTime = (RelativeLayout) view.findViewById(R.id.relativeTime);
        listview = (ListView) view.findViewById(R.id.listview);
        llChoseUnit = (LinearLayout) view.findViewById(R.id.llChoseUnit);
        tvNumTotal = (TextView) view.findViewById(R.id.tvNumTotal);

        btChoseStartTime = (Button) view.findViewById(R.id.btChoseStartTime);
        btChoseEndTime = (Button) view.findViewById(R.id.btChoseEndTime);
        tvClearTime = (TextView) view.findViewById(R.id.tvClearTime);
        llChoseDate = (LinearLayout) view.findViewById(R.id.llChoseDate);
    }

    @Override
    public void onDestroy() {
        // Unregistering before `super.onDestroy()` stops further bus deliveries to a fragment
        // whose views are going away.
        ManagedEventBus.getInstance().unregister(this);
        super.onDestroy();
    }

    /**
     * Rebuilds `companyids` from the chosen ids and shows how many there are. For example,
     * ["12","15","20"] becomes "12,15,20" with "3" shown. An empty list leaves `companyids` empty,
     * which reads as no unit filter.
     */
    public void onEventMainThread(InstrumentChosedCompanyOrRegionEvent event) {
        if (event == null) {
            return;
        }

        tvNumTotal.setText(event.getChosedids().size() + "");

        StringBuilder sb = new StringBuilder();
        if (event.getChosedids() != null && event.getChosedids().size() > 0) {//变更选择的单位记录
            List<String> dataTemp = event.getChosedids();
            for (int i = 0; i < dataTemp.size(); i++) {
                // The last id gets no trailing comma.
                if (i == dataTemp.size() - 1) {
                    sb.append(dataTemp.get(i));
                } else {
                    sb.append(dataTemp.get(i) + ",");
                }
            }
        }

        companyids = sb.toString();
    }

    /***
     * 获得类型数据
     */
    private void requestCheckTypeData() {
        // Paired with `stopLoading` in `onFinsh`, which runs after success and after failure.
        showLoading();
        CheckHttpApi.requestCheckTypeDataList(getActivity(), ewayToken, loginid, "39", new OnCommonCallBack<CheckTypeDataListBean>() {
            @Override
            public void onSuccess(int statusCode, String msg, CheckTypeDataListBean t) {
                // The response can arrive after the user has left, so views are touched only while
                // the fragment is attached and its activity is not finishing.
                if (CheckFilterFragment.this.isAdded() && !CheckFilterFragment.this.getActivity().isFinishing()) {
                    // With no types returned, the list keeps its current contents.
                    if (t.getOpjson() == null || t.getOpjson().size() == 0) {
                        showToast("保养类型没有数据");
                        return;
                    }
                    // Clearing and re-adding "全部=" at index 0 keeps adapter positions equal to
                    // `mlistType` indexes, and the OK handler relies on that.
                    mlistType.clear();
                    mlistType.add("全部=");
                    for (int i = 0; i < t.getOpjson().size(); i++) {
                        mlistType.add(t.getOpjson().get(i).getCodename() + "=" + t.getOpjson().get(i).getCodevalue());
                    }
                    // This loads the type list into the adapter whichever tab is selected at that
                    // moment.
                    mCheckFilterAdapter.setMlist(mlistType);
                    mCheckFilterAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFail(int statusCode, String msg) {
                showToast(msg);
            }

            @Override
            public void onFinsh() {
                stopLoading();
            }
        });
    }


    private void initData() {
        // The adapter starts with no list; the type list arrives later from
        // `requestCheckTypeData`.
        mCheckFilterAdapter = new CheckFilterAdapter(getActivity(), mFlag, null);
        listview.setAdapter(mCheckFilterAdapter);

        // Row 0 is the "all" entry, so positions line up the same way as in `mlistType`.
        mlistMajor.add("全部=");
        if (null != UserManager.getInstance().getUserInfo().getDevicetypelist() && UserManager.getInstance().getUserInfo().getDevicetypelist().size() > 0) {
            for (int i = 0; i < UserManager.getInstance().getUserInfo().getDevicetypelist().size(); i++) {
                mlistMajor.add(UserManager.getInstance().getUserInfo().getDevicetypelist().get(i).getTypename() + "=" + UserManager.getInstance().getUserInfo().getDevicetypelist().get(i).getDevicetypeid());
            }
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.return_iv:
                // Going back pops this fragment off the stack when there is one; otherwise it
                // closes the hosting activity.
                if (getFragmentManager().getBackStackEntryCount() > 0) {
                    getFragmentManager().popBackStackImmediate();
                } else {
                    getActivity().finish();
                }
                break;
            case R.id.relative2:
                // Each tab shows only its own arrow. The adapter keeps a separate check map per
                // flag, so switching tabs does not merge the two selections.
                ivRight3.setVisibility(View.GONE);
                ivRight2.setVisibility(View.VISIBLE);
                ivRightTime.setVisibility(View.GONE);
                mCheckFilterAdapter.setFlag("2");
                mCheckFilterAdapter.setMlist(mlistType);
                mCheckFilterAdapter.notifyDataSetChanged();
                llChoseDate.setVisibility(View.GONE);
                listview.setVisibility(View.VISIBLE);
                break;
            case R.id.relative3:
                ivRight3.setVisibility(View.VISIBLE);
                ivRight2.setVisibility(View.GONE);
                ivRightTime.setVisibility(View.GONE);
                mCheckFilterAdapter.setFlag("3");
                mCheckFilterAdapter.setMlist(mlistMajor);
                mCheckFilterAdapter.notifyDataSetChanged();
                llChoseDate.setVisibility(View.GONE);
                listview.setVisibility(View.VISIBLE);
                break;
            // The date tab hides the list and leaves the adapter flag unchanged.
            case R.id.relativeTime:
                ivRightTime.setVisibility(View.VISIBLE);
                ivRight3.setVisibility(View.GONE);
                ivRight2.setVisibility(View.GONE);

                llChoseDate.setVisibility(View.VISIBLE);
                listview.setVisibility(View.GONE);
                break;

            case R.id.clearFilter:
            case R.id.mbtReset:
                // Reset only clears what is on screen. The stored time range in shared preferences
                // changes only when OK is pressed.
                companyids = "";
                tvNumTotal.setText(totalUnitNum);

                btChoseStartTime.setText("");
                btChoseEndTime.setText("");

                // Both check maps are cleared, so neither list has a selection on OK.
                mCheckFilterAdapter.getIsCheckMap2().clear();
                mCheckFilterAdapter.getIsCheckMap3().clear();
                mCheckFilterAdapter.notifyDataSetChanged();

                Toast.makeText(getActivity(), "已清除筛选数据", Toast.LENGTH_SHORT).show();

                break;
            case R.id.btOK:
                //时间确定
                String tempbegindate = "";
                String tempenddate = "";
                // The button texts serve as the chosen dates; an empty text means no date is set.
                if (!TextUtils.isEmpty(btChoseStartTime.getText().toString())) {
                    tempbegindate = btChoseStartTime.getText().toString();
                }
                if (!TextUtils.isEmpty(btChoseEndTime.getText().toString())) {
                    tempenddate = btChoseEndTime.getText().toString();
                }
                // A date range needs both ends, so one date on its own blocks OK with a toast.
                if (!TextUtils.isEmpty(tempbegindate) && TextUtils.isEmpty(tempenddate)) {
                    showToast("请选择结束时间");
                    return;
                }
                if (!TextUtils.isEmpty(tempenddate) && TextUtils.isEmpty(tempbegindate)) {
                    showToast("请选择开始时间");
                    return;
                }
                if (!TextUtils.isEmpty(tempbegindate) && !TextUtils.isEmpty(tempenddate)) {
                    // The range is stored as "start 00:00:00=end 23:59:59", which covers both
                    // whole days. It is passed only through preferences and is not part of the
                    // posted event.
                    AllCommonSpUtil.saveCheckListFilterInfo(getActivity(), "timerange", (tempbegindate + " 00:00:00") + "=" + (tempenddate + " 23:59:59"));
                } else {
                    AllCommonSpUtil.saveCheckListFilterInfo(getActivity(), "timerange", "");
                }

                //筛选中选择结果
                String tempType = "";
                String tempTypeid = "";

                //类型选择结果
                Map<Integer, Boolean> temp2 = mCheckFilterAdapter.getIsCheckMap2();
                //专业选择结果
                Map<Integer, Boolean> temp3 = mCheckFilterAdapter.getIsCheckMap3();

                // A row counts only when exactly one entry sits in the map. Its key is used
                // whatever its Boolean value, and zero or several entries give no type filter.
                if (temp2.size() > 0 && temp2.size() == 1) {
                    for (Map.Entry<Integer, Boolean> entry : temp2.entrySet()) {
                        int temposition = entry.getKey();
                        tempType = mlistType.get(temposition);
                    }
                }

                // The major list follows the same single-entry rule.
                if (temp3.size() > 0 && temp3.size() == 1) {
                    for (Map.Entry<Integer, Boolean> entry : temp3.entrySet()) {
                        int temposition = entry.getKey();
                        tempTypeid = mlistMajor.get(temposition);
                    }
                }

                // A row such as "Pump=17" splits into ["Pump","17"] and yields "17". The "全部=" row
                // yields one element and becomes empty.
                if (!TextUtils.isEmpty(tempType)) {
                    String[] temparr = tempType.split("=");
                    if (temparr.length == 2) {
                        tempType = temparr[1];
                    } else {
                        tempType = "";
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

                boolean isEmptyTime = true;
                // The time range counts as set only when both dates are present; earlier checks
                // already rejected a single date.
                if (TextUtils.isEmpty(tempbegindate) || TextUtils.isEmpty(tempenddate)) {
                    isEmptyTime = true;
                } else {
                    isEmptyTime = false;
                }

                // When nothing is chosen, an empty-filter event is posted instead. The type value
                // goes into `faulttypeid` and the major value into `typeid`.
                if (TextUtils.isEmpty(tempType) && TextUtils.isEmpty(tempTypeid) && TextUtils.isEmpty(companyids) && isEmptyTime) {
                    ManagedEventBus.getInstance().post(new EmptyOrderFilterEvent());
                } else {//发生筛选，需要共享数据至list界面
                    CheckFilterEvent tempevent = new CheckFilterEvent();
                    tempevent.setCompanyids(companyids);
                    tempevent.setFaulttypeid(tempType);
                    tempevent.setTypeid(tempTypeid);
                    ManagedEventBus.getInstance().post(tempevent);
                }
                // The activity finishes after either event, so the list screen must already be
                // listening.
                getActivity().finish();
                break;
            case R.id.llChoseUnit:
                //选择单位
                if (null == mCompanyNodeTreeBean) {
                    showToast("无数据，请稍后重新打开本界面重试");
                    return;
                }
                Bundle bundle = new Bundle();
                // The whole tree goes into the bundle as JSON. The chosen units return through the
                // event that `onEventMainThread` handles.
                bundle.putString("mInstrumentCountCompanyNodeTreeBean", JSON.toJSONString(mCompanyNodeTreeBean));
                bundle.putString("objType", "2");
                bundle.putString("pageType", "");
                CommonFragmentActivity.startCommonActivity(getActivity(), ChoseCompanyTreeFragment.class, false, bundle);
                break;
            case R.id.btChoseStartTime://选择开始日期
                showPicTimeDialog(0);
                break;
            case R.id.btChoseEndTime://选择结束日期
                showPicTimeDialog(1);
                break;
            case R.id.tvClearTime://清除日期
                // Only the dates are cleared here; the unit and list selections stay.
                btChoseStartTime.setText("");
                btChoseEndTime.setText("");
                break;
            default:
                break;
        }
    }

    //flag 0开始时间  1 结束时间
    public void showPicTimeDialog(final int flag) {

        // `flag` selects which button receives the date: 0 for start, 1 for end.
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
                // The same yyyy-MM-dd pattern is used for display and for parsing the start date
                // below, so the button text always parses back.
                String timeTemp = new SimpleDateFormat("yyyy-MM-dd").format(date);//格式化所选的时间

                // An end date is accepted only when a start date exists and the end is later than
                // that start's midnight; picking the start day itself is rejected.
                if (1 == flag) {//结束时间，需要判断是否大于开始时间
                    if (TextUtils.isEmpty(btChoseStartTime.getText())) {
                        showToast("请先选择开始时间");
                        return;
                    }

                    try {
                        SimpleDateFormat dateForma = new SimpleDateFormat("yyyy-MM-dd");
                        String timebegin = btChoseStartTime.getText().toString();
                        Date dateStartTemp = null;
                        dateStartTemp = dateForma.parse(timebegin);

                        long startTemp = dateStartTemp.getTime();

                        if (date.getTime() <= startTemp) {
                            showToast("结束时间应大于开始时间");
                            return;
                        }
                    } catch (ParseException e) {
                    }
                }

                //flag 0开始时间  1 结束时间
                if (0 == flag) {
                    // Setting a start date does not recheck an end date that is already set.
                    btChoseStartTime.setText(timeTemp);
                } else {
                    btChoseEndTime.setText(timeTemp);
                }
            }
        });

        dialog.show();
    }
}
