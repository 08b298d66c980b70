package com.netease.nimlib.sdk;

/**
 * Stand-in for the NetEase NIM SDK (not served, see NIMClient): the SDK options passed to
 * NIMClient.init. The local in-memory IM has no cache folder, push or cloud to configure, so it
 * holds nothing.
 */
public class SDKOptions {
}
