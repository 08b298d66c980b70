/*
 * Builds the user's profile screen. initViews looks up views, hides entries by account type, user
 * type and manager flag, and wires every entry to onClick. It then fills the header from cached
 * person info. When that cache is missing, unparsable or has optag false, it schedules
 * requestPersonMessInfo, which fetches fresh data, updates the header and writes the cache that
 * initViews reads next time. The fragment stays registered on the event bus from initViews until
 * onDestroy, so photo and refresh events can redraw the header meanwhile.
 */
package buiness.my.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import buiness.my.bean.EventCallBack;
import buiness.my.bean.EventRefreshPersonInfo;
import buiness.my.helper.SignHelper;
import buiness.sliding.activity.AboutActivity;
import buiness.sliding.activity.DataCenterActivity;
import buiness.sliding.activity.MineInfoActivity;
import buiness.sliding.activity.RebackActivity;
import buiness.sliding.fragment.HelpFragment;
import buiness.sliding.fragment.MyComplainListFragment;
import buiness.sliding.fragment.SlidingSetFragment;
import buiness.sliding.model.PersonMessInfoBean;
import buiness.system.activity.CommonFragmentActivity;
import buiness.system.fragment.EWayBaseFragment;

import com.alibaba.fastjson.JSON;
import com.ec.asynchttp.event.ManagedEventBus;
import com.ec.image.CircleImageView;
import com.ec.image.ECImageLoader;
import com.calrelio.R;

import common.util.AllCommonSpUtil;

import core.callback.OnPersonMessCallback;
import core.manager.UserManager;
import core.net.EWayCommonHttpApi;

public class MyMainFragment extends EWayBaseFragment implements View.OnClickListener{


    private LinearLayout llHelp;
    private LinearLayout llReback ;
    private LinearLayout llMyComplain;
    private View viewcomplainline ;
    private LinearLayout llMySign ;
    private LinearLayout llAbout ;
    private LinearLayout llSet ;
    private String ewaytoken;
    private ECImageLoader mECImageLoader = null ;
    private int width;
    private int height;

    private int userType;
    private CircleImageView user_photo;
    private RelativeLayout reMess;
    private TextView tvName;
    private TextView tvCompany;
    private TextView tvShopName;
    private String loginid;
    private LinearLayout llDataCenter;
    private String ismanager;
    @Override
    protected int getContainerView() {
        return R.layout.eway_my_main_fragment ;
    }

