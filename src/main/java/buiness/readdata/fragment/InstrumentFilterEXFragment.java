/*
 * Shows the meter filter screen: two grids of category options, a settlement-month picker and a
 * begin/end value range. When OK is tapped, it validates the range and posts the picked category
 * values, the month and the range as one event. Categories are loaded from the network into two
 * lists (index 0 and index 1 of the reply) and cached in shared preferences; a failed call falls
 * back to that cache. Picks arrive as InstrumentClassItemEvent posts into setToPost. The reset
 * button and InstrumentResetFilterDataEvent both clear the picks, but only the button also clears
 * the month and range fields.
 */
package buiness.readdata.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import buiness.check.widget.ECGridview;
import buiness.readdata.adapter.InstrumentClassExGridAdapter;
import buiness.readdata.bean.InstrumentChosedClassExDataEvent;
import buiness.readdata.bean.InstrumentClassItemEvent;
import buiness.readdata.bean.InstrumentMeterTypeV2;
import buiness.readdata.bean.InstrumentResetFilterDataEvent;
import buiness.readdata.net.ReadDataNetService;
import buiness.system.fragment.EWayBaseFragment;
import buiness.system.widget.widget.DatePickDialog;
import buiness.system.widget.widget.OnSureLisener;
import buiness.system.widget.widget.bean.DateType;

import com.alibaba.fastjson.JSON;
import com.ec.asynchttp.event.ManagedEventBus;
import com.calrelio.R;

import common.util.AllCommonSpUtil;

import core.manager.UserManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 仪表筛选
 */
public class InstrumentFilterEXFragment extends EWayBaseFragment implements View.OnClickListener{

    private ECGridview GridViewClass1;
    private ECGridview GridViewClass2;
    private Button btnReset;
    private Button btnOK;
    /**
     * The text of this view is both what is shown and the month that gets posted. It stays empty
     * until a date is picked or setMonthData is called.
     */
    private TextView tvChoseMonth;
    /**
     * Together with edEndValue, this gives an optional numeric range. Both fields are left empty,
     * or both are filled with a start above 5 and an end above the start.
     */
    private EditText edBeginValue;
    private EditText edEndValue;

    private InstrumentClassExGridAdapter mInstrumentClassGridAdapter1;
    private InstrumentClassExGridAdapter mInstrumentClassGridAdapter2;

    private List<InstrumentMeterTypeV2.OpjsonEntity> mList1 = new ArrayList<>();
    private List<InstrumentMeterTypeV2.OpjsonEntity> mList2 = new ArrayList<>();
    /**
     * Holds the category values picked in either grid. It changes only through onEventMainThread
     * and the reset paths.
     */
    private Set<String> setToPost = new HashSet<>();


    @Override
    protected int getContainerView() {
        return R.layout.instrument_filter_ex_fragment;
    }

