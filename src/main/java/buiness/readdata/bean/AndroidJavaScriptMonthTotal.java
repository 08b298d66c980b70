/*
 * Holds a single string that page script can get and set through the annotated accessors.
 */
package buiness.readdata.bean;

import android.webkit.JavascriptInterface;

/**
 * h5的桥信息
 */
public class AndroidJavaScriptMonthTotal {
    public String data;

    @JavascriptInterface
    public String getData() {
        return data;
    }

    @JavascriptInterface
    public void setData(String data) {
        this.data = data;
    }

}
