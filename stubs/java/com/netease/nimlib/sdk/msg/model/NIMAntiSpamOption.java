package com.netease.nimlib.sdk.msg.model;

import java.io.Serializable;

/**
 * Stand-in for the NetEase NIM SDK (not served; its native core cannot load on a JVM and its cloud
 * cannot be reached, so a local in-memory IM takes its place, see LocalIM): the cloud anti-spam option of a message; there is no cloud, so it holds nothing.
 */
public class NIMAntiSpamOption implements Serializable {
}
