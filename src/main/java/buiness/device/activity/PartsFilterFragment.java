/*
 * Shows a filter list that switches between part types, part brands and device types, with ticks
 * kept in the shared adapter. The type and brand lists are paged from the server by
 * nOnLGListViewListener, using whichever request kind is in ewayCommonHttpSettings at the time of
 * the call. The device-type list is built locally from the logged-in user's info, with paging
 * turned off. Each tab click sets flag, the adapter flag and the request kind first, then clears
 * the list and ticks, then reloads. Confirming posts a FreshEvent and leaves the screen.
 */
package buiness.device.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import buiness.device.adapter.PartsTypeOrBrandAdapter;
import buiness.device.event.FreshEvent;
import buiness.device.model.PartType0rBrandBean;
import buiness.device.model.PartType0rBrandBeanList;
import buiness.system.fragment.EWayProgressFragment;
import buiness.system.model.DeviceTypeBean;
import buiness.system.model.callback.OnCommonCallBack;

import com.ec.asynchttp.event.ManagedEventBus;
import com.ec.asynchttp.widget.listview.LGListView;
import com.calrelio.R;

import core.manager.UserManager;
import core.net.EWayCommonHttpApi;
import core.net.EWayCommonHttpSetting;

import java.util.ArrayList;
import java.util.List;

/**
 * 配件筛选
 */
public class PartsFilterFragment extends EWayProgressFragment implements View.OnClickListener {

    /**
     * Paged list that calls nOnLGListViewListener.onRequest for each page and holds the rows it
     * has shown.
     */
    private LGListView mLGListView;
    private PartsTypeOrBrandAdapter mPartsTypeOrBrandAdapter;
    private TextView clearFilter;
    private RelativeLayout relative1,
            relative2,
            relative3;
    /**
     * Arrows marking the active tab; each tab click shows one arrow and hides the other two.
     */
    private ImageView ivRight1,
            ivRight2,
            ivRight3;
    private String ewayToken, loginid;//用户的token，和唯一标识
    private SharedPreferences partFilter;
    /**
     * Rows currently shown, taken back from mLGListView.getData() after every refresh.
     */
    private List<PartType0rBrandBean> mPartTypeOrBrandBeanList = new ArrayList<>();
    //1 配件类型列表标记， 2配件品牌列表标记 3 设备列表标记
    private String flag = "1";
    /**
     * Request kind sent with every page request. It starts as the type request to match flag "1",
     * relative2 switches it to brands, and relative3 leaves it alone because that list never hits
     * the server.
     */
    private String ewayCommonHttpSettings = EWayCommonHttpSetting.DEVICE_TYPE_REQUEST;
    /**
     * Sent as the device id on every request; nothing here assigns it, so it stays empty.
     */
    private String mDevieceid = "";
    /**
     * Search text from the "SearchName" argument, or empty when there are no arguments; sent with
     * every request.
     */
    private String mSearchName = "";
    private TextView msg_tv;
    private Button btOK;
    private ImageView return_iv;

    @Override
    protected int getContainerView() {
        return R.layout.eway_part_filter;
    }

