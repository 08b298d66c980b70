/*
 * Shows a list of meters fetched from the server and lets the user search and filter it on the
 * device. requestGetListData posts the selected company ids, filter conditions, status and range,
 * fills mList (the list the adapter displays) and saves the rows as JSON in shared preferences.
 * The storage key is status + base URL + loginid + base company id + mCompanyIds.toString(), and
 * four places build it the same way, so they must stay identical. Search, filter-menu choices and
 * QR scans read that cached JSON instead of the network. Event-bus events for a company change or
 * a successful meter change reset the filters and reload; company managers also get add and delete
 * entries.
 */
package buiness.readdata.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import buiness.device.event.SearchStrEvent;
import buiness.readdata.adapter.InstrumentListAdapter;
import buiness.readdata.bean.AnSuccessOfMeterChangeBean;
import buiness.readdata.bean.EnergyTypeBean;
import buiness.readdata.bean.InstrmentListUpDataBean;
import buiness.readdata.bean.InstrumentChosedClassDataEvent;
import buiness.readdata.bean.InstrumentChosedCompanyEvent;
import buiness.readdata.bean.InstrumentListDataBean;
import buiness.readdata.bean.InstrumentResetFilterDataEvent;
import buiness.readdata.net.ReadDataNetService;
import buiness.repair.activity.SweepActivity;
import buiness.system.activity.CommonFragmentActivity;
import buiness.system.fragment.EWayBaseFragment;
import buiness.system.ui.MyFooter;
import buiness.system.ui.MyHeader;

import com.alibaba.fastjson.JSON;
import com.andview.refreshview.XRefreshView;
import com.ec.asynchttp.event.ManagedEventBus;
import com.ec.util.LogCatUtil;
import com.ec.view.slidingmenu.SlidingMenu;
import com.calrelio.R;

import common.util.AllCommonSpUtil;

import core.manager.UserManager;
import core.net.EWayCommonHttpSetting;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 仪表明细
 */
public class InstrumentListDetailFragment extends EWayBaseFragment implements View.OnClickListener {

	private LinearLayout llsearchEdit, llchoseunit, llcount;
	private FrameLayout frlayoutAdd;
	private LinearLayout llbootom;
	/**
	 * 设置搜索框
	 */
	private ImageView mIvSerch;
	private EditText edSearchBox;
	/**
	 * 扫码
	 */
	private ImageView ivSerchCode;
	/**
	 * nodata
	 */
	private LinearLayout llNoData;
	/**
	 * 内容部分
	 */
	private LinearLayout llContent;

	private ListView lv;
	private InstrumentListAdapter mInstrumentListAdapter;
	/**
	 * Shared with the adapter, which gets this same instance at construction, so it is always
	 * changed in place (clear/addAll) and then notifyDataSetChanged is called rather than being
	 * reassigned.
	 */
	List<InstrumentListDataBean.OpjsonBean.RowsBean> mList = new ArrayList<InstrumentListDataBean.OpjsonBean.RowsBean>();
	/**
	 * Filled asynchronously by requestGetMeterType and passed as JSON to the add screen; if the
	 * add button is tapped before the response arrives, an empty list is sent.
	 */
	private List<EnergyTypeBean.OpjsonBean> mEnergyTypeList = new ArrayList<EnergyTypeBean.OpjsonBean>();
	private TextView tvToolBarRight;
	private SlidingMenu mMenu;
	private ImageView ivUpload;
	private XRefreshView refreshView;
	private View viewtakepos;
	private String ewayToken, loginid;

	private String iscompanymanager;

	/**
	 * Filter keys chosen in the sliding filter menu. They are joined with commas for local
	 * filtering and also sent as-is to the server in requestGetListData.
	 */
	private List<String> mConditions = new ArrayList<String>();

	/**
	 * Companies whose meters are requested; starts as the base company. Its toString() is part of
	 * the cache key, so each company selection has its own cached list.
	 */
	private List<String> mCompanyIds = new ArrayList<String>();

