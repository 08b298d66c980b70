package com.netease.nimlib.sdk.msg.attachment;

/**
 * Stand-in for the NetEase NIM SDK (not served; its native core cannot load on a JVM and its cloud
 * cannot be reached, so a local in-memory IM takes its place, see LocalIM): a voice clip sent as a file.
 */
public class AudioAttachment extends FileAttachment {
    public AudioAttachment(String path) {
        super(path);
    }
}
