package com.netease.nimlib.sdk;

/**
 * Stand-in for the NetEase NIM SDK (not served; its native core cannot load on a JVM and its cloud
 * cannot be reached): the IM login state. The app compares its constant name ("LOGINED").
 */
public enum StatusCode {
    UNLOGIN,
    LOGINING,
    LOGINED
}
