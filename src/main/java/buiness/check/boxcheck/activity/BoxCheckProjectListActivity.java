/*
 * Shows the maintenance parts of one device record stored in ObjectBox and keeps its completion
 * counts current. initViews reads the launch bundle, or the copy kept by onSaveInstanceState,
 * takes the record id from it and calls initData. initData recounts finished content items for
 * each position and project through checkCheckdetailids, writes the counts back to the store, and
 * refreshes the list shared with the adapter. A BoxRefreshNumEvent with flag 1 runs the same
 * recount and then posts flag 2 for other screens. The right toolbar button fetches the device
 * from the server and opens its detail page.
 */
package buiness.check.boxcheck.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import buiness.check.boxcheck.adapter.BoxCheckProjectListAdapter;
import buiness.check.boxcheck.bean.BoxCheckServerJobBean;
import buiness.check.boxcheck.bean.BoxContentBean;
import buiness.check.boxcheck.bean.BoxContentBean_;
import buiness.check.boxcheck.bean.BoxOpjsonBean;
import buiness.check.boxcheck.bean.BoxPartsBean;
import buiness.check.boxcheck.bean.BoxPartsBean_;
import buiness.check.boxcheck.bean.BoxPositionBean;
import buiness.check.boxcheck.bean.BoxProjectBean;
import buiness.check.boxcheck.bean.BoxRefreshNumEvent;
import buiness.system.activity.CommonFragmentActivity;
import buiness.system.activity.EWayBaseActivity;
import buiness.system.model.callback.OnCommonCallBack;
import buiness.user.device.model.UserDeviceBean;
import buiness.user.device.model.UserDeviceListBean;

import com.alibaba.fastjson.JSON;
import com.ec.asynchttp.event.ManagedEventBus;
import com.calrelio.R;

import core.manager.UserManager;
import core.net.EWayCommonHttpApi;
import core.sys.MyApplication;

import io.objectbox.Box;
import io.objectbox.BoxStore;

import java.util.ArrayList;
import java.util.List;

public class BoxCheckProjectListActivity extends EWayBaseActivity implements View.OnClickListener {
	public ListView mListView;
	private String companyid;
	private SharedPreferences mCompanyidsp;
	private BoxCheckProjectListAdapter mBoxCheckProjectListAdapter;
	private TextView tvToolBarRight;
	private TextView tvToolBarLeft;
	/**
	 * Backing list shared with the adapter; initData replaces its contents in place, so the
	 * adapter sees the new rows after notifyDataSetChanged.
	 */
	private List<BoxPartsBean> mList;
	private String deviceid;
	private Bundle mBundle = null;
	private String tasktype;
	/**
	 * ObjectBox id of the BoxOpjsonBean whose parts are listed; getLong gives 0 when the bundle
	 * lacks the key.
	 */
	private long mOpjsonBeanId;
	private BoxStore mAppBoxStore;
	/**
	 **获取该页的根布局
	 */
	@Override
	protected int getContainerView() {
		return R.layout.eway_fragment_check_projectlist_box;
	}

