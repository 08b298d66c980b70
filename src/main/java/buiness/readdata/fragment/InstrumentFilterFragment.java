/*
 * Lets the user pick instrument classes from two grids and passes the picked values on through the
 * event bus. On start it registers on the bus, binds each grid to its own list and requests the
 * class groups. A good response fills the lists from the first two groups and caches both as JSON,
 * while a failed call refills them from that cache. Selections arrive as item events that add to
 * or remove from one string set. Reset, or a reset event, empties that set and both adapters'
 * selections, and OK posts the set.
 */
package buiness.readdata.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import buiness.check.widget.ECGridview;
import buiness.readdata.adapter.InstrumentClassGridAdapter;
import buiness.readdata.bean.InstrumentChosedClassDataEvent;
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

public class InstrumentFilterFragment extends EWayBaseFragment implements View.OnClickListener {

    /**
     * Shows mList1, the first group of the response, which is cached under the "meter" key.
     */
    private ECGridview GridViewClass1;

    /**
     * Shows mList2, the second group of the response, which is cached under the "fee" key.
     */
    private ECGridview GridViewClass2;
    private Button btnReset;
    private Button btnOK;


    @Override
    protected int getContainerView() {
        return R.layout.instrument_filter_fragment;
    }

    private InstrumentClassGridAdapter mInstrumentClassGridAdapter1;
    /**
     * The adapters hold these list instances, so the lists are only cleared and refilled in place
     * and then notified, never replaced.
     */
    private List<InstrumentClassBean.OpjsonBean> mList1 = new ArrayList<>();

    private InstrumentClassGridAdapter mInstrumentClassGridAdapter2;
    private List<InstrumentClassBean.OpjsonBean> mList2 = new ArrayList<>();


