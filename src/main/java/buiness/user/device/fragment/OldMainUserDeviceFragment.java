/*
 * Shows the signed-in user's devices as one pager tab per device type, each with its count, behind
 * a leading tab that sums them all. initViews reads the launch arguments and the stored company
 * id, registers on the event bus, then starts the load. requestUserDevice writes the chosen type
 * code and name to the "UserDeviceMajorFilter" preferences, and requestUserDeviced reads them back
 * and queries the server, so that store is the state the two methods share. Bus events reload the
 * list or close the screen, and scan results arrive through onActivityResult.
 */
package buiness.user.device.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import buiness.repair.model.callback.OnEventClass;
import buiness.sliding.model.UserInfoBean.UserInfo;
import buiness.system.activity.CommonFragmentActivity;
import buiness.system.fragment.EWayProgressFragment;
import buiness.system.model.DeviceTypeBean;
import buiness.system.model.callback.OnCommonCallBack;
import buiness.user.device.adapter.TabPageIndicatorAdapter;
import buiness.user.device.event.OnEventUserDeviceRefresh;
import buiness.user.device.model.RepairMajorListBean;
import buiness.user.device.model.UserDeviceTypeBean;
import buiness.user.device.model.UserDeviceTypeListBean;

import com.alibaba.fastjson.JSON;
import com.ec.asynchttp.event.ManagedEventBus;
import com.ec.util.LogCatUtil;
import com.calrelio.R;
import com.viewpagerindicator.TabPageIndicator;

import core.manager.UserManager;
import core.net.EWayCommonHttpApi;

import java.util.ArrayList;
import java.util.List;

public class OldMainUserDeviceFragment extends EWayProgressFragment {

	private String				typecode			= "";

	/**
	 * Tab data: index 0 is a synthetic total row built in requestUserDeviced, followed by the
	 * server's rows; the list is cleared and rebuilt on each successful response.
	 */
	private List<UserDeviceTypeBean> mList				= new ArrayList<UserDeviceTypeBean>();
	private String				typename			= "";
	/**
	 * Stays null unless the arguments carry a non-empty "choseDeviceStr" for user type 1401; it is
	 * forwarded to the adapter, the filter screen and the scan result screen.
	 */
	private String				choseDeviceStr		= null;

	private TabPageIndicator	indicator;
	private ViewPager			pager;

	private TabPageIndicatorAdapter adapter;
	private View				rootView;
	private SharedPreferences	mUserDeviceFilter;

	private RelativeLayout		reRefresh;
	private TextView			tvreFresh, tvToolBarRight;
	private LinearLayout		llHeader, llContent;

	private Button				btPlusButton;
	private String				companyid;

	// 我的维保的sp

	private SharedPreferences	callmansp, ewaycompanyid;
	private String				ewayToken, loginid, mDevicetypecode = "", mDevceTypeName = "";
	/**
	 * Defaults to -1 when no position is passed in; it is handed on unchanged to the adapter and
	 * to the launched screens.
	 */
	private int					mPositionTag	= -1;

	/**
	 * Set only in the chosen-device branch of initViews; it lets an OnEventClass event finish the
	 * host activity.
	 */
	private boolean				neddFinish		= false;

	@Override
	protected int getContainerView() {
		return R.layout.eway_knowledge_main;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflating through a cloned inflater with the StyledIndicators theme applies that style
		// to the tab indicator in the layout.
		Context contextThemeWrapper = new ContextThemeWrapper(getActivity(), R.style.StyledIndicators);
		LayoutInflater localInflater = inflater.cloneInContext(contextThemeWrapper);
		View content = localInflater.inflate(getContainerView(), null);
		initProgressLayout(content);
		initViews(content);
		initHeader(content);
		return content;
	}

	@Override
	public void onResume() {
		super.onResume();

	}

	@Override
	public String getHeaderTitle() {
		return "设备档案";
	}

