// Stand-in for the JPush SDK (cn.jpush.android), which no registry serves and whose push service is a cloud.
// Receives the result of setAlias (code 0 = success).
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {
    void gotResult(int code, String alias, Set<String> tags);
}
