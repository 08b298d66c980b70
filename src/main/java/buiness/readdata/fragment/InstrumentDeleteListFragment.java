/*
 * Shows the rows returned by the meter delete-list request in a ListView, with a search box and a
 * right-side sliding filter menu. Every reload goes through requestGetListData, which sends the
 * company id list, the filter conditions and the trimmed search text. On success it either
 * replaces the adapter's backing list or shows the no-data panel. Reloads come from the search
 * icon, the send or Enter key, clearing the box, tapping the no-data panel and two event-bus
 * events. The fragment registers on the managed event bus in initViews and unregisters in
 * onDestroy.
 */
package buiness.readdata.fragment;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import buiness.device.event.SearchStrEvent;
import buiness.readdata.adapter.InstrumentListAdapter;
import buiness.readdata.bean.AnSuccessOfMeterChangeBean;
import buiness.readdata.bean.InstrmentListUpDataBean;
import buiness.readdata.bean.InstrumentChosedClassDeleteDataEvent;
import buiness.readdata.bean.InstrumentListDataBean;
import buiness.readdata.net.ReadDataNetService;
import buiness.system.fragment.EWayBaseFragment;
import buiness.system.ui.MyFooter;
import buiness.system.ui.MyHeader;

import com.andview.refreshview.XRefreshView;
import com.ec.asynchttp.event.ManagedEventBus;
import com.ec.util.LogCatUtil;
import com.ec.view.slidingmenu.SlidingMenu;
import com.calrelio.R;

