/*
 * Main screen shown after login. onCreate checks the cached user and sends the user back to
 * LoginActivity if the user id or token is missing. Otherwise it logs in to NIM, starts location
 * and registers with the event bus, then builds a four-tab bottom bar whose third tab lists recent
 * chats. The onEventMainThread handlers react to bus events: logout, hint popups, badge refreshes
 * and pushed order notices. Order notices fetch the order and open the matching screen. onResume
 * re-checks notification permission and starts a version check, and nHandler turns the check's
 * results into an upgrade dialog, an install or a patch merge.
 */
package buiness.system.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.app.Dialog;
import android.app.Notification;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.media.AudioManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import buiness.check.boxcheck.activity.BoxCheckJobMainActivity;
import buiness.check.fragment.CheckDetailFragment;
import buiness.check.model.bean.CheckOrderBean;
import buiness.check.model.bean.CheckOrderListBean;
import buiness.check.net.CheckHttpApi;
import buiness.contact.fragment.ContactPersonFragment3;
import buiness.device.event.SearchStrEvent;
import buiness.flow.fragment.FlowMainListFragment;
import buiness.my.bean.EventRefreshPersonInfo;
import buiness.my.fragment.MyMainFragment;
import buiness.repair.frament.RepairFaultFillFragment;
import buiness.repair.frament.RepairOrderDetailFragment;
import buiness.repair.model.bean.RepairOrderDetailBean;
import buiness.repair.model.bean.RepairOrderListBean;
import buiness.repair.net.RepairHttpApi;
import buiness.sliding.fragment.MyComplainDetailFragment;
import buiness.sliding.model.CompanyListBean;
import buiness.sliding.model.EwayCompanyBean;
import buiness.sliding.model.MyComplainBean;
import buiness.sliding.model.MyComplainListBean;
import buiness.sliding.model.PersonMessInfoBean;
import buiness.sliding.model.UserInfoBean.UserInfo;
import buiness.system.fragment.ReportEwayShishiFragment;
import buiness.system.model.DeviceTypeBean;
import buiness.system.model.callback.OnCommonCallBack;
import buiness.system.widget.dialog.HintDialog;
import buiness.user.repair.fragment.UserOrderBaseFragment;
import buiness.user.repair.fragment.UserOrderDetailFragment;
import buiness.user.repair.model.bean.ReportOrderDetailBean;
import buiness.user.repair.model.bean.ReportOrderListBean;
import buiness.user.repair.net.UserRepairHttpApi;
import buiness.work.fragment.WorkMainFragment;

import cn.jpush.android.api.CustomPushNotificationBuilder;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;
import cn.jpush.android.data.JPushLocalNotification;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.ashokvarma.bottomnavigation.BottomNavigationItem;
import com.ashokvarma.bottomnavigation.TextBadgeItem;
import com.bean.EventChatOpenBean;
import com.ec.asynchttp.cache.ACache;
import com.ec.asynchttp.event.ManagedEventBus;
import com.ec.asynchttp.log.Log;
import com.ec.asynchttp.util.AppManager;
import com.ec.model.EwayBageEvent;
import com.ec.model.EwayNimMsgBean;
import com.ec.model.EwayNimParamsBean;
import com.ec.model.EwayRefreshRecent;
import com.ec.util.AllLibCacheUtil;
import com.ec.util.LogCatUtil;
import com.calrelio.R;
import com.netease.nim.demo.main.reminder.ReminderManager;
import com.netease.nim.demo.session.SessionHelper;
import com.netease.nim.demo.session.activity.MessageHistoryActivity;
import com.netease.nim.demo.session.bean.ShawDialogBean;
import com.netease.nim.demo.session.bean.ShawLoadingBean;
import com.netease.nim.demo.session.extension.EwayAttachment;
import com.netease.nim.demo.session.extension.GuessAttachment;
import com.netease.nim.demo.session.extension.RTSAttachment;
import com.netease.nim.demo.session.extension.SnapChatAttachment;
import com.netease.nim.demo.session.extension.StickerAttachment;
import com.netease.nim.uikit.recent.RecentContactsCallback;
import com.netease.nim.uikit.recent.RecentContactsFragment;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.attachment.AudioAttachment;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.attachment.LocationAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.VideoAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.team.model.DismissAttachment;
import com.netease.nimlib.sdk.team.model.MemberChangeAttachment;
import com.telmevia.lib.bsdiff.PatchUtils;

import common.util.AllCommonSpUtil;
import common.util.DownLoadService;
import common.util.EWayOkHttpUtil;
import common.util.NIMLoginUtil;

import core.bean.BaseBeans;
import core.callback.OnPersonMessCallback;
import core.manager.LocationManager;
import core.manager.UserManager;
import core.net.EWayCommonHttpApi;
import core.net.EWayCommonHttpSetting;
import core.net.EwayNetConfig;
import core.sys.UpdataInfo;
import core.sys.UpdataInfoParser;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import permission.FloatWindowManager;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.fastjson.FastJsonConverterFactory;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Acts as the bottom bar's tab listener, so onTabSelected and onTabUnselected swap fragments from
 * the fragments list into R.id.layFrame. ewayToken and loginid are filled once in onCreate and
 * then sent with nearly every server request below. The unread badge is refreshed the same way
 * from many places: a Handler delay, then a check that NIMClient.getStatus() is LOGINED, then
 * setBadgeNum with the total unread count.
 */
public class EMainActivity extends AppCompatActivity implements BottomNavigationBar.OnTabSelectedListener{
	/**
	 * 是否可以增量升级（与服务器版本只差一个版本）
	 */
	private boolean isLastNew = false;
	  /**
	   * Return codes of PatchTask.doInBackground. Nothing in this class reads the returned Integer
	   * back.
	   */
	  private final static int WHAT_SUCCESS = 1;
	  private final static int WHAT_FAIL_PATCH = 0;
	  /**
	   * Message.what codes handled by nHandler. For DOWNLOAD_SUCCESS the handler expects msg.obj
	   * to be the downloaded File. These codes are only consumed here, since nHandler is handed to
	   * DownLoadService in downLoadFile.
	   */
	  private static final int DOWNLOAD_SUCCESS = 12;
      private static final int DOWNLOAD_ERROR = 13;
      private static final int DOWNLOAD_PATCH_SUCCESS = 14;
    /**
     * Progress dialog built when the user taps the upgrade button, and handed to
     * DownLoadService.downLoad by downLoadFile.
     */
    private ProgressDialog pd;
	/**
	 * Absolute path of the installed APK, taken from getSourceApkPath in onCreate. PatchTask uses
	 * it as the old input of the patch merge.
	 */
	private String sourcefile;
    
    /**
     * Rebuilt before each use as a base URL plus "?param=" plus a JSON object holding the token,
     * login id and a server file path.
     */
    private String mCheckUrl;
    private String ewayToken;
    private String loginid;
    /**
     * Starts from the cached user info and is overwritten when an EwayNimMsgBean carries a
     * usertype. The value 1401 enables the delayed location upload in onCreate, and 1401 and 1402
     * choose between the two families of order handlers.
     */
    private int userType;
    /**
     * Written on the CheckVersionTask worker thread and read on the main thread by nHandler for
     * the upgrade dialog text. The NEED_UPDATA message is sent after the write.
     */
    private UpdataInfo updataInfo;
    /**
     * Log tag, the runtime class name of the instance.
     */
    private String TAG = getClass().getName();
    private String registrationid;
    /**
     * Static screen size in pixels, set in onCreate from the default display so other code can
     * read it without a Context.
     */
    public static int screen_w=0;
    public static int screen_h=0;
    /**
     * Result code of the last JPush setAlias callback. It stays -1001 until a callback arrives,
     * and upNotifiState sends it as the "code" query value, so an upload before the first callback
     * sends "-1001".
     */
    private int arg0jpush=-1001;
    /**
     * Static flag written from EventChatOpenBean. Incoming NIM messages pop a hint dialog only
     * while it is 0.
     */
    public static int isChatshow =0;
    /**
     * User id from the cached user info, sent by upNotifiState.
     */
    private String userId;
    //是否需要状态检测
    private boolean isNeedCheck = true;
    
    /**
     * Loading dialog created by showLoading and dismissed by stopLoading. Each showLoading call
     * replaces the reference.
     */
    public Dialog mDialog;
    
    //failure
    public static final int NO_DATA = 102;
    // 需要升级
    public static final int NEED_UPDATA = 10;
    // 不需要升级
    public static final int NO_NEED_UPDATA = 101;
    /**
     * Recent-contacts fragment for the third tab. It is created, and given its callback, in
     * onCreate before setBottomAndFragment, because getFragments puts this field into the list.
     */
    private RecentContactsFragment page3;
    /**
     * Badge attached to the third ("消息") tab. It is hidden when the count is zero and capped at
     * "99+" by setBadgeNum.
     */
    private TextBadgeItem mBadgeItem;
    /**
     * Tab position maps straight to list index (0 to 3), as filled by getFragments.
     */
    private ArrayList<Fragment> fragments;
    /**
     * 是否为锤子手机
     */
    private boolean isNeedSysToast;
    /**
     *判断是否可以显示通知
     */
    private boolean isCanShawNotify;

    /**
     * The user checks must come before any setup. The order that follows matters: the fields are
     * read from UserManager before the requests that use them, and page3 is built before
     * setBottomAndFragment puts it into the tab list.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        //使用默认配置
        Resources res =getResources();
        // Replaces the resource configuration with a freshly defaulted one (for example font scale
        // 1.0) while keeping the current display metrics. Layouts inflated afterwards use these
        // defaults.
        Configuration config = new Configuration();
        config. setToDefaults();
        res. updateConfiguration( config, res. getDisplayMetrics() );
	    
        // Registers with AppManager. onDestroy calls finishActivity(this) on the same manager.
        AppManager.getAppManager().addActivity(this);
        setContentView(R.layout.tab_bottom);
        
        //锤子手机需要额外处理
        String BRAND = android.os.Build.BRAND.toUpperCase();  
        String MANUFACTURER=android.os.Build.MANUFACTURER.toUpperCase();  
         if(BRAND.contains("SMARTISAN")||MANUFACTURER.contains("SMARTISAN")){  
        	 isNeedSysToast= true;
         }  
        
        // Catches a missing UserManager, a missing user info or an empty user id. It wipes the
        // cached user name and password, opens LoginActivity and finishes. The return stops the
        // rest of onCreate from running against a missing user.
        if(UserManager.getInstance()==null
        		  ||(UserManager.getInstance()!=null&&UserManager.getInstance().getUserInfo()==null)
		        	  ||(UserManager.getInstance()!=null&&UserManager.getInstance().getUserInfo()!=null&&TextUtils.isEmpty(UserManager.getInstance().getUserInfo().getUserid()))){
        	  ACache.get(this).put("UserName", "");
   			  ACache.get(this).put("UserPwd", "");
             Intent intent = new Intent(this,LoginActivity.class);
             startActivity(intent);
             Toast.makeText(this,"缓存信息异常，请重新登录",Toast.LENGTH_SHORT).show();
             finish();
             return;
        }
        
        // Same check on the token. There is no return here; everything else in onCreate sits in
        // the else branch, so it runs only when both the id and the token are present.
        if(UserManager.getInstance()==null
        		  ||(UserManager.getInstance()!=null&&UserManager.getInstance().getUserInfo()==null)
		        	  ||(UserManager.getInstance()!=null&&UserManager.getInstance().getUserInfo()!=null&&TextUtils.isEmpty(UserManager.getInstance().getUserInfo().getEwaytoken()))){
        	  ACache.get(this).put("UserName", "");
   			  ACache.get(this).put("UserPwd", "");
             Intent intent = new Intent(this,LoginActivity.class);
             startActivity(intent);
             Toast.makeText(this,"缓存信息异常，请重新登录",Toast.LENGTH_SHORT).show();
             finish();
        }else{
        	// Starts the NIM login. The delayed runnable below checks the status again and logs in
        	// again if it is not LOGINED by then.
        	new NIMLoginUtil(this).NIMlogin();
        	
        	//判断屏幕宽高
        	DisplayMetrics dm = new DisplayMetrics();  
        	// Fills the static screen_w and screen_h from the default display before any fragment
        	// is attached.
        	getWindowManager().getDefaultDisplay().getMetrics(dm);  
        	screen_w = dm.widthPixels;  
        	screen_h = dm.heightPixels;  
        	
        	String model=Build.MODEL;
        	// isLauncher is true only on devices whose Build.MODEL contains this exact text.
        	// downLoadFile uses it to pick the server file paths.
        	if(model!=null&&model.contains("Nexsxusssss")){
        		isLauncher=true;
        	}
        	
        	// Resolved once here so PatchTask can use it later from its background thread.
        	sourcefile = getSourceApkPath();
        	
            // These four fields are read from UserManager before any request below uses them.
            // UserManager.getInstance().getUserInfo() is known to be non-null here because of the
            // checks above.
            userType = UserManager.getInstance().getUserInfo().getUsertype();
            ewayToken = UserManager.getInstance().getUserToken();
			loginid = UserManager.getInstance().getLoginid();
			userId = UserManager.getInstance().getUserInfo().getUserid();
			
            // The location manager is started with the application context, so it is not tied to
            // this Activity's lifetime.
            LocationManager.getInstance().init(getApplicationContext());
            LocationManager.getInstance().startLocation();
            
            //EventBus
            ManagedEventBus.getInstance().register(this);
	       
	         // Incoming messages are observed after 3 s; if the IM status is not LOGINED then, a
	         // re-login is started first. The observer is removed again in onDestroy.
	         new Handler().postDelayed(new Runnable() {
				  @Override
                 public void run() {
							StatusCode status=NIMClient.getStatus();
							android.util.Log.v("EWayHttp", status.toString());
							// The status is compared by its enum constant name, "LOGINED"; any
							// other state starts a re-login before the observer is registered.
							if("LOGINED".equals(status.toString())){
							NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(incomingMessageObserver, true);
							}else{
								new NIMLoginUtil(EMainActivity.this).NIMlogin();
								NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(incomingMessageObserver, true);
							}
						}
				  }, 3000);
	         
	         // For user type 1401, five seconds after startup, the cached "address" value is
	         // uploaded through requestUpLocation. A null or empty value sends nothing.
	         if(userType==1401){
	        	 new Handler().postDelayed(new Runnable() {
					  @Override
	                 public void run() {
						  String location = ACache.get(EMainActivity.this).getAsString("address");
					        if(location!=null&&!"".equals(location)){
					        	 requestUpLocation(location);
					           }
					   }}, 5000);
	         }
	         
	         
		   //判断是否可以收到通知 
	           isCanShawNotify  = isNotificationEnabled(this);
	           // If notifications are blocked, a one-button dialog asks the user to enable them.
	           // The state is then saved with the current time, and onResume compares against that
	           // saved pair.
	           if(!isCanShawNotify){
	        	   showOkDialog("请在系统设置中打开APP通知权限！否则将漏掉重要信息！");
	           }
			   //保存通知状态
			   long nowtime=System.currentTimeMillis();
	           AllCommonSpUtil.savaNotificaState(this, nowtime, isCanShawNotify);
	        
	        // JPush registration id, sent as "registerId" by upNotifiState.
	        registrationid = JPushInterface.getRegistrationID(this);
	        
	        //初始化极光推送
			initJpush();
			
			// The callback is set before the fragment is added to any tab, so it is in place when
			// the list first loads.
			page3 = new RecentContactsFragment();
			
			page3.setCallback(recentContactsCallback);
			
			setBottomAndFragment();
	        
			// Refreshes the cached personal info that getrequestUserOrderListV2 later reads for
			// the parent company name.
			requestPersonMessInfo();
        }
    }
    
    /**
     * Fetches the signed-in user's personal info and stores it as JSON through AllCommonSpUtil
     * only when the bean is non-null and its optag is true. Failures leave the previous cache
     * untouched.
     */
    public void requestPersonMessInfo() {
		EWayCommonHttpApi.requestPersonMess(EMainActivity.this,
				ewayToken, loginid, new OnPersonMessCallback() {

					@Override
					public void onSuccess(PersonMessInfoBean t) {
						if (t != null&&t.isOptag()) {
							AllCommonSpUtil.savaLoginPersonInfo(EMainActivity.this,JSON.toJSONString(t));
						}
					}

					@Override
					public void onFail(int code, String errorMsg) {
					}

					@Override
					public void onFinish() {
					}
				});
	}
    
