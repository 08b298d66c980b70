/*
 * Shows the work home screen: an image pager, two grids of module tiles whose contents depend on
 * the logged-in user's type (1401 or 1402), and four repair and check counters. initViews binds
 * the views, caches the token, login id and user type from UserManager, registers on the event
 * bus, fills both grids, requests the counters and refreshes the cached upper company id. The
 * counters come from a Retrofit POST whose response writes into four TextViews. Four event-bus
 * handlers re-run that request. Tapping a counter opens an order list fragment chosen by user
 * type.
 */
package buiness.work.fragment;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import buiness.check.fragment.CheckOrderListFragment;
import buiness.check.model.callback.OnEventCheckRefresh;
import buiness.check.widget.ECGridview;
import buiness.repair.adapter.ViewPagerIndicator;
import buiness.repair.frament.RepairOrderListFragment;
import buiness.repair.model.callback.OnEventRepairRefresh;
import buiness.system.activity.CommonFragmentActivity;
import buiness.system.fragment.EWayBaseFragment;
import buiness.system.model.callback.OnCommonCallBack;
import buiness.user.check.fragment.UserCheckOrderListFragment;
import buiness.user.repair.fragment.UserOrderRepairListFragment;
import buiness.user.repair.model.callback.OnEventCallSelfCreate;
import buiness.user.repair.model.callback.OnEventRefresh;
import buiness.work.adapter.EwayWorkMainItemAdapter;
import buiness.work.adapter.ImageVPAdapter;
import buiness.work.bean.WorkMainItemBean;
import buiness.work.bean.WorkMoudleTipsBean;

import com.ec.asynchttp.event.ManagedEventBus;
import com.ec.util.AllLibCacheUtil;
import com.ec.util.LogCatUtil;
import com.calrelio.R;
import com.nostra13.universalimageloader.core.download.ImageDownloader;

import common.util.EWayOkHttpUtil;

import core.bean.BaseBeans;
import core.manager.UserManager;
import core.net.EWayCommonHttpApi;
import core.net.EWayCommonHttpSetting;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.fastjson.FastJsonConverterFactory;
import retrofit2.http.POST;
import retrofit2.http.Query;

public class WorkMainFragment extends EWayBaseFragment implements View.OnClickListener{

	private ECGridview mGridViewAPP;
	private EwayWorkMainItemAdapter mEwayWorkMainItemAdapterApp;
	private ECGridview mGridViewCount;
	private EwayWorkMainItemAdapter mEwayWorkMainItemAdapterCount;

	/**
	 * Read once in initViews. Only 1401 and 1402 get grid tiles and counter navigation; any other
	 * value leaves both grids empty and makes counter taps do nothing.
	 */
	private int userType;
	/**
	 * Sent with every request this fragment makes, together with loginid; both are cached in
	 * initViews before any request starts.
	 */
	private String ewaytoken;
	private String loginid;
	
	private TextView tvRepairTotal;
	private TextView tvRepairNeedTo;
	private TextView tvCheckTotal;
	private TextView tvCheckNeedTo;
	
	
	private ViewPager vp;
	private ImageVPAdapter vpAdapter;
	private LinearLayout llindicator;
	private LinearLayout llRepairTotal;
	private LinearLayout llRepairNeedTo;
	private LinearLayout llCheckTotal;
	private LinearLayout llCheckNeedTo;
	
	
	@Override
	protected int getContainerView() {
		return R.layout.eway_statics_fragment;
	}

