/*
 * Lists the user's feedback entries and opens a form for new feedback. initViews binds the views,
 * attaches a RebackAdapter to the activity's own list, then calls requestData straight away.
 * requestData fetches the entries with requestQuickAdviceList, copies a non-empty result into that
 * list and then tells the adapter to update. The back icon closes the screen, and tvAdvice opens
 * QuickRebackFragment inside CommonFragmentActivity.
 */
package buiness.sliding.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import buiness.sliding.adapter.RebackAdapter;
import buiness.sliding.fragment.QuickRebackFragment;
import buiness.sliding.model.RebackBean;
import buiness.sliding.model.RebackListBean;
import buiness.sliding.model.UserInfoBean.UserInfo;
import buiness.system.activity.CommonFragmentActivity;
import buiness.system.activity.EWayBaseActivity;
import buiness.system.model.callback.OnCommonCallBack;

import com.calrelio.R;

import core.manager.UserManager;
import core.net.EWayCommonHttpApi;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：
 * 反馈列表界面
 *
 */
public class RebackActivity extends EWayBaseActivity implements View.OnClickListener {

    private ImageView mImageView;
    private TextView msg_tv;
    private TextView tvAdvice;
    private ListView listView;
    private RebackAdapter mRebackAdapter;
    /**
     * Backing list given to the adapter when it is created; successful responses replace its
     * contents in place instead of swapping the reference.
     */
    private List<RebackBean> RebackListBean = new ArrayList<RebackBean>();
    private UserInfo mUserInfo;
    private String ewaytoken, loginid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected int getContainerView() {
        return R.layout.eway_re_back;
    }

    @Override
    protected void initViews() {
        mImageView = (ImageView) findViewById(R.id.return_iv);
        msg_tv = (TextView) findViewById(R.id.msg_tv);
        tvAdvice = (TextView) findViewById(R.id.tvAdvice);
        listView=(ListView) findViewById(R.id.listView);
        mImageView.setOnClickListener(this);
        tvAdvice.setOnClickListener(this);
        msg_tv.setText("反馈");
        // The guard keeps a single adapter over the list even if initViews runs again.
        if(mRebackAdapter == null){
            mRebackAdapter = new RebackAdapter(this, RebackListBean);
            listView.setAdapter(mRebackAdapter);
        }
        requestData();
    }

    private void requestData() {
        // The user token and login id are read fresh on each request.
        mUserInfo = UserManager.getInstance().getUserInfo();
        ewaytoken = mUserInfo.getEwaytoken();
        loginid = mUserInfo.getLoginid();
        // start：获取数据。
        showLoading();
        EWayCommonHttpApi.requestQuickAdviceList(this, ewaytoken, loginid,
            new OnCommonCallBack<RebackListBean>() {

               @Override
               public void onSuccess(int statusCode, String msg,
                   RebackListBean t) {
                   // A null or empty response only shows a toast and leaves the entries already
                   // shown in place.
                   if (t == null || t.getOpjson().size() <= 0) {
                       showToast("没有数据！");
                   } else {
                       // Clear then addAll keeps the same list object the adapter was built on, so
                       // update sees the new entries without a new adapter being made.
                       RebackActivity.this.RebackListBean.clear();
                       RebackActivity.this.RebackListBean.addAll(t.getOpjson());
                       mRebackAdapter.update(RebackActivity.this.RebackListBean);
                   }
               }

               @Override
               public void onFinsh() {
                   stopLoading();
               }

               @Override
               public void onFail(int statusCode, String msg) {
                   showToast(msg);
               }
           }
        );
    }

    @Override
    public void onClick(View arg0) {
        switch (arg0.getId()) {
            case R.id.return_iv:
                finish();
                break;
            case R.id.tvAdvice:
                // Opens the feedback form, with QuickRebackFragment hosted in
                // CommonFragmentActivity.
                CommonFragmentActivity.startCommonActivity(this,
                    QuickRebackFragment.class, true, null);
                break;
            default:
                break;
        }

    }
}
