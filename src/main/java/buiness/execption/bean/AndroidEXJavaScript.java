/*
 * Holds one string that a WebView page can read through getData, while Java code sets it.
 */
package buiness.execption.bean;

import android.webkit.JavascriptInterface;

public class AndroidEXJavaScript {

    public String data;

    /**
     * The annotation exposes getData to page script once this object is registered with a WebView;
     * setData has no annotation, so only Java code calls it.
     */
    @JavascriptInterface
    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

}
