/*
 * Lists incoming friend requests and filters them by name. A search starts from the search icon or
 * the keyboard send/enter action, and clearing the box reloads the unfiltered list. Every path
 * ends in initData, which fetches the request list with the current searchname and pushes a
 * successful result into the AcceptAdapter. The adapter is given the Handler so it can show or
 * hide the loading indicator by sending SHOW or HIDE messages.
 */
package buiness.sliding.fragment;

import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import buiness.sliding.adapter.AcceptAdapter;
import buiness.sliding.model.AcceptInfoBean;
import buiness.sliding.model.AcceptInfoListBean;
import buiness.sliding.model.UserInfoBean.UserInfo;
import buiness.system.fragment.EWayBaseFragment;
import buiness.system.model.callback.OnCommonCallBack;

import com.calrelio.R;

import core.manager.UserManager;
import core.net.EWayCommonHttpApi;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：新好友请求页面
 */
public class ContactNewFriendFragment extends EWayBaseFragment implements View.OnClickListener {
    private UserInfo mUserInfo;
    private ListView listview;
    private EditText edSearchBox;//搜索框
    private ImageView ivSerch;//搜索

    private String ewaytoken;//令牌号
    private String loginid;
    private String searchname = "";//姓名
    private List<AcceptInfoBean> mlist = new ArrayList<AcceptInfoBean>();
    private AcceptAdapter mAcceptAdapter;

    @Override
    protected int getContainerView() {
        return R.layout.eway_newfriend_fragment;
    }

    @Override
    protected void initViews(View view) {
        listview = (ListView) view.findViewById(R.id.listview);
        edSearchBox = (EditText) view.findViewById(R.id.edSearchBox);
        ivSerch = (ImageView) view.findViewById(R.id.ivSerch);
        ivSerch.setOnClickListener(this);
        edSearchBox.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // event is null for soft-keyboard actions, so it is checked before reading the key
                // code; returning false leaves the editor's default action handling in place.
                if (actionId == EditorInfo.IME_ACTION_SEND || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    requestFilterResult();
                }
                return false;
            }
        });
        // 设置点击取消文字是刷新
        edSearchBox.addTextChangedListener(mTextWatcher);
        // mlist is only the adapter's starting data; later results reach the adapter through
        // update() with the server's opjson.
        mAcceptAdapter = new AcceptAdapter(getActivity(), mlist, handler);
        listview.setAdapter(mAcceptAdapter);
        initData();
    }

    protected static final int SHOW = 0;//显示
    protected static final int HIDE = 1;//隐藏
    /**
     * Created with the fragment on the main thread, so handleMessage runs there and may touch the
     * loading UI; unknown message codes are ignored.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SHOW:
                    showLoading();
                    break;
                case HIDE:
                    stopLoading();
                    break;
                default:
                    break;
            }
        }
    };
    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Only a change to an empty box triggers a reload; typing more characters does not
            // search until the user confirms.
            if ("".equals(s.toString())) {
                searchname = "";
                requestFilterResult();
            }
        }
    };

    /**
     * 对过滤条件搜索
     */
    private void requestFilterResult() {
        try {
            // The trimmed query is URL-encoded as UTF-8 before being stored, so "a b" is sent as
            // "a+b"; if encoding threw, searchname would keep its previous value.
            searchname = URLEncoder.encode(edSearchBox.getText().toString().trim(), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        initData();
    }

    private void initData() {
        // User info is reread on every fetch, so each request uses the session's current token and
        // login id.
        mUserInfo = UserManager.getInstance().getUserInfo();
        ewaytoken = mUserInfo.getEwaytoken();
        loginid = mUserInfo.getLoginid();

        showLoading();
        EWayCommonHttpApi.requestAcceptList(getActivity(), ewaytoken, loginid, searchname, new OnCommonCallBack<AcceptInfoListBean>() {

            @Override
            public void onSuccess(int statusCode, String msg, AcceptInfoListBean t) {
                // Skips UI work if the fragment was detached or its activity is finishing while
                // the request was in flight.
                if (isAdded() && !getActivity().isFinishing()) {
                    // Both outcomes show the server message, but only a true optag replaces the
                    // list, so a failed search leaves the previous results on screen.
                    if (t.isOptag()) {
                        showToast(t.getOpmsg());
                        mAcceptAdapter.update(t.getOpjson());
                    } else {
                        showToast(t.getOpmsg());
                    }
                }
            }

            @Override
            public void onFinsh() {
                // Runs after either outcome, clearing the indicator shown at the start of
                // initData.
                stopLoading();
            }

            @Override
            public void onFail(int statusCode, String msg) {
                showToast(msg);
            }
        });

    }

    @Override
    public String getHeaderTitle() {
        return "好友请求";
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivSerch://搜索
                requestFilterResult();
                break;

            default:
                break;
        }
    }
}
