package com.netease.nimlib.sdk.team;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.LocalFuture;
import com.netease.nimlib.sdk.LocalIM;
import com.netease.nimlib.sdk.team.model.TeamMember;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the NetEase NIM SDK (not served; its native core cannot load on a JVM and its cloud
 * cannot be reached, so a local in-memory IM takes its place, see LocalIM): teams of the local IM; a team's members are the accounts that sent messages in it.
 */
public class TeamService {
    public InvocationFuture<List<TeamMember>> queryMemberList(String teamId) {
        List<TeamMember> members = new ArrayList<>();
        for (String account : LocalIM.get().getTeamMembers(teamId)) {
            members.add(new TeamMember(teamId, account));
        }
        return LocalFuture.success(members);
    }
}
