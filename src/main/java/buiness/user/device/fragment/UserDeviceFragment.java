/*
 * Shows a paged, searchable list of the user's devices and opens a detail screen for the tapped
 * row. initViews reads the company id and the chosen device type from shared preferences and
 * fragment arguments, wires the search box, the scan button and the list, then asks for page one.
 * The list listener sends every filter field to requestUserDevice and fills the adapter from each
 * successful page. Each search URL-encodes the text into serchstr before reloading from the first
 * page. The event bus registration made in initViews is undone in onDestroy.
 */
package buiness.user.device.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import buiness.repair.activity.SweepActivity;
import buiness.system.activity.EMainActivity;
import buiness.system.fragment.EWayProgressFragment;
import buiness.system.model.callback.OnCommonCallBack;
import buiness.user.device.activity.DeviceCommonActivity;
import buiness.user.device.adapter.UserDeviceAdapter;
import buiness.user.device.event.OnEventDeviceListRefresh;
import buiness.user.device.model.UserDeviceBean;
import buiness.user.device.model.UserDeviceListBean;
import buiness.user.device.model.UserDeviceTypeBean;

import com.alibaba.fastjson.JSON;
import com.ec.asynchttp.event.ManagedEventBus;
import com.ec.asynchttp.widget.listview.LGListView;
import com.calrelio.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import common.util.AllCommonSpUtil;

