/*
 * Lets the user search and page through companies, select several in EwayComanyInfoAdapter and
 * send the choice back over the event bus. A pull refresh, the search icon, the IME send or Enter
 * key, and clearing the search box each reset PageIndex to 1, clear the shared data list and call
 * requestData; load-more raises PageIndex first. requestData appends each returned page to data,
 * which the adapter displays, and turns load-more off when a page has fewer than 10 rows.
 * Confirming builds comma-joined id and name strings from the selected positions, posts an
 * OnEventCallBackCompany and finishes the Activity.
 */
package buiness.repair.frament;

import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import buiness.repair.model.bean.EwayCompanyBean;
import buiness.repair.model.bean.EwayCompanyDataBean;
import buiness.repair.model.bean.OnEventCallBackCompany;
import buiness.repair.model.callback.OnCompanyMessCallBack;
import buiness.repair.net.RepairHttpApi;
import buiness.system.fragment.EWayBaseFragment;
import buiness.system.ui.MyFooter;
import buiness.system.ui.MyHeader;
import buiness.user.repair.adapter.EwayComanyInfoAdapter;

import com.andview.refreshview.XRefreshView;
import com.ec.asynchttp.event.ManagedEventBus;
import com.ec.util.LogCatUtil;
import com.calrelio.R;

import core.manager.UserManager;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * 故障选择单位
 */
public class ChoseCompanyFragment2 extends EWayBaseFragment implements View.OnClickListener {
    /**
     * Holds the URL-encoded search term sent with every page request. It keeps its last encoded
     * value until a new search runs or the box is cleared.
     */
    private String companyName = "";
    private ListView lv;
    private XRefreshView refreshView;
    /**
     * One-based page number. A failed load-more decrements it again in onFail.
     */
    private int PageIndex = 1;
    private String loginid;
    private EwayComanyInfoAdapter mAdapter;
    /**
     * The adapter is given this same list, so it is changed in place and each change is followed
     * by notifyDataSetChanged instead of replacing the list.
     */
    private List<EwayCompanyDataBean.DataBean> data = new ArrayList<>();
    private EditText edSearchBox;
    /**
     * Read from the "type" argument and passed to the adapter; it stays empty when there are no
     * arguments.
     */
    private String mChoseType = "";
    private ImageView ivSerch;
    private Button mBtnReport;
    private String ewayToken;

    @Override
    public String getHeaderTitle() {
        return "单位选择";
    }

    @Override
    protected int getContainerView() {
        return R.layout.eway_chose_company_fragment_two;
    }

