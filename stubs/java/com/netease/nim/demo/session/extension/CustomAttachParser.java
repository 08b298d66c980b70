package com.netease.nim.demo.session.extension;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;

/**
 * Stand-in for the NetEase IM demo module (not served, and the project holds only some of its files;
 * it sits on the NIM SDK, which here is the local in-memory IM of com.netease.nimlib.sdk.LocalIM): reads {"type":…,"data":{…}} into the custom attachment of that type (5: the app's
 * EwayAttachment); register it with MsgService.registerCustomAttachmentParser. An unknown type
 * gives null.
 */
public class CustomAttachParser implements MsgAttachmentParser {
    public static final int TYPE_GUESS = 1;
    public static final int TYPE_SNAPCHAT = 2;
    public static final int TYPE_STICKER = 3;
    public static final int TYPE_RTS = 4;
    public static final int TYPE_EWAY = 5;

    @Override
    public MsgAttachment parse(String json) {
        JSONObject object = JSON.parseObject(json);
        CustomAttachment attachment;
        switch (object.getIntValue("type")) {
            case TYPE_GUESS:
                attachment = new GuessAttachment();
                break;
            case TYPE_SNAPCHAT:
                attachment = new SnapChatAttachment();
                break;
            case TYPE_STICKER:
                attachment = new StickerAttachment();
                break;
            case TYPE_RTS:
                attachment = new RTSAttachment();
                break;
            case TYPE_EWAY:
                attachment = new EwayAttachment();
                break;
            default:
                return null;
        }
        JSONObject data = object.getJSONObject("data");
        if (data != null) {
            attachment.parseData(data);
        }
        return attachment;
    }
}
