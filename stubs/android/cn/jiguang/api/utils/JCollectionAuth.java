// Stand-in for JCore's cn.jiguang.api.utils.JCollectionAuth. There is no push service here: the
// consent that the app grants is kept in memory.
package cn.jiguang.api.utils;

import android.content.Context;

public class JCollectionAuth {

    private static boolean auth;

    public static void setAuth(Context context, boolean isAuth) {
        auth = isAuth;
    }
}
