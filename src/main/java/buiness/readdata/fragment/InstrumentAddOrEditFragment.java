/*
 * A screen for creating or editing one meter record. In edit mode it fills the form from a JSON
 * record passed in the arguments. In both modes it loads the billing-group and branch lists over
 * the network, and collects other choices through pick dialogs, date dialogs and a tree-chooser
 * screen. On submit it checks the fields, maps the on-screen labels back to codes, and sends the
 * record to the add or edit endpoint chosen by the "type" argument. On success it posts an
 * AnSuccessOfMeterChangeBean on the event bus and closes its activity. initViews registers with
 * the bus and then calls initData, and onDestroy unregisters, so the two event handlers only run
 * while the fragment is alive.
 */
package buiness.readdata.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import buiness.readdata.bean.AddorEditMeterBean;
import buiness.readdata.bean.AnSuccessOfMeterChangeBean;
import buiness.readdata.bean.EnergyTypeBean;
import buiness.readdata.bean.InstrumentListDataBean;
import buiness.readdata.bean.MeterBranchBean;
import buiness.readdata.bean.MeterGroupCountBean;
import buiness.readdata.bean.OnEvenCountClassBean;
import buiness.readdata.bean.OnEventChosedBranchBean;
import buiness.readdata.net.ReadDataNetService;
import buiness.sliding.widget.SlidingSwitch;
import buiness.system.activity.CommonFragmentActivity;
import buiness.system.fragment.EWayBaseFragment;
import buiness.system.widget.dialog.PickDialog;
import buiness.system.widget.widget.DatePickDialog;
import buiness.system.widget.widget.OnSureLisener;
import buiness.system.widget.widget.bean.DateType;

import com.alibaba.fastjson.JSON;
import com.ec.asynchttp.event.ManagedEventBus;
import com.ec.util.LogCatUtil;
import com.calrelio.R;

import core.bean.BaseBeans;
import core.manager.UserManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Validation and payload building read the texts currently on screen, such as "是"/"否" and
 * "自用"/"租户"/"代缴". The label strings written by the dialogs, by initData and by the mapping in
 * requestUpData must therefore stay identical, or a choice is silently dropped.
 */
public class InstrumentAddOrEditFragment extends EWayBaseFragment implements View.OnClickListener {
    private TextView tvToolBarRight;
    private EditText name;
    private EditText model;
    private EditText number;
    private TextView tvInstallTime;
    private EditText tvCreateFactory;
    private EditText initialValue;
    private TextView tvCountType;
    private EditText brand;
    private TextView tvBeginUsefull;
    private EditText unit;
    private EditText feeRate;
    private EditText installLocation;
    private TextView branchName;
    private TextView tvMetertype;
    private TextView isNeedSubmit;
    private EditText remark;
    private SlidingSwitch swith_status;
    private TextView feeType;
    private TextView parentFeeType;
    /**
     * Stays "" in add mode; in edit mode it takes the record's id, which requestUpData sends as
     * the payload id.
     */
    private String mMeterId = "";
    /**
     * Set from the record in edit mode or by the branch event handler; requestUpData checks the
     * branchName text rather than this id before sending it.
     */
    private String branchId = "";
    /**
     * Set from the record's typeId or by the billing-group event handler; requestUpData sends it
     * without any check.
     */
    private String countclassId = "";

    /**
     * Sent as status "1" when true and "0" when false; it starts true to agree with
     * swith_status.setCheck(true) in initViews.
     */
    private boolean mEnable = true;//状态

    @Override
    protected int getContainerView() {
        // Layout that must contain every view id looked up in initViews.
        return R.layout.instrument_addoredit_fragment;
    }

