/*
 * Lets the user pick a start month and an optional end month and type one unit price for each of
 * four categories into EditTexts, then posts them in an UpdateMeterPriceBean. initViews binds the
 * views and calls initData for listeners, meter type and credentials. The month picker uses the
 * same begin/end checks as the peak/flat/valley screen. requestUpData reads the four inputs only
 * at submit time and sends them as the flat-period prices, with the peak and valley prices set to
 * null. On success it posts a refresh event and finishes the host activity.
 */
package buiness.readdata.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import buiness.readdata.bean.InstrumentRefreshMonthSingleBean;
import buiness.readdata.bean.UpdateMeterPriceBean;
import buiness.readdata.net.ReadDataNetService;
import buiness.system.fragment.EWayBaseFragment;
import buiness.system.widget.widget.DatePickDialog;
import buiness.system.widget.widget.OnSureLisener;
import buiness.system.widget.widget.bean.DateType;

import com.ec.asynchttp.event.ManagedEventBus;
import com.calrelio.R;

import core.bean.BaseBeans;
import core.manager.UserManager;

import java.text.SimpleDateFormat;
import java.util.Date;

import retrofit2.Call;
import retrofit2.Response;

/**
 * -其它表别维护单价信息
 */

public class InstrumentMaintainPriceFragment extends EWayBaseFragment implements View.OnClickListener {
    @Override
    protected int getContainerView() {
        return R.layout.instrument_maintain_price_fragment_other;
    }

    private LinearLayout llBeginDateTime;
    private LinearLayout llEndDateTime;
    private Button btOK;

    private TextView tvMonthBegin;//开始日期
    private TextView tvMonthEnd;//结束日期
    /**
     * These are read only when OK is tapped. Nothing is stored while the user types.
     */
    private EditText edInputZongLiang;//总量
    private EditText edInputZiYing;
    private EditText edInputDaiJiao;
    private EditText edInputZuHu;

    /**
     * Overwritten from the EditTexts on every submit attempt, including attempts that then fail
     * the empty check.
     */
    private String zongPrice = "";
    private String ziPrice = "";
    private String daiPrice = "";
    private String zuPrice = "";
    private String month = "";
    private String endMonth = "";
    private long beginMonthmills = 0;
    /**
     * beginMonthmills stays 0 until a begin month is picked, so the end-month check accepts any
     * date from 1970 on before that.
     */
    private long endMonthmills = 0;
    String ewayToken = "";
    String loginid = "";
    String searchCompanyId = "";
    private String meterTypeCode = "";

    @Override
    protected void initViews(View view) {
        llBeginDateTime = (LinearLayout) view.findViewById(R.id.llBeginDateTime);
        llEndDateTime = (LinearLayout) view.findViewById(R.id.llEndDateTime);
        btOK = (Button) view.findViewById(R.id.btOK);
        tvMonthBegin = (TextView) view.findViewById(R.id.tvMonthBegin);
        tvMonthEnd = (TextView) view.findViewById(R.id.tvMonthEnd);
        edInputZongLiang = (EditText) view.findViewById(R.id.edInputZongLiang);
        edInputZiYing = (EditText) view.findViewById(R.id.edInputZiYing);
        edInputDaiJiao = (EditText) view.findViewById(R.id.edInputDaiJiao);
        edInputZuHu = (EditText) view.findViewById(R.id.edInputZuHu);

        // initData sets listeners on btOK and the month rows, so it must follow the lookups.
        initData();
    }

    public void initData() {
        btOK.setOnClickListener(this);
        llBeginDateTime.setOnClickListener(this);
        llEndDateTime.setOnClickListener(this);
        meterTypeCode = getArguments().getString("meterTypeCode");
        ewayToken = UserManager.getInstance().getUserToken();
        loginid = UserManager.getInstance().getLoginid();
    }

    @Override
    public void onClick(View v) {
        // Only the OK button and the two month rows have this listener. The price EditTexts take
        // input directly.
        switch (v.getId()) {
            case R.id.btOK:
                requestUpData();
                break;
            case R.id.llBeginDateTime:
                showPicTimeDialog(0);
                break;
            case R.id.llEndDateTime:
                showPicTimeDialog(1);
                break;
        }
    }

