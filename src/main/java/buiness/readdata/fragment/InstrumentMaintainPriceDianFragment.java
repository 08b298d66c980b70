/*
 * Lets the user pick a start month and an optional end month, enter peak, flat and valley unit
 * prices for four categories (总量, 自营, 代缴, 租户), and post them all in one UpdateMeterPriceBean.
 * initViews binds the views and then calls initData, which wires the button and month rows and
 * reads the meter type and the user's credentials. Each category's prices are entered in a dialog.
 * On confirm, the dialog stores all three prices in fields and shows them joined by "/" in that
 * category's TextView. requestUpData checks the start month and those TextViews before sending. On
 * success it posts a refresh event and finishes the host activity.
 */
package buiness.readdata.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import buiness.readdata.bean.InstrumentRefreshMonthSingleBean;
import buiness.readdata.bean.UpdateMeterPriceBean;
import buiness.readdata.net.ReadDataNetService;
import buiness.readdata.view.HintDialogSetFPGValue;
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
 * -维护单价，峰/平/谷单价信息
 */

public class InstrumentMaintainPriceDianFragment extends EWayBaseFragment implements View.OnClickListener {
    @Override
    protected int getContainerView() {
        return R.layout.instrument_maintain_price_fragment;
    }

    private LinearLayout llBeginDateTime;
    private LinearLayout llEndDateTime;
    private Button btOK;

    private TextView tvMonthBegin;//开始日期
    private TextView tvMonthEnd;//结束日期
    /**
     * The dialog is the only code here that sets text on these four TextViews. requestUpData will
     * not send while any of them has empty text.
     */
    private TextView tvInputZongLiang;//总量
    private TextView tvInputZiYing;
    private TextView tvInputDaiJiao;
    private TextView tvInputZuHu;
    /**
     * Twelve price strings: four categories times three periods. Each category's triple is written
     * together, only after all three values pass the dialog's checks, and stays "" until then.
     */
    private String zongFPrice = "";//总量 峰价单价 必填
    private String ziFPrice = "";
    private String daiFPrice = "";
    private String zuFPrice = "";

    private String zongPrice = "";//总量 平价单价 必填
    private String ziPrice = "";
    private String daiPrice = "";
    private String zuPrice = "";

    private String zongGPrice = "";//总量 谷价单价 必填
    private String ziGPrice = "";
    private String daiGPrice = "";
    private String zuGPrice = "";
    /**
     * Both are "yyyy-MM" strings from the picker and are sent as they are. An empty endMonth is
     * sent as month on submit, without changing the field.
     */
    private String month = "";
    private String endMonth = "";
    /**
     * Epoch milliseconds of the picked dates, used only to compare an end pick against the begin
     * pick. beginMonthmills stays 0 until a begin month is chosen, so before that any end date
     * from 1970 on is accepted.
     */
    private long beginMonthmills = 0;
    private long endMonthmills = 0;
    /**
     * Read once in initData and reused by every later submit.
     */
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
        tvInputZongLiang = (TextView) view.findViewById(R.id.tvInputZongLiang);
        tvInputZiYing = (TextView) view.findViewById(R.id.tvInputZiYing);
        tvInputDaiJiao = (TextView) view.findViewById(R.id.tvInputDaiJiao);
        tvInputZuHu = (TextView) view.findViewById(R.id.tvInputZuHu);

