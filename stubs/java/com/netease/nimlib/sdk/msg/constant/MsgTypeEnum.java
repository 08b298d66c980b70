package com.netease.nimlib.sdk.msg.constant;

/**
 * Stand-in for the NetEase NIM SDK (not served; its native core cannot load on a JVM and its cloud
 * cannot be reached, so a local in-memory IM takes its place, see LocalIM): the kind of a message. The app compares the constant name ("text").
 */
public enum MsgTypeEnum {
    text,
    tip,
    notification,
    custom
}
