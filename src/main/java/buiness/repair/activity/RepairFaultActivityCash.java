/*
 * Shows one of three lists (fault symptoms, fault reasons or handling measures), chosen by the
 * integer flag in the launching intent, and lets the user narrow it with a text search. Loading
 * starts from the list view's first-page request. If a per-device-type JSON copy is stored in the
 * "faultSp" preferences, it is shown at once and a version check with the server clears the copy
 * and reloads when the server reports newer data. Otherwise the whole list is fetched from the
 * endpoint picked in initData and stored for next time. Search filters that stored copy into the
 * list object the view returned, and emptying the search box reloads the first page.
 */
package buiness.repair.activity;

import android.content.SharedPreferences;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import buiness.repair.adapter.RepairFaultAdapter;
import buiness.repair.model.bean.RepairFaultDoMethodBean;
import buiness.repair.model.bean.RepairFaultDoMethodListBean;
import buiness.repair.model.bean.RepairFaultReasonBean;
import buiness.repair.model.bean.RepairFaultReasonListBean;
import buiness.repair.model.bean.RepairFaultmsgBean;
import buiness.repair.model.bean.RepairFaultmsgListBean;
import buiness.repair.net.RepairHttpApi;
import buiness.system.activity.EWayBaseActivity;
import buiness.system.model.callback.OnCommonCallBack;

import com.alibaba.fastjson.JSON;
import com.ec.asynchttp.widget.ProgressLayout;
import com.ec.asynchttp.widget.listview.LGListView;
import com.calrelio.R;

import core.bean.BaseBeans;
import core.manager.UserManager;
import core.net.EWayCommonHttpSetting;

import java.util.ArrayList;
import java.util.List;

/**
 * All three list kinds share one adapter, list view and cache file. The branches differ only in
 * bean type, preference key prefix, version-check call and the text field the search matches
 * against.
 */
public class RepairFaultActivityCash extends EWayBaseActivity {
    private View tvToolBarLeft;
    private TextView tvToolBarTitle;
    private LGListView mLGListView;
    private ProgressLayout mProgressLayout;
    private RepairFaultAdapter mRepairFaultAdapter;
    private EditText mEtSearchBox;
    private ImageView mIvSerch;
    private String searchname = "";
    /**
     * mList, nList and oList hold the object returned by mLGListView.getData after a load, so the
     * one matching mFlag is the list that filterResult rewrites. mFlag is set once in initData, so
     * a single screen only ever uses one of them.
     */
    private List<RepairFaultmsgBean> mList = new ArrayList<RepairFaultmsgBean>();
    private List<RepairFaultReasonBean> nList = new ArrayList<RepairFaultReasonBean>();
    private List<RepairFaultDoMethodBean> oList = new ArrayList<RepairFaultDoMethodBean>();
    /**
     * Stays empty until initData matches one of the three flags; it is passed only to the full
     * fetch, never to the version checks.
     */
    private String url = "";
    /**
     * Read from the "repairFaultFill" extra. 1161, 1162 and 1163 pick the list kind; any other
     * value leaves the title and url unset, and onRequest then does nothing.
     */
    private int mFlag = 0;
    /**
     * Read from "commonTag" and used only when building the adapter.
     */
    private int mTag = 0;
    private SharedPreferences faultSp;
    /**
     * Appended to every cache key, so each device type keeps its own cached copy of each list.
     */
    private String mDevicetypeid = "";

    @Override
    protected int getContainerView() {
        return R.layout.eway_repairfault_activity;
    }

    @Override
    protected void initViews() {
        tvToolBarLeft = findViewById(com.ec.R.id.tvToolBarLeft);
        tvToolBarTitle = (TextView) findViewById(com.ec.R.id.tvToolBarTitle);
        mLGListView = (LGListView) findViewById(R.id.lgListView);
        mEtSearchBox = (EditText) findViewById(R.id.edSearchBox);
        mProgressLayout = (ProgressLayout) findViewById(R.id.progressLayout);
        mIvSerch = (ImageView) findViewById(R.id.ivSerch);
        // initData attaches listeners to the views found above and starts the first load, so it
        // must run after every findViewById.
        initData();
    }

