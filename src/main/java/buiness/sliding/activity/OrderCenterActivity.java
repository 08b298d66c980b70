/*
 * Shows a yearly list of job-order statistics for the logged-in user, filtered by one of two job
 * types. The year shown lives in the year_tv label: onCreate seeds it with the current calendar
 * year, the arrows step it, and every later fetch reads it back. jobtype holds the selected type
 * between fetches. Each fetch goes through setData, which calls requestJobCenterInfo with the
 * token and login id captured in initViews. On success it passes the returned list to reFreshData,
 * which creates the adapter once and afterwards only updates it.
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
import buiness.sliding.model.JobOrderCenterInfo;
import buiness.sliding.model.JobOrderCenterInfoBean;
import buiness.sliding.model.UserInfoBean.UserInfo;
import buiness.system.activity.EWayBaseActivity;
import buiness.system.model.callback.OnCommonCallBack;

import com.calrelio.R;

import core.manager.UserManager;
import core.net.EWayCommonHttpApi;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 工单中心-年界面
 */
public class OrderCenterActivity extends EWayBaseActivity implements View.OnClickListener {

    private ListView             lvYearsOrder;
    private TextView             year_tv, mTextView;
    private Button               repair_hour_btn, take_care_btn;
    private ImageView            arrow_left, arrow_right, mImageView;
    private OrderCenterAdapter   mOrderCenterAdapter;
    private LayoutInflater       mInflater;
    private LinearLayout linerline1,linerline2;

    /**
     * Set only in onCreate; the arrows and type buttons read the year from year_tv instead, so
     * this field keeps the starting year.
     */
    private int                  year;
    private String               ewaytoken, loginid;
    /**
     * Job type sent with every request; it starts at 2101 and the two type buttons switch it
     * between 2101 and 2102.
     */
    private String jobtype = "2101";
    private boolean flag =  true;
    private UserInfo             mUserInfo;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The lines below use year_tv, which initViews binds, so they rely on that binding having
        // happened by this point.
        super.onCreate(savedInstanceState);
        mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        Calendar cal = Calendar.getInstance();//使用日历类
        year = cal.get(Calendar.YEAR);//得到年
        year_tv.setText("" + year);
        setData(year);
    }

    @Override
    protected int getContainerView() {
        return R.layout.eway_order_center;
    }

    List<JobOrderCenterInfo> mlist = new ArrayList<JobOrderCenterInfo>();

    @Override
    protected void initViews() {

        mImageView = (ImageView) findViewById(R.id.return_iv);
        mTextView = (TextView) findViewById(R.id.msg_tv);
        year_tv = (TextView) findViewById(R.id.year_tv);
        lvYearsOrder = (ListView) findViewById(R.id.lvYearsOrder);
        arrow_left = (ImageView) findViewById(R.id.arrow_left);
        arrow_right = (ImageView) findViewById(R.id.arrow_right);
        repair_hour_btn = (Button) findViewById(R.id.repair_hour_btn);
        take_care_btn = (Button) findViewById(R.id.take_care_btn);
        linerline1 = (LinearLayout) findViewById(R.id.linerline1);
        linerline2 = (LinearLayout) findViewById(R.id.linerline2);
        

        mImageView.setOnClickListener(this);
        year_tv.setOnClickListener(this);
        arrow_left.setOnClickListener(this);
        arrow_right.setOnClickListener(this);
        repair_hour_btn.setOnClickListener(this);
        take_care_btn.setOnClickListener(this);
        linerline1.setOnClickListener(this);
        linerline2.setOnClickListener(this);
     

        mTextView.setText("工单中心");

        // The token and login id are read once here and reused by every setData call for this
        // screen.
        mUserInfo = UserManager.getInstance().getUserInfo();
        ewaytoken = mUserInfo.getEwaytoken();
        loginid = mUserInfo.getLoginid();
    }

    private void setData(int year) {
        // The loading indicator stays up until onFinsh calls stopLoading.
        showLoading();
        EWayCommonHttpApi.requestJobCenterInfo(this, ewaytoken, loginid, year + "",
            jobtype,  new OnCommonCallBack<JobOrderCenterInfoBean>() {

                @Override
                public void onSuccess(int statusCode, String msg,
                    JobOrderCenterInfoBean t) {
                    // A null body hides the list, and a non-null body shows it again before
                    // passing opjson on, so the list reappears on the next successful year.
                    if (t != null) {
                        lvYearsOrder.setVisibility(View.VISIBLE);
                        Toast.makeText(OrderCenterActivity.this,  "获取数据成功！", Toast.LENGTH_SHORT).show();
                        reFreshData(t.opjson);
                    } else {
                        Toast.makeText(OrderCenterActivity.this, "无数据！", Toast.LENGTH_SHORT).show();
                        lvYearsOrder.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onFail(int statusCode, String msg) {
                    // A failure only shows the message, so the list keeps the rows of the previous
                    // request.
                    Toast.makeText(OrderCenterActivity.this, msg, Toast.LENGTH_SHORT).show();
                }
                
                @Override
                public void onFinsh() {
                    stopLoading();
                }
            });
    }

    private void reFreshData(List<JobOrderCenterInfo> list){
        // The first result creates and attaches the adapter; later results reuse it through
        // update, so the ListView keeps one adapter for its whole life.
        if(mOrderCenterAdapter==null){
            mOrderCenterAdapter=new OrderCenterAdapter(this,list);
            lvYearsOrder.setAdapter(mOrderCenterAdapter);
        }else{
            mOrderCenterAdapter.update(list);
        }
    }
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.arrow_left:
                // The year comes from the label text, so a label of N becomes N−1, which is both
                // shown and fetched; the right arrow does the same with N+1.
                String ayear = year_tv.getText().toString();
                int byear = (Integer.parseInt(ayear) - 1);
                year_tv.setText(""+byear);
                setData(byear);
                break;
            case R.id.arrow_right:
                String myear = year_tv.getText().toString();
                int nyear = (Integer.parseInt(myear) + 1);
                year_tv.setText("" + nyear);
                setData(nyear);
                break;
            case R.id.return_iv:
                finish();
                break;
            // Selects type 2101, highlights this button and its underline, and refetches the year
            // currently shown in the label.
            case R.id.repair_hour_btn:
                jobtype = "2101";
                repair_hour_btn.setTextColor(getResources().getColor(R.color.eway_blue));
                take_care_btn.setTextColor(getResources().getColor(R.color.eway_gray_hint));
                linerline1.setVisibility(View.VISIBLE);
                linerline2.setVisibility(View.GONE);
                setData(Integer.parseInt(year_tv.getText().toString()));
                break;
            // Selects type 2102, moves the highlight and underline to this button, and refetches
            // the same year with the new type.
            case R.id.take_care_btn:
                jobtype = "2102";
                take_care_btn.setTextColor(getResources().getColor(R.color.eway_blue));
                repair_hour_btn.setTextColor(getResources().getColor(R.color.eway_gray_hint));
                linerline1.setVisibility(View.GONE);
                linerline2.setVisibility(View.VISIBLE);
                setData(Integer.parseInt(year_tv.getText().toString()));
                break;
            default:
                break;
        }
    }
}