    /**
     * Needs fragments (built here) and page3 to exist. Items are added in the same order as
     * getFragments, so bar position n maps to fragments.get(n). The badge starts hidden and is
     * first filled 3.5 seconds later, once the NIM login has had time to complete.
     */
    public void setBottomAndFragment(){
        fragments = getFragments();
        BottomNavigationBar bottomNavigationBar = (BottomNavigationBar) findViewById(R.id.bottom_navigation_bar);
        bottomNavigationBar.setMode(BottomNavigationBar.MODE_FIXED);
        bottomNavigationBar.setBackgroundStyle(BottomNavigationBar.BACKGROUND_STYLE_STATIC);
        // A single badge instance. setBadgeNum changes its text and visibility later, and this is
        // the only place it is attached to a tab.
        mBadgeItem = new TextBadgeItem()
        .setBorderWidth(4)
        .setBackgroundColor(Color.RED)
        .setText("0");
	   BottomNavigationItem one = new BottomNavigationItem(R.drawable.eway_tab_one, "工作台")
	   .setActiveColorResource(R.color.eway_blue);
	   BottomNavigationItem two = new BottomNavigationItem(R.drawable.eway_tab_two, "联系人")
	   .setActiveColorResource(R.color.eway_blue);
	   BottomNavigationItem three = new BottomNavigationItem(R.drawable.eway_tab_four, "消息")
	   .setActiveColorResource(R.color.eway_blue) .setBadgeItem(mBadgeItem);
	   BottomNavigationItem four = new BottomNavigationItem(R.drawable.eway_tab_three, "我的")
	   .setActiveColorResource(R.color.eway_blue);
	   
	   // setFirstSelectedPosition(0) matches setDefaultFragment, which places fragments.get(0).
	   // The listener is attached only after initialise, so the first tab's fragment is placed
	   // directly rather than through onTabSelected.
	   bottomNavigationBar.addItem(one).addItem(two).addItem(three) .addItem(four)
	   .setBarBackgroundColor(R.color.eway_gray_bgbootom).setFirstSelectedPosition(0).initialise();
	   setDefaultFragment();
	   bottomNavigationBar.setTabSelectedListener(this);
       mBadgeItem.hide();
       
       // Reads the total unread count only when NIM reports LOGINED; otherwise the badge stays
       // hidden until a later refresh.
       new Handler().postDelayed(new Runnable() {
		  @Override
        public void run() {
			 if ("LOGINED".equals(NIMClient.getStatus().toString())){
                 int unreadNum  = NIMClient.getService(MsgService.class).getTotalUnreadCount(); 
				 setBadgeNum(unreadNum);
			}
			}
       }, 3500);
       
    }
    
    /**
     * Puts the first tab's fragment into R.id.layFrame with replace, so it works whether or not
     * the container already holds a fragment. It uses commit, not commitAllowingStateLoss, because
     * it runs from onCreate.
     */
    private void setDefaultFragment() {
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction transaction = fm.beginTransaction();
		transaction.replace(R.id.layFrame, fragments.get(0));
		transaction.commit();
	}


     /**
      * Zero hides the badge; any other value shows it. For example 7 shows "7", 99 shows "99" and
      * 150 shows "99+".
      */
     private void setBadgeNum(int num){
         if(num==0){
        	 mBadgeItem.hide();
         }else{
         	if(num>99){
         		mBadgeItem.setText("99+");
         	}else{
         		mBadgeItem.setText(String.valueOf(num));
         	}
         	mBadgeItem.show();
         }
     }
     //监听消息
     private RecentContactsCallback recentContactsCallback=new RecentContactsCallback() {

		@Override
		public void onRecentContactsLoaded() {
		}

		
		
		// 未读消息数量变化
		@Override
		public void onUnreadCountChange(int count) {
			// Only forwards the count to ReminderManager. The bottom-bar badge is refreshed
			// separately, from the delayed runnables elsewhere in this class.
			ReminderManager.getInstance().updateSessionUnreadNum(count);
		}

		// 最近联系人列表点击事件
		@Override
		public void onItemClick(RecentContact recent) {
			// Each branch first schedules a badge refresh 500 ms later, which reads the unread
			// total after the session has been opened, and then opens the session.
			switch (recent.getSessionType()) {
                case P2P:
                	//更新红点大小
                	new Handler().postDelayed(new Runnable() {
              		  @Override
                          public void run() {
                             	if ("LOGINED".equals(NIMClient.getStatus().toString())){
                                      int unreadNum  = NIMClient.getService(MsgService.class).getTotalUnreadCount(); 
                                      setBadgeNum(unreadNum);
                             	}
              			}
                          }, 500);
                	
                	LogCatUtil.ewayLog(recent.getMsgType()+"---"+recent.getFromAccount()+"---"+recent.getFromNick());
                     // 点对点
	               	 if("ewy_check".equals(recent.getFromAccount().toString())){
	               		 MessageHistoryActivity.start(EMainActivity.this, recent.getContactId(), recent.getSessionType(), "非空");
	               	 } else {
	               		 SessionHelper.startP2PSession(EMainActivity.this, recent.getContactId());
	               	 }
                    break;
                case Team:
                	//更新红点大小
                	new Handler().postDelayed(new Runnable() {
                  		  @Override
                              public void run() {
                                 	if ("LOGINED".equals(NIMClient.getStatus().toString())){
                                          int unreadNum  = NIMClient.getService(MsgService.class).getTotalUnreadCount(); 
                                          setBadgeNum(unreadNum);
                                 	}
                  			}
                              }, 500);
                    // 群聊
                    if(recent.getMsgType()==MsgTypeEnum.custom){
              		 MessageHistoryActivity.start(EMainActivity.this, recent.getContactId(), recent.getSessionType(), "非空");
                    }else{
                      SessionHelper.startTeamSession(EMainActivity.this, recent.getContactId());
                    }
                    break;
                default:
                    break;
                }
		}

		// 附件消息摘要
		@Override
		public String getDigestOfAttachment(MsgAttachment attachment) {
			// Returns a fixed label for the custom attachment types and the Guess description for
			// GuessAttachment. Team dismiss and member-change attachments give "", and any other
			// attachment type returns null.
			String desc = null;
	          if (attachment instanceof GuessAttachment) {
	        	  GuessAttachment guess = (GuessAttachment) attachment;
	        	  desc = guess.getValue().getDesc();
	          } else if (attachment instanceof EwayAttachment) {
	              desc = "动态提醒";
	          } else if (attachment instanceof RTSAttachment) {
	              desc = "[白板]";
	          } else if (attachment instanceof StickerAttachment) {
	              desc = "[贴图]";
	          } else if (attachment instanceof SnapChatAttachment) {
	              desc = "[阅后即焚]";
	          } else if (attachment instanceof DismissAttachment) {
	        	  desc = "";
	          } else if (attachment instanceof MemberChangeAttachment) {
	        	  desc = "";
	          }
	          
	          return desc;
		}

		// 最近联系人列表底部信息描述
		@Override
		public String getDigestOfTipMsg(RecentContact recent) {
			// Looks up the contact's latest message by UUID with a blocking query. It returns the
			// "content" entry of the message's remote extension when that map is non-empty. It
			// returns null when no message is found or no extension is present.
			String msgId = recent.getRecentMessageId();
            List<String> uuids = new ArrayList<String>(1);
            uuids.add(msgId);
            List<IMMessage> msgs = NIMClient.getService(MsgService.class).queryMessageListByUuidBlock(uuids);
            if (msgs != null && !msgs.isEmpty()) {
                IMMessage msg = msgs.get(0);
                if(msg!=null)
                    Log.e("EWayHttp", "EMainActivity--recentContactsCallback--msgtype---"+msg.getMsgType());
                Map<String,Object> content_map = msg.getRemoteExtension();
                if(content_map!=null&&!content_map.isEmpty()){
                	Log.e("EWayHttp", "EMainActivity--recentContactsCallback-----"+(String)content_map.get("content"));
                	return (String)content_map.get("content");
                }
            }
            return null;
		}
    	 
     };

	//通知监听器
		  Observer<List<IMMessage>> incomingMessageObserver =
		            new Observer<List<IMMessage>>() {
		                // Registered after a 3-second delay in onCreate and removed in onDestroy.
		                // On each batch it tells the recent list to refresh through
		                // EwayRefreshRecent, schedules a badge refresh after 300 ms, and may show
		                // a hint popup for the last message in the batch.
		                @Override
		                public void onEvent(List<IMMessage> messages) {
		                	ManagedEventBus.getInstance().post(new EwayRefreshRecent());
		                	//更新红点大小
		                  new Handler().postDelayed(new Runnable() {
		                		  @Override
                                public void run() {
                                   	if ("LOGINED".equals(NIMClient.getStatus().toString())){
                                            int unreadNum  = NIMClient.getService(MsgService.class).getTotalUnreadCount(); 
                                            setBadgeNum(unreadNum);
                                   	}
		        			}
                                }, 300);
		                  
		                  // Only the newest message of the batch drives the popup. For example, a
		                  // batch of three messages produces one popup for the third.
		                  IMMessage tempmessage =  messages.get(messages.size()-1);
		                  LogCatUtil.ewayLog("云信消息类型------"+tempmessage.getMsgType());
		                  String hintText;
		                		  // The message type is compared by its enum name "text". Text
		                		  // messages show their content; every other type goes through
		                		  // getTextFromAttachment, which returns "" for unlisted types,
		                		  // and "" skips the popup.
		                		  if(tempmessage.getMsgType().toString().equals("text")){
		                			  hintText = tempmessage.getContent();
		                		  }else{
		                			  MsgAttachment attachment = tempmessage.getAttachment();
		                			  hintText = getTextFromAttachment(attachment);
		                		  }
		                	//聊天界面未打开时提示
						     if(!TextUtils.isEmpty(hintText)&&isChatshow ==0){
						       // Type 2 tells showMessageHintDialogs that it has a real IMMessage
						       // to open when tapped.
						       showMessageHintDialogs(messages.get(messages.size()-1).getFromNick(),hintText,2,tempmessage);
						     }
		                }
		 };