    /**
     * Reads the extras, sets the title and endpoint, opens the cache, builds the adapter and
     * starts the first load. It then wires the back button, the search icon, the text watcher and
     * the keyboard action.
     */
    public void initData() {
        if (getIntent() != null && getIntent().getExtras() != null) {
            mFlag = getIntent().getExtras().getInt("repairFaultFill", 0);
            mTag = getIntent().getExtras().getInt("commonTag", 0);
            mDevicetypeid = getIntent().getExtras().getString("devicetypeid", "");
        } else {
            // finish() does not return from this method, so the rest still runs with mFlag 0. No
            // title or url is set, and onRequest matches no branch.
            showToast("加载失败");
            finish();
        }
        if (mFlag == 1161) {
            tvToolBarTitle.setText("故障现象");
            url = EWayCommonHttpSetting.PARAMS_GETFAULTMSG_CASH;
        }
        if (mFlag == 1162) {
            tvToolBarTitle.setText("故障原因");
            url = EWayCommonHttpSetting.PARAMS_GETFAULTREASON_CASH;
        }
        if (mFlag == 1163) {
            tvToolBarTitle.setText("处理措施");
            url = EWayCommonHttpSetting.PARAMS_GETDOMETHOD;
        }
        // The same "faultSp" file holds the cached lists for all three
        // flags.
        faultSp = this.getSharedPreferences("faultSp", MODE_PRIVATE);

        // Built only once per activity instance, with the flag and tag already read above, so it
        // has to come after the extras are parsed.
        if (mRepairFaultAdapter == null) {
            mRepairFaultAdapter = new RepairFaultAdapter(RepairFaultActivityCash.this, mFlag, mTag);
        }
        // The listener is attached before requestFristPage so that the first-page request has
        // mOnLGListViewListener to call.
        mLGListView.setXListViewListener(mOnLGListViewListener);
        mLGListView.requestFristPage();

        tvToolBarLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mIvSerch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                filterResult(mEtSearchBox.getText().toString().trim());
            }
        });
        mEtSearchBox.addTextChangedListener(mTextWatcher);
        mEtSearchBox.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Runs the filter on the keyboard's send action or on an Enter key event. event is
                // null for plain editor actions, hence the check. Returning false leaves the event
                // to default handling.
                if (actionId == EditorInfo.IME_ACTION_SEND || event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    filterResult(mEtSearchBox.getText().toString().trim());
                }
                return false;
            }
        });
    }

    /**
     * onRequest loads the whole list in one go: pageSize and isLoadMore are not used, and
     * pull-to-load and pull-to-refresh are switched off once data is shown. pageIndex only decides
     * between an error screen for page 1 and a toast.
     */
    public LGListView.OnLGListViewListener mOnLGListViewListener = new LGListView.OnLGListViewListener() {
        @Override
        public void onRequest(final int pageIndex, int pageSize, boolean isLoadMore) {
            // Token and login id are read per request and sent with both the version check and the
            // full fetch.
            final String ewayToken = UserManager.getInstance().getUserToken();
            final String loginid = UserManager.getInstance().getUserInfo().getLoginid();
            // Cached branch: a non-null, non-empty string under "apperanceSp" plus the device type
            // id is parsed and shown at once, before the server is asked whether it is stale.
            if (mFlag == 1161) {
                /*存在返回json参数*/
                if (faultSp.getString("apperanceSp" + mDevicetypeid, null) != null && !""
                        .equals(faultSp.getString("apperanceSp" + mDevicetypeid, null))) {
                    String json = faultSp.getString("apperanceSp" + mDevicetypeid, null);
                    mProgressLayout.showContent();
                    mLGListView.refreshListDatas(JSON.parseArray(json, RepairFaultmsgBean.class),
                            mRepairFaultAdapter);
                    mLGListView.setPullLoadEnable(false);
                    mLGListView.setPullRefreshEnable(false);
                    mList = mLGListView.getData();
                    // Only the first entry's version is sent. This code stores a list only when it
                    // is non-empty, so get(0) finds an element for anything it cached. Failure and
                    // finish callbacks do nothing, so the cached list stays on screen when the
                    // check fails.
                    RepairHttpApi.requestHavenewfaultmsg(RepairFaultActivityCash.this, ewayToken, loginid,
                            mList.get(0).getVersion(), new OnCommonCallBack<BaseBeans>() {

                                @Override
                                public void onSuccess(int statusCode, String msg, BaseBeans t) {
                                    // Only an opjson of exactly "1" counts as newer data; "0",
                                    // null or any other value keeps the cache. Storing null
                                    // removes the key, so the following requestFristPage takes the
                                    // network branch. For example, with a cached list whose first
                                    // version the server reports as outdated ("1"), the key is
                                    // cleared and a fresh list is fetched and stored again.
                                    if (t != null && t.getOpjson() != null && !"0".equals(t.getOpjson())
                                            && "1".equals(t.getOpjson())) {
                                        faultSp.edit().putString("apperanceSp" + mDevicetypeid, null).commit();
                                        mLGListView.requestFristPage();
                                    }
                                }

                                @Override
                                public void onFail(int statusCode, String msg) {

                                }

                                @Override
                                public void onFinsh() {

                                }
                            });
                } else {/*本地不存在返回json数据参数*/
                    RepairHttpApi.requestGetfaultmsgListInfo(RepairFaultActivityCash.this, url, mFlag,
                            ewayToken, loginid, mDevicetypeid, "", "",
                            new OnCommonCallBack<RepairFaultmsgListBean>() {
                                @Override
                                public void onSuccess(int statusCode, String msg,
                                                      RepairFaultmsgListBean t) {
                                    // A non-empty reply is shown, pull gestures are disabled, the
                                    // view's list is captured into mList and the reply is saved as
                                    // JSON under the key the cached branch reads. An empty or null
                                    // list shows the no-data text and stores nothing, so the next
                                    // load asks the server again.
                                    if (t.getOpjson() != null && t.getOpjson().size() != 0) {
                                        mProgressLayout.showContent();
                                        mLGListView.refreshListDatas(t.getOpjson(), mRepairFaultAdapter);
                                        mLGListView.setPullLoadEnable(false);
                                        mLGListView.setPullRefreshEnable(false);
                                        mList = mLGListView.getData();
                                        faultSp.edit().putString("apperanceSp" + mDevicetypeid,
                                                JSON.toJSONString(t.getOpjson())).commit();
                                    } else {
                                        mProgressLayout.showErrorText("没有数据");
                                    }
                                }

                                @Override
                                public void onFinsh() {
                                    // Ends any refresh or load-more animation once the fetch
                                    // completes, whether it succeeded or not.
                                    mLGListView.stopRefresh();
                                    mLGListView.stopLoadMore();
                                }

                                @Override
                                public void onFail(int statusCode, String msg) {
                                    // A failure on the first page replaces the screen with the
                                    // error text; later pages only show a toast and keep the
                                    // current list.
                                    if (pageIndex == 1) {
                                        mProgressLayout.showErrorText(msg);
                                    } else {
                                        showToast(msg);
                                    }
                                }
                            });
                }
            }
            // Fault-reason list: the same cache-then-check pattern as above, using the "reasonSp"
            // prefix, RepairFaultReasonBean and nList.
            if (mFlag == 1162) {
                /*存在返回json参数*/
                if (faultSp.getString("reasonSp" + mDevicetypeid, null) != null && !""
                        .equals(faultSp.getString("reasonSp" + mDevicetypeid, null))) {
                    String json = faultSp.getString("reasonSp" + mDevicetypeid, null);
                    mProgressLayout.showContent();
                    mLGListView.refreshListDatas(JSON.parseArray(json, RepairFaultReasonBean.class),
                            mRepairFaultAdapter);
                    mLGListView.setPullLoadEnable(false);
                    mLGListView.setPullRefreshEnable(false);
                    nList = mLGListView.getData();
                    // The reason list has its own version check, fed from the first entry of
                    // nList.
                    RepairHttpApi.requestHavenewReasonmsg(RepairFaultActivityCash.this, ewayToken, loginid,
                            nList.get(0).getVersion(), new OnCommonCallBack<BaseBeans>() {

                                @Override
                                public void onSuccess(int statusCode, String msg, BaseBeans t) {
                                    if (t != null && t.getOpjson() != null && !"0".equals(t.getOpjson())
                                            && "1".equals(t.getOpjson())) {
                                        faultSp.edit().putString("reasonSp" + mDevicetypeid, null).commit();
                                        mLGListView.requestFristPage();
                                    }
                                }

                                @Override
                                public void onFail(int statusCode, String msg) {

                                }

                                @Override
                                public void onFinsh() {

                                }
                            });
                } else {/*本地不存在json参数*/
                    RepairHttpApi.requestGetfaultmsgListInfo(RepairFaultActivityCash.this, url, mFlag,
                            ewayToken, loginid, mDevicetypeid, "", "",
                            new OnCommonCallBack<RepairFaultReasonListBean>() {
                                @Override
                                public void onSuccess(int statusCode, String msg,
                                                      RepairFaultReasonListBean t) {
                                    // Same handling as the symptom fetch: show, disable gestures,
                                    // capture nList, then save under the "reasonSp" key. Nothing
                                    // is stored when the reply is empty.
                                    if (t.getOpjson() != null && t.getOpjson().size() != 0) {
                                        mProgressLayout.showContent();
                                        mLGListView.refreshListDatas(t.getOpjson(), mRepairFaultAdapter);
                                        mLGListView.setPullLoadEnable(false);
                                        mLGListView.setPullRefreshEnable(false);
                                        nList = mLGListView.getData();
                                        faultSp.edit().putString("reasonSp" + mDevicetypeid,
                                                JSON.toJSONString(t.getOpjson())).commit();
                                    } else {
                                        mProgressLayout.showErrorText("没有数据");
                                    }
                                }

                                @Override
                                public void onFinsh() {
                                    mLGListView.stopRefresh();
                                    mLGListView.stopLoadMore();
                                }

                                @Override
                                public void onFail(int statusCode, String msg) {
                                    if (pageIndex == 1) {
                                        mProgressLayout.showErrorText(msg);
                                    } else {
                                        showToast(msg);
                                    }
                                }
                            });
                }
            }
            // Handling-measure list: the same pattern again with the "manageSp" prefix,
            // RepairFaultDoMethodBean and oList.
            if (mFlag == 1163) {
                if (faultSp.getString("manageSp" + mDevicetypeid, null) != null && !""
                        .equals(faultSp.getString("manageSp" + mDevicetypeid, null))) {
                    String json = faultSp.getString("manageSp" + mDevicetypeid, null);
                    mProgressLayout.showContent();
                    mLGListView.refreshListDatas(JSON.parseArray(json, RepairFaultDoMethodBean.class),
                            mRepairFaultAdapter);
                    mLGListView.setPullLoadEnable(false);
                    mLGListView.setPullRefreshEnable(false);
                    oList = mLGListView.getData();
                    // The measure list's version check uses requestHavenewDomsg with oList's first
                    // entry. A reply of "1" clears "manageSp" and reloads.
                    RepairHttpApi.requestHavenewDomsg(RepairFaultActivityCash.this, ewayToken, loginid,
                            oList.get(0).getVersion(), new OnCommonCallBack<BaseBeans>() {

                                @Override
                                public void onSuccess(int statusCode, String msg, BaseBeans t) {
                                    if (t != null && t.getOpjson() != null && !"0".equals(t.getOpjson())
                                            && "1".equals(t.getOpjson())) {
                                        faultSp.edit().putString("manageSp" + mDevicetypeid, null).commit();
                                        mLGListView.requestFristPage();
                                    }
                                }

                                @Override
                                public void onFail(int statusCode, String msg) {

                                }

                                @Override
                                public void onFinsh() {

                                }
                            });
                } else {
                    RepairHttpApi.requestGetfaultmsgListInfo(RepairFaultActivityCash.this, url, mFlag,
                            ewayToken, loginid, mDevicetypeid, "", "",
                            new OnCommonCallBack<RepairFaultDoMethodListBean>() {
                                @Override
                                public void onSuccess(int statusCode, String msg,
                                                      RepairFaultDoMethodListBean t) {
                                    if (t.getOpjson() != null && t.getOpjson().size() != 0) {
                                        mProgressLayout.showContent();
                                        mLGListView.refreshListDatas(t.getOpjson(), mRepairFaultAdapter);
                                        // Here oList is captured before the gestures are disabled;
                                        // the order of these calls does not change the result.
                                        oList = mLGListView.getData();
                                        mLGListView.setPullLoadEnable(false);
                                        mLGListView.setPullRefreshEnable(false);
                                        faultSp.edit().putString("manageSp" + mDevicetypeid,
                                                JSON.toJSONString(t.getOpjson())).commit();
                                    } else {
                                        mProgressLayout.showErrorText("没有数据");
                                    }
                                }

                                @Override
                                public void onFinsh() {
                                    mLGListView.stopRefresh();
                                    mLGListView.stopLoadMore();
                                }

                                @Override
                                public void onFail(int statusCode, String msg) {
                                    if (pageIndex == 1) {
                                        mProgressLayout.showErrorText(msg);
                                    } else {
                                        showToast(msg);
                                    }
                                }
                            });
                }
            }
        }

        @Override
        public void onDataEmptyCallback(boolean isLoadMore) {
            if (!isLoadMore) {
                mProgressLayout.showErrorText("没有数据");
            }
        }
    };

    private void requestFilterResult() {
        mLGListView.requestFristPage();
    }

    /**
     * Filtering starts from the full stored list for the current flag, so deleting characters
     * brings matching entries back. If nothing is stored, the current list is used.
     */
    private void filterResult(String s) {
        // Matching uses String.contains, so it is a case-sensitive substring test. An empty query
        // keeps every entry, because every string contains "".
        String compare = s.toString().trim();
        if (mFlag == 1161) {
            List<RepairFaultmsgBean> tempList = new ArrayList<RepairFaultmsgBean>();/*缓存过滤前的数据*/
            String json = faultSp.getString("apperanceSp" + mDevicetypeid, null);
            // When nothing is stored, tempList copies mList before mList.clear() below. Without
            // that copy the clear would empty the only source and every search would find nothing.
            // For example, stored entries "screen flicker", "screen black" and "fan noise" with
            // query "screen" leave mList holding the first two.
            tempList.addAll(json != null && !"".equals(json)
                    ? JSON.parseArray(json, RepairFaultmsgBean.class) : mList);
            // mList is cleared and refilled in place rather than replaced, so it stays the same
            // object obtained from mLGListView.getData. notifyDataSetChanged then asks the adapter
            // to redraw.
            mList.clear();
            for (int i = 0; i < tempList.size(); i++) {/*遍历所获取的数据*/
                String result = tempList.get(i).getMsg();/*获取第i位置的返回对象*/
                if (result.contains(compare)) {
                    mList.add(tempList.get(i)); /*满足条件的添加到集合中*/
                }
            }
            // The adapter is told about the change even when no entry matched and mList is empty.
            mRepairFaultAdapter.notifyDataSetChanged();
        } else if (mFlag == 1162) {
            List<RepairFaultReasonBean> tempList = new ArrayList<RepairFaultReasonBean>();/*缓存过滤前的数据*/
            String json = faultSp.getString("reasonSp" + mDevicetypeid, null);
            // Same source rule for reasons: the stored JSON is used when present; otherwise nList
            // is copied before it is cleared.
            tempList.addAll(json != null && !"".equals(json)
                    ? JSON.parseArray(json, RepairFaultReasonBean.class) : nList);
            nList.clear();
            for (int i = 0; i < tempList.size(); i++) {/*遍历所获取的数据*/
                // Reasons are matched on getReasonmsg, not getMsg.
                String result = tempList.get(i).getReasonmsg();/*获取第i位置的返回对象*/
                if (result.contains(compare)) {
                    nList.add(tempList.get(i));   /*满足条件的添加到集合中*/
                }
            }
            mRepairFaultAdapter.notifyDataSetChanged();
        } else if (mFlag == 1163) {
            List<RepairFaultDoMethodBean> tempList = new ArrayList<RepairFaultDoMethodBean>();/*缓存过滤前的数据*/
            String json = faultSp.getString("manageSp" + mDevicetypeid, null);
            // Same source rule for measures: the "manageSp" JSON is used when present; otherwise
            // oList is copied first.
            tempList.addAll(json != null && !"".equals(json)
                    ? JSON.parseArray(json, RepairFaultDoMethodBean.class) : oList);
            oList.clear();
            for (int i = 0; i < tempList.size(); i++) {/*遍历所获取的数据*/
                // Measures are matched on getMethodmsg.
                String result = tempList.get(i).getMethodmsg();/*获取第i位置的返回对象*/
                if (result.contains(compare)) {
                    oList.add(tempList.get(i)); /*满足条件的添加到集合中*/
                }
            }
            mRepairFaultAdapter.notifyDataSetChanged();
        }
    }

    private TextWatcher mTextWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // An emptied box reloads the first page instead of filtering. With a stored copy, that
            // shows the full cached list again and reruns the version check. Non-empty text
            // filters on every change, each time starting from the full stored list, so deleting
            // characters widens the result.
            if ("".equals(s.toString())) {
                searchname = "";
                mLGListView.requestFristPage();
            } else {
                filterResult(s.toString().trim());
            }
        }
    };
}
