/*
 * Shows one meter and collects either a periodic reading (mType "chaobiao") or a monthly payment
 * bill (mType "shangjiao"), then submits it with a photo. initViews wires the widgets and reads
 * the meter id, type and JSON row from the arguments. It then calls initDataView, which fills the
 * header, picks the layout for plain or three-rate (FpgFlag 1) meters and fetches the previous
 * period's figures. Picking a month posts a MonthChoseEvent that this fragment also receives, and
 * it refetches those figures for that month. The text watchers keep the usage hint and the
 * shortfalls showUsebetween and showUsebetweenPFG current against mLastValue, and submit checks
 * those values. Submitting needs a captured, Luban-compressed photo; it merges entries cached for
 * this meter, uploads the photos and then sends the list, and on no network or failure it caches
 * the entry and closes the page.
 */
package buiness.readdata.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import buiness.device.event.SearchStrEvent;
import buiness.readdata.MeterCacheSpPayUtil;
import buiness.readdata.MeterCacheSpUtil;
import buiness.readdata.bean.AnSuccessOfMeterChangeBean;
import buiness.readdata.bean.InstrmentRefreshListEvent;
import buiness.readdata.bean.InstrumentListDataBean;
import buiness.readdata.bean.InstrumentUpdataItemBean;
import buiness.readdata.bean.InstrumentUpdataItemPayBean;
import buiness.readdata.bean.MeterLastShangjiaoBiaoBean;
import buiness.readdata.bean.MeterLastValueBean;
import buiness.readdata.bean.MonthChoseEvent;
import buiness.readdata.net.ReadDataNetService;
import buiness.readdata.view.HintDialogSetLastValue;
import buiness.system.activity.CommonFragmentActivity;
import buiness.system.fragment.EWayBaseFragment;
import buiness.system.model.callback.OnCommonCallBack;
import buiness.system.widget.dialog.HintDialog;
import buiness.system.widget.widget.DatePickDialog;
import buiness.system.widget.widget.OnSureLisener;
import buiness.system.widget.widget.bean.DateType;

import com.alibaba.fastjson.JSON;
import com.ec.asynchttp.event.ManagedEventBus;
import com.calrelio.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.download.ImageDownloader;

import common.util.AllCommonSpUtil;
import common.util.HttpNetUtils;
import common.util.TimeUtil;

import core.bean.BaseBeans;
import core.manager.UserManager;
import core.net.EWayCommonHttpApi;

import java.io.File;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * Relies on EWayBaseFragment for getContainerView, initViews, showToast, showLoading, stopLoading
 * and the mBasecompanyid and mBaseversionname values passed to each read and submit request.
 */
public class InstrumentBeginReadFragment extends EWayBaseFragment implements View.OnClickListener {
    private TextView name;
    private TextView model;
    private TextView branchName;

    private TextView lastValue;
    private TextView lastDoDate;
    private TextView feeRate;
    private LinearLayout llChaoBiaoInput;

    private LinearLayout llChaoBiaoInputFPG;
    private RelativeLayout reChoseMonth;
    private RelativeLayout reLastMonthValue;
    private RelativeLayout reLastChaobiaoTime;
    private RelativeLayout reBeilv;

    private LinearLayout llDataShowInputFPG;
    private TextView edInputPingShow;
    private TextView edInputFengShow;
    private TextView edInputGuShow;

    //上缴表的布局
    private RelativeLayout reLastMonthUsage;
    private RelativeLayout reLastMonthUsageFee;
    private RelativeLayout reThisMonthUsageFee;
    private RelativeLayout reThisMonthUsage;
    private EditText edInputLastMonthUsage;
    private EditText edInputLastMonthFee;

    private TextView tvMonth;
    private EditText edInput;
    private TextView tvNowUseHint;
    //上缴表的上缴量
    private EditText edInputThisMonth;
    //上缴表的上缴费用
    private EditText edInputThisMonthFee;

    private EditText edInputPing;
    private EditText edInputFeng;
    private EditText edInputGu;
    private TextView tvNowUseHintFPG;
    private EditText edNote;
    private LinearLayout lltakephoto;
    private FrameLayout llframe;
    private ImageView viewTakePhoto;
    private ImageView delete_image_view;
    private Button btnSubmit;

    private LinearLayout llmore;

    private String ewayToken;
    private String loginid;


    /**
     * 设置手动录入上期读数时的三个值
     */
    private String mInputlastValue;
    private String mInputlastFvalue;
    private String mInputlastGvalue;
    /**
     * Sent with each reading through setPutLastFlag. It is "1" once the previous reading came back
     * as zero and the manual-entry dialog opened, and "0" when a non-zero previous reading was
     * loaded. It stays "0" if neither path runs.
     */
    private String putLastFlag = "0";

    /**
     * Multiplier applied to the usage hint only, not to the stored shortfall; it is 1 when the row
     * carries no rate.
     */
    private double feeRateDouble = 1;
    /**
     * Previous total reading that current input is measured against. For three-rate meters it is
     * the server's combined last value, or the sum of the three values entered by hand. A zero
     * here triggers the manual-entry dialog.
     */
    private double mLastValue = 0;

    private DisplayImageOptions mDisplayImageOptions;

    /**
     * Either "chaobiao" or "shangjiao", fixed after initViews. It selects the layout, the
     * last-period request, the submit path and the title; any other value leaves the submit button
     * without effect.
     */
    private String mType = "";
    private String meterId = "";

    /**
     * Meter row parsed from the "data" argument. It is null when the JSON is empty or does not
     * parse, and then the reading setup in initDataView is skipped.
     */
    private InstrumentListDataBean.OpjsonBean.RowsBean mTotalData;

    /**
     * One bean per page; requestDataFinally overwrites all its fields on each attempt and appends
     * it to mList.
     */
    private InstrumentUpdataItemBean mInstrumentUpdataItemBean = new InstrumentUpdataItemBean();
    /**
     * Cached entries plus the current one, sent together as one request body. It is emptied when
     * the server rejects the batch or returns no body.
     */
    private List<InstrumentUpdataItemBean> mList = new ArrayList<InstrumentUpdataItemBean>();


    private InstrumentUpdataItemPayBean mInstrumentUpdataItemPayBean = new InstrumentUpdataItemPayBean();
    /**
     * Payment counterpart of mList, filled and emptied the same way by requestDataFinallyPay.
     */
    private List<InstrumentUpdataItemPayBean> mPayList = new ArrayList<InstrumentUpdataItemPayBean>();


    /**
     * Month read from the tvMonth label at submit time, so a month picked after load is the one
     * sent.
     */
    private String mMonthStr = "";

    /**
     * Month stored for this type. It is shown first and used for the first last-period request; a
     * month picked later is held only in tvMonth.
     */
    private String mChoseMonth = "";

    /**
     * Timestamp shared by the camera target file, localPath and mUpPhotoPath; all three are named
     * meterId + this value + ".png".
     */
    private String tempTimeTakePhoto = "";

    /**
     * Server path sent with the entry. It is set only after compression succeeds, so an empty
     * value blocks both submit paths.
     */
    private String mUpPhotoPath = "";
    /**
     * File on external storage holding the current photo. A non-empty value makes the photo area
     * open a viewer instead of the camera.
     */
    private String localPath = "";