    @Override
    protected void initViews(View view) {
        ewayToken = UserManager.getInstance().getUserToken();
        loginid = UserManager.getInstance().getUserInfo().getLoginid();
        partFilter = getActivity().getSharedPreferences("PartFilter", Context.MODE_PRIVATE);
        // Wiping the "PartFilter" store on every open makes each filter session start with no
        // stored choices.
        partFilter.edit().clear().commit();
        if (getArguments() != null) {
            mSearchName = getArguments().getString("SearchName", "");
        }
        btOK = (Button) view.findViewById(R.id.btOK);

        clearFilter = (TextView) view.findViewById(R.id.clearFilter);
        clearFilter.setVisibility(View.VISIBLE);
        return_iv = (ImageView) view.findViewById(R.id.return_iv);
        msg_tv = (TextView) view.findViewById(R.id.msg_tv);
        msg_tv.setText("配件筛选");
        relative1 = (RelativeLayout) view.findViewById(R.id.relative1);
        relative2 = (RelativeLayout) view.findViewById(R.id.relative2);
        relative3 = (RelativeLayout) view.findViewById(R.id.relative3);
        ivRight1 = (ImageView) view.findViewById(R.id.ivRightOne);
        ivRight2 = (ImageView) view.findViewById(R.id.ivRightTwo);
        ivRight3 = (ImageView) view.findViewById(R.id.ivRightThree);
        mLGListView = (LGListView) view.findViewById(R.id.lgListView1);
        // The adapter is built only once and is reused if the view is recreated; it starts with
        // flag "1".
        if (mPartsTypeOrBrandAdapter == null) {
            mPartsTypeOrBrandAdapter = new PartsTypeOrBrandAdapter(getActivity(), flag);
        }
        mLGListView.setPullLoadEnable(true);
        mLGListView.setPullRefreshEnable(true);
        mLGListView.setXListViewListener(nOnLGListViewListener);
        // Loads the first page of part types through nOnLGListViewListener, because flag and the
        // request kind still hold their "1" defaults.
        mLGListView.requestFristPage();
        setRefresh();
        relative1.setOnClickListener(this);
        relative2.setOnClickListener(this);
        relative3.setOnClickListener(this);
        return_iv.setOnClickListener(this);
        msg_tv.setOnClickListener(this);
        clearFilter.setOnClickListener(this);
        btOK.setOnClickListener(this);

    }

