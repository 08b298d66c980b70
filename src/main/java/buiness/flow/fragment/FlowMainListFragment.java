/*
 * Shows approval items in a pull-to-refresh, paged list under four category tabs, each tab
 * carrying a count badge. Tab taps, pull-down, filter events and refresh events all set the page
 * to 1, clear the list and call requestFlowListData, while pull-up moves to the next page and
 * appends to the list. The page index, the four filter values and the request sequence are shared
 * state that every list request reads. initViews registers the fragment on the event bus and
 * requests the badge counts, and onDestroy clears the stored filter data and unregisters.
 */
package buiness.flow.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import buiness.flow.adapter.EwayFlowOrderListAdapter;
import buiness.flow.bean.FlowFilterCallBack;
import buiness.flow.bean.FlowItemBean;
import buiness.flow.bean.FlowRefreshTopCallBack;
import buiness.flow.bean.FlowStatusNumBean;
import buiness.repair.net.RepairHttpApi;
import buiness.system.activity.CommonFragmentActivity;
import buiness.system.fragment.EWayBaseFragment;
import buiness.system.model.callback.OnCommonCallBack;
import buiness.system.ui.MyFooter;
import buiness.system.ui.MyHeader;

import com.andview.refreshview.XRefreshView;
import com.ec.asynchttp.event.ManagedEventBus;
import com.calrelio.R;

import common.util.AllCommonSpUtil;
import common.util.BadgeView;

import core.manager.UserManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 工作流主界面
 */
public class FlowMainListFragment extends EWayBaseFragment implements View.OnClickListener {
    /**
     * Sent with every request; initViews assigns both twice, and the later assignments are the
     * ones used.
     */
    private String ewayToken;
    private String loginid;
    /**
     * The rows on screen; the adapter is given this list in initViews, and each clear or append
     * here is followed by notifyDataSetChanged.
     */
    private List<FlowItemBean.OpjsonBean> mList = new ArrayList<>();
    private EwayFlowOrderListAdapter mEwayFlowOrderListAdapter;
    private XRefreshView refreshView;
    private ListView lv;
    /**
     * One-based page number; pull-up increments it, and a failed or rejected load-more steps it
     * back so the same page is asked for again.
     */
    private int PageIndex = 1;
    /**
     * Incremented once per list request; each callback compares its captured value with this, so
     * only the newest request's reply changes the list. Example: page 2 of tab one is loading as
     * sequence 3 when tab two is tapped, the new request becomes 4 and the reply for 3 is dropped.
     */
    private int mRequestSeq = 0;
    private LinearLayout llsearch, llfilter;

    /**
     * Set to "0" to "3" by the four tabs and also handed to the search screen.
     */
    private String approvaltype = "0";
    /**
     * Never reassigned in this class, so list requests here always send an empty keyword.
     */
    private String keyword = "";
    /**
     * jobtype and checkstatus come from the filter event, falling back to "0" when empty.
     */
    private String jobtype = "0";
    private String checkstatus = "0";