    @Override
    protected void initViews(View paramView) {
        GridViewClass1 = paramView.findViewById(R.id.GridViewClass1);
        GridViewClass2 = paramView.findViewById(R.id.GridViewClass2);
        btnReset = paramView.findViewById(R.id.btnReset);
        btnOK = paramView.findViewById(R.id.btnOK);

        // Without this registration neither onEventMainThread method receives anything; onDestroy
        // unregisters it.
        ManagedEventBus.getInstance().register(this);

        mInstrumentClassGridAdapter1 = new InstrumentClassGridAdapter(getActivity(), mList1);
        mInstrumentClassGridAdapter2 = new InstrumentClassGridAdapter(getActivity(), mList2);

        GridViewClass1.setAdapter(mInstrumentClassGridAdapter1);
        GridViewClass2.setAdapter(mInstrumentClassGridAdapter2);

        requestGetClassData();

        btnReset.setOnClickListener(this);
        btnOK.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnReset:
                mInstrumentClassGridAdapter1.clearSet();
                mInstrumentClassGridAdapter1.notifyDataSetChanged();
                mInstrumentClassGridAdapter2.clearSet();
                mInstrumentClassGridAdapter2.notifyDataSetChanged();
                // Clearing only the adapters would leave the picked values in set, so OK would
                // still post them.
                set.clear();
                break;
            case R.id.btnOK:
                // Posts the set even when it is empty, so after Reset the receiver gets an empty
                // selection.
                ManagedEventBus.getInstance().post(new InstrumentChosedClassDataEvent(set));
                break;
            default:
                break;

        }
    }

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
     * Values picked in the grids; as a HashSet, adding the same value twice keeps one entry.
     */
    private Set<String> set = new HashSet<>();

    public void onEventMainThread(InstrumentClassItemEvent event) {
        if (event != null) {
            // Flag "0" adds the value and "1" removes it; any other flag, null included, leaves
            // the set unchanged.
            if ("0".equals(event.getFlag())) {
                set.add(event.getValue());
            } else if ("1".equals(event.getFlag())) {
                set.remove(event.getValue());
            }
        }
    }

    /**
     * Does the same clearing as the Reset button, but driven by a bus event instead of a click.
     */
    public void onEventMainThread(InstrumentResetFilterDataEvent event) {
        if (event != null) {
            mInstrumentClassGridAdapter1.clearSet();
            mInstrumentClassGridAdapter1.notifyDataSetChanged();
            mInstrumentClassGridAdapter2.clearSet();
            mInstrumentClassGridAdapter2.notifyDataSetChanged();
            set.clear();
        }
    }

    private void requestGetClassData() {

        // getUserInfo() must be non-null here; loginid is also part of both cache keys.
        final String ewayToken = UserManager.getInstance().getUserToken();
        final String loginid = UserManager.getInstance().getUserInfo().getLoginid();

        final Call<InstrumentClassBean> call = ReadDataNetService.getRequestGetClassDataAPI().getData(ewayToken, loginid, mBasecompanyid, mBaseversionname);
        call.enqueue(new Callback<InstrumentClassBean>() {
            @Override
            public void onResponse(Call<InstrumentClassBean> call, Response<InstrumentClassBean> response) {
                // body() is null for an unsuccessful HTTP response, and then nothing changes and
                // no message is shown.
                final InstrumentClassBean bean = response.body();
                if (bean != null) {
                    LogCatUtil.ewayLog(bean.toString());
                    if (bean.isOptag()) {
                        List<List<InstrumentClassBean.OpjsonBean>> opjson = bean.getOpjson();
                        // Both lists are emptied first, so a response with fewer than two groups
                        // leaves the missing grid empty instead of showing old entries.
                        mList1.clear();
                        mList2.clear();
                        mInstrumentClassGridAdapter1.notifyDataSetChanged();
                        mInstrumentClassGridAdapter2.notifyDataSetChanged();
                        if (opjson != null && opjson.size() > 0) {
                            if (opjson.get(0) != null && opjson.get(0).size() > 0) {
                                mList1.addAll(opjson.get(0));
                                mInstrumentClassGridAdapter1.notifyDataSetChanged();
                            }
                            if (opjson.size() > 1 && opjson.get(1) != null && opjson.get(1).size() > 0) {
                                mList2.addAll(opjson.get(1));
                                mInstrumentClassGridAdapter2.notifyDataSetChanged();
                            }
                        }
                        // Both lists are saved even when empty; with loginid "u1" and company "c9"
                        // the keys are "u1c9meter" and "u1c9fee", and an empty list is stored as
                        // "[]".
                        AllCommonSpUtil.saveMeterFilterData(getActivity(), loginid + mBasecompanyid + "meter", JSON.toJSONString(mList1));
                        AllCommonSpUtil.saveMeterFilterData(getActivity(), loginid + mBasecompanyid + "fee", JSON.toJSONString(mList2));
                    } else {
                        showToast(bean.getOpmsg());
                    }
                }
            }

            @Override
            public void onFailure(Call<InstrumentClassBean> call, Throwable t) {
                //联网失败 使用 SP缓存
                String meterfilter = AllCommonSpUtil.getMeterFilterData(getActivity(), loginid + mBasecompanyid + "meter");
                String feefilter = AllCommonSpUtil.getMeterFilterData(getActivity(), loginid + mBasecompanyid + "fee");
                // The cache is used only when both strings are non-empty; if either is missing,
                // the lists keep their current contents. A cached pair of "[]" passes this check
                // but parses to two empty lists, which leads to the same message below.
                if (!TextUtils.isEmpty(meterfilter) && !TextUtils.isEmpty(feefilter)) {
                    mList1.clear();
                    mList1.addAll(JSON.parseArray(meterfilter, InstrumentClassBean.OpjsonBean.class));
                    mList2.clear();
                    mList2.addAll(JSON.parseArray(feefilter, InstrumentClassBean.OpjsonBean.class));
                    mInstrumentClassGridAdapter1.notifyDataSetChanged();
                    mInstrumentClassGridAdapter2.notifyDataSetChanged();
                    if (mList1.size() == 0 && mList2.size() == 0)
                    {
                        showToast("没有数据，请联网重试");
                    }

                } else {
                    showToast("没有数据，请联网重试");
                }


            }
        });


    }

}