	@Override
	protected void initViews(View containerView) {
		super.initViews(containerView);
		rootView = containerView;
		this.reRefresh = (RelativeLayout) rootView.findViewById(R.id.reRefresh);
		this.tvreFresh = (TextView) rootView.findViewById(R.id.tvreFresh);
		// 筛选和后退按钮
		llHeader = (LinearLayout) containerView.findViewById(R.id.llHeader);
		tvToolBarRight = (TextView) containerView.findViewById(com.ec.R.id.tvToolBarRight);
		llContent = (LinearLayout) containerView.findViewById(R.id.llContent);
		btPlusButton = (Button) containerView.findViewById(R.id.btPlusButton);

		callmansp = getApplicationContext().getSharedPreferences("CallManTokenId", Context.MODE_PRIVATE);
		ewaycompanyid = getApplicationContext().getSharedPreferences("ewaycompanyid", Context.MODE_PRIVATE);

		// 从智能客服我的维保进来
		if (getArguments() != null) {

			// 如果选择了某个设备
			if (UserManager.getInstance().getUserInfo().getUsertype() == 1401
					&& !TextUtils.isEmpty(getArguments().getString("choseDeviceStr"))) {
				// Chosen-device branch: besides the token and login id it keeps the device string,
				// type code and name, and tab position, and marks the screen as closable by event.
				choseDeviceStr = getArguments().getString("choseDeviceStr");
				mDevicetypecode = getArguments().getString("mDevicetypecode");
				mDevceTypeName = getArguments().getString("mDevceTypeName");
				mPositionTag = getArguments().getInt("mPositionTag");
				neddFinish = true;
				companyid = ewaycompanyid.getString("ewaycompanyid", "");
				ewayToken = getArguments().getString("callmanewaytoken", "");
				loginid = getArguments().getString("callmanloginid", "");

				// The passed-in token and login id are saved to the "CallManTokenId" preferences,
				// one commit per key.
				callmansp.edit().putString("callmanewaytoken", ewayToken).commit();
				callmansp.edit().putString("callmanloginid", loginid).commit();
				llHeader.setVisibility(View.VISIBLE);
				tvToolBarRight.setVisibility(View.VISIBLE);
				tvToolBarRight.setText("筛选");

				// 维保传入
				ewayToken = UserManager.getInstance().getUserToken();
				// The argument values were persisted above, but from here on every request uses
				// the UserManager token and login id instead.
				loginid = UserManager.getInstance().getLoginid();
				// 点击事件
				tvToolBarRight.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Bundle bundle = new Bundle();
						bundle.putString("choseDeviceStr", choseDeviceStr);
						bundle.putInt("mPositionTag", mPositionTag);
						CommonFragmentActivity
								.startCommonActivity(getActivity(), UserDeviceFilterFragment.class, true, bundle);
						// The filter screen is opened with the chosen device and position, and
						// this activity is closed at the same time.
						getActivity().finish();
					}
				});