    @Override
    protected void initViews(View paramView) {
        if (getArguments() != null) {
            mChoseType = getArguments().getString("type", "");
        }
        // The token and login id are read once here and reused for every page request.
        ewayToken = UserManager.getInstance().getUserToken();
        loginid = UserManager.getInstance().getUserInfo().getLoginid();
        lv = (ListView) paramView.findViewById(R.id.list);
        mAdapter = new EwayComanyInfoAdapter(getActivity(), data, mChoseType);
        lv.setAdapter(mAdapter);
        refreshView = (XRefreshView) paramView.findViewById(R.id.custom_view);
        MyHeader myHeader = new MyHeader(getActivity());
        refreshView.setCustomHeaderView(myHeader);
        MyFooter myFooter = new MyFooter(getActivity());
        refreshView.setCustomFooterView(myFooter);
        refreshView.setPullRefreshEnable(true);
        refreshView.setPullLoadEnable(true);
        refreshView.restoreLastRefreshTime(0);
        refreshView.setMoveHeadWhenDisablePullRefresh(true);
        // initViews sends no request itself; the first page relies on the auto refresh enabled
        // here, which calls onRefresh.
        refreshView.setAutoRefresh(true);
        refreshView.setMoveForHorizontal(true);
        refreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                // Refresh restarts at page 1 and empties the list first, so the new first page is
                // not appended after old rows.
                PageIndex = 1;
                data.clear();
                mAdapter.notifyDataSetChanged();
                requestData();
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                // Advances the page before requesting it. If the request fails, onFail moves it
                // back.
                PageIndex++;
                requestData();
            }
        });

        edSearchBox = (EditText) paramView.findViewById(R.id.edSearchBox);
        edSearchBox.addTextChangedListener(mTextWatcher);
        edSearchBox.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Either the IME send action or an Enter key event starts a search. Returning
                // false leaves the event to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEND
                        || (event != null && event.getKeyCode()
                        == KeyEvent.KEYCODE_ENTER)) {
                    requestFilterResult();
                }
                return false;
            }
        });
        ivSerch = (ImageView) paramView.findViewById(R.id.ivSerch);
        mBtnReport = (Button) paramView.findViewById(R.id.btnReport);

        mBtnReport.setOnClickListener(this);
        ivSerch.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivSerch:
                // 发起单位搜索请求
                requestFilterResult();
                break;
            case R.id.btnReport:
                // The adapter reports selected rows as position strings. They are parsed back into
                // indexes into data, so data must still hold the rows that were shown.
                if (mAdapter.getmChosedPosition().size() == 0) {
                    showToast("请先选中单位再确认！");
                } else {
                    StringBuilder tempbu = new StringBuilder();
                    StringBuilder tempbuName = new StringBuilder();
                    List<EwayCompanyDataBean.DataBean> dataTemp = new ArrayList<EwayCompanyDataBean.DataBean>();
                    for (int i = 0; i < mAdapter.getmChosedPosition().size(); i++) {
                        int hasChosed = Integer.parseInt(mAdapter.getmChosedPosition().get(i));
                        // Each selected row is copied into a new bean carrying only its address,
                        // code, id and name.
                        EwayCompanyDataBean.DataBean tempbean = new EwayCompanyDataBean.DataBean();
                        tempbean.setAddr(data.get(hasChosed).getAddr());
                        tempbean.setCompanyCode(data.get(hasChosed).getCompanyCode());
                        tempbean.setCompanyId(data.get(hasChosed).getCompanyId());
                        tempbean.setCompanyName(data.get(hasChosed).getCompanyName());
                        dataTemp.add(tempbean);
                    }
                    int total = dataTemp.size();
                    // Joins values with commas and no trailing separator, e.g. ids 5 and 9 give
                    // "5,9", with names joined the same way.
                    for (int i = 0; i < dataTemp.size(); i++) {
                        if (i == dataTemp.size() - 1) {
                            tempbu.append(dataTemp.get(i).getCompanyId());
                            tempbuName.append(dataTemp.get(i).getCompanyName());
                        } else {
                            tempbu.append(dataTemp.get(i).getCompanyId() + ",");
                            tempbuName.append(dataTemp.get(i).getCompanyName() + ",");
                        }
                    }
                    LogCatUtil.ewayLogger(tempbu.toString() + "------===-----" + tempbuName.toString());
                    // The first argument is the selection count as text, e.g. "2" for two selected
                    // companies.
                    ManagedEventBus.getInstance().post(new OnEventCallBackCompany(total + "", tempbu.toString(), tempbuName
                            .toString()));
                    // The hosting Activity is closed right after the event is posted.
                    getActivity().finish();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 请求单位搜索结果
     */
    private void requestFilterResult() {
        try {
            // Trims the text and URL-encodes it, so a search for "a b" sends "a+b".
            companyName = URLEncoder.encode(edSearchBox.getText().toString().trim(), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // A new search restarts from page 1 on an empty list, like a pull refresh.
        PageIndex = 1;
        data.clear();
        mAdapter.notifyDataSetChanged();
        requestData();
    }

    public void requestData() {
        // PageIndex is sent as text. The callback appends to data whichever action started the
        // request.
        RepairHttpApi.requestCompanyMess(getActivity(), ewayToken, loginid, companyName, PageIndex +
                "", new OnCompanyMessCallBack() {
            @Override
            public void onSuccess(EwayCompanyBean info) {
                if (info != null) {
                    if (info.isOptag() && info.getOpjson().getData() != null) {
                        // A page with fewer than 10 rows is treated as the last one, e.g. 7 rows
                        // turn load-more off while 10 keep it on.
                        if (info.getOpjson().getData().size() >= 0 && info.getOpjson().getData().size() < 10) {
                            refreshView.setPullLoadEnable(false);
                        } else {
                            refreshView.setPullLoadEnable(true);
                        }
                        data.addAll(info.getOpjson().getData());
                        mAdapter.notifyDataSetChanged();
                    } else {
                        // When optag is false or the data is null, the server message is shown and
                        // nothing is appended.
                        showToast(info.getOpmsg());
                    }
                }
                // After a short delay, the header stops for page 1 and the footer for later pages.
                if (PageIndex == 1) {
                    Handler mHandler = new Handler();
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            refreshView.stopRefresh();
                        }
                    }, 100);
                } else {
                    Handler mHandler = new Handler();
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // On success mPullLoading is set to true before stopLoadMore; the
                            // failure path calls stopLoadMore without setting it.
                            refreshView.mPullLoading = true;
                            refreshView.stopLoadMore();
                        }
                    }, 200);
                }

            }

            @Override
            public void onFail(int statusCode, String msg) {
                if (PageIndex == 1) {
                    Handler mHandler = new Handler();
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            refreshView.stopRefresh();
                        }
                    }, 100);
                } else {
                    Handler mHandler = new Handler();
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            refreshView.stopLoadMore();
                        }
                    }, 100);
                    // Undoes the increment made in onLoadMore so that the next load-more asks for
                    // the same page again. Page 1 needs no rollback.
                    PageIndex--;
                }
                showToast(msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Only clearing the box reloads; typed text waits for the search icon or the keyboard action.
     */
    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // An empty box resets the filter to "" and reloads from page 1.
            if ("".equals(s.toString())) {
                companyName = "";
                PageIndex = 1;
                data.clear();
                mAdapter.notifyDataSetChanged();
                requestData();
            }
        }
    };
}
