/*
 * Shows the device entries of one locally stored check job in a list, read from the ObjectBox
 * store and narrowed by device type and a search text. onAttach reads the arguments that pick the
 * job (checkid) and the device type. onCreateView builds the views once, and lazyLoadData runs the
 * first load only when the page is both created and visible. loadData refills mList, which the
 * adapter shares, and runs again after search actions, after the search box is cleared, after a
 * scanned code and after matching BoxRefreshNumEvent posts. checkCheckdetailids counts finished
 * content items from a JSON list of ids.
 */
package buiness.check.boxcheck.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import buiness.check.boxcheck.adapter.BoxCheckJobListFragmentAdapter;
import buiness.check.boxcheck.bean.BoxCheckJobBean;
import buiness.check.boxcheck.bean.BoxCheckJobBean_;
import buiness.check.boxcheck.bean.BoxCheckServerJobBean;
import buiness.check.boxcheck.bean.BoxContentBean;
import buiness.check.boxcheck.bean.BoxContentBean_;
import buiness.check.boxcheck.bean.BoxOpjsonBean;
import buiness.check.boxcheck.bean.BoxOpjsonBean_;
import buiness.check.boxcheck.bean.BoxRefreshNumEvent;
import buiness.repair.activity.SweepActivity;

import com.alibaba.fastjson.JSON;
import com.ec.asynchttp.event.ManagedEventBus;
import com.ec.util.LogCatUtil;
import com.calrelio.R;

import core.sys.MyApplication;

import io.objectbox.Box;
import io.objectbox.BoxStore;

import java.util.ArrayList;
import java.util.List;

public class BoxCheckJobListFragment extends Fragment implements View.OnClickListener {
    private Context mContext;
    private View mRootView;
    public BoxCheckJobListFragmentAdapter mCheckJobAdapter;
    public ListView mListView;
    /**
     * Matched against BoxCheckJobBean.checkid in loadData; only the first matching job is used.
     */
    private String checkid = "";//和本地的ChcekJobBean的id映射
    /**
     * The value "all" means no type filter: every entry of the job is listed and the refresh event
     * matches any type.
     */
    private String devicetypeid = "";//设备类型id
    private String devicetypename = "";//设备类型名字
    private String tasktype = null;
    private EditText mEtSearch;
    private ImageView mImgSerch;
    /**
     * Current filter text; empty means no filtering, and it is set by the search actions, the QR
     * result and the TextWatcher.
     */
    private String searchname = "";
    /**
     * Set by the first loadData call from any path, so lazyLoadData skips later automatic loads.
     */
    private boolean mIsInited;
    private boolean mIsPrepared;//是否初始化完成
    /**
     * The same instance is handed to the adapter, so loadData must clear and refill it in place
     * rather than assign a new list.
     */
    private List<BoxOpjsonBean> mList = new ArrayList<>();
    /**
     * Read from the arguments and passed only to the adapter; the refresh event checks its own
     * flag, not this one.
     */
    private int mFlag;
    private InputMethodManager mInputMethodManager;
    private Bundle mBundle = null;
    private BoxStore mAppBoxStore;
    private ImageView ivSerchCode;

