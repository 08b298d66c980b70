/*
 * Shows two grids of meter filter categories and collects the values the user picks, then sends
 * them on the event bus when OK is tapped. Categories come from a network call: index 0 of the
 * reply fills the first grid and index 1 fills the second. A good reply is also saved to shared
 * preferences, and a failed call falls back to those saved lists. Picks do not come from the grids
 * directly; they come as InstrumentClassItemEvent posts into one shared set. Both the reset button
 * and InstrumentResetFilterDataEvent clear that set and the selection state of both adapters.
 */
package buiness.readdata.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import buiness.check.widget.ECGridview;
import buiness.readdata.adapter.InstrumentClassGridAdapter;
import buiness.readdata.bean.InstrumentChosedClassDeleteDataEvent;
import buiness.readdata.bean.InstrumentClassBean;
import buiness.readdata.bean.InstrumentClassItemEvent;
import buiness.readdata.bean.InstrumentResetFilterDataEvent;
import buiness.readdata.net.ReadDataNetService;
import buiness.system.fragment.EWayBaseFragment;

import com.alibaba.fastjson.JSON;
import com.ec.asynchttp.event.ManagedEventBus;
import com.ec.util.LogCatUtil;
import com.calrelio.R;

import common.util.AllCommonSpUtil;

import core.manager.UserManager;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 仪表删除筛选数据
 */

public class InstrumentFilterDeleteFragment extends EWayBaseFragment implements View.OnClickListener{

    /**
     * GridViewClass1 shows the entries at index 0 of the reply (cached under the "meter" key).
     * GridViewClass2 shows the entries at index 1 (cached under the "fee" key).
     */
    private ECGridview GridViewClass1;
    private ECGridview GridViewClass2;
    private Button btnReset;
    private Button btnOK;

    /**
     * Each adapter gets its list instance at construction, so the lists are changed in place and
     * then notifyDataSetChanged is called, rather than being replaced.
     */
    private InstrumentClassGridAdapter mInstrumentClassGridAdapter1;
    private InstrumentClassGridAdapter mInstrumentClassGridAdapter2;

    private List<InstrumentClassBean.OpjsonBean> mList1 = new ArrayList<>();
    private List<InstrumentClassBean.OpjsonBean> mList2 = new ArrayList<>();
    /**
     * Holds the values picked in both grids together. It changes only through onEventMainThread
     * and the two reset paths.
     */
    private Set<String> set = new HashSet<>();


    @Override
    protected int getContainerView() {
        return R.layout.instrument_filter_fragment;
    }