    private void setRefresh() {
        // The error view's button retries the first page with the current request kind.
        setErrorButtonClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showProgress();
                mLGListView.requestFristPage();
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btOK:
                // Listeners of "StartRefresh" reload using the chosen filter. The fragment then
                // pops itself if it is on a back stack, or else closes its activity.
                ManagedEventBus.getInstance().post(new FreshEvent("StartRefresh"));
                if (getFragmentManager().getBackStackEntryCount() > 0) {
                    getFragmentManager().popBackStackImmediate();
                } else {
                    getActivity().finish();
                }
                break;

            // The request kind must be switched before requestFristPage, because onRequest reads
            // it at call time. The list and tick map are cleared so ticks from the type list do
            // not apply to brand rows.
            case R.id.relative2:
                mLGListView.setPullLoadEnable(true);
                mLGListView.setPullRefreshEnable(true);
                ivRight1.setVisibility(View.GONE);
                ivRight3.setVisibility(View.GONE);
                ivRight2.setVisibility(View.VISIBLE);
                flag = "2";
                mPartsTypeOrBrandAdapter.setFlag("2");
                ewayCommonHttpSettings = EWayCommonHttpSetting.DEVICE_BRAND_REQUEST;
                mPartTypeOrBrandBeanList.clear();
                mPartsTypeOrBrandAdapter.getIsCheckMap().clear();
                mPartsTypeOrBrandAdapter.notifyDataSetChanged();
                mLGListView.requestFristPage();

                break;

            case R.id.relative3:
                // Device types come whole from user info, so pull-to-refresh and load-more are
                // turned off. Each DeviceTypeBean becomes one row, with its name in ptypename and
                // its devicetypeid in the brand field; for example, three device types give three
                // rows.
                mLGListView.setPullLoadEnable(false);
                mLGListView.setPullRefreshEnable(false);
                ivRight1.setVisibility(View.GONE);
                ivRight2.setVisibility(View.GONE);
                ivRight3.setVisibility(View.VISIBLE);
                flag = "3";
                mPartsTypeOrBrandAdapter.setFlag("3");
                mPartTypeOrBrandBeanList.clear();
                mPartsTypeOrBrandAdapter.getIsCheckMap().clear();
                mPartsTypeOrBrandAdapter.notifyDataSetChanged();

                List<PartType0rBrandBean> templsit = new ArrayList<>();
                List<DeviceTypeBean> listdevice = UserManager.getInstance().getUserInfo().getDevicetypelist();
                for (int i = 0; i < listdevice.size(); i++) {
                    PartType0rBrandBean m = new PartType0rBrandBean();
                    m.setPtypename(listdevice.get(i).getTypename());
                    m.setBrand(listdevice.get(i).getDevicetypeid());
                    templsit.add(m);
                }
                mLGListView.refreshListDatas(templsit, mPartsTypeOrBrandAdapter);
                mPartTypeOrBrandBeanList = mLGListView.getData();
                break;

            case R.id.return_iv:
                if (getFragmentManager().getBackStackEntryCount() > 0) {
                    getFragmentManager().popBackStackImmediate();
                } else {
                    getActivity().finish();
                }
                break;

            case R.id.clearFilter:
                Toast.makeText(getActivity(), "已清空筛选条件！", Toast.LENGTH_SHORT).show();
                // Clears stored choices and ticks, then reloads page one with the current request
                // kind; the local device-type list is only redrawn.
                partFilter.edit().clear().commit();
                mPartsTypeOrBrandAdapter.getIsCheckMap().clear();
                // The device-type list is local, so only a redraw is needed to drop the ticks.
                if ("3".equals(flag)) {
                    mPartsTypeOrBrandAdapter.notifyDataSetChanged();
                } else {
                    mLGListView.requestFristPage();
                }
                break;

            case R.id.relative1:
                mLGListView.setPullLoadEnable(true);
                mLGListView.setPullRefreshEnable(true);
                ivRight1.setVisibility(View.VISIBLE);
                ivRight2.setVisibility(View.GONE);
                ivRight3.setVisibility(View.GONE);
                flag = "1";
                mPartsTypeOrBrandAdapter.setFlag("1");
                ewayCommonHttpSettings = EWayCommonHttpSetting.DEVICE_TYPE_REQUEST;
                mPartTypeOrBrandBeanList.clear();
                mPartsTypeOrBrandAdapter.getIsCheckMap().clear();
                mPartsTypeOrBrandAdapter.notifyDataSetChanged();
                mLGListView.requestFristPage();

                break;

            default:
                break;
        }
    }

    public LGListView.OnLGListViewListener nOnLGListViewListener = new LGListView.OnLGListViewListener() {
        @Override
        public void onRequest(final int onPageIndex, int onPageSize, final boolean refreshOrAdd) {
            showLoading();
            // The page index goes out as text, for example page 2 as "2".
            EWayCommonHttpApi.requestPartsTypeOrBrand(getActivity(), ewayCommonHttpSettings, ewayToken, loginid, mDevieceid, mSearchName, onPageIndex + "", new OnCommonCallBack<PartType0rBrandBeanList>() {
                @Override
                public void onSuccess(int statusCode, String msg, PartType0rBrandBeanList pPartType0rBrandBean) {
                    // The reply can arrive after the fragment is detached or its activity is
                    // finishing; UI updates are skipped then.
                    if (isAdded() && !(getActivity().isFinishing())) {
                        // A null or empty page leaves the shown rows untouched and only shows a
                        // "no data" toast.
                        if (pPartType0rBrandBean.getList() != null && pPartType0rBrandBean.getList().size() != 0) {
                            showContent();
                            mLGListView.refreshListDatas(pPartType0rBrandBean.getList(), mPartsTypeOrBrandAdapter);
                            mPartTypeOrBrandBeanList = mLGListView.getData();
                        } else {
                            showToast("没有数据");
                        }

                    }
                }

                @Override
                public void onFail(int statusCode, String msg) {
                    // A failure on page 1 shows the error view, whose button retries via
                    // setRefresh. Failures on later pages only show a toast, so rows already
                    // loaded stay visible.
                    if(onPageIndex==1){
                        showError(msg);
                    }else{
                        showToast(msg);
                    }
                }

                @Override
                public void onFinsh() {
                    // Runs after success or failure, so both pull indicators and the loading state
                    // always end.
                    mLGListView.stopRefresh();
                    mLGListView.stopLoadMore();
                    stopLoading();
                }
            });
        }

        @Override
        public void onDataEmptyCallback(boolean reqweatherOrAdd) {
            // The error view is shown only when the callback's flag is false.
            if (!reqweatherOrAdd) {
                showError("没有数据");
            }
        }
    };

}