    /**
     * Runs before onCreateView, so the arguments and the input manager are ready when the views
     * are built; missing keys fall back to empty strings, 0 or null.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        mInputMethodManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        mBundle = getArguments();
        if (mBundle != null) {
            mFlag = mBundle.getInt("mFlag", 0);
            checkid = mBundle.getString("checkid", "");
            devicetypeid = mBundle.getString("devicetypeid", "");
            devicetypename = mBundle.getString("devicetypename", "");
            tasktype = mBundle.getString("ewaytasktype", null);
        }
        MyApplication application = ((MyApplication) ((Activity) mContext).getApplication());
        mAppBoxStore = MyApplication.mAppBoxStore;
    }

    /**
     * Reuses mRootView when the view is recreated, so the adapter, listeners and event-bus
     * registration are set up only once per instance; the matching unregister is in onDestroy, not
     * in onDestroyView.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Log.e("EWayHttp", "-------onCreateView------------" + toString());
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.eway_boxcheck_joblist_fragment, container, false);
            mCheckJobAdapter = new BoxCheckJobListFragmentAdapter(getActivity(), mFlag, tasktype, checkid, mList);
            ivSerchCode = (ImageView) mRootView.findViewById(R.id.ivSerchCode);
            ivSerchCode.setOnClickListener(this);
            mImgSerch = (ImageView) mRootView.findViewById(R.id.ivSerch);
            mEtSearch = (EditText) mRootView.findViewById(R.id.etSearch);
            mListView = (ListView) mRootView.findViewById(R.id.listview);
            mListView.setAdapter(mCheckJobAdapter);
            mImgSerch.setOnClickListener(this);
            mEtSearch.setOnClickListener(this);
            mEtSearch.addTextChangedListener(mTextWatcher);
            mEtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    // Handles the keyboard search action or Enter; event is null for some IME
                    // actions, hence the null check.
                    if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                        searchname = mEtSearch.getText().toString().trim();
                        loadData();
                        // Making the field unfocusable stops it from taking focus again; the
                        // etSearch click handler turns focus back on.
                        mEtSearch.setFocusable(false);
                        if (mInputMethodManager.isActive()) {
                            mInputMethodManager.hideSoftInputFromWindow(mEtSearch.getWindowToken(), 0);
                        }
                    }
                    // Returning false leaves the editor's default handling in place after the
                    // search.
                    return false;
                }
            });

            ManagedEventBus.getInstance().register(this);
        }
        // Marks the views ready every time so a visibility hint that came before view creation can
        // still trigger the first load here.
        mIsPrepared = true;
        lazyLoadData();
        return mRootView;
    }

    //只有第一次到当前界面才加载一次数据
    public void lazyLoadData() {
        // Needs all three: visible, views built, and no load yet; either this call or
        // setUserVisibleHint, whichever comes last, performs the single lazy load.
        if (getUserVisibleHint() && mIsPrepared && !mIsInited) {
            Log.e("EWayHttp", "-------lazyLoadData------------" + "loadData------------加载数据" + toString());
            loadData();
        } else {
            Log.e("EWayHttp", "-------lazyLoadData------------" + "加载过不加载数据" + toString());
        }

    }

    /**
     * Used only as a tag in the log lines so each page can be told apart by its device type name.
     */
    @Override
    public String toString() {
        return "----devicetypename:" + devicetypename;
    }

    //刷新页面
    public void onEventMainThread(BoxRefreshNumEvent event) {
        Log.e("EWayHttp", "-------BoxRefreshNumEvent----------" + toString());
        // Only events whose flag is 2 are handled; a null event is ignored.
        if (event == null || (event != null && 2 != event.getmFlag())) {
            return;
        }
        Log.e("EWayHttp", "-------BoxRefreshNumEvent------event!=null----" + toString());
        String tempdevicetypeid = event.getDevicetypeid();
        // Example: this page has type "t1" and an event arrives for "t1" → reload; a page with
        // "all" reloads for any type.
        boolean isneedfresh = devicetypeid.equals(tempdevicetypeid) || "all".equals(devicetypeid);
        if (isneedfresh) {
            loadData();
        }


    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        ManagedEventBus.getInstance().unregister(this);
    }

