/*
 * Shows a statistics web page chosen from the screen title and the user's type, passing the login
 * and company ids in the query string. initViews registers with ManagedEventBus, builds the URL,
 * sets up the WebView and exposes an AndroidJavaScript object to the page, and onDestroy
 * unregisters. Leaving takes two steps: the first toolbar or back press calls the page's closeRan,
 * and a second press within a second, or an OnEventJsBack event, finishes the activity.
 */
package buiness.work.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import buiness.system.activity.EWayBaseActivity;
import buiness.work.bean.OnEventJsBack;

import com.ec.R;
import com.ec.asynchttp.event.ManagedEventBus;
import com.ec.util.AllLibCacheUtil;
import com.ec.util.LogCatUtil;

import common.util.AndroidJavaScript;

import core.manager.UserManager;
import core.net.EWayCommonHttpSetting;

public class StaticsticWebViewActivity extends EWayBaseActivity implements
		View.OnClickListener {

	private String flag;
	private WebView webView;
	private int userType ;
	private long nflag = -1;
	private long mflag = -1;

	@Override
	protected void initViews() {
		TextView tvToolBarLeft = (TextView) findViewById(R.id.tvToolBarLeft);
		TextView tvToolBarTitle = (TextView) findViewById(R.id.tvToolBarTitle);
		ManagedEventBus.getInstance().register(this);
		userType=UserManager.getInstance().getUserInfo().getUsertype();
		// The starting intent must carry a bundle under mBundle with a flag string, which serves
		// as both the title and the key for picking the page.
		Bundle mBundl = getIntent().getBundleExtra("mBundle");
		flag = mBundl.getString("flag");
		tvToolBarTitle.setText(flag);
		// Titles that match nothing keep the default repair page. With user type 1402 the device
		// title gives device, while with 1401 the same title falls back to repair.
		String type="repair";
		if ("维修统计".equals(flag)) {
			type = "repair";
		} else if ("保养统计".equals(flag)) {
			type = "check";
		}
		if(1401==userType){
			if ("风险统计".equals(flag)) {
				type = "fx";
			}else  if ("人员统计".equals(flag)) {
				type = "employee";
			}else  if ("片区统计".equals(flag)) {
				type = "area";
			}
		}else if(1402==userType){
			if ("设备统计".equals(flag)) {
				type = "device";
			}else if ("风险统计".equals(flag)) {
				type = "fx";
			}
		}

		tvToolBarLeft.setOnClickListener(this);

		webView = (WebView) findViewById(com.calrelio.R.id.webView);
		webView.getSettings().setAllowFileAccess(true);
		webView.getSettings().setDefaultTextEncodingName("utf-8");
		webView.getSettings().setSupportZoom(true);
		webView.getSettings().setBuiltInZoomControls(true);
		webView.clearCache(false);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setHorizontalScrollBarEnabled(false);
		webView.setVerticalScrollBarEnabled(false);
		// The result is base + type + /index.html?loginid=...&companyid=..., so a repair title
		// loads repair/index.html with both ids appended.
		String param = "?" + "loginid=" + UserManager.getInstance().getLoginid() + "&companyid=" + AllLibCacheUtil.getLocCompanyidInfo(StaticsticWebViewActivity.this) ;
		LogCatUtil.ewayLog(EWayCommonHttpSetting.PARAMS_WORK_MOUDLE_COUNT + type+"/index.html"+param);
		webView.loadUrl(EWayCommonHttpSetting.PARAMS_WORK_MOUDLE_COUNT + type+"/index.html"+param);
		webView.setWebViewClient(new WebViewClient(){
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
				
			}

			@Override
			public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
				// Only a failed main page is replaced with the bundled error page; failed
				// subresources leave the page as is.
				if (request.isForMainFrame()) {
					view.loadUrl("file:///android_asset/ewayerror.html");
				}
			}
		});
		webView.setWebChromeClient(new WebChromeClient() {

			@Override
			public boolean onJsAlert(WebView view, String url, String message,
					JsResult result) {
				return super.onJsAlert(view, url, message, result);
			}

		});
		mAndroidJavaScript = new AndroidJavaScript();
		webView.addJavascriptInterface(mAndroidJavaScript, "JAVADATA");
	}
	private AndroidJavaScript mAndroidJavaScript ;

	@Override
	protected int getContainerView() {
		return com.calrelio.R.layout.eway_staticstic_webview_fragment;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		ManagedEventBus.getInstance().unregister(this);
	}

	public void onEventMainThread(OnEventJsBack event) {
		// Any non-null OnEventJsBack closes the screen without waiting for a second press.
		if (event != null) {
			finish();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.tvToolBarLeft:
			// first press asks the page to close; a second press within a second finishes
			if (nflag != -1 && (System.currentTimeMillis() - nflag) <= 1000) {
				if ((System.currentTimeMillis() - nflag) < 1000) {
					finish();
				}
			} else {
				// Records the first press; a press more than a second later records a new time and
				// calls closeRan again.
				nflag = System.currentTimeMillis();
				webView.loadUrl("javascript:closeRan()");
			}
			break;
		default:
			break;
		}

	}


	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			// The back key uses its own timestamp, so one back press and one toolbar press do not
			// combine to close the screen.
			if (mflag != -1 && (System.currentTimeMillis() - mflag) <= 1000) {
				if ((System.currentTimeMillis() - mflag) < 1000) {
					finish();
				}
			} else {
				mflag = System.currentTimeMillis();
				webView.loadUrl("javascript:closeRan()");
			}

			// Consuming the back key stops the default handling from finishing the activity on the
			// first press.
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}



}