	@Override
	protected int getContainerView() {
		return R.layout.instrument_detail_list_fragment;
	}

	/**
	 *  默认：正常仪表 0，停用仪表 1
	 */
	private String range = "0";

	/**
	 *状态/判断是仪表搜索  0 正常仪表，1 停用仪表，4 异常上报
	 */
	private String status = "";

	/**
	 *标记0,正常仪表，1停用仪表
	 */
	private String flag = "0";

	/**
	 * Reset to -1 before every list request and sent as the page argument; nothing here changes it
	 * otherwise.
	 */
	private int mPageIndex = -1;

	@Override
	protected void initViews(View rootView) {
		// User identity is read first because both requests started at the end of this method need
		// the token and login id.
		ewayToken = UserManager.getInstance().getUserToken();
		loginid = UserManager.getInstance().getUserInfo().getLoginid();
		iscompanymanager = UserManager.getInstance().getUserInfo().getIscompanymanager();
		findViewbyID(rootView);
		// Seeds mCompanyIds before requestGetListData runs, so the first request and cache key
		// always contain the base company.
		initUpRequestData();
		refreshView.setCustomHeaderView(new MyHeader(getActivity()));
		refreshView.setCustomFooterView(new MyFooter(getActivity()));

		mInstrumentListAdapter = new InstrumentListAdapter(getActivity(), mList,flag);
		lv.setAdapter(mInstrumentListAdapter);
		edSearchBox.addTextChangedListener(mTextWatcher);
		edSearchBox.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId,KeyEvent event) {
				// IME actions deliver a null KeyEvent, hence the null check before reading the key
				// code; returning false lets the editor continue its default handling.
				if (actionId == EditorInfo.IME_ACTION_SEND || (event!=null&&event.getKeyCode() ==KeyEvent.KEYCODE_ENTER)) {
					StringBuilder sb = new StringBuilder();
					// 拼接筛选条件
					for (int i = 0; i < mConditions.size(); i++) {

						// Joins conditions without a trailing comma, e.g. ["ab","1"] gives "ab,1";
						// the same loop is repeated in onClick, the class event handler and the
						// text watcher.
						if (i == mConditions.size() - 1) {
							sb.append(mConditions.get(i));
						} else {
							sb.append(mConditions.get(i) + ",");
						}
					}
					String conditionkey = sb.toString();
					String searchValue = edSearchBox.getText().toString()
							.trim();
					// Search never hits the network; it filters the cached copy of the last
					// successful response.
					getLocalDataFiter(searchValue,conditionkey,null);
				}
				return false;
			}
		});
		//关闭xRefreshView的下拉刷新
		refreshView.setPullRefreshEnable(false);
		//关闭xRefreshView的上拉加载
		refreshView.setPullLoadEnable(false);
		//设置上次刷新的时间
		refreshView.restoreLastRefreshTime(0);
		//禁用下拉刷新时仍可移动头部
		refreshView.setMoveHeadWhenDisablePullRefresh(true);
		//关闭自动刷新
		refreshView.setAutoRefresh(false);
		//设置当前的视图是否触发滑动
		refreshView.setMoveForHorizontal(true);
		//监听
		refreshView.setXRefreshViewListener(null);

		llsearchEdit.setVisibility(View.VISIBLE);
		llbootom.setVisibility(View.VISIBLE);
		mIvSerch.setOnClickListener(this);
		ivSerchCode.setOnClickListener(this);
		llNoData.setOnClickListener(this);
		llchoseunit.setOnClickListener(this);
		llcount.setOnClickListener(this);
		// Only when the user info marks a company manager ("1") are the add area and the
		// delete-list toolbar action shown and made clickable.
		if ("1".equals(iscompanymanager)) {
			//内容部分添加改为添加的显示
			frlayoutAdd.setVisibility(View.VISIBLE);

			//顶部改为删除
			tvToolBarRight.setText("删除清单");
			tvToolBarRight.setVisibility(View.VISIBLE);
			tvToolBarRight.setOnClickListener(this);
			frlayoutAdd.setOnClickListener(this);
		}

		initMenu();
		// Registration must happen before the filter and company screens can post events; it is
		// undone in onDestroy.
		ManagedEventBus.getInstance().register(this);
		requestGetListData();
		requestGetMeterType();
	}

	void requestGetMeterType() {
		Call<EnergyTypeBean> call = ReadDataNetService.getRequestEnergyTypeAPI().getData(ewayToken, loginid, mBasecompanyid, mBaseversionname);
		call.enqueue(new Callback<EnergyTypeBean>() {
			@Override
			public void onResponse(Call<EnergyTypeBean> call, Response<EnergyTypeBean> response) {
				if (response != null) {
					EnergyTypeBean bean = response.body();
					if (bean != null && bean.isOptag()) {
						// Rows are appended without clearing the list first.
						mEnergyTypeList.addAll(bean.getOpjson());

					}
				}
			}

			@Override
			public void onFailure(Call<EnergyTypeBean> call, Throwable t) {
				if (t != null) {
					LogCatUtil.ewayLogger(t.toString());
				}
				showToast("连接失败，请检查网络后重试！");
			}
		});

	}

	private void initMenu() {
		// The filter fragment is placed into R.id.menu_frame of the right-side menu; llcount opens
		// the menu and the class-filter event handler closes it with toggle().
		InstrumentFilterFragment temp = new InstrumentFilterFragment();

		mMenu = new SlidingMenu(getActivity());
		// 设置淡入淡出效果,0.3的参数，即SlidingMenu的SCALE = 0.3f
		mMenu.setOffsetFadeDegree(0.3f);
		// 设置菜单模式和触摸模式
		mMenu.setMode(SlidingMenu.RIGHT);
		mMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);
		// 设置SlidingMenu的阴影宽度
		mMenu.setShadowWidthRes(R.dimen.shadow_width);
		// 设置SlidingMenu的阴影图片
		mMenu.setShadowDrawable(R.drawable.shadow);
		// 设置SlidingMenu主界面的剩余宽度
		mMenu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
		// 使左菜单滑动时能够淡入淡出，即由透明到不透明
		mMenu.setFadeEnabled(true);
		// 设置SlidingMenu滑动时的透明度一个从完全启用的属性的一个浮点值表示，因此你需要提供一个值,默认为0.35f
		mMenu.setFadeDegree(0.35f);
		// 此方法触发正常的SlidingMenu机制并附加到给定的Activity,让SlidingMenu停留在Activity哪里
		mMenu.attachToActivity(getActivity(), SlidingMenu.SLIDING_CONTENT);
		// 给SlidingMenu设置布局,当滑动这个布局时能将旧布局移除
		mMenu.setMenu(R.layout.sliding_menu_menu);
		// 然后就是给SlidingMenu的布局内添加fragment
		getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.menu_frame, temp).commit();
	}

	/**
	 * 初始化第一此默认的刷新条件
	 */
	void initUpRequestData() {
		mCompanyIds.add(mBasecompanyid);
	}

	void findViewbyID(View rootView) {
		lv = (ListView) rootView.findViewById(R.id.lv);
		tvToolBarRight = (TextView) rootView.findViewById(com.ec.R.id.tvToolBarRight);
		frlayoutAdd=(FrameLayout) rootView.findViewById(R.id.frlayoutAdd);
		ivUpload = (ImageView) rootView.findViewById(R.id.ivUpload);
		llsearchEdit = (LinearLayout) rootView.findViewById(R.id.llsearchEdit);
		llbootom = (LinearLayout) rootView.findViewById(R.id.llbootom);
		edSearchBox = (EditText) rootView.findViewById(R.id.edSearchBox);
		llNoData = (LinearLayout) rootView.findViewById(R.id.llNoData);
		llContent = (LinearLayout) rootView.findViewById(R.id.llContent);

		//顶部选择部分
		llchoseunit = (LinearLayout) rootView.findViewById(R.id.llchoseunit);
		llcount = (LinearLayout) rootView.findViewById(R.id.llcount);

		mIvSerch = (ImageView) rootView.findViewById(R.id.ivSerchEdit);
		viewtakepos =  rootView.findViewById(R.id.viewtakepos);
		ivSerchCode = (ImageView) rootView.findViewById(R.id.ivSerchCode);

		//xRefreshView
		refreshView = (XRefreshView) rootView.findViewById(R.id.custom_view);
	}

	@Override
	public String getHeaderTitle() {
		return "仪表明细";
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ivSerchCode:
			Intent intent = new Intent(getActivity(), SweepActivity.class);
			intent.putExtra("qrcode", 1255);
			// The result is matched in onActivityResult against resultCode, not requestCode, so
			// the scanner must also return 1255 as its result code.
			startActivityForResult(intent, 1255);
			break;

		case R.id.ivSerchEdit:

			StringBuilder sb = new StringBuilder();
			// 拼接筛选条件
			for (int i = 0; i < mConditions.size(); i++) {

				if (i == mConditions.size() - 1) {
					sb.append(mConditions.get(i));
				} else {
					sb.append(mConditions.get(i) + ",");
				}
			}
			String conditionkey = sb.toString();
			String searchValue = edSearchBox.getText().toString()
					.trim();
			getLocalDataFiter(searchValue,conditionkey,null);
			break;
		case R.id.llcount:
			mMenu.showMenu();
			break;
		case R.id.llchoseunit:
			Bundle bundle0 = new Bundle();
			CommonFragmentActivity.startCommonActivity(getActivity(),
					InstrumentChoseCompanyFragment.class, true, bundle0);

			break;

		case com.ec.R.id.tvToolBarRight:
			Bundle bundletempdelete = new Bundle();
			CommonFragmentActivity.startCommonActivity(getActivity(),
					InstrumentDeleteListFragment.class, true, bundletempdelete);

			break;
		// Tapping the empty-state view empties the shown list and retries the server request.
		case R.id.llNoData:
			mList.clear();
			mInstrumentListAdapter.notifyDataSetChanged();
			requestGetListData();
			break;
		case R.id.frlayoutAdd:
			Bundle bundletemp = new Bundle();
			bundletemp.putString("type", "add");
			bundletemp.putString("mEnergyTypeList", JSON.toJSONString(mEnergyTypeList));
			CommonFragmentActivity.startCommonActivity(getActivity(), InstrumentAddOrEditFragment.class, true,
					bundletemp);
			break;
		default:
			break;
		}
	}

	private long jumpTime = 0;

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
			// Drops results arriving within two seconds of the last jump to the detail screen.
			// Integer division makes 1999 ms give 1 (ignored) and 2000 ms give 2 (handled).
			if (jumpTime != 0) {//避免瞬间点击2次，进入页面2次
			long nowtTime =System.currentTimeMillis();
			if ((nowtTime - jumpTime) / 1000 < 2) {
				return;
			}
		}
		switch (resultCode) {
			case 1255:
				LogCatUtil.ewayLog("扫描返回----------"+data);
			if (data != null) {
				// Only the text before the first underscore is used as the meter id, e.g. "123_x"
				// gives id "123".
				String[] strs = data.getStringExtra("qrcodeData").split("_");
				Bundle bundle = new Bundle();
				if (null!=strs&&strs.length!=0) {
					bundle.putString("id", strs[0]);
				}else{
					showToast("扫描数据出错");
					return;
				}
				//扫码的数据id在集合里面找到了，传到下一级去(详情)
				String tempDatastr="";
				if (checkScanId(strs[0])){
					//找到了，准备传一个数据
					tempDatastr=JSON.toJSONString(tempScanbean);
				}

				bundle.putString("data",tempDatastr);
				// Recorded just before launching so the guard above can block a second launch.
				jumpTime = System.currentTimeMillis();
				CommonFragmentActivity.startCommonActivity(getActivity(),
						InstrumentDetailFragment.class, true, bundle);
			}else{
				showToast("取消扫描");
			}
			break;

		default:
			break;
		}
	}

	InstrumentListDataBean.OpjsonBean.RowsBean tempScanbean=null;

	/**
	 * 核对扫描的id是否在传入数据的id中
	 */
	public boolean checkScanId(String id){
		List<InstrumentListDataBean.OpjsonBean.RowsBean> mTempList = new ArrayList<>();
		// Same key as requestGetListData, so the lookup only sees rows cached for the current
		// status and company selection.
		String key = status + EWayCommonHttpSetting.NEW_BASEURL_URL + loginid +mBasecompanyid+ mCompanyIds.toString() ;
		final String value = AllCommonSpUtil.getMeterListData(getActivity(), key);
		if (!TextUtils.isEmpty(value)) {
			mTempList.addAll(JSON.parseArray(
					value, InstrumentListDataBean.OpjsonBean.RowsBean.class));
		}
		
		boolean haveid=false;
		// The loop does not stop at a match, so with duplicate ids the last matching row is stored
		// in tempScanbean; the field keeps its old value when nothing matches.
		for (int i=0;i<mTempList.size();i++){
			if (id!=null&&id.equals(mTempList.get(i).getId())){
				tempScanbean=mTempList.get(i);
				haveid=true;
			}
		}
		return haveid;
	}

	/**
	 * 根据条件查询本地数据
	 */
	public void getLocalDataFiter(String searchValue, String conditionstr,String flag) {

		LogCatUtil.ewayLogger("搜索条件--searchValue--"+ searchValue +"--conditionstr--"+ conditionstr);

		String key = status + EWayCommonHttpSetting.NEW_BASEURL_URL + loginid +mBasecompanyid+ mCompanyIds.toString() ;
		final String value = AllCommonSpUtil.getMeterListData(getActivity(), key);
		// Every call restarts from the cached rows, so filters never stack across calls; when no
		// cache exists, filtering works on whatever mList already holds.
		if (!TextUtils.isEmpty(value)) {
			mList.clear();
			mList.addAll(JSON.parseArray(
					value, InstrumentListDataBean.OpjsonBean.RowsBean.class));
		}

		// With no rows nothing is filtered and the adapter is not notified.
		if (mList.size()>0) {
			//过滤器
			//1.按名称、编号、户名和日期过滤
			if (!TextUtils.isEmpty(searchValue)) {
				List<InstrumentListDataBean.OpjsonBean.RowsBean> mListTempFilter = new ArrayList<>();
				for (int i=0;i<mList.size();i++){
					InstrumentListDataBean.OpjsonBean.RowsBean tempbean=mList.get(i);
					// Matching is a substring test on the four fields glued together, so a match
					// can span two fields, e.g. name "A1" and number "23" match "12"; a null field
					// is concatenated as the text "null".
					String searchStr=tempbean.getName()+tempbean.getNumber()+tempbean.getBranchName()+tempbean.getLastDoDate();
					if (searchStr.contains(searchValue)){
						mListTempFilter.add(tempbean);
					}
				}
				mList.clear();
				mList.addAll(mListTempFilter);
			}
			//2.按搜索的条件过滤：多位的条件按仪表类型，一位的条件按费用类型
			if (!TextUtils.isEmpty(conditionstr)) {
				String[] filter = conditionstr.split(",");
				List<String> filterClasslist = new ArrayList<>();
				List<String> filterFeeClasslist = new ArrayList<>();

				for (int j = 0; j < filter.length; j++) {
					// Keys longer than one character are meter types and single-character keys are
					// fee types; empty pieces are ignored. For example "ab,1,cd" gives types {ab,
					// cd} and fees {1}.
					if (filter[j].length()>1) {
						filterClasslist.add(filter[j]);
					}else if (filter[j].length()==1){
						filterFeeClasslist.add(filter[j]);
					}
				}

				List<InstrumentListDataBean.OpjsonBean.RowsBean> mListTempFilter = new ArrayList<>();
				for (int i=0;i<mList.size();i++){
					InstrumentListDataBean.OpjsonBean.RowsBean tempbean=mList.get(i);
					boolean isClassHave=false;
					boolean isFeeHave=false;

					// An empty group puts no limit on that dimension. A row is kept if it matches
					// any listed type and any listed fee type: OR inside a group, AND across the
					// two.
					if (filterClasslist.size()==0){
						isClassHave=true;
					}
					if (filterFeeClasslist.size()==0){
						isFeeHave=true;
					}

					for (int j=0;j<filterClasslist.size();j++){
						if (tempbean.getType().equals(filterClasslist.get(j))){
							isClassHave=true;
						}
					}
					for (int j=0;j<filterFeeClasslist.size();j++){
						if (tempbean.getFeeType().equals(filterFeeClasslist.get(j))){
							isFeeHave=true;
						}
					}

					if (isClassHave&&isFeeHave){
						mListTempFilter.add(tempbean);
					}
				}
				mList.clear();
				mList.addAll(mListTempFilter);
			}
			mInstrumentListAdapter.notifyDataSetChanged();
		}
	}

	public void onEventMainThread(AnSuccessOfMeterChangeBean event) {
		if (event != null) {
			//清空当前的筛选属性
			mCompanyIds.clear();
			mCompanyIds.add(mBasecompanyid);

			//搜索条件清空
			mList.clear();
			mInstrumentListAdapter.notifyDataSetChanged();
			// setText("") runs mTextWatcher, which filters the cache under the reset company key
			// while mConditions still holds the old conditions, because they are cleared on the
			// next line.
			edSearchBox.setText("");
			mConditions.clear();
			// Tells the filter menu to clear its own selection so it matches the emptied
			// mConditions.
			ManagedEventBus.getInstance().post(new InstrumentResetFilterDataEvent());

			//重新请求数据
			requestGetListData();
		}
	}

	/**
	 * 监听筛选的类型
	 * @param event
	 */
	public void onEventMainThread(InstrumentChosedClassDataEvent event) {
		if (event != null) {
			// Closes the filter menu opened through llcount before the new conditions are applied.
			mMenu.toggle();

			mConditions.clear();
			// Conditions are rebuilt from the event's set, so their order follows that set's
			// iteration order.
			Iterator it = event.getSet().iterator();

			while (it.hasNext()) {

				mConditions.add(it.next().toString());
			}

			StringBuilder sb = new StringBuilder();
			// 拼接筛选条件
			for (int i = 0; i < mConditions.size(); i++) {
				if (i == mConditions.size() - 1) {
					sb.append(mConditions.get(i));
				} else {
					sb.append(mConditions.get(i) + ",");
				}
			}
			String conditionkey = sb.toString();
			String searchValue = edSearchBox.getText().toString().trim();
			// The current search text is applied together with the new conditions, both against
			// the cache.
			getLocalDataFiter(searchValue,conditionkey,null);
		}
	}

	/**
	 * 集团切换
	 * @param event
	 */
	public void onEventMainThread(InstrumentChosedCompanyEvent event) {
		// Empty or missing selections are ignored, so mCompanyIds is never left empty by this
		// event.
		if (event != null && event.getStr() != null && event.getStr().length > 0) {
			mCompanyIds.clear();
			for (int i = 0; i < event.getStr().length; i++) {
				mCompanyIds.add(event.getStr()[i]);
			}
			// Changing mCompanyIds changes the cache key, so the old rows are cleared and a fresh
			// server request fills and caches the new selection.
			mList.clear();
			mInstrumentListAdapter.notifyDataSetChanged();
			edSearchBox.setText("");
			mConditions.clear();
			ManagedEventBus.getInstance().post(new InstrumentResetFilterDataEvent());
			requestGetListData();
		}
	}

	private TextWatcher mTextWatcher = new TextWatcher() {

		public void onTextChanged(CharSequence s, int start, int before,
								  int count) {
		}

		public void beforeTextChanged(CharSequence s, int start, int count,
									  int after) {
		}

		// Only a fully cleared box triggers filtering, which brings back every cached row that
		// passes the current conditions; other edits wait for the search button or IME action.
		public void afterTextChanged(Editable s) {
			if ("".equals(s.toString())) {
				StringBuilder sb = new StringBuilder();
				// 拼接筛选条件
				for (int i = 0; i < mConditions.size(); i++) {
					if (i == mConditions.size() - 1) {
						sb.append(mConditions.get(i));
					} else {
						sb.append(mConditions.get(i) + ",");
					}
				}
				String conditionkey = sb.toString();
				getLocalDataFiter("",conditionkey,null);

			}
		}
	};
	@Override
	public void onDestroy() {
		// 注销事件
		ManagedEventBus.getInstance().unregister(this);
		super.onDestroy();
	}

	void requestGetListData() {
		InstrmentListUpDataBean mtempuprequest = new InstrmentListUpDataBean();
		mtempuprequest.setCompanyId(mCompanyIds);
		mtempuprequest.setCondition(mConditions);
		// The server always gets an empty search value; text search is applied only locally.
		mtempuprequest.setSearchValue("");
		mtempuprequest.setStatus(status);
		mtempuprequest.setRange(range);
		showLoading();
		mPageIndex=-1;
		Call<InstrumentListDataBean> call = ReadDataNetService.getRequestGetInstrumentDetailListAPI().getData(ewayToken, loginid,mPageIndex,mtempuprequest, mBasecompanyid, mBaseversionname);
		call.enqueue(new Callback<InstrumentListDataBean>() {

			@Override
			public void onResponse(Call<InstrumentListDataBean> call, Response<InstrumentListDataBean> response) {
				stopLoading();
				InstrumentListDataBean bean = response.body();
				if (bean!=null&&bean.getOpjson() != null&&bean.isOptag()) {
					LogCatUtil.ewayLog(bean.toString());
					// With zero rows the empty-state view is shown, while mList and the cache are
					// left unchanged.
					if (bean.getOpjson().getTotalRows() == 0) {
						llNoData.setVisibility(View.VISIBLE);
						llContent.setVisibility(View.GONE);
					} else {
						llNoData.setVisibility(View.GONE);
						llContent.setVisibility(View.VISIBLE);
						mList.clear();
						mList.addAll(bean.getOpjson().getRows());
						mInstrumentListAdapter.notifyDataSetChanged();
						
						// The key is computed when the response arrives, so if mCompanyIds changed
						// while the call was in flight, the rows are stored under the newer
						// selection's key.
						String key = status + EWayCommonHttpSetting.NEW_BASEURL_URL + loginid +mBasecompanyid+ mCompanyIds.toString() ;
						String value = JSON.toJSONString(mList);
						AllCommonSpUtil.saveMeterListData(getActivity(), key, value);
					}

				} else {
					if(bean!=null){
						showToast(bean.getOpmsg());
						// This exact server message makes the app post a stop-to-login event in
						// addition to showing the toast.
						if ("账号异常，请重新登录".equalsIgnoreCase(bean.getOpmsg())) {
							ManagedEventBus.getInstance().post(new SearchStrEvent("stopToLogin"));
						}
					}

				}
			}

			@Override
			public void onFailure(Call<InstrumentListDataBean> call, Throwable t) {
				stopLoading();
				if (t != null) {
					LogCatUtil.ewayLogger(t.toString());

					// On network failure the last cached rows for the current key are shown
					// instead; a toast appears only when nothing is cached.
					String key = status + EWayCommonHttpSetting.NEW_BASEURL_URL + loginid +mBasecompanyid+ mCompanyIds.toString() ;
					final String value = AllCommonSpUtil.getMeterListData(getActivity(), key);
					if (!TextUtils.isEmpty(value)) {
						mList.clear();
						mList.addAll(JSON.parseArray(
								value, InstrumentListDataBean.OpjsonBean.RowsBean.class));
						mInstrumentListAdapter.notifyDataSetChanged();

					}else{
						showToast("连接失败，请检查网络后重试！");
					}
				}
			}
		});
	}
}
