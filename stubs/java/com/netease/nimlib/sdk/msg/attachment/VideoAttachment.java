package com.netease.nimlib.sdk.msg.attachment;

/**
 * Stand-in for the NetEase NIM SDK (not served; its native core cannot load on a JVM and its cloud
 * cannot be reached, so a local in-memory IM takes its place, see LocalIM): a video sent as a file.
 */
public class VideoAttachment extends FileAttachment {
    public VideoAttachment(String path) {
        super(path);
    }
}
