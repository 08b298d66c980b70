/*
 * Shows one pick list and reports the user's choice. The "classify" argument selects one of five
 * lists: repair cause, trade type, area, repairer or fault type. initViews reads the arguments,
 * configures the list view and asks for the first page. The listener's onRequest then sends the
 * load to the loader for mTag: a network call, a SharedPreferences cache or a fixed list. Every
 * loader fills mContentList with the names shown on screen and mDataMap with name-to-id pairs. A
 * tap looks the tapped name up in these maps, posts the result on ManagedEventBus and finishes the
 * activity.
 */
package buiness.repair.frament;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;

import buiness.repair.adapter.RepairPickDataAdapter;
import buiness.repair.model.bean.RepairPeoplesBean;
import buiness.repair.model.bean.RepairPeoplesDetailBean;
import buiness.repair.model.callback.OnEventClass;
import buiness.repair.model.callback.OnEventRepairClass;
import buiness.repair.net.RepairHttpApi;
import buiness.system.fragment.EWayProgressFragment;
import buiness.system.model.callback.OnCommonCallBack;
import buiness.system.setting.KeyConstants;
import buiness.user.repair.model.bean.AreadBean;
import buiness.user.repair.model.bean.AreadListBean;
import buiness.user.repair.model.bean.FaultTypeBean;
import buiness.user.repair.model.bean.FaultTypeListBean;
import buiness.user.repair.model.bean.TradeTypeBean;
import buiness.user.repair.model.bean.TradeTypeListBean;
import buiness.user.repair.net.UserRepairHttpApi;

import com.alibaba.fastjson.JSON;
import com.ec.asynchttp.event.ManagedEventBus;
import com.ec.asynchttp.widget.listview.LGListViewTest;
import com.ec.util.LogCatUtil;
import com.calrelio.R;

import core.bean.BaseBeans;
import core.manager.UserManager;
import core.net.EWayCommonHttpApi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 报修类型 列表
 *
 */
public class RepairPickDataFragment extends EWayProgressFragment {
	/**
	 * A single adapter instance, created in initViews and reused for every refreshListDatas call.
	 */
	public RepairPickDataAdapter mRepairPickDataAdapter;
	public LGListViewTest mLGListView;
	/**
	 * Compared against the KeyConstants TAG_CLASSIFY_* values; it decides the title, the loader,
	 * paging, the search bar and which event is posted on click.
	 */
	private int mTag = 0;//标记当前是那个类型
	/**
	 * Passed through unchanged in the repair-cause event, so the receiver can tell which view
	 * opened this picker.
	 */
	private int mViewTag = 0;//标记当前是那个view传过来的数据
	private LinearLayout llSearch;
	private EditText mEtSearchBox;
	/**
	 * Cache store holding the raw trade list under "majorSp" and the raw fault-type list under
	 * "majorcontentSp".
	 */
	private SharedPreferences faultSp;
	private String mTradetypeid = null;
	private String companyid = "";
	private String mAreaid = "";//每个片区都有这的区域id
	/**
	 * Must stay index-aligned with the rows shown, because onItemClick reads the tapped row's name
	 * from this list by position.
	 */
	private List<String> mContentList = new ArrayList<String>();

	/**
	 * Keyed by display name, so two entries with the same name keep only the id of the last one
	 * put.
	 */
	private Map<String, String> mDataMap = new HashMap<String, String>();//用来放数据(如片区id，故障类型id等)
	/**
	 * Filled only by the trade loader and read only by the trade click branch.
	 */
	private Map<String,String> mDataTypeCodeMap = new HashMap<>();//用来放专业分类类型Code

	@Override
	protected int getContainerView() {
		return R.layout.eway_fragment_repair_pickdata;
	}

