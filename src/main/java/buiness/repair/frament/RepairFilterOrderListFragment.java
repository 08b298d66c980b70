/*
 * Shows a paged, pull-to-refresh list of repair orders that match the filter values saved in the
 * "RepairOrderFilter" preferences plus an optional search text. initViews opens the preference
 * files, wires the list view to mOnLGListViewListener and asks it for the first page. Each
 * onRequest reads the filters afresh and calls RepairHttpApi.requestRepairOrderList with the
 * current searchname. A successful reply fills the adapter and saves the job ids of orders whose
 * flag is 2007 into the "mRepairOrderListData" preferences. The search box, the error button and
 * OnEventRepairRefresh events on the event bus all reload from the first page, and the bus
 * registration made in initViews is undone in onDestroy.
 */
package buiness.repair.frament;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import buiness.repair.adapter.RepairOrderAdapter;
import buiness.repair.model.bean.RepairOrderDetailBean;
import buiness.repair.model.bean.RepairOrderListBean;
import buiness.repair.model.callback.OnEventRepairRefresh;
import buiness.repair.net.RepairHttpApi;
import buiness.system.activity.EMainActivity;
import buiness.system.fragment.EWayProgressFragment;
import buiness.system.model.callback.OnCommonCallBack;

import com.ec.asynchttp.event.ManagedEventBus;
import com.ec.asynchttp.widget.listview.LGListView;
import com.calrelio.R;

import core.manager.UserManager;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * @description 维修列表界面
 */

public class RepairFilterOrderListFragment extends EWayProgressFragment {