	  /**
	   * Shows a popup at the top of the screen that is swiped away or tapped open, and closes
	   * itself after 4 seconds. Type 1 comes from a SearchStrEvent with a null message, and
	   * tapping it reopens this Activity. Type 2 comes from NIM, and tapping it opens the
	   * message's session. Without overlay permission only a toast is shown.
	   */
	  public void showMessageHintDialogs(String name,String hintText,final int type, final IMMessage recent){
		  // The popup window uses TYPE_SYSTEM_ALERT, which needs the draw-over-other-apps
		  // permission. Returning early here avoids adding a window the system would refuse.
		  boolean isCanShowOver = FloatWindowManager.getInstance().checkPermission(this);
		  if(!isCanShowOver){
				Toast.makeText(this, "E维云有新通知，请查看",Toast.LENGTH_SHORT).show();
				return;
		  }
		  
		  // A new Dialog is built on each call. Every copy is closed by its own swipe, tap or
		  // 4-second timer, so several can be showing at once.
		  final Dialog dialogMessageHint=new Dialog(EMainActivity.this, R.style.messagehint_dialog);
		  Window window = dialogMessageHint.getWindow();
		  dialogMessageHint.setContentView(R.layout.diglog_messge_hint);
        
		  ImageView icon = (ImageView)dialogMessageHint.findViewById(com.ec.R.id.icon);
		  icon.setImageResource(com.ec.R.drawable.ic_launcher);
		  
		  TextView text = (TextView) dialogMessageHint.findViewById(com.ec.R.id.text);
		  TextView title = (TextView) dialogMessageHint.findViewById(com.ec.R.id.title);
		  
		  LinearLayout llcontent = (LinearLayout) dialogMessageHint.findViewById(R.id.llcontent);
		  title.setText(name);
		  text.setText(hintText);
		  
		  // Full width and content height, pinned to the top by the gravity below.
		  WindowManager.LayoutParams layoutParams = window.getAttributes();
		  layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
		  layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
		  if(isNeedSysToast){
		  // Both branches of the isNeedSysToast test set the same window type.
		  layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
		  }else{
		  layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
		  }
		  window.setAttributes(layoutParams); 
		  window.setGravity(Gravity.TOP);
		  dialogMessageHint.show();
		  /**
		   * 给布局添加滑动监听
		   */
		  llcontent.setOnTouchListener(new View.OnTouchListener() {  
              @Override  
              public boolean onTouch(View v, MotionEvent event) {  
                  // ACTION_DOWN records the start point in the shared X1 and Y1 fields, and
                  // ACTION_UP measures the delta from it. A move counts as a swipe only past the
                  // system touch slop.
                  switch(event.getAction()){  
                  case MotionEvent.ACTION_DOWN:  
                	  X1 = event.getX();
                	  Y1 = event.getY();
                	  break;    
                  case MotionEvent.ACTION_UP:  
                	  X2 = event.getX();  
                	  Y2 = event.getY();  
                	  
                	  float ComparedX = X2 - X1;  
                	  float ComparedY = Y2 - Y1;  
                      int TouchSlop = ViewConfiguration.get(EMainActivity.this).getScaledTouchSlop();  
                      
                      // The larger axis decides the direction. For example, with a slop of 24,
                      // dx=40 and dy=10 is a horizontal swipe and dismisses the popup, while dx=5
                      // and dy=3 is within the slop and counts as a tap. Every swipe direction
                      // just dismisses the popup.
                      if (Math.abs(ComparedX) >= Math.abs(ComparedY)) {  
                          if (Math.abs(ComparedX) > TouchSlop) {  
                              if (ComparedX > 0) {  //向右滑动
                                  if(dialogMessageHint != null && dialogMessageHint.isShowing()){  
                					   dialogMessageHint.dismiss();  
                					  }
                              } else { //向左滑动
                                  if(dialogMessageHint != null && dialogMessageHint.isShowing()){  
                					   dialogMessageHint.dismiss();  
                					  } 
                              }  
                          } else {    //点击效果  
                          	// Type-1 popups have a null message, so they reopen this Activity and
                          	// return before the switch below, which would otherwise dereference
                          	// the null message.
                          	if(type==1){
                          		Intent i = new Intent(EMainActivity.this, EMainActivity.class);
                      			i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK| Intent.FLAG_ACTIVITY_CLEAR_TOP);
                      			startActivity(i);
                      			 if(dialogMessageHint != null && dialogMessageHint.isShowing()){  
                  					   dialogMessageHint.dismiss();  
                  					  }
                                  return true; 
                          	}
                          	
                          // Opens the message's session by its session id. Custom-type messages go
                          // to the history view and others to the normal chat; the popup is then
                          // dismissed.
                          switch (recent.getSessionType()) {
		                  case P2P:
		                  	//更新红点大小
		                  	new Handler().postDelayed(new Runnable() {
		                		  @Override
                                public void run() {
                                   	if ("LOGINED".equals(NIMClient.getStatus().toString())){
                                            int unreadNum  = NIMClient.getService(MsgService.class).getTotalUnreadCount(); 
                                            setBadgeNum(unreadNum);
                                   	}
		        			}
                                }, 500);
		                  	
		                  	 // 点对点
		                  	 if(recent.getMsgType()==MsgTypeEnum.custom){
		              		  MessageHistoryActivity.start(EMainActivity.this, recent.getSessionId(), recent.getSessionType(), "非空") ;
		                  	 }else{
		                  		SessionHelper.startP2PSession(EMainActivity.this, recent.getSessionId());
		                  	 }
		                	 
		                      if(dialogMessageHint != null && dialogMessageHint.isShowing()){  
		  					   dialogMessageHint.dismiss();  
		  					  } 
		                      break;
		                  case Team:
		                  	//更新红点大小
		                  	new Handler().postDelayed(new Runnable() {
		                		  @Override
                                public void run() {
                                   	if ("LOGINED".equals(NIMClient.getStatus().toString())){
                                            int unreadNum  = NIMClient.getService(MsgService.class).getTotalUnreadCount(); 
                                            setBadgeNum(unreadNum);
                                   	}
		        			}
                                }, 500);
		                  	
		                      // 群聊
		                      if(recent.getMsgType()==MsgTypeEnum.custom){
		                		 MessageHistoryActivity.start(EMainActivity.this, recent.getSessionId(), recent.getSessionType(), "非空");
		                      }else{
		                        SessionHelper.startTeamSession(EMainActivity.this, recent.getSessionId());
		                      }
		                      if(dialogMessageHint != null && dialogMessageHint.isShowing()){  
		  					   dialogMessageHint.dismiss();  
		  					  } 
		                      break;
		                  default:
		                      break;
		                  }
                          }  
                      } else {  
                          // Vertical case: this mirrors the horizontal branch. A swipe up or down
                          // beyond the slop dismisses the popup, and anything smaller is handled
                          // as the same tap.
                          if (Math.abs(ComparedY) > TouchSlop) {  
                              if (ComparedY > 0) {  //向下滑动
                                  if(dialogMessageHint != null && dialogMessageHint.isShowing()){  
                					   dialogMessageHint.dismiss();  
                					  }
                              } else {  //向上滑动
                                  if(dialogMessageHint != null && dialogMessageHint.isShowing()){  
                					   dialogMessageHint.dismiss();  
                					  }
                              }  
                          } else {    //点击效果  
                          	// Same type-1 early return as in the horizontal branch, for the same
                          	// reason.
                          	if(type==1){
                          		Intent i = new Intent(EMainActivity.this, EMainActivity.class);
                   				i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK| Intent.FLAG_ACTIVITY_CLEAR_TOP);
                   				startActivity(i);
                   				 if(dialogMessageHint != null && dialogMessageHint.isShowing()){  
               					   dialogMessageHint.dismiss();  
               					  }
                           	 return true; 
                        	}
                      // Same session routing as the horizontal tap case, with its own delayed
                      // badge refresh.
                      switch (recent.getSessionType()) {
                      case P2P:
                      	//更新红点大小
                      	new Handler().postDelayed(new Runnable() {
                    		  @Override
                              public void run() {
                                 	if ("LOGINED".equals(NIMClient.getStatus().toString())){
                                          int unreadNum  = NIMClient.getService(MsgService.class).getTotalUnreadCount(); 
                                          setBadgeNum(unreadNum);
                                 	}
                  			}
                              }, 500);
                      	
                      	 // 点对点
                      	 if(recent.getMsgType()==MsgTypeEnum.custom){
                  		  MessageHistoryActivity.start(EMainActivity.this, recent.getSessionId(), recent.getSessionType(), "非空") ;
                      	 }else{
                      		SessionHelper.startP2PSession(EMainActivity.this, recent.getSessionId());
                      	 }
                    	 
                          if(dialogMessageHint != null && dialogMessageHint.isShowing()){  
      					   dialogMessageHint.dismiss();  
      					  }
                          break;
                      case Team:
                      	//更新红点大小
                      	new Handler().postDelayed(new Runnable() {
                    		  @Override
                              public void run() {
                                 	if ("LOGINED".equals(NIMClient.getStatus().toString())){
                                          int unreadNum  = NIMClient.getService(MsgService.class).getTotalUnreadCount(); 
                                          setBadgeNum(unreadNum);
                                 	}
                  			}
                              }, 500);
                      	
                          // 群聊
                          if(recent.getMsgType()==MsgTypeEnum.custom){
                    		 MessageHistoryActivity.start(EMainActivity.this, recent.getSessionId(), recent.getSessionType(), "非空");
                          }else{
                            SessionHelper.startTeamSession(EMainActivity.this, recent.getSessionId());
                          }
                          if(dialogMessageHint != null && dialogMessageHint.isShowing()){  
      					   dialogMessageHint.dismiss();  
      					  }
                          break;
                      default:
                          break;
                      } 	  
                          }  
                      }  
                      break;  
                  }  
                  // Every touch event is consumed, so the layout never passes touches on to its
                  // children.
                  return true;  
              }  
          }); 
		  
		  // Closes the popup after 4 seconds if it has not already been dismissed.
		  new Handler().postDelayed(new Runnable() {
			  @Override
              public void run() {
				  if(dialogMessageHint != null && dialogMessageHint.isShowing()){  
					   dialogMessageHint.dismiss();  
					  }
			}
              }, 4000);
	  }
	 
	  
	  
	  
      /**
       * One set of coordinates shared by every popup's touch listener. A second popup touched in
       * between overwrites the start point of the first.
       */
      private float X1,X2,Y1,Y2;
	  /**
	   * Uses the same axis and touch-slop test as the popup listener, but only shows a toast
	   * naming the detected gesture.
	   */
	  public void Action(float X1, float X2, float Y1, float Y2) {  
          float ComparedX = X2 - X1;  
          float ComparedY = Y2 - Y1;  
          int TouchSlop = ViewConfiguration.get(EMainActivity.this).getScaledTouchSlop();  
          
          if (Math.abs(ComparedX) >= Math.abs(ComparedY)) {  
              if (Math.abs(ComparedX) > TouchSlop) {  
                  if (ComparedX > 0) {  
                      Toast.makeText(getApplicationContext(), "向右滑动", Toast.LENGTH_SHORT).show();  
                  } else {  
                      Toast.makeText(getApplicationContext(), "向左滑动", Toast.LENGTH_SHORT).show();  
                  }  
              } else {  
                  Toast.makeText(getApplicationContext(), "点击1", Toast.LENGTH_SHORT).show();  
              }  
          } else {  
              if (Math.abs(ComparedY) > TouchSlop) {  
                  if (ComparedY > 0) {  
                      Toast.makeText(getApplicationContext(), "向下滑动", Toast.LENGTH_SHORT).show(); 
                  } else {  
                      Toast.makeText(getApplicationContext(), "向上滑动", Toast.LENGTH_SHORT).show();  
                  }  
              } else {  
                  Toast.makeText(getApplicationContext(), "点击2", Toast.LENGTH_SHORT).show();  
              }  
          }  
      } 
      /**
       * Time of the last back press, or -1 if there has been none. Read by onKeyDown.
       */
      private long mflag = -1;
      
    /**
     * Undoes the work of onCreate: stops observing NIM messages, clears JPush notifications,
     * removes the Activity from AppManager and leaves the event bus.
     */
    @Override
    protected void onDestroy() {

    	NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(incomingMessageObserver, false);
    	JPushInterface.clearAllNotifications(getApplicationContext());
    	AppManager.getAppManager().finishActivity(this);
    	
        ManagedEventBus.getInstance().unregister(this);
        super.onDestroy();
    }
	/**
	 * Skipped once isNeedCheck has been turned off by a "stopToLogin" event. Otherwise it reads
	 * the current notification permission and compares it with the saved state. A changed state is
	 * saved and uploaded only when the last save is more than 10 seconds old. A version check then
	 * runs on every resume unless EwayNetConfig.isJustForDev is set.
	 */
	@Override
	protected void onResume() {
		 if(isNeedCheck){
		   long oldtime = AllCommonSpUtil.getNotificaStateTime(this);
		   boolean oldstate =AllCommonSpUtil.getNotificaStateBoolean(this);
           long newtime = System.currentTimeMillis();
           
           isCanShawNotify  = isNotificationEnabled(this);
           
           LogCatUtil.ewayLog(oldtime+"--------"+newtime);
           LogCatUtil.ewayLog(oldstate+"--------"+isCanShawNotify);
           //判断上次提交时间和现在是否相隔一定时间、以及是否改变了通知提交状态
		   if((newtime-oldtime)>(10*1000)){
        	   if(isCanShawNotify!=oldstate){
        		 //保存并上传通知状态
	             AllCommonSpUtil.savaNotificaState(EMainActivity.this, newtime, isCanShawNotify);
	             LogCatUtil.ewayLog("---------------updatetime--------------------");
	             new Handler().postDelayed(new Runnable() {
	      			  @Override
	                   public void run() {
	                	upNotifiState(isCanShawNotify);  
	      			}
	               }, 12000);
		       	}
	        }
		 }
		  LogCatUtil.ewayLogger("--检测版本--");
		  // Every resume starts a new CheckVersionTask thread through startnewversion.
		  if(!EwayNetConfig.isJustForDev)
		  startnewversion();
		super.onResume();
	}
	/**
	 * Sends the cached address text to the server. The success and failure results are both
	 * ignored.
	 */
	private void requestUpLocation(String location) {
		EWayCommonHttpApi.requestUpdateLocation(EMainActivity.this,
				ewayToken, loginid, location, new OnCommonCallBack<BaseBeans>() {
					@Override
					public void onSuccess(int statusCode, String content,
							BaseBeans t) {
					}

					@Override
					public void onFinsh() {
					}

					@Override
					public void onFail(int code, String errorMsg) {
					}
				});
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
	    super.onActivityResult(requestCode, resultCode, intent);
	}

	/**
	 * 退出登录、提示框、版本、红点、已读等事件监听
	 *
	 * @param event
	 */
	public void onEventMainThread(SearchStrEvent event) {
		// Dispatches on the event's search string. Most keys are compared ignoring case, but
		// "showhintDialog" must match exactly. "stopLogout" calls the logout API before clearing
		// the push alias, while "stopJpush" only clears the alias.
		if (event!=null&&"stopJpush".equalsIgnoreCase(event.getSearchstr())) {
			//清除别名
		   stopJpush();
		}else if(event!=null&&"showhintDialog".equals(event.getSearchstr())){
				// Type 1 with a null message: the name and text come from the event's values, and
				// tapping the popup returns to this Activity.
				showMessageHintDialogs(event.getValue1(),event.getValue2(),1,null);
		} else if (event!=null&&"stopLogout".equalsIgnoreCase(event.getSearchstr())) {
			// 请求退出登录接口
			requestLogout();
			// 清除别名
			stopJpush();
		} else if (event!=null&&"stopToLogin".equalsIgnoreCase(event.getSearchstr())) {
			// Turns off the onResume permission check, posts a local notification 100 ms from now
			// with builder id 1 (the custom layout registered in setStyleCustom), then clears the
			// push alias.
			isNeedCheck = false;
			 JPushInterface.clearLocalNotifications(getApplicationContext());
			   JPushLocalNotification ln = new JPushLocalNotification();
			   ln.setBuilderId(1);
			   ln.setContent("账号信息异常，你的账号在其他手机登录");
			   ln.setTitle("E维云平台");
			   ln.setNotificationId(11111111);
			   ln.setBroadcastTime(System.currentTimeMillis()+100);
			   
			   // The extras always carry the keys type, jobid and touserid, with empty values.
			   Map<String,Object> map = new HashMap<>();
			   map.put("type", "");
			   map.put("jobid","");
			   map.put("touserid", "");
			   JSONObject json = new JSONObject(map);
			   
			   ln.setExtras(json.toString());
			   JPushInterface.addLocalNotification(getApplicationContext(),ln);
			stopJpush();
		}else if(event!=null&&"needUpDate".equalsIgnoreCase(event.getSearchstr())){
			Toast.makeText(this, "当前版本已停止服务，请及时升级到最新版本", Toast.LENGTH_SHORT).show();
			// Shows the "version out of service" toast and starts a version check; the upgrade
			// dialog appears only if the server reports a newer version.
			startnewversion();
		}else if(event!=null&&"needFreshBadge".equalsIgnoreCase(event.getSearchstr())){
			//更新红点大小
          	new Handler().postDelayed(new Runnable() {
        		  @Override
                  public void run() {
                     	if ("LOGINED".equals(NIMClient.getStatus().toString())){
                              int unreadNum  = NIMClient.getService(MsgService.class).getTotalUnreadCount(); 
                              setBadgeNum(unreadNum);
                     	}
      			}
                  }, 500);
		}else if (event!=null&&event.getSearchstr()!=null&&event.getSearchstr().contains("requtestHadReadMsg")) {
            
			//上传是否标为已读
			String[] msg = event.getSearchstr().split("-=-");
			if(msg.length>1){
				String content = msg[1];
				android.util.Log.d(TAG, "send:"+content);
				EWayCommonHttpApi.requestHadReadMsg(this,ewayToken, loginid, content, new OnCommonCallBack<BaseBeans>() {
				@Override
				public void onSuccess(int statusCode,
						String content, BaseBeans attachobj) {
				}
			
				@Override
				public void onFinsh() {
				}
				@Override
				public void onFail(int code, String errorMsg) {
                }
			});
		}
		}
	}
	
	/**
	 * 刷新红点
	 * 
	 * @param event
	 */
	public void onEventMainThread(EwayBageEvent event) {
		// Same badge refresh as the "needFreshBadge" search string, but after 300 ms.
		if (event != null) {
			if ("needFreshBadge".equalsIgnoreCase(event.getmFlag())) {
				//更新红点大小
	          	new Handler().postDelayed(new Runnable() {
	        		  @Override
	                  public void run() {
	                     	if ("LOGINED".equals(NIMClient.getStatus().toString())){
	                              int unreadNum  = NIMClient.getService(MsgService.class).getTotalUnreadCount(); 
	                              setBadgeNum(unreadNum);
	                     	}
	      			}
	                  }, 300);
			}
		}
	}
	
	/**
	 * 修改企业列表
	 * 
	 * @param bean
	 */
	public void onEventMainThread(ShawDialogBean bean){
		// Fetches the company list again and caches it as JSON only when it is non-empty, so an
		// empty answer keeps the old list.
		if(bean!=null){
		//获取公司列表-- 重新留存本地
		EWayCommonHttpApi.requestGetCompanyList(EMainActivity.this, ewayToken, loginid, new OnCommonCallBack<CompanyListBean>(){
			
			@Override
			public void onFail(int code, String errorMsg) {
			}

			@Override
			public void onFinsh() {
			}

			@Override
			public void onSuccess(int statusCode, String msg,
					CompanyListBean companyListBean) {
				if(companyListBean.getOpjson()!=null&&companyListBean.getOpjson().size()>0){
					//保存本地
					AllLibCacheUtil.savaUserCompanyListInfo(EMainActivity.this, JSON.toJSONString(companyListBean.getOpjson()));
				}
			}
	   });
	 }
	}
	
	/**
	 * 处理云信推送的工单等消息
	 * 
	 * @param event
	 */
	 public void onEventMainThread (EwayNimMsgBean event){
		 // Handles a pushed notice. If it carries a usertype, the cached user info (type, repair
		 // companies, device types) is updated, saved in both caches and personal info refetched.
		 // Then typeorder chooses the action. For 1, 2 and 3 an order, check or complaint is
		 // fetched for the current userType and ShawLoadingBean("0") is posted; the request's
		 // onFinsh posts "1". Values 4 and 9 open screens directly, and any other value does
		 // nothing more.
		 if(event!=null){
			 
			    if(!TextUtils.isEmpty(event.getUsertype())){
			    //修改本地缓存 userinfo
				    UserInfo tempUserInfo = UserManager.getInstance().getUserInfo();
				    // Integer.parseInt throws on non-numeric text. userType is updated before the
				    // dispatch below, so the new type decides which handler runs.
				    userType = Integer.parseInt(event.getUsertype());
				    tempUserInfo.setUsertype(userType);
				    
					String repaircompanylistJson =event.getRepaircompanylistjson();
					String devicetypelistJson =event.getDevicetypelistjson();
					
					// Both lists are parsed from the notice's JSON strings and replace the cached
					// lists entirely.
					tempUserInfo.setRepaircompanylist(JSON.parseArray(repaircompanylistJson, EwayCompanyBean.class));
					tempUserInfo.setDevicetypelist(JSON.parseArray(devicetypelistJson, DeviceTypeBean.class));
					
					UserManager.getInstance().saveUserInfo(this, tempUserInfo);
					AllLibCacheUtil.savaLoginInfo(this, JSON.toJSONString(tempUserInfo));
					requestPersonMessInfo();
		        }
				
			 LogCatUtil.ewayLog("EMainActivity收到的信息为"+event.toString()+"----此时usertype为---"+userType+"---typeorder为---"+event.getTypeorder());
		
		  if ("1".equals(event.getTypeorder())) {
			if (userType == 1401) {
				//维修
				gettRepairOrderListV2(event.getID());
			} else if (userType == 1402) {
				//报修
				getrequestUserOrderListV2(event.getID());
			}
		  } else if ("2".equals(event.getTypeorder())) {
			  if (userType == 1401) {
				  //设备巡检
				  getRequestCheckOrderList(event.getID());
			}else if (userType == 1402) {
				  //设备巡检
				  getUserRequestCheckOrderList(event.getID());
			}
		} else if ("3".equals(event.getTypeorder())) {
			  //投诉
			  if (userType == 1401) {
				  // The second argument is the iscomplain filter: "0" for user type 1401 and "1"
				  // for 1402.
				  getGetComplainList(event.getID(),"0");
				} else if (userType == 1402) {
					getGetComplainList(event.getID(),"1");
		    }
		//流程平台通知
		} else if ("4".equals(event.getTypeorder())) {
			// Returns before ShawLoadingBean("0") is posted, since no request is started for this
			// case.
			CommonFragmentActivity.startCommonActivity(EMainActivity.this, FlowMainListFragment.class, true,
					null);
			return;
		}else if ("9".equals(event.getTypeorder())) {
					// params is a JSON object whose title and url are passed to
					// ReportEwayShishiFragment under the keys "tittle" and "url".
					String tempparams = event.getParams();
					EwayNimParamsBean tempEwayNimParamsBean = JSON.parseObject(tempparams,EwayNimParamsBean.class);
					
					Bundle tempBundle = new Bundle();
					tempBundle.putString("tittle", tempEwayNimParamsBean.getTitle());
					tempBundle.putString("url", tempEwayNimParamsBean.getUrl());
					CommonFragmentActivity.startCommonActivity(EMainActivity.this, ReportEwayShishiFragment.class, true, tempBundle);
			}else{
				return;
			}
		   ManagedEventBus.getInstance().post(new ShawLoadingBean("0"));
		  }
	 }
	 
	 /**
	   * 刷新个人信息
	   */
	 public void onEventMainThread(EventRefreshPersonInfo event) {
		if (event != null) {
			requestPersonMessInfo();
		}
	 }
	 
	 public void onEventMainThread(EventChatOpenBean event) {
			if (event != null) {
				isChatshow = event.getIsOpen();
			}
		}
	 
	 /**
	  * Searches page 1 of repair orders by the pushed id and acts only when exactly one order
	  * comes back. It stores the order's state in SharedPreferences, then opens a screen chosen by
	  * the order's flag. An empty result shows a toast; more than one result does nothing.
	  */
	 public void gettRepairOrderListV2(String searchname) {
			RepairHttpApi.requestRepairOrderListV2(EMainActivity.this,ewayToken,loginid,1,searchname,"","","0","1","","",new OnCommonCallBack<RepairOrderListBean>() {
				@Override
				public void onSuccess(int code, String msg,RepairOrderListBean t) {
					if (t.isOptag()) {
						if (t.getOpjson() != null && t.getOpjson().size() == 1) {
							SharedPreferences mRepairOrderListData = getApplicationContext()
									.getSharedPreferences(
											"mRepairOrderListData", Context.MODE_PRIVATE);
							// "0" alone, or "0-" plus the job id when the flag is 2007. For
							// example flag 2007 with job id J9 stores "0-J9".
							String orderdata = "0";

							if (t.getOpjson().get(0).getFlag() == 2007) {
								orderdata = orderdata + "-"
										+ t.getOpjson().get(0).getJobid();
							}

							mRepairOrderListData.edit()
									.putString("mRepairOrderListData", orderdata)
									.commit();

							Bundle bundle;
							int flag;
							final RepairOrderDetailBean Order = t.getOpjson()
									.get(0);
							
							SharedPreferences companyid = EMainActivity.this.getApplicationContext()
									.getSharedPreferences("ewaycompanyid", Context.MODE_PRIVATE);
							// The file is cleared so ewaycompanyid is the only entry left, and
							// then it is set to this order's netpoint id.
							companyid.edit().clear().commit();
							companyid.edit().putString("ewaycompanyid", Order.getNetpointid()).commit();
							flag = Order.getFlag();

							bundle = new Bundle();
							bundle.putInt("jobFlag", Order.getFlag());

							// The flow info is cleared first so no value from a previously opened
							// order survives next to this order's four values.
							AllCommonSpUtil.clearJobFloewProcessInfo(EMainActivity.this);
							AllCommonSpUtil.saveJobFlowProcessInfo(EMainActivity.this, "doFlow", Order.isDoFlow()+"");
							AllCommonSpUtil.saveJobFlowProcessInfo(EMainActivity.this, "isChecking", Order.getIsChecking());
							AllCommonSpUtil.saveJobFlowProcessInfo(EMainActivity.this, "isUserDefined", Order.isUserDefined()+"");
							AllCommonSpUtil.saveJobFlowProcessInfo(EMainActivity.this, "isedit", Order.getIsedit()+"");

							// 2001, 2004, 2003, 2005 and 2006 open the order detail. 2007 to 2010
							// and 2012 cache the sign address and then branch on sign
							// confirmation. Flags not listed open nothing.
							switch (flag) {
							case 2001:
							case 2004:
								bundle.putSerializable("orderdetail", Order);
								CommonFragmentActivity.startCommonActivity(EMainActivity.this,
										RepairOrderDetailFragment.class, true, bundle);
								break;
							case 2003:
							case 2006:
							case 2005:
								bundle.putSerializable("orderdetail", Order);
								CommonFragmentActivity.startCommonActivity(EMainActivity.this,
										RepairOrderDetailFragment.class, true, bundle);
								break;
							case 2007:
							case 2008:
							case 2009:
							case 2010:
							case 2012:
							 AllCommonSpUtil.saveSignAddrkWaterInfo(EMainActivity.this, Order.getSignAddr());
                             //已确认或处于后续状态
							 if(("1".equals(Order.getIsSignConfirm())||flag==2008||flag==2009||flag==2010||flag==2012)){
								 bundle.putString("canoperOrder", Order.getCanoper());
								 bundle.putString("jobid", Order.getJobid());
								 bundle.putString("jobCode",Order.getJobcode());
								 bundle.putString("mBelongcompanyid",Order.getBelongcompanyid());
								 bundle.putString("customername", Order.getCustomername());
								 bundle.putString("netpoint", Order.getNetpoint());
								 bundle.putString("callmanname", Order.getCallmanname());
								 bundle.putString("signdatetime", Order.getSigndatetime());
								 bundle.putString("tel",Order.getTel());
								 bundle.putString("confirmtype", Order.getConfirmtype());
								 bundle.putString("touserId", Order.getGroupid());
								 bundle.putSerializable("orderdetail", Order);
								 android.util.Log.e("tests", "bundle:"+bundle.toString()+"==="+Order.toString() );
								 // Slide-to-close is disabled only for 2007 orders; the later
								 // flags keep it on.
								 boolean isslideclose = true;
								 
								 if(flag==2007){
									 isslideclose = false;
								 }
								 
								 CommonFragmentActivity.startCommonActivity(EMainActivity.this,
										 RepairFaultFillFragment.class, isslideclose, bundle);
								 
							 }else if("0".equals(Order.getIsSignConfirm())&&flag==2007) {
							
								 bundle.putSerializable("orderdetail", Order);
								 bundle.putBoolean("needShowSignDialog", true);
								 CommonFragmentActivity.startCommonActivity(EMainActivity.this,
										 RepairOrderDetailFragment.class, true, bundle);
							 }
								 break;
							}
						} else if (t.getOpjson() == null
								|| t.getOpjson().size() == 0) {
							Toast.makeText(EMainActivity.this, "没有找到相应数据", Toast.LENGTH_SHORT)
									.show();
						}
					}
				}

				@Override
				public void onFail(int code, String errorMsg) {
					Toast.makeText(EMainActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
				}

				@Override
				public void onFinsh() {
					// Posted on every completion, success or failure, and pairs with the
					// ShawLoadingBean("0") posted by the EwayNimMsgBean handler.
					ManagedEventBus.getInstance().post(new ShawLoadingBean("1"));
				}
			});
		}
	 
	 /**
	  * User-side version of the order lookup. It acts only on exactly one result and stores the
	  * flow info. The order's status name, or failing that markers in its order number, chooses
	  * between the fault-fill screen, a toast, the create screen and the detail screen.
	  */
	 public void getrequestUserOrderListV2(String searchname) {
			UserRepairHttpApi.requestUserOrderListV2(EMainActivity.this,ewayToken,loginid,1,searchname,"1","","","0","","","",new OnCommonCallBack<ReportOrderListBean>() {

				@Override
				public void onSuccess(int code, String msg,ReportOrderListBean reportOrderListBean) {
					if (reportOrderListBean.isOptag()) {
						if (reportOrderListBean.getOpjson() != null && reportOrderListBean.getOpjson().size() == 1) {
							ReportOrderDetailBean Order = reportOrderListBean.getOpjson().get(0);
							Bundle bundle = new Bundle();
							bundle.putString("jobid", Order.getRepairid());
							bundle.putInt("jobFlag", Order.getFlag());
							
							String flagName = Order.getFlagname();
							
							//订单缓存用于流程判断
							AllCommonSpUtil.clearJobFloewProcessInfo(EMainActivity.this);
							AllCommonSpUtil.saveJobFlowProcessInfo(EMainActivity.this, "doFlow", Order.isDoFlow()+"");
							AllCommonSpUtil.saveJobFlowProcessInfo(EMainActivity.this, "isChecking", Order.getIsChecking());
							AllCommonSpUtil.saveJobFlowProcessInfo(EMainActivity.this, "isUserDefined", Order.isUserDefined()+"");
							AllCommonSpUtil.saveJobFlowProcessInfo(EMainActivity.this, "isedit", Order.getIsedit()+"");

							// Orders in one of these three status names open the fault-fill
							// screen, after the sign address and an ownership text have been
							// cached.
							if(flagName.equals("待确认")||flagName.equals("已确认")||flagName.equals("挂单中")){
								 bundle.putString("canoperOrder", Order.getCanoper());
								 bundle.putString("jobCode", Order.getRepairno());
								 bundle.putString("EwayHistoryjobid", Order.getRepairid());
								 bundle.putString("touserId", Order.getGroupid());
								 
								 
								 //缓存签到信息
								 AllCommonSpUtil.saveSignAddrkWaterInfo(EMainActivity.this, Order.getSignAddr());
								 
								 //缓存所属公司名称信息
								 String json = AllCommonSpUtil.getLoginPersonInfo(EMainActivity.this);
					             // The parent company name comes from the personal info cached by
					             // requestPersonMessInfo. Any parse failure leaves it "". For
					             // example "A" and company "B" give "A-B", and a missing cache
					             // gives "-B".
					             String supercompany="";
								 try{
									 PersonMessInfoBean personMessInfotemp = JSON.parseObject(json, PersonMessInfoBean.class);
									 supercompany = personMessInfotemp.getOpjson().getSupcompanyname();
								 }catch(Exception e){
									 
								 }
								 String strtemp =supercompany+"-"+Order.getCompanyname();
								 AllCommonSpUtil.saveOwershipRepairWaterInfo(EMainActivity.this, strtemp);
								 
							     CommonFragmentActivity.startCommonActivity(EMainActivity.this, RepairFaultFillFragment.class, true, bundle);
							}else if(Order.getRepairno().contains("单号")){
								Toast.makeText(EMainActivity.this, "单号生成中，请稍后...", Toast.LENGTH_SHORT).show();
							}else if(Order.getRepairno().contains("失败")){
								String tempid = Order.getRepairid();
								Bundle mbundle = new Bundle();
								mbundle.putString("mcreateOrderID", tempid);
								CommonFragmentActivity.startCommonActivity(EMainActivity.this, UserOrderBaseFragment.class, true, mbundle);
							} else {
								bundle.putSerializable("userDetail", Order);
								CommonFragmentActivity.startCommonActivity(EMainActivity.this, UserOrderDetailFragment.class, true, bundle);
							}
						} else if (reportOrderListBean.getOpjson() == null
								|| reportOrderListBean.getOpjson().size() == 0) {
							Toast.makeText(EMainActivity.this, "没有找到相应数据", Toast.LENGTH_SHORT)
									.show();
						}
					}
				}

				@Override
				public void onFail(int code, String errorMsg) {
					Toast.makeText(EMainActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
				}

				@Override
				public void onFinsh() {
					ManagedEventBus.getInstance().post(new ShawLoadingBean("1"));
				}
			});
		}
	 
	 /**
	  * Service-side check-order lookup: it acts only on exactly one result. It stores "0" or
	  * "0-<checkid>" (for record flags 2007 and 2009) and resets ewaycompanyid to the order's
	  * company id. It also saves the flow info and the major-type name, then opens a screen by
	  * record flag.
	  */
	 public void getRequestCheckOrderList(String searchname) {
			CheckHttpApi.requestCheckOrderList(EMainActivity.this,ewayToken,loginid,1,searchname,"1","","","","","","",new OnCommonCallBack<CheckOrderListBean>() {

				@Override
				public void onSuccess(int code,String msg,CheckOrderListBean t) {
				    if (t.isOptag()) {
						if (t.getOpjson() != null && t.getOpjson().size() == 1) {
							SharedPreferences mCheckOrderListData = getApplicationContext()
									.getSharedPreferences("mCheckOrderListData", Context.MODE_PRIVATE);
							SharedPreferences companyid = EMainActivity.this.getApplicationContext()
									.getSharedPreferences("ewaycompanyid", Context.MODE_PRIVATE);
							// Clearing and then putting below leaves ewaycompanyid as the file's
							// only entry.
							companyid.edit().clear().commit();
							String mcheckorderdata = "0";
							Bundle bundle;
							int flag;
							final CheckOrderBean upkeepOrder= t.getOpjson().get(0);

							if (upkeepOrder.getRecordflag()==2007||upkeepOrder.getRecordflag()==2009) {
								mcheckorderdata = mcheckorderdata + "-"
										+ upkeepOrder.getCheckid();
							}

							mCheckOrderListData.edit()
									.putString("mCheckOrderListData", mcheckorderdata)
									.commit();

							flag = upkeepOrder.getRecordflag();
							
							
							companyid.edit().putString("ewaycompanyid", upkeepOrder.getCompanyid()).commit();

							AllCommonSpUtil.clearJobFloewProcessInfo(EMainActivity.this);
							AllCommonSpUtil.saveJobFlowProcessInfo(EMainActivity.this, "doFlow", upkeepOrder.isDoFlow()+"");
							AllCommonSpUtil.saveJobFlowProcessInfo(EMainActivity.this, "isChecking", upkeepOrder.getIsChecking());
							AllCommonSpUtil.saveJobFlowProcessInfo(EMainActivity.this, "isUserDefined", upkeepOrder.isUserDefined()+"");
							AllCommonSpUtil.saveJobFlowProcessInfo(EMainActivity.this, "isedit", upkeepOrder.getIsedit()+"");

							//缓存专业类型
							if(upkeepOrder.getTypecode()!=null){
								String strn = upkeepOrder.getTypecode();
								if(strn.contains("01")){
									upkeepOrder.setTypename("冷链");
								}else if(strn.contains("02")){
									upkeepOrder.setTypename("电梯");
								}else if(strn.contains("03")){
									upkeepOrder.setTypename("空调");
								}else if(strn.contains("04")){
									upkeepOrder.setTypename("消防");
								}else if(strn.contains("05")){
									upkeepOrder.setTypename("弱电");
								}else if(strn.contains("06")){
									upkeepOrder.setTypename("电力");
								}else if(strn.contains("07")){
									upkeepOrder.setTypename("厨房");
								}else if(strn.contains("08")){
									upkeepOrder.setTypename("消杀");
								}else if(strn.contains("09")){
									upkeepOrder.setTypename("工程");
								}
							}
							AllCommonSpUtil.saveCheckMajorType(EMainActivity.this, upkeepOrder.getTypename());
							
							
							// 2003, 2005 and 2006 open the check detail. 2007 to 2010 cache the
							// sign address and a "customer-company" watermark, then open
							// BoxCheckJobMainActivity when confirmed or past 2007, or the detail
							// with a sign dialog for an unconfirmed 2007. Other flags open
							// nothing.
							switch (flag) {
							case 2003:
							case 2005:
							case 2006:
								bundle = new Bundle();
								bundle.putSerializable("orderDetail",upkeepOrder);
								bundle.putString("touserId", upkeepOrder.getGroupid());
						
								CommonFragmentActivity.startCommonActivity(EMainActivity.this,
										CheckDetailFragment.class, true, bundle);
								break;
								
							case 2007:
							case 2008:
							case 2009:
							case 2010:
							 	// For example customer "C" and company "D" give the watermark
							 	// "C-D".
							 	final String waterstr = upkeepOrder.getCustomername()+"-"+upkeepOrder.getCompanyname();
							 
							 	AllCommonSpUtil.saveSignAddrkWaterInfo(EMainActivity.this, upkeepOrder.getSignAddr());
							 	AllCommonSpUtil.saveCheckWaterInfo(EMainActivity.this, waterstr);
							 	
							 	if ("1".equals(upkeepOrder.getIsSignConfirm()) || (flag==2008||flag==2009||flag==2010)) {
							 		bundle = new Bundle();
									bundle.putString("ewaytasktype", upkeepOrder.getTasktype());
									bundle.putString("jobid",  upkeepOrder.getCheckid());
									bundle.putString("checkno",  upkeepOrder.getCheckno());
									bundle.putInt("jobFlag", upkeepOrder.getRecordflag());
									bundle.putString("canoperOrder",  upkeepOrder.getCanoper());
									bundle.putString("netpointid", upkeepOrder.getCompanyid());
									bundle.putString("touserId", upkeepOrder.getGroupid());
									
									bundle.putSerializable("orderDetail",upkeepOrder);
									bundle.putString("confirmtype", upkeepOrder.getConfirmtype());
									
									Intent intent = new Intent(EMainActivity.this, BoxCheckJobMainActivity.class);
									intent.putExtras(bundle);
									intent.putExtra("isSwipeBack", true);
									startActivity(intent);
								} else if("0".equals(upkeepOrder.getIsSignConfirm())&&flag==2007){
									bundle = new Bundle();
									bundle.putSerializable("orderDetail",upkeepOrder);
									bundle.putBoolean("needShowSignDialog", true);
									bundle.putString("touserId", upkeepOrder.getGroupid());
									
									CommonFragmentActivity.startCommonActivity(EMainActivity.this,
											CheckDetailFragment.class, true, bundle);
								}
							 	break;
							}
						} else if (t.getOpjson() == null
								|| t.getOpjson().size() == 0) {
							Toast.makeText(EMainActivity.this, "没有找到相应数据", Toast.LENGTH_SHORT)
									.show();
						}
					}
				}

				@Override
				public void onFinsh() {
					ManagedEventBus.getInstance().post(new ShawLoadingBean("1"));
				}

				@Override
				public void onFail(int code, String errorMsg) {
					Toast.makeText(EMainActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
				}
			});
		}
	 
	 /**
	  * Same request and type-name mapping as getRequestCheckOrderList. Here the cleared
	  * ewaycompanyid file receives the "ewaytasktype" key instead of a company id. 2003 to 2007
	  * open the detail and 2008 to 2010 open BoxCheckJobMainActivity, with no sign-confirmation
	  * branch.
	  */
	 public void getUserRequestCheckOrderList(String searchname) {
			CheckHttpApi.requestCheckOrderList(EMainActivity.this,ewayToken,loginid,1,searchname,"1","","","","","","",new OnCommonCallBack<CheckOrderListBean>() {

				@Override
				public void onSuccess(int code, String msg,CheckOrderListBean t) {
				    // All five conditions must hold. Otherwise only a null or empty list produces
				    // the toast below, and any other failure does nothing.
				    if (t !=null&& t.isOptag() && t.getOpjson() != null && t.getOpjson().size() == 1) {
							SharedPreferences companyid = EMainActivity.this.getApplicationContext()
									.getSharedPreferences("ewaycompanyid", Context.MODE_PRIVATE);
							companyid.edit().clear().commit();
							Bundle bundle;
							int flag;
							final CheckOrderBean upkeepOrder= t.getOpjson().get(0);

							
							flag = upkeepOrder.getRecordflag();
							
							bundle =new Bundle();
							companyid.edit().putString("ewaytasktype", upkeepOrder.getTasktype()).commit();
							
                           
							AllCommonSpUtil.clearJobFloewProcessInfo(EMainActivity.this);
							AllCommonSpUtil.saveJobFlowProcessInfo(EMainActivity.this, "doFlow", upkeepOrder.isDoFlow()+"");
							AllCommonSpUtil.saveJobFlowProcessInfo(EMainActivity.this, "isChecking", upkeepOrder.getIsChecking());
							AllCommonSpUtil.saveJobFlowProcessInfo(EMainActivity.this, "isUserDefined", upkeepOrder.isUserDefined()+"");
							AllCommonSpUtil.saveJobFlowProcessInfo(EMainActivity.this, "isedit", upkeepOrder.getIsedit()+"");
							

							//缓存专业类型
							if(upkeepOrder.getTypecode()!=null){
								String strn = upkeepOrder.getTypecode();
								if(strn.contains("01")){
									upkeepOrder.setTypename("冷链");
								}else if(strn.contains("02")){
									upkeepOrder.setTypename("电梯");
								}else if(strn.contains("03")){
									upkeepOrder.setTypename("空调");
								}else if(strn.contains("04")){
									upkeepOrder.setTypename("消防");
								}else if(strn.contains("05")){
									upkeepOrder.setTypename("弱电");
								}else if(strn.contains("06")){
									upkeepOrder.setTypename("电力");
								}else if(strn.contains("07")){
									upkeepOrder.setTypename("厨房");
								}else if(strn.contains("08")){
									upkeepOrder.setTypename("消杀");
								}else if(strn.contains("09")){
									upkeepOrder.setTypename("工程");
								}
							}
							AllCommonSpUtil.saveCheckMajorType(EMainActivity.this, upkeepOrder.getTypename());
							switch (flag) {
							case 2003:
							case 2005:
							case 2006:
							case 2007:
								bundle = new Bundle();
								bundle.putSerializable("orderDetail",upkeepOrder);
								
								CommonFragmentActivity.startCommonActivity(EMainActivity.this,
										CheckDetailFragment.class, true, bundle);
								break;
							case 2008:
							case 2009:
							case 2010:
							     bundle.putString("jobid",  upkeepOrder.getCheckid());
								 bundle.putString("checkno",  upkeepOrder.getCheckno());
                                 bundle.putString("confirmtype", upkeepOrder.getConfirmtype());
								 bundle.putInt("jobFlag", flag);
								 
								 bundle.putString("ewaytasktype", upkeepOrder.getTasktype());
									
									if(UserManager.getInstance().getUserInfo().getUsertype()==1401){
										bundle.putString("touserId", upkeepOrder.getEmployeeid());
										}else{
											
										bundle.putString("touserId", upkeepOrder.getGetman());	
								    }
									bundle.putSerializable("orderDetail",upkeepOrder);
									bundle.putString("touserId", upkeepOrder.getGroupid());
								 
									Intent intent = new Intent(EMainActivity.this, BoxCheckJobMainActivity.class);
									intent.putExtras(bundle);
									intent.putExtra("isSwipeBack", true);
									startActivity(intent);
									break;
							}
							
					} else if (t.getOpjson() == null
							|| t.getOpjson().size() == 0) {
						Toast.makeText(EMainActivity.this, "没有找到相应数据", Toast.LENGTH_SHORT)
								.show();
					}
				}

				@Override
				public void onFinsh() {
					ManagedEventBus.getInstance().post(new ShawLoadingBean("1"));
				}

				@Override
				public void onFail(int code, String errorMsg) {
					Toast.makeText(EMainActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
				}
			});
		}
	 
	 /**
	  * Searches complaints with page "1" and the given iscomplain filter. Exactly one result opens
	  * its detail by complaint id, and zero results show a toast.
	  */
	 public void getGetComplainList(String searchname,String iscomplain) {
			EWayCommonHttpApi.requestGetComplainList(EMainActivity.this,ewayToken,loginid,"1",iscomplain,searchname,new OnCommonCallBack<MyComplainListBean>() {

				@Override
				public void onSuccess(int code, String msg,MyComplainListBean myComplainListBean) {
					if (myComplainListBean.isOptag()) {
						if (myComplainListBean.getOpjson() != null && myComplainListBean.getOpjson().size() == 1) {
							Bundle mbundle = new Bundle();
							mbundle.putString("complainid", myComplainListBean.getOpjson().get(0).getComplainid());
							
							CommonFragmentActivity.startCommonActivity(EMainActivity.this,
									MyComplainDetailFragment.class, true, mbundle);
							
						} else if (myComplainListBean.getOpjson() == null
								|| myComplainListBean.getOpjson().size() == 0) {
							Toast.makeText(EMainActivity.this, "没有找到相应数据", Toast.LENGTH_SHORT)
									.show();
						}
					}
				}

				@Override
				public void onFail(int code, String errorMsg) {
					Toast.makeText(EMainActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
				}

				@Override
				public void onFinsh() {
					ManagedEventBus.getInstance().post(new ShawLoadingBean("1"));
				}
			});
		}
	 
	 /**
	  * 登出请求
	  */
	 public void requestLogout(){
		 // A Retrofit instance is built for each call against SERVER_FACE. The token and login id
		 // travel as one JSON string in the "param" query value, and the response is ignored
		 // either way.
		 Retrofit retrofit = new Retrofit.Builder()
			.baseUrl(EWayCommonHttpSetting.SERVER_FACE)
			.addConverterFactory(FastJsonConverterFactory.create())
			.client(EWayOkHttpUtil.getOkHttpClient(this))
			.build();
		 LogoutService service = retrofit.create(LogoutService.class);
		 Map<String, String> map = new HashMap<String, String>();
		 map.put("ewaytoken", ewayToken);
		 map.put("loginid", loginid);
		 org.json.JSONObject mjson = new org.json.JSONObject(map);
		 Call<BaseBeans> call = service.getData(mjson.toString(), AllLibCacheUtil.getLocCompanyidInfo(this));
		 call.enqueue(new retrofit2.Callback<BaseBeans>() {
			@Override
			public void onResponse(Call<BaseBeans> call, Response<BaseBeans> response) {
			}
			@Override
			public void onFailure(Call<BaseBeans> call, Throwable t) {
			}
		 });
	 }
	 
	//retrofit 修改状态
	 public interface UpdateStateService{
			/**
			 * All values go as query parameters. Because the path starts with "/", Retrofit
			 * resolves it against the host root of NEW_BASEURL_URL rather than under that base
			 * URL's own path.
			 */
			@POST("/system/user/pushstatus/update")
	        Call<BaseBeans> getData(@Query("token") String token,@Query("loginid") String loginid, @Query("userId") String userId,
					       @Query("platform") int platform, @Query("code") String code,@Query("registerId") String registerId,
					       @Query("acceptFlag") int acceptFlag,@Query("companyid") String companyid);
	}
	 
		public interface LogoutService{
			/**
			 * Relative path, so Retrofit appends it to the path of SERVER_FACE.
			 */
			@POST("system/logout")
	        Call<BaseBeans> getData(@Query("param") String param,@Query("companyid") String companyid);
		}
	
	/**
	 * Produces the popup text for a non-text message. It covers the custom attachment types and
	 * also image, file, location, audio and video. Team dismiss, member change, null and anything
	 * else give "", which makes the observer skip the popup.
	 */
	public String getTextFromAttachment(MsgAttachment attachment) {
		String text;
	    if (attachment instanceof GuessAttachment) {
	        GuessAttachment guess = (GuessAttachment) attachment;
	        text = guess.getValue().getDesc();
	    } else if (attachment instanceof EwayAttachment) {
	        text = "动态提醒";
	    } else if (attachment instanceof RTSAttachment) {
	        text = "[白板]";
	    } else if (attachment instanceof StickerAttachment) {
	        text = "[贴图]";
	    } else if (attachment instanceof SnapChatAttachment) {
	        text = "[阅后即焚]";
	    } else if (attachment instanceof ImageAttachment) {
	        text = "[图片]";
	    } else if (attachment instanceof FileAttachment) {
	        text = "[文件]";
	    } else if (attachment instanceof LocationAttachment) {
	        text = "[位置]";
	    } else if (attachment instanceof AudioAttachment) {
	        text = "[语音消息]";
	    } else if (attachment instanceof VideoAttachment) {
	        text = "[视频]";
	    } else if (attachment instanceof DismissAttachment) {
	        text = "";
	    } else if (attachment instanceof MemberChangeAttachment) {
	        text = "";
	    } else {
	        text = "";
	    }

	    return text;
	}
	
	@Override
	public void onTabReselected(int position) {
	}

	/**
	 * Positions past the list size are ignored. A fragment already added is replaced in place;
	 * otherwise it is added. commitAllowingStateLoss avoids an exception if a tab switch arrives
	 * after the state has been saved.
	 */
	@Override
	public void onTabSelected(int position) {
		if (fragments != null) {
			if (position < fragments.size()) {
				FragmentManager fm = getSupportFragmentManager();
				FragmentTransaction ft = fm.beginTransaction();
				Fragment fragment = fragments.get(position);
				if (fragment.isAdded()) {
					ft.replace(R.id.layFrame, fragment);
				} else {
					ft.add(R.id.layFrame, fragment);
				}
				ft.commitAllowingStateLoss();
			}
		}
		}

	@Override
	public void onTabUnselected(int position) {
		// The old tab's fragment is removed, not hidden. The same instance from the list is added
		// again on its next selection, so its fields survive but it goes through its view
		// lifecycle again.
		if (fragments != null) {
	     if (position < fragments.size()) {
	         FragmentManager fm = getSupportFragmentManager();
	         FragmentTransaction ft = fm.beginTransaction();
	         Fragment fragment = fragments.get(position);
	         ft.remove(fragment); //移除而非隐藏
	         ft.commitAllowingStateLoss();
	            }
	        }
	}

	/**
	 * The list order is the tab order, and page3 must already be built, since it is inserted as
	 * the third entry.
	 */
	private ArrayList<Fragment> getFragments() {
		WorkMainFragment page1 = new WorkMainFragment();
		ContactPersonFragment3 page2 = new ContactPersonFragment3();
		MyMainFragment page4 = new MyMainFragment();

		ArrayList<Fragment> fragments = new ArrayList<Fragment>();
		fragments.add(page1);
		fragments.add(page2);
		fragments.add(page3);
		fragments.add(page4);
		return fragments;
	}
    

	/**
	 * 监听返回--双击回到桌面，音量键调节音量
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// 连按两次返回键回到桌面--即后台运行
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// A first press, or one more than 1000 ms after the last, shows a toast and records
			// the time; a press within 1000 ms sends the user to the home screen instead of
			// finishing. For example, presses at 0 and 600 ms go home, and 0 and 1200 ms give a
			// second toast. A gap of exactly 1000 ms does neither and is still consumed.
			if (mflag == -1||System.currentTimeMillis() - mflag > 1000) {
				
				Toast.makeText(this, "再点击一次返回主界面", Toast.LENGTH_SHORT).show();
				mflag = System.currentTimeMillis();
			} else {
				if (System.currentTimeMillis() - mflag < 1000) {
					
					  Intent home=new Intent(Intent.ACTION_MAIN);
			          home.addCategory(Intent.CATEGORY_HOME);  
			          startActivity(home); 
			          return true;    
				}
			}
		}
		// Volume keys adjust the music stream directly and are consumed, as is back. Every other
		// key goes to the default handling.
		if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {

			lowerVoice();

		} else if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {

			raiseVoice();

		} else if (keyCode != KeyEvent.KEYCODE_BACK) {
			return super.onKeyDown(keyCode, event);
		}
		return true;
	}

	/**
	 * Raises the music stream by one step, showing the system volume UI and playing a feedback
	 * sound.
	 */
	public void raiseVoice() {

		AudioManager mAudioManager = (AudioManager) getSystemService(
				Context.AUDIO_SERVICE);
		mAudioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,
				AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);

	}
	/**
	 * Returns the installed versionCode, or 0 if the package lookup fails, which makes any server
	 * version look newer.
	 */
	private int getVersion() {
        int versionCode = 0;
        // 包管理器
        PackageManager pm = this.getPackageManager();
        try {
            PackageInfo info = pm.getPackageInfo(this.getPackageName(), 0);
            versionCode = info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;

    }


	/**
	 * Lowers the music stream by one step, with the same UI and sound flags as raiseVoice.
	 */
	public void lowerVoice() {
		AudioManager mAudioManager = (AudioManager) getSystemService(
				Context.AUDIO_SERVICE);

		mAudioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,
				AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);

	}
	
	/**
	 * Merges the installed APK (sourcefile) with the downloaded eway.patch into
	 * mixewaycloudapp.apk, all under the ewaycloud folder of external storage. This runs off the
	 * main thread; UI work is sent back through runOnUiThread. Started by bspatch when a patch
	 * download finishes.
	 */
	private class PatchTask extends AsyncTask<String, Void, Integer> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Integer doInBackground(String... params) {
        	String newDir = Environment.getExternalStorageDirectory().toString() + "/ewaycloud/mixewaycloudapp.apk";
    		String patchDir = Environment.getExternalStorageDirectory() + "/ewaycloud/eway.patch";
    		
    		File appOld = new File(sourcefile);
    		File patcher = new File(patchDir);
    		
    		final File newFile = new File(newDir);
    		
    		// Both inputs must exist; otherwise a missing-files toast is shown and the merge is
    		// not attempted.
    		if(appOld.exists() && patcher.exists()){
    		    //执行合成apk操作， 需要传入合成的apk的路径
    			try {
    				// A result of 0 means the merged APK was written. Any other value, or an
    				// exception, counts as a failed patch.
    				int result =   PatchUtils.getInstance().patch(sourcefile, newDir, patchDir);
    				
    				if(result==0){

    					 // installApk dismisses a dialog and starts an Activity, so it must run on
    					 // the UI thread.
    					 runOnUiThread(new Runnable() {
							@Override
							public void run() {
								 installApk(newFile);
							}
						});
                    	
                        return WHAT_SUCCESS;
    				}else{
                        runOnUiThread(new Runnable() {
							@Override
							public void run() {
								  Toast.makeText(getApplicationContext(), "合成APK失败", Toast.LENGTH_SHORT).show();
							}
						});
                          return WHAT_FAIL_PATCH;
    				}
    			} catch (Exception e) {
    				e.printStackTrace();
    				return WHAT_FAIL_PATCH;
    			}
    		} else {
    			runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Toast.makeText(getApplicationContext(),"缺少所需文件", Toast.LENGTH_SHORT).show();
					}
				});
            	return WHAT_FAIL_PATCH;
    		}
         
        }

    }
	
	/**
	 * Dismisses the "generating" loading dialog first. It then refuses the file unless its
	 * signatures match the installed app's, and hands the file to the system package installer
	 * through a file Uri.
	 */
	private void installApk(File file) {
		// 调起安装界面
		
		stopLoading();
		if (!hasSameSignature(file)) {
			Toast.makeText(getApplicationContext(), "安装包校验失败", Toast.LENGTH_SHORT).show();
			return;
		}
		Intent intent = new Intent();
		intent.setAction("android.intent.action.VIEW");
		intent.addCategory("android.intent.category.DEFAULT");
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setDataAndType(Uri.fromFile(file),
				"application/vnd.android.package-archive");
		startActivity(intent);
	}
	/**
	 * Returns false for a missing file, an archive that cannot be parsed or one without
	 * signatures. Otherwise it compares the archive's signature array with the installed
	 * package's.
	 */
	private boolean hasSameSignature(File file) {
		if (file == null || !file.exists()) {
			return false;
		}
		PackageManager pm = getPackageManager();
		PackageInfo archive = pm.getPackageArchiveInfo(file.getAbsolutePath(), PackageManager.GET_SIGNATURES);
		if (archive == null || archive.signatures == null || archive.signatures.length == 0) {
			return false;
		}
		try {
			PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
			// Arrays.equals compares element by element in order, so both the count and the order
			// of the signatures must match.
			return installed.signatures != null && Arrays.equals(installed.signatures, archive.signatures);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return false;
		}
	}
	public void bspatch(){
		new PatchTask().execute();
	}
	
	/**
	 * Returns the installed APK path from ApplicationInfo.sourceDir, or null if the package lookup
	 * fails.
	 */
	public String getSourceApkPath() {
	    String apkPath = null;
	    try {
	        PackageManager pm = getPackageManager();
	        ApplicationInfo info = pm.getApplicationInfo(getApplicationContext().getPackageName(), 0);
	        apkPath = info.sourceDir;
	    } catch (PackageManager.NameNotFoundException e) {
	        e.printStackTrace();
	    }
	    return apkPath;
	}
	/**
	 * Set in onCreate from the device model. It switches downLoadFile to the alternative APK and
	 * patch paths.
	 */
	private boolean isLauncher=false;
	
	/**
	 * Runs on a plain thread started by startnewversion. It downloads the server's version XML,
	 * parses it into updataInfo and makes the check last at least 2 seconds. It then sends
	 * NEED_UPDATA or NO_NEED_UPDATA to nHandler and, where it applies, sets isLastNew. Any
	 * exception is only printed.
	 */
	private class CheckVersionTask implements Runnable {
		@Override
		public void run() {
			try {
		   // 获取消耗时间
		   long startTime = System.currentTimeMillis();
		   mCheckUrl = EWayCommonHttpSetting.PARAMS_FILE_DOWNLOAD;
           JSONObject data = new JSONObject();
           data.put("ewaytoken", ewayToken);
	       data.put("loginid", loginid);
			 data.put("filepath", "upload/apk/ewaycloud.xml");
		   // The JSON text is appended to the query as it is, after "?param=".
		   mCheckUrl = mCheckUrl+"?param="+data.toString();
		   // 封装url对象
		   URL url = new URL(mCheckUrl);
		   HttpURLConnection conn = (HttpURLConnection) url.openConnection();
		   conn.setRequestMethod("GET");
		   conn.setConnectTimeout(12000);
		   InputStream is=null;
		try {
			is = conn.getInputStream();
			 } catch (Exception e) {
		      // 无法获取版本信息
		       Message msg = Message.obtain();
			   msg.what = NO_DATA;
	           nHandler.sendMessage(msg);
		       }
		   // 解析xml文件，工具类UpdataInfoParser
		  try {
			  updataInfo = UpdataInfoParser.getUpdataInfo(is);
		  } finally {
			  if (is != null) {
				  try {
					  is.close();
				  } catch (Exception e) {
				  }
			  }
			  conn.disconnect();
		  }
		  long endTime = System.currentTimeMillis();
		 long time = endTime - startTime;
		   // Pads the check to about 2 seconds. For example, a 700 ms check sleeps another 1300
		   // ms, and a 2500 ms check does not sleep.
		   if (time < 2000) {
			Thread.sleep(2000 - time);
			}
		if (updataInfo.getVersion()!=null) {
		// 获取当前app版本号
		   int serviceVersion = Integer.parseInt(updataInfo.getVersion());
		   int localVersion = getVersion();
		   if (localVersion < serviceVersion) {
		   // 版本号不同，提示用户更新
			   Message msg = Message.obtain();
			   msg.what = NEED_UPDATA;
			  nHandler.sendMessage(msg);
			  
			  // A patch upgrade is marked only for a gap of exactly one version with a local
			  // version above 12. For example, 20 to 21 marks it, while 12 to 13 and 20 to 22 do
			  // not.
			  if((serviceVersion - localVersion)==1&&localVersion>12){
				  isLastNew = true;
				  }
		  } else {
			// 不需要更新
				   Message msg = Message.obtain();
				   msg.what = NO_NEED_UPDATA;
				  nHandler.sendMessage(msg);
		   }
		}
			
	} catch (Exception e) {
	   e.printStackTrace();
	  }
	 }
	}

	
	/**
	 * Created during field initialisation with the no-argument Handler constructor. It binds to
	 * the Looper of the thread that builds the Activity, the main thread, so the worker threads
	 * can post UI work through it.
	 */
	private Handler nHandler = new Handler() {
	       @Override
	       public void handleMessage(Message msg) {
	         switch (msg.what) {
	         case NEED_UPDATA:
	    			    // The dialog is shown before setContentView on its window; the buttons are
	    			    // found in that layout afterwards.
	    			    final AlertDialog alertDialog = new AlertDialog.Builder(EMainActivity.this).create();
	    			    alertDialog.show();
	    			    Window window = alertDialog.getWindow();
	    			    window.setContentView(R.layout.eway_dialog_theme);
	    			    TextView tv_title = (TextView) window.findViewById(R.id.tv_dialog_title);
	    			    tv_title.setText("升级提示");
	    			    TextView tv_message = (TextView) window
	    				    .findViewById(R.id.tv_dialog_message);
	    			    // The server's update description, with spaces appended to the message
	    			    // text.
	    			    tv_message.setText(updataInfo.getDescription()+"                                            ");
	    			    Button btCancle = (Button) window.findViewById(R.id.btCancle);
	    			    Button btOK = (Button) window.findViewById(R.id.btOK);
	    				btOK.setText("升级");
	    			    // 为按钮绑定点击事件监听器
	    			    btCancle.setOnClickListener(new View.OnClickListener() {
	    				@Override
	    				public void onClick(View v) {
	    					alertDialog.dismiss();

	    				}
	    			  });
	    			    btOK.setOnClickListener(new View.OnClickListener() {
	    				@Override
	    				public void onClick(View v) {
	    						// The progress dialog is created but not shown here. The upgrade
	    						// itself is started on a new thread through downLoadFile2, which
	    						// hands the download URL to a browser.
	    						pd = new ProgressDialog(EMainActivity.this);
			    				pd.setMessage("正在下载新的apk");
			    				pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			    				new Thread() {
			    					@Override
			    					public void run() {
			    						//通过浏览器下载新版本
			    						downLoadFile2();
			    					}
			    				}.start();
	    					alertDialog.dismiss();
	    					}
	    			});
	                break;
	    	// DOWNLOAD_ERROR and DOWNLOAD_SUCCESS come from DownLoadService, which receives this
	    	// handler in downLoadFile. For DOWNLOAD_SUCCESS, msg.obj carries the File to install.
	    	case DOWNLOAD_ERROR:
				Toast.makeText(EMainActivity.this, "下载更新失败", Toast.LENGTH_SHORT).show();
				break;
	    	case DOWNLOAD_SUCCESS:
				File file = (File) msg.obj;
				 installApk(file);
				break;
			// After a patch download, a loading dialog is shown and PatchTask is started.
			// installApk dismisses the loading dialog when the merge succeeds.
			case DOWNLOAD_PATCH_SUCCESS:
					Toast.makeText(getApplicationContext(), "下载完成，正在合成，稍后点开APP即可", Toast.LENGTH_LONG).show();
					showLoading("正在生成...");
					bspatch();
				break;
	         }
	      }
	   };
		
		/**
		 * Opens EWAYAPK_DOWNLOADURL in a browser, so the APK is downloaded outside this app and
		 * nHandler receives no download messages on this path.
		 */
		private void downLoadFile2() {
			String downloadurl = EWayCommonHttpSetting.EWAYAPK_DOWNLOADURL; //地址
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.addCategory(Intent.CATEGORY_BROWSABLE);
			intent.setData(Uri.parse(downloadurl));//这里是要浏览器打开所以指定进入的URL地址
			startActivity(intent);
		}
	   
		/**
		 * Downloads a full APK when isLastNew is false, or a patch when it is true. isLauncher
		 * picks between two server paths for each. The file is saved as "calrelio.apk" or
		 * "eway.patch", and nHandler receives the result. The two branches call different downLoad
		 * overloads.
		 */
		private void downLoadFile() {
				 if(!isLastNew){
					 JSONObject data = new JSONObject();
					   data.put("ewaytoken", ewayToken);
				       data.put("loginid", loginid);
					 
				        mCheckUrl = EWayCommonHttpSetting.PARAMS_FILE_DOWNLOAD;
					 
						 if (!isLauncher){
							 data.put("filepath", "upload/apk/calrelio.apk");
						 }else{
							 data.put("filepath", "upload/apk/ewaycloudapplaucher.apk");
						 }
						 mCheckUrl = mCheckUrl+"?param="+data.toString();
					 
						 DownLoadService.downLoad(mCheckUrl, pd, "calrelio.apk", nHandler,null);
					 pd.dismiss(); // 结束掉进度条对话框
				 }else{
					 
					   JSONObject data = new JSONObject();
					   data.put("ewaytoken", ewayToken);
				       data.put("loginid", loginid);
					 
				       mCheckUrl = EWayCommonHttpSetting.PARAMS_FILE_DOWNLOAD;
						
						 if (!isLauncher){
							 data.put("filepath", "upload/apk/eway.patch");
						 }else{
							 data.put("filepath", "upload/apk/ewaylaucher.patch");
						 }
						 
						 mCheckUrl = mCheckUrl+"?param="+data.toString();
						
						DownLoadService.downLoad(mCheckUrl, pd, "eway.patch", nHandler);
						pd.dismiss(); // 结束掉进度条对话框
				 }
		}
		
       /**
         * 开始检测是否有最新版本
         *
         *
         */
		private void startnewversion() {
			 // Each call starts a new thread, so onResume and "needUpDate" events can run several
			 // checks at the same time.
			 new Thread(new CheckVersionTask()).start();
		}
  
	   //初始化Jpush与服务器通信
	   private void initJpush() {
			 // Resumes JPush if it was stopped (for example after an earlier logout path) before
			 // binding the alias.
			 if(JPushInterface.isPushStopped(getApplicationContext())){
				 JPushInterface.resumePush(getApplicationContext());
			 }
		 // Binds the login id as the push alias. A result code of 0 requests the pushed messages
		 // stored while offline. Every result is stored in arg0jpush and triggers a
		 // notification-state upload carrying that code.
		 JPushInterface.setAlias(this, loginid, new TagAliasCallback() {
	        @Override
	        public void gotResult(int code, String alias, Set<String> tags) {
	        	 LogCatUtil.ewayLog("登录绑定别名若成功右侧返回0==="+code);
	        	 if(code==0){
	        		 requestOfflineMsg();//请求服务器返回登录后离线推送消息 
	        	 }
				 arg0jpush = code;
			     //上传通知状态
		 	     upNotifiState(isCanShawNotify);
	        }
		 });
		 // Registers the custom notification layout as builder id 1, the id the "stopToLogin"
		 // local notification uses.
		 setStyleCustom();
	   }
	   
	   //发送请求——离线推送消息
	   private void requestOfflineMsg(){
		   // Asks the server for pushes held while the user was offline. The response body is not
		   // read.
		   EWayCommonHttpApi.requestOfflineMsg(this, ewayToken, loginid, new OnCommonCallBack<BaseBeans>() {

				@Override
				public void onSuccess(int code, String msg,
						BaseBeans t) {
					Log.v("jpushtest", "请求退出登陆后留在服务器的推送信息===");
				}

				@Override
				public void onFinsh() {
					
				}

				@Override
				public void onFail(int code, String errorMsg) {
				}
			});
	   }
	   
	   private void setStyleCustom(){
		   CustomPushNotificationBuilder builder = new CustomPushNotificationBuilder(this ,
		                R.layout.customer_notitfication_layout,com.ec.R.id.icon, com.ec.R.id.title, com.ec.R.id.text);
		        // 指定下拉状态栏时显示的通知图标
		        builder.layoutIconDrawable = com.ec.R.drawable.ic_launcher;

		        // The "RingCheckState" flag from "myewaysetting" defaults to false. When true, the
		        // notification uses the default sound, vibration and lights.
		        boolean ringcheck =getApplicationContext().getSharedPreferences("myewaysetting", Context.MODE_PRIVATE).getBoolean("RingCheckState", false);
		        if(ringcheck){
		            builder.notificationDefaults = Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS;  // 铃声、震动、呼吸灯
		        }else{
		            builder.notificationDefaults = 6;
		        }
		        builder.developerArg0 = "developerArg1";

		        JPushInterface.setPushNotificationBuilder(1, builder);
	   }
	   
	   public void stopJpush(){
		   // Sets the alias to an empty string and records the callback's result code in
		   // arg0jpush. That code is what upNotifiState later sends.
		   JPushInterface.setAlias(getApplicationContext(), "", new TagAliasCallback(){
			 @Override
			public void gotResult(int code, String alias,
					Set<String> tags) {
				  android.util.Log.v("jpushtest", "清空别名若成功右侧返回0==="+code);
				  arg0jpush = code;
			 }
		 });
	   }
	   
	   /**
	    * Does nothing once the Activity is finishing. The spinner loops because each animation end
	    * starts the same animation again. The dialog cannot be cancelled with back and stays until
	    * stopLoading is called.
	    */
	   public void showLoading(String text) {
			if (!isFinishing()) {
				try {
					View v = LayoutInflater.from(this).inflate(R.layout.eway_widget_dialog_loading, null);
					LinearLayout layout = (LinearLayout) v.findViewById(R.id.lldialog);
					final ImageView spaceshipImage = (ImageView) v.findViewById(R.id.imgLoading);
					TextView tipTextView = (TextView) v.findViewById(R.id.tvLoadingText);

					// 加载动画
					final RotateAnimation hyperspaceJumpAnimation = (RotateAnimation) AnimationUtils.loadAnimation(this,
							R.anim.eway_linear_interpolator);
					hyperspaceJumpAnimation.setAnimationListener(new Animation.AnimationListener() {
						@Override
						public void onAnimationStart(Animation animation) {
						}
						@Override
						public void onAnimationRepeat(Animation animation) {
						}
						@Override
						public void onAnimationEnd(Animation animation) {
							spaceshipImage.startAnimation(hyperspaceJumpAnimation);
						}
					});
					// 使用ImageView显示动画
					spaceshipImage.startAnimation(hyperspaceJumpAnimation);
					tipTextView.setText(text);// 设置加载信息

					mDialog = new Dialog(this, R.style.loading_dialog);// 创建自定义样式dialog
					mDialog.setCancelable(false);// 不可以用“返回键”取消
					mDialog.setContentView(layout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
							LinearLayout.LayoutParams.MATCH_PARENT));// 设置布局

					mDialog.show();

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		
		public void stopLoading() {
			// Dismisses only the dialog currently held in mDialog, and only if it is showing.
			if (mDialog != null && mDialog.isShowing()) {
				mDialog.dismiss();
			}
		}

	/**
	 * 判断是否开启了通知栏
	 * boolean
	 */
	@SuppressLint("NewApi")
	public static boolean isNotificationEnabled(Context context) {

		// On API 19 and above this calls AppOpsManager.checkOpNoThrow by reflection, using the
		// value of the OP_POST_NOTIFICATION field, and returns true only for MODE_ALLOWED. Any of
		// the caught reflection exceptions falls through to false. Below API 19 it always returns
		// true.
		boolean isOpened=true;
		if (Build.VERSION.SDK_INT >= 19) {
			String CHECK_OP_NO_THROW = "checkOpNoThrow";
			String OP_POST_NOTIFICATION = "OP_POST_NOTIFICATION";
			AppOpsManager mAppOps =(AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
			ApplicationInfo appInfo = context.getApplicationInfo();
			String pkg = context.getApplicationContext().getPackageName();
			int uid = appInfo.uid;
			Class appOpsClass = null;
			try {

				appOpsClass = Class.forName(AppOpsManager.class.getName());
				Method checkOpNoThrowMethod = appOpsClass.getMethod(CHECK_OP_NO_THROW,int.class, int.class, String.class);
				Field opPostNotificationValue = appOpsClass.getDeclaredField(OP_POST_NOTIFICATION);
				// The field is static, so the object passed to get is ignored and the static value
				// is read.
				int value = (int)opPostNotificationValue.get(Integer.class);
				return ((int)checkOpNoThrowMethod.invoke(mAppOps,value, uid, pkg)== AppOpsManager.MODE_ALLOWED);

			} catch (ClassNotFoundException e) {
				LogCatUtil.ewayLog(e.toString());
				e.printStackTrace();
			} catch (NoSuchMethodException e) {
				e.printStackTrace();
				LogCatUtil.ewayLog(e.toString());
			} catch (NoSuchFieldException e) {
				e.printStackTrace();
				LogCatUtil.ewayLog(e.toString());
			} catch (InvocationTargetException e) {
				e.printStackTrace();
				LogCatUtil.ewayLog(e.toString());
			} catch (IllegalAccessException e) {
				e.printStackTrace();
				LogCatUtil.ewayLog(e.toString());
			}
			LogCatUtil.ewayLog("===============final=-=-=-=-=-=-=-=-=");
			isOpened=false;
		}else{
			LogCatUtil.ewayLog("============4.4=-=-=-=-=-=-=-=-=");
			isOpened=true;
		}
		return isOpened;
	}
	
	private void showOkDialog(String text) {
		// Single-button notice: the left "exit" button is hidden, and both buttons just dismiss
		// the dialog.
		final HintDialog hintDialog = new HintDialog(this, R.style.HintDialog);
		hintDialog.show();
		hintDialog.setDialogHint(text);
		hintDialog.setLeftText("退出");
		hintDialog.getmTvDialogLeft().setVisibility(View.GONE);
		hintDialog.setRightText("确定");
		hintDialog.setLeftOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				hintDialog.dismiss();
			}
		});
		hintDialog.setRightOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				hintDialog.dismiss();
			}
		});
	}
	
	/**
	   * 上传推送状态
	   * acceptFlag 非0 接收
	   * 0 屏蔽
	   */
	  private void upNotifiState(boolean bool){
		  // Converts the flag to acceptFlag 1 or 0 and posts it with the token, login id, user id,
		  // platform 0, the last alias code as text, the registration id and the cached company
		  // id. Called from the alias callback and from onResume, and the response is ignored.
		  LogCatUtil.ewayLog("距上次提交状态相隔一定时间且改动了通知权限提交状态");
	      int acceptflag ;
	      if(bool){
	       acceptflag =1;
	      }else{
		   acceptflag =0;
	      }
	      Retrofit retrofit = new Retrofit.Builder()
	  		.baseUrl(EWayCommonHttpSetting.NEW_BASEURL_URL)
	  		.addConverterFactory(FastJsonConverterFactory.create())
	  		.client(EWayOkHttpUtil.getOkHttpClient(this))
	  		.build();
	  	  UpdateStateService service = retrofit.create(UpdateStateService.class);
	  	  // arg0jpush is sent as text, so an upload before any alias callback sends "-1001".
	  	  Call<BaseBeans> call = service.getData(ewayToken,loginid,userId,0,arg0jpush+"",registrationid,acceptflag,AllLibCacheUtil.getLocCompanyidInfo(this));
	  	  call.enqueue(new retrofit2.Callback<BaseBeans>() {
	  		@Override
	  		public void onResponse(Call<BaseBeans> call, Response<BaseBeans> response) {
	  		}
			@Override
	  		public void onFailure(Call<BaseBeans> call, Throwable t) {
	  		}
	  	   });
	  }
	  
}