				reRefresh.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						requestUserDevice();
					}
				});
			} // 如果是智能客服我的维保进来的，传入token
			else if (UserManager.getInstance().getUserInfo().getUsertype() == 1401) {
				// Same setup without a chosen device: the filter screen gets the token and login
				// id, and this activity stays open.
				companyid = ewaycompanyid.getString("ewaycompanyid", "");
				ewayToken = getArguments().getString("callmanewaytoken", "");
				loginid = getArguments().getString("callmanloginid", "");
				mDevicetypecode = getArguments().getString("mDevicetypecode");
				mDevceTypeName = getArguments().getString("mDevceTypeName");
				callmansp.edit().putString("callmanewaytoken", ewayToken).commit();
				callmansp.edit().putString("callmanloginid", loginid).commit();

				llHeader.setVisibility(View.VISIBLE);
				tvToolBarRight.setVisibility(View.VISIBLE);
				tvToolBarRight.setText("筛选");

				// 维保传入
				ewayToken = UserManager.getInstance().getUserToken();
				loginid = UserManager.getInstance().getLoginid();
				// 点击事件
				tvToolBarRight.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Bundle bundle = new Bundle();
						bundle.putString("callmanewaytoken", ewayToken);
						bundle.putString("callmanloginid", loginid);
						CommonFragmentActivity
								.startCommonActivity(getActivity(), UserDeviceFilterFragment.class, true, bundle);
					}
				});

				reRefresh.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						requestUserDevice();
					}
				});
			}
		}
		// Registering before the first request lets the onEventMainThread handlers below receive
		// refresh and close events.
		ManagedEventBus.getInstance().register(this);
		requestUserDevice();

	}

	private void requestUserDevice() {

		// An empty type code skips the mapping, so typecode and typename keep their previous
		// values ("" on first use). The checks run in order and the first match wins; for example,
		// a code containing both "01" and "02" maps to 冷链, and "06" and "07" are tested before
		// "04" and "05".
		if (!TextUtils.isEmpty(mDevicetypecode)) {
			typecode = mDevicetypecode;
			if (mDevicetypecode.contains("01")) {
				typename = "冷链";
				mDevceTypeName = "冷链";
			} else if (mDevicetypecode.contains("02")) {
				typename = "电梯";
				mDevceTypeName = "电梯";
			} else if (mDevicetypecode.contains("03")) {
				typename = "空调";
				mDevceTypeName = "空调";
			} else if (mDevicetypecode.contains("06")) {
				typename = "电力";
				mDevceTypeName = "电力";
			} else if (mDevicetypecode.contains("07")) {
				typename = "水";
				mDevceTypeName = "水";
			} else if (mDevicetypecode.contains("04")) {
				typename = "消防";
				mDevceTypeName = "消防";
			} else if (mDevicetypecode.contains("05")) {
				typename = "弱电";
				mDevceTypeName = "弱电";
			} else {
				typename = "未知专业";
				mDevceTypeName = "未知专业";
			}
		}

		mUserDeviceFilter = getApplicationContext()
				.getSharedPreferences("UserDeviceMajorFilter", Context.MODE_PRIVATE);
		// These writes must come first, because requestUserDeviced reads the code and name back
		// from this store rather than from the fields.
		mUserDeviceFilter.edit().putString("devicetypdecode", typecode).commit();
		mUserDeviceFilter.edit().putString("devicetypdename", typename).commit();

		requestUserDeviced();
	}

	/**
	 * 查询维修专业
	 */
	private void rquestRepairTypeMajor() {

		// Fetches the repair majors and, when the list is non-empty, saves it into the stored user
		// info and then reruns requestUserDevice.
		EWayCommonHttpApi.requestRepairMajorType(OldMainUserDeviceFragment.this.getActivity(),
				ewayToken, loginid, companyid, new OnCommonCallBack<RepairMajorListBean>() {
					@Override
					public void onSuccess(int code, String msg, RepairMajorListBean bean) {
						if (isAdded() && !getActivity().isFinishing()) {
							if (bean != null && bean.isOptag()) {

								if (bean.getOpjson() != null && bean.getOpjson().size() > 0) {

									List<DeviceTypeBean> nlist = bean.getOpjson();
									UserInfo ntemp = UserManager.getInstance().getUserInfo();
									ntemp.setDevicetypelist(nlist);
									UserManager.getInstance().saveUserInfo(getActivity(), ntemp);
									requestUserDevice();
								} else {
									showToast("没有维修专业数据！");
								}
							} else {
								showToast(bean.getOpmsg());
							}
						}
					}

					@Override
					public void onFail(int errorNo, String msg) {
					}

					@Override
					public void onFinsh() {
					}
				});
	}

	/**
	 * 查询用户设备专业
	 */
	private void requestUserDeviced() {

		// The stored values drive the query, so a direct call (for example from the refresh event)
		// uses whatever code and name were last written to "UserDeviceMajorFilter".
		typecode = mUserDeviceFilter.getString("devicetypdecode", "");
		typename = mUserDeviceFilter.getString("devicetypdename", "");

		EWayCommonHttpApi.requestUserDeviceType(OldMainUserDeviceFragment.this.getActivity(),
				ewayToken, loginid, typecode, companyid, new OnCommonCallBack<UserDeviceTypeListBean>() {
					@Override
					public void onSuccess(int code, String msg, UserDeviceTypeListBean bean) {
						if (isAdded() && !getActivity().isFinishing()) {
							if (bean != null) {
								reRefresh.setVisibility(View.GONE);
							}
							if (bean != null && bean.isOptag()) {

								LogCatUtil.ewayLog("devicemajor------------" + bean.toString());
								if (bean.getOpjson() != null) {
									mList.clear();

									// The total tab gets the stored type name and an empty type
									// code. Its count is the sum of the rows' counts, each of
									// which must parse as an integer; for example, counts "3" and
									// "5" produce a first tab showing "8".
									UserDeviceTypeBean allItem = new UserDeviceTypeBean();
									int all = 0;
									for (int j = 0; j < bean.getOpjson().size(); j++) {
										all += Integer.parseInt((bean.getOpjson().get(j).getIcount()));
									}
									allItem.setIcount("" + all);
									allItem.setTypename(typename);
									allItem.setTypecode("");
									mList.add(allItem);

									mList.addAll(bean.getOpjson());
									// The full tab list, total row included, is stored as JSON
									// under "devicetypdebigbean".
									mUserDeviceFilter.edit()
											.putString("devicetypdebigbean", JSON.toJSONString(mList)).commit();

									// The pager, indicator and add button are set up only on the
									// first successful response. Later responses hand the new list
									// to the same adapter and reattach the pager so the indicator
									// redraws its tabs.
									if (adapter == null) {
										adapter = new TabPageIndicatorAdapter(getChildFragmentManager(),
												mList, choseDeviceStr, mPositionTag, "");

										pager = (ViewPager) rootView.findViewById(R.id.pager);
										pager.setAdapter(adapter);

										indicator = (TabPageIndicator) rootView.findViewById(R.id.indicator);
										indicator.setViewPager(pager);
										indicator.setVisibility(View.VISIBLE);

										// For user type 1401 the add button stays hidden;
										// otherwise it opens DeviceMajorFragment.
										if (UserManager.getInstance().getUserInfo().getUsertype() == 1401) {// 判断是否是智能客服手机上请求我的维保
																											// 还是客户端请求，若是智能客服我的维保就不能绑定设备
											btPlusButton.setVisibility(View.GONE);
										} else {
											btPlusButton.setVisibility(View.VISIBLE);
											btPlusButton.setOnClickListener(new View.OnClickListener() {
												@Override
												public void onClick(View arg0) {
													CommonFragmentActivity.startCommonActivity(
															getActivity(),
															DeviceMajorFragment.class, true, null);
												}
											});
										}
									} else {
										adapter.setMList(mList);
										pager.setAdapter(adapter);

										indicator.setViewPager(pager);
									}
									showContent();

								} else {
									LogCatUtil.ewayLog("数据size为空------------" + bean.toString());

									showToast(bean.getOpmsg());
									showError(bean.getOpmsg());

								}
							} else if (bean != null) {
								LogCatUtil.ewayLog("devicemajor------------" + bean.toString());

								showToast(bean.getOpmsg());

							}
						}
					}

					@Override
					public void onFail(int errorNo, String msg) {
						// The retry bar shows the failure text and reloads the devices on click.
						reRefresh.setVisibility(View.VISIBLE);
						// The retry bar shows the failure text, and tapping it runs the whole
						// requestUserDevice path again, including rewriting the filter store.
						tvreFresh.setText(msg);
						reRefresh.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								requestUserDevice();
							}
						});

					}

					@Override
					public void onFinsh() {
						// The loading state is stopped here whatever the outcome.
						stopLoading();
					}
				});
	}

	/**
	 * 设备刷新
	 * 
	 * @param sticker
	 */
	public void onEventMainThread(OnEventUserDeviceRefresh sticker) {
		// Reloads only when the event's flag is false; a null event or a true flag is ignored.
		if (sticker != null && !sticker.isTrue()) {

			LogCatUtil.ewayLog("重新请求------------------");
			requestUserDeviced();

		}
	}

	/**
	 * 关闭界面
	 * 
	 * @param sticker
	 */
	public void onEventMainThread(OnEventClass sticker) {
		// Closes the host activity only when the screen was opened with a chosen device.
		if (sticker != null && neddFinish == true) {
			getActivity().finish();
		}
	}

	@Override
	public void onDestroy() {
		// Unregistering here balances the register call in initViews, so the bus holds no handler
		// after destroy.
		ManagedEventBus.getInstance().unregister(this);
		super.onDestroy();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		if (data != null) {
			// Only request code 1152 with non-null data is handled. The super call also runs only
			// when data is non-null.
			if (requestCode == 1152) {
				if (data != null) {
					setQrcode(data.getStringExtra("qrcodeData"));
				} else {
					showToast("取消扫描");
				}
			}
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	private void setQrcode(String data) {

		Log.e("test", data);
		if (data != null && !data.equals("")) {
			// The scan text is split on "_"; for example, "a_b_c_d" has 4 parts and gives deviceid
			// "a" and devicecode "d". A 5-part text uses only its fifth part as devicecode, and
			// any other count shows a failure toast.
			String[] str = data.split("_");
			if (str.length == 5) {
				Bundle bundle = new Bundle();
				bundle.putString("devicecode", str[4]);// 输入设备编号
				if (!TextUtils.isEmpty(choseDeviceStr)) {
					bundle.putString("choseDeviceStr", choseDeviceStr);
					bundle.putInt("mPositionTag", mPositionTag);
				}
				CommonFragmentActivity.startCommonActivity(getActivity(), UserFilterDeviceFragment.class, true, bundle);
			} else if (str.length == 4) {
				Bundle bundle = new Bundle();
				bundle.putString("devicecode", str[3]);// 输入设备编号
				bundle.putString("deviceid", str[0]);// 设备id
				if (!TextUtils.isEmpty(choseDeviceStr)) {
					bundle.putString("choseDeviceStr", choseDeviceStr);
					bundle.putInt("mPositionTag", mPositionTag);
				}
				CommonFragmentActivity.startCommonActivity(getActivity(), UserFilterDeviceFragment.class, true, bundle);
			} else {
				showToast("读取二维码失败");
			}
		}
	}

}