    @Override
    protected void initViews(View view) {
        // Registering here and unregistering in onDestroy lets the two onEventMainThread handlers
        // update the form while this fragment exists.
        ManagedEventBus.getInstance().register(this);
        view.findViewById(R.id.ivSet).setVisibility(View.GONE);
        // The toolbar button id comes from the com.ec resources, and onClick matches it with the
        // same com.ec id.
        tvToolBarRight = (TextView) view.findViewById(com.ec.R.id.tvToolBarRight);
        name = (EditText) view.findViewById(R.id.name);
        model = (EditText) view.findViewById(R.id.model);
        number = (EditText) view.findViewById(R.id.number);
        tvInstallTime = (TextView) view.findViewById(R.id.tvInstallTime);
        tvCreateFactory = (EditText) view.findViewById(R.id.tvCreateFactory);
        tvCountPriceSingle = (EditText) view.findViewById(R.id.tvCountPriceSingle);
        tvCountType = (TextView) view.findViewById(R.id.tvCountType);
        tvBeginUsefull = (TextView) view.findViewById(R.id.tvBeginUsefull);
        brand = (EditText) view.findViewById(R.id.brand);
        isNeedSubmit = (TextView) view.findViewById(R.id.isNeedSubmit);
        tvMetertype = (TextView) view.findViewById(R.id.tvMetertype);
        unit = (EditText) view.findViewById(R.id.unit);
        feeRate = (EditText) view.findViewById(R.id.feeRate);
        branchName = (TextView) view.findViewById(R.id.branchName);
        tvisFPG = (TextView) view.findViewById(R.id.tvisFPG);
        llisFpg = (LinearLayout) view.findViewById(R.id.llisFpg);
        llSinglePriceAll = (LinearLayout) view.findViewById(R.id.llSinglePriceAll);
        llAllFPG = (LinearLayout) view.findViewById(R.id.llAllFPG);
        installLocation = (EditText) view.findViewById(R.id.installLocation);
        initialValue = (EditText) view.findViewById(R.id.initialValue);
        feeType = (TextView) view.findViewById(R.id.feeType);
        parentFeeType = (TextView) view.findViewById(R.id.parentFeeType);
        swith_status = (SlidingSwitch) view.findViewById(R.id.swith_status);
        // Checked before initSwitch attaches its listener, so this call cannot flip mEnable; it
        // matches mEnable's initial true.
        swith_status.setCheck(true);
        remark = (EditText) view.findViewById(R.id.remark);
        //峰谷平添加
        edXianSunLv = (EditText) view.findViewById(R.id.edXianSunLv);
        edFengPrice = (EditText) view.findViewById(R.id.edFengPrice);
        edPingPrice = (EditText) view.findViewById(R.id.edPingPrice);
        edGuPrice = (EditText) view.findViewById(R.id.edGuPrice);
        edFengPriceBeginData = (EditText) view.findViewById(R.id.edFengPriceBeginData);
        edPingPriceBeginData = (EditText) view.findViewById(R.id.edPingPriceBeginData);
        edGuPriceBeginData = (EditText) view.findViewById(R.id.edGuPriceBeginData);

        //设置点击事件
        tvToolBarRight.setOnClickListener(this);
        tvInstallTime.setOnClickListener(this);
        tvCountType.setOnClickListener(this);
        tvBeginUsefull.setOnClickListener(this);
        isNeedSubmit.setOnClickListener(this);
        tvMetertype.setOnClickListener(this);
        branchName.setOnClickListener(this);
        feeType.setOnClickListener(this);
        parentFeeType.setOnClickListener(this);
        llisFpg.setOnClickListener(this);
        // initData writes into every view bound above and reads the switch state, so it runs after
        // all lookups and the switch listener.
        initSwitch();
        initData();
    }

    /**
     * The node value is display text and id joined by the literal "eway"; for example "Line
     * Aeway17" splits into "Line A", which is shown, and "17", which goes into branchId. Only the
     * first two pieces are used.
     */
    public void onEventMainThread(OnEventChosedBranchBean event) {
        if (event != null) {
            String value = event.getNode().getValue().toString();
            String[] tempValues = value.split("eway");
            String tempToShaw = tempValues[0];
            branchId = tempValues[1];
            branchName.setText(tempToShaw);
        }
    }

    /**
     * Same "eway" split as the branch handler, but the id goes into countclassId and the text into
     * tvCountType.
     */
    public void onEventMainThread(OnEvenCountClassBean event) {
        if (event != null) {
            String value = event.getNode().getValue().toString();
            String[] tempValues = value.split("eway");
            String tempToShaw = tempValues[0];
            countclassId = tempValues[1];
            tvCountType.setText(tempToShaw);
        }
    }

