/*
 * Shows a list of per-meter monthly figures in either cost or total-quantity mode. The filter
 * comes from fragment arguments: companies, meter type, date range, object type and fee type.
 * initViews reads the arguments and wires the list, whose listener's onRequest calls
 * requestGetListData. That method builds the upload bean from the fields and feeds the result into
 * the shared adapter or the error screen. The isCalculatePrice field is read by the header toggle,
 * the adapter and each request, so it must be changed before a reload.
 */
package buiness.readdata.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import buiness.readdata.adapter.InstrumentMonthMeterDetailAdapter;
import buiness.readdata.bean.InstrumentMonthCountDetailUpBean;
import buiness.readdata.bean.InstrummentMonthCountDeatilBean;
import buiness.readdata.net.ReadDataNetService;
import buiness.system.fragment.EWayProgressFragment;

import com.alibaba.fastjson.JSON;
import com.ec.asynchttp.widget.listview.LGListView;
import com.calrelio.R;

import core.manager.UserManager;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class InstrumentMonthCountDetailFragment extends EWayProgressFragment implements View.OnClickListener {
    private LGListView mLGListView;
    private InstrumentMonthMeterDetailAdapter mInstrumentMonthMeterDetailAdapter;
    /**
     * Read from UserManager in initViews and passed with every list request.
     */
    private String ewayToken, loginid;
    /**
     * Rebuilt on each requestGetListData call from the current fields, so it always carries the
     * latest mode and filter.
     */
    private InstrumentMonthCountDetailUpBean upBean;
    //公司id
    private List<String> companyIds = new ArrayList<>();
    //仪表分类
    private String meterTypeCode = "";

    private String beginDate;
    private String endDate;
    private String objType;
    private String feeTypeCode;
    /**
     * Mode flag: "1" requests and shows costs, "0" total quantities; it starts at "1" to match the
     * cost title returned by getHeaderTitle.
     */
    private String isCalculatePrice = "1";

    private TextView tvToolBarTitle;
    private TextView tvToolBarRight;

    @Override
    protected int getContainerView() {
        return R.layout.instrument_month_count_meter_detail_fragment;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case com.ec.R.id.tvToolBarRight:
                changeHeader();
                // changeHeader runs first so that the reloaded first page is requested with the
                // toggled flag.
                mLGListView.requestFristPage();
                break;

        }
    }

    /**
     * Flips isCalculatePrice between "1" and "0", sets the title to the new mode and the right
     * button to the other one, and pushes the flag to the adapter; from "1", for example, the
     * title becomes total and the button offers cost.
     */
    public void changeHeader() {
        if ("1".equals(isCalculatePrice)) {
            isCalculatePrice = "0";
            tvToolBarTitle.setText("总量");
            tvToolBarRight.setText("费用");

            mInstrumentMonthMeterDetailAdapter.setIsCalculatePrice(isCalculatePrice);

        } else {
            isCalculatePrice = "1";
            tvToolBarTitle.setText("费用");
            tvToolBarRight.setText("总量");

            mInstrumentMonthMeterDetailAdapter.setIsCalculatePrice(isCalculatePrice);
        }
    }


    @Override
    public String getHeaderTitle() {
        return "费用";
    }


    @Override
    protected void initViews(View paramView) {
        // Without arguments, none of the views, listeners or the adapter are set up.
        if (getArguments() != null) {
            ewayToken = UserManager.getInstance().getUserToken();
            loginid = UserManager.getInstance().getUserInfo().getLoginid();

            tvToolBarTitle = (TextView) paramView.findViewById(com.ec.R.id.tvToolBarTitle);
            tvToolBarRight = (TextView) paramView.findViewById(com.ec.R.id.tvToolBarRight);
            tvToolBarRight.setText("总量");

            tvToolBarRight.setOnClickListener(this);


            String tempjson = getArguments().getString("objs");
            // A null or empty "objs" leaves companyIds empty; otherwise it must be a JSON array of
            // strings.
            if (!TextUtils.isEmpty(tempjson)) {
                companyIds.addAll(JSON.parseArray(tempjson, String.class));
            }
            meterTypeCode = getArguments().getString("meterTypeCode");
            beginDate = getArguments().getString("beginDate");
            endDate = getArguments().getString("endDate");
            objType = getArguments().getString("objType");
            feeTypeCode = getArguments().getString("feeTypeCode");

            // The adapter gets the initial flag here; later changes reach it through changeHeader.
            mInstrumentMonthMeterDetailAdapter = new InstrumentMonthMeterDetailAdapter(getActivity(), isCalculatePrice);
            mLGListView = (LGListView) paramView.findViewById(R.id.lgListView);
            mLGListView.setPullLoadEnable(true);
            mLGListView.setPullRefreshEnable(true);
            mLGListView.setXListViewListener(mOnLGListViewListener);
            mLGListView.setOnItemClickListener(null);
            mLGListView.setAdapter(mInstrumentMonthMeterDetailAdapter);

            // Registers the error-screen retry before the first request can fail.
            setRefresh();
            mLGListView.requestFristPage();

        }
    }

    /**
     * Called from onRequest for every page without its pageIndex or pageSize, so each call sends
     * the same filter and the result goes to refreshListDatas.
     */
    public void requestGetListData() {
        upBean = new InstrumentMonthCountDetailUpBean();
        upBean.setObjType(objType);
        upBean.setBeginDate(beginDate);
        upBean.setEndDate(endDate);
        upBean.setFeeTypeCode(feeTypeCode);
        upBean.setIsCalculatePrice(isCalculatePrice);
        upBean.setObjs(companyIds);
        upBean.setMeterTypeCode(meterTypeCode);
        Call<InstrummentMonthCountDeatilBean> call = ReadDataNetService.getRequetGetMeterDetalMonthAPI().getData(ewayToken, loginid, mBasecompanyid, mBaseversionname, upBean);
        call.enqueue(new retrofit2.Callback<InstrummentMonthCountDeatilBean>() {
            @Override
            public void onResponse(Call<InstrummentMonthCountDeatilBean> call, Response<InstrummentMonthCountDeatilBean> response) {
                // A null response or null body shows the error screen.
                if (response != null && response.body() != null) {
                    InstrummentMonthCountDeatilBean tempbean = response.body();
                    // optag false means the server refused; its opmsg is shown both as a toast and
                    // on the error screen.
                    if (tempbean.isOptag()) {
                        showContent();
                        mLGListView.refreshListDatas(tempbean.getOpjson(),mInstrumentMonthMeterDetailAdapter);
                    } else {
                        showToast(tempbean.getOpmsg());
                        showError(tempbean.getOpmsg());
                    }
                } else {
                    showToast("网络异常请稍后重试");
                    showError("网络异常请稍后重试");
                }
                // After any response, pull loading and refreshing are switched off, leaving the
                // header toggle and the error-screen button as the ways to reload.
                mLGListView.setPullLoadEnable(false);
                mLGListView.setPullRefreshEnable(false);
            }

            @Override
            public void onFailure(Call<InstrummentMonthCountDeatilBean> call, Throwable t) {
                mLGListView.setPullLoadEnable(false);
                mLGListView.setPullRefreshEnable(false);
                showToast("网络异常请稍后重试");
                showError("网络异常请稍后重试");
            }
        });
    }

    /**
     * 点击刷新
     */
    private void setRefresh() {
        setErrorButtonClick(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                showProgress();
                mLGListView.requestFristPage();
            }
        });
    }

    private LGListView.OnLGListViewListener mOnLGListViewListener = new LGListView.OnLGListViewListener() {

        @Override
        public void onRequest(int pageIndex, int pageSize, boolean isLoadMore) {
            requestGetListData();
        }

        @Override
        public void onDataEmptyCallback(boolean isLoadMore) {
            // Only an empty first page shows the no-data error screen; an empty load-more stays
            // silent.
            if (!isLoadMore) {
                showError("没有数据");
            }
        }

    };
}
