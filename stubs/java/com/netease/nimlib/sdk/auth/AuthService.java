package com.netease.nimlib.sdk.auth;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.LocalFuture;
import com.netease.nimlib.sdk.LocalIM;

/**
 * Stand-in for the NetEase NIM SDK (not served; its native core cannot load on a JVM and its cloud
 * cannot be reached, so a local in-memory IM takes its place, see LocalIM): log in and out of the local IM. With no cloud, any non-empty account logs in.
 */
public class AuthService {
    /** The SDK's code for a refused account. */
    private static final int CODE_REFUSED = 302;

    public InvocationFuture<LoginInfo> login(LoginInfo info) {
        if (info != null && LocalIM.get().login(info.getAccount())) {
            return LocalFuture.success(info);
        }
        return LocalFuture.failed(CODE_REFUSED);
    }

    public void logout() {
        LocalIM.get().logout();
    }
}