    @Override
    public void onDestroy() {
        // Unregistering before super.onDestroy stops bus events from reaching views that are being
        // torn down.
        ManagedEventBus.getInstance().unregister(this);
        super.onDestroy();
    }

    public void initSwitch() {

        swith_status.SetOnChangedListener(new SlidingSwitch.OnChangedListener() {
            @Override
            public void OnChanged(boolean CheckState) {
                // Flips mEnable on every change and ignores CheckState. It stays in step with the
                // switch only because both start equal, and initData sets both together.
                if (mEnable == true) {
                    mEnable = false;
                } else {
                    mEnable = true;
                }
            }
        });
    }


    /**
     * 更新或根据值填充界面
     */
    private String mType;
    /**
     * mType is expected to be "edit" or "add" and decides both the prefill and the endpoint in
     * requestUpData; dataJson keeps the raw record string.
     */
    private String dataJson;

    public void initData() {

        // Without arguments nothing is prefilled and mEnergyTypeList stays empty, so the
        // meter-type dialog only shows its toast.
        if (getArguments() != null) {
            mType = getArguments().getString("type");

            String mEnergyTypeListStr = getArguments().getString("mEnergyTypeList");

            // The meter-type list arrives as a JSON string argument and is not fetched here; it
            // backs the type dialog and the code lookup below.
            mEnergyTypeList.addAll(JSON.parseArray(mEnergyTypeListStr, EnergyTypeBean.OpjsonBean.class));
            if ("edit".equals(mType)) {
                dataJson = getArguments().getString("data");
                LogCatUtil.ewayLog(dataJson);
                // Edit mode copies each field of the parsed record into its view and keeps the ids
                // that the views cannot hold: mMeterId, countclassId, branchId and energyBean.
                InstrumentListDataBean.OpjsonBean.RowsBean temp = JSON.parseObject(dataJson, InstrumentListDataBean.OpjsonBean.RowsBean.class);
                //赋值
                mMeterId = temp.getId();
                name.setText(temp.getName());
                model.setText(temp.getModel());
                number.setText(temp.getNumber());
                tvInstallTime.setText(temp.getInstallDate());
                tvCreateFactory.setText(temp.getManufactor());
                tvCountType.setText(temp.getTypeName());
                countclassId = temp.getTypeId();
                tvBeginUsefull.setText(temp.getWaitMeterDate());
                brand.setText(temp.getBrand());
                // A submit flag of "1" shows "是", and any other value shows "否"; requestUpData
                // maps the text back the same way.
                if ("1".equals(temp.getSubmitFlag())) {
                    isNeedSubmit.setText("是");
                } else {
                    isNeedSubmit.setText("否");
                }

                //获取仪表类型
                String tvMetertypeStr = temp.getType();
                // No break, so if several types share the code the last one wins. If none matches,
                // energyBean stays null and submitting asks for a meter type.
                for (int i = 0; i < mEnergyTypeList.size(); i++) {
                    if (tvMetertypeStr.equals(mEnergyTypeList.get(i).getCode())) {
                        tvMetertype.setText(mEnergyTypeList.get(i).getName());
                        energyBean = mEnergyTypeList.get(i);
                    }
                }
                unit.setText(temp.getUnit());
                feeRate.setText(temp.getFeeRate());
                branchName.setText(temp.getBranchName());
                branchId = temp.getBranchId();
                installLocation.setText(temp.getInstallLocation());
                // Concatenating with "" lets the compare work whatever type the getter returns.
                // Only "0" selects the single-price layout; any other value, including null (which
                // becomes "null"), selects the three-rate layout.
                if ("0".equals(temp.getFpgFlag() + "")) {
                    llAllFPG.setVisibility(View.GONE);
                    llSinglePriceAll.setVisibility(View.VISIBLE);
                    tvCountPriceSingle.setText(temp.getWaitMeterPrice());
                    initialValue.setText(temp.getInitialValue());
                    tvisFPG.setText("否");
                } else {
                    llAllFPG.setVisibility(View.VISIBLE);
                    llSinglePriceAll.setVisibility(View.GONE);

                    edFengPriceBeginData.setText(temp.getInitialFvalue());
                    edFengPrice.setText(temp.getWaitMeterFprice() + "");

                    // The flat period reuses initialValue and waitMeterPrice, the same fields as
                    // single-price mode; requestUpData writes them back the same way.
                    edPingPriceBeginData.setText(temp.getInitialValue());
                    edPingPrice.setText(temp.getWaitMeterPrice());

                    edGuPriceBeginData.setText(temp.getInitialGvalue());
                    edGuPrice.setText(temp.getWaitMeterGprice());
                    tvisFPG.setText("是");
                }


                // Codes "1", "2" and "3" map to the three labels offered by showFeeSelectDialog;
                // any other code leaves the layout's text as it is.
                if ("1".equals(temp.getFeeType())) {
                    feeType.setText("自用");
                } else if ("2".equals(temp.getFeeType())) {
                    feeType.setText("租户");
                } else if ("3".equals(temp.getFeeType())) {
                    feeType.setText("代缴");
                }

                if ("1".equals(temp.getParentFeeType())) {
                    parentFeeType.setText("自用");
                } else if ("2".equals(temp.getParentFeeType())) {
                    parentFeeType.setText("租户");
                } else if ("3".equals(temp.getParentFeeType())) {
                    parentFeeType.setText("代缴");
                }

                // The explicit mEnable assignments follow setCheck, so mEnable ends up matching
                // the record even if setCheck also fires the flip listener.
                String tempstatus = temp.getStatus();
                if ("1".equals(tempstatus)) {
                    swith_status.setCheck(true);
                    mEnable = true;
                } else {
                    swith_status.setCheck(false);
                    mEnable = false;
                }

                remark.setText(temp.getRemark());
                edXianSunLv.setText(temp.getLossRate() + "");

            } else {
                // Add mode starts both settlement fields on "自用", so those two checks in
                // requestUpData pass unless the label is changed.
                feeType.setText("自用");
                parentFeeType.setText("自用");
            }

        }

        tvToolBarRight.setText("提交");
        tvToolBarRight.setVisibility(View.VISIBLE);
        // The token and login id must be set before the two requests below, which pass them as
        // parameters.
        ewayToken = UserManager.getInstance().getUserToken();
        loginid = UserManager.getInstance().getUserInfo().getLoginid();
        //请求数据
        requestCountTypeData();
        // Both requests run asynchronously and are not awaited, so the form is usable before the
        // lists arrive.
        requestBradnchData();
    }


