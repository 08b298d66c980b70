/*
 * Shows a pick list whose source depends on the int argument "mTag". Mode 1 is paged, searchable
 * companies filtered by "supercompanyid". Mode 2 is device supertypes for the argument
 * "companyid", with multi-select and a confirm button. Mode 3 is trade types. Each request starts
 * from the LGListView listener, fills a per-mode bean list and hands the list view display strings
 * built from it. Row taps reach onEventMainThread through the event bus, registered in initViews
 * and unregistered in onDestroy. In mode 1 a tap, and in mode 2 the confirm button, posts an
 * OnEventRegisterInfo with display text and ids, then finishes the activity.
 */
package buiness.system.fragment;

import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import buiness.system.adapter.RegisterPickDataAdapter;
import buiness.system.model.bean.EwaycompanyBean;
import buiness.system.model.bean.EwaycompanyListBean;
import buiness.system.model.bean.TradeMtypeBean;
import buiness.system.model.bean.TradetypeMListBean;
import buiness.system.model.callback.OnCommonCallBack;
import buiness.system.model.callback.OnEventRegistSelectCallback;
import buiness.system.model.callback.OnEventRegisterInfo;
import buiness.user.repair.model.bean.DeviceSupertypeBean;
import buiness.user.repair.model.bean.DeviceSupertypeListBean;

import com.ec.asynchttp.event.ManagedEventBus;
import com.ec.asynchttp.widget.listview.LGListView;
import com.calrelio.R;

