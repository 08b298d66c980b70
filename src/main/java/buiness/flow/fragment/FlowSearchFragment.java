/*
 * Searches approval items by typed keyword within the category passed in the arguments, in a paged
 * list with pull-down and pull-up. A search starts from the search icon, the keyboard send or
 * enter key, or a pull-down, and each of these resets to page 1 and clears the list. Pull-up asks
 * for the next page and, through keepKeyword, reuses the last encoded keyword instead of reading
 * the box. Clearing the text empties the list without sending a request.
 */
package buiness.flow.fragment;

import android.content.Context;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import buiness.flow.adapter.EwayFlowOrderListAdapter;
import buiness.flow.bean.FlowItemBean;
import buiness.repair.net.RepairHttpApi;
import buiness.repair.widger.MySpringHeader;
import buiness.system.fragment.EWayBaseFragment;
import buiness.system.model.callback.OnCommonCallBack;

import com.calrelio.R;
import com.liaoinstan.springview.container.DefaultFooter;
import com.liaoinstan.springview.widget.SpringView;

import core.manager.UserManager;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class FlowSearchFragment extends EWayBaseFragment implements View.OnClickListener{
    private SpringView springView;
    private String ewayToken;
    private String loginid;
    private ListView lv;
    private List<FlowItemBean.OpjsonBean> mList = new ArrayList<>();
    private EwayFlowOrderListAdapter mEwayFlowOrderListAdapter;
    /**
     * One-based page number; it steps back when a page comes back empty or the request fails.
     */
    private int PageIndex = 1;
    private EditText edSearchBox;
    private ImageView mIvSerch;
    private String approvaltype = "0";
    private String keyword = "";
    /**
     * Set only by load-more, so the next page is requested with the same keyword even if the box
     * was edited; requestFlowListData resets it after each use.
     */
    private boolean keepKeyword = false;
    /**
     * jobtype and checkstatus are never reassigned in this class and are always sent as "0".
     */
    private String jobtype = "0";
    private String checkstatus = "0";
    private TextView tvCancleSearch;
    @Override
    protected int getContainerView() {
        return R.layout.eway_flow_search_fragment;
    }
    @Override
    public String getHeaderTitle() {
        return "搜索";
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tvCancleSearch:
                // Cancel closes the whole hosting activity.
                getActivity().finish();
                break;
            case R.id.ivSerchEdit:
                PageIndex = 1;
                mList.clear();
                mEwayFlowOrderListAdapter.notifyDataSetChanged();
                requestFlowListData();
                break;
        }
    }
    @Override
    protected void initViews(View rootView) {
        if (getArguments() != null) {
            // The category comes from the caller's arguments, with "0" when missing.
            approvaltype = getArguments().getString("approvaltype", "0");

        }
        ewayToken= UserManager.getInstance().getUserToken();
        loginid=UserManager.getInstance().getUserInfo().getLoginid();
        lv= (ListView) rootView.findViewById(R.id.list);
        edSearchBox= (EditText) rootView.findViewById(R.id.edSearchBox);
        mIvSerch= (ImageView) rootView.findViewById(R.id.ivSerchEdit);
        springView = (SpringView) rootView.findViewById(R.id.springview);
        springView.setHeader(new MySpringHeader(getActivity()));
        springView.setFooter(new DefaultFooter(getActivity()));
        mEwayFlowOrderListAdapter = new EwayFlowOrderListAdapter(getActivity(), mList);
        lv.setAdapter(mEwayFlowOrderListAdapter);
        tvCancleSearch= (TextView) rootView.findViewById(R.id.tvCancleSearch);
        tvCancleSearch.setOnClickListener(this);
        edSearchBox.setFocusable(true);
        edSearchBox.setFocusableInTouchMode(true);
        // Focus and the soft keyboard are requested 100 ms later, after the view is laid out.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                edSearchBox.requestFocus();
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }, 100);
        edSearchBox.addTextChangedListener(mTextWatcher);
        edSearchBox.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Either the send action or an enter key starts a new search from page 1;
                // returning true consumes the event.
                if (actionId == EditorInfo.IME_ACTION_SEND || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    PageIndex = 1;
                    mList.clear();
                    mEwayFlowOrderListAdapter.notifyDataSetChanged();
                    requestFlowListData();
                    return true;
                }

                return false;
            }
        });
        mIvSerch.setOnClickListener(this);
        springView.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                PageIndex = 1;
                mList.clear();
                mEwayFlowOrderListAdapter.notifyDataSetChanged();
                requestFlowListData();
            }

            @Override
            public void onLoadmore() {
                PageIndex++;
                // Keeps the keyword already sent for the earlier pages.
                keepKeyword = true;
                requestFlowListData();
            }
        });
    }
    /**
     * 输入框条件改变
     */
    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }
        @Override
        public void afterTextChanged(Editable s) {
            // Emptying the box clears results and resets the page without sending a request.
            if ("".equals(s.toString())) {
                PageIndex=1;
                mList.clear();
                mEwayFlowOrderListAdapter.notifyDataSetChanged();
            }

        }
    };
    /**
     * 列表
     */

    public void requestFlowListData() {
        // A new search reads and trims the box, then URL-encodes it as UTF-8, so "a b" becomes
        // "a+b". If encoding throws, the trimmed text is sent unencoded.
        if (!keepKeyword) {
            keyword = edSearchBox.getText().toString().trim();

            try {
                keyword = URLEncoder.encode(keyword, "UTF-8");
            } catch (Exception e) {
            }
        }
        // Reset so every later request reads the box again unless load-more sets it first.
        keepKeyword = false;

        RepairHttpApi.requestGetFlowList(getActivity(),ewayToken,loginid,PageIndex,approvaltype,keyword,jobtype,checkstatus,new OnCommonCallBack<FlowItemBean>() {
            @Override
            public void onSuccess(int statusCode, String msg, FlowItemBean flowItemBean) {
                if (flowItemBean.isOptag()) {
                    if(flowItemBean.getOpjson()!=null){
                        // An empty page steps back (only when above 1) and shows a message.
                        // Example: page 3 empty leaves PageIndex at 2.
                        if (flowItemBean.getOpjson().size() == 0) {
                            if (PageIndex > 1) PageIndex--;
                            showToast("没有数据");
                        } else {
                            mList.addAll(flowItemBean.getOpjson());
                            mEwayFlowOrderListAdapter.notifyDataSetChanged();
                        }
                    }

                } else {
                    // A rejected reply only shows a message; the page is not stepped back.
                    showToast(flowItemBean.getOpmsg());
                }

            }
            @Override
            public void onFail(int statusCode, String msg) {
                // A failed request steps the page back so a retry asks for the same page.
                if (PageIndex > 1) PageIndex--;
                showToast(msg);
            }
            @Override
            public void onFinsh() {
                // Both the header and the footer animations are ended one second after every
                // request, whatever the outcome.
                new Handler().postDelayed(new Runnable(){
                    public void run() {
                        springView.onFinishFreshAndLoad();
                    }
                }, 1000);
            }
        });
    }
}