	/**
	 **初始化控件
	 */
	@Override
	protected void initViews() {
		mBundle = getIntent().getBundleExtra("mBundle");
		// When the intent carries no bundle, fall back to the one stored under
		// "CheckProjectListActivity" by onSaveInstanceState.
		if(mBundle == null) {
			if(savedInstanceState == null) {
				Toast.makeText(this, "数据丢失错误，请联系示例公司", Toast.LENGTH_SHORT).show();
				// With neither bundle available, initViews stops here, before the toolbar, the
				// list and the event bus registration are set up.
				return;
			} else {
				mBundle = savedInstanceState.getBundle("CheckProjectListActivity");
			}
		} 
		tasktype =mBundle.getString("ewaytasktype", null);
		//初始化ToolBar上左右按钮，以及中间标题
		tvToolBarRight = (TextView) findViewById(com.ec.R.id.tvToolBarRight);
		tvToolBarLeft = (TextView)findViewById(com.ec.R.id.tvToolBarLeft);
		TextView tvToolBarTitle = (TextView) findViewById(com.ec.R.id.tvToolBarTitle);
		tvToolBarTitle.setText("保养项目");
		String devicename =mBundle.getString("devicenamecommon", "");
		tvToolBarRight.setText("设备详情");
		//如果是公共设备  就为不可点击
		if(!"".equals(devicename)){
			tvToolBarRight.setVisibility(View.INVISIBLE);
		} 
		if("2".equals(tasktype)){
			tvToolBarRight.setVisibility(View.INVISIBLE);
		}
		tvToolBarRight.setOnClickListener(this);
		tvToolBarLeft.setOnClickListener(this);
		deviceid = mBundle.getString("deviceid", "");
		mOpjsonBeanId =  mBundle.getLong("OpjsonBeanId");

		//先获取上次登录的公司id
		mCompanyidsp = getApplicationContext().getSharedPreferences("ewaycompanyid", MODE_PRIVATE);
		// Company id kept from the last login and sent with the device request; an empty string
		// when nothing was stored.
		companyid = mCompanyidsp.getString("ewaycompanyid", "");

		//获取ObjectBox单例
		MyApplication application = (MyApplication)getApplication();
		mAppBoxStore = MyApplication.mAppBoxStore;

		mList = new ArrayList<>();
		mBoxCheckProjectListAdapter = new BoxCheckProjectListAdapter(this, tasktype, mList,devicename);
		mListView = (ListView) findViewById(R.id.listview);
		mListView.setAdapter(mBoxCheckProjectListAdapter);

		initData();
		// Registered after the first load so that onEventMainThread can trigger recounts;
		// onDestroy unregisters it.
		ManagedEventBus.getInstance().register(this);
	}
	/**
	 * Only flag 1 is acted on, so the flag 2 event posted here reaches this method again without
	 * causing another recount.
	 */
	public void onEventMainThread(BoxRefreshNumEvent executed) {
		if(executed != null&&1 == executed.getmFlag()){
			initData();
			//添加完照片之后再进行刷新其他界面能看到已进行多少项的全部完成的时候打√
			ManagedEventBus.getInstance().post(new BoxRefreshNumEvent(2,executed.getDevicetypeid()));
		}
	}
	/**
	 * Walks every part, position and project of the record. Each position's count is also added
	 * into the device total, while project counts are only stored on their project. Every changed
	 * bean is put back into the store so other screens read the updated numbers.
	 */
	public void initData() {
		Box<BoxOpjsonBean> mOpjsonBeandb = mAppBoxStore.boxFor(BoxOpjsonBean.class);
		Box<BoxPartsBean> mPartsBeandb = mAppBoxStore.boxFor(BoxPartsBean.class);
		Box<BoxPositionBean> mBoxPositiondb = mAppBoxStore.boxFor(BoxPositionBean.class);
		Box<BoxProjectBean> mBoxProjectdb = mAppBoxStore.boxFor(BoxProjectBean.class);

		//查询数据库，获取保养部件的数据
		List<BoxPartsBean> mListTemp = mPartsBeandb.query().equal(BoxPartsBean_.boxOpjsonBeanId, mOpjsonBeanId).build().find();
		// The record must exist for this id, since its localccnt is written below.
		BoxOpjsonBean nowdevice = mOpjsonBeandb.get(mOpjsonBeanId);
		int devicetotalnum =0;
		for(int j = 0;j < mListTemp.size();j++) {
			BoxPartsBean mtempbean = mListTemp.get(j);
			for(int k = 0;k < mtempbean.position.size();k++) {
				BoxPositionBean mtempPositionBean = mtempbean.position.get(k);
				int localccntposition = checkCheckdetailids(mtempPositionBean.localcheckdetailids);
				devicetotalnum = devicetotalnum +localccntposition;
				mtempPositionBean.localposccnt = localccntposition;
				mBoxPositiondb.put(mtempPositionBean);
				for(int l = 0;l < mtempPositionBean.project.size();l++){
					BoxProjectBean mtempProjectBean = mtempPositionBean.project.get(l);
					int localccntcontent = checkCheckdetailids(mtempProjectBean.localcheckdetailids);
					mtempProjectBean.localproccnt = localccntcontent;
					mBoxProjectdb.put(mtempProjectBean);
				}
			}
		}
		// For example, two positions with 2 and 3 finished items give localccnt 5, which the job
		// list compares with ccnt.
		nowdevice.localccnt = devicetotalnum;
		mOpjsonBeandb.put(nowdevice);
		mList.clear();
		mList.addAll(mListTemp);
		mBoxCheckProjectListAdapter.notifyDataSetChanged();
	}
	/**
	 *
	 * @param contentdetailids   项目id集合
	 * @return 完成的项目数量
	 */
	private int checkCheckdetailids(String contentdetailids){
		List<BoxContentBean> tempBoxContentBeanList =new ArrayList<>();
		int count = 0;
		//防止网络异常 和把拍照标签隐藏
		if(TextUtils.isEmpty(contentdetailids)) {
			return count;
		}
		List<String> ids = JSON.parseArray(contentdetailids,String.class);
		//防止服务器异常
		if(ids == null||ids.size() == 0) {
			return count;
		}
		for(int i = 0;i < ids.size();i++) {
			Box<BoxContentBean> boxContentdb = mAppBoxStore.boxFor(BoxContentBean.class);
			List<BoxContentBean> TempBoxcontentList= boxContentdb.query().equal(BoxContentBean_.checkdetailid,ids.get(i)).build().find();
			tempBoxContentBeanList.addAll(TempBoxcontentList);
		}
		for(int j = 0;j < tempBoxContentBeanList.size();j++) {
			String tempresult = tempBoxContentBeanList.get(j).checkresult;
			//是否需要风险评估了的
			boolean isneedrisk = false;
			//是否需要拍照了的
			boolean isneedtake = false;
			String isneedphote = tempBoxContentBeanList.get(j).takephoto;
			// A photo is required only when takephoto is "1"; any other value means no photo is
			// needed. With "1" the photo still counts as missing when photo is empty, when it
			// parses to an empty list, or when the first photo has neither a local path nor a
			// photofile value.
			if("0".equals(isneedphote)){
				isneedtake = false;
			} else if("1".equals(isneedphote)){
				if(tempBoxContentBeanList.get(j).photo== null||tempBoxContentBeanList.get(j).photo.length()==0){
					isneedtake = true;
				} else {
					String tempjson =tempBoxContentBeanList.get(j).photo;
					List<BoxCheckServerJobBean.OpjsonBean.PartsBean.PositionBean.ProjectBean.ContentBean.PhotoBean> mtempphotolist =JSON.parseArray(tempjson,BoxCheckServerJobBean.OpjsonBean.PartsBean.PositionBean.ProjectBean.ContentBean.PhotoBean.class);
					if(mtempphotolist == null||mtempphotolist.size()==0){
						isneedtake = true;
					} else {
						String tempurl = mtempphotolist.get(0).getLocalpath();
						String phothurl = mtempphotolist.get(0).getPhotofile();
						boolean temptakeurl = false;
						if(tempurl == null||"".equals(tempurl)){
							temptakeurl = true;
						}
						boolean temptakephotourl = false;
						if(phothurl == null||"".equals(phothurl)){
							temptakephotourl = true;
						}
						//防止二次进入的时候 被删除了path
						if(temptakeurl&&temptakephotourl){
							isneedtake = true;
						}
					}

				}
			}
			//根据riskassesstype ==1 && riskresult ==手动选择  判断
			if("1".equals(tempBoxContentBeanList.get(j).riskassesstype) && "手动选择".equals(tempBoxContentBeanList.get(j).riskresult)){
				//需要手动选择风险等级时视为未完成
				isneedrisk = false;
			} else {
				// Here isneedrisk being true means the risk condition is met; it is false only for
				// riskassesstype "1" with riskresult still "手动选择".
				isneedrisk = true;
			}
			// Items with enabled "0" always count as finished. Any other item needs a non-empty
			// checkresult, no missing photo and a met risk condition. For example, with ids
			// ["a","b"]: a has result "ok" and takephoto "0", b has result "ok" but riskassesstype
			// "1" and riskresult "手动选择", so the method returns 1.
			if("0".equals(tempBoxContentBeanList.get(j).enabled)){
				count++;
			} else {
				if(tempresult != null&&!"".equals(tempresult)&&!isneedtake&&isneedrisk){
					count++;
				}
			}
		}
		return count;
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		ManagedEventBus.getInstance().unregister(this);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case com.ec.R.id.tvToolBarLeft:
				this.finish();
				break;
			case com.ec.R.id.tvToolBarRight:
				request();
				break;
			default:
				break;
		}
	}
	/**
	 **请求该设备的信息
	 */
	private void request() {
		// The loading indicator shown here is hidden again in onFinsh.
		showLoading();
		String employeeewaytoken = UserManager.getInstance().getUserToken();
		String employeeloginid = UserManager.getInstance().getLoginid();
		// Only the token, login id, device id and company id are filled in; the other filters are
		// sent as empty strings.
		EWayCommonHttpApi.requestUserDevice(this, "", employeeewaytoken,
				employeeloginid, "", "", "", "", "", "", deviceid,
				companyid, "", "", new OnCommonCallBack<UserDeviceListBean>() {
					@Override
					public void onSuccess(int statusCode, String msg, UserDeviceListBean t) {
						// Only the first returned device is passed on to
						// MainUserDetailDeviceFragment through CommonFragmentActivity.
						if(t.getOpjson() == null || t.getOpjson().size() == 0) {
							showToast("没有数据");
						} else {
							List<UserDeviceBean> list =  t.getOpjson();
							Intent intent = new Intent(BoxCheckProjectListActivity.this, CommonFragmentActivity.class);
							intent.putExtra("packageName", "buiness.user.device.fragment.MainUserDetailDeviceFragment");
							intent.putExtra("isSwipeBack", true);
							intent.putExtra("UserDeviceBean", list.get(0));
							startActivity(intent);
						}
					}

					@Override
					public void onFinsh() {
						stopLoading();
					}

					@Override
					public void onFail(int statusCode, String msg) {
						showToast(msg);
					}
				});
	}
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Keeps the launch bundle so initViews can rebuild from it when the intent no longer
		// carries one.
		outState.putBundle("CheckProjectListActivity", mBundle);
		super.onSaveInstanceState(outState);
	}
}
