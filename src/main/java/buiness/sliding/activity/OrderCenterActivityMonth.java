/*
 * Shows per-month job-order statistics for one year, reusing the year screen's layout with the
 * month row shown in place of the year row. The year and starting month arrive as intent extras.
 * The month is kept in the year_tv label, which requestData reads back into the month field before
 * every call to requestJobCenterDetailInfo. The arrows step the month within 1 to 12, and the two
 * type buttons switch jobtype between 2101 and 2102. Each change triggers a new request, and
 * reFreshData builds the adapter once, then passes later lists to update2.
 */
package buiness.sliding.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import buiness.sliding.adapter.OrderCenterAdapter;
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
 * 工单中心-月界面
 */
public class OrderCenterActivityMonth extends EWayBaseActivity implements View.OnClickListener {

    private ListView             lvYearsOrder;
    private TextView             year_tv, mTextView,tvUnit;
    private Button               repair_hour_btn, take_care_btn;
    private ImageView            arrow_left, arrow_right, mImageView;
    private OrderCenterAdapter   mOrderCenterAdapter;
    private LayoutInflater       mInflater;
    private LinearLayout linerline1,linerline2,linerYear,linerMonth;

    /**
     * Both are kept as the strings passed in the intent; month is overwritten from the label on
     * each request, while year never changes within this screen.
     */
    private String                  month,year;
    private String               ewaytoken, loginid;
    private UserInfo             mUserInfo;
    private View mDataView1;
    private boolean flag =  true;
    private List<JobOrderCenterInfoMonth> mlist = new ArrayList<JobOrderCenterInfoMonth>();
    /**
     * Type sent with each request; the two type buttons set it to 2101 or 2102.
     */
    private String jobtype = "2101";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The extras are read after super.onCreate, and the label is set again from them here; a
        // missing month extra makes the label read "null", which a later arrow press cannot parse
        // as a number.
        month = getIntent().getStringExtra("month");
        year = getIntent().getStringExtra("year");
        year_tv.setText("" + month);
        requestData();
    }

    @Override
    protected int getContainerView() {
        return R.layout.eway_order_center;
    }

    @Override
    protected void initViews() {
        mImageView = (ImageView) findViewById(R.id.return_iv);
        mTextView = (TextView) findViewById(R.id.msg_tv);
        year_tv = (TextView) findViewById(R.id.year_tv);
        tvUnit = (TextView) findViewById(R.id.tvUnit);
        lvYearsOrder = (ListView) findViewById(R.id.lvYearsOrder);
        arrow_left = (ImageView) findViewById(R.id.arrow_left);
        arrow_right = (ImageView) findViewById(R.id.arrow_right);
        repair_hour_btn = (Button) findViewById(R.id.repair_hour_btn);
        take_care_btn = (Button) findViewById(R.id.take_care_btn);
        linerline1 = (LinearLayout) findViewById(R.id.linerline1);
        linerline2 = (LinearLayout) findViewById(R.id.linerline2);
        linerYear = (LinearLayout) findViewById(R.id.linerYear);
        linerMonth = (LinearLayout) findViewById(R.id.linerMonth);
        // onCreate sets the label again once the intent extra has been read.
        year_tv.setText(month);
        // Marks the number in year_tv as a month rather than a year.
        tvUnit.setText("月");
        mImageView.setOnClickListener(this);
        year_tv.setOnClickListener(this);
        arrow_left.setOnClickListener(this);
        arrow_left.setVisibility(View.VISIBLE);
        arrow_right.setOnClickListener(this);
        arrow_right.setVisibility(View.VISIBLE);
        repair_hour_btn.setOnClickListener(this);
        take_care_btn.setOnClickListener(this);
        linerline1.setOnClickListener(this);
        linerline2.setOnClickListener(this);
        // Hides the year row and shows the month row of the shared layout.
        linerYear.setVisibility(View.GONE);
        linerMonth.setVisibility(View.VISIBLE);
      
        mUserInfo = UserManager.getInstance().getUserInfo();
        ewaytoken = mUserInfo.getEwaytoken();
        loginid = mUserInfo.getLoginid();
    }

    private void requestData() {
        showLoading();
        // The label is the source of truth, so the month sent is whatever the arrows last wrote,
        // trimmed of spaces.
        month = year_tv.getText().toString().trim();
        EWayCommonHttpApi.requestJobCenterDetailInfo(this, ewaytoken, loginid, "" + year, jobtype, month,
            new OnCommonCallBack<JobOrderCenterMonthList>() {

                @Override
                public void onSuccess(int statusCode, String msg,
                    JobOrderCenterMonthList t) {
                    // A null body hides the list without a toast; a later non-null response makes
                    // it visible again.
                    if (t != null) {
                        lvYearsOrder.setVisibility(View.VISIBLE);
                        reFreshData(t.getOpjson());
                    } else {
                        lvYearsOrder.setVisibility(View.GONE);
                    }

                }

                @Override
                public void onFail(int statusCode, String msg) {
                    Toast.makeText(OrderCenterActivityMonth.this, msg, Toast.LENGTH_SHORT).show();
                }
                
                @Override
                public void onFinsh() {
                    stopLoading();
                }
            });
    }

    private void reFreshData(List<JobOrderCenterInfoMonth> mlist){
        // The first list creates the adapter with the extra true argument and attaches it; later
        // lists go through update2 on the same adapter.
        if(mOrderCenterAdapter==null){
            mOrderCenterAdapter=new OrderCenterAdapter(this,mlist,true);
            lvYearsOrder.setAdapter(mOrderCenterAdapter);
        }else{
            mOrderCenterAdapter.update2(mlist);
        }
    }
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.arrow_left://上个月
                String ayear = year_tv.getText().toString();
                // Blocks stepping below 1: at label "1" the check sees 0, shows a toast and
                // returns without a request, while at "5" the label becomes "4" and data is
                // refetched.
                if(Integer.parseInt(ayear)-1 <= 0){
                    Toast.makeText(OrderCenterActivityMonth.this, "月份不能小于1", Toast.LENGTH_SHORT).show();
                    return;
                }
                int byear = (Integer.parseInt(ayear) - 1);
                year_tv.setText(""+byear);
                requestData();
                break;
            case R.id.arrow_right:
                String myear = year_tv.getText().toString();
                // Blocks stepping above 12: at "12" the check sees 13 and returns, otherwise the
                // label rises by one and data is refetched.
                if(Integer.parseInt(myear) + 1 > 12){
                    Toast.makeText(OrderCenterActivityMonth.this, "月份不能大于12", Toast.LENGTH_SHORT).show();
                    return;
                }
                int nyear = (Integer.parseInt(myear) + 1);
                year_tv.setText("" + nyear);
                requestData();
                break;
            case R.id.return_iv:
                finish();
                break;
            // Selects type 2101, highlights this button and its underline, and refetches the month
            // currently in the label.
            case R.id.repair_hour_btn:
                jobtype = "2101";
                repair_hour_btn.setTextColor(getResources().getColor(R.color.eway_blue));
                take_care_btn.setTextColor(getResources().getColor(R.color.eway_gray_hint));
                linerline1.setVisibility(View.VISIBLE);
                linerline2.setVisibility(View.GONE);
                flag = true;
                requestData();
                break;
            // Selects type 2102, moves the highlight and underline here, and refetches the same
            // month with the new type.
            case R.id.take_care_btn:
                jobtype = "2102";
                take_care_btn.setTextColor(getResources().getColor(R.color.eway_blue));
                repair_hour_btn.setTextColor(getResources().getColor(R.color.eway_gray_hint));
                linerline1.setVisibility(View.GONE);
                linerline2.setVisibility(View.VISIBLE);
                flag = false;
                requestData();
                break;
            default:
                break;
        }
    }
}
