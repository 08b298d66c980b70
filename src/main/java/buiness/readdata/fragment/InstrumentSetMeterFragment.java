/*
 * Edits the meter-reading settings for one meter type, given by the "type" argument. initViews
 * wires the form, fetches the saved settings through requestHaveSetData and registers on the event
 * bus so onEventMainThread can receive a chosen person. The form state lives in string fields: day
 * comes from the date dialog, notifyMan from the bus event and notifyFlag from the switch, while
 * the reminder time is taken from hintTime's text. requetUpSetData checks these in a fixed order,
 * posts them with the saved record id, and closes the hosting activity on success.
 */
package buiness.readdata.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import buiness.contact.fragment.ContactPersonFragment3;
import buiness.readdata.adapter.InstrumentDateChoseAdapter;
import buiness.readdata.bean.InstrumentGetSetInfoBean;
import buiness.readdata.bean.InstrumentUpSetDataBean;
import buiness.readdata.net.ReadDataNetService;
import buiness.sliding.widget.SlidingSwitch;
import buiness.system.activity.CommonFragmentActivity;
import buiness.system.activity.EMainActivity;
import buiness.system.fragment.EWayBaseFragment;
import buiness.system.model.callback.OnEventAddPeporCopyBean;

import com.ec.asynchttp.event.ManagedEventBus;
import com.calrelio.R;

import common.util.DateTimePickDialogUtil;

import core.bean.BaseBeans;
import core.manager.UserManager;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 仪表云设置-抄表设置
 */
public class InstrumentSetMeterFragment extends EWayBaseFragment implements View.OnClickListener {

    private LinearLayout llChaoBidaoDate , llChaoBiaoPep , llChaoBiaoHint ;

    private TextView  hintTime ;

    private Button btnSubmit ;

    private SlidingSwitch btnSwitch ;

    /**
     * Form state sent on submit. day is a comma-separated list of days of the month, and id is the
     * saved record's id from requestHaveSetData. notifyFlag is "1" or "0" from the switch, and
     * "-1" means not yet chosen.
     */
    private  String  day, meterId ,  notifyMan ,  notifyFlag = "-1" ,  notifyTime ,  type  ,id ;

    private String  ewayToken ;
    private String  loginid ;

    private TextView tvChaoBiaoDate;
    private TextView tvChaoBiaoPep;
    private String notifyManName;


    @Override
    protected int getContainerView() {
        return R.layout.instrument_setmeter_fragment;
    }




    /**
     * Toggling the switch sets notifyFlag to "1" or "0", which also clears the "-1" state that
     * blocks submit.
     */
    private SlidingSwitch.OnChangedListener mOnChangedListener = new SlidingSwitch.OnChangedListener() {
        @Override
        public void OnChanged(boolean CheckState) {
            if(CheckState){
                notifyFlag = "1" ;

            }else{
                notifyFlag = "0" ;

            }

        }
    };



    @Override
    protected void initViews(View paramView) {


        ewayToken = UserManager.getInstance().getUserToken() ;
        loginid = UserManager.getInstance().getUserInfo().getLoginid() ;

        // type selects which meter's settings are loaded and saved. It defaults to an empty string
        // when the key is missing.
        type = getArguments().getString("type","") ;


        llChaoBidaoDate = (LinearLayout) paramView.findViewById(R.id.llChaoBidaoDate) ;
        llChaoBiaoPep = (LinearLayout) paramView.findViewById(R.id.llChaoBiaoPep) ;
        llChaoBiaoHint = (LinearLayout) paramView.findViewById(R.id.llChaoBiaoHint) ;

        tvChaoBiaoDate = (TextView) paramView.findViewById(R.id.tvChaoBiaoDate) ;
        tvChaoBiaoPep = (TextView) paramView.findViewById(R.id.tvChaoBiaoPep) ;

        hintTime = (TextView) paramView.findViewById(R.id.hintTime) ;
        btnSwitch = (SlidingSwitch) paramView.findViewById(R.id.btnSwitch) ;

        btnSubmit = (Button) paramView.findViewById(R.id.btnSubmit) ;
        btnSubmit.setOnClickListener(this);


        llChaoBiaoPep.setOnClickListener(this);
        llChaoBidaoDate.setOnClickListener(this);
        llChaoBiaoHint.setOnClickListener(this);

        btnSwitch.SetOnChangedListener(mOnChangedListener);

        // Loaded at startup so the form shows saved values. The response overwrites day,
        // notifyMan, notifyFlag and the labels.
        requestHaveSetData() ;

//        1.注册对象到事件总线当中
        ManagedEventBus.getInstance().register(this);



    }


