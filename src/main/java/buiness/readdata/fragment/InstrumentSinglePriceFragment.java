/*
 * Shows one year's monthly unit prices for a single meter type in a grid, with year stepping and
 * an edit button that appears only when the server allows writing. The "type" argument decides
 * both the meterTypeCode sent with each request and the header title. initViews binds the views,
 * then runs initData, which attaches the adapter and makes the first request, and only then
 * subscribes to refresh events. Each year step and each refresh event calls
 * requestGetMonthPriceData. Its reply refills mList and shows or hides the toolbar button, which
 * opens InstrumentMaintainPriceFragment for the same meter type.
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

public class InstrumentSinglePriceFragment extends EWayBaseFragment implements View.OnClickListener{
    private GridView mGridView;
    /**
     * Code from the "type" argument; "5001" to "5005" select ELECTRIC, WATER, GAS, HOT or OIL,
     * along with the matching title.
     */
    private String type = "";
    private InstrumentBiaoPriceGridAdapter mInstrumentBiaoPriceGridAdapter;
    /**
     * Edit button in the toolbar. It is hidden in initHeader and shown, per reply, only when
     * isWrite is "1".
     */
    private TextView tvToolBarRight;
    private TextView leftinfo;
    private RelativeLayout releft;
    private RelativeLayout reright;
    String ewayToken = "";
    String loginid = "";
    String year = "";
    String meterTypeCode = "";
    String searchCompanyId = "";
    private List<MeterPriceMonthBean.OpjsonBean.PriceDataBean> mList = new ArrayList<>();
    /**
     * Year offset relative to 0, the value first passed to TimeUtil.getYearNum; each year button
     * moves it by one.
     */
    private int num=0;

    @Override
    protected int getContainerView() {
        return R.layout.eway_instument_single_price_fragment;
    }

    @Override
    protected void initViews(View paramView) {
        tvToolBarRight = paramView.findViewById(com.ec.R.id.tvToolBarRight);
        mGridView = (GridView) paramView.findViewById(R.id.gridview);
        leftinfo = paramView.findViewById(R.id.leftinfo);
        releft = paramView.findViewById(R.id.releft);
        reright = paramView.findViewById(R.id.reright);
        releft.setOnClickListener(this);
        reright.setOnClickListener(this);
        initData();
        // Registered after initData has run, so the initial load is requested directly rather than
        // through an event.
        ManagedEventBus.getInstance().register(this);
    }

    /**
     * Any non-null refresh event reloads the year currently shown, using the meter type already
     * chosen.
     */
    public void onEventMainThread(InstrumentRefreshMonthSingleBean event) {
        if (event != null) {
            requestGetMonthPriceData();

        }
    }

    @Override
    public void onDestroy() {
        // Balances the register call in initViews.
        ManagedEventBus.getInstance().unregister(this);
        super.onDestroy();
    }

    public void initData()
    {
        ewayToken=UserManager.getInstance().getUserToken();
        loginid=UserManager.getInstance().getUserInfo().getLoginid();
        type=getArguments().getString("type");
        // With a missing or unmatched type, meterTypeCode keeps its initial value and the title
        // ends up empty, yet the request is still sent.
        if ("5001".equals(type))
        {
            meterTypeCode="ELECTRIC";
        }
        else if ("5002".equals(type))
        {
            meterTypeCode="WATER";
        }
        else if ("5003".equals(type))
        {
            meterTypeCode="GAS";
        }
        else if ("5004".equals(type))
        {
            meterTypeCode="HOT";
        }
        else if ("5005".equals(type))
        {
            meterTypeCode="OIL";
        }
        //设置年份
        year = TimeUtil.getYearNum(num);
        leftinfo.setTextColor(Color.parseColor("#333333"));
        leftinfo.setText(year + "年");
        //获取数据

        mInstrumentBiaoPriceGridAdapter = new InstrumentBiaoPriceGridAdapter(getActivity(),mList);
        mGridView.setAdapter(mInstrumentBiaoPriceGridAdapter);

        requestGetMonthPriceData();
    }
    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            case R.id.releft:
                // Responses are not cancelled on a year change; a reply for another year is ignored.
                num--;
                //1.设置时间
                year = TimeUtil.getYearNum(num);
                leftinfo.setText(year + "年");
                //2.请求后台
                requestGetMonthPriceData();
                break;
            case R.id.reright:
                num++;
                //1.设置时间
                year = TimeUtil.getYearNum(num);
                // Both step cases keep the same order: change num, recompute the year, update the
                // label, then request, so the request snapshots the new year.
                leftinfo.setText(year + "年");
                //2.请求后台
                requestGetMonthPriceData();
                break;
            // Reached through the listener set in initHeader; the bundle carries the meter type
            // code that was worked out from "type".
            case com.ec.R.id.tvToolBarRight:
                Bundle bundle=new Bundle();
                bundle.putString("meterTypeCode",meterTypeCode);
                CommonFragmentActivity.startCommonActivity(getActivity(),
                        InstrumentMaintainPriceFragment.class, true,
                        bundle);
                break;

        }
    }

    @Override
    public void initHeader(View container) {
        super.initHeader(container);
        // Starts hidden so the button appears only after a reply grants write access; setting the
        // listener routes its taps to onClick.
        tvToolBarRight.setVisibility(View.GONE);
        tvToolBarRight.setText("编辑");
        tvToolBarRight.setOnClickListener(this);
    }

    @Override
    public String getHeaderTitle()
    {
        // Stays empty when no type code matches.
        String tittletemp="";
        if ("5001".equals(type))
        {
            tittletemp= "电单价";
        }
        else if ("5002".equals(type))
        {
            tittletemp="水单价";
        }
        else if ("5003".equals(type))
        {
            tittletemp= "气单价";
        }
        else if ("5004".equals(type))
        {
            tittletemp="热单价";
        }
        else if ("5005".equals(type))
        {
            tittletemp= "油单价";
        }
        return tittletemp;
    }
    //获取仪表的月单价数据

    public void requestGetMonthPriceData() {
        showLoading();
        // Captured before the call so onResponse can tell whether the user has moved to another
        // year since the call was made.
        final String requestYear = year;
        // Passing year here is the same as passing requestYear, because both are read in the same
        // call just above.
        Call<MeterPriceMonthBean> call = ReadDataNetService.getRequestGetMonthPriceDataAPI().getData(ewayToken, loginid, mBasecompanyid, mBaseversionname,year, meterTypeCode,searchCompanyId);
        call.enqueue(new retrofit2.Callback<MeterPriceMonthBean>() {
            @Override
            public void onResponse(Call<MeterPriceMonthBean> call, Response<MeterPriceMonthBean> response) {
                // Replies for a year no longer shown are dropped before stopLoading, leaving the
                // list and the button as they were.
                if (!TextUtils.equals(requestYear, year)) {
                    return;
                }
                stopLoading();
                if (response != null && response.body() != null) {
                    MeterPriceMonthBean tempb = response.body();
                    if (null != tempb) {

                        if (tempb.isOptag()) {
                            // Unlike the electric-only fragment, every meter type here reads
                            // pData.
                            mList.clear();
                                mList.addAll(tempb.getOpjson().getData().getpData());
                              mInstrumentBiaoPriceGridAdapter.notifyDataSetChanged();
                              // Any value other than exactly "1", including null, hides the
                              // button, so stepping to a read-only year hides it again.
                              if ("1".equals(tempb.getOpjson().getIsWrite()))
                              {
                                  tvToolBarRight.setVisibility(View.VISIBLE);
                              }
                              else
                              {
                                  tvToolBarRight.setVisibility(View.GONE);
                              }

                        } else {
                            showToast(tempb.getOpmsg());
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<MeterPriceMonthBean> call, Throwable t) {
                // Not compared with the shown year; any failure stops loading and shows the toast.
                stopLoading();
                showToast("请求失败");
            }
        });
    }

}
