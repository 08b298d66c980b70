package com.netease.nimlib.sdk.msg.constant;

/**
 * Stand-in for the NetEase NIM SDK (not served; its native core cannot load on a JVM and its cloud
 * cannot be reached, so a local in-memory IM takes its place, see LocalIM): the kind of session, one person or a team.
 */
public enum SessionTypeEnum {
    P2P,
    Team
}