import core.manager.UserManager;
import core.net.EWayCommonHttpApi;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class UserDeviceFragment extends EWayProgressFragment implements
		View.OnClickListener {
	/**
	 * 设置筛选所选信息
	 */
	private SharedPreferences mUserDeviceFilterSP;

	private SharedPreferences ewaycompanyid;
	private SharedPreferences mUserDeviceFilter;

	private EditText edSearchBox;
	private ImageView ivSerch,ivSerchCode;
	// 上拉刷新ui
	public LGListView mLGListView;
	// 列表当前显示的设备数据
	public List<UserDeviceBean> mUserDeviceList = new ArrayList<UserDeviceBean>();
	public UserDeviceAdapter mUserDeviceAdapter;
	/**
	 * Holds URL-encoded text and is sent unchanged with each request; for example "a b" becomes
	 * "a+b".
	 */
	private String serchstr = "";
	private String brand = "";
	private String typecode = "";
	private String placeaddr = "";
	private String devicelabel = "";
	private String devicecode="";

	private DisplayImageOptions mDisplayImageOptions = null;
	private SharedPreferences callmansp;
	private SharedPreferences spcode;

	// 设备所在公司Id
	private String companyid = "";

	/**
	 * Non-null only when the arguments carry a non-empty value, which makes item clicks save
	 * mPositionTag instead of passing the company id.
	 */
	private String choseDeviceStr = null;
	private int mPositionTag = -1;

	public String getDevicecode() {
		return devicecode;
	}

	public void setDevicecode(String devicecode) {
		this.devicecode = devicecode;
	}



	private String temptypeCode = "";
	private boolean flag = false;
	private String code="";
	private String loginid;
	private String ewayToken;
	private String superdeviceid="";

	public String getTypecode() {
		return typecode;
	}

	public void setTypecode(String typecode) {
		this.typecode = typecode;
	}


	@Override
	protected int getContainerView() {
		return R.layout.eway_fragment_user_device;
	}
	@Override
	public void onResume() {
		super.onResume();
	}

	public EMainActivity getEMainActivity() {
		return (EMainActivity) getActivity();
	}

	@Override
	protected void initViews(View view) {
		super.initViews(view);
		ewaycompanyid = getApplicationContext().getSharedPreferences(
				"ewaycompanyid", Context.MODE_PRIVATE);
		mUserDeviceFilter = getApplicationContext()
				.getSharedPreferences("UserDeviceMajorFilter", Context.MODE_PRIVATE);
		code=mUserDeviceFilter.getString("devicetypdecode","");
		// For user type 1401 the company id comes from the stored preference, and for 1402 from
		// the arguments; any other type keeps the empty string.
		if (UserManager.getInstance().getUserInfo().getUsertype() == 1401) {
			companyid = ewaycompanyid.getString("ewaycompanyid", "");
		} else if (UserManager.getInstance().getUserInfo().getUsertype() == 1402){
			if(getArguments()!=null){
				companyid =getArguments().getString("companyid");
			}
		}
		if (getArguments() != null) {
			String json=mUserDeviceFilter.getString("devicetypdebigbean", "");
			List<UserDeviceTypeBean> tempList = JSON.parseArray(json,UserDeviceTypeBean.class);
			// The index defaults to 0 and must fall within the stored type list, or get throws.
			int index=getArguments().getInt("typecodeindex",0);
			typecode=tempList.get(index).getTypecode();
			Log.e("UserDeviceFragment","getArg："+typecode);
			if (!TextUtils.isEmpty(getArguments().getString("choseDeviceStr"))) {
				choseDeviceStr = getArguments().getString("choseDeviceStr");
				mPositionTag = getArguments().getInt("mPositionTag");
			}
		}
		mDisplayImageOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(
						R.drawable.eway_accessories_img).showImageForEmptyUri(
						R.drawable.eway_accessories_img).showImageOnFail(
						R.drawable.eway_accessories_img).cacheInMemory(false)
				.cacheOnDisk(false).considerExifParams(true).build();
		edSearchBox = (EditText) view.findViewById(R.id.edSearchBox);
		ivSerch = (ImageView) view.findViewById(R.id.ivSerch);
		ivSerchCode = (ImageView) view.findViewById(R.id.ivSerchCode);
		ivSerch.setOnClickListener(this);
		ivSerchCode.setOnClickListener(this);
		edSearchBox.addTextChangedListener(mTextWatcher);
		edSearchBox
				.setOnEditorActionListener(new TextView.OnEditorActionListener() {
					public boolean onEditorAction(TextView v, int actionId,
							KeyEvent event) {
						// A search or Enter key starts a new first-page load and returns false;
						// any other action returns true and is consumed.
						if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event
								.getKeyCode() == KeyEvent.KEYCODE_ENTER)) { // 当点击了键盘搜索按键或回车键时执行搜索
							// If encoding throws, serchstr keeps its previous value.
							try {
								serchstr = URLEncoder.encode(edSearchBox
										.getText().toString().trim(), "UTF-8");
							} catch (UnsupportedEncodingException e) {
								e.printStackTrace();
							}
							mLGListView.requestFristPage();
							return false;
						}
						return true;
					}
				});
		// An adapter that already exists is reused, so a recreated view keeps the same instance.
		if (mUserDeviceAdapter == null) {
			mUserDeviceAdapter = new UserDeviceAdapter(getActivity(),
					mDisplayImageOptions);
		}
		mLGListView = (LGListView) view.findViewById(R.id.lgListView);
		mLGListView.setPullLoadEnable(true);
		mLGListView.setPullRefreshEnable(true);
		mLGListView.setXListViewListener(mOnLGListViewListener);
		mLGListView.setOnItemClickListener(mOnItemClickListener);// 点击listview中每项的回调
		// Must run before requestFristPage, because the request listener reads ewayToken and
		// loginid.
		initData();
		mLGListView.requestFristPage();
		setRefresh();
		ManagedEventBus.getInstance().register(this);
	}

	private void setRefresh() {
		setErrorButtonClick(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The error view's button shows progress, then reloads from the first page.
				showProgress();
				mLGListView.requestFristPage();
			}
		});
	}

	/**
	 * 获取基本信息
	 */
	private void initData() {
		mUserDeviceFilterSP = getApplicationContext().getSharedPreferences(
				"UserDeviceFilter", Context.MODE_PRIVATE);
		callmansp = getApplicationContext().getSharedPreferences(
				"CallManTokenId", Context.MODE_PRIVATE);
		ewayToken = UserManager.getInstance().getUserToken();
		loginid = UserManager.getInstance().getUserInfo().getLoginid();
	}

	public LGListView.OnLGListViewListener mOnLGListViewListener = new LGListView.OnLGListViewListener() {
		@Override
		public void onRequest(final int pageIndex, int pageSize,
				final boolean isLoadMore) {
			Log.e("UserDeviceFragment","请求时："+typecode);
			// The page index is sent as a string, and one parameter slot is always an empty
			// string.
			EWayCommonHttpApi.requestUserDevice(getActivity(),code, ewayToken,
					loginid, pageIndex + "", typecode, brand,
					devicelabel, placeaddr, serchstr, "", companyid,devicecode,superdeviceid, new OnCommonCallBack<UserDeviceListBean>() {

						@Override
						public void onSuccess(int statusCode, String msg,
								UserDeviceListBean t) {
							stopLoading();
							// The request returns asynchronously, so the UI is touched only while
							// the fragment is attached and its activity is alive.
							if(isAdded()&&!getActivity().isFinishing()){
								if (t.getOpjson() != null
										&& t.getOpjson().size() != 0) {
									showContent();
									mLGListView.refreshListDatas(t.getOpjson(),
											mUserDeviceAdapter);
									mUserDeviceList=mLGListView.getData();
								} else {
									// 为空和获取失败是一样的
									if (pageIndex == 1) {
										showError("没有数据");
									}
									if (pageIndex > 1) {// 当前是第二页或者更多页时，置该项为false（情况：第二页返回信息为null,则表示没有更多信息了）
										mLGListView.setPullLoadEnable(false);
									}
								}
							}
						}

						@Override
						public void onFinsh() {
							// Stops both the pull-down and pull-up indicators, since either kind
							// of load may have started this request.
							stopLoading();
							if(isAdded()&&!getActivity().isFinishing()){
								mLGListView.stopRefresh();
								mLGListView.stopLoadMore();
							}
						}

						@Override
						public void onFail(int statusCode, String msg) {
							stopLoading();
							if(isAdded()&&!getActivity().isFinishing()){
								setErrorToast(msg, pageIndex);
							}
						}

					});
		}

		@Override
		public void onDataEmptyCallback(boolean isLoadMore) {
			stopLoading();// 停掉网络加载
			if (!isLoadMore) {
				showError("没有数据");
			}

		}
	};
	/*
	 * 设备详情页面
	 */
	public AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// Both branches open the same detail screen; only the first passes the company id,
			// while the second records the position tag instead.
			if (choseDeviceStr == null) {
				Bundle mbundle = new Bundle();
				mbundle.putSerializable("UserDeviceBean",
						mUserDeviceList.get(position - 1));
				mbundle.putString("mChosedCompanyId", companyid);
				DeviceCommonActivity.startCommonActivity(
						getActivity(),
						MainUserDetailDeviceFragment.class,
						true,
						mbundle);
			} else {
				Bundle mbundle = new Bundle();
				mbundle.putSerializable("UserDeviceBean",
						mUserDeviceList.get(position - 1));
				AllCommonSpUtil.saveChoseDeviceInfo(getActivity(), mPositionTag
						+ "");
				DeviceCommonActivity.startCommonActivity(
						getActivity(),
						MainUserDetailDeviceFragment.class,
						true,
						mbundle);
			}
		}
	};

	private void setErrorToast(String msg, int pageIndex) {
		// A failure on page one replaces the content with the error view; later pages only toast,
		// so rows already loaded stay visible.
		if (pageIndex == 1) {
			showError(msg);
		} else {
			showToast(msg);
		}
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
			// Only a fully cleared box triggers a reload with no filter; typing alone never
			// searches.
			if ("".equals(s.toString())) {
				serchstr = "";
				mLGListView.requestFristPage();
			}
		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ivSerch:
			// Unlike the keyboard search path, the button also shows the loading indicator.
			showLoading();
			try {
				serchstr = URLEncoder.encode(edSearchBox.getText().toString()
						.trim(), "UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			mLGListView.requestFristPage();
			break;
		case R.id.ivSerchCode:
			Intent intent = new Intent(getActivity(),
					SweepActivity.class);
			intent.putExtra("qrcode", 1152);
			// Started through the parent fragment with request code 1152, so the scan result goes
			// to the parent; this fragment's onActivityResult only forwards to super.
			getParentFragment().startActivityForResult(intent,1152);
			break;
		default:
			break;
		}

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		ManagedEventBus.getInstance().unregister(this);
	}
	public void onEventMainThread(OnEventDeviceListRefresh event) {
		// This flag check has an empty body and changes nothing.
		if (event != null && event.isFlag()) {
		}
		// The list reloads only when the event's search string equals "StartRefresh", ignoring
		// case.
		if (event != null
				&& event.getSearchstr().equalsIgnoreCase("StartRefresh")) {
			mLGListView.requestFristPage();
		}
	}
}
