package com.netease.nim.demo.session.extension;

import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

/**
 * Stand-in for the NetEase IM demo module (not served, and the project holds only some of its files;
 * it sits on the NIM SDK, which here is the local in-memory IM of com.netease.nimlib.sdk.LocalIM): a custom attachment, written as {"type":…,"data":{…}}; the subclass packs and parses its
 * data, and CustomAttachParser picks the subclass by type.
 */
public abstract class CustomAttachment implements MsgAttachment {
    protected int type;

    protected CustomAttachment(int type) {
        this.type = type;
    }

    protected abstract void parseData(JSONObject data);

    protected abstract JSONObject packData();
}