    /**
     * Unregistering here pairs with the register call in initViews, so bus events stop reaching
     * this fragment after it is destroyed.
     */
    @Override
    public void onDestroy() {
//        2.在反注册对象到事件总线当中

        ManagedEventBus.getInstance().unregister(this);



        super.onDestroy();
    }


    /***
     * 当选择了人员来的时候的回调
     */
    public void onEventMainThread(OnEventAddPeporCopyBean event){
        // A non-null event replaces the chosen person. Its id goes into notifyMan, which is sent
        // on submit, and its name is shown.
        if(event != null){
            notifyMan =  event.getId();
            notifyManName = event.getName();
            tvChaoBiaoPep.setText(event.getName());
        }
    }




    @Override
    public void onClick(View v) {

        switch (v.getId()){

            case R.id.btnSubmit :
                requetUpSetData() ;
                break;
            case  R.id.llChaoBidaoDate :
                showHintDialog();
                break ;
            case  R.id.llChaoBiaoPep:
                Bundle bundle = new Bundle();
                // Opens the contact list with "comfrom" set to 2. This screen reads the chosen
                // person only through onEventMainThread.
                bundle.putInt("comfrom", 2);
                CommonFragmentActivity.startCommonActivity(getActivity(), ContactPersonFragment3.class, true,bundle);
                break;
            case  R.id.llChaoBiaoHint :

                // The picker writes the chosen hour into hintTime. Submit later reads the reminder
                // time back from that text, so the label is the only place it is kept.
                DateTimePickDialogUtil dateTimePicKDialog = new DateTimePickDialogUtil(
                        getActivity(), "");
                dateTimePicKDialog.dateTimePickDialogHour(hintTime);

                break ;
        }
    }

