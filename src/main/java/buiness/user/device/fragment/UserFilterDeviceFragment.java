/*
 * Shows a paged list of the user's devices that match filter values stored in the
 * "UserDeviceFilter" preferences. initViews loads the company id, token, login id and device type
 * code, reads the fragment arguments, wires the list listeners and asks LGListView for page 1.
 * LGListView then calls onRequest for each page, which re-reads the filters, URL-encodes them and
 * calls EWayCommonHttpApi.requestUserDevice. The callback feeds rows through refreshListDatas and
 * mirrors them into mUserDeviceList, which row clicks index into. A scanned QR result swaps the
 * filters for a device code and reloads, and onDestroy clears the filter preferences.
 */
package buiness.user.device.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import buiness.system.activity.CommonFragmentActivity;
import buiness.system.activity.EMainActivity;
import buiness.system.fragment.EWayProgressFragment;
import buiness.system.model.callback.OnCommonCallBack;
import buiness.user.device.adapter.UserDeviceAdapter;
import buiness.user.device.model.UserDeviceBean;
import buiness.user.device.model.UserDeviceListBean;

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

/**
 * 设备筛选结果
 */
public class UserFilterDeviceFragment extends EWayProgressFragment implements
		View.OnClickListener {

	/********* view **********/
	private LinearLayout headBar; // 标题栏
	private TextView msg_tv; // 标题
	private ImageView return_iv; // 返回
	private ImageView ivSerchCode; // 二维码
	public LGListView mLGListView; // 列表
	// 数据源
	public List<UserDeviceBean> mUserDeviceList = new ArrayList<UserDeviceBean>();
	public UserDeviceAdapter mUserDeviceAdapter;
	/**
	 * mUserDeviceFilterSP holds the search filters that are re-read on every page request and
	 * cleared on scan or destroy; mUserDeviceFilter only supplies the device type code read once
	 * in initData.
	 */
	private SharedPreferences mUserDeviceFilter,mUserDeviceFilterSP;
	private String ewayToken, companyid,loginid,code;	
	private SharedPreferences callmansp;
	/**
	 * Sent as the search text with every request; setQrcode resets it to empty.
	 */
	private String serchstr="";
	private String brand="";
	private String typecode="";
	private String placeaddr="";
	private String devicelabel="";
	private DisplayImageOptions mDisplayImageOptions = null;
	/**
	 * devicecode and deviceid come from the arguments or a scanned code, and they stay in effect
	 * for all later pages.
	 */
	private String devicecode="";
	private String deviceid="";
	private SharedPreferences ewaycompanyid;
	private int flag;
	/**
	 * A non-empty value puts row clicks into picker mode.
	 */
	private String choseDeviceStr=null;
	/**
	 * getInt returns 0 when the key is missing, so once arguments exist the -1 default is
	 * replaced.
	 */
	private int mPositionTag = -1;
	@Override
	protected int getContainerView() {
		return R.layout.eway_fragment_user_device;
	}
	@Override
	public void onResume() {
		super.onResume();
		

	}
	public EMainActivity getEMainActivity() {
		return ((EMainActivity) getActivity());
	}
	@Override
	protected void initViews(View view) {
		super.initViews(view);
		((LinearLayout)view.findViewById(R.id.lllayout)).setVisibility(View.GONE);
		ewaycompanyid = getApplicationContext().getSharedPreferences("ewaycompanyid", Context.MODE_PRIVATE);
		// User type 1401 takes the company id from preferences and 1402 sends an empty one; any
		// other type leaves companyid null, and null is passed to the request as is.
		if(UserManager.getInstance().getUserInfo().getUsertype()==1401){
			companyid = ewaycompanyid.getString("ewaycompanyid", "");

		}else if(UserManager.getInstance().getUserInfo().getUsertype()==1402){

			companyid ="";
		} 

		mDisplayImageOptions = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.eway_accessories_img) // 设置图片在下载期间显示的图片
		.showImageForEmptyUri(R.drawable.eway_accessories_img)// 设置图片Uri为空或是错误的时候显示的图片
		.showImageOnFail(R.drawable.eway_accessories_img) // 设置图片加载/解码过程中错误时候显示的图片
		.cacheInMemory(false) // 设置下载的图片是否缓存在内存中
		.cacheOnDisk(false) // 设置下载的图片是否缓存在SD卡中
		.considerExifParams(true) // 是否考虑JPEG图像EXIF参数（旋转，翻转）
		
		.build(); // 构建完成
		
		// 标题栏
		
		headBar = (LinearLayout) view.findViewById(R.id.headBar);
		headBar.setVisibility(View.VISIBLE);
		
		
		msg_tv = (TextView) view.findViewById(R.id.msg_tv);
		return_iv = (ImageView) view.findViewById(R.id.return_iv);
		ivSerchCode = (ImageView) view.findViewById(R.id.ivSerchCode);
		ivSerchCode.setOnClickListener(this);
		return_iv.setOnClickListener(this);
		msg_tv.setText("筛选结果");
		

		// list列表
		if (mUserDeviceAdapter == null) {
			mUserDeviceAdapter = new UserDeviceAdapter(getActivity(),mDisplayImageOptions);
		}
		mLGListView = (LGListView) view.findViewById(R.id.lgListView);
		mLGListView.setPullLoadEnable(true);
		mLGListView.setPullRefreshEnable(true);
		mLGListView.setXListViewListener(mOnLGListViewListener);
		mLGListView.setOnItemClickListener(mOnItemClickListener);
		// Must run before requestFristPage, because onRequest reads mUserDeviceFilterSP, the
		// token, the login id and code.
		initData();
		if(getArguments()!=null&&getArguments().getString("devicecode")!=null){
			devicecode = getArguments().getString("devicecode");
		}
		if(getArguments()!=null&&getArguments().getString("deviceid")!=null){
			deviceid = getArguments().getString("deviceid");
		}
		if(getArguments()!=null){
            choseDeviceStr = getArguments().getString("choseDeviceStr");
            mPositionTag = getArguments().getInt("mPositionTag");
        }
		// Placed after the arguments are read so that the first request already carries devicecode
		// and deviceid.
		mLGListView.requestFristPage();
	}
	
	
	private void initData() {
		mUserDeviceFilterSP = getApplicationContext().getSharedPreferences(
				"UserDeviceFilter", Context.MODE_PRIVATE);
		callmansp =  getApplicationContext().getSharedPreferences("CallManTokenId",Context.MODE_PRIVATE);
		ewayToken = UserManager.getInstance().getUserToken();
		loginid = UserManager.getInstance().getUserInfo().getLoginid();
		mUserDeviceFilter = getApplicationContext().getSharedPreferences("UserDeviceMajorFilter", Context. MODE_PRIVATE);
		code = mUserDeviceFilter.getString("devicetypdecode", "");		
	}
	/************** listView的事件监听 *****************/
	public LGListView.OnLGListViewListener mOnLGListViewListener = new LGListView.OnLGListViewListener() {
		@Override
		public void onRequest(final int Page, int pageLimit,final boolean isPullRefresh) {
			
			// If either type filter is empty, the big type is used; otherwise the small type is
			// used. Only a value with exactly one '=' yields a code: "Pump=0301" sends "0301",
			// while "Pump=" or "a=b=c" sends "".
			if("".equals(mUserDeviceFilterSP.getString("BigTypeFilter", "")) ||
			   "".equals(mUserDeviceFilterSP.getString("SmallTypeFilter", ""))){
				
				
				typecode = mUserDeviceFilterSP.getString("BigTypeFilter", "");
				if(typecode.split("=").length==2){
					typecode=typecode.split("=")[1];
				}else{
					typecode="";
				}
				
			}else{
				
				typecode = mUserDeviceFilterSP.getString("SmallTypeFilter", "");
				if(typecode.split("=").length==2){
					typecode=typecode.split("=")[1];
				}else{
					typecode="";
				}
			}
			
			brand = mUserDeviceFilterSP.getString("BrandFilter", "");
			devicelabel = mUserDeviceFilterSP.getString("LabelFilter", "");
			placeaddr = mUserDeviceFilterSP.getString("AddrFilter", "");
			// Values are read fresh from preferences on each page, so they are never encoded
			// twice. UTF-8 is always available in Java, so the catch does not run.
			try {
				brand=URLEncoder.encode(brand, "UTF-8");
				devicelabel=URLEncoder.encode(devicelabel, "UTF-8");
				placeaddr=URLEncoder.encode(placeaddr, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			
			EWayCommonHttpApi.requestUserDevice(
					getActivity(), code, ewayToken,loginid, Page + "", typecode,
					brand, devicelabel,placeaddr, serchstr,deviceid,
					companyid, devicecode, "",
					new OnCommonCallBack<UserDeviceListBean>() {
						@Override
						public void onSuccess(int statusCode, String msg, UserDeviceListBean t) {
							// Guards against a response that arrives after the fragment has been
							// detached or the activity is closing.
							if (!isAdded() || getActivity().isFinishing()) {
								return;
							}
							
							// mUserDeviceList is replaced with the list view's own data, so click
							// positions map onto the same rows. An empty first page shows the
							// empty message, and an empty later page turns off load-more.
							if (t.getOpjson() != null	&& t.getOpjson().size() != 0) {
								showContent();
								mLGListView.refreshListDatas(t.getOpjson(),mUserDeviceAdapter);
								mUserDeviceList = mLGListView.getData();
							} else if (Page == 1) {
								showError("没有数据");
							} else {
								mLGListView.setPullLoadEnable(false);
							}
							// Turns load-more back on after a successful first page, so a list
							// that was exhausted earlier can page again after a refresh.
							if (Page == 1 && t.getOpjson() != null && t.getOpjson().size() != 0) {
								mLGListView.setPullLoadEnable(true);
							}
						}

						@Override
						public void onFinsh() {
							if (!isAdded() || getActivity().isFinishing()) {
								return;
							}
							// Ends both the pull-refresh and load-more indicators as well as the
							// progress view, whichever one started the request.
							mLGListView.stopRefresh();
							mLGListView.stopLoadMore();
							stopLoading();
						}

						@Override
						public void onFail(int statusCode, String msg) {
							if (!isAdded() || getActivity().isFinishing()) {
								return;
							}
							// A failed first page replaces the content with the error, while a
							// failed later page keeps the loaded rows and only shows a toast.
							if (Page == 1) {
								showError(msg);
							} else {
								showToast(msg);
							}
							stopLoading();
						}
					});

		}
		@Override
		public void onDataEmptyCallback(boolean isPullRefresh) {
			stopLoading();
			// Only a non-refresh empty result replaces the list with the empty message.
			if (!isPullRefresh) {
				showError("没有数据");
			}
		}
	};
	public AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			if(choseDeviceStr!=null && !TextUtils.isEmpty(choseDeviceStr)){
                // In picker mode the position tag is saved and this activity is closed after the
                // detail screen is opened.
                AllCommonSpUtil.saveChoseDeviceInfo(getActivity(), mPositionTag+"");
                Bundle mbundle = new Bundle();
                // The click position is shifted down by one to index mUserDeviceList, so position
                // 1 reads element 0.
                mbundle.putSerializable("UserDeviceBean",mUserDeviceList.get(position - 1));
                CommonFragmentActivity.startCommonActivity(getActivity(),MainUserDetailDeviceFragment.class, true,mbundle);
                getActivity().finish();
            }else{
                Bundle mbundle = new Bundle();
                mbundle.putSerializable("UserDeviceBean",mUserDeviceList.get(position - 1));
                CommonFragmentActivity.startCommonActivity(getActivity(),MainUserDetailDeviceFragment.class, true,mbundle);
            }
		}
	};
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.return_iv:
			// Pops this fragment when there is a back stack; otherwise it closes the hosting
			// activity.
			if (getFragmentManager().getBackStackEntryCount() > 0) {
				getFragmentManager().popBackStack();
			} else {
				getActivity().finish();
			}
			break;			
		default:
			break;			
		}
	}
	@Override
	public void onDestroy() {
		// Clears the filters so the next filtered search starts without the old criteria.
		mUserDeviceFilterSP.edit().clear().commit();
		super.onDestroy();
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (data != null) {
			// Only the 1152 request carries a "qrcodeData" extra to parse.
			if (requestCode == 1152) {
				if (data != null) {
					String qrcodedata = data.getStringExtra("qrcodeData");
					setQrcode(qrcodedata);
				} else {
					showToast("取消扫描");
				}
			}
			super.onActivityResult(requestCode, resultCode, data);
		}
	}
	private void setQrcode(String codedata) {
		Log.e("test", String.valueOf(codedata));

		if (codedata != null && !codedata.equals("")) {
			// A five-part code such as "a_b_c_d_e" sets devicecode to "e" and keeps the previous
			// deviceid. A four-part code such as "a_b_c_d" sets deviceid to "a" and devicecode to
			// "d".
			String[] qrcodes = codedata.split("_");
			if (qrcodes.length == 5) {

				
				devicecode = qrcodes[4];
				// Clearing the preferences is what actually drops the filters, because onRequest
				// re-reads them on every page and would overwrite the field resets below.
				mUserDeviceFilterSP.edit().clear().commit();
				typecode="";
				brand="";
				devicelabel="";
				placeaddr="";
				serchstr="";
				mLGListView.requestFristPage();

			} else if (qrcodes.length == 4) {

				
				devicecode = qrcodes[3];
				deviceid=qrcodes[0];
				mUserDeviceFilterSP.edit().clear().commit();
				typecode="";
				brand="";
				devicelabel="";
				placeaddr="";
				serchstr="";
				mLGListView.requestFristPage();

			} else {
				// 读取二维码失败
				
				showToast("读取二维码失败");
			}
		}
	}

}
