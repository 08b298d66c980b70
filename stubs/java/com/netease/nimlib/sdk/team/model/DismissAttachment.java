package com.netease.nimlib.sdk.team.model;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

/**
 * Stand-in for the NetEase NIM SDK (not served; its native core cannot load on a JVM and its cloud
 * cannot be reached, so a local in-memory IM takes its place, see LocalIM): the notice that a team was dismissed; the team is the message's session.
 */
public class DismissAttachment implements MsgAttachment {
}
