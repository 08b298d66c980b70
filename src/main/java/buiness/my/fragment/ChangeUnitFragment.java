/*
 * Shows the user's companies in a ListView. initViews binds an adapter to the shared mList, then
 * initData fetches the list over HTTP. On success it caches the list as JSON, marks the entry
 * matching the locally stored company id as chosen, and appends the entries to mList before
 * notifying the adapter. The fragment stays registered on the event bus from initViews until
 * onDestroy, and an EventRefreshPersonInfo event during that time closes the hosting activity.
 */
package buiness.my.fragment;

import android.view.View;
import android.widget.ListView;

import buiness.my.adapter.ChangeUnitFragmentAdapter;
import buiness.my.bean.EventRefreshPersonInfo;
import buiness.sliding.model.CompanyListBean;
import buiness.system.fragment.EWayBaseFragment;
import buiness.system.model.callback.OnCommonCallBack;

import com.alibaba.fastjson.JSON;
import com.ec.asynchttp.event.ManagedEventBus;
import com.ec.util.AllLibCacheUtil;
import com.calrelio.R;
import com.netease.nim.demo.session.bean.NimCompanysBean;

import core.manager.UserManager;
import core.net.EWayCommonHttpApi;

import java.util.ArrayList;
import java.util.List;

public class ChangeUnitFragment extends EWayBaseFragment {
    private ListView mListView;
    /**
     * The adapter is given this same instance, so filling it in place and calling
     * notifyDataSetChanged is enough to redraw the list.
     */
    private List<NimCompanysBean> mList = new ArrayList<NimCompanysBean>();
    private ChangeUnitFragmentAdapter mChangeUnitFragmentAdapter;
    @Override
    protected int getContainerView() {
        return R.layout.eway_change_unit_fragment ;
    }

    @Override
    public String getHeaderTitle() {
        return "我的企业" ;
    }

    @Override
    protected void initViews(View container) {
        mListView = (ListView) container.findViewById(R.id.listview);
        mChangeUnitFragmentAdapter = new ChangeUnitFragmentAdapter(getActivity() ,mList);
        mListView.setAdapter(mChangeUnitFragmentAdapter);
        initData();
        ManagedEventBus.getInstance().register(this);
    }

    public void initData() {
        showLoading();
        String ewaytoken = UserManager.getInstance().getUserToken();
        String loginid = UserManager.getInstance().getLoginid();
        EWayCommonHttpApi.requestGetCompanyList(getActivity(),ewaytoken,loginid ,new OnCommonCallBack<CompanyListBean>(){
            @Override
            public void onSuccess(int statusCode, String msg, CompanyListBean obj) {

                // A null or empty opjson only shows a toast; nothing is cached and the list stays
                // as it was.
                if(obj.getOpjson() != null && obj.getOpjson().size() >0){
                    AllLibCacheUtil.savaUserCompanyListInfo(getActivity() ,JSON.toJSONString(obj.getOpjson()));
                    String localcompanyid = AllLibCacheUtil.getLocCompanyidInfo(getActivity());
                    for (int i = 0; i < obj.getOpjson().size(); i++) {
                        // Every entry whose id equals the stored company id is flagged. For
                        // example, if the stored id matches only the second entry, only index 1
                        // gets chosen=true.
                        if (localcompanyid.equals(obj.getOpjson().get(i).getId())) {
                            obj.getOpjson().get(i).setChosed(true);
                        }
                    }
                    // This appends without clearing, so each further call of initData adds the
                    // fetched entries after those already shown.
                    mList.addAll(obj.getOpjson());
                    mChangeUnitFragmentAdapter.notifyDataSetChanged();
                }else{
                    showToast("没有数据");
                }
                stopLoading();

            }

            @Override
            public void onFail(int statusCode, String msg) {
                stopLoading();
                showToast(msg);
            }

            @Override
            public void onFinsh() {
                stopLoading();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ManagedEventBus.getInstance().unregister(this);
    }

    /**
     * Any refresh event ends the screen by finishing the hosting activity, rather than reloading
     * this list.
     */
    public void onEventMainThread(EventRefreshPersonInfo event) {
        if (event != null) {
            getActivity().finish();
        }
    }
}
