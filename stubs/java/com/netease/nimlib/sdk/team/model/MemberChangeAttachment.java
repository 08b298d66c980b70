package com.netease.nimlib.sdk.team.model;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the NetEase NIM SDK (not served; its native core cannot load on a JVM and its cloud
 * cannot be reached, so a local in-memory IM takes its place, see LocalIM): the notice that accounts joined or left a team.
 */
public class MemberChangeAttachment implements MsgAttachment {
    private ArrayList<String> targets;

    public MemberChangeAttachment(List<String> targets) {
        this.targets = new ArrayList<>(targets);
    }
}
