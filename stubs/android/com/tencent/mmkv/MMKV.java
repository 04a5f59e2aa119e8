// Stand-in for MMKV (com.tencent.mmkv.MMKV), whose storage is native code that cannot run here.
// The app only initialises it: that makes MMKV's root folder under the app's files dir.
package com.tencent.mmkv;

import android.content.Context;

import java.io.File;

public class MMKV {

    /** Makes the root folder (files/mmkv) and returns its path. */
    public static String initialize(Context context) {
        File root = new File(context.getFilesDir(), "mmkv");
        root.mkdirs();
        return root.getAbsolutePath();
    }
}
