package com.netease.nimlib.sdk.msg.constant;

/**
 * Stand-in for the NetEase NIM SDK (not served; its native core cannot load on a JVM and its cloud
 * cannot be reached, so a local in-memory IM takes its place, see LocalIM): the transfer state of an attachment. The local IM keeps attachments in memory, so they are
 * transferred as soon as the message is stored.
 */
public enum AttachStatusEnum {
    def,
    transferred
}