	@Override
	protected void initViews(View view) {
		
		vpAdapter = new ImageVPAdapter(getActivity());
		vp = (ViewPager) view.findViewById(R.id.vp);
		vp.setAdapter(vpAdapter);
		llindicator = (LinearLayout) view.findViewById(R.id.ll);
		// Page changes go to ViewPagerIndicator, which also gets the pager and the indicator
		// container.
		vp.setOnPageChangeListener(new ViewPagerIndicator(getActivity(), vp, llindicator, 3));
		
		mGridViewAPP = (ECGridview) view.findViewById(R.id.GridViewAPP);
		// Both grids use the same adapter class; they differ only in the string given to the
		// constructor.
		mEwayWorkMainItemAdapterApp = new EwayWorkMainItemAdapter(getActivity(),"1");
		// 填充数据到Grid里面
		mGridViewAPP.setAdapter(mEwayWorkMainItemAdapterApp);
		mGridViewCount = (ECGridview) view.findViewById(R.id.GridViewCount);
		mEwayWorkMainItemAdapterCount = new EwayWorkMainItemAdapter(getActivity(),"2");
		// 填充数据到Grid里面
		mGridViewCount.setAdapter(mEwayWorkMainItemAdapterCount);
		
		tvRepairTotal = (TextView) view.findViewById(R.id.tvRepairTotal);
		tvRepairNeedTo = (TextView) view.findViewById(R.id.tvRepairNeedTo);
		tvCheckTotal = (TextView) view.findViewById(R.id.tvCheckTotal);
		tvCheckNeedTo = (TextView) view.findViewById(R.id.tvCheckNeedTo);
		
		llRepairTotal = (LinearLayout) view.findViewById(R.id.llRepairTotal);
		llRepairNeedTo = (LinearLayout) view.findViewById(R.id.llRepairNeedTo);
		llCheckTotal = (LinearLayout) view.findViewById(R.id.llCheckTotal);
		llCheckNeedTo = (LinearLayout) view.findViewById(R.id.llCheckNeedTo);
		
		// These reads must come before initDataApp, initDataCount and the counter request, because
		// the first two branch on userType and the request sends the token and login id.
		userType = UserManager.getInstance().getUserInfo().getUsertype();
		ewaytoken = UserManager.getInstance().getUserToken();
		loginid = UserManager.getInstance().getLoginid();
		
		// Registration lets the onEventMainThread handlers receive refresh events; onDestroy
		// undoes it.
		ManagedEventBus.getInstance().register(this);
		
		
		initDataApp();
		initDataCount();
		requesetWorkTopMoudleTipsOkHttp();
		
		llRepairTotal.setOnClickListener(this);
		llRepairNeedTo.setOnClickListener(this);
		llCheckTotal.setOnClickListener(this);
		llCheckNeedTo.setOnClickListener(this);
		
		getUpCompanyid();
	}

	/**
	 * Reads the local company id, then clears the cached upper company id before requesting it. If
	 * the request fails or optag is false, the cache therefore stays empty rather than keeping the
	 * old value. On success with optag true, opmsg is stored as the new upper company id.
	 */
	private void getUpCompanyid(){
		String companyid = AllLibCacheUtil.getLocCompanyidInfo(getActivity());
		AllLibCacheUtil.clearUpCompanyidInfo(getActivity());
		EWayCommonHttpApi.requestGetGroupAndPepParentList(getActivity(),
				ewaytoken, loginid, companyid,
				new OnCommonCallBack<BaseBeans>() {

					@Override
					public void onSuccess(int statusCode, String msg, BaseBeans baseBeans) {
						if (baseBeans.isOptag()) {
							AllLibCacheUtil.savaUpCompanyidInfo(getActivity(), baseBeans.getOpmsg());
						}
					}

					@Override
					public void onFail(int statusCode, String errorMessage) {

					}

					@Override
					public void onFinsh() {
						
					}
				});
		
	}

	
	@Override
	public void onDestroy() {
		// Unregisters before super.onDestroy so no refresh event reaches a destroyed fragment.
		ManagedEventBus.getInstance().unregister(this);
		super.onDestroy();
	}

	
	/**
	 * Retrofit service for the counter statistics; the three values travel as query parameters.
	 * The parameter named phonenumber is given the token.
	 */
	interface TopMoudleTipsService {
	    @POST("/statistic/simple/v2/getindexstatisticinfo")
	    Call<WorkMoudleTipsBean> getData(
	            @Query("token") String phonenumber,
	            @Query("loginid") String loginid,
	            @Query("companyid") String companyid
	            );
	}
	/**
	 * Each of the four refresh handlers below reacts to a different event type by re-requesting
	 * the counters; a null event is ignored.
	 */
	public void onEventMainThread(OnEventRefresh ee) {
		if(ee!=null){
			requesetWorkTopMoudleTipsOkHttp();
		}
		
	}
	