    //加载数据，按搜索内容过滤后更新UI
    private void loadData() {
        // Set first so that even the early return on missing data counts as the first load.
        mIsInited = true;

        Box<BoxCheckJobBean> boxCheckJobdb = mAppBoxStore.boxFor(BoxCheckJobBean.class);
        // An empty result means the job row for checkid is missing locally; only a toast is shown
        // and mList keeps its old contents.
        List<BoxCheckJobBean> templist1 = boxCheckJobdb.query().equal(BoxCheckJobBean_.checkid, checkid).build().find();

        //判断大数据库为空 错误数据
        if (templist1 == null || templist1.size() == 0) {
            Toast.makeText(getActivity(), "数据错误", Toast.LENGTH_SHORT).show();
            return;
        } else {
            BoxCheckJobBean temcheckjobean = templist1.get(0);
            //根据id查询boxOpjsondb
            Box<BoxOpjsonBean> boxOpjsondb = mAppBoxStore.boxFor(BoxOpjsonBean.class);
            // templist2 holds every entry of the job and templist3 only those whose devicetypeid
            // matches; both are queried, but only one is used, depending on "all".
            List<BoxOpjsonBean> templist2 = boxOpjsondb.query().equal(BoxOpjsonBean_.boxCheckJobBeanId, temcheckjobean.id).build().find();
            List<BoxOpjsonBean> templist3 = boxOpjsondb.query().equal(BoxOpjsonBean_.boxCheckJobBeanId, temcheckjobean.id).equal(BoxOpjsonBean_.devicetypeid, devicetypeid).build().find();
            // Cleared before filtering so the empty-result branches below leave the adapter
            // showing an empty list.
            mList.clear();
            String strcompare;
            if ("all".equals(devicetypeid)) {
                //当点击全部的时候
                //templist2 为全部
                if (!TextUtils.isEmpty(searchname)) {
                    for (int i = 0; i < templist2.size(); i++) {
                        String devicename = templist2.get(i).devicename;
                        String devicemodel = templist2.get(i).devicemodel;
                        String producecode = templist2.get(i).producecode;
                        String idencode = templist2.get(i).idencode;
                        String devicelabel = templist2.get(i).devicelabel;
                        String devicecode = templist2.get(i).devicecode;
                        String devicetypename = templist2.get(i).devicetypename;
                        // Search is a case-sensitive substring match over the joined fields, here
                        // including the type name; a null field adds the text "null" to the joined
                        // string.
                        strcompare = devicename + devicemodel + producecode + idencode + devicelabel + devicecode + devicetypename + "";
                        LogCatUtil.ewayLog(strcompare);
                        if (!strcompare.contains(searchname)) {
                            // After removing at index i, i-- keeps the next element, which shifted
                            // into slot i, from being skipped.
                            templist2.remove(i);
                            i--;
                        }
                    }
                }

                // On no match: the empty list is shown, a toast appears, and the search box is
                // cleared. Example: searching "X9" finds nothing → the text is cleared →
                // afterTextChanged reloads with no filter.
                if (templist2 != null && templist2.size() == 0) {
                    mCheckJobAdapter.notifyDataSetChanged();
                    Toast.makeText(getActivity(), "没有数据", Toast.LENGTH_SHORT).show();
                    //清空搜索框会通过TextWatcher再次加载，已为空时不再触发以免反复加载
                    if (mEtSearch.getText().length() != 0) {
                        mEtSearch.setText("");
                    }
                    return;
                } else {
                    mList.addAll(templist2);
                }
            } else {
                //当点击设备列表的时候
                //templist3 为设备类型对应的数据
                if (!TextUtils.isEmpty(searchname)) {
                    for (int i = 0; i < templist3.size(); i++) {
                        String devicename = templist3.get(i).devicename;
                        String devicemodel = templist3.get(i).devicemodel;
                        String producecode = templist3.get(i).producecode;
                        String idencode = templist3.get(i).idencode;
                        String devicelabel = templist3.get(i).devicelabel;
                        String devicecode = templist3.get(i).devicecode;
                        // Same match as above, but without the type name, because every entry here
                        // already has the selected type.
                        strcompare = devicename + devicemodel + producecode + idencode + devicelabel + devicecode + "";
                        LogCatUtil.ewayLog(strcompare);
                        if (!strcompare.contains(searchname)) {
                            templist3.remove(i);
                            i--;
                        }
                    }
                }

                if (templist3 != null && templist3.size() == 0) {
                    LogCatUtil.ewayLog("-------0--------" + toString());
                    mCheckJobAdapter.notifyDataSetChanged();
                    Toast.makeText(getActivity(), "没有数据", Toast.LENGTH_SHORT).show();
                    //清空搜索框会通过TextWatcher再次加载，已为空时不再触发以免反复加载
                    if (mEtSearch.getText().length() != 0) {
                        mEtSearch.setText("");
                    }
                    return;
                } else {
                    LogCatUtil.ewayLog("-------1--------" + toString());
                    mList.addAll(templist3);
                }
            }

            LogCatUtil.ewayLog("-------2--------" + toString());
            // The adapter is notified only after a non-empty list has been copied into mList.
            if (mRootView != null) {
                mCheckJobAdapter.notifyDataSetChanged();
            }
        }

    }

