package com.netease.nim.demo.session.extension;

import com.alibaba.fastjson.JSONObject;

/**
 * Stand-in for the NetEase IM demo module (not served, and the project holds only some of its files;
 * it sits on the NIM SDK, which here is the local in-memory IM of com.netease.nimlib.sdk.LocalIM): a picture that is deleted once seen. The app only names its type, so its data is kept as received.
 */
public class SnapChatAttachment extends CustomAttachment {
    private JSONObject data = new JSONObject();

    public SnapChatAttachment() {
        super(CustomAttachParser.TYPE_SNAPCHAT);
    }

    @Override
    protected void parseData(JSONObject data) {
        this.data = data;
    }

    @Override
    protected JSONObject packData() {
        return data;
    }
}
