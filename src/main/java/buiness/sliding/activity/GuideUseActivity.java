/*
 * Shows a usage-guide web page chosen from the caller's intent extra and the current user's type.
 * initViews maps the RepariOrCheckOrDevice extra to a flag of "1", "2" or "3". The flag and the
 * user type then select the page name appended to the guide base URL. Links tapped inside the page
 * load in the same WebView rather than opening elsewhere.
 */
package buiness.sliding.activity;

import android.app.Dialog;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import buiness.system.activity.EWayBaseActivity;

import com.ec.asynchttp.util.ResUtils;
import com.calrelio.R;

import core.manager.UserManager;
import core.net.EWayCommonHttpSetting;

public class GuideUseActivity extends EWayBaseActivity implements View.OnClickListener {
	private String mFlag="";
	private TextView mTvTitle,mTvBlack;
	/**
	 * Read once when the activity object is constructed, so the user info must already be
	 * available in UserManager by then.
	 */
	private int userType=UserManager.getInstance().getUserInfo().getUsertype();
	private int order=0;
	private Dialog mdialog;
	@Override
	protected int getContainerView() {
		return R.layout.layout_guide_user_activity;
	}

	@Override
	protected void initViews() {
		initHeader();
		// getExtras() must be non-null, so the launching intent has to carry at least one extra.
		// Any value other than Repair, Check or Device leaves mFlag empty.
		String repairorchekcordevice=getIntent().getExtras().getString("RepariOrCheckOrDevice", null);
		if(repairorchekcordevice!=null){
			if("Repair".equals(repairorchekcordevice)){
				mFlag="1";
			}else if("Check".equals(repairorchekcordevice)){
				mFlag="2";
			}else if("Device".equals(repairorchekcordevice)){
				mFlag="3";
			}
		}
		WebView webview = (WebView) findViewById(R.id.webVeiw);
		
		webview.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
		webview.getSettings().setSupportMultipleWindows(true);
		webview.setVisibility(View.VISIBLE);
		WebSettings webSetting = webview.getSettings();
		webSetting.setJavaScriptEnabled(true);
		webSetting.setUseWideViewPort(true);
		webSetting.setLoadWithOverviewMode(true);
		String url =EWayCommonHttpSetting.PARAMS_USER_GUIDE_URL ;
		// For user type 1401, only flags 1 and 2 have pages (repair01 and repair02), so any other
		// flag loads the bare base URL. All other users get user01 to user03 for the three flags.
		if(userType==1401){
			if(mFlag.equals("1")){
				url+="repair01.html";
			}else if(mFlag.equals("2")){
				url+="repair02.html";
			}
			
 			// Loading the URL in the view and returning true keeps every link navigation inside
 			// this WebView.
 			webview.setWebViewClient(new WebViewClient() {
 				public boolean shouldOverrideUrlLoading(WebView view, String url) {
 					view.loadUrl(url);
 					return true;
 				}
 			});
 			Log.e("EWayHttp",url);
 			webview.loadUrl(url);
 			// The cache and history are cleared right after the load call is issued.
 			webview.clearCache(true);
 			webview.clearHistory();
 			webview.setHorizontalScrollBarEnabled(false);
 			webview.setVerticalScrollBarEnabled(false);
 			webview.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
		}else{
			if(mFlag.equals("1")){
	 			url+="user01.html";
	 		}else if (mFlag.equals("2")){
	 			url+="user02.html";
	 		}else if(mFlag.equals("3")){
	 			url+="user03.html";
	 		}
			webview.setWebViewClient(new WebViewClient() {
	 			public boolean shouldOverrideUrlLoading(WebView view, String url) {
	 				view.loadUrl(url);
	 				return true;
	 			}
	 		});
	 		webview.loadUrl(url);
	 		Log.e("EWayHttp",url);
	 		webview.clearCache(true);
	 		webview.clearHistory();
	 		webview.setHorizontalScrollBarEnabled(false);
	 		webview.setVerticalScrollBarEnabled(false);
	 		webview.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
		}
		
	}

	@Override
	public void onClick(View v) {
	}
	public void initHeader(){
		// Toolbar views are looked up by resource name, so either lookup may return null, hence
		// the checks below.
		mTvTitle = (TextView) findViewById(ResUtils.getIdResIDByName(
				getApplicationContext(),"tvToolBarTitle"));
		mTvBlack = (TextView) findViewById(ResUtils.getIdResIDByName(
				getApplicationContext(),"tvToolBarLeft"));
		if (mTvTitle != null) {
			mTvTitle.setText("使用介绍");
		}

		if (mTvBlack != null) {
			mTvBlack.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					finish();
				}
			});
		}
	}
	@Override
	protected void onDestroy() {
		mdialog = null;
		super.onDestroy();
	}
	
}