    @Override
    protected void initViews(View container) {
        WindowManager wm = (WindowManager) getActivity().getSystemService(
                Context.WINDOW_SERVICE);

        width = wm.getDefaultDisplay().getWidth();
        height = wm.getDefaultDisplay().getHeight();
        // These user fields are read once here; requestPersonMessInfo later sends the stored token
        // and login id, and reuses userType for its 1402 check.
        userType = UserManager.getInstance().getUserInfo().getUsertype() ;
        ewaytoken = UserManager.getInstance().getUserToken();
        ismanager=UserManager.getInstance().getUserInfo().getIsmanager();
        loginid= UserManager.getInstance().getLoginid();
        reMess = (RelativeLayout) container.findViewById(R.id.reMess);
        llDataCenter=(LinearLayout) container.findViewById(R.id.llDataCenter);
        mECImageLoader = new ECImageLoader(getActivity());
        tvName = (TextView) container.findViewById(R.id.tvName);
        tvCompany = (TextView) container.findViewById(R.id.tvCompany);
        tvShopName = (TextView) container.findViewById(R.id.tvShopName);
        user_photo = (CircleImageView) container.findViewById(R.id.user_photo);
        llHelp = (LinearLayout) container.findViewById(R.id.llHelp);
        llReback = (LinearLayout) container.findViewById(R.id.llReback);
        llMyComplain = (LinearLayout) container.findViewById(R.id.llMyComplain);
        viewcomplainline = container.findViewById(R.id.viewcomplainline);
        llMySign = (LinearLayout) container.findViewById(R.id.llMySign);
        // An account type of "1" hides the sign entry; any other value, including null, shows it.
        if("1".equals(UserManager.getInstance().getUserInfo().getAccounttype())){
        	llMySign.setVisibility(View.GONE);
        }else{
        	llMySign.setVisibility(View.VISIBLE);
        }
        llAbout = (LinearLayout) container.findViewById(R.id.llAbout);
        llSet = (LinearLayout) container.findViewById(R.id.llSet);
        // The complaint entry and its divider are hidden only for user type 1401 with manager flag
        // "0". For example, 1401 with "1", or 1402 with "0", still shows them.
        if(1401 == userType && "0".equals(ismanager)){
            llMyComplain.setVisibility(View.GONE);
            viewcomplainline.setVisibility(View.GONE);
        }else{
            llMyComplain.setVisibility(View.VISIBLE);
            viewcomplainline.setVisibility(View.VISIBLE);
        }
        llDataCenter.setOnClickListener(this);
        llHelp.setOnClickListener(this);
        llReback.setOnClickListener(this);
        llMyComplain.setOnClickListener(this);
        llMySign.setOnClickListener(this);
        llAbout.setOnClickListener(this);
        llSet.setOnClickListener(this);
        reMess.setOnClickListener(this);
        // Registration happens before any request is scheduled, so a refresh event arriving while
        // that request is pending is still received.
        ManagedEventBus.getInstance().register(this);
        //获够得到个人信息数据内容
		String json = AllCommonSpUtil.getLoginPersonInfo(getActivity()) ;
		PersonMessInfoBean personMessInfotemp = null;
		// Parse errors are swallowed, which leaves personMessInfotemp null and sends control to
		// the delayed request below.
		try {
			personMessInfotemp = JSON.parseObject(json, PersonMessInfoBean.class);
		} catch (Exception e) {
		}
		if(personMessInfotemp != null && personMessInfotemp.isOptag()){
			tvName.setText(personMessInfotemp.getOpjson().getNickname());
			tvCompany.setText(personMessInfotemp.getOpjson().getTenantname());
			tvShopName.setText(personMessInfotemp.getOpjson().getAreaname());
			// The photo URL is the file server prefix followed by the relative picture path,
			// loaded at 119 by 119.
			mECImageLoader.display(user_photo,
                    UserManager.getInstance().getUserInfo().getFileserver()+ personMessInfotemp.getOpjson().getPictureurl(), 119, 119);
			// For user type 1402 the two lines shift: the company line shows supcompanyname and
			// the shop line shows tenantname.
			if(userType == 1402){
				tvCompany.setText(personMessInfotemp.getOpjson().getSupcompanyname());
				tvShopName.setText(personMessInfotemp.getOpjson().getTenantname());
			}
		}else{
			//数据为null做容错处理
			new Handler().postDelayed(new Runnable() {

				@Override
				public void run() {
					requestPersonMessInfo();
				}
			}, 800) ;
		}
    }