    @Override
    protected void initViews(View view) {
        GridViewClass1 = (ECGridview) view.findViewById(R.id.GridViewClass1);
        GridViewClass2 = (ECGridview) view.findViewById(R.id.GridViewClass2);
        btnReset = (Button) view.findViewById(R.id.btnReset);
        btnOK = (Button) view.findViewById(R.id.btnOK);
        tvChoseMonth = (TextView) view.findViewById(R.id.tvChoseMonth);
        edBeginValue = (EditText) view.findViewById(R.id.edBeginValue);
        edEndValue = (EditText) view.findViewById(R.id.edEndValue);

        ManagedEventBus.getInstance().register(this);

        // The adapters keep these list instances, so later addAll calls show up after
        // notifyDataSetChanged.
        mInstrumentClassGridAdapter1 = new InstrumentClassExGridAdapter(getActivity(),mList1);
        mInstrumentClassGridAdapter2 = new InstrumentClassExGridAdapter(getActivity(),mList2);
        GridViewClass1.setAdapter(mInstrumentClassGridAdapter1);
        GridViewClass2.setAdapter(mInstrumentClassGridAdapter2);

        requestGetClassData();

        btnReset.setOnClickListener(this);
        btnOK.setOnClickListener(this);
        // The month view works as a button and opens the date picker.
        tvChoseMonth.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()){
            case R.id.btnReset:
                //重置
                mInstrumentClassGridAdapter1.clearSet();
                mInstrumentClassGridAdapter1.notifyDataSetChanged();
                mInstrumentClassGridAdapter2.clearSet();
                mInstrumentClassGridAdapter2.notifyDataSetChanged();

                edBeginValue.setText("");
                edEndValue.setText("");
                tvChoseMonth.setText("");
                setToPost.clear();
                break;
            case R.id.tvChoseMonth:
                //选择时间
                showPicTimeDialog();
                break;
            case R.id.btnOK:


                // The range values are trimmed, but the month text is passed exactly as displayed,
                // which is an empty string if no month was picked.
                String tempBeginvalue = edBeginValue.getText().toString().trim();
                String tempEndvalue = edEndValue.getText().toString().trim();
                String tempmonth = tvChoseMonth.getText().toString();

                //判断值是否填写，如果都不填写，也可以不用管
                if(TextUtils.isEmpty(tempBeginvalue) && TextUtils.isEmpty(tempEndvalue)){
                    //不给任何数据就好了
                    ManagedEventBus.getInstance().post(new InstrumentChosedClassExDataEvent(setToPost,tempmonth,"",""));
                    return;
                }

                //开始值没有填写时，提示输入起始值
                if(TextUtils.isEmpty(tempBeginvalue)){
                    showToast("请输入大于5的起始值");
                    return;
                }

                //填了开始值
                if(TextUtils.isEmpty(tempEndvalue)){
                    showToast("请输入结束值");
                    return;
                }

                float beginValue;
                float endValue;
                // The numbers are parsed only for checking. The event carries the trimmed strings,
                // not these floats.
                try{
                    beginValue = Float.parseFloat(tempBeginvalue);
                    endValue = Float.parseFloat(tempEndvalue);
                }catch (NumberFormatException e){
                    showToast("请输入有效的数值");
                    return;
                }

                //做一个判断
                if(beginValue  <= 5){
                    showToast("请输入大于5的起始值");
                    return;
                }

                // With start "8" and end "8", the check fails here because 8 >= 8, so the end
                // value must be strictly larger than the start.
                if(beginValue  >= endValue){
                    showToast("结束值应大于起始值，请重新输入");
                    return;
                }

                ManagedEventBus.getInstance().post(new InstrumentChosedClassExDataEvent(setToPost,tempmonth,tempBeginvalue,tempEndvalue));

                break;
            default:
                break;
        }
    }

    //抬头文字
    @Override
    public String getHeaderTitle() {
        return "筛选";
    }

    @Override
    public void onDestroy() {
        ManagedEventBus.getInstance().unregister(this);
        super.onDestroy();
    }


    /**
     * Opens a year-and-month picker. The chosen date is written into tvChoseMonth only when the
     * user confirms.
     */
    public void showPicTimeDialog(){

        DatePickDialog dialog = new DatePickDialog(getActivity(), true);
        dialog.setYearLimt(30);
        dialog.setTitle("选择结算月份");
        dialog.setType(DateType.TYPE_YM);
        dialog.setMessageFormat("yyyy-MM");
        dialog.setOnChangeLisener(null);
        dialog.setOnSureLisener(new OnSureLisener() {
            @Override
            public void onSure(Date date) {

                //转换日期时间
                String timeTemp = new SimpleDateFormat("yyyy-MM").format(date);
                tvChoseMonth.setText(timeTemp);

            }
        });
        dialog.show();
    }

    /**
     * 显示时间
     * @param monthTemp
     */
    public void setMonthData(String monthTemp){
        // The null check allows this to be called before initViews has found the view; in that
        // case the call does nothing.
        if(tvChoseMonth != null){
            tvChoseMonth.setText(monthTemp);
        }
    }

    /**
     * 选中条件项
     * @param event
     */
    public void onEventMainThread(InstrumentClassItemEvent event){
        // Flag "0" adds the value and "1" removes it, and any other flag is ignored. Because this
        // is a HashSet, a value picked twice is stored only once.
        if(event != null){
            if("0".equals(event.getFlag())){
                setToPost.add(event.getValue());

            }else if("1".equals(event.getFlag())){
                setToPost.remove(event.getValue());
            }

        }
    }

    /**
     * 条件重置
     * @param event
     */
    public void onEventMainThread(InstrumentResetFilterDataEvent event){
        // Clears only the category picks. The month and range fields keep their text, unlike with
        // the reset button.
        if(event != null){
            mInstrumentClassGridAdapter1.clearSet();
            mInstrumentClassGridAdapter1.notifyDataSetChanged();
            mInstrumentClassGridAdapter2.clearSet();
            mInstrumentClassGridAdapter2.notifyDataSetChanged();
            setToPost.clear();
        }
    }


    /**
     * 请求获取分类筛选
     */
    private void requestGetClassData(){
        String ewayToken = UserManager.getInstance().getUserToken();
        final String loginid = UserManager.getInstance().getUserInfo().getLoginid();

        // This uses a different endpoint and reply type from the delete filter screen, though with
        // the same four arguments.
        Call<InstrumentMeterTypeV2> call = ReadDataNetService.getRequestMeterEnergyStatisticV2API().getData(ewayToken,loginid,mBasecompanyid,mBaseversionname);
        call.enqueue(new Callback<InstrumentMeterTypeV2>() {
            @Override
            public void onResponse(Call<InstrumentMeterTypeV2> call, Response<InstrumentMeterTypeV2> response) {

               // A null response or a null body leaves the grids unchanged and shows no message.
               if(response != null){
                   InstrumentMeterTypeV2 temp = response.body();
                   if(temp != null){

                       if(temp.isOptag()){
                           //返回成功
                           List<List<InstrumentMeterTypeV2.OpjsonEntity>> opjson = temp.getOpjson();
                           if(opjson != null && opjson.size() > 0){
                               if(opjson.get(0) != null && opjson.get(0).size() > 0){
                                   mList1.addAll(opjson.get(0));
                                   mInstrumentClassGridAdapter1.notifyDataSetChanged();
                               }
                               // The size check guards get(1), so a reply with only one inner list
                               // fills grid 1 alone.
                               if(opjson.size() > 1 && opjson.get(1) != null && opjson.get(1).size() > 0){
                                   mList2.addAll(opjson.get(1));
                                   mInstrumentClassGridAdapter2.notifyDataSetChanged();
                               }
                           }

                           //保存
                           AllCommonSpUtil.saveMeterFilterDataV2(getActivity(),loginid+mBasecompanyid+"meter", JSON.toJSONString(mList1));
                           AllCommonSpUtil.saveMeterFilterDataV2(getActivity(),loginid+mBasecompanyid+"fee",JSON.toJSONString(mList2));


                       }else{
                           //返回失败，直接提示
                           showToast(temp.getOpmsg());
                       }

                   }
               }

            }

            @Override
            public void onFailure(Call<InstrumentMeterTypeV2> call, Throwable t) {
                //显示上一次的历史记录
                String stringMeter = AllCommonSpUtil.getMeterFilterDataV2(getActivity(),loginid+mBasecompanyid+"meter");
                String stringMeterFee = AllCommonSpUtil.getMeterFilterDataV2(getActivity(),loginid+mBasecompanyid+"fee");
                // Either cached string being empty is enough to show the toast; in that case the
                // lists keep whatever they held before.
                if(TextUtils.isEmpty(stringMeter) || TextUtils.isEmpty(stringMeterFee)){
                    //没有数据，提示请联网重试
                    showToast("没有数据，请联网重试");
                }else{
                    //显示本地的内容
                    mList1.clear();
                    mList1.addAll(JSON.parseArray(stringMeter,InstrumentMeterTypeV2.OpjsonEntity.class));
                    mList2.clear();
                    mList2.addAll(JSON.parseArray(stringMeterFee, InstrumentMeterTypeV2.OpjsonEntity.class));
                    mInstrumentClassGridAdapter1.notifyDataSetChanged();
                    mInstrumentClassGridAdapter2.notifyDataSetChanged();
                    // A cache written from an empty reply holds "[]" for each key. That passes the
                    // check above but parses to two empty lists, so the same toast is shown here.
                    if(mList1.size() == 0 && mList2.size() == 0){
                        //加载本地集合为空
                        showToast("没有数据，请联网重试");
                    }
                }
            }
        });

    }
}
