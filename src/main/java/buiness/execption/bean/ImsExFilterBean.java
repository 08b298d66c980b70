/*
 * Wraps a single fastjson JSONObject for passing filter data around.
 */
package buiness.execption.bean;

import com.alibaba.fastjson.JSONObject;

public class ImsExFilterBean {


    private JSONObject jsonbean;

    /**
     * Keeps the given object by reference, so changes made to it elsewhere remain visible through
     * getJsonbean.
     */
    public ImsExFilterBean(JSONObject jsonbean) {
        this.jsonbean = jsonbean;
    }

    public JSONObject getJsonbean() {
        return jsonbean;
    }

    public void setJsonbean(JSONObject jsonbean) {
        this.jsonbean = jsonbean;
    }
}
