package com.netease.nimlib.sdk.team.model;

import java.io.Serializable;

/**
 * Stand-in for the NetEase NIM SDK (not served; its native core cannot load on a JVM and its cloud
 * cannot be reached, so a local in-memory IM takes its place, see LocalIM): one member of a team.
 */
public class TeamMember implements Serializable {
    private final String tid;
    private final String account;

    public TeamMember(String tid, String account) {
        this.tid = tid;
        this.account = account;
    }

    public String getAccount() {
        return account;
    }
}
