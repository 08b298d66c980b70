package com.netease.nimlib.sdk.msg.attachment;


/**
 * Stand-in for the NetEase NIM SDK (not served; its native core cannot load on a JVM and its cloud
 * cannot be reached, so a local in-memory IM takes its place, see LocalIM): a file sent with a message, named by its local path (the local IM uploads nothing).
 */
public class FileAttachment implements MsgAttachment {
    private String path;

    public FileAttachment(String path) {
        this.path = path;
    }
}