    /**
     * The start month must be set; an empty end month is sent as the start month. All four prices
     * must be non-empty, or nothing is sent.
     */
    public void requestUpData() {
        if (TextUtils.isEmpty(month)) {
            showToast("请输入开始期数");
            return;
        } else {
            String sendEndMonth = endMonth;
            if (TextUtils.isEmpty(sendEndMonth)) {
                sendEndMonth = month;
            }
            // The text is copied without trimming, so the emptiness check sees exactly what was
            // typed.
            zongPrice = edInputZongLiang.getText().toString();
            ziPrice = edInputZiYing.getText().toString();
            daiPrice = edInputDaiJiao.getText().toString();
            zuPrice = edInputZuHu.getText().toString();
            if (TextUtils.isEmpty(zongPrice) || TextUtils.isEmpty(ziPrice)
                    || TextUtils.isEmpty(daiPrice) || TextUtils.isEmpty(zuPrice)) {
                showToast("请完成价格输入");
                return;
            }
            UpdateMeterPriceBean upbean = new UpdateMeterPriceBean();
            upbean.setMonth(month);
            upbean.setEndMonth(sendEndMonth);
            //峰
            upbean.setZongFprice(null);
            upbean.setZiFprice(null);
            upbean.setDaiFprice(null);
            upbean.setZuFprice(null);
            //平
            upbean.setZongPrice(zongPrice);
            upbean.setZiPrice(ziPrice);
            upbean.setDaiPrice(daiPrice);
            upbean.setZuPrice(zuPrice);
            //谷
            upbean.setZongGprice(null);
            upbean.setZiGprice(null);
            upbean.setDaiGprice(null);
            upbean.setZuGprice(null);
            upbean.setMeterTypeCode(meterTypeCode);
            upbean.setSearchCompanyId(searchCompanyId);
            // Shown before enqueueing; both callback paths stop it first.
            showLoading();
            Call<BaseBeans> call = ReadDataNetService.getRequestUpMeterPriceDataAPI().getData(ewayToken, loginid, mBasecompanyid, mBaseversionname, upbean);
            call.enqueue(new retrofit2.Callback<BaseBeans>() {
                @Override
                public void onResponse(Call<BaseBeans> call, Response<BaseBeans> response) {
                    stopLoading();
                    if (response == null || response.body() == null) {
                        showToast("请稍后重试");
                        return;
                    }
                    BaseBeans baseBeans = response.body();
                    // On success: show the server message, post InstrumentRefreshMonthSingleBean,
                    // and finish the activity if the fragment is still attached. Otherwise the
                    // message is shown and the inputs stay for another try.
                    if (baseBeans.isOptag()) {
                        showToast(baseBeans.getOpmsg());
                        ManagedEventBus.getInstance().post(new InstrumentRefreshMonthSingleBean());
                        if (getActivity() != null) {
                            getActivity().finish();
                        }
                    } else {
                        showToast(baseBeans.getOpmsg());
                    }
                }

                @Override
                public void onFailure(Call<BaseBeans> call, Throwable t) {
                    // Network failures leave all inputs and months in place.
                    stopLoading();
                    showToast("请稍后重试");
                }
            });
        }
    }

    /**
     * flag 0 picks the begin month and flag 1 the end month. Year-month only, with a 30-year
     * range.
     */
    public void showPicTimeDialog(final int flag) {
        DatePickDialog dialog = new DatePickDialog(getActivity());
        //设置上下年分限制
        dialog.setYearLimt(30);
        //设置标题
        dialog.setTitle("选择时间");
        //设置类型
        dialog.setType(DateType.TYPE_YM);
        //设置消息体的显示格式，日期格式
        dialog.setMessageFormat("yyyy-MM");
        //设置选择回调
        dialog.setOnChangeLisener(null);
        //设置点击确定按钮回调
        dialog.setOnSureLisener(new OnSureLisener() {
            @Override
            public void onSure(Date date) {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM");
                String timeTemp = sdf.format(date);
                if (flag == 0) {
                    // "yyyy-MM" strings compare in calendar order, so a begin month later than a
                    // chosen end month is rejected. With no end month chosen, any begin month
                    // passes.
                    if (!TextUtils.isEmpty(endMonth) && timeTemp.compareTo(endMonth) > 0) {
                        showToast("开始期数不能大于结束期数");
                        return;
                    }
                    beginMonthmills = date.getTime();
                    month = timeTemp;
                    tvMonthBegin.setText(timeTemp);
                } else if (1 == flag) {
                    endMonthmills = date.getTime();
                    // A rejected end pick keeps the previous endMonth and label, so the last
                    // accepted end month, or the start-month fallback, is what gets sent.
                    if (endMonthmills < beginMonthmills) {
                        showToast("结束期数不能小于开始期数");
                    } else {
                        endMonth = timeTemp;
                        tvMonthEnd.setText(timeTemp);
                    }
                }

            }
        });
        dialog.show();
    }

    @Override
    public String getHeaderTitle() {
        return "单价维护";
    }
}
