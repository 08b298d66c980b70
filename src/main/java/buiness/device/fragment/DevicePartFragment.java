/*
 * Shows a pageable, pull-to-refresh list of device parts and lets the user search it, filter it,
 * open a part's detail screen or open an add-part screen. Each page request comes through the list
 * view's listener. It reads the filter values from the "PartFilter" preferences and the text in
 * the search box, URL-encodes them, and calls the parts API with the page number. Results go to
 * the list view through the adapter, and are mirrored in mDevicePartList so that item clicks can
 * find the bean. A search, clearing the box, the error button and a "StartRefresh" FreshEvent all
 * reload from the first page. When the arguments carry an orderKey, the fragment shows the report
 * button, forwards the order context to child screens, and closes its activity on a "finishPart"
 * broadcast.
 */
package buiness.device.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import buiness.device.activity.PartsFilterFragment;
import buiness.device.adapter.DevicePartAdapter;
import buiness.device.event.FreshEvent;
import buiness.device.model.DevicePartBean;
import buiness.device.model.DevicePartListBean;
import buiness.system.activity.CommonFragmentActivity;
import buiness.system.fragment.EWayProgressFragment;
import buiness.system.model.callback.OnCommonCallBack;

import com.ec.asynchttp.event.ManagedEventBus;
import com.ec.asynchttp.widget.Header;
import com.ec.asynchttp.widget.listview.LGListView;
import com.ec.util.LogCatUtil;
import com.calrelio.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import core.manager.UserManager;
import core.net.EWayCommonHttpApi;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class DevicePartFragment extends EWayProgressFragment implements View.OnClickListener {

    private Header header;
    private ImageView return_iv;
    private View mView;
    private LinearLayout headBar;
    public LGListView mLGListView;
    /**
     * Replaced by the list view's full data after each non-empty page, so item clicks index into
     * the rows on screen rather than into the latest page alone.
     */
    public List<DevicePartBean> mDevicePartList = new ArrayList<DevicePartBean>();
    private DisplayImageOptions mDisplayImageOptions;
    private TextView msg_tv;
    private String serchstr = "";
    private EditText edSearchBox;
    private ImageView ivSerch;
    /**
     * Stays null unless the arguments supply one, and that null check decides whether the report
     * button and the "finishPart" receiver are used.
     */
    private String orderKey = null;
    private Button btnReport;

    //配件添加筛选条件
    private TextView tvFilter;
    private SharedPreferences partFilter;
    private String partstypename = "";
    private String brand = "";
    private String typeid = "";

    /**
     * These values and mBelongcompanyid are only read from the arguments and passed unchanged to
     * the detail and add screens.
     */
    private int mFlag = 0;
    private int mTag = 0;
    private boolean mIsCheck = false;
    private String mBelongcompanyid;

    private String mDeviceid = "";

    private String devicetypecode;


    @Override
    protected int getContainerView() {
        return R.layout.eway_fragment_devicepartlist;
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        // Pairs with the unregister call in onDestroy; without this registration,
        // onEventMainThread would never receive a FreshEvent.
        ManagedEventBus.getInstance().register(this);
        btnReport = (Button) view.findViewById(R.id.btnReport);
        btnReport.setOnClickListener(this);
        headBar = (LinearLayout) view.findViewById(R.id.headBar);
        return_iv = (ImageView) view.findViewById(R.id.return_iv);
        msg_tv = (TextView) view.findViewById(R.id.msg_tv);
        tvFilter = (TextView) view.findViewById(R.id.tvFilter);
        msg_tv.setText("配件库");
        return_iv.setOnClickListener(this);
        tvFilter.setOnClickListener(this);
        tvFilter.setVisibility(View.VISIBLE);


        // One placeholder drawable covers loading, an empty URI and a failure, so a part with no
        // picture still shows an image.
        mDisplayImageOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.eway_accessories_img)
                .showImageForEmptyUri(R.drawable.eway_accessories_img)
                .showImageOnFail(R.drawable.eway_accessories_img)
                .cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
                .build();

        if (mDevicePartAdapter == null) {
            mDevicePartAdapter = new DevicePartAdapter(getActivity(),
                    mDisplayImageOptions);
        }
        if (getArguments() != null && getArguments().getString("orderKey") != null) {
            btnReport.setVisibility(View.VISIBLE);
            mIsCheck = getArguments().getBoolean("ischeck", false);
            mBelongcompanyid = getArguments().getString("mBelongcompanyid");
            devicetypecode = getArguments().getString("devicetypecode");
            LogCatUtil.ewayLog("拿到的devicetypecode:" + devicetypecode);
            orderKey = getArguments().getString("orderKey");
            mFlag = getArguments().getInt("jobFlag");
            mTag = getArguments().getInt("partsTag");
            // getString with a default returns "" when the key is missing, so the API receives an
            // empty device id rather than null.
            if(getArguments().getString("deviceID", "")!=null){
                mDeviceid = getArguments().getString("deviceID", "");
            }
            // The receiver is registered only in this branch, and onDestroy unregisters it under
            // the same non-null orderKey condition.
            IntentFilter filter=new IntentFilter();
            filter.addAction("finishPart");
            getActivity().registerReceiver(broadcastReceiver,filter);
        }

        edSearchBox = (EditText) view.findViewById(R.id.edSearchBox);
        ivSerch = (ImageView) view.findViewById(R.id.ivSerch);
        ivSerch.setOnClickListener(this);

        edSearchBox.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Either the keyboard's search action or a hardware Enter key starts a search;
                // returning false lets the editor keep its default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    requestFilterResult();
                }
                return false;
            }
        });


        //获取筛选数据
        partFilter = getActivity().getSharedPreferences("PartFilter", Context.MODE_PRIVATE);

        edSearchBox.addTextChangedListener(mTextWatcher);
        mLGListView = (LGListView) view.findViewById(R.id.lgListView);
        mLGListView.setPullLoadEnable(true);
        mLGListView.setPullRefreshEnable(true);
        mLGListView.setXListViewListener(mOnLGListViewListener);
        mLGListView.setOnItemClickListener(mOnItemClickListener);
        // Loading starts as soon as the views exist; the actual fetch happens in onRequest.
        mLGListView.requestFristPage();
        setRefresh();

    }

    private void setRefresh() {

        // The error view's button shows the progress indicator and retries from page 1.
        setErrorButtonClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showProgress();
                mLGListView.requestFristPage();
            }
        });
    }

    public DevicePartAdapter mDevicePartAdapter;

    public LGListView.OnLGListViewListener mOnLGListViewListener = new LGListView.OnLGListViewListener() {


        @Override
        public void onRequest(final int pageIndex, int pageSize, boolean isLoadMore) {


            // The filters are read again on every request, so a value saved to these preferences
            // applies to the next refresh or page.
            partstypename = partFilter.getString("Type", "");
            brand = partFilter.getString("Brand", "");
            typeid = partFilter.getString("Major", "");

            try {

                // Each value is URL-encoded as UTF-8, so a search for "a b" is sent as "a+b". The
                // box text is read again here, which overwrites whatever serchstr held before.
                partstypename = URLEncoder.encode(partstypename, "UTF-8");
                brand = URLEncoder.encode(brand, "UTF-8");
                typeid = URLEncoder.encode(typeid, "UTF-8");
                serchstr = URLEncoder.encode(edSearchBox.getText().toString().trim(), "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            String token = UserManager.getInstance().getUserToken();
            String loginid = UserManager.getInstance().getUserInfo().getLoginid();
            // The page number is sent as a string, so pageIndex 2 becomes "2". mBelongcompanyid is
            // null when no orderKey arguments were passed.
            EWayCommonHttpApi.requestDeviceParts(getActivity(), token, loginid
                    , typeid, mDeviceid, serchstr, partstypename, brand, pageIndex + "", mBelongcompanyid, new OnCommonCallBack<DevicePartListBean>() {
                        @Override
                        public void onSuccess(int statusCode, String msg, DevicePartListBean bean) {
                            // Callbacks can arrive after the fragment is detached or while its
                            // activity is finishing, and this guard keeps them from touching views
                            // then.
                            if (DevicePartFragment.this.isAdded() && !getActivity().isFinishing()) {
                                // A null or empty first page replaces the content with the
                                // 没有数据 error view; on later pages it ends loading more.
                                if (bean.getList() == null || bean.getList().size() == 0) {
                                    if (pageIndex == 1) {
                                        showError("没有数据");
                                    } else {
                                        mLGListView.setPullLoadEnable(false);
                                    }
                                } else {
                                    // A non-empty page brings back the content view, keeps
                                    // load-more enabled and copies the list view's data back for
                                    // click lookups.
                                    showContent();
                                    mLGListView.setPullLoadEnable(true);
                                    mLGListView.refreshListDatas(bean.getList(), mDevicePartAdapter);
                                    mDevicePartList = mLGListView.getData();
                                }
                            }
                        }

                        @Override
                        public void onFinsh() {
                            if (DevicePartFragment.this.isAdded() && !getActivity().isFinishing()) {
                                // Both stop calls run whether the request was a refresh or a
                                // load-more, so whichever spinner is showing gets cleared.
                                mLGListView.stopRefresh();
                                mLGListView.stopLoadMore();
                                stopLoading();
                            }
                        }

                        @Override
                        public void onFail(int statusCode, String msg) {
                            if (DevicePartFragment.this.isAdded() && !getActivity().isFinishing()) {
                                // A failure on page 1 replaces the screen with the error view; on
                                // later pages it only shows a toast, so the rows already loaded
                                // stay visible.
                                setErrorToast(msg, pageIndex);
                                stopLoading();
                            }
                        }
                    });

        }

        @Override
        public void onDataEmptyCallback(boolean isLoadMore) {
            stopLoading();
            // When more data was being loaded, the rows on screen stay; only a fresh load switches
            // to the 没有数据 view.
            if (!isLoadMore) {
                showError("没有数据");
            }
        }
    };
    public AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {

        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {
            Bundle mbundle = new Bundle();
            // Click positions run one ahead of the list indexes, so position 1 opens the bean at
            // index 0, and "location" receives 0.
            mbundle.putSerializable("DevicePartBean", mDevicePartList.get(position - 1));
            mbundle.putInt("location", position - 1);
            mbundle.putString("orderKey", orderKey);
            mbundle.putString("devicetypecode", devicetypecode);
            mbundle.putInt("jobFlag", mFlag);
            mbundle.putInt("partsTag", mTag);
            mbundle.putBoolean("ischeck", mIsCheck);
            mbundle.putString("mBelongcompanyid", mBelongcompanyid);
            CommonFragmentActivity.startCommonActivity(getActivity(), PartDetailFragment.class, false, mbundle);
        }
    };


    private void setErrorToast(String msg, int pageIndex) {
        if (pageIndex == 1) {
            showError(msg);
        } else {
            showToast(msg);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.return_iv:
                // Back pops the fragment back stack when it has entries; otherwise it closes the
                // host activity.
                if (getFragmentManager().getBackStackEntryCount() > 0) {
                    getFragmentManager().popBackStackImmediate();
                } else {
                    getActivity().finish();
                }
                break;
            case R.id.ivSerch:
                requestFilterResult();
                break;
            case R.id.tvFilter:

                try {
                    // The filter screen receives the current search text, already URL-encoded,
                    // under "SearchName".
                    serchstr = URLEncoder.encode(edSearchBox.getText().toString().trim(), "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

                Bundle mbundle = new Bundle();
                mbundle.putString("SearchName", serchstr);
                CommonFragmentActivity.startCommonActivity(getActivity(), PartsFilterFragment.class, true, mbundle);
                break;
            case R.id.btnReport:
                // The add screen gets the order context but not mBelongcompanyid or the device id.
                Bundle mbundle2 = new Bundle();
                mbundle2.putString("orderKey", orderKey);
                mbundle2.putInt("jobFlag", mFlag);
                mbundle2.putInt("partsTag", mTag);
                mbundle2.putBoolean("ischeck", mIsCheck);
                mbundle2.putString("devicetypecode", devicetypecode);
                CommonFragmentActivity.startCommonActivity(getActivity(), AddDevicePartFragment.class, true, mbundle2);
            default:
                break;
        }
    }

    /**
     * Shared by the search icon and the keyboard search action: it encodes the box text, then
     * reloads from page 1.
     */
    private void requestFilterResult() {
        try {
            serchstr = URLEncoder.encode(edSearchBox.getText().toString().trim(), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        mLGListView.requestFristPage();
    }

    private TextWatcher mTextWatcher = new TextWatcher() {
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
            // Only an emptied box triggers a reload; typing alone does not, so a search still
            // needs an explicit action.
            if ("".equals(s.toString())) {
                serchstr = "";
                mLGListView.requestFristPage();
            }
        }
    };

    /**
     * The event bus calls this on the main thread for each posted FreshEvent; only the message
     * "StartRefresh" reloads page 1.
     */
    public void onEventMainThread(FreshEvent event) {
        if ("StartRefresh".equals(event.getMsg())) {
            mLGListView.requestFristPage();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        ManagedEventBus.getInstance().unregister(this);
        if (orderKey != null && getActivity() != null) {
            getActivity().unregisterReceiver(broadcastReceiver);
        }
    }

    private BroadcastReceiver broadcastReceiver=new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Any broadcast with the "finishPart" action closes the hosting activity, together
            // with this list.
            getActivity().finish();
        }
    };


}
