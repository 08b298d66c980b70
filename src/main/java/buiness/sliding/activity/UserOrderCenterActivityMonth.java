/*
 * Shows one month's work-order figures for the logged-in user and lets the month be stepped
 * between 1 and 12. initViews binds the widgets, attaches this activity as the shared click
 * listener and calls initData. initData reads the year and month from the launching Intent and the
 * token and login id from UserManager, then requstData fetches that month. Each response refills
 * opjson, the same list the adapter was built with, and update redraws it. The arrow buttons
 * change the month and fetch again, while the year stays as the Intent supplied it.
 */
package buiness.sliding.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import buiness.sliding.adapter.UserOrderCenterAdapter;
import buiness.sliding.model.JobOrderCenterInfoMonth;
import buiness.sliding.model.JobOrderCenterMonthList;
import buiness.sliding.model.UserInfoBean.UserInfo;
import buiness.system.activity.EWayBaseActivity;
import buiness.system.model.callback.OnCommonCallBack;

import com.calrelio.R;

import core.manager.UserManager;
import core.net.EWayCommonHttpApi;

import java.util.ArrayList;
import java.util.List;

/**
 * 月工程师工单中心
 */
public class UserOrderCenterActivityMonth extends EWayBaseActivity implements View.OnClickListener {
    private String year;
    private String month;
    private UserInfo mUserInfo;
    private String ewaytoken;
    private String loginid;
    /**
     * Backing list handed to the adapter at construction; each refill clears and re-adds into this
     * same instance instead of replacing it.
     */
    private List<JobOrderCenterInfoMonth> opjson = new ArrayList<>();
    private ListView lvOrder;
    private UserOrderCenterAdapter mUserOrderCenterAdapter;
    private TextView msg_tv;
    private TextView month_tv;
    private ImageView arrow_left;
    private ImageView arrow_right;
    private ImageView return_iv;

    @Override
    protected int getContainerView() {
        return R.layout.eway_order_usermonth_center;
    }

    @Override
    protected void initViews() {
        msg_tv = (TextView) findViewById(R.id.msg_tv);
        month_tv = (TextView) findViewById(R.id.month_tv);
        arrow_left = (ImageView) findViewById(R.id.arrow_left);
        arrow_right = (ImageView) findViewById(R.id.arrow_right);
        return_iv = (ImageView) findViewById(R.id.return_iv);
        lvOrder = (ListView) findViewById(R.id.lvOrder);
        // The null check keeps a repeated initViews call from building a second adapter and
        // dropping the one already attached to lvOrder.
        if (mUserOrderCenterAdapter == null) {
            mUserOrderCenterAdapter = new UserOrderCenterAdapter(this, opjson);
            lvOrder.setAdapter(mUserOrderCenterAdapter);
        }
        return_iv.setOnClickListener(this);
        arrow_left.setOnClickListener(this);
        arrow_right.setOnClickListener(this);
        initData();
    }

    public void initData() {
        msg_tv.setText("工单中心");
        year = getIntent().getStringExtra("year");
        month = getIntent().getStringExtra("month");
        // The month label is also what the arrow handlers parse, so it must hold an integer string
        // such as "3".
        month_tv.setText(month);
        mUserInfo = UserManager.getInstance().getUserInfo();
        ewaytoken = mUserInfo.getEwaytoken();
        loginid = mUserInfo.getLoginid();
        requstData();
    }

    public void requstData() {
        showLoading();
        // The loading indicator started above is stopped in onFinsh, so every month change shows
        // it until the request ends.
        EWayCommonHttpApi.requestJobCenterDetailUserInfo(UserOrderCenterActivityMonth.this, ewaytoken, loginid, year, month,
                new OnCommonCallBack<JobOrderCenterMonthList>() {

                    @Override
                    public void onSuccess(int statusCode, String msg, JobOrderCenterMonthList t) {
                        if (t != null) {
                            opjson.clear();
                            opjson.addAll(t.getOpjson());
                            mUserOrderCenterAdapter.update(opjson);
                        } else {
                            opjson.clear();
                            mUserOrderCenterAdapter.update(opjson);
                            showToast("没有数据！");

                        }
                    }

                    @Override
                    public void onFinsh() {
                        stopLoading();
                    }

                    @Override
                    public void onFail(int statusCode, String msg) {
                        // A failure shows two toasts in turn: first the status code, then the
                        // server message.
                        showToast(statusCode + "");
                        showToast(msg);
                    }
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.return_iv://返回按钮
                finish();
                break;
            case R.id.arrow_left://左/日期/月/减
                String ayear = month_tv.getText().toString();
                // The current month is read back from the label: "3" becomes 2 and is fetched,
                // while "1" gives 0, so only the toast is shown and nothing is requested.
                if (Integer.parseInt(ayear) - 1 <= 0) {
                    Toast.makeText(this, "月份不能小于1", Toast.LENGTH_SHORT).show();
                } else {
                    int byear = Integer.parseInt(ayear) - 1;
                    month_tv.setText(byear + "");
                    // The field is updated as well as the label because requstData sends the
                    // field, not the label text.
                    month = byear + "";
                    requstData();
                }
                break;
            case R.id.arrow_right://右/日期/月/增
                String myear = month_tv.getText().toString();
                // This mirrors the left arrow's bound: "11" becomes 12, while "12" would give 13
                // and is refused.
                if (Integer.parseInt(myear) + 1 > 12) {
                    Toast.makeText(this, "月份不能大于12", Toast.LENGTH_SHORT).show();
                } else {
                    int nyear = Integer.parseInt(myear) + 1;
                    month_tv.setText(nyear + "");
                    month = nyear + "";
                    requstData();
                }
                break;
            default:
                break;
        }
    }
}