    private String loginid;
    private String ewayToken;

    void requestCountTypeData() {

        // The billing-group list is appended, not replaced, and only when the body is present and
        // optag is true. Tapping tvCountType before the response arrives passes an empty list to
        // the chooser.
        Call<MeterGroupCountBean> call = ReadDataNetService.getRequestMeterGroupDataAPI().getData(ewayToken, loginid, mBasecompanyid, mBaseversionname);
        call.enqueue(new Callback<MeterGroupCountBean>() {
            @Override
            public void onResponse(Call<MeterGroupCountBean> call, Response<MeterGroupCountBean> response) {
                if (response != null) {
                    MeterGroupCountBean bean = response.body();
                    if (bean != null && bean.isOptag()) {
                        mCountTypeList.addAll(bean.getOpjson());
                    }
                }
            }

            @Override
            public void onFailure(Call<MeterGroupCountBean> call, Throwable t) {
                showToast("请求失败，请稍后重试");
            }
        });
    }

    void requestBradnchData() {

        // The branches of every meter type are loaded together into mBranchData; the branchName
        // click filters them by the chosen type.
        Call<MeterBranchBean> call = ReadDataNetService.getRequestMeterBranchAPI().getData(ewayToken, loginid, mBasecompanyid, mBaseversionname);
        call.enqueue(new Callback<MeterBranchBean>() {
            @Override
            public void onResponse(Call<MeterBranchBean> call, Response<MeterBranchBean> response) {
                if (response != null) {
                    MeterBranchBean bean = response.body();
                    if (bean != null && bean.isOptag()) {
                        mBranchData.addAll(bean.getOpjson());
                    }
                }
            }

            @Override
            public void onFailure(Call<MeterBranchBean> call, Throwable t) {
                showToast("请求失败，请稍后重试");
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Each tappable view opens its own picker; only the toolbar button submits.
        switch (v.getId()) {
            case com.ec.R.id.tvToolBarRight://提交
                requestUpData();
                break;
            case R.id.branchName://支路
                // The branch list depends on the meter type. For example, with a type code of "E",
                // only branches whose type equals "E" are passed to the chooser.
                if (energyBean == null) {
                    showToast("请先选择仪表类型");
                    return;
                }
                List<MeterBranchBean.DataBean> mBranchDataTemp = new ArrayList<>();
                for (int i = 0; i < mBranchData.size(); i++) {
                    if (energyBean.getCode().equals(mBranchData.get(i).getType())) {
                        mBranchDataTemp.add(mBranchData.get(i));
                    }
                }
                Bundle bundle1 = new Bundle();
                // The chooser gets "type" "1" for branches here and "0" for billing groups below,
                // plus the list as a JSON string.
                bundle1.putString("type", "1");
                bundle1.putString("data", JSON.toJSONString(mBranchDataTemp));
                LogCatUtil.ewayLog("传入支路数据：" + JSON.toJSONString(mBranchDataTemp));
                CommonFragmentActivity.startCommonActivity(getActivity(), MeterAddOrEditTreeChoseFragment.class, false, bundle1);
                break;
            case R.id.tvCountType://计费分组
                Bundle bundle = new Bundle();
                bundle.putString("data", JSON.toJSONString(mCountTypeList));
                bundle.putString("type", "0");
                CommonFragmentActivity.startCommonActivity(getActivity(), MeterAddOrEditTreeChoseFragment.class, false, bundle);
                break;
            case R.id.tvMetertype://仪表类型
                showMeterTypoeSecDialog();
                break;
            case R.id.tvInstallTime://安装时间
                showPicInstallTimeDialog();
                break;
            case R.id.llisFpg://是否峰谷平
                showPFGSelectDialog();
                break;
            case R.id.feeType://结算归属
                showFeeSelectDialog(0);
                break;
            case R.id.parentFeeType://上级结算归属
                showFeeSelectDialog(1);
                break;
            case R.id.isNeedSubmit:
                showSubSelectDialog();
                break;
            case R.id.tvBeginUsefull:
                showPicUseTimeDialog();
                break;
        }
    }

    private EnergyTypeBean.OpjsonBean energyBean = null;
    private List<MeterGroupCountBean.DataBean> mCountTypeList = new ArrayList<>();
    private List<EnergyTypeBean.OpjsonBean> mEnergyTypeList = new ArrayList<>();
    private List<MeterBranchBean.DataBean> mBranchData = new ArrayList<>();

    public void requestUpData() {
        // The checks run in a fixed order; the first one that fails shows a toast and returns, and
        // nothing is sent.
        if (TextUtils.isEmpty(name.getText().toString())) {
            showToast("请输入仪表名字");
            return;
        }
        if (TextUtils.isEmpty(model.getText().toString())) {
            showToast("请输入仪表型号");
            return;
        }
        if (TextUtils.isEmpty(branchName.getText().toString())) {
            showToast("请选择支路");
            return;
        }

        /**
         * 如果峰谷平“否”，校验计费单价和起始读数
         */
        if ("否".equals(tvisFPG.getText().toString())) {
            // The tvisFPG text chooses which price block is checked; the hidden block's fields are
            // ignored. These single-price checks do not trim, so spaces count as input.
            if (TextUtils.isEmpty(tvCountPriceSingle.getText().toString())) {
                showToast("请输入计费单价");
                return;
            }
            if (TextUtils.isEmpty(initialValue.getText().toString())) {
                showToast("请选择起始读数");
                return;
            }
        }

        /**
         * 如果峰谷平“是”
         */
        if ("是".equals(tvisFPG.getText().toString())) {
            // The three-rate checks trim first, so a field holding only spaces counts as empty
            // here.
            if (TextUtils.isEmpty(edFengPrice.getText().toString().trim())) {
                showToast("请输入峰期单价");
                return;
            }
            if (TextUtils.isEmpty(edPingPrice.getText().toString().trim())) {
                showToast("请输入平期单价");
                return;
            }
            if (TextUtils.isEmpty(edGuPrice.getText().toString().trim())) {
                showToast("请输入谷期单价");
                return;
            }
            if (TextUtils.isEmpty(edFengPriceBeginData.getText().toString().trim())) {
                showToast("请输入峰起始读数");
                return;
            }
            if (TextUtils.isEmpty(edPingPriceBeginData.getText().toString().trim())) {
                showToast("请输入平起始读数");
                return;
            }
            if (TextUtils.isEmpty(edGuPriceBeginData.getText().toString().trim())) {
                showToast("请输入谷起始读数");
                return;
            }
        }

        if (TextUtils.isEmpty(tvBeginUsefull.getText().toString())) {
            showToast("请选择生效期数");
            return;
        }

        if (TextUtils.isEmpty(installLocation.getText().toString())) {
            showToast("请输入安装位置");
            return;
        }

        if (TextUtils.isEmpty(isNeedSubmit.getText().toString())) {
            showToast("请选择是否上缴");
            return;
        }

        // energyBean is checked this late, but it must be non-null before the payload reads
        // energyBean.getCode() below.
        if (energyBean == null) {
            showToast("请选择仪表类型");
            return;
        }
        if (TextUtils.isEmpty(feeType.getText().toString())) {
            showToast("请选择结算归属");
            return;
        }
        if (TextUtils.isEmpty(parentFeeType.getText().toString())) {
            showToast("请选择上级结算归属");
            return;
        }
        if (TextUtils.isEmpty(feeRate.getText().toString())) {
            showToast("请输入倍率");
            return;
        }

        // Mostly raw view text is copied into the payload; labels are translated to codes for the
        // flags, the fee types and the status.
        AddorEditMeterBean upBean = new AddorEditMeterBean();
        upBean.setId(mMeterId);
        upBean.setLossRate(edXianSunLv.getText().toString().trim());
        upBean.setName(name.getText().toString());
        upBean.setModel(model.getText().toString());
        upBean.setNumber(number.getText().toString());
        upBean.setInstallDate(tvInstallTime.getText().toString());
        upBean.setManufactor(tvCreateFactory.getText().toString());

        // In three-rate mode the peak, flat and valley pairs are sent; otherwise the peak and
        // valley fields are sent as "0", and the single price and reading fill the flat fields.
        if ("是".equals(tvisFPG.getText().toString())) {
            upBean.setFpgFlag("1");
            upBean.setInitialFvalue(edFengPriceBeginData.getText().toString().trim());
            upBean.setWaitMeterFprice(edFengPrice.getText().toString().trim());

            upBean.setInitialValue(edPingPriceBeginData.getText().toString().trim());
            upBean.setWaitMeterPrice(edPingPrice.getText().toString().trim());

            upBean.setInitialGvalue(edGuPriceBeginData.getText().toString().trim());
            upBean.setWaitMeterGprice(edGuPrice.getText().toString().trim());
        } else {
            upBean.setFpgFlag("0");
            upBean.setInitialFvalue("0");
            upBean.setWaitMeterFprice("0");
            upBean.setInitialValue(initialValue.getText().toString());
            upBean.setWaitMeterPrice(tvCountPriceSingle.getText().toString());
            upBean.setInitialGvalue("0");
            upBean.setWaitMeterGprice("0");
        }

        upBean.setTypeId(countclassId);
        upBean.setBrand(brand.getText().toString());
        // Validation has already rejected an empty value, so anything other than "是" here means
        // "否" and gives "0".
        if ("是".equals(isNeedSubmit.getText().toString())) {
            upBean.setSubmitFlag("1");
        } else {
            upBean.setSubmitFlag("0");
        }

        upBean.setType(energyBean.getCode());
        upBean.setUnit(unit.getText().toString());
        upBean.setFeeRate(feeRate.getText().toString());
        upBean.setBranchId(branchId);
        upBean.setInstallLocation(installLocation.getText().toString());

        // This inverts initData's code-to-label mapping; a label outside the three leaves the fee
        // type unset in the payload.
        if ("自用".equals(feeType.getText().toString())) {
            upBean.setFeeType("1");
        } else if ("租户".equals(feeType.getText().toString())) {
            upBean.setFeeType("2");
        } else if ("代缴".equals(feeType.getText().toString())) {
            upBean.setFeeType("3");
        }

        if ("自用".equals(parentFeeType.getText().toString())) {
            upBean.setParentFeeType("1");
        } else if ("租户".equals(parentFeeType.getText().toString())) {
            upBean.setParentFeeType("2");
        } else if ("代缴".equals(parentFeeType.getText().toString())) {
            upBean.setParentFeeType("3");
        }

        if (mEnable) {
            upBean.setStatus("1");
        } else {
            upBean.setStatus("0");
        }
        upBean.setRemark(remark.getText().toString().trim());
        //请求
        showLoading();
        // The loading indicator shown just above is stopped in both callbacks, so every request
        // outcome dismisses it.
        Call<BaseBeans> call = null;
        // "edit" updates the record with mMeterId as its id; "add" creates one.
        if ("edit".equals(mType)) {
            call = ReadDataNetService.getRequestEditMeterAPI().getData(ewayToken, loginid, mBasecompanyid, mBaseversionname, upBean);
        } else if ("add".equals(mType)) {
            //添加
            call = ReadDataNetService.getRequestAddMeterAPI().getData(ewayToken, loginid, mBasecompanyid, mBaseversionname, upBean);
        }

        call.enqueue(new Callback<BaseBeans>() {
            @Override
            public void onResponse(Call<BaseBeans> call, Response<BaseBeans> response) {
                stopLoading();
                // A missing response or body only dismisses the loading indicator, with no
                // message.
                if (response == null || response.body() == null) {
                    return;
                }
                BaseBeans bean = response.body();
                // On success the server message is shown, the change is posted for bus
                // subscribers, and the host activity is finished if the fragment is still
                // attached.
                if (bean.isOptag()) {
                    showToast(bean.getOpmsg());
                    ManagedEventBus.getInstance().post(new AnSuccessOfMeterChangeBean());
                    if (getActivity() != null) {
                        getActivity().finish();
                    }
                } else {
                    showToast(bean.getOpmsg());
                }
            }

            @Override
            public void onFailure(Call<BaseBeans> call, Throwable t) {
                stopLoading();
                showToast("请求失败，请稍后重试");
            }
        });
    }

    /**
     * 日期选择 1
     */
    public void showPicUseTimeDialog() {
        // Picks a date and time to the minute for tvBeginUsefull, which requestUpData requires to
        // be non-empty.
        DatePickDialog dialog = new DatePickDialog(getActivity());
        dialog.setYearLimt(30);
        dialog.setTitle("选择时间");
        dialog.setType(DateType.TYPE_YMDHM);
        dialog.setMessageFormat("yyyy-MM-dd HH:mm");
        dialog.setOnChangeLisener(null);
        dialog.setOnSureLisener(new OnSureLisener() {

            @Override
            public void onSure(Date date) {
                // A new formatter is made per pick with the default locale and time zone;
                // appending ":00" gives "yyyy-MM-dd HH:mm:ss" text whose seconds are always 00.
                String timeTemp = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(date);

                tvBeginUsefull.setText(timeTemp + ":00");
            }
        });
        dialog.show();
    }

    /**
     * 日期选择 2
     */
    public void showPicInstallTimeDialog() {
        // Same picker as the effective-period dialog, but it writes tvInstallTime, which
        // requestUpData sends without checking.
        DatePickDialog dialog = new DatePickDialog(getActivity());
        dialog.setYearLimt(30);
        dialog.setTitle("选择时间");
        dialog.setType(DateType.TYPE_YMDHM);
        dialog.setMessageFormat("yyyy-MM-dd HH:mm");
        dialog.setOnChangeLisener(null);
        dialog.setOnSureLisener(new OnSureLisener() {

            @Override
            public void onSure(Date date) {
                String timeTemp = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(date);
                // Seconds are fixed at ":00", as in the effective-period text.
                tvInstallTime.setText(timeTemp + ":00");
            }
        });
        dialog.show();
    }


    /**
     * tvCountPriceSingle and llSinglePriceAll hold single-price input; the ed* fields and llAllFPG
     * hold the three-rate prices and start readings plus the loss rate.
     */
    private EditText tvCountPriceSingle;
    private TextView tvisFPG;
    private LinearLayout llisFpg;
    private LinearLayout llSinglePriceAll;
    private LinearLayout llAllFPG;
    private EditText edXianSunLv;
    private EditText edFengPrice;
    private EditText edPingPrice;
    private EditText edGuPrice;
    private EditText edFengPriceBeginData;
    private EditText edPingPriceBeginData;
    private EditText edGuPriceBeginData;

    /**
     * 结算归属选择
     */
    private void showFeeSelectDialog(final int flag) {
        // flag 0 writes the choice to feeType and any other value writes it to parentFeeType; list
        // positions line up with the labels.
        final String[] list = new String[]{"自用", "租户", "代缴"};
        final PickDialog pickDialog = new PickDialog(getActivity(), R.style.HintDialog, R.style.HintDialog, list);
        pickDialog.show();
        if (flag == 0) {
            pickDialog.setDialogTitle("结算归属");
        } else {
            pickDialog.setDialogTitle("上级结算归属");
        }

        pickDialog.setOnItemListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                if (flag == 0) {
                    // position indexes list directly, so the text stored is always one of the
                    // three labels requestUpData maps to codes.
                    feeType.setText(list[position]);
                } else {
                    parentFeeType.setText(list[position]);
                }

                pickDialog.dismiss();
            }
        });
    }