	public void onEventMainThread(OnEventCallSelfCreate ee) {
		if(ee!=null){
			requesetWorkTopMoudleTipsOkHttp();
		}
		
	}
	public void onEventMainThread(OnEventRepairRefresh ee) {
		if(ee!=null){
			requesetWorkTopMoudleTipsOkHttp();
		}
		
	}
	public void onEventMainThread(OnEventCheckRefresh ee) {
		if(ee!=null){
			requesetWorkTopMoudleTipsOkHttp();
		}
		
	}
	
	
	@Override
	public void onClick(View v) {
		// Both repair counters open the same list with "repair". The check counters differ only in
		// comFromMainTipsTodayOrMonth: "1" for the total and "2" for the pending count.
		switch (v.getId()) {
		case R.id.llRepairTotal:
		case R.id.llRepairNeedTo:
			// The bundle is declared in the first case and reassigned in the later ones, because
			// all switch cases share one scope.
			Bundle bundle = new Bundle();
			bundle.putString("WorkMainTips", "repair");
            if(1401 == userType){
            	
    			CommonFragmentActivity.startCommonActivity(getActivity(), RepairOrderListFragment.class, true, bundle);
    			
    		}
            else if(1402 == userType){
            	
            	CommonFragmentActivity.startCommonActivity(getActivity(), UserOrderRepairListFragment.class, true, bundle);
            	
    		}
			break;
		case R.id.llCheckTotal:
			bundle = new Bundle();
			bundle.putString("WorkMainTips", "check");
			bundle.putString("comFromMainTipsTodayOrMonth", "1");
            if(1401 == userType){
            	
            	CommonFragmentActivity.startCommonActivity(getActivity(), CheckOrderListFragment.class, true, bundle);
            
    		}
            else if(1402 == userType){
            	
            	CommonFragmentActivity.startCommonActivity(getActivity(), UserCheckOrderListFragment.class, true, bundle);
            	
    		}
			break;
		case R.id.llCheckNeedTo:
			bundle = new Bundle();
			bundle.putString("WorkMainTips", "check");
			bundle.putString("comFromMainTipsTodayOrMonth", "2");
            if(1401 == userType){
            	
            	CommonFragmentActivity.startCommonActivity(getActivity(), CheckOrderListFragment.class, true, bundle);
            
    		}
            else if(1402 == userType){
            	
            	CommonFragmentActivity.startCommonActivity(getActivity(), UserCheckOrderListFragment.class, true, bundle);
            	
    		}
			break;
		default:
			break;
		}
	}
	
	/**
	 * Builds a new Retrofit instance on every call. The company id is read from the cache at call
	 * time, so a changed company is picked up on the next refresh.
	 */
	public void requesetWorkTopMoudleTipsOkHttp(){
		
		Retrofit retrofit = new Retrofit.Builder()
		.baseUrl(EWayCommonHttpSetting.NEW_BASEURL_URL)
		.addConverterFactory(FastJsonConverterFactory.create())
		.client(EWayOkHttpUtil.getOkHttpClient(getActivity()))
		
		.build();

		TopMoudleTipsService service = retrofit.create(TopMoudleTipsService.class);

		Call<WorkMoudleTipsBean> call = service
		.getData(ewaytoken,loginid, AllLibCacheUtil.getLocCompanyidInfo(getActivity()));

		call.enqueue(new Callback<WorkMoudleTipsBean>() {

		    @Override
		    public void onResponse(Call<WorkMoudleTipsBean> call, Response<WorkMoudleTipsBean> response) {
		    	// body() is null for an unsuccessful response or an empty body, and then no
		    	// counter changes.
		    	WorkMoudleTipsBean workMoudleTipsBean = response.body();
		        if(workMoudleTipsBean!=null){
		        	LogCatUtil.ewayLog(workMoudleTipsBean.toString());
		        	if(workMoudleTipsBean!=null&&workMoudleTipsBean.getOpjson()!=null&&workMoudleTipsBean.getOpjson().getCheck()!=null
		        			&&workMoudleTipsBean.getOpjson().getRepair()!=null){
		        		
		        		// The repair list must have exactly two entries: index 0 goes to the total
		        		// and index 1 to the pending count. Any other size leaves both texts
		        		// unchanged.
		        		if(workMoudleTipsBean.getOpjson().getRepair().size()==2){
		        			
		        			tvRepairTotal.setText(workMoudleTipsBean.getOpjson().getRepair().get(0).getValue());
		        			tvRepairNeedTo.setText(workMoudleTipsBean.getOpjson().getRepair().get(1).getValue());
		        		}
		        		// The check list needs more than two entries. Index 0 goes to the total
		        		// and index 2 to the pending count; index 1 is not shown. For example, [a,
		        		// b, c] shows a and c.
		        		if(workMoudleTipsBean.getOpjson().getCheck().size()>2){
		        			
		        			tvCheckTotal.setText(workMoudleTipsBean.getOpjson().getCheck().get(0).getValue());
		        			tvCheckNeedTo.setText(workMoudleTipsBean.getOpjson().getCheck().get(2).getValue());
		        		}
		
		        	}
		        }
		    }

		    // On failure the counters keep whatever text they already had.
		    @Override
		    public void onFailure(Call<WorkMoudleTipsBean> call, Throwable t) {
		    }
		
		});		
		
	}
	