    /**
     * Local photo paths queued for upload alongside mList or mPayList; RequestUpLoadPhoto skips
     * the empty or missing ones.
     */
    private List<String> mPhotoList = new ArrayList<String>();

    /**
     * Raw JSON row from the arguments, parsed in initDataView and forwarded unchanged to
     * InstrumentDetailFragment.
     */
    private String josn = "";

    @Override
    protected int getContainerView() {
        return R.layout.eway_instrument_readdata_fragment;
    }


    @Override
    protected void initViews(View paramView) {
        // Every lookup and listener must be in place before initDataView runs at the end, because
        // that method writes into these views and may open a dialog.
        name = (TextView) paramView.findViewById(R.id.name);
        model = (TextView) paramView.findViewById(R.id.model);
        branchName = (TextView) paramView.findViewById(R.id.branchName);
        lltakephoto = (LinearLayout) paramView.findViewById(R.id.lltakephoto);
        llframe = (FrameLayout) paramView.findViewById(R.id.llframe);
        lastValue = (TextView) paramView.findViewById(R.id.lastValue);
        lastDoDate = (TextView) paramView.findViewById(R.id.lastDoDate);
        feeRate = (TextView) paramView.findViewById(R.id.feeRate);

        llChaoBiaoInput = (LinearLayout) paramView.findViewById(R.id.llChaoBiaoInput);

        llChaoBiaoInputFPG = (LinearLayout) paramView.findViewById(R.id.llChaoBiaoInputFPG);

        reChoseMonth = (RelativeLayout) paramView.findViewById(R.id.reChoseMonth);
        reLastMonthValue = (RelativeLayout) paramView.findViewById(R.id.reLastMonthValue);
        reLastChaobiaoTime = (RelativeLayout) paramView.findViewById(R.id.reLastChaobiaoTime);
        reBeilv = (RelativeLayout) paramView.findViewById(R.id.reBeilv);

        llDataShowInputFPG = (LinearLayout) paramView.findViewById(R.id.llDataShowInputFPG);
        edInputPingShow = (TextView) paramView.findViewById(R.id.edInputPingShow);
        edInputFengShow = (TextView) paramView.findViewById(R.id.edInputFengShow);
        edInputGuShow = (TextView) paramView.findViewById(R.id.edInputGuShow);
        //用于上缴表的布局的控件

        reLastMonthUsage = (RelativeLayout) paramView.findViewById(R.id.reLastMonthUsage);
        reLastMonthUsageFee = (RelativeLayout) paramView.findViewById(R.id.reLastMonthUsageFee);
        reThisMonthUsageFee = (RelativeLayout) paramView.findViewById(R.id.reThisMonthUsageFee);
        reThisMonthUsage = (RelativeLayout) paramView.findViewById(R.id.reThisMonthUsage);
        edInputLastMonthUsage = (EditText) paramView.findViewById(R.id.edInputLastMonthUsage);
        edInputLastMonthFee = (EditText) paramView.findViewById(R.id.edInputLastMonthFee);

        tvMonth = (TextView) paramView.findViewById(R.id.tvMonth);
        edInput = (EditText) paramView.findViewById(R.id.edInput);
        tvNowUseHint = (TextView) paramView.findViewById(R.id.tvNowUseHint);
        edInputThisMonth = (EditText) paramView.findViewById(R.id.edInputThisMonthUsage);
        edInputThisMonthFee = (EditText) paramView.findViewById(R.id.edInputThisMonthFee);


        edInputPing = (EditText) paramView.findViewById(R.id.edInputPing);
        edInputFeng = (EditText) paramView.findViewById(R.id.edInputFeng);
        edInputGu = (EditText) paramView.findViewById(R.id.edInputGu);
        tvNowUseHintFPG = (TextView) paramView.findViewById(R.id.tvNowUseHintFPG);
        edNote = (EditText) paramView.findViewById(R.id.edNote);
        viewTakePhoto = (ImageView) paramView.findViewById(R.id.viewTakePhoto);
        delete_image_view = (ImageView) paramView.findViewById(R.id.delete_image_view);
        btnSubmit = (Button) paramView.findViewById(R.id.btnSubmit);
        llmore = (LinearLayout) paramView.findViewById(R.id.llmore);
        // Each reading field has its own watcher; all of them recompute the usage hint from
        // mLastValue and feeRateDouble on every edit.
        edInput.addTextChangedListener(watcher);
        edInputPing.addTextChangedListener(watcherPing);
        edInputFeng.addTextChangedListener(watcherFeng);
        edInputGu.addTextChangedListener(watcherGu);
        btnSubmit.setOnClickListener(this);
        viewTakePhoto.setOnClickListener(this);
        delete_image_view.setOnClickListener(this);
        llmore.setOnClickListener(this);
        reChoseMonth.setOnClickListener(this);
        lltakephoto.setOnClickListener(this);
        // Uses one camera placeholder for loading, empty and failed images. Memory and disk
        // caching are off, so each display reads the file again.
        mDisplayImageOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.eway_instrument_meter_input_carmer2)
                .showImageForEmptyUri(R.drawable.eway_instrument_meter_input_carmer2)
                .showImageOnFail(R.drawable.eway_instrument_meter_input_carmer2)
                .cacheInMemory(false).cacheOnDisk(false).considerExifParams(true).build();
        ewayToken = UserManager.getInstance().getUserToken();
        loginid = UserManager.getInstance().getUserInfo().getLoginid();
        // Without arguments nothing is loaded: mTotalData stays null and mType stays empty.
        if (getArguments() != null) {
            meterId = getArguments().getString("id");
            mType = getArguments().getString("type");
            josn = getArguments().getString("data", "");
            initDataView();
        }
        // Receives AnSuccessOfMeterChangeBean and MonthChoseEvent from here on; onDestroy undoes
        // this.
        ManagedEventBus.getInstance().register(this);
    }


    /**
     * 收到销表成功事件后关闭当前页面
     */
    public void onEventMainThread(AnSuccessOfMeterChangeBean event) {
        if (event != null) {
            getActivity().finish();
        }
    }

    /**
     * Posted by the confirm button in showPicTimeDialog. The previous-period request for the
     * picked month follows mType, and other types ignore the event.
     */
    public void onEventMainThread(MonthChoseEvent event) {
        if (event != null) {
            if (mType.equals("chaobiao")) {
                requestLastChaobiaoData(event.getMonth());
            } else if (mType.equals("shangjiao")) {
                rquestLastShangjiaoBiao(event.getMonth());
            }
        }
    }


    //需要手动录入数据 和 需要手动录入上期读数
    public void needToShowInputLastValue() {
        // The meter kind is read once, so the confirm handler uses the same branch as the fields
        // made visible.
        final int tempFpgFlag = mTotalData.getFpgFlag();
        final HintDialogSetLastValue hintDialog = new HintDialogSetLastValue(getActivity(), R.style.HintDialog);
        hintDialog.show();
        if (1 == tempFpgFlag) {
            //峰平谷表
            hintDialog.ed1.setVisibility(View.VISIBLE);
            hintDialog.ed2.setVisibility(View.VISIBLE);
            hintDialog.ed3.setVisibility(View.VISIBLE);
        } else {
            //老表
            hintDialog.ed1.setVisibility(View.VISIBLE);
            hintDialog.ed1.setHint("输入上期起始读数");
            hintDialog.ed2.setVisibility(View.GONE);
            hintDialog.ed3.setVisibility(View.GONE);
        }

        hintDialog.setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every visible field must be filled; blank or whitespace-only input keeps the
                // dialog open with a toast.
                if (1 == tempFpgFlag) {
                    //峰平谷表
                    if (TextUtils.isEmpty(hintDialog.ed1.getText().toString().trim()) ||
                            TextUtils.isEmpty(hintDialog.ed2.getText().toString().trim()) || TextUtils.isEmpty(hintDialog.ed3.getText().toString().trim())) {
                        showToast("请输入完成后再确认");
                        return;
                    }
                } else {
                    //老表
                    if (TextUtils.isEmpty(hintDialog.ed1.getText().toString().trim())) {
                        showToast("请输入完成后再确认");
                        return;
                    }
                }
                if (1 == tempFpgFlag) {
                    mInputlastValue = hintDialog.ed1.getText().toString().trim();
                    mInputlastFvalue = hintDialog.ed2.getText().toString().trim();
                    mInputlastGvalue = hintDialog.ed3.getText().toString().trim();
                } else {
                    mInputlastValue = hintDialog.ed1.getText().toString().trim();
                    mInputlastFvalue = "0";
                    mInputlastGvalue = "0";
                }
                // Example: entries 100, 40 and 60 on a three-rate meter give 200. A plain entry of
                // 350 gives 350.0, which the label shows as "350.0".
                double lastinputall = Double.parseDouble(mInputlastValue) + Double.parseDouble(mInputlastFvalue) + Double.parseDouble(mInputlastGvalue);
                if (1 == tempFpgFlag) {
                    edInputPingShow.setText(mInputlastValue);
                    edInputFengShow.setText(mInputlastFvalue);
                    edInputGuShow.setText(mInputlastGvalue);
                } else {
                    lastValue.setText("" + lastinputall);
                }

                // Becomes the new baseline for the watchers. Usage hints already on screen are
                // recomputed only when an input changes again.
                mLastValue = lastinputall;
                hintDialog.dismiss();
            }
        });
        hintDialog.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hintDialog.dismiss();
            }
        });
    }

    public void initDataView() {
        // Read before the parse, so tvMonth is filled even when the row turns out invalid.
        mChoseMonth = AllCommonSpUtil.getMeterChosedMonth(getActivity(), mType);
        mTotalData = JSON.parseObject(josn, InstrumentListDataBean.OpjsonBean.RowsBean.class);
        tvMonth.setText(mChoseMonth);
        // Covers both an empty argument and a null parse result; the reading branch below checks
        // mTotalData again before using it.
        if (TextUtils.isEmpty(josn) || null == mTotalData) {
            showToast("数据错误");
        } else {
            name.setText(mTotalData.getName());
            model.setText(mTotalData.getModel());
            branchName.setText(mTotalData.getBranchName());

            int tempFPGflag = mTotalData.getFpgFlag();
            // Three-rate reading: the single last-value row is hidden and the three previous parts
            // are shown, while mLastValue takes the combined last value.
            if (1 == tempFPGflag && mType.equals("chaobiao")) {
                reLastMonthValue.setVisibility(View.GONE);
                llDataShowInputFPG.setVisibility(View.VISIBLE);
                try {
                    // Reset first, so an empty or unparsable last value leaves the baseline at
                    // zero.
                    mLastValue = 0;
                    if (!TextUtils.isEmpty(mTotalData.getLastValue())) {
                        mLastValue = Double.parseDouble(mTotalData.getLastValue());
                    }
                    mInputlastValue = mTotalData.getLastPvalue();
                    mInputlastFvalue = mTotalData.getLastFvalue();
                    mInputlastGvalue = mTotalData.getLastGvalue();
                    edInputPingShow.setText(mInputlastValue);
                    edInputFengShow.setText(mInputlastFvalue);
                    edInputGuShow.setText(mInputlastGvalue);
                } catch (Exception e) {
                    mLastValue = 0;
                }
            } else if (0 == tempFPGflag && mType.equals("chaobiao")) {
                try {
                    mLastValue = 0;
                    lastValue.setText("0");
                    if (!TextUtils.isEmpty(mTotalData.getLastValue())) {
                        mLastValue = Double.parseDouble(mTotalData.getLastValue());
                        lastValue.setText(mTotalData.getLastValue());
                    }
                } catch (Exception e) {
                    mLastValue = 0;
                    lastValue.setText("0");
                }
            }
            // Filled from the row first. For readings the server's date replaces it once
            // requestLastChaobiaoData answers, and for bills it is cleared below.
            lastDoDate.setText(TimeUtil.convetTimess(mTotalData.getLastDoDate()));

            // A missing rate defaults to 1, so the usage hint equals the raw difference.
            if (TextUtils.isEmpty(mTotalData.getFeeRate())) {
                feeRate.setText("1");
                feeRateDouble = 1;
                showToast("没有倍率值，默认设置为1");
            } else {
                // The label shows the parsed double back, so a rate of "2" appears as "2.0".
                feeRateDouble = Double.parseDouble(mTotalData.getFeeRate());
                feeRate.setText("" + (feeRateDouble));
            }
        }
        if (mType.equals("chaobiao") && null != mTotalData) {
            // Online, the server's previous reading and its response decide whether the manual
            // dialog opens. Offline, the row's own last value decides here, with the same zero
            // test.
            if (isConnoned()) {
                requestLastChaobiaoData(mChoseMonth);
            } else {
                if (0 == mLastValue) {
                    needToShowInputLastValue();
                    putLastFlag = "1";
                } else {
                    putLastFlag = "0";
                }
            }
            // Three-rate meters swap the single input for the three part inputs.
            if (1 == mTotalData.getFpgFlag()) {
                llChaoBiaoInput.setVisibility(View.GONE);
                llChaoBiaoInputFPG.setVisibility(View.VISIBLE);
            }
        } else if (mType.equals("shangjiao")) {
            reLastMonthValue.setVisibility(View.GONE);
            reLastChaobiaoTime.setVisibility(View.VISIBLE);
            reBeilv.setVisibility(View.GONE);
            llChaoBiaoInput.setVisibility(View.GONE);

            reLastMonthUsage.setVisibility(View.VISIBLE);
            reLastMonthUsageFee.setVisibility(View.VISIBLE);
            reThisMonthUsage.setVisibility(View.VISIBLE);
            reThisMonthUsageFee.setVisibility(View.VISIBLE);

            edInputLastMonthUsage.setText("");
            edInputLastMonthFee.setText("");
            lastDoDate.setText("");
            rquestLastShangjiaoBiao(mChoseMonth);
        }
    }

    public boolean isConnoned() {
        // Returns false when no network is active, otherwise the connected state of the active
        // network.
        ConnectivityManager manager = (ConnectivityManager) getActivity().getSystemService(getActivity().CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = manager.getActiveNetworkInfo();
        return networkInfo == null ? false : networkInfo.isConnected();
    }

    /**
     * 获取上缴表的上缴费用和用量
     *
     * @param month 月份
     */
    void rquestLastShangjiaoBiao(String month) {
        Call<MeterLastShangjiaoBiaoBean> call = ReadDataNetService.getRequestGetLastShangjiaoBiaoAPI().getData(ewayToken, loginid, mBasecompanyid, mBaseversionname, meterId, month);
        call.enqueue(new Callback<MeterLastShangjiaoBiaoBean>() {
            @Override
            public void onResponse(Call<MeterLastShangjiaoBiaoBean> call, Response<MeterLastShangjiaoBiaoBean> response) {
                // A missing response, body or opjson leaves the fields blank as initDataView set
                // them. A failed call is ignored the same way.
                if (response == null || response.body() == null) {
                    return;
                } else {
                    MeterLastShangjiaoBiaoBean tempBean = response.body();
                    if (tempBean == null || tempBean.getOpjson() == null) {
                        return;
                    } else {
                        // Usage, cost and date are shown as the server sends them; the reading
                        // path passes its date through TimeUtil.convetTimess instead.
                        edInputLastMonthUsage.setText(tempBean.getOpjson().getLastMeterUsage());
                        edInputLastMonthFee.setText(tempBean.getOpjson().getLastMeterCost());
                        lastDoDate.setText(tempBean.getOpjson().getDoDate());
                    }
                }
            }

            @Override
            public void onFailure(Call<MeterLastShangjiaoBiaoBean> call, Throwable t) {

            }
        });
    }

    /**
     * 获取上期抄表数据
     *
     * @param month 月份
     */
    public void requestLastChaobiaoData(String month) {
        Call<MeterLastValueBean> call = ReadDataNetService.getRequestgetLastChaobiaoDataAPI().getData(ewayToken, loginid, mBasecompanyid, mBaseversionname, meterId, month);
        call.enqueue(new Callback<MeterLastValueBean>() {
            @Override
            public void onResponse(Call<MeterLastValueBean> call, Response<MeterLastValueBean> response) {
                // A missing response, body or opjson returns early, leaving mLastValue and
                // putLastFlag unchanged.
                if (response == null || response.body() == null || null == response.body().getOpjson()) {
                    return;
                } else {
                    MeterLastValueBean tempMeterLastValueBean = response.body();
                    lastDoDate.setText(TimeUtil.convetTimess(tempMeterLastValueBean.getOpjson().getDoDate()));
                    // Reads the meter kind from mTotalData, so this path needs the row parsed by
                    // initDataView.
                    int tempFPGflag = mTotalData.getFpgFlag();
                    if (1 == tempFPGflag) {
                        //峰平谷表
                        try {
                            // Same parsing as the three-rate branch of initDataView, but fed from
                            // the server's answer for the chosen month.
                            mLastValue = 0;
                            if (!TextUtils.isEmpty(tempMeterLastValueBean.getOpjson().getLastValue())) {
                                mLastValue = Double.parseDouble(tempMeterLastValueBean.getOpjson().getLastValue());
                            }
                            mInputlastValue = tempMeterLastValueBean.getOpjson().getLastPvalue();
                            mInputlastFvalue = tempMeterLastValueBean.getOpjson().getLastFvalue();
                            mInputlastGvalue = tempMeterLastValueBean.getOpjson().getLastGvalue();
                            edInputPingShow.setText(mInputlastValue);
                            edInputFengShow.setText(mInputlastFvalue);
                            edInputGuShow.setText(mInputlastGvalue);
                        } catch (Exception e) {
                            mLastValue = 0;
                        }
                    } else {
                        //老表
                        try {
                            // Plain meter: the label and baseline fall back to 0 when the server's
                            // value is empty or unparsable.
                            mLastValue = 0;
                            lastValue.setText("0");
                            if (!TextUtils.isEmpty(tempMeterLastValueBean.getOpjson().getLastValue())) {
                                mLastValue = Double.parseDouble(tempMeterLastValueBean.getOpjson().getLastValue());
                                lastValue.setText(tempMeterLastValueBean.getOpjson().getLastValue());
                            }
                        } catch (Exception e) {
                            mLastValue = 0;
                            lastValue.setText("0");
                        }
                    }
                    // A zero baseline asks for the previous reading by hand and marks the entry
                    // with putLastFlag "1". The baseline is zero whether the server sent 0,
                    // nothing, or text that does not parse.
                    if (0 == mLastValue) {
                        needToShowInputLastValue();
                        putLastFlag = "1";
                    } else {
                        putLastFlag = "0";
                    }
                }
            }

            @Override
            public void onFailure(Call<MeterLastValueBean> call, Throwable t) {

            }
        });
    }


    @Override
    public void onDestroy() {
        // Pairs with the registration at the end of initViews.
        ManagedEventBus.getInstance().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode,
                                 Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any RESULT_OK is taken as a finished capture; the request code is not compared.
        if (resultCode == Activity.RESULT_OK) {
            llframe.setVisibility(View.VISIBLE);
            showToast("拍照完成");
            // Built from the same meterId and tempTimeTakePhoto as the camera's EXTRA_OUTPUT file,
            // so it names the file the camera wrote.
            localPath = Environment.getExternalStorageDirectory() + "/ewaycloud/" + meterId + tempTimeTakePhoto + ".png";
            File file = new File(localPath);
            compressPicWithLuBan(file);
        }
    }


    private void openPhoto(String url) {
        // Full-screen dialog holding one image; a tap on the image closes it.
        final Dialog dialog = new Dialog(getActivity(), android.R.style.Theme_Black_NoTitleBar);
        ImageView imgView = new ImageView(getActivity());
        imgView.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.FILL_PARENT));
        ImageLoader.getInstance().displayImage(url, imgView,
                mDisplayImageOptions);
        dialog.setContentView(imgView);
        dialog.show();
        imgView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * 上传列表中仍存在于磁盘上的照片; the data call goes out only once they are up. A failed
     * upload takes the data call's failure path, so the item is kept with its local photo.
     */
    void RequestUpLoadPhoto(final Call<BaseBeans> call, final Callback<BaseBeans> upData) {
        // With no photos queued, the data call is sent at once.
        if (mPhotoList.size() == 0) {
            call.enqueue(upData);
            return;
        }
        // Only non-empty paths whose files still exist are uploaded. A cached photo that was since
        // deleted is dropped without failing the batch.
        List<String> mPhotoListTemp = new ArrayList<String>();
        for (int i = 0; i < mPhotoList.size(); i++) {
            if (!TextUtils.isEmpty(mPhotoList.get(i))) {
                File tempfile = new File(mPhotoList.get(i));
                if (tempfile.exists()) {
                    mPhotoListTemp.add(mPhotoList.get(i));
                }
            }
        }
        // If none of the queued files survive, the data call is sent without an upload.
        if (mPhotoListTemp.size() == 0) {
            call.enqueue(upData);
            return;
        }
        EWayCommonHttpApi.requestUpPhotosss(getApplicationContext()
                , ewayToken, loginid,
                mPhotoListTemp,
                "1", new OnCommonCallBack<BaseBeans>() {
                    @Override
                    public void onSuccess(int statusCode, String msg, BaseBeans bean) {
                        // Only an answer with optag true lets the data call go out; a null bean or
                        // a false optag goes to onFail.
                        if (bean != null && bean.isOptag()) {
                            call.enqueue(upData);
                        } else {
                            onFail(statusCode, msg);
                        }
                    }

                    @Override
                    public void onFail(int statusCode, String msg) {
                        // The data callback's onFailure runs with a null throwable, so that
                        // callback must not use its second argument.
                        upData.onFailure(call, null);
                    }

                    @Override
                    public void onFinsh() {

                    }
                });
    }


    /**
     * Year-month picker. Confirming writes the month into tvMonth, which submit reads, and posts
     * MonthChoseEvent so the previous-period figures follow the new month.
     */
    public void showPicTimeDialog() {
        DatePickDialog dialog = new DatePickDialog(getActivity(), true);
        dialog.setYearLimt(30);
        dialog.setTitle("选择结算月份");
        dialog.setCacleText("取消");
        dialog.setType(DateType.TYPE_YM);
        dialog.setMessageFormat("yyyy-MM");
        dialog.setOnChangeLisener(null);
        dialog.setOnSureLisener(new OnSureLisener() {

            @Override
            public void onSure(Date date) {
                String timeTemp = new SimpleDateFormat("yyyy-MM")
                        .format(date);
                tvMonth.setText(timeTemp);
                ManagedEventBus.getInstance().post(new MonthChoseEvent(timeTemp));
            }
        });
        dialog.show();
    }

    @Override
    public String getHeaderTitle() {
        // Any type other than "chaobiao" gets the bill-input title.
        return mType.equals("chaobiao") ? "抄表" : "账单输入";
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnSubmit:
                // Submit dispatches on mType; other types do nothing.
                if ("chaobiao".equals(mType)) {
                    requestUpDataRead();
                } else if ("shangjiao".equals(mType)) {
                    rquestUpDataReadPay();
                }
                break;
            case R.id.llmore:
                // Opens the detail page with the same id and JSON row this page received.
                Bundle bundle = new Bundle();
                bundle.putString("id", meterId);
                bundle.putString("data", josn);
                CommonFragmentActivity.startCommonActivity(getActivity(), InstrumentDetailFragment.class,
                        true, bundle);
                break;
            case R.id.reChoseMonth:
                showPicTimeDialog();
                break;
            case R.id.lltakephoto:
                // While a photo path is set, a tap only views the photo and never retakes, and
                // delete must clear localPath first. If that file is gone, the tap does nothing.
                if (!TextUtils.isEmpty(localPath)) {
                    File file = new File(localPath);
                    if (file.exists()) {
                        showToast("查看照片");
                        openPhoto(ImageDownloader.Scheme.FILE
                                .wrap(localPath));
                    }
                    break;
                }

                try {
                    // A fresh timestamp names this capture; onActivityResult and
                    // compressPicWithLuBan rebuild the file name from it.
                    tempTimeTakePhoto = "" + System.currentTimeMillis();
                    File dir = new File(Environment.getExternalStorageDirectory(), "ewaycloud/");
                    if (!dir.exists()) {
                        dir.mkdirs();
                    }
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE, null);
                    File f = new File(dir, meterId + tempTimeTakePhoto + ".png");
                    Uri uri = Uri.fromFile(f);
                    // The camera writes its image to this file URI instead of returning a
                    // thumbnail.
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                    // Started from the hosting activity with request code 2222.
                    getActivity().startActivityForResult(intent, 2222);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(getActivity(), "拍照出错，请检查拍照权限或存储空间", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.delete_image_view:
                // Points the loader at a non-file address, so the preview falls back to the camera
                // placeholder configured in mDisplayImageOptions.
                ImageLoader.getInstance().displayImage(
                        "http://192.168.1.1", viewTakePhoto,
                        mDisplayImageOptions);
                // Removes the photo file and clears both paths, so a new capture is required
                // before either submit passes its photo check.
                File file = new File(localPath);
                if (file.exists()) {
                    file.delete();
                }
                delete_image_view.setVisibility(View.INVISIBLE);
                llframe.setVisibility(View.GONE);
                mUpPhotoPath = "";
                localPath = "";
                break;
            default:
                break;
        }

    }

    /**
     * Shown when a reading is below the previous one. The left button clears all reading inputs,
     * and the watchers then reset the usage hints. The right button submits straight through
     * requestDataFinally, without the manual last-reading check in requestUpDataRead.
     */
    private void showOkDialog(String text) {
        final HintDialog hintDialog = new HintDialog(getActivity(), R.style.HintDialog);
        hintDialog.show();
        hintDialog.setDialogHint(text);
        hintDialog.setLeftText("重新输入");
        hintDialog.getmTvDialogLeft().setVisibility(View.VISIBLE);
        hintDialog.setRightText("继续");
        hintDialog.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                edInput.setText("");
                edInputPing.setText("");
                edInputFeng.setText("");
                edInputGu.setText("");
                hintDialog.dismiss();
            }
        });

        hintDialog.setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                requestDataFinally();
                hintDialog.dismiss();
            }
        });
    }

    void requestUpDataRead() {
        // Checks run in order: required readings for the meter kind, the month, the photo, then
        // the below-previous prompt, then missing manual previous readings. Only when all pass is
        // requestDataFinally called.
        mMonthStr = tvMonth.getText().toString();
        if (1 == (mTotalData.getFpgFlag())) {
            if (TextUtils.isEmpty(edInputPing.getText().toString().trim())) {
                showToast("请输入平期读数后再确认");
                return;
            }
            if (TextUtils.isEmpty(edInputFeng.getText().toString().trim())) {
                showToast("请输入峰值读数后再确认");
                return;
            }
            if (TextUtils.isEmpty(edInputGu.getText().toString().trim())) {
                showToast("请输入谷期读数后再确认");
                return;
            }
        } else {
            if (TextUtils.isEmpty(edInput.getText().toString().trim())) {
                showToast("请输入值后再确认");
                return;
            }
        }
        if (TextUtils.isEmpty(mMonthStr)) {
            showToast("请选定月份后再确认");
        } else if (TextUtils.isEmpty(mUpPhotoPath)) {
            showToast("请拍照后再确认");
        } else {
            // Both shortfalls are checked whatever the meter kind; a plain meter's PFG value stays
            // 0 unless the hidden part inputs were edited. Example: previous 1200 and input 1150
            // give -50, which opens the prompt.
            if (showUsebetween < 0 || showUsebetweenPFG < 0) {
                showOkDialog("当前输入值小于上期读数，是否继续提交？");
            } else {
                // With putLastFlag "1", an empty manual previous value reopens the dialog instead
                // of submitting. Once that dialog is confirmed for a plain meter, F and G hold
                // "0".
                if (putLastFlag.equals("1") && (TextUtils.isEmpty(mInputlastValue) ||
                        TextUtils.isEmpty(mInputlastFvalue) || TextUtils.isEmpty(mInputlastGvalue))) {
                    needToShowInputLastValue();
                } else {
                    requestDataFinally();
                }
            }
        }
    }

    void rquestUpDataReadPay() {
        // Bill checks run in order: usage, fee, month, then photo. The text is not trimmed here,
        // so input of only spaces passes the first two checks.
        if (TextUtils.isEmpty(edInputThisMonth.getText().toString()))  {
            showToast("请输入上缴用量");
        } else if (TextUtils.isEmpty(edInputThisMonthFee.getText().toString())) {
            showToast("请输入上缴费用");
        } else {
            mMonthStr = tvMonth.getText().toString();
            if (TextUtils.isEmpty(mMonthStr)) {
                showToast("请选定月份后再确认");
            } else if (TextUtils.isEmpty(mUpPhotoPath)) {
                showToast("请拍照后再确认");
            } else {
                requestDataFinallyPay();
            }
        }
    }

    public void requestDataFinally() {
        // The submit time comes from TimeUtil.getSSNowTime, and the month from mMonthStr, which
        // requestUpDataRead has just read.
        mInstrumentUpdataItemBean.setDoDate(TimeUtil.getSSNowTime());
        mInstrumentUpdataItemBean.setMonth(mMonthStr);
        mInstrumentUpdataItemBean.setMeterId(meterId);
        mInstrumentUpdataItemBean.setPhoto(mUpPhotoPath);
        mInstrumentUpdataItemBean.setPhotoLocal(localPath);
        mInstrumentUpdataItemBean.setRemark(edNote.getText().toString().trim());
        if (1 == (mTotalData.getFpgFlag())) {
            mInstrumentUpdataItemBean.setValue(edInputPing.getText().toString().trim());
            mInstrumentUpdataItemBean.setFvalue(edInputFeng.getText().toString().trim());
            mInstrumentUpdataItemBean.setGvalue(edInputGu.getText().toString().trim());
            mInstrumentUpdataItemBean.setLastValue(mInputlastValue);
            mInstrumentUpdataItemBean.setLastFvalue(mInputlastFvalue);
            mInstrumentUpdataItemBean.setLastGvalue(mInputlastGvalue);
            mInstrumentUpdataItemBean.setPutLastFlag(putLastFlag);
        } else {
            // Plain meters send "0" for the F and G parts of the current reading. The previous
            // values are sent as held, which is null when neither the server nor the dialog set
            // them.
            mInstrumentUpdataItemBean.setValue(edInput.getText().toString().trim());
            mInstrumentUpdataItemBean.setFvalue("0");
            mInstrumentUpdataItemBean.setGvalue("0");
            mInstrumentUpdataItemBean.setLastValue(mInputlastValue);
            mInstrumentUpdataItemBean.setLastFvalue(mInputlastFvalue);
            mInstrumentUpdataItemBean.setLastGvalue(mInputlastGvalue);
            mInstrumentUpdataItemBean.setPutLastFlag(putLastFlag);
        }
        // Offline, the entry is cached for this meter, the list is told to refresh, and the page
        // closes without sending.
        if (!HttpNetUtils.isNetworkConnected(getActivity())) {
            showToast("没有网络，先暂存到本地，等待下次确认时再提交");
            MeterCacheSpUtil.saveCachedMeterIdInfo(getActivity(), meterId);
            MeterCacheSpUtil.saveCachedMeterChaobiaoInfo(getActivity(), meterId, JSON.toJSONString(mInstrumentUpdataItemBean));
            ManagedEventBus.getInstance().post(new InstrmentRefreshListEvent());
            getActivity().finish();
        } else {
            // Online, earlier cached entries for this meter go first, each with its local photo,
            // and the current entry goes last. Pieces are separated by "##ims##", and empty pieces
            // are skipped.
            String cached = MeterCacheSpUtil.getCachedMeterChaobiaoInfo(getActivity(), meterId);
            if (!TextUtils.isEmpty(cached)) {
                String[] cacheds = cached.split("##ims##");
                for (int i = 0; i < cacheds.length; i++) {
                    if (TextUtils.isEmpty(cacheds[i])) {
                        continue;
                    }
                    InstrumentUpdataItemBean bean = JSON.parseObject(cacheds[i], InstrumentUpdataItemBean.class);
                    mList.add(bean);
                    mPhotoList.add(bean.getPhotoLocal());
                }
            }
            mList.add(mInstrumentUpdataItemBean);
            mPhotoList.add(localPath);
            // The photos go up first; the data request follows once they are taken.
            showLoading();
            // The whole list is one request body. The cache for this meter is cleared only when
            // the server answers with optag true.
            Call<BaseBeans> call = ReadDataNetService.getRequestUpChaoBiaoDataAPI().getData(ewayToken, loginid, mBasecompanyid, mBaseversionname, mList);
            RequestUpLoadPhoto(call, new Callback<BaseBeans>() {
                @Override
                public void onResponse(Call<BaseBeans> arg0, Response<BaseBeans> response) {
                    stopLoading();
                    BaseBeans bean = response.body();
                    if (null != bean) {
                        if (bean.isOptag()) {
                            MeterCacheSpUtil.clearSingleCachedMeterId(getActivity(), meterId);
                            MeterCacheSpUtil.clearSingleMeterChaobiaoInfo(getActivity(), meterId);
                            ManagedEventBus.getInstance().post(new InstrmentRefreshListEvent());
                            getActivity().finish();
                        } else {
                            // On rejection the server message is shown, and that one account-error
                            // message also posts a stopToLogin event. Both lists are then emptied,
                            // so a retry rebuilds them from the cache without duplicates.
                            showToast(bean.getOpmsg());
                            if ("账号异常，请重新登录".equalsIgnoreCase(bean.getOpmsg())) {
                                ManagedEventBus.getInstance().post(new SearchStrEvent("stopToLogin"));
                            }
                            mList.clear();
                            mPhotoList.clear();
                        }
                    } else {
                        // A reply without a body also empties both lists, but shows nothing and
                        // leaves the page open.
                        mList.clear();
                        mPhotoList.clear();
                    }
                }

                @Override
                public void onFailure(Call<BaseBeans> arg0, Throwable arg1) {
                    stopLoading();
                    // On a transport failure, or a failed photo upload, only the current item is
                    // written to the cache, and the page closes as if saved.
                    MeterCacheSpUtil.saveCachedMeterIdInfo(getActivity(), meterId);
                    MeterCacheSpUtil.saveCachedMeterChaobiaoInfo(getActivity(), meterId, JSON.toJSONString(mInstrumentUpdataItemBean));
                    ManagedEventBus.getInstance().post(new InstrmentRefreshListEvent());
                    showToast("网络异常，已加入缓存，稍后提交");
                    getActivity().finish();
                }
            });
        }
    }

    public void requestDataFinallyPay() {
        // Usage and cost are taken as typed, without trimming; the rest mirrors
        // requestDataFinally.
        mInstrumentUpdataItemPayBean.setDoDate(TimeUtil.getSSNowTime());
        mInstrumentUpdataItemPayBean.setMeterId(meterId);
        mInstrumentUpdataItemPayBean.setMeterUsage(edInputThisMonth.getText().toString());
        mInstrumentUpdataItemPayBean.setMeterCost(edInputThisMonthFee.getText().toString());
        mInstrumentUpdataItemPayBean.setMonth(mMonthStr);
        mInstrumentUpdataItemPayBean.setPhoto(mUpPhotoPath);
        mInstrumentUpdataItemPayBean.setPhotoLocal(localPath);
        mInstrumentUpdataItemPayBean.setRemark(edNote.getText().toString().trim());
        // Follows requestDataFinally step for step in its offline, merge, upload and result
        // handling, but uses MeterCacheSpPayUtil, mPayList and the pay data endpoint.
        if (!HttpNetUtils.isNetworkConnected(getActivity())) {
            showToast("没有网络，先暂存到本地，等待下次确认时再提交");
            MeterCacheSpPayUtil.saveCachedMeterIdInfo(getActivity(), meterId);
            MeterCacheSpPayUtil.saveCachedMeterChaobiaoInfo(getActivity(), meterId, JSON.toJSONString(mInstrumentUpdataItemPayBean));
            ManagedEventBus.getInstance().post(new InstrmentRefreshListEvent());
            getActivity().finish();
        } else {
            String cached = MeterCacheSpPayUtil.getCachedMeterChaobiaoInfo(getActivity(), meterId);
            if (!TextUtils.isEmpty(cached)) {
                String[] cacheds = cached.split("##ims##");
                for (int i = 0; i < cacheds.length; i++) {
                    if (TextUtils.isEmpty(cacheds[i])) {
                        continue;
                    }
                    InstrumentUpdataItemPayBean bean = JSON.parseObject(cacheds[i], InstrumentUpdataItemPayBean.class);
                    mPayList.add(bean);
                    // Shares mPhotoList with the reading flow; only one flow runs per page because
                    // mType stays fixed.
                    mPhotoList.add(bean.getPhotoLocal());
                }
            }
            mPayList.add(mInstrumentUpdataItemPayBean);
            mPhotoList.add(localPath);
            showLoading();
            Call<BaseBeans> call = ReadDataNetService.getRequstUpChaoBiaoPayDataAPI().getData(ewayToken, loginid, mBasecompanyid, mBaseversionname, mPayList);
            RequestUpLoadPhoto(call, new Callback<BaseBeans>() {
                @Override
                public void onResponse(Call<BaseBeans> arg0, Response<BaseBeans> response) {
                    stopLoading();
                    BaseBeans bean = response.body();
                    if (null != bean) {
                        if (bean.isOptag()) {
                            MeterCacheSpPayUtil.clearSingleCachedMeterId(getActivity(), meterId);
                            MeterCacheSpPayUtil.clearSingleMeterChaobiaoInfo(getActivity(), meterId);
                            ManagedEventBus.getInstance().post(new InstrmentRefreshListEvent());
                            getActivity().finish();
                        } else {
                            showToast(bean.getOpmsg());
                            if ("账号异常，请重新登录".equalsIgnoreCase(bean.getOpmsg())) {
                                ManagedEventBus.getInstance().post(new SearchStrEvent("stopToLogin"));
                            }
                            mPayList.clear();
                            mPhotoList.clear();
                        }
                    } else {
                        mPayList.clear();
                        mPhotoList.clear();
                    }
                }

                @Override
                public void onFailure(Call<BaseBeans> arg0, Throwable arg1) {
                    stopLoading();
                    MeterCacheSpPayUtil.saveCachedMeterIdInfo(getActivity(), meterId);
                    MeterCacheSpPayUtil.saveCachedMeterChaobiaoInfo(getActivity(), meterId, JSON.toJSONString(mInstrumentUpdataItemPayBean));
                    ManagedEventBus.getInstance().post(new InstrmentRefreshListEvent());
                    showToast("网络异常，已加入缓存，稍后提交");
                    getActivity().finish();
                }
            });
        }
    }

    /**
     * Current input minus mLastValue for plain meters, before the rate. requestUpDataRead treats a
     * negative value as a reading below the previous one.
     */
    private double showUsebetween = 0;

    private TextWatcher watcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Example: an input of 1250 against mLastValue 1200 at rate 1.5 gives a shortfall of
            // 50 and a hint of 75.00. Clearing the field resets the shortfall to 0 and blanks the
            // figure.
            if (!TextUtils.isEmpty(s.toString().trim())) {
                String str = s.toString().trim();
                // A leading dot gets a zero in front, so ".5" is read as 0.5.
                if (str.startsWith(".")) {
                    str = "0" + str;
                }
                double nowvalue = Double.parseDouble(str);
                showUsebetween = nowvalue - mLastValue;//当期用量

                double showUserdouble = showUsebetween * feeRateDouble;
                // Two decimals with at least one integer digit, so 0.5 shows as 0.50.
                DecimalFormat df = new DecimalFormat("##0.00");
                String showUseStr = "" + df.format(showUserdouble);
                tvNowUseHint.setText("本期用量：" + showUseStr);
            } else {
                showUsebetween = 0;
                tvNowUseHint.setText("本期用量：");
            }
        }
    };
    /**
     * Sum of the three part inputs minus mLastValue for three-rate meters, before the rate. Each
     * part watcher recomputes it and treats empty parts as 0.
     */
    private double showUsebetweenPFG = 0;
    private TextWatcher watcherPing = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Example: ping 120, feng 30 and gu 50 against mLastValue 180 at rate 2 give a
            // shortfall of 20 and a hint of 40.00.
            if (!TextUtils.isEmpty(s.toString().trim())) {
                String str = s.toString().trim();
                if (str.startsWith(".")) {
                    str = "0" + str;
                }
                double nowVaulePing = Double.parseDouble(str);
                double nowVauleFeng = 0;
                double nowValueGu = 0;
                if (!TextUtils.isEmpty(edInputFeng.getText().toString().trim())) {
                    nowVauleFeng = Double.parseDouble(edInputFeng.getText().toString().trim());
                }
                if (!TextUtils.isEmpty(edInputGu.getText().toString().trim())) {
                    nowValueGu = Double.parseDouble(edInputGu.getText().toString().trim());
                }

                showUsebetweenPFG = nowVaulePing + nowVauleFeng + nowValueGu - mLastValue;//当期用量

                double showUserdouble = showUsebetweenPFG * feeRateDouble;
                DecimalFormat df = new DecimalFormat("##0.00");
                String showUseStr = "" + df.format(showUserdouble);
                tvNowUseHintFPG.setText("本期用量：" + showUseStr);
            } else {
                // With this field empty, only the other two parts count, minus mLastValue. If both
                // of them are empty or zero, the figure is blanked and the shortfall set to 0.
                double nowVauleFeng = 0;
                double nowValueGu = 0;
                if (!TextUtils.isEmpty(edInputFeng.getText().toString().trim())) {
                    nowVauleFeng = Double.parseDouble(edInputFeng.getText().toString().trim());
                }
                if (!TextUtils.isEmpty(edInputGu.getText().toString().trim())) {
                    nowValueGu = Double.parseDouble(edInputGu.getText().toString().trim());
                }

                if (0 == nowVauleFeng && 0 == nowValueGu) {
                    //全部为空
                    showUsebetweenPFG = 0;
                    tvNowUseHintFPG.setText("本期用量：");
                } else {
                    showUsebetweenPFG = nowVauleFeng + nowValueGu - mLastValue;//当期用量

                    double showUserdouble = showUsebetweenPFG * feeRateDouble;
                    DecimalFormat df = new DecimalFormat("##0.00");
                    String showUseStr = "" + df.format(showUserdouble);
                    tvNowUseHintFPG.setText("本期用量：" + showUseStr);
                }
            }
        }
    };
    private TextWatcher watcherFeng = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Mirrors the ping watcher with ping and feng swapped. Only the typed field gets the
            // leading-zero step; the other two are parsed as they stand.
            if (!TextUtils.isEmpty(s.toString().trim())) {
                String str = s.toString().trim();
                if (str.startsWith(".")) {
                    str = "0" + str;
                }
                double nowVauleFeng = Double.parseDouble(str);
                double nowVaulePing = 0;
                double nowValueGu = 0;
                if (!TextUtils.isEmpty(edInputPing.getText().toString().trim())) {
                    nowVaulePing = Double.parseDouble(edInputPing.getText().toString().trim());
                }
                if (!TextUtils.isEmpty(edInputGu.getText().toString().trim())) {
                    nowValueGu = Double.parseDouble(edInputGu.getText().toString().trim());
                }

                showUsebetweenPFG = nowVauleFeng + nowVaulePing + nowValueGu - mLastValue;//当期用量

                double showUserdouble = showUsebetweenPFG * feeRateDouble;
                DecimalFormat df = new DecimalFormat("##0.00");
                String showUseStr = "" + df.format(showUserdouble);
                tvNowUseHintFPG.setText("本期用量：" + showUseStr);
            } else {

                // With feng empty, ping and gu alone are used, with the same blanking rule when
                // both are empty or zero.
                double nowVaulePing = 0;
                double nowValueGu = 0;
                if (!TextUtils.isEmpty(edInputPing.getText().toString().trim())) {
                    nowVaulePing = Double.parseDouble(edInputPing.getText().toString().trim());
                }
                if (!TextUtils.isEmpty(edInputGu.getText().toString().trim())) {
                    nowValueGu = Double.parseDouble(edInputGu.getText().toString().trim());
                }

                if (0 == nowVaulePing && 0 == nowValueGu) {
                    showUsebetweenPFG = 0;
                    tvNowUseHintFPG.setText("本期用量：");

                } else {
                    showUsebetweenPFG = nowVaulePing + nowValueGu - mLastValue;//当期用量

                    double showUserdouble = showUsebetweenPFG * feeRateDouble;

                    DecimalFormat df = new DecimalFormat("##0.00");
                    String showUseStr = "" + df.format(showUserdouble);
                    tvNowUseHintFPG.setText("本期用量：" + showUseStr);
                }
            }
        }
    };
    private TextWatcher watcherGu = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Same computation, driven by the gu field; the other two parts are read from their
            // inputs on each change.
            if (!TextUtils.isEmpty(s.toString().trim())) {
                String str = s.toString().trim();
                if (str.startsWith(".")) {
                    str = "0" + str;
                }
                double nowValueGu = Double.parseDouble(str);
                double nowValuePing = 0;
                double nowValueFeng = 0;
                if (!TextUtils.isEmpty(edInputPing.getText().toString().trim())) {
                    nowValuePing = Double.parseDouble(edInputPing.getText().toString().trim());
                }
                if (!TextUtils.isEmpty(edInputFeng.getText().toString().trim())) {
                    nowValueFeng = Double.parseDouble(edInputFeng.getText().toString().trim());
                }

                showUsebetweenPFG = nowValueFeng + nowValuePing + nowValueGu - mLastValue;//当期用量

                double showUserdouble = showUsebetweenPFG * feeRateDouble;
                DecimalFormat df = new DecimalFormat("##0.00");
                String showUseStr = "" + df.format(showUserdouble);
                tvNowUseHintFPG.setText("本期用量：" + showUseStr);
            } else {
                // Example: gu cleared with ping 120, feng 30 and mLastValue 180 gives -30, so a
                // submit then shows the below-previous prompt.
                double nowVaulePing = 0;
                double nowValueFeng = 0;
                if (!TextUtils.isEmpty(edInputPing.getText().toString().trim())) {
                    nowVaulePing = Double.parseDouble(edInputPing.getText().toString().trim());
                }
                if (!TextUtils.isEmpty(edInputFeng.getText().toString().trim())) {
                    nowValueFeng = Double.parseDouble(edInputFeng.getText().toString().trim());
                }

                if (0 == nowVaulePing && 0 == nowValueFeng) {
                    showUsebetweenPFG = 0;
                    tvNowUseHintFPG.setText("本期用量：");

                } else {
                    showUsebetweenPFG = nowVaulePing + nowValueFeng - mLastValue;//当期用量

                    double showUserdouble = showUsebetweenPFG * feeRateDouble;
                    DecimalFormat df = new DecimalFormat("##0.00");
                    String showUseStr = "" + df.format(showUserdouble);
                    tvNowUseHintFPG.setText("本期用量：" + showUseStr);
                }
            }

        }
    };

    /**
     * 压缩图片，并缓存此图压缩后保存的位置
     */
    public void compressPicWithLuBan(final File fileOldpath) {
        // Compressed output goes to the same ewaycloud folder the camera wrote to.
        String pathDir = Environment.getExternalStorageDirectory()
                + "/ewaycloud";
        Luban.with(getActivity())
                .load(fileOldpath)
                .ignoreBy(100)
                .setTargetDir(pathDir)
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                        showLoading();
                    }

                    @Override
                    public void onSuccess(File file) {
                        // A name that differs from the capture name means a new compressed file.
                        // The original is deleted and the new one moved to localPath, so localPath
                        // names the kept photo either way.
                        String newFileName = file.getName();
                        if (!newFileName.equals(meterId + tempTimeTakePhoto + ".png")) {
                            fileOldpath.delete();
                            file.renameTo(new File(localPath));
                        }
                        // Both image loader caches are cleared before the file at localPath is
                        // displayed.
                        ImageLoader.getInstance().clearDiskCache();
                        ImageLoader.getInstance().clearMemoryCache();
                        String imageUrllocalstr = ImageDownloader.Scheme.FILE
                                .wrap(localPath);
                        ImageLoader.getInstance().displayImage(
                                imageUrllocalstr, viewTakePhoto,
                                mDisplayImageOptions);
                        delete_image_view.setVisibility(View.VISIBLE);

                        // Server path for the upload, built from the same name as the local file.
                        // Setting it here is what lets both submit paths pass their photo check.
                        mUpPhotoPath = "upload/sys/" + meterId + tempTimeTakePhoto + ".png";
                        stopLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure mUpPhotoPath keeps its previous value, and the exception text
                        // is shown in a toast.
                        stopLoading();
                        showToast(e.toString());
                    }
                }).launch();
    }
}