import core.manager.UserManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class InstrumentDeleteListFragment extends EWayBaseFragment implements View.OnClickListener {

    private String ewayToken;
    private String loginid;
    private LinearLayout llNoData;
    private LinearLayout llContent;

    private LinearLayout llsearchEdit;
    private EditText edSearchBox;
    private ListView lv;
    /**
     * This is the adapter's backing list. It is changed in place and followed by
     * notifyDataSetChanged, so the adapter and this field must keep sharing the same instance.
     */
    List<InstrumentListDataBean.OpjsonBean.RowsBean> mList = new ArrayList<>();
    private InstrumentListAdapter mInstrumentListAdapter;
    /**
     * Holds the filter conditions from the latest menu event, and every request sends them.
     */
    private List<String> mConditions = new ArrayList<>();
    private LinearLayout llcount;
    private ImageView mIvSerch;
    private XRefreshView refreshView;
    private SlidingMenu mMenu;
    /**
     * Holds only the inherited mBasecompanyid, which initUpRequestData adds once.
     */
    private List<String> mCompanyIds = new ArrayList<>();
    private String flag = "3";

    /**
     * Reset to -1 before each request and sent as the page index. Nothing in this file sets
     * another value, so every request asks for the same page.
     */
    private int mPageIndex = -1;
    private LinearLayout llbootom;


    @Override
    protected int getContainerView() {
        return R.layout.instrument_delete_list_fragment;
    }

    @Override
    protected void initViews(View rootView) {

        // The order matters: views must be found before the menu, adapter and listeners use them,
        // and the request values must be set before the first requestGetListData call at the end.
        findViewbyID(rootView);
        initMenu();
        initUpRequestData();
        // Registration lets the two onEventMainThread methods receive events; onDestroy undoes it.
        ManagedEventBus.getInstance().register(this);
        refreshView.setCustomHeaderView(new MyHeader(getActivity()));
        refreshView.setCustomFooterView(new MyFooter(getActivity()));
        mInstrumentListAdapter = new InstrumentListAdapter(getActivity(), mList, flag);
        lv.setAdapter(mInstrumentListAdapter);
        edSearchBox.addTextChangedListener(mTextWatcher);
        edSearchBox.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(
                    TextView v, int actionId, KeyEvent event) {

                // Either the IME send action or a hardware Enter key runs the search. The Enter
                // check applies only when a KeyEvent is supplied.
                if (actionId == EditorInfo.IME_ACTION_SEND
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    requestGetListData();
                }
                // Returning false lets the system also apply its default handling of the action.
                return false;
            }
        });
        // Pull-to-refresh and load-more are both off and no listener is set, so the refresh view
        // only hosts the list.
        refreshView.setPullRefreshEnable(false);
        refreshView.setPullLoadEnable(false);
        refreshView.restoreLastRefreshTime(0);
        refreshView.setMoveHeadWhenDisablePullRefresh(true);
        refreshView.setAutoRefresh(false);
        refreshView.setMoveForHorizontal(true);
        refreshView.setXRefreshViewListener(null);
        requestGetListData();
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

            // Only clearing the box reloads; other text waits for the search icon or the send key.
            if ("".equals(s.toString())) {
                requestGetListData();
            }
        }
    };

    /**
     * 筛选后的结果
     *
     * @param event
     */
    public void onEventMainThread(InstrumentChosedClassDeleteDataEvent event) {
        if (event != null) {
            mMenu.toggle();

            // Conditions are replaced, not merged. Each element of the event's set is turned into
            // a string with toString, in the set's iteration order.
            mConditions.clear();
            Iterator iterator = event.getSet().iterator();
            while (iterator.hasNext()) {
                mConditions.add(iterator.next().toString());
            }
            requestGetListData();

        }
    }

    /**
     * 表具更换成功后
     *
     * @param event
     */
    public void onEventMainThread(AnSuccessOfMeterChangeBean event) {
        if (event != null) {
            requestGetListData();
        }
    }

    private void initMenu() {

        // This is the filter fragment shown inside the sliding menu.
        InstrumentFilterDeleteFragment temp = new InstrumentFilterDeleteFragment();

        mMenu = new SlidingMenu(getActivity());

        mMenu.setOffsetFadeDegree(0.3f);
        //设置滑出方向
        mMenu.setMode(SlidingMenu.RIGHT);
        //设置手势模式
        mMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);
        //设置阴影的宽度
        mMenu.setShadowWidthRes(R.dimen.shadow_width);
        //设置阴影的Drawable
        mMenu.setShadowDrawable(R.drawable.shadow);
        //设置菜单的偏移宽度
        mMenu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
        //淡入动画
        mMenu.setFadeEnabled(true);
        //淡入程度
        mMenu.setFadeDegree(0.35f);
        //绑定菜单
        mMenu.attachToActivity(getActivity(), SlidingMenu.SLIDING_CONTENT);

        // setMenu inflates the menu layout, which must contain R.id.menu_frame for the replace
        // below to find its container.
        mMenu.setMenu(R.layout.sliding_menu_menu);

        // The activity's fragment manager is used because the menu is attached to the activity,
        // not to this fragment's views.
        getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.menu_frame, temp).commit();

    }

    void findViewbyID(View rootView) {
        lv = (ListView) rootView.findViewById(R.id.lv);
        llsearchEdit = (LinearLayout) rootView.findViewById(R.id.llsearchEdit);
        llbootom = (LinearLayout) rootView.findViewById(R.id.llbootom);
        edSearchBox = (EditText) rootView.findViewById(R.id.edSearchBox);
        llNoData = (LinearLayout) rootView.findViewById(R.id.llNoData);
        llContent = (LinearLayout) rootView.findViewById(R.id.llContent);
        mIvSerch = (ImageView) rootView.findViewById(R.id.ivSerchEdit);
        refreshView = (XRefreshView) rootView.findViewById(R.id.custom_view);
        llcount = (LinearLayout) rootView.findViewById(R.id.llcount);
        llcount.setOnClickListener(this);
        mIvSerch.setOnClickListener(this);
        llNoData.setOnClickListener(this);
    }

    void initUpRequestData() {
        ewayToken = UserManager.getInstance().getUserToken();
        loginid = UserManager.getInstance().getUserInfo().getLoginid();
        // mBasecompanyid comes from the base fragment and becomes the only company id sent.
        mCompanyIds.add(mBasecompanyid);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.ivSerchEdit:
                requestGetListData();
                break;
            case R.id.llcount:
                mMenu.showMenu();
                break;
            case R.id.llNoData:
                // Tapping the no-data panel empties the visible list and then retries the request.
                mList.clear();
                mInstrumentListAdapter.notifyDataSetChanged();
                requestGetListData();
                break;
        }
    }

    @Override
    public String getHeaderTitle() {
        return "删除清单";
    }

    @Override
    public void onDestroy() {
        ManagedEventBus.getInstance().unregister(this);
        super.onDestroy();
    }

    void requestGetListData() {
        InstrmentListUpDataBean mtempuprequest = new InstrmentListUpDataBean();
        mtempuprequest.setCompanyId(mCompanyIds);
        mtempuprequest.setCondition(mConditions);
        // The search text is read fresh from the box and trimmed on each request, so event-driven
        // reloads also keep the current search.
        mtempuprequest.setSearchValue(edSearchBox.getText().toString().trim());
        mtempuprequest.setStatus("");
        // Every request sends an empty status and a range of "0".
        mtempuprequest.setRange("0");
        showLoading();
        mPageIndex = -1;
        Call<InstrumentListDataBean> call = ReadDataNetService.getRequestGetMeterDeleteListAPI()
                .getData(ewayToken, loginid, mPageIndex, mtempuprequest, mBasecompanyid, mBaseversionname);
        call.enqueue(new retrofit2.Callback<InstrumentListDataBean>() {
            @Override
            public void onResponse(Call<InstrumentListDataBean> call, Response<InstrumentListDataBean> response) {
                stopLoading();
                InstrumentListDataBean bean = response.body();
                // Success needs a body, an opjson and optag set to true. A body without those
                // shows its opmsg instead, and a null body only stops the loading indicator.
                if (bean != null && bean.getOpjson() != null && bean.isOptag()) {
                    LogCatUtil.ewayLog(bean.toString());
                    // With zero total rows the no-data panel replaces the content, and mList keeps
                    // its old rows while hidden.
                    if (bean.getOpjson().getTotalRows() == 0) {
                        llNoData.setVisibility(View.VISIBLE);
                        llContent.setVisibility(View.GONE);
                    } else {
                        llNoData.setVisibility(View.GONE);
                        llContent.setVisibility(View.VISIBLE);
                        mList.clear();
                        mList.addAll(bean.getOpjson().getRows());
                        mInstrumentListAdapter.notifyDataSetChanged();
                    }
                } else if (bean != null) {
                    showToast(bean.getOpmsg());
                    // This exact server message also posts a SearchStrEvent carrying "stopToLogin"
                    // on the managed event bus.
                    if ("账号异常，请重新登录".equalsIgnoreCase(bean.getOpmsg())) {
                        ManagedEventBus.getInstance().post(new SearchStrEvent("stopToLogin"));
                    }
                }
            }

            @Override
            public void onFailure(Call<InstrumentListDataBean> call, Throwable t) {
                stopLoading();
                // Loading is stopped first, then any failure shows a connection toast.
                if (t != null) {
                    showToast("连接失败，请检查网络后重试！");
                }
            }
        });
    }
}
