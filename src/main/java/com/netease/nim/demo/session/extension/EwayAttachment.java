/*
 * Custom message attachment built on CustomAttachment with type code 5. It fills its string fields
 * from an incoming JSON object, keyed by ID, content, type, belongcompany, repaircompany and
 * params, and exposes them through getters and setters. When packing, it writes an empty JSON
 * object.
 */
package com.netease.nim.demo.session.extension;

import android.util.Log;

import com.alibaba.fastjson.JSONObject;

/**
 * 自定义消息体的实现
 */
public class EwayAttachment extends CustomAttachment {

    // 关于订单ID
    private String ID;
    // 关于描述
    private String content;
    // 关于订单类型
    private String typeorder;
    // 关于所属公司
    private String belongcompany;
    // 关于维修公司
    private String repaircompany;
    // 关于其它的订单参数详情
    private String params;


    public EwayAttachment() {
        super(5);
    }

    /**
     * 数据解析
     *
     * @param data
     */
    @Override
    protected void parseData(JSONObject data) {
        Log.e("EWayHttp", "EwayAttachment--parseData--收到需要解析的字段--------" + data.toString());
        // fastjson's getString returns null for a missing key, so any absent field simply stays
        // null and no exception is thrown.
        ID = data.getString("ID");
        content = data.getString("content");
        // The JSON key is "type", but the value is stored in typeorder.
        typeorder = data.getString("type");
        belongcompany = data.getString("belongcompany");
        repaircompany = data.getString("repaircompany");
        params = data.getString("params");
    }

    @Override
    protected JSONObject packData() {
        // None of the fields are written, so values set through the setters are not carried in the
        // packed data.
        return new JSONObject();
    }

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTypeorder() {
        return typeorder;
    }

    public void setTypeorder(String type) {
        this.typeorder = type;
    }


    public String getBelongcompany() {
        return belongcompany;
    }

    public void setBelongcompany(String belongcompany) {
        this.belongcompany = belongcompany;
    }

    public String getRepaircompany() {
        return repaircompany;
    }

    public void setRepaircompany(String repaircompany) {
        this.repaircompany = repaircompany;
    }

    public String getParams() {
        return params;
    }

    public void setParams(String params) {
        this.params = params;
    }

    /**
     * Lists all six fields, printing null for any that are unset.
     */
    @Override
    public String toString() {
        return "EwayAttachment{" +
                "ID='" + ID + '\'' +
                ", content='" + content + '\'' +
                ", typeorder='" + typeorder + '\'' +
                ", belongcompany='" + belongcompany + '\'' +
                ", repaircompany='" + repaircompany + '\'' +
                ", params='" + params + '\'' +
                '}';
    }
}