    /**
     * 是否上缴
     */
    private void showSubSelectDialog() {
        // The chosen "是" or "否" text is what requestUpData turns into submitFlag "1" or "0".
        final String[] list = new String[]{"是", "否"};
        final PickDialog pickDialog = new PickDialog(getActivity(), R.style.HintDialog, R.style.HintDialog, list);
        pickDialog.show();
        pickDialog.setDialogTitle("是否上缴");

        pickDialog.setOnItemListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                isNeedSubmit.setText(list[position]);
                pickDialog.dismiss();
            }
        });
    }

    /**
     * 是否是峰谷平
     */
    private void showPFGSelectDialog() {
        // Writes "是" or "否" into tvisFPG and switches the visible price block to match.
        final String[] list = new String[]{"是", "否"};
        final PickDialog pickDialog = new PickDialog(getActivity(), R.style.HintDialog, R.style.HintDialog, list);
        pickDialog.show();
        pickDialog.setDialogTitle("是否峰平谷");

        pickDialog.setOnItemListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                // The text is set before the layout switch because validation and the payload read
                // tvisFPG, not the visibility.
                tvisFPG.setText(list[position]);
                showOrHideFpgEd(position);
                pickDialog.dismiss();
            }
        });
    }

    /**
     * position 0 is "是" in the picker list, so 0 shows the three-rate block and hides the
     * single-price block; any other position does the reverse.
     */
    private void showOrHideFpgEd(int position) {

        if (position == 0) {
            llAllFPG.setVisibility(View.VISIBLE);
            llSinglePriceAll.setVisibility(View.GONE);
        } else {
            llAllFPG.setVisibility(View.GONE);
            llSinglePriceAll.setVisibility(View.VISIBLE);
        }
    }


    /**
     * 仪表类型选择
     */
    private void showMeterTypoeSecDialog() {
        // An empty list means no meter types came from the arguments, so the user is asked to
        // re-enter the screen.
        if (mEnergyTypeList.size() == 0) {
            showToast("没有类型可选，请检查网络，重新进入本界面");
            return;
        }
        // The name array is parallel to mEnergyTypeList, so the picked position indexes both.
        final String[] list = new String[mEnergyTypeList.size()];
        for (int i = 0; i < mEnergyTypeList.size(); i++) {
            list[i] = mEnergyTypeList.get(i).getName();
        }
        final PickDialog pickDialog = new PickDialog(getActivity(), R.style.HintDialog, R.style.HintDialog, list);
        pickDialog.show();
        pickDialog.setDialogTitle("选择仪表类型");

        pickDialog.setOnItemListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                tvMetertype.setText(list[position]);
                energyBean = mEnergyTypeList.get(position);
                // Choosing a type overwrites the unit field with that type's unit, replacing
                // anything typed earlier.
                unit.setText(mEnergyTypeList.get(position).getUnit());
                pickDialog.dismiss();
            }
        });
    }


    @Override
    public String getHeaderTitle() {
        // Header text for this screen, read through the getHeaderTitle override.
        return "仪表详情";
    }


}
