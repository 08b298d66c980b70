/*
 * Draws the logged-in user's job-order counts for one year as a 3D bar chart. initViews builds a
 * BarChart3DView in code, adds it to chart01 and calls initData. initData reads the user's token
 * and login id, puts the current calendar year in year_tv and requests that year. requestData
 * turns each returned job count into a double, appends the requested year as the final value and
 * hands the series to the chart. The arrows step the year label and request again.
 */
package buiness.sliding.activity;

import android.app.ActionBar;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import buiness.sliding.model.JobOrderCenterInfo;
import buiness.sliding.model.JobOrderCenterInfoBean;
import buiness.sliding.model.UserInfoBean.UserInfo;
import buiness.sliding.widget.BarChart3DView;
import buiness.system.activity.EWayBaseActivity;
import buiness.system.model.callback.OnCommonCallBack;

import com.calrelio.R;

import core.manager.UserManager;
import core.net.EWayCommonHttpApi;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 模块App-个人统计工单中心
 */
public class UserOrderCenterActivity extends EWayBaseActivity implements View.OnClickListener {
    
    private BarChart3DView mBarChart3DView;
    /**
     * Reused series: it is cleared and refilled only on a non-empty response, so an empty or
     * failed response leaves it as it was.
     */
    private List<Double>   dataSeriesA = new ArrayList<Double>();
    private TextView year_tv, msg_tv;
    private ImageView return_iv, arrow_left, arrow_right;
    private LinearLayout             chart01;
    private String                   ewaytoken, loginid, year;
    private UserInfo                 mUserInfo;

    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    
    @Override
    protected int getContainerView() {
        return R.layout.eway_user_bar_chart;
    }

    @Override
    protected void initViews() {
        arrow_left = (ImageView) findViewById(R.id.arrow_left);
        arrow_right = (ImageView) findViewById(R.id.arrow_right);
        year_tv = (TextView) findViewById(R.id.year_tv);
        chart01 = (LinearLayout) findViewById(R.id.chart01);
        msg_tv = (TextView) findViewById(R.id.msg_tv);
        msg_tv.setText("工单中心");
        return_iv = (ImageView) findViewById(R.id.return_iv);

        // The chart view is created in code rather than in the layout, and sized to fill chart01.
        @SuppressWarnings("deprecation")
        ActionBar.LayoutParams layout = new ActionBar.LayoutParams(ActionBar.LayoutParams.FILL_PARENT, ActionBar.LayoutParams.FILL_PARENT);
        mBarChart3DView = new BarChart3DView(this);
        mBarChart3DView.setLayoutParams(layout);
        chart01.addView(mBarChart3DView);
        return_iv.setOnClickListener(this);

        arrow_left.setOnClickListener(this);
        arrow_right.setOnClickListener(this);

        initData();
    }


    /**
     * 初始化数据
     */
	private void initData() {

		mUserInfo = UserManager.getInstance().getUserInfo();
		ewaytoken = mUserInfo.getEwaytoken();
		loginid = mUserInfo.getLoginid();
		Calendar cal = Calendar.getInstance();// 使用日历类
		int year1 = cal.get(Calendar.YEAR);// 得到年
		year = year1 + "";
		year_tv.setText("" + year);
		requestData(year);
	}

	/**
	 * year is final so the callback can append it to the series.
	 */
	public void requestData(final String year) {
		showLoading();
		EWayCommonHttpApi.requestJobCenterUserInfo(this, ewaytoken, loginid,
				year, new OnCommonCallBack<JobOrderCenterInfoBean>() {

					@Override
					public void onSuccess(int statusCode, String msg,
							JobOrderCenterInfoBean t) {
						// A null body, a null list or an empty list all lead to the toast, and the
						// chart is not given new data.
						if (t != null && t.opjson != null
								&& t.opjson.size() > 0) {
							List<JobOrderCenterInfo> m = t.opjson;
							dataSeriesA.clear();
							// Each jobcount string must parse as a number; a count that does not
							// parse throws NumberFormatException here.
							for (int i = 0; i < m.size(); i++) {
								dataSeriesA.add(Double.parseDouble(m.get(i)
										.getJobcount()));
							}
							// The year itself is added as the last value, so counts "3" and "5"
							// give the series [3.0, 5.0, year].
							dataSeriesA.add(Double.parseDouble(year));
							mBarChart3DView.reFreshData(dataSeriesA);
						} else {
							showToast("无数据！");
						}
					}

					@Override
					public void onFinsh() {
						stopLoading();
					}

					@Override
					public void onFail(int statusCode, String msg) {
						// The status code and message are joined with no separator, so 500 and
						// "error" show as "500error".
						showToast(statusCode + msg);
					}
				});
	}

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.arrow_left:
                // The year is read from the label, so N becomes N−1, which is shown and requested;
                // the year field keeps the starting year.
                String ayear = year_tv.getText().toString();
                int byear = (Integer.parseInt(ayear) - 1);
                year_tv.setText("" + byear);
                requestData(byear + "");
                break;
            // Same as the left arrow but steps to N+1; clicks on any other view fall through the
            // switch and do nothing.
            case R.id.arrow_right:
                String myear = year_tv.getText().toString();
                int nyear = (Integer.parseInt(myear) + 1);
                year_tv.setText("" + nyear);
                requestData(nyear + "");
                break;
            case R.id.return_iv:
                finish();
                break;
        }
    }
}
