/*
 * Shows one meter's details and lets a company manager open the edit screen, delete the meter, or
 * restore it when it was opened from the recycle bin. initViews reads the id, the optional row
 * JSON and the mode flag from the arguments, then either renders that JSON at once or fetches the
 * detail by id and renders it the same way. It always fetches the energy-type list for the edit
 * screen. Delete and recover calls post an AnSuccessOfMeterChangeBean on success and close the
 * host activity. The event-bus registration made in initViews is removed in onDestroy.
 */
package buiness.readdata.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import buiness.readdata.bean.AnSuccessOfMeterChangeBean;
import buiness.readdata.bean.EnergyTypeBean;
import buiness.readdata.bean.InstrumentDataDetailBean;
import buiness.readdata.bean.InstrumentListDataBean;
import buiness.readdata.net.ReadDataNetService;
import buiness.system.activity.CommonFragmentActivity;
import buiness.system.fragment.EWayBaseFragment;
import buiness.system.widget.dialog.HintDialog;

import com.alibaba.fastjson.JSON;
import com.ec.asynchttp.event.ManagedEventBus;
import com.calrelio.R;

import core.bean.BaseBeans;
import core.manager.UserManager;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class InstrumentDetailFragment extends EWayBaseFragment implements View.OnClickListener {
    private ImageView ivSet;
    private TextView name, model, number, code, brand, type, unit, feeRate, branchName, installLocation, initialValue, feeType, remark,
            isNeedSubmit, tvToolBarRight, deleteOrRecovery;
    private LinearLayout llmonth, llhistory;
    private RelativeLayout reDeleteOrRecovery;
    /**
     * iscompanymanager equal to "1" is the only value that shows the edit and delete/recover
     * controls. dataJson is the meter row as JSON: it comes from the arguments, is replaced after
     * a network fetch, and is handed unchanged to the edit screen.
     */
    private String iscompanymanager, dataJson;//判断该登录的用户是否能够进行编辑操作
    /**
     * Meter id taken from the arguments and sent with every request and to the month and history
     * screens.
     */
    private String id;

    /**
     * Filled once by requestGetMeterType, then serialized to JSON for the edit screen; it is empty
     * until that request succeeds.
     */
    private List<EnergyTypeBean.OpjsonBean> mEnergyTypeList = new ArrayList<>();//能源类型列表
    /**
     * Any value other than "recovery", including null from missing arguments, puts the screen in
     * delete mode.
     */
    private String mFlag = "";//参数：recovery：表示从回收站中带过来的

    @Override
    protected int getContainerView() {
        return R.layout.instrument_detail_fragment;
    }

    @Override
    protected void initViews(View view) {
        // getArguments() is dereferenced directly, so this fragment expects to be started with an
        // arguments bundle.
        id = getArguments().getString("id");
        dataJson = getArguments().getString("data");
        mFlag = getArguments().getString("mFlag");
        iscompanymanager = UserManager.getInstance().getUserInfo().getIscompanymanager();

        llmonth = (LinearLayout) view.findViewById(R.id.llmonth);
        llhistory = (LinearLayout) view.findViewById(R.id.llhistory);
        reDeleteOrRecovery = (RelativeLayout) view.findViewById(R.id.reDeleteOrRecovery);
        deleteOrRecovery = (TextView) view.findViewById(R.id.deleteOrRecovery);
        ivSet = (ImageView) view.findViewById(R.id.ivSet);
        tvToolBarRight = (TextView) view.findViewById(com.ec.R.id.tvToolBarRight);
        name = (TextView) view.findViewById(R.id.name);
        model = (TextView) view.findViewById(R.id.model);
        number = (TextView) view.findViewById(R.id.number);
        code = (TextView) view.findViewById(R.id.code);
        brand = (TextView) view.findViewById(R.id.brand);
        type = (TextView) view.findViewById(R.id.type);
        unit = (TextView) view.findViewById(R.id.unit);
        feeRate = (TextView) view.findViewById(R.id.feeRate);
        branchName = (TextView) view.findViewById(R.id.branchName);
        installLocation = (TextView) view.findViewById(R.id.installLocation);
        initialValue = (TextView) view.findViewById(R.id.initialValue);
        feeType = (TextView) view.findViewById(R.id.feeType);
        remark = (TextView) view.findViewById(R.id.remark);
        isNeedSubmit = (TextView) view.findViewById(R.id.isNeedSubmit);

        llmonth.setOnClickListener(this);
        llhistory.setOnClickListener(this);
        ivSet.setOnClickListener(this);

        // ivSet gets a click listener but stays hidden; only tvToolBarRight is ever made visible
        // to reach the edit branch of onClick.
        ivSet.setVisibility(View.GONE);//默认的ivSet隐藏
        if ("1".equals(iscompanymanager)) {
            tvToolBarRight.setVisibility(View.VISIBLE);
            reDeleteOrRecovery.setVisibility(View.VISIBLE);
            tvToolBarRight.setText("编辑");
            reDeleteOrRecovery.setOnClickListener(this);
            tvToolBarRight.setOnClickListener(this);

            // In recovery mode editing is hidden and the bottom action becomes restore, matching
            // the mFlag check in onClick.
            if ("recovery".equals(mFlag)) {
                tvToolBarRight.setVisibility(View.GONE);
                deleteOrRecovery.setText("恢复");
            }

        } else {
            tvToolBarRight.setVisibility(View.GONE);
            reDeleteOrRecovery.setVisibility(View.GONE);//不是管理员的时候，不能进行编辑仪表
        }
        // With no row JSON passed in, the detail is fetched by id; requestGetData then fills the
        // same views and also sets dataJson.
        if (TextUtils.isEmpty(dataJson)) {
            requestGetData();
        } else {
            // Renders synchronously from the caller's row; this block must stay in step with the
            // rendering in requestGetData.
            InstrumentListDataBean.OpjsonBean.RowsBean temp = JSON.parseObject(dataJson, InstrumentListDataBean.OpjsonBean.RowsBean.class);
            name.setText(temp.getName());
            model.setText(temp.getModel());
            number.setText(temp.getNumber());
            code.setText(temp.getCode());
            branchName.setText(temp.getBranchName());
            brand.setText(temp.getBrand());
            installLocation.setText(temp.getInstallLocation());
            initialValue.setText(temp.getInitialValue());
            // Type codes 5001 to 5005 each map to a one-character energy label, for example "5002"
            // shows 水; any other code, or null, clears the field.
            String classType = temp.getType();
            if ("5001".equals(classType)) {
                type.setText("电");
            } else if ("5002".equals(classType)) {
                type.setText("水");
            } else if ("5003".equals(classType)) {
                type.setText("气");
            } else if ("5004".equals(classType)) {
                type.setText("热");
            } else if ("5005".equals(classType)) {
                type.setText("油");
            } else {
                type.setText("");
            }
            unit.setText(temp.getUnit());
            // Concatenating with "" turns whatever getFeeRate returns into text for setText.
            feeRate.setText("" + temp.getFeeRate());
            // Only fee types "1", "2" and "3" set a label; any other value leaves the view's text
            // as it was.
            if ("1".equals(temp.getFeeType())) {
                feeType.setText("自用");
            } else if ("2".equals(temp.getFeeType())) {
                feeType.setText("租用");
            } else if ("3".equals(temp.getFeeType())) {
                feeType.setText("代缴");
            }
            remark.setText(temp.getRemark());

            String flagsubmit = temp.getSubmitFlag();//“0”显示否，“1”显示是，其他值不显示
            if ("0".equals(flagsubmit)) {
                isNeedSubmit.setText("否");
            } else if ("1".equals(flagsubmit)) {
                isNeedSubmit.setText("是");
            } else {
                isNeedSubmit.setText("");
            }
        }
        // Runs on both paths so the energy types are loaded before the user can open the edit
        // screen.
        requestGetMeterType();

        // Registration lets AnSuccessOfMeterChangeBean events reach onEventMainThread; it must
        // stay paired with the unregister in onDestroy.
        ManagedEventBus.getInstance().register(this);
    }

    /**
     * Any non-null change event closes the host activity, including the one this fragment posts
     * itself after a delete or restore.
     */
    public void onEventMainThread(AnSuccessOfMeterChangeBean event) {//消息的处理需要退出该activity
        if (event != null) {
            getActivity().finish();
        }
    }

    @Override
    public void onDestroy() {
        // Unregistering before super.onDestroy stops events from reaching a destroyed fragment.
        ManagedEventBus.getInstance().unregister(this);
        super.onDestroy();
    }


    @Override
    public void onClick(View v) {
        // The id bundle is built on every click but used only by the month and history screens.
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        switch (v.getId()) {
            case com.ec.R.id.tvToolBarRight:
            case R.id.ivSet:
                // The edit screen receives dataJson and the energy types as they are at click
                // time, so data that hasn't loaded yet arrives as null or as an empty JSON list.
                Bundle bundletemp = new Bundle();
                bundletemp.putString("type", "edit");
                bundletemp.putString("data", dataJson);
                bundletemp.putString("mEnergyTypeList", JSON.toJSONString(mEnergyTypeList));
                CommonFragmentActivity.startCommonActivity(getActivity(), InstrumentAddOrEditFragment.class, true, bundletemp);
                break;
            case R.id.llmonth:
                CommonFragmentActivity.startCommonActivity(getActivity(), InstrumentMonthPointFragment.class, true, bundle);
                break;
            case R.id.llhistory:
                CommonFragmentActivity.startCommonActivity(getActivity(), InstrumentHistoryFragment.class, true, bundle);
                break;
            case R.id.reDeleteOrRecovery://如果是从回收站返回来的就需要进行恢复操作，如果从仪器列表返回来的就删除操作
                // Restore runs straight away, while delete first asks the user through a dialog.
                if ("recovery".equals(mFlag)) {
                    requestRecoverMeter();
                } else {
                    showDeletDialog("删除该仪表后将影响抄表操作，是否继续？");
                }
                break;
        }
    }

    /**
     * 恢复仪表
     */
    void requestRecoverMeter() {
        // Token and login id come from the current user; mBasecompanyid and mBaseversionname are
        // inherited fields sent with each request.
        String ewayToken = UserManager.getInstance().getUserToken();
        String loginid = UserManager.getInstance().getUserInfo().getLoginid();
        Call<BaseBeans> call = ReadDataNetService.getRequestMeterRecoveryAPI()
                .getData(ewayToken, loginid, mBasecompanyid, id, mBaseversionname);

        showLoading();
        call.enqueue(new Callback<BaseBeans>() {
            @Override
            public void onResponse(Call<BaseBeans> call, Response<BaseBeans> response) {
                stopLoading();
                // A null response or body only stops the spinner and shows nothing.
                if (response != null && response.body() != null) {
                    BaseBeans baseBeans = response.body();
                    showToast(baseBeans.getOpmsg());
                    // The server message is shown whatever the outcome, but only a successful
                    // restore posts the change event and closes the screen.
                    if (baseBeans.isOptag()) {
                        //如果恢复成功了，就要刷新列表数据
                        ManagedEventBus.getInstance().post(new AnSuccessOfMeterChangeBean());
                        if (getActivity() != null) {
                            getActivity().finish();
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseBeans> call, Throwable t) {
                stopLoading();
                showToast("请求出错，请稍后重试");
            }
        });
    }

    /**
     * 获取仪表的能源类型
     */
    void requestGetMeterType() {
        String ewayToken = UserManager.getInstance().getUserToken();
        String loginid = UserManager.getInstance().getUserInfo().getLoginid();
        Call<EnergyTypeBean> call = ReadDataNetService.getRequestEnergyTypeAPI()
                .getData(ewayToken, loginid, mBasecompanyid, mBaseversionname);
        // This request shows no loading spinner, so it runs in the background while the detail is
        // displayed.
        call.enqueue(new Callback<EnergyTypeBean>() {
            @Override
            public void onResponse(Call<EnergyTypeBean> call, Response<EnergyTypeBean> response) {
                if (response != null) {
                    EnergyTypeBean bean = response.body();
                    if (bean != null && bean.isOptag()) {
                        // Appends to the list, which starts empty; initViews is the only caller.
                        mEnergyTypeList.addAll(bean.getOpjson());
                    }
                }
            }

            // A failure shows a message, and the energy-type list stays as it was.
            @Override
            public void onFailure(Call<EnergyTypeBean> call, Throwable t) {
                //请求出错
                showToast("连接失败，请检查网络后重试！");
            }
        });
    }

    /**
     * 删除仪表
     */
    public void requestDeleteMeter() {
        String ewayToken = UserManager.getInstance().getUserToken();
        String loginid = UserManager.getInstance().getUserInfo().getLoginid();
        // The spinner starts before the call is built, and both callbacks stop it.
        showLoading();
        Call<BaseBeans> call = ReadDataNetService.getRequestDeleteMeterAPI()
                .getData(ewayToken, loginid, mBasecompanyid, mBaseversionname, id);
        call.enqueue(new Callback<BaseBeans>() {

            @Override
            public void onResponse(Call<BaseBeans> call, Response<BaseBeans> response) {
                stopLoading();
                BaseBeans bean = response.body();
                // Unlike restore, delete also requires a non-null opjson before it counts as
                // success, posts the event, and finishes.
                if (bean != null && bean.getOpjson() != null && bean.isOptag()) {
                    //如果删除成功了，就要刷新列表数据
                    ManagedEventBus.getInstance().post(new AnSuccessOfMeterChangeBean());
                    showToast(bean.getOpmsg());
                    if (getActivity() != null) {
                        getActivity().finish();
                    }
                } else if (bean != null) {
                    showToast(bean.getOpmsg());
                }
            }

            @Override
            public void onFailure(Call<BaseBeans> call, Throwable t) {
                stopLoading();
                // Network errors are shown as the throwable's toString text.
                showToast(t.toString());
            }
        });
    }

    /**
     * The left button only closes the dialog; the right button confirms the delete.
     */
    private void showDeletDialog(String text) {
        final HintDialog hintDialog = new HintDialog(getActivity(), R.style.HintDialog);
        hintDialog.show();
        hintDialog.setDialogHint(text);
        hintDialog.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hintDialog.dismiss();
            }
        });
        hintDialog.setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //删除仪表的请求
                requestDeleteMeter();
                hintDialog.dismiss();
            }
        });
    }

    @Override
    public String getHeaderTitle() {
        return "仪表详情";
    }

    /**
     * Fetches the meter by id when no row JSON was passed and renders the same fields as
     * initViews.
     */
    void requestGetData() {
        String ewayToken = UserManager.getInstance().getUserToken();
        String loginid = UserManager.getInstance().getUserInfo().getLoginid();
        showLoading();
        Call<InstrumentDataDetailBean> call = ReadDataNetService.getRequestGetInstrumentDetailAPI()
                .getData(ewayToken, loginid, mBasecompanyid, id, mBaseversionname);
        call.enqueue(new Callback<InstrumentDataDetailBean>() {
            @Override
            public void onResponse(Call<InstrumentDataDetailBean> call, Response<InstrumentDataDetailBean> response) {
                stopLoading();
                // A null body or null opjson leaves the views unfilled and dataJson unchanged.
                InstrumentDataDetailBean bean = response.body();
                if (bean != null && bean.getOpjson() != null) {
                    InstrumentListDataBean.OpjsonBean.RowsBean temp = bean.getOpjson();
                    // Storing the fetched row as JSON is what lets the edit screen receive current
                    // data after a by-id load.
                    dataJson = JSON.toJSONString(temp);
                    name.setText(temp.getName());
                    model.setText(temp.getModel());
                    number.setText(temp.getNumber());
                    code.setText(temp.getCode());
                    branchName.setText(temp.getBranchName());

                    brand.setText(temp.getBrand());
                    installLocation.setText(temp.getInstallLocation());
                    initialValue.setText(temp.getInitialValue());
                    // Same code-to-label mapping as in initViews: 5001 to 5005 get labels and
                    // anything else clears the field.
                    String classType = temp.getType();
                    if ("5001".equals(classType)) {
                        type.setText("电");
                    } else if ("5002".equals(classType)) {
                        type.setText("水");
                    } else if ("5003".equals(classType)) {
                        type.setText("气");
                    } else if ("5004".equals(classType)) {
                        type.setText("热");
                    } else if ("5005".equals(classType)) {
                        type.setText("油");
                    } else {
                        type.setText("");
                    }
                    unit.setText(temp.getUnit());
                    feeRate.setText("" + temp.getFeeRate());
                    // As in initViews, fee types other than "1" to "3" leave the text untouched.
                    if ("1".equals(temp.getFeeType())) {
                        feeType.setText("自用");
                    } else if ("2".equals(temp.getFeeType())) {
                        feeType.setText("租用");
                    } else if ("3".equals(temp.getFeeType())) {
                        feeType.setText("代缴");
                    }
                    remark.setText(temp.getRemark());
                    // Submit flag "0" shows 否 and "1" shows 是; any other value, including null,
                    // clears the field.
                    String flagsubmit = temp.getSubmitFlag();//“0”显示否，“1”显示是，其他值不显示
                    if ("0".equals(flagsubmit)) {
                        isNeedSubmit.setText("否");
                    } else if ("1".equals(flagsubmit)) {
                        isNeedSubmit.setText("是");
                    } else {
                        isNeedSubmit.setText("");
                    }
                }
            }

            @Override
            public void onFailure(Call<InstrumentDataDetailBean> call, Throwable t) {
                stopLoading();
                // The error shown is the throwable's toString, and the screen keeps whatever
                // fields it already had.
                showToast(t.toString());
            }
        });
    }


}