    //统计contentdetailids对应内容中已经检查完成的项数
    private int checkCheckdetailids(String contentdetailids) {
        LogCatUtil.ewayLog("传入的contentdetailids=========" + contentdetailids + "");
        int count = 0;//定义返回值
        //匹配到的检查内容列表
        List<BoxContentBean> tempBoxContentBeanList = new ArrayList<>();
        if (!TextUtils.isEmpty(contentdetailids)) {
            String checkdetailid;
            List<String> ids = JSON.parseArray(contentdetailids, String.class);
            if (ids != null && ids.size() != 0) {
                for (int j = 0; j < ids.size(); j++) {
                    checkdetailid = ids.get(j);
                    //查询关联
                    Box<BoxContentBean> boxContentDb = mAppBoxStore.boxFor(BoxContentBean.class);
                    // Rows are collected for every id, so an id that matches several rows adds all
                    // of them to the count base.
                    List<BoxContentBean> tempBoxContentBeanList1 = boxContentDb.query().equal(BoxContentBean_.checkdetailid, checkdetailid).build().find();
                    tempBoxContentBeanList.addAll(tempBoxContentBeanList1);
                }
                LogCatUtil.ewayLog("------tempBoxContentBeanList个数-----" + tempBoxContentBeanList.size());
                for (int j = 0; j < tempBoxContentBeanList.size(); j++) {
                    String checkresult = tempBoxContentBeanList.get(j).checkresult;
                    //是否需要拍照判断
                    boolean isneedtake = false;
                    String isneedphote = tempBoxContentBeanList.get(j).takephoto;
                    // takephoto "0", or any value other than "1", leaves isneedtake false, so no
                    // photo is required.
                    if ("0".equals(isneedphote)) {
                        isneedtake = false;
                    } else if ("1".equals(isneedphote)) {
                        if (tempBoxContentBeanList.get(j).photo == null || tempBoxContentBeanList.get(j).photo.length() == 0) {
                            isneedtake = true;
                        } else {

                            String tempjson = tempBoxContentBeanList.get(j).photo;
                            List<BoxCheckServerJobBean.OpjsonBean.PartsBean.PositionBean.ProjectBean.ContentBean.PhotoBean> mtempphotolist =
                                    JSON.parseArray(tempjson, BoxCheckServerJobBean.OpjsonBean.PartsBean.PositionBean.ProjectBean.ContentBean.PhotoBean.class);

                            if (mtempphotolist == null || mtempphotolist.size() == 0) {
                                isneedtake = true;
                            } else {
                                // Only the first photo entry is checked: it counts as taken if
                                // either its local path or its server file is non-empty.
                                String photoUri = mtempphotolist.get(0).getLocalpath();
                                // Empty strings are turned into null so a single null test covers
                                // both the unset and the blank case.
                                photoUri = (photoUri == null || "".equals(photoUri)) ? null : photoUri;
                                String photoUrl = mtempphotolist.get(0).getPhotofile();
                                photoUrl = (photoUrl == null || "".equals(photoUrl)) ? null : photoUrl;
                                if (photoUri == null && photoUrl == null) {
                                    isneedtake = true;
                                }
                            }
                        }
                    }
                    //风险判断是否选择风险等级判断
                    boolean noneedchoserisk = true;
                    // An item whose riskassesstype is "1" and whose riskresult is still 手动选择 is
                    // treated as unfinished.
                    if ("1".equals(tempBoxContentBeanList.get(j).riskassesstype)) {
                        if ("手动选择".equals(tempBoxContentBeanList.get(j).riskresult)) {
                            noneedchoserisk = false;
                        }
                    }

                    // Example: checkresult "ok", takephoto "1", first photo with an empty local
                    // path but a server file set, riskassesstype "0" → counted; the same item with
                    // both photo paths empty → not counted.
                    if (checkresult != null && !"".equals(checkresult) && isneedtake == false && noneedchoserisk == true) {
                        count = count + 1;//检查过的任务项
                    }
                }
            }
        }

        return count;
    }