    /**
     * Replaced by the list view's data after each successful load, so it mirrors what the list
     * shows.
     */
    public List<RepairOrderDetailBean> mOrderList = new ArrayList<>();
    public LGListView mLGListView;
    public RepairOrderAdapter mRepairOrderAdapter;
    private EditText mEtSearchBox;
    private ImageView mIvSerch;
    private SharedPreferences mRepairOrderFilter;
    /**
     * Preference file that receives the dash-joined job id string written after each successful
     * load.
     */
    private SharedPreferences mRepairOrderListData;
    /**
     * Shared preferences handed to the adapter; they are emptied in initViews each time the view
     * is built.
     */
    private SharedPreferences companyid;
    /**
     * Search term sent with every request, where "" means no search; it is set from the "search"
     * argument or the search box, and reset when the box is cleared.
     */
    private String searchname = "";
    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        // Only an emptied box triggers a reload; typed text is not searched until the search icon
        // or the keyboard action is used.
        @Override
        public void afterTextChanged(Editable s) {
            if ("".equals(s.toString())) {
                searchname = "";
                mLGListView.requestFristPage();
            }
        }
    };
    public LGListView.OnLGListViewListener mOnLGListViewListener = new LGListView.OnLGListViewListener() {

        @Override
        public void onRequest(final int pageIndex, int pageSize,
                              final boolean isLoadMore) {

            // Token, login id and usertype come from the logged-in user; getUserInfo() is
            // dereferenced, so a user must be logged in when a page is requested.
            final String ewayToken = UserManager.getInstance().getUserToken();
            final String loginid = UserManager.getInstance().getUserInfo().getLoginid();
            final String mFlag = mRepairOrderFilter.getString("CodeName", "");
            final String mDate = mRepairOrderFilter.getString("RepairDate", "");
            final String repairID = mRepairOrderFilter.getString("RepairName", "");
            final String typeid = mRepairOrderFilter.getString("RepairMajor", "");
            final String begindate = mRepairOrderFilter.getString("begindate", "");
            final String enddate = mRepairOrderFilter.getString("enddate", "");
            final int usertype = UserManager.getInstance().getUserInfo().getUsertype();

            // "0" is a fixed argument on every request; pageIndex comes from the list view and
            // also decides, in setErrorToast, whether a failure shows the error view or a toast.
            RepairHttpApi.requestRepairOrderList(getActivity(), ewayToken, loginid, typeid, usertype, pageIndex, mFlag, mDate, repairID, searchname, "0", begindate, enddate
                    , new OnCommonCallBack<RepairOrderListBean>() {

                        @Override
                        public void onSuccess(int statusCode, String msg, RepairOrderListBean t) {
                            // Replies can arrive after the fragment is detached; isAdded() is
                            // checked first, so getActivity() is not touched when it may be null.
                            if (!isAdded() || getActivity().isFinishing()) {
                                return;
                            }
                            // A reply with optag false, or with optag true but no opjson, is
                            // handled as an error using the server message.
                            if (t.isOptag()) {
                                //item为空代表没数据
                                if (t.getOpjson() != null) {
                                    showContent();
                                    mLGListView.refreshListDatas(t.getOpjson(), mRepairOrderAdapter);
                                    // Because mOrderList is taken from the list view, the scan
                                    // below covers the rows the list view holds rather than only
                                    // this reply's opjson.
                                    mOrderList = mLGListView.getData();
                                    // The string starts at "0" and gains "-jobid" for each order
                                    // with flag 2007; for jobs 12 and 15 it becomes "0-12-15", and
                                    // with no such orders it stays "0".
                                    String orderdata = "0";
                                    for (int i = 0; i < mOrderList.size(); i++) {
                                        if (mOrderList.get(i).getFlag() == 2007) {
                                            orderdata += "-" + mOrderList.get(i).getJobid();

                                        }
                                    }
                                    // commit() writes synchronously, so the stored id string is
                                    // current by the time this callback returns.
                                    mRepairOrderListData.edit().putString("mRepairOrderListData", orderdata).commit();
                                } else {
                                    setErrorToast(msg, pageIndex);
                                }
                            } else {
                                setErrorToast(msg, pageIndex);
                            }
                        }

                        @Override
                        public void onFinsh() {
                            if (!isAdded() || getActivity().isFinishing()) {
                                return;
                            }
                            // Runs after success or failure to end both the pull-to-refresh and
                            // the load-more indicators.
                            mLGListView.stopRefresh();
                            mLGListView.stopLoadMore();
                        }

                        @Override
                        public void onFail(int statusCode, String msg) {
                            if (!isAdded() || getActivity().isFinishing()) {
                                return;
                            }
                            setErrorToast(msg, pageIndex);
                        }
                    });

        }

        @Override
        public void onDataEmptyCallback(boolean isLoadMore) {
            // An empty result shows the error view only on a fresh load; an empty load-more leaves
            // the rows already shown.
            if (!isLoadMore) {
                showError("没有数据");
            }
        }
    };


    @Override
    protected int getContainerView() {
        return R.layout.eway_frament_repairorder;
    }

    @Override
    protected void initViews(View paramView) {
        super.initViews(paramView);
        paramView.findViewById(R.id.llheader).setVisibility(View.VISIBLE);
        // The same "RepairOrderFilter" file is read on each
        // request.
        mRepairOrderFilter = getApplicationContext().getSharedPreferences("RepairOrderFilter", Context.MODE_PRIVATE);
        mRepairOrderListData = getApplicationContext().getSharedPreferences("mRepairOrderListData", Context.MODE_PRIVATE);
        companyid = getApplicationContext().getSharedPreferences("ewaycompanyid", Context.MODE_PRIVATE);
        // Company id preferences are wiped every time the view is created, before the adapter
        // receives them.
        companyid.edit().clear().commit();
        // The adapter is kept when the view is rebuilt on the same fragment instance.
        if (mRepairOrderAdapter == null) {
            mRepairOrderAdapter = new RepairOrderAdapter(getActivity(), companyid, this);
        }
        // A non-empty "search" argument clears all saved filters so only the search term applies;
        // the term is used as given, without the URL encoding that requestFilterResult applies.
        if (getArguments() != null && !TextUtils.isEmpty(getArguments().getString("search"))) {
            mRepairOrderFilter.edit().clear().commit();
            searchname = getArguments().getString("search");
        }
        mLGListView = (LGListView) paramView.findViewById(R.id.lgListView);
        mLGListView.setPullLoadEnable(true);
        mLGListView.setPullRefreshEnable(true);
        mLGListView.setXListViewListener(mOnLGListViewListener);
        // Rows of this list have no item click handler.
        mLGListView.setOnItemClickListener(null);
        // Requested before the search box is wired, using the filters and any search argument set
        // above.
        mLGListView.requestFristPage();

        // Registration makes onEventMainThread receive events until onDestroy unregisters the
        // fragment.
        ManagedEventBus.getInstance().register(this);
        setRefresh();
        mEtSearchBox = (EditText) paramView.findViewById(R.id.edSearchBox);
        mEtSearchBox.addTextChangedListener(mTextWatcher);
        mEtSearchBox.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEND || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    requestFilterResult();
                }
                // Returning false lets the editor's default handling of the action continue.
                return false;
            }
        });
        mIvSerch = (ImageView) paramView.findViewById(R.id.ivSerch);
        mIvSerch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestFilterResult();
            }
        });
        // The llsearch view is hidden after its listeners are wired.
        paramView.findViewById(R.id.llsearch).setVisibility(View.GONE);
    }


    @Override
    public String getHeaderTitle() {
        return "筛选结果";
    }

    /**
     * Trims and UTF-8 URL-encodes the box text, e.g. " pump 3 " becomes "pump+3", then reloads
     * from the first page; if encoding throws, searchname keeps its previous value.
     */
    private void requestFilterResult() {
        try {
            searchname = URLEncoder.encode(mEtSearchBox.getText().toString().trim(), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        mLGListView.requestFristPage();
    }


    /**
     * Casts the host activity, so it throws ClassCastException when the host is not an
     * EMainActivity.
     */
    public EMainActivity getEMainActivity() {
        return (EMainActivity) getActivity();
    }

    /**
     * A failed first page replaces the list with the error view; a failed later page only toasts,
     * so loaded rows stay visible.
     */
    private void setErrorToast(final String msg, int requestPage) {

        if (requestPage == 1) {
            showError(msg);
        } else {
            showToast(msg);
        }

    }

    /**
     * Any non-null OnEventRepairRefresh posted on the bus reloads the list from the first page.
     */
    public void onEventMainThread(OnEventRepairRefresh event) {
        if (event != null) {
            mLGListView.requestFristPage();
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        ManagedEventBus.getInstance().unregister(this);
    }


    /**
     * The error view's button shows the progress view and retries from the first page.
     */
    private void setRefresh() {
        setErrorButtonClick(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                showProgress();
                mLGListView.requestFristPage();
            }
        });
    }

}