        // initData registers listeners on btOK and the two month rows, so it must run after they
        // are looked up.
        initData();
        tvInputZongLiang.setOnClickListener(this);
        tvInputZiYing.setOnClickListener(this);
        tvInputDaiJiao.setOnClickListener(this);
        tvInputZuHu.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Routes taps by view id. btOK submits. The begin and end rows open the month picker with
        // flag 0 or 1. The four price TextViews open the price dialog with category index 0 to 3.
        switch (view.getId()) {
            case R.id.btOK:
                requestUpData();
                break;
            case R.id.llBeginDateTime:
                showPicTimeDialog(0);
                break;
            case R.id.llEndDateTime:
                showPicTimeDialog(1);
                break;
            case R.id.tvInputZongLiang:
                showEditTextDiglog(0);
                break;
            case R.id.tvInputZiYing:
                showEditTextDiglog(1);
                break;
            case R.id.tvInputDaiJiao:
                showEditTextDiglog(2);
                break;
            case R.id.tvInputZuHu:
                showEditTextDiglog(3);
                break;
        }
    }

    /**
     * 显示单价弹出框  0-总量，1-自营，2-代缴，3-租户  单价更改
     */
    public void showEditTextDiglog(final int mFlag) {
        // A new dialog is built for each tap. Its right button validates and stores prices for the
        // category given by mFlag; its left button only dismisses, leaving the stored prices as
        // they were.
        final HintDialogSetFPGValue hintDialog = new HintDialogSetFPGValue(getActivity(), R.style.HintDialog);
        hintDialog.show();
        hintDialog.setRightOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Each case trims the dialog's three inputs. On the first empty one it shows that
                // period's toast, and `break` leaves the switch without dismissing, so the dialog
                // stays open for correction.
                switch (mFlag) {
                    case 0:
                        // The entry is read into locals and stored only once all three prices
                        // pass, so a rejected entry keeps this category's stored prices.
                        String inputZongFPrice = hintDialog.edFengPrice.getText().toString().trim();
                        String inputZongPrice = hintDialog.edPingPrice.getText().toString().trim();
                        String inputZongGPrice = hintDialog.edGuPrice.getText().toString().trim();
                        if (TextUtils.isEmpty(inputZongFPrice)) {
                            showToast("请完成峰期单价");
                            break;
                        }
                        if (TextUtils.isEmpty(inputZongPrice)) {
                            showToast("请完成平期单价");
                            break;
                        }
                        if (TextUtils.isEmpty(inputZongGPrice)) {
                            showToast("请完成谷期单价");
                            break;
                        }
                        zongFPrice = inputZongFPrice;
                        zongPrice = inputZongPrice;
                        zongGPrice = inputZongGPrice;
                        // For inputs 1.2, 0.8 and 0.5 the label reads "1.2/0.8/0.5". The empty ""
                        // pieces add nothing to the text.
                        tvInputZongLiang.setText(zongFPrice + "" + "/" + zongPrice + "" + "/" + zongGPrice);
                        hintDialog.dismiss();
                        break;
                    case 1:
                        String inputZiFPrice = hintDialog.edFengPrice.getText().toString().trim();
                        String inputZiPrice = hintDialog.edPingPrice.getText().toString().trim();
                        String inputZiGPrice = hintDialog.edGuPrice.getText().toString().trim();
                        if (TextUtils.isEmpty(inputZiFPrice)) {
                            showToast("请完成峰期单价");
                            break;
                        }
                        if (TextUtils.isEmpty(inputZiPrice)) {
                            showToast("请完成平期单价");
                            break;
                        }
                        if (TextUtils.isEmpty(inputZiGPrice)) {
                            showToast("请完成谷期单价");
                            break;
                        }
                        ziFPrice = inputZiFPrice;
                        ziPrice = inputZiPrice;
                        ziGPrice = inputZiGPrice;
                        tvInputZiYing.setText(ziFPrice + "" + "/" + ziPrice + "" + "/" + ziGPrice);
                        hintDialog.dismiss();
                        break;
                    case 2:

                        String inputDaiFPrice = hintDialog.edFengPrice.getText().toString().trim();
                        String inputDaiPrice = hintDialog.edPingPrice.getText().toString().trim();
                        String inputDaiGPrice = hintDialog.edGuPrice.getText().toString().trim();
                        if (TextUtils.isEmpty(inputDaiFPrice)) {
                            showToast("请完成峰期单价");
                            break;
                        }
                        if (TextUtils.isEmpty(inputDaiPrice)) {
                            showToast("请完成平期单价");
                            break;
                        }
                        if (TextUtils.isEmpty(inputDaiGPrice)) {
                            showToast("请完成谷期单价");
                            break;
                        }
                        daiFPrice = inputDaiFPrice;
                        daiPrice = inputDaiPrice;
                        daiGPrice = inputDaiGPrice;
                        tvInputDaiJiao.setText(daiFPrice + "" + "/" + daiPrice + "" + "/" + daiGPrice);
                        hintDialog.dismiss();
                        break;
                    case 3:
                        String inputZuFPrice = hintDialog.edFengPrice.getText().toString().trim();
                        String inputZuPrice = hintDialog.edPingPrice.getText().toString().trim();
                        String inputZuGPrice = hintDialog.edGuPrice.getText().toString().trim();
                        if (TextUtils.isEmpty(inputZuFPrice)) {
                            showToast("请完成峰期单价");
                            break;
                        }
                        if (TextUtils.isEmpty(inputZuPrice)) {
                            showToast("请完成平期单价");
                            break;
                        }
                        if (TextUtils.isEmpty(inputZuGPrice)) {
                            showToast("请完成谷期单价");
                            break;
                        }
                        zuFPrice = inputZuFPrice;
                        zuPrice = inputZuPrice;
                        zuGPrice = inputZuGPrice;
                        tvInputZuHu.setText(zuFPrice + "" + "/" + zuPrice + "" + "/" + zuGPrice);
                        hintDialog.dismiss();
                        break;
                }
            }
        });
        hintDialog.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hintDialog.dismiss();
            }
        });
    }

    /**
     * getArguments() is expected to carry "meterTypeCode". The token and login id come from
     * UserManager at this point, not at submit time.
     */
    public void initData() {
        btOK.setOnClickListener(this);
        llBeginDateTime.setOnClickListener(this);
        llEndDateTime.setOnClickListener(this);
        meterTypeCode = getArguments().getString("meterTypeCode");
        ewayToken = UserManager.getInstance().getUserToken();
        loginid = UserManager.getInstance().getLoginid();
    }

    /**
     * Checks run in this order: start month, then end-month fallback, then the four price labels.
     * Only then is the request built.
     */
    public void requestUpData() {
        if (TextUtils.isEmpty(month)) {
            showToast("请输入开始期数");
            return;
        } else {
            String sendEndMonth = endMonth;
            if (TextUtils.isEmpty(sendEndMonth)) {
                // If only the begin month was picked, the bean gets that month as both month and
                // endMonth, so the range covers a single month.
                sendEndMonth = month;
            }

            // The labels are checked instead of the twelve fields. The dialog sets a label only
            // together with all three of its category's prices, so a non-empty label means that
            // triple is filled.
            if (TextUtils.isEmpty(tvInputZongLiang.getText().toString()) || TextUtils.isEmpty(tvInputZiYing.getText().toString())
                    || TextUtils.isEmpty(tvInputDaiJiao.getText().toString()) || TextUtils.isEmpty(tvInputZuHu.getText().toString())) {
                showToast("请完成价格输入");
                return;
            }

            // All twelve prices are copied from the fields, grouped by period (峰, 平, 谷) across the
            // four categories.
            UpdateMeterPriceBean upbean = new UpdateMeterPriceBean();
            upbean.setMonth(month);
            upbean.setEndMonth(sendEndMonth);
            //峰
            upbean.setZongFprice(zongFPrice);
            upbean.setZiFprice(ziFPrice);
            upbean.setDaiFprice(daiFPrice);
            upbean.setZuFprice(zuFPrice);
            //平
            upbean.setZongPrice(zongPrice);
            upbean.setZiPrice(ziPrice);
            upbean.setDaiPrice(daiPrice);
            upbean.setZuPrice(zuPrice);
            //谷
            upbean.setZongGprice(zongGPrice);
            upbean.setZiGprice(ziGPrice);
            upbean.setDaiGprice(daiGPrice);
            upbean.setZuGprice(zuGPrice);

            upbean.setMeterTypeCode(meterTypeCode);
            upbean.setSearchCompanyId(searchCompanyId);
            // The loading indicator is shown before enqueueing, and each callback path below stops
            // it first.
            showLoading();
            // Sends the token and login id from initData, plus the inherited mBasecompanyid and
            // mBaseversionname, with the bean. Retrofit's enqueue returns at once and delivers the
            // result to the callback.
            Call<BaseBeans> call = ReadDataNetService.getRequestUpMeterPriceDataAPI().getData(ewayToken, loginid, mBasecompanyid, mBaseversionname, upbean);
            call.enqueue(new retrofit2.Callback<BaseBeans>() {
                @Override
                public void onResponse(Call<BaseBeans> call, Response<BaseBeans> response) {
                    stopLoading();
                    // A response without a body shows a message, and the page stays open.
                    if (response == null || response.body() == null) {
                        showToast("请稍后重试");
                        return;
                    }
                    BaseBeans baseBeans = response.body();
                    // On success the server message is shown and InstrumentRefreshMonthSingleBean
                    // is posted on the event bus. The host activity is then finished;
                    // getActivity() is null once the fragment is detached, hence the check.
                    if (baseBeans.isOptag()) {
                        showToast(baseBeans.getOpmsg());
                        ManagedEventBus.getInstance().post(new InstrumentRefreshMonthSingleBean());
                        if (getActivity() != null) {
                            getActivity().finish();
                        }
                    } else {
                        // When the server flag is false, its message is shown and the page keeps
                        // every entry, so the user can resubmit.
                        showToast(baseBeans.getOpmsg());
                    }
                }

                @Override
                public void onFailure(Call<BaseBeans> call, Throwable t) {
                    // Transport failures get a generic retry message, and all entered values stay
                    // in place.
                    stopLoading();
                    showToast("请稍后重试");
                }
            });
        }
    }

    /**
     * flag 0 sets the begin month and flag 1 sets the end month. The picker shows year and month
     * only, limited to 30 years either way.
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
                // With a four-digit year and two-digit month, string order matches calendar order,
                // for example "…-09" sorts before "…-10". That is why the compareTo below works.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM");
                String timeTemp = sdf.format(date);
                if (flag == 0) {
                    // A begin month is rejected only if an end month exists and is later in the
                    // string order. With no end month, any begin is accepted.
                    if (!TextUtils.isEmpty(endMonth) && timeTemp.compareTo(endMonth) > 0) {
                        showToast("开始期数不能大于结束期数");
                        return;
                    }
                    // The begin millis are kept so that a later end pick can be checked
                    // numerically.
                    beginMonthmills = date.getTime();
                    month = timeTemp;
                    tvMonthBegin.setText(timeTemp);
                } else if (1 == flag) {
                    endMonthmills = date.getTime();
                    // A rejected end pick leaves endMonth and its label unchanged, so the previous
                    // end month, or "", is what gets sent.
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