    /**
     * Covers the pager case where the page becomes visible after its view exists; the call is
     * ignored until onCreateView has set mIsPrepared.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            Log.e("EWayHttp", "-------走setUserVisibleHint------------" + "界面可见" + toString());
            lazyLoadData();
        }
    }


    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Only an empty text reloads; typing does not filter, and filtering waits for the
            // search button, Enter or a scan.
            if ("".equals(s.toString())) {
                searchname = "";
                LogCatUtil.ewayLog("-------clear--------" + BoxCheckJobListFragment.this.toString());
                loadData();
            }
        }
    };


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.etSearch:
                // Re-enables the focus that the search actions turned off, then forces the
                // keyboard open.
                mEtSearch.setFocusable(true);
                mEtSearch.setFocusableInTouchMode(true);
                mEtSearch.requestFocus();
                mEtSearch.findFocus();
                mInputMethodManager.showSoftInput(mEtSearch, InputMethodManager.SHOW_FORCED);
                break;
            case R.id.ivSerch:
                // The trimmed text becomes the filter; trimming to empty shows the full list.
                searchname = mEtSearch.getText().toString().trim();
                mEtSearch.setFocusable(false);
                if (mInputMethodManager.isActive()) {
                    mInputMethodManager.hideSoftInputFromWindow(mEtSearch.getWindowToken(), 0);
                }
                loadData();
                break;
            case R.id.ivSerchCode:
                Intent intent = new Intent(getActivity(), SweepActivity.class);
                // Opens the scanner with request code 1200; the result is handled by its result
                // code in onActivityResult.
                intent.putExtra("qrcode", 1200);
                startActivityForResult(intent, 1200);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only result code 1201 is handled; a null intent with that code is reported as a
        // cancelled scan.
        switch (resultCode) {
            case 1201:
                if (data != null) {
                    LogCatUtil.ewayLog("扫描返回----------" + data.getStringExtra("qrcodeData"));
                    setQrcode(data.getStringExtra("qrcodeData"));
                } else {
                    Toast.makeText(getActivity(), "取消扫描", Toast.LENGTH_LONG).show();
                }
                break;

        }
    }

    /**
     * Turns a scanned code into search text and reloads. Setting the non-empty text does not
     * reload a second time, because afterTextChanged reloads only on empty text.
     */
    private void setQrcode(String data) {
        if (data == null || data.equals("")) {
            return;
        }
        // split drops trailing empty parts, so "a_b_c_d_" yields 4 parts and searches for "a",
        // while "a_b_c_d_e" yields 5 and searches for "e".
        String[] str = data.split("_");
        if (str.length == 5) {
            //五段格式取最后一段作为搜索内容
            searchname = str[4];
            mEtSearch.setText(searchname);
            loadData();
        } else if (str.length == 4) {
            //四段格式取第一段作为搜索内容
            searchname = str[0];
            mEtSearch.setText(searchname);
            loadData();
        } else {
            Toast.makeText(getActivity(), "读取二维码失败", Toast.LENGTH_LONG).show();

        }
    }

}
