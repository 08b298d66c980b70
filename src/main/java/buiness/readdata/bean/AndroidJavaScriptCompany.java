/*
 * Bridge object exposed to page script that holds a data string and a type, both readable and
 * writable from script. It forwards a chosen string array to Java code as an
 * InstrumentChosedCompanyEvent on ManagedEventBus.
 */
package buiness.readdata.bean;

import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.ec.asynchttp.event.ManagedEventBus;

/**
 * h5的桥信息
 * 获取当前公司信息
 */
public class AndroidJavaScriptCompany {
    public String data;
    private String type;

    public AndroidJavaScriptCompany() {
    }

    public AndroidJavaScriptCompany(String type) {
        this.type = type;
    }

    @JavascriptInterface
    public String getData() {
        return data;
    }

    @JavascriptInterface
    public void setData(String data) {
        this.data = data;
    }

    @JavascriptInterface
    public String getType() {
        return type;
    }

    @JavascriptInterface
    public void setType(String type) {
        this.type = type;
    }

    /**
     * Posts only for a non-empty array and adds type unless it is null or empty. Returns true in
     * every case, including when nothing was posted.
     */
    @JavascriptInterface
    public boolean postData(String[] strs) {
        if (strs != null && strs.length > 0) {
            if (TextUtils.isEmpty(type)) {
                ManagedEventBus.getInstance().post(new InstrumentChosedCompanyEvent(strs));
            } else {
                ManagedEventBus.getInstance().post(new InstrumentChosedCompanyEvent(strs, type));
            }
        }
        return true;
    }
}
