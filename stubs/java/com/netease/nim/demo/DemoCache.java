package com.netease.nim.demo;

/**
 * Stand-in for the NetEase IM demo module (not served, and the project holds only some of its files;
 * it sits on the NIM SDK, which here is the local in-memory IM of com.netease.nimlib.sdk.LocalIM): the IM account the app logged in with.
 */
public class DemoCache {
    private static String account;

    public static String getAccount() {
        return account;
    }

    public static void setAccount(String account) {
        DemoCache.account = account;
    }
}
