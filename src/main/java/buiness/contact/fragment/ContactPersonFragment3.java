/*
 * Shows a pull-to-refresh list of departments, groups and people for one company, with a keyword
 * search over people. The fragment arguments "comfrom" and "isDefaultLevel" pick which company is
 * loaded and which toolbar buttons appear. A refresh calls getGroupAndPep, which fills both mList
 * (what the adapter shows) and mListCopy (the last full load). A search replaces only mList, and
 * emptying the search box copies mListCopy back. The right toolbar button opens another instance
 * at level 0, which loads the cached parent company. Event-bus events of type 0, 1 or 2 close the
 * hosting activity, so the fragment registers in initViews and unregisters in onDestroy.
 */
package buiness.contact.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import buiness.contact.adapter.ContactGroupAndPepAdapter;
import buiness.contact.bean.ContactSearchBean;
import buiness.contact.bean.DeptCommListBean;
import buiness.sliding.fragment.ContactNewFriendFragment;
import buiness.sliding.model.AcceptInfoListBean;
import buiness.system.activity.CommonFragmentActivity;
import buiness.system.fragment.EWayBaseFragment;
import buiness.system.model.callback.OnCommonCallBack;
import buiness.system.model.callback.OnEventAddPeporCopyBean;
import buiness.system.ui.MyFooter;
import buiness.system.ui.MyHeader;

import com.andview.refreshview.XRefreshView;
import com.ec.asynchttp.event.ManagedEventBus;
import com.ec.util.AllLibCacheUtil;
import com.ec.util.LogCatUtil;
import com.calrelio.R;

import common.util.BadgeView;

import core.bean.BaseBeans;
import core.manager.UserManager;
import core.net.EWayCommonHttpApi;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/***
 * 联系人 选择部门，群，人   fragment
 */

public class ContactPersonFragment3 extends EWayBaseFragment {

    private ListView listView;
    private ContactGroupAndPepAdapter mAddpter;
    /**
     * Rows shown by the adapter; the code clears and refills it in place and then calls
     * notifyDataSetChanged, rather than assigning a new list.
     */
    private List<DeptCommListBean.OpjsonBean> mList = new ArrayList<>();
    /**
     * Copy of the last full server load, kept so an emptied search box can bring back the
     * unfiltered list; searches never change it.
     */
    private List<DeptCommListBean.OpjsonBean> mListCopy = new ArrayList<>();
    private LinearLayout tvNewFriend, llsearch;
    private ImageView ivSerch;
    private EditText edSearchBox;
    private TextView tvToolBarLeft, tvToolBarRight;
    private BadgeView bv;
    private TextView tvFriend;
    private XRefreshView refreshView;
    /**
     * comfrom stays -1 when no argument is given; any other value shows the back button and skips
     * the parent-company request.
     */
    private int comfrom = -1, isDefaultLevel = -1; // isDefaultLevel: 0默认上级，-1 默认朋友群和联系人
    /**
     * keyword holds the URL-encoded search text built in filterData.
     */
    private String ewaytoken, loginid, keyword = "", mUpComanyID = "", companyid = "";

    @Override
    protected int getContainerView() {
        return R.layout.eway_contact_group_pepple;
    }