import core.net.EWayCommonHttpApi;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class RegisterPickDataFragment extends EWayProgressFragment {
	private Handler mHandler = new Handler();
	private List<String> mContentList = new ArrayList<String>();
	public RegisterPickDataAdapter mRegisterPickDataAdapter;
	private LGListView mLGListView;
	/**
	 * Picker mode read from the arguments: 1 company, 2 device supertype, 3 trade type; any other
	 * value only changes the header title and makes onRequest load nothing.
	 */
	private int mTag;
	private TextView tvToolBarRight;
	private List<TradeMtypeBean> mTradelist = new ArrayList<TradeMtypeBean>();
	private List<DeviceSupertypeBean> mDevicetypelist = new ArrayList<DeviceSupertypeBean>();
	private List<EwaycompanyBean> mCompanyList = new ArrayList<EwaycompanyBean>();
	/**
	 * Page number kept as a string; "1" marks the first page, which replaces mCompanyList instead
	 * of appending and is the only page whose failure switches to the error view.
	 */
	private String pageNum;
	private EditText mEtSearchBox;
	private ImageView mIvSerch;
	/**
	 * Positions into mDevicetypelist chosen in mode 2, rebuilt from every selection event and read
	 * when the confirm button is pressed.
	 */
	private List<Integer> positionList = new ArrayList<Integer>();
	String companyname = "";
	String supercompanyid = "";
	String companyid = "";
	private LinearLayout llSearch;
	/**
	 * Becomes "NO" only when a selection event carries "NO"; onResume clears it to "" again.
	 */
	private String noNeedsentdata = "YES"; // 不需要重复提交数据状态:YES代表需要,
											// NO代表不需要

	@Override
	protected int getContainerView() {
		return R.layout.eway_fragment_repair_pickdata;
	}

	@Override
	public void onResume() {
		super.onResume();
		// After this reset, a "NO" received before the last pause no longer makes the next
		// selection close the screen without posting a result.
		noNeedsentdata = "";
	}

	@Override
	protected void initViews(View paramView) {
		tvToolBarRight = (TextView) paramView.findViewById(com.ec.R.id.tvToolBarRight);
		llSearch = (LinearLayout) paramView.findViewById(R.id.llSearch);
		ManagedEventBus.getInstance().register(this);
		// The fragment must be created with arguments; getArguments() is dereferenced here without
		// a null check.
		mTag = getArguments().getInt("mTag");
		supercompanyid = getArguments().getString("supercompanyid");
		if (supercompanyid == null)
			supercompanyid = "";

		// The adapter is built once with the mode and parent id; every later refresh reuses it.
		if (mRegisterPickDataAdapter == null) {
			mRegisterPickDataAdapter = new RegisterPickDataAdapter(getActivity(), mTag,supercompanyid);
		}
		mLGListView = (LGListView) paramView.findViewById(R.id.lgListView);
		if (mTag == 2) {// 专业选择页面
			tvToolBarRight.setVisibility(View.VISIBLE);
			tvToolBarRight.setText("确定");
			tvToolBarRight.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Two parallel comma-joined strings are built in positionList order, names for
					// display and ids for content; positions 0 and 2 with names A, C and ids 5, 7
					// give showstr "A,C" and content "5,7".
					if (positionList.size() == 0) {
						showToast("请至少选择一个专业，可以多选！");
					} else {
						StringBuilder mbuilder = new StringBuilder();
						StringBuilder nbuilder = new StringBuilder();
						for (int i = 0; i < positionList.size(); i++) {
							if (i == 0) {
								DeviceSupertypeBean tempdevicesupertypebean = mDevicetypelist.get(positionList.get(i));
								mbuilder.append(tempdevicesupertypebean.getTypename());
								nbuilder.append(tempdevicesupertypebean.getDevicetypeid());
							} else {
								DeviceSupertypeBean tempdevicesupertypebean = mDevicetypelist.get(positionList.get(i));
								mbuilder.append("," + tempdevicesupertypebean.getTypename());
								nbuilder.append(","+tempdevicesupertypebean.getDevicetypeid());
							}
						}
						String showstr = mbuilder.toString();
						String content = nbuilder.toString();
						OnEventRegisterInfo onEventRegisterInfo = new OnEventRegisterInfo();
						onEventRegisterInfo.setmTag(mTag);
						onEventRegisterInfo.setShowstr(showstr);
						onEventRegisterInfo.setContent(content);
						ManagedEventBus.getInstance().post(onEventRegisterInfo);
						getActivity().finish();
					}
				}
			});
		}
		// Only the company mode pages, pulls to refresh and shows the search bar.
		if (mTag == 1) {
			mLGListView.setPullLoadEnable(true);
			mLGListView.setPullRefreshEnable(true);
			llSearch.setVisibility(View.VISIBLE);
		} else {
			mLGListView.setPullLoadEnable(false);
			mLGListView.setPullRefreshEnable(false);
		}
		mLGListView.setXListViewListener(mOnLGListViewListener);
		mEtSearchBox = (EditText) paramView.findViewById(R.id.edSearchBox);
		mEtSearchBox.addTextChangedListener(mTextWatcher);
		mEtSearchBox.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// The IME send action or an Enter key event restarts the search at page 1; event
				// can be null for soft-keyboard actions, hence the check. Returning false leaves
				// the editor's default handling in place.
				if (actionId == EditorInfo.IME_ACTION_SEND || event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
					pageNum = "1";
					requestGetcompanylist();
				}
				return false;
			}
		});
		mIvSerch = (ImageView) paramView.findViewById(R.id.ivSerch);
		mIvSerch.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				pageNum = "1";
				requestGetcompanylist();
			}
		});
		// The retry button must be wired before the first request, because requestFristPage calls
		// onRequest and a failure there can show the error view.
		setRefresh();
		mLGListView.requestFristPage();
	}

	@Override
	public void onDestroy() {
		ManagedEventBus.getInstance().unregister(this);
		super.onDestroy();
	}

	public void onEventMainThread(OnEventRegistSelectCallback event) {
		if (event != null) {
			if (mTag == 1) {// 选择维修单位
				// A "YES" status is ignored. "NO" only sets the flag. Any other status posts the
				// tapped company, unless the flag is already "NO", in which case the activity
				// closes without a result.
				if (!("YES").equals(event.getIsNeedsent())) {
					// 当状态不是 需要 重复提交时
					if ("NO".equals(event.getIsNeedsent())) {// NO代表不需要再次提交
						noNeedsentdata = "NO";
						return;
					} else if ("NO".equals(noNeedsentdata)) {
						getActivity().finish();
						return;
					}
					int tempos = event.getPosition();
					// The event position indexes mCompanyList, which accumulates across pages, so
					// it lines up with the row index in the list view.
					String content = mCompanyList.get(tempos).getCompanyid();
					String showstr = mCompanyList.get(tempos).getCompanyname();
					OnEventRegisterInfo onEventRegisterInfo = new OnEventRegisterInfo();
					onEventRegisterInfo.setmTag(mTag);
					onEventRegisterInfo.setContent(content);
					onEventRegisterInfo.setShowstr(showstr);
					ManagedEventBus.getInstance().post(onEventRegisterInfo);
					getActivity().finish();
				}
			} else if (mTag == 2) {// 选择专业
				// The selection is replaced by the map's keys; only keys are read, so key order
				// from the map decides the order of the joined names and ids.
				Map<Integer, Boolean> tempmap = event.getIsCheckMap();
				positionList.clear();
				for (Integer key : tempmap.keySet()) {
					System.out.println("Key = " + key);
					positionList.add(key);
				}
			}
		}
	}

	@Override
	public String getHeaderTitle() {
		if (mTag == 1) {
			// An empty parent id gives the top-level title; any parent id gives the sub-unit
			// title.
			return "".equals(supercompanyid) ? "选择单位" : "选择子单位";
		} else if (mTag == 2) {
			return "专业选择";
		} else if (mTag == 3) {
			return "行业选择";
		} else {
			return "会员类型";
		}
	}

	private void requestGetcompanylist() {
		// The trimmed search text goes to the server together with supercompanyid and the current
		// pageNum.
		companyname = mEtSearchBox.getText().toString().trim();
		EWayCommonHttpApi.requestGetcompanylist(getActivity(), "eway_cloud", "eway_cloud", companyname, supercompanyid, pageNum, new OnCommonCallBack<EwaycompanyListBean>() {

			@Override
			public void onSuccess(int statusCode, String msg, EwaycompanyListBean t) {
				if (t != null && t.getOpjson() != null) {
					// Page 1 takes the response list itself as mCompanyList; later pages append to
					// it.
					if (pageNum.equals("1")) {
						mCompanyList = t.getOpjson();
						if (mContentList != null) {
							mContentList.clear();
						}
					} else {
						mCompanyList.addAll(t.getOpjson());
					}
					// Each row goes to the adapter as "name=id=childrenflag", for example "X=12=1"
					// for company X with id 12 and flag 1.
					List<String> tempdevicetypelist = new ArrayList<String>();
					for (int i = 0; i < t.getOpjson().size(); i++) {
						tempdevicetypelist.add(t.getOpjson().get(i).getCompanyname() + "=" + t.getOpjson().get(i).getCompanyid() + "=" + t.getOpjson().get(i).getChildrenflag());
					}
					showContent();
					// refreshListDatas gets only this page's rows; mContentList then mirrors the
					// list view's whole data set.
					mLGListView.refreshListDatas(tempdevicetypelist, mRegisterPickDataAdapter);
					mContentList = mLGListView.getData();
				} else {
					showToast("没有返回数据！");
					// With no data, later pages only show a toast; the first page also switches to
					// the error view.
					if (pageNum.equals("1"))
						showError("没有数据！");
				}
			}

			@Override
			public void onFinsh() {
			}

			@Override
			public void onFail(int statusCode, String msg) {
				showToast(msg);
				if (pageNum.equals("1"))
					showError(msg);
			}
		});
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
			// Clearing the box reloads page 1 unfiltered; typing text starts no search until send
			// or the search icon.
			if ("".equals(s.toString())) {
				companyname = "";
				pageNum = "1";
				requestGetcompanylist();
			}
		}
	};

	/**
	 * 获取专业返回数据
	 * 
	 * @param companyid
	 */
	private void requestGetdevicesupertype(String companyid) {
		EWayCommonHttpApi.getRegistdevicesupertype(getActivity(), "eway_cloud", "eway_cloud", companyid, new OnCommonCallBack<DeviceSupertypeListBean>() {

			@Override
			public void onSuccess(int statusCode, String msg, DeviceSupertypeListBean t) {
				if (t != null && t.getOpjson() != null) {

					// Device supertypes are not paged, so each response replaces the whole list
					// and the selected positions refer to it.
					mDevicetypelist = t.getOpjson();
					List<String> tempdevicetypelist = new ArrayList<String>();
					for (int i = 0; i < t.getOpjson().size(); i++) {
						tempdevicetypelist.add(t.getOpjson().get(i).getTypename());
					}
					showContent();
					mLGListView.refreshListDatas(tempdevicetypelist, mRegisterPickDataAdapter);
					mContentList = mLGListView.getData();
				} else {
					showToast("没有返回数据！");
					if (t != null)
						t.getOpmsg();
				}
			}

			@Override
			public void onFinsh() {
			}

			@Override
			public void onFail(int statusCode, String msg) {
				showToast(msg);
				showError(msg);
			}
		});

	}

	/**
	 * 获取行业数据
	 */
	private void requestTradeType() {
		EWayCommonHttpApi.requestGettradetype(getActivity(), "eway_cloud", "eway_cloud", new OnCommonCallBack<TradetypeMListBean>() {

			@Override
			public void onSuccess(int statusCode, String msg, TradetypeMListBean t) {
				// Unlike the other two loaders, an empty trade list counts as no data.
				if (t != null && t.getOpjson() != null && t.getOpjson().size() > 0) {
					mTradelist = t.getOpjson();
					List<String> tempContentList = new ArrayList<String>();
					for (int i = 0; i < mTradelist.size(); i++) {
						tempContentList.add(mTradelist.get(i).getTradetypename());
					}
					showContent();
					mLGListView.refreshListDatas(tempContentList, mRegisterPickDataAdapter);
					mContentList = mLGListView.getData();
				} else {
					showToast("没有返回数据！");
					if (t != null)
						t.getOpmsg();
				}
			}

			@Override
			public void onFail(int statusCode, String msg) {
				showToast(msg);
				showError(msg);
			}

			@Override
			public void onFinsh() {

			}
		});
	}

	public LGListView.OnLGListViewListener mOnLGListViewListener = new LGListView.OnLGListViewListener() {

		@Override
		public void onRequest(final int pageIndex, final int pageSize, final boolean isLoadMore) {
			if (mTag == 1) {// 维修单位
				pageNum = "" + pageIndex;
				requestGetcompanylist();
			} else if (mTag == 2) { // 专业选择
				// The company id is re-read from the arguments on each request.
				companyid = getArguments().getString("companyid");
				requestGetdevicesupertype(companyid);
			} else if (mTag == 3) { // 行业选择
				requestTradeType();
			}
		}

		@Override
		public void onDataEmptyCallback(boolean isLoadMore) {
			// Empty data shows the error view only on the first load, not on load-more.
			if (!isLoadMore) {
				showError("加载失败");
			}

		}
	};

	/**
	 * requestwrong setRefresh
	 */
	private void setRefresh() {
		setErrorButtonClick(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Retry shows the progress view again and restarts from the first page through
				// onRequest.
				showProgress();
				mLGListView.requestFristPage();
			}
		});
	}

	private void setData(final int pageIndex) {
		Thread thread = new Thread() {
			public void run() {
				super.run();
				try {
					Thread.sleep(1);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				final List<String> recharges = new ArrayList<String>();
				recharges.add("电梯" + pageIndex);
				recharges.add("空调" + pageIndex);
				recharges.add("冷链" + pageIndex);
				recharges.add("天虹" + pageIndex);
				recharges.add("其他" + pageIndex);
				recharges.add("科冷" + pageIndex);
				recharges.add("E维云" + pageIndex);
				recharges.add("沃尔玛" + pageIndex);
				recharges.add("天虹" + pageIndex);
				recharges.add("其他" + pageIndex);
				recharges.add("电梯" + pageIndex);
				recharges.add("空调" + pageIndex);
				recharges.add("冷链" + pageIndex);
				recharges.add("天虹" + pageIndex);
				recharges.add("其他" + pageIndex);
				recharges.add("科冷" + pageIndex);
				recharges.add("E维云" + pageIndex);
				recharges.add("沃尔玛" + pageIndex);
				recharges.add("天虹" + pageIndex);
				recharges.add("其他" + pageIndex);
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						showContent();
						mLGListView.refreshListDatas(recharges, mRegisterPickDataAdapter);
						mContentList = mLGListView.getData();
					}
				});
			}
		};
		thread.start();
	}
}