    @Override
    protected void initViews(View view) {
        GridViewClass1 = (ECGridview) view.findViewById(R.id.GridViewClass1);
        GridViewClass2 = (ECGridview) view.findViewById(R.id.GridViewClass2);
        btnReset = (Button) view.findViewById(R.id.btnReset);
        btnOK = (Button) view.findViewById(R.id.btnOK);

        // Registration lets the onEventMainThread handlers receive item and reset events, and
        // onDestroy undoes it.
        ManagedEventBus.getInstance().register(this);


        mInstrumentClassGridAdapter1 = new InstrumentClassGridAdapter(getActivity(),mList1);
        mInstrumentClassGridAdapter2 = new InstrumentClassGridAdapter(getActivity(),mList2);
        GridViewClass1.setAdapter(mInstrumentClassGridAdapter1);
        GridViewClass2.setAdapter(mInstrumentClassGridAdapter2);

        // The request starts only after both adapters exist, because its callbacks call
        // notifyDataSetChanged on them.
        requestGetClassData();

        btnReset.setOnClickListener(this);
        btnOK.setOnClickListener(this);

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
                set.clear();
                break;
            case R.id.btnOK:
                //确定
                ManagedEventBus.getInstance().post(new InstrumentChosedClassDeleteDataEvent(set));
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
     * 选中条件项
     * @param event
     */
    public void onEventMainThread(InstrumentClassItemEvent event){
        // Flag "0" adds the value and "1" removes it; any other flag does nothing. Because this is
        // a HashSet, the same value picked twice is stored once, and removing a value that is not
        // there has no effect.
        if(event != null){
            if("0".equals(event.getFlag())){
                set.add(event.getValue());

            }else if("1".equals(event.getFlag())){
                set.remove(event.getValue());
            }

        }
    }

    /**
     * 条件重置
     * @param event
     */
    public void onEventMainThread(InstrumentResetFilterDataEvent event){
        // Does the same as the reset button, but is triggered from outside this fragment through
        // the bus.
        if(event != null){
            mInstrumentClassGridAdapter1.clearSet();
            mInstrumentClassGridAdapter1.notifyDataSetChanged();
            mInstrumentClassGridAdapter2.clearSet();
            mInstrumentClassGridAdapter2.notifyDataSetChanged();
            set.clear();
        }
    }


    /**
     * 请求获取分类筛选
     */
    private void requestGetClassData(){
        String ewayToken = UserManager.getInstance().getUserToken();
        // loginid and mBasecompanyid together make the prefix of both cache keys, so each user and
        // company has its own cached lists.
        final String loginid = UserManager.getInstance().getUserInfo().getLoginid();

        Call<InstrumentClassBean> call = ReadDataNetService.getRequestGetClassDataAPI().getData(ewayToken,loginid,mBasecompanyid,mBaseversionname);
        call.enqueue(new Callback<InstrumentClassBean>() {
            @Override
            public void onResponse(Call<InstrumentClassBean> call, Response<InstrumentClassBean> response) {

                // A null body leaves the grids unchanged and shows no message.
                InstrumentClassBean bean = response.body();
                if(bean != null){

                    LogCatUtil.ewayLog(bean.toString());
                    if(bean.isOptag()){
                        //返回成功
                        List<List<InstrumentClassBean.OpjsonBean>> opjson = bean.getOpjson();
                        mList1.clear();
                        mList2.clear();
                        mInstrumentClassGridAdapter1.notifyDataSetChanged();
                        mInstrumentClassGridAdapter2.notifyDataSetChanged();
                        if(opjson != null && opjson.size() > 0){
                            if(opjson.get(0) != null && opjson.get(0).size() > 0){
                                // Both the online path and the cache path below clear the
                                // lists before filling them.
                                mList1.addAll(opjson.get(0));
                                mInstrumentClassGridAdapter1.notifyDataSetChanged();
                            }
                            // The size check guards get(1). A reply with only one inner list fills
                            // grid 1 and leaves grid 2 empty, and inner lists after index 1 are
                            // ignored.
                            if(opjson.size() > 1 && opjson.get(1) != null && opjson.get(1).size() > 0){
                                mList2.addAll(opjson.get(1));
                                mInstrumentClassGridAdapter2.notifyDataSetChanged();
                            }
                        }


                        //保存
                        AllCommonSpUtil.saveMeterFilterData(getActivity(),loginid+mBasecompanyid+"meter",JSON.toJSONString(mList1));
                        AllCommonSpUtil.saveMeterFilterData(getActivity(),loginid+mBasecompanyid+"fee",JSON.toJSONString(mList2));

                    }else{
                        // When optag is false, the server's message is shown and the grids stay
                        // empty, because they were cleared above.
                        showToast(bean.getOpmsg());
                    }
                }

            }

            @Override
            public void onFailure(Call<InstrumentClassBean> call, Throwable t) {
                //从缓存里面拿数据
                String stringMeter = AllCommonSpUtil.getMeterFilterData(getActivity(),loginid+mBasecompanyid+"meter");
                String stringMeterFee = AllCommonSpUtil.getMeterFilterData(getActivity(),loginid+mBasecompanyid+"fee");

                // Both cached strings must be present; if either is missing, the toast is shown
                // and the lists are left as they were.
                if(TextUtils.isEmpty(stringMeter) || TextUtils.isEmpty(stringMeterFee)){
                    //空则给一个提示
                    showToast("没有数据，请联网重试");

                }else{
                    //显示数据
                    mList1.clear();
                    mList1.addAll(JSON.parseArray(stringMeter,InstrumentClassBean.OpjsonBean.class));
                    mList2.clear();
                    mList2.addAll(JSON.parseArray(stringMeterFee,InstrumentClassBean.OpjsonBean.class));

                    mInstrumentClassGridAdapter1.notifyDataSetChanged();
                    mInstrumentClassGridAdapter2.notifyDataSetChanged();

                    // A cache saved from an empty reply holds "[]" for both keys. That passes the
                    // emptiness check above, parses to two empty lists, and ends here with the
                    // same toast.
                    if(mList1.size() == 0 && mList2.size() == 0){
                        //提示错误信息
                        showToast("没有数据，请联网重试");
                    }

                }

            }
        });

    }
}