    /**
     * The four tabs; the inner layouts on the next line are where the count badges are attached.
     */
    private LinearLayout llone, lltwo, llthree, llfour;
    private LinearLayout llone1, lltwo2, llthree3, llfour4;
    private BadgeView bvOneMsgValue, bvTwoMsgValue, bvThreeMsgValue, bvFourMsgValue;
    @Override
    protected int getContainerView() {
        return R.layout.eway_flow_orderlist;
    }
    @Override
    public String getHeaderTitle() {
        return "审批";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating through a themed clone makes the layout use the appcompatlight style whatever
        // theme the hosting activity has.
        Context contextThemeWrapper = new ContextThemeWrapper(getActivity(), R.style.appcompatlight);
        // clone the inflater using the ContextThemeWrapper
        LayoutInflater localInflater = inflater.cloneInContext(contextThemeWrapper);
        View containerView = localInflater.inflate(getContainerView(), null);
        // The progress layout is set up before initViews, which can then trigger loading through
        // the refresh view.
        initProgressLayout(containerView);
        initViews(containerView);//初始化控件
        initHeader(containerView);//初始化顶部
        return containerView;
    }
    @Override
    protected void initViews(View rootView) {
        ewayToken = UserManager.getInstance().getUserToken();
        loginid = UserManager.getInstance().getUserInfo().getLoginid();
        refreshView = (XRefreshView) rootView.findViewById(R.id.custom_view);
        refreshView.setCustomHeaderView(new MyHeader(getActivity()));
        refreshView.setCustomFooterView(new MyFooter(getActivity()));
        lv = (ListView) rootView.findViewById(R.id.lv);
        mEwayFlowOrderListAdapter = new EwayFlowOrderListAdapter(getActivity(), mList);
        lv.setAdapter(mEwayFlowOrderListAdapter);

        //开启下拉刷新.
        refreshView.setPullRefreshEnable(true);
        //开启上拉加载.
        refreshView.setPullLoadEnable(true);
        //设置上次刷新的时间.
        refreshView.restoreLastRefreshTime(0);
        // No list request is made directly in initViews; with auto refresh enabled the first page
        // arrives through onRefresh.
        refreshView.setMoveHeadWhenDisablePullRefresh(true);
        refreshView.setAutoRefresh(true);
        refreshView.setMoveForHorizontal(true);
        refreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {//下拉监听
                // Pull-down restarts from page 1, emptying the list and notifying the adapter
                // before the request so old rows are not shown while it loads.
                PageIndex = 1;
                mList.clear();
                mEwayFlowOrderListAdapter.notifyDataSetChanged();
                requestFlowListData();
            }

            @Override
            public void onLoadMore(boolean isSilence) {//上啦监听
                // Moves to the next page before requesting; the callbacks in requestFlowListData
                // undo this if the load fails or is rejected.
                PageIndex++;
                requestFlowListData();
            }
        });
        llsearch = (LinearLayout) rootView.findViewById(R.id.llsearch);
        llfilter = (LinearLayout) rootView.findViewById(R.id.llfilter);

        llone = (LinearLayout) rootView.findViewById(R.id.llone);
        lltwo = (LinearLayout) rootView.findViewById(R.id.lltwo);
        llthree = (LinearLayout) rootView.findViewById(R.id.llthree);
        llfour = (LinearLayout) rootView.findViewById(R.id.llfour);
        llone1 = (LinearLayout) rootView.findViewById(R.id.llone1);
        lltwo2 = (LinearLayout) rootView.findViewById(R.id.lltwo2);
        llthree3 = (LinearLayout) rootView.findViewById(R.id.llthree3);
        llfour4 = (LinearLayout) rootView.findViewById(R.id.llfour4);

        // Each badge is attached to a tab's inner layout and is shown or hidden by
        // requestGetFlowNum.
        bvOneMsgValue = new BadgeView(getActivity(), llone1);
        bvTwoMsgValue = new BadgeView(getActivity(), lltwo2);
        bvThreeMsgValue = new BadgeView(getActivity(), llthree3);
        bvFourMsgValue = new BadgeView(getActivity(), llfour4);

        llsearch.setOnClickListener(this);
        llfilter.setOnClickListener(this);

        llone.setOnClickListener(this);
        lltwo.setOnClickListener(this);
        llthree.setOnClickListener(this);
        llfour.setOnClickListener(this);
        // Re-reads the credentials; loginid now comes from UserManager.getLoginid, replacing the
        // value read from the user info above.
        ewayToken=UserManager.getInstance().getUserToken();
        loginid=UserManager.getInstance().getLoginid();
        // Needed for the two onEventMainThread handlers to be called; onDestroy unregisters.
        ManagedEventBus.getInstance().register(this);
        // Badge counts are loaded once here and again on each refresh event.
        requestGetFlowNum();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.llsearch://搜索
                Bundle bundle = new Bundle();
                bundle.putString("approvaltype", approvaltype);
                // The current tab's approvaltype is passed so the search screen lists items of the
                // same category.
                CommonFragmentActivity.startCommonActivity(getActivity(), FlowSearchFragment.class, true, bundle);
                break;
            // Each tab highlights itself, restarts the loading indicator (stopping first so a
            // running one is replaced), sets approvaltype to its position and reloads from page 1.
            // Example: tapping the third tab calls setPressedBg(2) and requests page 1 with
            // approvaltype "2".
            case R.id.llone:
                setPressedBg(0);
                stopLoading();
                showLoading();
                approvaltype="0";
                PageIndex = 1;
                mList.clear();
                mEwayFlowOrderListAdapter.notifyDataSetChanged();
                requestFlowListData();
                break;
            case R.id.lltwo:
                setPressedBg(1);
                stopLoading();
                showLoading();
                approvaltype="1";
                PageIndex = 1;
                mList.clear();
                mEwayFlowOrderListAdapter.notifyDataSetChanged();
                requestFlowListData();
                break;
            case R.id.llthree:
                setPressedBg(2);
                stopLoading();
                showLoading();
                approvaltype="2";
                PageIndex = 1;
                mList.clear();
                mEwayFlowOrderListAdapter.notifyDataSetChanged();
                requestFlowListData();
                break;
            case R.id.llfour:
                setPressedBg(3);
                stopLoading();
                showLoading();
                approvaltype="3";
                PageIndex = 1;
                mList.clear();
                mEwayFlowOrderListAdapter.notifyDataSetChanged();
                requestFlowListData();
                break;
            case R.id.llfilter://筛选
                // Opens the filter screen with no arguments; filter values are applied by the
                // FlowFilterCallBack handler.
                CommonFragmentActivity.startCommonActivity(getActivity(), FlowFilterFragment.class, true, null);
                break;
            default:
                break;
        }
    }
    /**
     * 设置选中项背景
     */
    public void setPressedBg(int type){
        // Marks tab number type (0 to 3) as pressed and the other three as unpressed; any other
        // value leaves all backgrounds unchanged.
        switch (type) {
            case 0:
                llone.setBackgroundResource(R.drawable.eway_flow_numbg_pressed);
                lltwo.setBackgroundResource(R.drawable.eway_flow_numbg_udpress);
                llthree.setBackgroundResource(R.drawable.eway_flow_numbg_udpress);
                llfour.setBackgroundResource(R.drawable.eway_flow_numbg_udpress);
                break;
            case 1:
                llone.setBackgroundResource(R.drawable.eway_flow_numbg_udpress);
                lltwo.setBackgroundResource(R.drawable.eway_flow_numbg_pressed);
                llthree.setBackgroundResource(R.drawable.eway_flow_numbg_udpress);
                llfour.setBackgroundResource(R.drawable.eway_flow_numbg_udpress);
                break;
            case 2:
                llone.setBackgroundResource(R.drawable.eway_flow_numbg_udpress);
                lltwo.setBackgroundResource(R.drawable.eway_flow_numbg_udpress);
                llthree.setBackgroundResource(R.drawable.eway_flow_numbg_pressed);
                llfour.setBackgroundResource(R.drawable.eway_flow_numbg_udpress);
                break;
            case 3:
                llone.setBackgroundResource(R.drawable.eway_flow_numbg_udpress);
                lltwo.setBackgroundResource(R.drawable.eway_flow_numbg_udpress);
                llthree.setBackgroundResource(R.drawable.eway_flow_numbg_udpress);
                llfour.setBackgroundResource(R.drawable.eway_flow_numbg_pressed);
                break;
            default:
                break;
        }
    }
    /**
     * 获取审批图标数目
     */

    public void requestGetFlowNum() {
        RepairHttpApi.requestFlowTotalNum(getActivity(), ewayToken, loginid, new OnCommonCallBack<FlowStatusNumBean>() {
            @Override
            public void onSuccess(int statusCode, String msg, FlowStatusNumBean flowStatusNumBean) {
                // Counts are applied only when the reply succeeds and holds exactly four entries;
                // otherwise the badges keep their previous state.
                if (flowStatusNumBean.isOptag()) {
                    if (flowStatusNumBean.getOpjson().size() == 4) {
                        // Entries map by position to the tabs, first entry to the first tab and so
                        // on.
                        FlowStatusNumBean.OpjsonBean temp1 = flowStatusNumBean.getOpjson().get(0);
                        FlowStatusNumBean.OpjsonBean temp2 = flowStatusNumBean.getOpjson().get(1);
                        FlowStatusNumBean.OpjsonBean temp3 = flowStatusNumBean.getOpjson().get(2);
                        FlowStatusNumBean.OpjsonBean temp4 = flowStatusNumBean.getOpjson().get(3);
                        // A zero count hides the badge and any other count shows it as text, so a
                        // value of 5 shows "5" while 0 shows nothing.
                        bvOneMsgValue.setText(temp1.getValue() + "");
                        bvOneMsgValue.setTextColor(Color.WHITE);
                        bvOneMsgValue.setTextSize(12);
                        bvOneMsgValue.setBadgePosition(BadgeView.POSITION_TOP_RIGHT);
                        if (temp1.getValue() == 0) {
                            bvOneMsgValue.hide();
                        } else {
                            bvOneMsgValue.show();
                        }
                        bvTwoMsgValue.setText(temp2.getValue() + "");
                        bvTwoMsgValue.setTextColor(Color.WHITE);
                        bvTwoMsgValue.setTextSize(12);
                        bvTwoMsgValue.setBadgePosition(BadgeView.POSITION_TOP_RIGHT);
                        // The badge is shown here, but the zero test just below sets the final
                        // visibility.
                        bvTwoMsgValue.show();
                        if (temp2.getValue() == 0) {
                            bvTwoMsgValue.hide();
                        } else {
                            bvTwoMsgValue.show();
                        }
                        bvThreeMsgValue.setText(temp3.getValue() + "");
                        bvThreeMsgValue.setTextColor(Color.WHITE);
                        bvThreeMsgValue.setTextSize(12);
                        bvThreeMsgValue.setBadgePosition(BadgeView.POSITION_TOP_RIGHT);
                        bvThreeMsgValue.show();
                        if (temp3.getValue() == 0) {
                            bvThreeMsgValue.hide();
                        } else {
                            bvThreeMsgValue.show();
                        }
                        bvFourMsgValue.setText(temp4.getValue() + "");
                        bvFourMsgValue.setTextColor(Color.WHITE);
                        bvFourMsgValue.setTextSize(12);
                        bvFourMsgValue.setBadgePosition(BadgeView.POSITION_TOP_RIGHT);
                        bvFourMsgValue.show();
                        if (temp4.getValue() == 0) {
                            bvFourMsgValue.hide();
                        } else {
                            bvFourMsgValue.show();
                        }

                    }
                }

            }

            @Override
            public void onFail(int statusCode, String msg) {
                // On failure only a message is shown; badges keep their earlier counts.
                showToast(msg);
            }

            @Override
            public void onFinsh() {
            }
        });

    }

    /**
     * Applies the filter values, using "0" for any empty value, so an event with an empty jobtype
     * sets jobtype to "0". approvaltype and keyword are unchanged, and the list reloads from page
     * 1.
     */
    public void onEventMainThread(FlowFilterCallBack event) {
        if (event != null) {
            if (TextUtils.isEmpty(event.getCheckstatus())) {
                checkstatus = "0";
            } else {
                checkstatus = event.getCheckstatus();
            }
            if (TextUtils.isEmpty(event.getJobtype())) {
                jobtype = "0";
            } else {
                jobtype = event.getJobtype();
            }

            PageIndex = 1;
            mList.clear();
            mEwayFlowOrderListAdapter.notifyDataSetChanged();
            requestFlowListData();
        }

    }

    /**
     * Reloads both the badge counts and the first page of the list.
     */
    public void onEventMainThread(FlowRefreshTopCallBack event) {
        if (event != null) {
            PageIndex = 1;
            mList.clear();
            mEwayFlowOrderListAdapter.notifyDataSetChanged();
            requestGetFlowNum();
            requestFlowListData();
        }

    }

    @Override
    public void onDestroy() {
        // Stored filter data is cleared when the screen is destroyed, so a new instance starts
        // with no saved filter.
        AllCommonSpUtil.clearFlowFilterData(getActivity());
        ManagedEventBus.getInstance().unregister(this);
        super.onDestroy();


    }

    /**
     * 列表
     */

    public void requestFlowListData() {
        // The sequence and the page are captured at send time because PageIndex and mRequestSeq
        // can change before the reply arrives.
        final int requestSeq = ++mRequestSeq;
        final int requestPage = PageIndex;
        RepairHttpApi.requestGetFlowList(getActivity(), ewayToken, loginid, PageIndex, approvaltype, keyword, jobtype, checkstatus, new OnCommonCallBack<FlowItemBean>() {
            @Override
            public void onSuccess(int statusCode, String msg, FlowItemBean flowItemBean) {
                // A reply from an older request is ignored, but onFinsh still runs for it.
                if (requestSeq != mRequestSeq) {
                    return;
                }
                if (flowItemBean.isOptag()) {
                    if (flowItemBean.getOpjson() != null) {
                        // An empty page after the first only shows a message; an empty first page
                        // leaves the list empty with no message.
                        if (flowItemBean.getOpjson().size() == 0&&PageIndex>1) {
                            showToast("没有数据");
                        } else {
                            mList.addAll(flowItemBean.getOpjson());
                            mEwayFlowOrderListAdapter.notifyDataSetChanged();
                        }
                        // A page with fewer than 10 items turns pull-up off, so 7 items end paging
                        // while 10 keep it on.
                        if(flowItemBean.getOpjson().size()<10&&flowItemBean.getOpjson().size()>=0){
                            refreshView.setPullLoadEnable(false);
                        }else{
                            refreshView.setPullLoadEnable(true);
                        }
                    }

                } else {
                    // When the server rejects a load-more, the page steps back so the next pull-up
                    // asks for the same page. Example: page 3 rejected leaves PageIndex at 2.
                    if (requestPage > 1) {
                        PageIndex--;
                    }
                    showToast(flowItemBean.getOpmsg());
                }

            }

            @Override
            public void onFail(int statusCode, String msg) {
                // Only the newest request steps the page back, so a stale failure cannot undo a
                // newer page change.
                if (requestSeq == mRequestSeq && requestPage > 1) {
                    PageIndex--;
                }
                showToast(msg);
            }

            @Override
            public void onFinsh() {
                // Runs for every request, stale ones too; page 1 requests end the pull-down
                // animation and later pages end the pull-up one, each after 100 ms.
                stopLoading();
                if (requestPage == 1) {
                    new Handler().postDelayed(new Runnable(){
                        public void run() {
                            refreshView.stopRefresh();

                        }
                    }, 100);


                } else {
                    new Handler().postDelayed(new Runnable(){
                        public void run() {
                            refreshView.stopLoadMore(); }
                    }, 100);

                }

            }
        });


    }
}
