// Stand-in for the ActivityResult helper library's com.wugang.activityresult.library.ActivityResultListener
// (served by no registry here): receives the result of an activity started by ActivityResult.
package com.wugang.activityresult.library;

import android.content.Intent;

public interface ActivityResultListener {

    void onReceiveResult(int resultCode, Intent data);
}
