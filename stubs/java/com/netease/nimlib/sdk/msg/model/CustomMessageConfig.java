package com.netease.nimlib.sdk.msg.model;

import java.io.Serializable;

/**
 * Stand-in for the NetEase NIM SDK (not served; its native core cannot load on a JVM and its cloud
 * cannot be reached, so a local in-memory IM takes its place, see LocalIM): per-message switches (roaming, push, unread count); the local IM has no cloud to apply them to, so it holds none.
 */
public class CustomMessageConfig implements Serializable {
}