	@Override
	public String getHeaderTitle() {
		// The header shows the cached company name.
		return AllLibCacheUtil.getLocCompanyNameInfo(getActivity());
	}

	/**
	 * Builds the tile list for the first grid from asset images. For 1401 it yields seven tiles:
	 * repair, maintenance, parts, knowledge base, guide, approval and unit conversion. For 1402 it
	 * yields ten: repair, maintenance, device records, knowledge base, meter reading, guide,
	 * approval, unit conversion, exception and acceptance form.
	 */
	public void initDataApp() {

		List<WorkMainItemBean> mList = new ArrayList<WorkMainItemBean>();
		WorkMainItemBean temp1 = new WorkMainItemBean();
		temp1.setName("维修");
		temp1.setUrl(ImageDownloader.Scheme.ASSETS
				.wrap("eway_workmain_repair.png"));
		WorkMainItemBean temp2 = new WorkMainItemBean();
		temp2.setName("保养");
		temp2.setUrl(ImageDownloader.Scheme.ASSETS
				.wrap("eway_workmain_check.png"));
		
		
		// Stays null for other user types, but it is only added inside the 1401 and 1402 branches,
		// so no null reaches the list.
		WorkMainItemBean temp3 = null;
		if (1401 == userType) {
			temp3 = new WorkMainItemBean();
			temp3.setName("配件");
			temp3.setUrl(ImageDownloader.Scheme.ASSETS
					.wrap("eway_workmain_parts.png"));
		} else if (1402 == userType) {
			temp3 = new WorkMainItemBean();
			temp3.setName("设备档案");
			temp3.setUrl(ImageDownloader.Scheme.ASSETS
					.wrap("eway_workmain_deviceinfo.png"));
		}
		WorkMainItemBean temp4 = new WorkMainItemBean();
		temp4.setName("知识库");
		temp4.setUrl(ImageDownloader.Scheme.ASSETS
				.wrap("eway_workmain_knowledge.png"));
		
		WorkMainItemBean temp5 = new WorkMainItemBean();
		temp5.setName("单位换算");
		temp5.setUrl(ImageDownloader.Scheme.ASSETS
				.wrap("eway_workmain_unittool.png"));

		WorkMainItemBean temp6 = new WorkMainItemBean();
		temp6.setName("引导体验");
		temp6.setUrl(ImageDownloader.Scheme.ASSETS
				.wrap("eway_workmain_guide.png"));
		WorkMainItemBean temp7 = new WorkMainItemBean();
		temp7.setName("审批");
		temp7.setUrl(ImageDownloader.Scheme.ASSETS
				.wrap("eway_work_flow_main.png"));
		
		WorkMainItemBean temp8 = new WorkMainItemBean();
		temp8.setName("抄表");
		temp8.setUrl(ImageDownloader.Scheme.ASSETS
				.wrap("eway_work_main_caob.png"));
		
		
		
		// The add order sets the tile order in the grid. Meter reading (temp8) is added only for
		// 1402.
		if (1401 == userType) {

			mList.add(temp1);
			mList.add(temp2);
			mList.add(temp3);
			
			mList.add(temp4);

			mList.add(temp6);
			mList.add(temp7);
			mList.add(temp5);
			
			
		} else if (1402 == userType) {

			mList.add(temp1);
			mList.add(temp2);
			mList.add(temp3);
			mList.add(temp4);
			mList.add(temp8);
			mList.add(temp6);
			mList.add(temp7);
			mList.add(temp5);
			
		}
		
    	// These two tiles come after unit conversion, so they close the 1402 grid.
    	if(1402 == userType){
    		WorkMainItemBean tempExecption = new WorkMainItemBean();
			tempExecption.setName("异常");
			tempExecption.setUrl(ImageDownloader.Scheme.ASSETS
					.wrap("eway_execption_icon_main.png"));
			mList.add(tempExecption);
    		
			
			WorkMainItemBean tempreceipt = new WorkMainItemBean();
			tempreceipt.setName("验收单");
			tempreceipt.setUrl(ImageDownloader.Scheme.ASSETS
					.wrap("ims_yanshoudan_module_pic.png"));
			mList.add(tempreceipt);
    	}
		mEwayWorkMainItemAdapterApp.setListData(mList);
	}