    /**
     * Shows a dialog listing days 1 to 31 for choice, sized to 80% of the screen width and height
     * held in EMainActivity.
     */
    void showHintDialog(){
        final Dialog dialog = new Dialog(getActivity(),R.style.chaobiaoriqi_dialog);
        Window window = dialog.getWindow();
        dialog.setContentView(R.layout.instruement_set_chosedate);
        ListView  listView = (ListView) dialog.findViewById(R.id.listview) ;
        Button btnSubmit = (Button) dialog.findViewById(R.id.btnSubmit) ;

        List<String> mmlist = new ArrayList<String>() ;

        for(int i = 1 ; i<32 ; i++){
            mmlist.add(i +"") ;
        }
        final InstrumentDateChoseAdapter   tempadapter = new InstrumentDateChoseAdapter(getActivity() ,mmlist) ;
        listView.setAdapter(tempadapter);


        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // The adapter returns the chosen list positions as strings. They are 0-based, so 1
                // is added to get the day; for example, positions "0" and "14" give day "1,15" and
                // the label 每月1,15. With nothing chosen, day and the label keep their earlier
                // values and the dialog just closes.
                List<String>  mChosedPosition = tempadapter.getmChosedPosition() ;
                if(mChosedPosition!=null&&mChosedPosition.size()>0){

                    StringBuilder sb = new StringBuilder() ;

                    for(int i = 0 ; i<mChosedPosition.size() ;i++){
                        Integer  inttemp = Integer.parseInt(mChosedPosition.get(i)) ;

                        // The last entry gets no trailing comma, so the string is a plain
                        // comma-separated list.
                        if(i==mChosedPosition.size()-1){

                            sb.append((inttemp+1) +"") ;

                        }else{
                            sb.append((inttemp+1) +",") ;
                        }

                    }

                    // 被选择的日期
                    tvChaoBiaoDate.setText("每月" + sb.toString());
                    day = sb.toString() ;
                }
                dialog.dismiss();

            }
        });


        WindowManager.LayoutParams lp =window.getAttributes();
        lp.width = (int) (EMainActivity.screen_w * 0.8);
        lp.height = (int) (EMainActivity.screen_h * 0.8);
        window.setAttributes(lp);
        window.setGravity(Gravity.CENTER);
        dialog.show();
    }

    void requestHaveSetData(){


        Call<InstrumentGetSetInfoBean>   call = ReadDataNetService.getRequestGetSetDataAPI().
                getData(ewayToken, loginid,  mBasecompanyid, mBaseversionname, type);

        showLoading();
        call.enqueue(new Callback<InstrumentGetSetInfoBean>() {
            @Override
            public void onResponse(Call<InstrumentGetSetInfoBean> call, Response<InstrumentGetSetInfoBean> response) {
                stopLoading();

                // body() is null for a non-success HTTP response. In that case the form is left
                // unchanged and no message is shown.
                InstrumentGetSetInfoBean  bean = response.body() ;

                if(bean!=null){

                    if(bean.isOptag()){

                        // Keeping the record id lets submit send it back with the edited values.
                        id = bean.getOpjson().getId() ;
                        day =  bean.getOpjson().getDay() ;
                        notifyMan = bean.getOpjson().getNotifyMan() ;
                        notifyManName = bean.getOpjson().getNotifyManName() ;

                        notifyTime = bean.getOpjson().getNotifyTime() ;
                        notifyFlag = bean.getOpjson().getNotifyFlag() ;

                        // An empty day leaves the date label as laid out rather than showing 每月
                        // alone.
                        if(!TextUtils.isEmpty(day)){
                            tvChaoBiaoDate.setText("每月" + day);
                        }

                        tvChaoBiaoPep.setText(notifyManName);
                        hintTime.setText(notifyTime);



                        // Only "1" and "0" move the switch. Any other stored flag becomes "-1", so
                        // submit refuses until the user toggles the switch.
                        if("1".equals(notifyFlag)){
                            btnSwitch.setCheck(true);
                        }else if("0".equals(notifyFlag)){
                            btnSwitch.setCheck(false);
                        }else{
                            notifyFlag = "-1" ;
                        }

                    }else{


                        showToast(bean.getOpmsg()) ;

                    }

                }

            }

            @Override
            public void onFailure(Call<InstrumentGetSetInfoBean> call, Throwable t) {
                stopLoading();
            }
        });
    }


    /**
     * Checks the inputs in order (person, day, reminder flag, reminder time) and stops at the
     * first missing one with a toast. Otherwise it uploads the settings.
     */
    void requetUpSetData() {

        if(TextUtils.isEmpty(notifyMan)){
            showToast("请先选择抄表人");
            return ;
        }

        if(TextUtils.isEmpty(day)){
            showToast("请先选择抄表日期");
            return ;
        }

        if("-1".equals(notifyFlag)){
            showToast("请先选择是否到期提醒");
            return ;
        }

        // Read from the label just before the check, so whatever time the picker wrote or the load
        // filled in is what gets sent.
        notifyTime = hintTime.getText().toString() ;

        if(TextUtils.isEmpty(notifyTime)){
            showToast("请先选择提醒时间");
            return ;
        }

        InstrumentUpSetDataBean  upbean = new InstrumentUpSetDataBean() ;

        upbean.setCompanyId(mBasecompanyid);
        upbean.setDay(day);
        upbean.setMeterId("");
        upbean.setNotifyFlag(notifyFlag);



        upbean.setNotifyMan(notifyMan);
        upbean.setNotifyTime(notifyTime);
        upbean.setType(type);
        upbean.setId(id);


        showLoading();
        Call<BaseBeans>   call =
                ReadDataNetService.getRequestUpSetDataAPI().
                        getData(ewayToken, loginid, mBasecompanyid, mBaseversionname, upbean);

        call.enqueue(new Callback<BaseBeans>() {
            @Override
            public void onResponse(Call<BaseBeans> call, Response<BaseBeans> response) {

                stopLoading();


                BaseBeans  bean = response.body() ;

                if(bean!=null){

                    if(bean.isOptag()){

                        // The response can arrive after the fragment is detached, when
                        // getActivity() returns null. Otherwise a successful save closes the
                        // hosting activity.
                        if(getActivity() != null){
                            getActivity().finish();
                        }

                    }else{

                        showToast(bean.getOpmsg()) ;

                    }

                }
            }

            // A failed request only ends the loading state and shows a toast, so the form stays
            // filled for another try.
            @Override
            public void onFailure(Call<BaseBeans> call, Throwable t) {
                stopLoading();
                showToast("网络出错");
            }
        });

    }

    @Override
    public String getHeaderTitle() {
        return "抄表设置";
    }
}