    @Override
    protected void initViews(View rootView) {
        // Without arguments both values keep their -1 defaults, so the screen loads the user's own
        // company.
        if (getArguments() != null) {
            comfrom = getArguments().getInt("comfrom", -1);
            isDefaultLevel = getArguments().getInt("isDefaultLevel", -1);
        }
        ewaytoken = UserManager.getInstance().getUserInfo().getEwaytoken();
        loginid = UserManager.getInstance().getUserInfo().getLoginid();

        companyid = AllLibCacheUtil.getLocCompanyidInfo(getActivity());
        // The parent company id is read here, before getUpCompanyid clears and refetches it, so
        // this instance keeps the value cached earlier and a newer value only reaches instances
        // created later.
        mUpComanyID = AllLibCacheUtil.getUpCompanyidInfo(getActivity());
        listView = (ListView) rootView.findViewById(R.id.listView);
        tvNewFriend = (LinearLayout) rootView.findViewById(R.id.tvNewFriend);
        tvNewFriend.setVisibility(View.GONE);
        llsearch = (LinearLayout) rootView.findViewById(R.id.llsearch);
        llsearch.setVisibility(View.VISIBLE);
        edSearchBox = (EditText) rootView.findViewById(R.id.edSearchBox);
        ivSerch = (ImageView) rootView.findViewById(R.id.ivSerch);
        tvFriend = (TextView) rootView.findViewById(R.id.tvFriend);
        bv = new BadgeView(getActivity(), tvFriend);
        // The adapter also gets comfrom and isDefaultLevel, so rows can differ by caller and
        // level.
        mAddpter = new ContactGroupAndPepAdapter(getActivity(), mList, comfrom, isDefaultLevel);
        listView.setAdapter(mAddpter);
        // Registration is needed for onEventMainThread to receive OnEventAddPeporCopyBean;
        // onDestroy removes it.
        ManagedEventBus.getInstance().register(this);
        refreshView = (XRefreshView) rootView.findViewById(R.id.custom_view);
        refreshView.setCustomHeaderView(new MyHeader(getActivity()));
        refreshView.setCustomFooterView(new MyFooter(getActivity()));
        //设置是否可以下拉刷新
        refreshView.setPullRefreshEnable(true);
        //设置是否可以上拉加载
        refreshView.setPullLoadEnable(false);
        //设置禁用下拉刷新时是否移动头部
        refreshView.setMoveHeadWhenDisablePullRefresh(true);
        //自动刷新
        refreshView.setAutoRefresh(true);

        // Auto refresh, set just above, makes the listener below run getGroupAndPep once at start,
        // so no separate first load is made.
        refreshView.setMoveForHorizontal(true);

        refreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                getGroupAndPep();
            }
        });

        getUpCompanyid();

    }


    /**
     * initClick sets listeners on views found in initViews, so this must run after initViews or
     * those fields are still null.
     */
    @Override
    public void initHeader(View container) {
        super.initHeader(container);
        tvToolBarRight = (TextView) container.findViewById(com.ec.R.id.tvToolBarRight);
        tvToolBarLeft = (TextView) container.findViewById(com.ec.R.id.tvToolBarLeft);
        // The layout labels the entry "上级" on every level; the default level sets it again here.
        if (comfrom != -1 && isDefaultLevel == -1) {
            tvToolBarRight.setText("上级");
        }
        // The back button that finishes the activity is shown only when a caller passed comfrom.
        if (comfrom != -1) {
            tvToolBarLeft.setVisibility(View.VISIBLE);
        }

        initClick();
    }

    @Override
    public String getHeaderTitle() {
        return "联系人";
    }

    private void getUpCompanyid() {
        // Only a top-level screen, with no comfrom, refreshes the cached parent company id; the
        // cache is cleared first, so if the request fails nothing is stored.
        if (comfrom == -1) {
            AllLibCacheUtil.clearUpCompanyidInfo(getActivity());
            EWayCommonHttpApi.requestGetGroupAndPepParentList(getActivity(), ewaytoken, loginid, companyid, new OnCommonCallBack<BaseBeans>() {
                @Override
                public void onSuccess(int statusCode, String msg, BaseBeans baseBeans) {
                    // On success the parent company id comes back in opmsg, not in a JSON list.
                    if (baseBeans.isOptag()) {
                        AllLibCacheUtil.savaUpCompanyidInfo(getActivity(), baseBeans.getOpmsg());
                    }
                }

                @Override
                public void onFail(int statusCode, String msg) {
                }

                @Override
                public void onFinsh() {
                }
            });
        }

    }

    /**
     * Loads the group and people list for the company chosen by isDefaultLevel and replaces both
     * lists on a non-empty result.
     */
    private void getGroupAndPep() {
        // Clearing the box fires afterTextChanged, which restores mList from mListCopy before the
        // new data arrives.
        edSearchBox.setText("");
        String companyidtemp = "";
        // -1 uses the user's own company, 0 uses the cached parent company, and any other level
        // sends an empty id.
        if (isDefaultLevel == -1) {
            companyidtemp = companyid;
        } else if (isDefaultLevel == 0) {
            companyidtemp = mUpComanyID;
        }
        EWayCommonHttpApi.requestGetGroupAndPepList(getActivity(), ewaytoken, loginid, companyidtemp, "", new OnCommonCallBack<DeptCommListBean>() {
            @Override
            public void onSuccess(int statusCode, String msg, DeptCommListBean deptCommListBean) {
                stopLoading();
                if (deptCommListBean != null && deptCommListBean.isOptag()) {
                    // An empty or missing result only shows a toast and leaves the current rows
                    // and the copy unchanged.
                    if (deptCommListBean.getOpjson() != null && deptCommListBean.getOpjson().size() > 0) {
                        mList.clear();
                        mList.addAll(deptCommListBean.getOpjson());
                        mListCopy.clear();
                        mListCopy.addAll(deptCommListBean.getOpjson());
                        mAddpter.notifyDataSetChanged();
                    } else {
                        showToast("没有数据");
                    }

                } else {
                    if (deptCommListBean != null)
                        showToast(deptCommListBean.getOpmsg());
                }
            }

            @Override
            public void onFail(int statusCode, String msg) {
                showToast(msg);
            }

            @Override
            public void onFinsh() {
                // The list is made visible and stopRefresh is delayed 100 ms after every request,
                // whether it succeeded or failed.
                refreshView.setVisibility(View.VISIBLE);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshView.stopRefresh();
                    }
                }, 100);

            }
        });

    }

    /**
     * Shows the number of entries from the accept list as a white badge at the top right of
     * tvFriend.
     */
    private void initFriendData() {
        EWayCommonHttpApi.requestAcceptList(getActivity(), ewaytoken, loginid, "", new OnCommonCallBack<AcceptInfoListBean>() {
            @Override
            public void onSuccess(int statusCode, String msg, AcceptInfoListBean acceptInfoListBean) {
                if (acceptInfoListBean.isOptag()) {
                    if (acceptInfoListBean != null) {
                        // The badge is only set and shown when there is at least one entry; with
                        // zero the badge is left as it was.
                        if (acceptInfoListBean.getOpjson().size() > 0) {
                            bv.setText(acceptInfoListBean.getOpjson().size() + "");
                            //设置字体颜色
                            bv.setTextColor(Color.WHITE);
                            //设置字体大小
                            bv.setTextSize(12f);
                            //设置badge的位置
                            bv.setBadgePosition(BadgeView.POSITION_TOP_RIGHT);
                            bv.show();
                        }
                    }
                }
            }

            @Override
            public void onFinsh() {

            }

            @Override
            public void onFail(int statusCode, String msg) {

            }
        });
    }

    private void initClick() {
        ivSerch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                filterData();
            }
        });
        edSearchBox.setOnEditorActionListener(new EditText.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                // Search runs on the IME send action or on any key event carrying the Enter key
                // code.
                if (actionId == EditorInfo.IME_ACTION_SEND || null != event && KeyEvent.KEYCODE_ENTER == event.getKeyCode()) {
                    filterData();
                }
                // Returning false lets the editor go on with its default handling of the action.
                return false;
            }
        });

        edSearchBox.addTextChangedListener(mTextWatcher);

        // The badge is hidden before opening the new-friend screen, so it stays hidden until set
        // again.
        tvNewFriend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bv.hide();//点击新的朋友将气泡隐藏
                CommonFragmentActivity.startCommonActivity(getActivity(), ContactNewFriendFragment.class, true, null);
            }
        });

        tvToolBarRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putInt("comfrom", comfrom);
                // The opened instance always uses level 0, so it loads the parent company; comfrom
                // is passed on so that screen keeps the back button and the same adapter mode.
                bundle.putInt("isDefaultLevel", 0);
                CommonFragmentActivity.startCommonActivity(getActivity(), ContactPersonFragment3.class, true, bundle);
            }
        });
        tvToolBarLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
    }

    /**
     * Only afterTextChanged acts: when the text becomes empty, the full list saved in mListCopy is
     * shown again. Non-empty text does nothing until a search is started.
     */
    private TextWatcher mTextWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (TextUtils.isEmpty(s.toString())) {
                mList.clear();
                mList.addAll(mListCopy);
                mAddpter.notifyDataSetChanged();
                LogCatUtil.ewayLogger("ContactPersonFragment3-----------afterTextChanged----------");
            }


        }
    };

    /**
     * Searches people by keyword in the local company and shows them in place of the current rows;
     * mListCopy is kept for restoring.
     */
    public void filterData() {
        keyword = edSearchBox.getText().toString().trim();
        try {
            // UTF-8 URL encoding turns, for example, "a b" into "a+b"; if encoding throws, the
            // trimmed text is kept as it was.
            keyword = URLEncoder.encode(keyword, "UTF-8");
        } catch (Exception e) {
        }
        // Text of only spaces trims to empty, so it shows the prompt instead of sending a request.
        if (TextUtils.isEmpty(keyword)) {
            showToast("请输入搜索内容");
        } else {
            // Searches always use the local company id from the cache, whatever isDefaultLevel is,
            // so a level-0 screen still searches its own company.
            String companyid = AllLibCacheUtil.getLocCompanyidInfo(getActivity());
            EWayCommonHttpApi.requestSearchPepList(getActivity(), ewaytoken, loginid, companyid, keyword, new OnCommonCallBack<ContactSearchBean>() {
                @Override
                public void onSuccess(int statusCode, String msg, ContactSearchBean contactSearchBean) {
                    if (contactSearchBean.isOptag()) {
                        // An empty result leaves the shown rows unchanged and shows no message.
                        if (contactSearchBean.getOpjson() != null && contactSearchBean.getOpjson().size() > 0) {
                            mList.clear();
                            for (int i = 0; i < contactSearchBean.getOpjson().size(); i++) {

                                ContactSearchBean.OpjsonBean temp1 = contactSearchBean.getOpjson().get(i);
                                DeptCommListBean.OpjsonBean temp2 = new DeptCommListBean.OpjsonBean();
                                temp2.setId(temp1.getId());
                                temp2.setUserId(temp1.getUserId());
                                temp2.setName(temp1.getName());
                                temp2.setPicUrl(temp1.getPicUrl());
                                // Search hits become person rows: both flags are set to "0" so
                                // they are marked as people, not departments or managers.
                                temp2.setDeptFlag("0");
                                temp2.setManageFlag("0");

                                mList.add(temp2);
                            }

                            mAddpter.notifyDataSetChanged();
                        }
                    }
                }

                @Override
                public void onFinsh() {

                }

                @Override
                public void onFail(int statusCode, String msg) {
                    showToast(msg);
                }

            });

        }

    }

    /**
     * Events of type 0, 1 or 2 finish the hosting activity; other types and null are ignored.
     */
    public void onEventMainThread(OnEventAddPeporCopyBean event) {

        if (event != null && (event.getType() == 0 || event.getType() == 1 || event.getType() == 2))
            getActivity().finish();
    }

    /**
     * Unregistering before super.onDestroy stops the bus from delivering events to a destroyed
     * fragment, whose getActivity() could then be null.
     */
    @Override
    public void onDestroy() {
        ManagedEventBus.getInstance().unregister(this);
        super.onDestroy();
    }
}