    @Override
    public void onClick(View v) {
        // Each clickable entry is identified by its view id; ids not listed here do nothing.
        switch (v.getId()){
            // The profile header opens MineInfoActivity with swipe-back enabled and a "tag" extra
            // of "0".
            case R.id.reMess:
                Intent mIntent = new Intent(getActivity(),
                        MineInfoActivity.class);
                mIntent.putExtra("isSwipeBack", true);
                Bundle mBundle = new Bundle();
                mBundle.putString("tag", "0");
                mIntent.putExtras(mBundle);
                getActivity().startActivity(mIntent);
                break ;

            case R.id.llDataCenter:
                Intent intent = new Intent(getActivity(), DataCenterActivity.class);
                intent.putExtra("isSwipeBack", true);
                getActivity().startActivity(intent);
                break;
            case R.id.llHelp:
                CommonFragmentActivity.startCommonActivity(getActivity(), HelpFragment.class, true ,null);
                break ;

            case R.id.llReback:
                Intent intentre = new Intent(getActivity(), RebackActivity.class);
                intentre.putExtra("isSwipeBack", true);
                getActivity().startActivity(intentre);
                break ;

            case R.id.llMyComplain:
                CommonFragmentActivity.startCommonActivity(getActivity(), MyComplainListFragment.class, true , null);
                break ;

            // Signing opens a dialog built by SignHelper for the current activity instead of
            // starting a new screen.
            case R.id.llMySign:
                new SignHelper(getActivity()).showSignDialog();
                break ;

            case R.id.llAbout:

                Intent intentab = new Intent(getActivity(), AboutActivity.class);
                intentab.putExtra("isSwipeBack", true);
                getActivity().startActivity(intentab);


                break ;

            // As the last case, this needs no break.
            case R.id.llSet:
                CommonFragmentActivity.startCommonActivity(getActivity(), SlidingSetFragment.class, true, null);
        }
    }

	@Override
	public String getHeaderTitle() {
		return "我的";
	}

	@Override
    public void onDestroy() {
        super.onDestroy();
        ManagedEventBus.getInstance().unregister(this);
    }
    
    /**
     * The photo is redrawn from the picture path held in UserManager, not from the cached person
     * info, so the name and company lines stay as they were.
     */
    public void onEventMainThread(EventCallBack event) {
    	if (event != null) {
    		 mECImageLoader.display(user_photo,
                     UserManager.getInstance().getUserInfo().getFileserver() + UserManager.getInstance().getUserInfo().getPictureurl(), 119, 119);
		}
    }
    
    /**
     * The header is re-requested, and on an optag-true response the cache is rewritten as well.
     */
    public void onEventMainThread(EventRefreshPersonInfo event) {
    	if (event != null) {
			//重新请求个人信息，请求完后保存到本地缓存
			 requestPersonMessInfo();
		}
    }
    
    /**
     * Fetches person info and refreshes the header; success updates the views whenever a payload is present, while
     * only a response with optag true is cached for the next initViews.
     */
    public void requestPersonMessInfo(){
		// This uses the token and login id captured in initViews, so a later change in UserManager
		// is not seen until the fragment's views are built again.
		EWayCommonHttpApi.requestPersonMess(getActivity(), ewaytoken, loginid, new OnPersonMessCallback() {
			@Override
			public void onSuccess(PersonMessInfoBean personMessInfo) {
				// The views are updated only when a payload is present. The cache write below is
				// checked separately against optag, so both, one, or neither can happen.
				if(personMessInfo != null && personMessInfo.getOpjson() != null){
				tvName.setText(personMessInfo.getOpjson().getNickname());
				tvCompany.setText(personMessInfo.getOpjson().getTenantname());
				tvShopName.setText(personMessInfo.getOpjson().getAreaname());
				mECImageLoader.display(user_photo,
                        UserManager.getInstance().getUserInfo().getFileserver()+ personMessInfo.getOpjson().getPictureurl(), 119, 119);
				if(userType == 1402){
					tvCompany.setText(personMessInfo.getOpjson().getSupcompanyname());
					tvShopName.setText(personMessInfo.getOpjson().getTenantname());
				}
				}
				// Only this branch writes the cache that initViews reads, so a response with optag
				// false leaves the old cache in place, or none at all.
				if(personMessInfo != null && personMessInfo.isOptag()){
					AllCommonSpUtil.savaLoginPersonInfo(getActivity(), JSON.toJSONString(personMessInfo)) ;
				}
			}

			// Failures are left to the base callback; unlike ChangeUnitFragment, no toast is shown
			// here.
			@Override
			public void onFail(int statusCode, String msg) {
				super.onFail(statusCode, msg);
			}

			@Override
			public void onFinish() {
				super.onFinish();
			}
		});
	}
}
