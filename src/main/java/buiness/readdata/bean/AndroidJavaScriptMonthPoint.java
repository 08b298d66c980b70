/*
 * Page scripts can reach only the annotated getData and setData; the public field itself is
 * visible to Java code alone.
 */
package buiness.readdata.bean;

import android.webkit.JavascriptInterface;

/**
 * h5的桥信息
 * 月度指标点图的数据
 */
public class AndroidJavaScriptMonthPoint {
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