	/**
	 * Builds the statistics grid. For 1401 it has repair, maintenance, personnel and area
	 * statistics. For 1402 it has repair, maintenance and device statistics. For any other type
	 * the list is empty, which clears the grid.
	 */
	public void initDataCount() {

		List<WorkMainItemBean> mList = new ArrayList<WorkMainItemBean>();
		if (userType == 1401) {
			
			WorkMainItemBean temp1 = new WorkMainItemBean();
			temp1.setName("维修统计");
			temp1.setUrl(ImageDownloader.Scheme.ASSETS
					.wrap("eway_static_weixiu.png"));

			WorkMainItemBean temp2 = new WorkMainItemBean();
			temp2.setName("保养统计");
			temp2.setUrl(ImageDownloader.Scheme.ASSETS
					.wrap("eway_static_baoyang.png"));

			WorkMainItemBean temp3 = new WorkMainItemBean();
			temp3.setName("风险统计");
			temp3.setUrl(ImageDownloader.Scheme.ASSETS
					.wrap("eway_static_fengxian.png"));
			WorkMainItemBean temp4 = new WorkMainItemBean();
			temp4.setName("人员统计");
			temp4.setUrl(ImageDownloader.Scheme.ASSETS
					.wrap("eway_static_renyuan.png"));

			WorkMainItemBean temp5 = new WorkMainItemBean();
			temp5.setName("片区统计");
			temp5.setUrl(ImageDownloader.Scheme.ASSETS
					.wrap("eway_static_pianqu.png"));
			mList.add(temp1);
			mList.add(temp2);
			mList.add(temp4);
			mList.add(temp5);
			
		} else if (userType == 1402) {

			WorkMainItemBean temp1 = new WorkMainItemBean();
			temp1.setName("维修统计");
			temp1.setUrl(ImageDownloader.Scheme.ASSETS
					.wrap("eway_static_weixiu.png"));

			WorkMainItemBean temp2 = new WorkMainItemBean();
			temp2.setName("保养统计");
			temp2.setUrl(ImageDownloader.Scheme.ASSETS
					.wrap("eway_static_baoyang.png"));

			WorkMainItemBean temp3 = new WorkMainItemBean();
			temp3.setName("设备统计");
			temp3.setUrl(ImageDownloader.Scheme.ASSETS
					.wrap("eway_static_shebei.png"));

			WorkMainItemBean temp4 = new WorkMainItemBean();
			temp4.setName("风险统计");
			temp4.setUrl(ImageDownloader.Scheme.ASSETS
					.wrap("eway_static_fengxian.png"));
			mList.add(temp1);
			mList.add(temp2);
			mList.add(temp3);
			
		}
		mEwayWorkMainItemAdapterCount.setListData(mList);

	}

}