	@Override
	protected void initViews(View paramView) {
		super.initViews(paramView);
		// The same preference file name is used by requestTradeTypeList and requestFaultTypeList,
		// so cached lists survive across fragment instances.
		faultSp = getActivity().getSharedPreferences("faultSp",
				Context.MODE_PRIVATE);

		// getArguments() must be non-null here. A missing string argument comes back as null,
		// which then reaches the requests or the fault filter.
		mTag = getArguments().getInt("classify");
		mViewTag = getArguments().getInt("classifyView");
		mTradetypeid = getArguments().getString("tradeTypeId");
		companyid = getArguments().getString("companyid");
		mAreaid = getArguments().getString("areaid");

		if (mRepairPickDataAdapter == null) {
			mRepairPickDataAdapter = new RepairPickDataAdapter(getActivity());
		}
		
		mLGListView = (LGListViewTest) paramView.findViewById(R.id.lgListView);
		// Only the area list is paged, so pull-to-refresh and load-more stay off for the lists
		// that load in one call.
		if (mTag == KeyConstants.TAG_CLASSIFY_AREAID){
			mLGListView.setPullLoadEnable(true);
			mLGListView.setPullRefreshEnable(true);
		}else{
			mLGListView.setPullLoadEnable(false);
			mLGListView.setPullRefreshEnable(false);
		}

		// Only repairer mode gets the search bar; tapping the bar reapplies the current filter.
		if (mTag == KeyConstants.TAG_CLASSIFY_REPAIREDID){
			llSearch = (LinearLayout) paramView.findViewById(R.id.llSearch);
			llSearch.setVisibility(View.VISIBLE);
			mEtSearchBox = (EditText) paramView.findViewById(R.id.edSearchBox);
			mEtSearchBox.addTextChangedListener(mTextWatcher);
			llSearch.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					changeContentlist();
				}
			});
		}

		// The listener is set before the first-page request so onRequest can load the list for
		// mTag.
		mLGListView.setXListViewListener(mOnLGListViewListener);
		mLGListView.setOnItemClickListener(mOnItemClickListener);
		mLGListView.requestFristPage();
		setRefresh();
	}

	//搜索框输入的监听事件
	private TextWatcher mTextWatcher = new TextWatcher() {
		public void onTextChanged(CharSequence s, int start, int before,
								  int count) {
		}

		public void beforeTextChanged(CharSequence s, int start, int count,
									  int after) {
		}

		// An empty box reloads the repairer list from the server. mContentList is cleared first
		// because requestAreadRepairList appends to it rather than replacing it.
		public void afterTextChanged(Editable s) {
			if(TextUtils.isEmpty(s.toString())){//没有输入内容
				mContentList.clear();//清空之前的搜索结果
				requestAreadRepairList();//搜索框没有内容的时候，显示初始的获取列表
			}else {
				LogCatUtil.ewayLog("调用changeContentlist方法-------");
				changeContentlist();
			}
		}
	};

	/**
	 * Filters mContentList in place, keeping names that contain the trimmed text. Example:
	 * ["Li","Wang","Liu"] filtered by "L" removes "Wang" at i=1. i steps back to 0, so the next
	 * pass checks "Liu", which has shifted into index 1. Because removed names are gone, only
	 * emptying the box brings them back.
	 */
	private void changeContentlist() {
		String tempwrite = mEtSearchBox.getText().toString().trim();
		LogCatUtil.ewayLog("---------" + tempwrite);
		for (int i = 0; i < mContentList.size(); i++) {
			String content = mContentList.get(i);
			// A trimmed empty string is contained in every name, so spaces alone keep the whole
			// list.
			if (!content.contains(tempwrite)) {//不包含搜索关键字则移除该项，i回退一位
				mContentList.remove(content);
				mDataMap.remove(i+"");
				i--;
				LogCatUtil.ewayLog("没有包含所需数据，减去一个------现在mContentList数据是"+mContentList);
			}
		}
		if (mRepairPickDataAdapter != null) {
			mLGListView.refreshListDatas(mContentList, mRepairPickDataAdapter);
		}
	}

	@Override
	public String getHeaderTitle() {
		// Any tag not matched here, such as the fault-type one, gets the last title.
		return mTag == KeyConstants.TAG_CLASSIFY_REPAIR ? "维修分类"
				: mTag == KeyConstants.TAG_CLASSIFY_TRADE ? "专业选择"
				: mTag == KeyConstants.TAG_CLASSIFY_AREAID ? "片区选择"
				: mTag == KeyConstants.TAG_CLASSIFY_REPAIREDID ? "维修员" : "报修内容";
	}

	/**
	 * 请求获取该片区下的维修人员
	 */
	private void requestAreadRepairList() {
		// Loads the repairers of area mAreaid and appends name/employee-id pairs. The same call
		// serves onRequest and the cleared search box.
		String ewayToken = UserManager.getInstance().getUserToken();
		String loginid = UserManager.getInstance().getUserInfo().getLoginid();
		EWayCommonHttpApi.requestPeoplesList(getActivity(), ewayToken,
				loginid,mAreaid, new OnCommonCallBack<RepairPeoplesDetailBean>() {
					@Override
					public void onSuccess(int statusCode, String msg,
										  RepairPeoplesDetailBean t) {
						// Guards against touching a fragment that was detached or whose activity
						// is closing before the response arrived.
						if (isAdded() && !getActivity().isFinishing()) {
							if (t.isOptag()) {
								if (t.getOpjson() != null) {
									for (int i = 0; i < t.getOpjson()
											.size(); i++) {
										RepairPeoplesBean tradeTypeBean = t
												.getOpjson().get(i);
										mContentList.add(tradeTypeBean
												.getEmployeename());
										mDataMap.put(tradeTypeBean
												.getEmployeename(), tradeTypeBean
												.getEmployeeid());
									}
									LogCatUtil.ewayLog("要显示的维修员--"+mContentList.toString());
									showContent();
									mLGListView.refreshListDatas(mContentList, mRepairPickDataAdapter);
								} else {
									setErrorToast(msg, 1);
								}
							} else {
								setErrorToast(msg, 1);
							}
						}
					}

					@Override
					public void onFail(int statusCode, String errString) {
						// A failure here both toasts and shows the error view, whatever the page.
						showToast(errString);
						showError(errString);
					}

					@Override
					public void onFinsh() {
					}
				});
	}

	/**
	 * 请求片区列表
	 */
	private void requestAreadidList(final int archive) {
		// archive is the page number from the list view. It is sent as a string and also decides,
		// through setErrorToast, whether errors replace the screen or only toast.
		String sAmount = "" + archive;
		String ewayToken = UserManager.getInstance().getUserToken();
		String loginid = UserManager.getInstance().getUserInfo().getLoginid();
		UserRepairHttpApi.requestAreaidList(getActivity(), ewayToken, loginid,
				companyid, sAmount, new OnCommonCallBack<AreadListBean>() {
					@Override
					public void onSuccess(int statusCode, String msg,
										  AreadListBean t) {
						if (isAdded() && !getActivity().isFinishing()) {
							if (t.isOptag()) {
								if (t.getOpjson() != null) {
									// Page 1 re-enables pulling, since the area list is paged.
									if (archive == 1) {
										mLGListView.setPullLoadEnable(true);
										mLGListView.setPullRefreshEnable(true);
									}
									List<String> temp = new ArrayList<String>();
									for (int i = 0; i < t.getOpjson()
											.size(); i++) {
										AreadBean tradeTypeBean = t
												.getOpjson().get(i);
										temp.add(tradeTypeBean.getAreaname());
										mDataMap.put(tradeTypeBean
												.getAreaname(), tradeTypeBean
												.getAreaid());
									}
									LogCatUtil.ewayLog("片区显示名字--========" + mContentList);
									// Names are shown first, and mContentList is then taken back
									// from the list view. Clicks therefore index the list's own
									// data rather than this page's temp list.
									mLGListView.refreshListDatas(temp, mRepairPickDataAdapter);
									mContentList = mLGListView.getData();
									LogCatUtil.ewayLog("片区显示名字--" + mContentList);
									showContent();
								}
							} else {
								setErrorToast(msg, archive);
							}
						}
					}

					@Override
					public void onFail(int statusCode, String errString) {
						if (isAdded() && !getActivity().isFinishing()) {
							setErrorToast(errString, archive);
						}
					}

					@Override
					public void onFinsh() {
						if (isAdded() && !getActivity().isFinishing()) {
							// Runs after success or failure, ending both the pull-to-refresh and
							// load-more indicators.
							mLGListView.stopRefresh();
							mLGListView.stopLoadMore();
						}
					}
				});
	}

	/**
	 * 请求专业列表详情
	 */
	private void requestTradeTypeList(final int archive) {
		// Fetches the trade types and fills all three collections: name for display, device type
		// id and type code.
		String ewayToken = UserManager.getInstance().getUserToken();
		String loginid = UserManager.getInstance().getUserInfo().getLoginid();
		UserRepairHttpApi.requestTradeTypeList(getActivity(), ewayToken,
				loginid, new OnCommonCallBack<TradeTypeListBean>() {
					@Override
					public void onSuccess(int statusCode, String msg,
										  TradeTypeListBean t) {
						if (isAdded() && !getActivity().isFinishing()) {
							if (t.isOptag()) {
								if (t.getOpjson() != null) {
									// Cleared before refilling so a repeated request doesn't
									// duplicate rows; mDataMap entries are simply overwritten by
									// name.
									mContentList.clear();
									for (int i = 0; i < t.getOpjson()
											.size(); i++) {
										TradeTypeBean tradeTypeBean = t
												.getOpjson().get(i);
										mContentList.add(tradeTypeBean
												.getTypename());//专业类型集合，用来从界面显示
										mDataMap.put(tradeTypeBean
												.getTypename(), tradeTypeBean
												.getDevicetypeid());//devicetypeid的集合 用来从界面点击后获取
										mDataTypeCodeMap.put(tradeTypeBean.getTypename(),tradeTypeBean
												.getTypecode());// typecode的集合

									}
									showContent();
									mLGListView.refreshListDatas(mContentList, mRepairPickDataAdapter);
									// The unfiltered server list is stored as JSON; commit()
									// writes it synchronously.
									faultSp.edit()
											.putString(
													"majorSp",
													JSON.toJSONString(t
															.getOpjson()))
											.commit();
								} else {
									setErrorToast(msg, archive);
								}
							} else {
								setErrorToast(msg, archive);
							}
						}
					}

					@Override
					public void onFail(int statusCode, String msg) {
						if (isAdded() && !getActivity().isFinishing()) {
							setErrorToast(msg, archive);
						}
					}

					@Override
					public void onFinsh() {
						if (isAdded() && !getActivity().isFinishing()) {
							mLGListView.stopRefresh();
							mLGListView.stopLoadMore();
						}
					}
				});
	}

	/**
	 * 错误处理
	 */
	private void setErrorToast(String msg, final int archive) {
		// Page 1 has nothing on screen yet, so the error view replaces it. Later pages only toast
		// and keep the rows already shown.
		if (archive == 1) {
			showError(msg);
		} else {
			showToast(msg);
		}
	}

	/**
	 * 请求故障分类详情
	 */
	private void requestFaultTypeList(final int archive) {
		// Uses the network when the fault-type cache is missing or empty, and otherwise renders
		// from the cache and then checks with the server for a newer version.
		String ewayToken = UserManager.getInstance().getUserToken();
		String loginid = UserManager.getInstance().getUserInfo().getLoginid();
		if (faultSp.getString("majorcontentSp", null) == null ||
				"".equals(faultSp.getString("majorcontentSp", ""))) {
			// The empty string argument requests fault types without a server-side filter. The
			// list is filtered locally by mTradetypeid against each entry's devicetypeid.
			UserRepairHttpApi.requestFaultTypeList(getActivity(), ewayToken,
					loginid,"", new OnCommonCallBack<FaultTypeListBean>() {
						@Override
						public void onSuccess(int statusCode, String msg,
											  FaultTypeListBean t) {
							if (isAdded() && !getActivity().isFinishing()) {
								if (t.isOptag()) {
									if (t.getOpjson() != null) {
										List<FaultTypeBean> temp = new ArrayList<FaultTypeBean>();
										for (int i = 0; i < t.getOpjson().size(); i++) {
											FaultTypeBean faultTypeBean = t
													.getOpjson().get(i);
											if (mTradetypeid
													.equals(faultTypeBean
															.getDevicetypeid()))
												temp.add(t.getOpjson().get(i));
										}

										mContentList.clear();
										for (int i = 0; i < temp.size(); i++) {
											FaultTypeBean faultTypeBean = temp
													.get(i);
											mContentList.add(faultTypeBean
													.getFaulttypename());
											mDataMap.put(faultTypeBean
															.getFaulttypename(),
													faultTypeBean.getFaultypeid());
										}
										showContent();
										mLGListView.refreshListDatas(mContentList, mRepairPickDataAdapter);
	// The full, unfiltered list is cached so any trade id can be filtered from it later without a
	// request.
	faultSp.edit().putString("majorcontentSp", JSON.toJSONString(t.getOpjson())).commit();
									} else {
										setErrorToast(msg, archive);
									}
								} else {
									setErrorToast(msg, archive);
								}
							}
						}

						@Override
						public void onFail(int statusCode, String msg) {
							if (isAdded() && !getActivity().isFinishing()) {
								setErrorToast(msg, archive);
							}
						}

						@Override
						public void onFinsh() {
							if (isAdded() && !getActivity().isFinishing()) {
								mLGListView.stopRefresh();
								mLGListView.stopLoadMore();
							}
						}
					});
		} else {
			// The cache path clears both collections before refilling. The network path clears
			// mContentList before refilling.
			mContentList.clear();
			mDataMap.clear();
			String json = faultSp.getString("majorcontentSp", null);
			// Parses the cached full list; filtering by the trade id happens next, exactly as on
			// the network path.
			List<FaultTypeBean> templist = JSON.parseArray(json, FaultTypeBean.class);
			List<FaultTypeBean> temp = new ArrayList<FaultTypeBean>();
			for (int i = 0; i < templist.size(); i++) {
				FaultTypeBean faultTypeBean = templist.get(i);
				if (mTradetypeid.equals(faultTypeBean.getDevicetypeid()))
					temp.add(templist.get(i));
			}
			for (int i = 0; i < temp.size(); i++) {
				FaultTypeBean faultTypeBean = temp.get(i);
				mContentList.add(faultTypeBean.getFaulttypename());
				mDataMap.put(faultTypeBean.getFaulttypename(),
						faultTypeBean.getFaultypeid());
			}
			showContent();
			mLGListView.refreshListDatas(mContentList, mRepairPickDataAdapter);
			//检查故障分类表是否有更新
			String versions = "";
			// The version sent is taken from the second cached entry when there are at least two,
			// from the first when there is one, and is "" when the cache is empty.
			if (templist.size() > 1) {
				versions = templist.get(1).getVersion();
			} else if (templist.size() > 0) {
				versions = templist.get(0).getVersion();
			}
			RepairHttpApi.requestdeviceHavenewfaulttype2cash(getActivity(), ewayToken, loginid,
					versions, new OnCommonCallBack<BaseBeans>() {

						@Override
						public void onSuccess(int statusCode, String msg, BaseBeans t) {
							// Only an opjson of "1" invalidates the cache; any other reply leaves
							// the cached rows in place.
							if(t != null && t.getOpjson() != null &&
									!"0".equals(t.getOpjson()) && "1".equals(t.getOpjson())){
								// Clearing the cache before reloading makes the next
								// requestFaultTypeList call take the network branch.
								faultSp.edit().putString("majorcontentSp", null)
								.commit();
					// Reloading page one sends onRequest back into requestFaultTypeList, which now
					// fetches and re-caches the list.
					mLGListView.requestFristPage();// 缓存中的不一致，需要请求网络的数据跟新
							}
						}

						@Override
						public void onFail(int statusCode, String msg) {
						}

						@Override
						public void onFinsh() {

						}
					});
		}
	}


	@Override
	public void onDestroy() {
		// mContentList becomes null here, so any later use of it is guarded only by the isAdded
		// checks in the callbacks.
		super.onDestroy();
		if(mContentList != null){
			mContentList.clear();
			mContentList = null;
		}
		if(mDataMap != null){
			mDataMap.clear();
		}
	}

	public LGListViewTest.OnLGListViewListener mOnLGListViewListener = new LGListViewTest.OnLGListViewListener() {
		@Override
		public void onRequest(int page, int pageSize, boolean isLoadMore) {
			if (mTag == KeyConstants.TAG_CLASSIFY_REPAIR) {
				setData();
			} else if (mTag == KeyConstants.TAG_CLASSIFY_TRADE) {
				requestTradeTypeList(page);
			}
			else if (mTag == KeyConstants.TAG_CLASSIFY_AREAID) {
				requestAreadidList(page);
			}
			else if (mTag == KeyConstants.TAG_CLASSIFY_REPAIREDID) {
				requestAreadRepairList();
			}
			else {
				requestFaultTypeList(page);
			}
		}

		@Override
		public void onDataEmptyCallback(boolean isLoadMore) {
			// Only an empty first load shows the error view; an empty load-more page is left
			// silent.
			if (!isLoadMore) {
				showError("加载失败，没有数据");
			}
		}
	};

	public AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int postion,
				long id) {
			LogCatUtil.ewayLog("==========mContentList数据=============="+mContentList.toString());
			// The position is shifted down by one before indexing, so position 1 maps to
			// mContentList[0].
			String content = mContentList.get(postion - 1);
			// Each branch posts a differently shaped event. Repair cause sends the name and
			// mViewTag; trade sends the name, type code and id; area sends the name and area id;
			// repairer sends 0, the employee id and the name; fault type sends the name, tag, id
			// and "".
			if (mTag == KeyConstants.TAG_CLASSIFY_REPAIR) {
				OnEventRepairClass onEventRepairClass = new OnEventRepairClass();
				onEventRepairClass.setContent(content);
				onEventRepairClass.setTag(mViewTag);
				ManagedEventBus.getInstance().post(onEventRepairClass);
			} else if (mTag == KeyConstants.TAG_CLASSIFY_TRADE) {
				String tradetypeid = mDataMap.get(content);
				String typecode = mDataTypeCodeMap.get(content);// 点击后在集合中通过名字获取到typecode
				OnEventClass onEventClass = new OnEventClass(mTag,
						content, typecode, tradetypeid);
				ManagedEventBus.getInstance().post(onEventClass);//选择点击后，将获得的id发送出去
			} else if (mTag == KeyConstants.TAG_CLASSIFY_AREAID) {
				String areadid = mDataMap.get(content);
				OnEventClass onEventClass = new OnEventClass(mTag,
						content, areadid);
				ManagedEventBus.getInstance().post(onEventClass);//选择点击后，将获得的片区id发送出去
			}else if (mTag == KeyConstants.TAG_CLASSIFY_REPAIREDID) {
				String employid = mDataMap.get(content);
				OnEventClass onEventClass = new OnEventClass(mTag,0,
						employid,content);
				ManagedEventBus.getInstance().post(onEventClass);//选择点击后，将获得的维修员id发送出去
			}
			else {
				String faulttypeid = mDataMap.get(content);
				OnEventClass onEventClass = new OnEventClass(
						content, mTag,faulttypeid,"");
				ManagedEventBus.getInstance().post(onEventClass);//选择点击后，将获得的故障分类表id发送出去
			}
			// Closing the activity makes every pick a single choice that returns to the screen
			// listening on the bus.
			getActivity().finish();
		}
	};

	/**
	 * Created with the no-argument constructor, so it posts to the looper of the thread that built
	 * the fragment; setData uses it to return to the UI.
	 */
	private Handler mHandler = new Handler();

	/**
	 * 数据模拟
	 */
	private void setData() {
		// Builds the fixed list of five repair causes on a worker thread. It posts the display
		// step through mHandler because Android views may only be changed on the UI thread.
		new Thread() {
			public void run() {
				super.run();
				try {
					Thread.sleep(1L);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				final List<String> recharges = new ArrayList<String>();
				recharges.add("使用不当");
				recharges.add("自然老化");
				recharges.add("质量问题");
				recharges.add("安装问题");
				recharges.add("外部因素");
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						showContent();
						mLGListView.refreshListDatas(recharges, mRepairPickDataAdapter);
						// As with areas, mContentList is taken from the list view so click
						// positions match the shown rows.
						mContentList = mLGListView.getData();
					}
				});
			};
		}.start();
	}

	private void setRefresh() {
		// The error view's button shows progress and reloads page one, which goes back through
		// onRequest for the current mTag.
		setErrorButtonClick(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showProgress();
				mLGListView.requestFristPage();
			}
		});
	}

}
