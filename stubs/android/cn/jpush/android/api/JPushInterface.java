// Stand-in for JPush's cn.jpush.android.api.JPushInterface. There is no push service here: the
// state that the app's calls set (started, stopped, badge number) is kept in memory.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {

    private static boolean started;
    private static boolean stopped;
    private static int badgeNumber;

    public static void init(Context context) {
        started = true;
    }

    public static void setBadgeNumber(Context context, int num) {
        badgeNumber = num;
    }

    public static void stopPush(Context context) {
        stopped = true;
    }

    public static void resumePush(Context context) {
        stopped = false;
    }

    public static boolean isPushStopped(Context context) {
        return stopped;
    }
}
