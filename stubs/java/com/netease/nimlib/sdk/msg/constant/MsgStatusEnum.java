package com.netease.nimlib.sdk.msg.constant;

/**
 * Stand-in for the NetEase NIM SDK (not served; its native core cannot load on a JVM and its cloud
 * cannot be reached, so a local in-memory IM takes its place, see LocalIM): the delivery state of a message.
 */
public enum MsgStatusEnum {
    sending,
    success,
    fail
}
