/*
 * Shows one year's monthly electricity prices of a single kind in a grid and lets the user step
 * back and forward by year. initViews wires the left and right controls. It then runs initData,
 * which reads the user token, the login id and the "mFlag" argument, labels the year, attaches the
 * adapter and fires the first request. The same request runs again on every year step and on every
 * InstrumentRefreshMonthSingleBean event. Each accepted reply refills mList, which the grid
 * adapter was given, and posts the reply's isWrite value as a CanEditPriceEvent for other
 * subscribers.
 */
package buiness.readdata.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import buiness.readdata.adapter.InstrumentBiaoPriceGridAdapter;
import buiness.readdata.bean.CanEditPriceEvent;
import buiness.readdata.bean.InstrumentRefreshMonthSingleBean;
import buiness.readdata.bean.MeterPriceMonthBean;
import buiness.readdata.net.ReadDataNetService;
import buiness.system.activity.CommonFragmentActivity;
import buiness.system.fragment.EWayBaseFragment;

import com.ec.asynchttp.event.ManagedEventBus;
import com.calrelio.R;

import common.util.TimeUtil;

import core.manager.UserManager;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class InstrumentSinglePriceDianFragment extends EWayBaseFragment implements View.OnClickListener {
    private GridView mGridView;
    /**
     * Chooses which price series of the reply is shown; it is read from the "mFlag" argument in
     * initData.
     */
    private String mFlag = "";
    private InstrumentBiaoPriceGridAdapter mInstrumentBiaoPriceGridAdapter;
    private TextView leftinfo;
    private RelativeLayout releft;
    private RelativeLayout reright;
    String ewayToken = "";
    String loginid = "";
    String year = "";
    String meterTypeCode = "";
    String searchCompanyId = "";
    /**
     * The list object handed to the grid adapter in initData; replies clear and refill this same
     * object rather than assigning a new list.
     */
    private List<MeterPriceMonthBean.OpjsonBean.PriceDataBean> mList = new ArrayList<>();
    /**
     * Year offset passed to TimeUtil.getYearNum. It starts at 0, a left tap subtracts one and a
     * right tap adds one, so two left taps give -2.
     */
    private int num = 0;

    @Override
    protected int getContainerView() {
        return R.layout.eway_instument_single_price_dian_fragment;
    }

    @Override
    protected void initViews(View paramView) {
        mGridView = (GridView) paramView.findViewById(R.id.gridview);
        leftinfo = paramView.findViewById(R.id.leftinfo);
        releft = paramView.findViewById(R.id.releft);
        reright = paramView.findViewById(R.id.reright);
        releft.setOnClickListener(this);
        reright.setOnClickListener(this);
        // initData runs before registering on the bus, so the first load is started directly by
        // initData and not by an event.
        initData();
        ManagedEventBus.getInstance().register(this);
    }

    /**
     * Delivered by the event bus while the fragment is registered, from initViews until onDestroy;
     * any non-null event reloads the year currently shown.
     */
    public void onEventMainThread(InstrumentRefreshMonthSingleBean event) {
        if (event != null) {
            requestGetMonthPriceData();

        }
    }

    public void requestGetMonthPriceData() {
        showLoading();
        // Snapshot of the year this call asks for, so onResponse can compare it with the field,
        // which taps may have changed in the meantime.
        final String requestYear = year;
        Call<MeterPriceMonthBean> call = ReadDataNetService.getRequestGetMonthPriceDataAPI().getData(ewayToken, loginid, mBasecompanyid, mBaseversionname, requestYear, meterTypeCode, searchCompanyId);
        call.enqueue(new retrofit2.Callback<MeterPriceMonthBean>() {
            @Override
            public void onResponse(Call<MeterPriceMonthBean> call, Response<MeterPriceMonthBean> response) {
                // A reply for a year that is no longer shown returns before stopLoading and before
                // mList is touched.
                if (!TextUtils.equals(requestYear, year)) {
                    return;
                }
                stopLoading();
                if (response != null && response.body() != null) {
                    MeterPriceMonthBean tempb = response.body();
                    if (null != tempb) {

                        if (tempb.isOptag()) {
                            // Literal-first equals is null-safe, so a missing flag leaves the list
                            // unchanged. "标准" and "平" both read pData, "峰" reads fData and "谷"
                            // reads gData.
                            if ("标准".equals(mFlag) || "平".equals(mFlag)) {
                                mList.clear();
                                mList.addAll(tempb.getOpjson().getData().getpData());
                            }
                            if ("峰".equals(mFlag)) {
                                mList.clear();
                                mList.addAll(tempb.getOpjson().getData().getfData());
                            }
                            if ("谷".equals(mFlag)) {
                                mList.clear();
                                mList.addAll(tempb.getOpjson().getData().getgData());
                            }

                            // Runs even when no flag matched, and isWrite is posted in either
                            // case.
                            mInstrumentBiaoPriceGridAdapter.notifyDataSetChanged();
                            ManagedEventBus.getInstance().post(new CanEditPriceEvent(tempb.getOpjson().getIsWrite()));
                        } else {
                            showToast(tempb.getOpmsg());
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<MeterPriceMonthBean> call, Throwable t) {
                // Failures are not checked against the shown year; every failed call stops loading
                // and shows the toast.
                stopLoading();
                showToast("请求失败");
            }
        });
    }

    @Override
    public void onDestroy() {
        // Pairs with the register call in initViews so that no refresh events are delivered after
        // destruction.
        ManagedEventBus.getInstance().unregister(this);
        super.onDestroy();
    }

    public void initData() {
        ewayToken = UserManager.getInstance().getUserToken();
        loginid = UserManager.getInstance().getUserInfo().getLoginid();
        mFlag = getArguments().getString("mFlag");
        // Fixed value; this fragment only ever requests the electric meter type.
        meterTypeCode = "ELECTRIC";
        //设置年份
        year = TimeUtil.getYearNum(num);
        leftinfo.setTextColor(Color.parseColor("#333333"));
        leftinfo.setText(year + "年");
        //获取数据

        mInstrumentBiaoPriceGridAdapter = new InstrumentBiaoPriceGridAdapter(getActivity(), mList);
        mGridView.setAdapter(mInstrumentBiaoPriceGridAdapter);

        requestGetMonthPriceData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.releft:
                // Earlier requests are not cancelled; their responses are ignored once the year
                // shown has changed.
                num--;
                //1.设置时间
                year = TimeUtil.getYearNum(num);
                // The year and its label are set before the request so that the snapshot in
                // requestGetMonthPriceData captures the new year.
                leftinfo.setText(year + "年");
                //2.请求后台
                requestGetMonthPriceData();
                break;
            case R.id.reright:
                num++;
                //1.设置时间
                year = TimeUtil.getYearNum(num);
                leftinfo.setText(year + "年");
                //2.请求后台
                requestGetMonthPriceData();
                break;
            // Opens the price maintenance screen and passes the same meter type under
            // "meterTypeCode".
            case com.ec.R.id.tvToolBarRight:
                Bundle bundle = new Bundle();
                bundle.putString("meterTypeCode", meterTypeCode);
                CommonFragmentActivity.startCommonActivity(getActivity(),
                        InstrumentMaintainPriceFragment.class, true,
                        bundle);
                break;
        }
    }

    @Override
    public String getHeaderTitle() {
        return "电单价";
    }

}
