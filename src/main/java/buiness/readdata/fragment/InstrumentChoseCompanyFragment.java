/*
 * Hosts a web page that serves as the company picker. The page is loaded from the company-tree
 * server with the user's login id, company id and token in the query string. Navigation inside the
 * WebView is limited to that server and to bundled assets, and main-frame load errors switch to a
 * bundled error page. The page reaches Java through an AndroidJavaScriptCompany object exposed as
 * JAVADATA. The back button calls a JavaScript function on the page before leaving the screen.
 */
package buiness.readdata.fragment;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import buiness.readdata.bean.AndroidJavaScriptCompany;
import buiness.system.fragment.EWayBaseFragment;

import com.ec.asynchttp.util.ResUtils;
import com.ec.util.AllLibCacheUtil;
import com.ec.util.LogCatUtil;
import com.calrelio.R;

import core.manager.UserManager;
import core.net.EWayCommonHttpSetting;

/**
 * 选择单位
 */
public class InstrumentChoseCompanyFragment extends EWayBaseFragment {

    private WebView webView;
    private AndroidJavaScriptCompany mAndroidJavaScriptCompany;

    private String type;

    @Override
    protected void initViews(final View rootView) {
        if (getArguments() != null) {
            // An absent or empty type selects the no-argument AndroidJavaScriptCompany constructor
            // further down.
            type = getArguments().getString("type");
        }

        webView = (WebView) rootView.findViewById(R.id.webView);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setDefaultTextEncodingName("utf-8");
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(true);// 设置显示缩放按钮

        // Passing false clears only the in-memory cache; cached files on disk are kept.
        webView.clearCache(false);
        WebSettings webSettings = webView.getSettings();

        //js设置
        webSettings.setJavaScriptEnabled(true);
        //设置滚动条
        webView.setHorizontalScrollBarEnabled(false);   //水平滚动条
        webView.setVerticalScrollBarEnabled(false);     //垂直滚动条

        // The three values are concatenated into the query string as they are, with no URL
        // encoding.
        String param = "?loginid=" + UserManager.getInstance().getLoginid()
                + "&companyid=" + AllLibCacheUtil.getLocCompanyidInfo(getActivity())
                + "&token=" + UserManager.getInstance().getUserToken();
        LogCatUtil.ewayLogger(EWayCommonHttpSetting.PARAMS_GET_COMPANY_TREE + "/company.html");
        webView.loadUrl(EWayCommonHttpSetting.PARAMS_GET_COMPANY_TREE + "/company.html" + param);
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (isCompanyTreeUrl(url)) {
                    view.loadUrl(url);
                }
                return true;
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // An error on the main page replaces it with the bundled error page. This
                // overload is only called on API 23 and later.
                if (request.isForMainFrame()) {
                    view.loadUrl("file:///android_asset/ewayerror.html");
                }
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                return super.onJsAlert(view, url, message, result);
            }
        });

        if (TextUtils.isEmpty(type)) {
            mAndroidJavaScriptCompany = new AndroidJavaScriptCompany();
        } else {
            mAndroidJavaScriptCompany = new AndroidJavaScriptCompany(type);
        }
        // The page reaches this object under the name JAVADATA, and it can do so only because
        // JavaScript was enabled above.
        webView.addJavascriptInterface(mAndroidJavaScriptCompany, "JAVADATA");

    }

    @Override
    public void initHeader(View container) {
        // Views are looked up by resource name and super is not called. A layout lacking either id
        // simply skips that part.
        TextView mTvTitle = (TextView) container.findViewById(ResUtils.getIdResIDByName(getApplicationContext(), "tvToolBarTitle"));
        TextView mTvBlack = (TextView) container.findViewById(ResUtils.getIdResIDByName(getApplicationContext(), "tvToolBarLeft"));
        if (mTvTitle != null) {
            String tempTitle = getHeaderTitle();
            mTvTitle.setText(tempTitle);
        }

        if (mTvBlack != null) {
            mTvBlack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The page's closeRan function is called first; then the fragment is popped,
                    // or the activity is finished if the back stack is empty.
                    webView.loadUrl("javascript:closeRan()");
                    if (getFragmentManager().getBackStackEntryCount() > 0) {
                        getFragmentManager().popBackStackImmediate();
                    } else {
                        getActivity().finish();
                    }
                }
            });
        }
    }

    /**
     * Accepts bundled asset URLs. Any other URL must have the same scheme and host as the
     * company-tree base, ignoring case, and the same port. Uri.getPort gives -1 when no port is
     * written, so a base without a port matches only URLs that also omit it. Null URLs are
     * rejected.
     */
    private boolean isCompanyTreeUrl(String url) {
        if (url == null) {
            return false;
        }
        if (url.startsWith("file:///android_asset/")) {
            return true;
        }
        // String.valueOf turns a null base into the text "null", which parses with no scheme and
        // so fails the scheme check below.
        Uri base = Uri.parse(String.valueOf(EWayCommonHttpSetting.PARAMS_GET_COMPANY_TREE));
        Uri target = Uri.parse(url);
        return base.getScheme() != null && base.getScheme().equalsIgnoreCase(target.getScheme())
                && base.getHost() != null && base.getHost().equalsIgnoreCase(target.getHost())
                && base.getPort() == target.getPort();
    }

    @Override
    protected int getContainerView() {
        return R.layout.instrument_chosed_company_layout;
    }

    @Override
    public String getHeaderTitle() {
        return "单位选择";
    }
}
