// Stand-in for the ActivityResult helper library's com.wugang.activityresult.library.ActivityResult
// (served by no registry here). Starts an activity with parameters and hands its result to a
// listener, through a headless fragment that launches it with AndroidX's activity result API.
package com.wugang.activityresult.library;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

public class ActivityResult {

    private final FragmentActivity activity;
    private Class<?> className;
    private Bundle params;

    private ActivityResult(FragmentActivity activity) {
        this.activity = activity;
    }

    public static ActivityResult of(FragmentActivity activity) {
        return new ActivityResult(activity);
    }

    /** The activity to start. */
    public ActivityResult className(Class<?> className) {
        this.className = className;
        return this;
    }

    /** The extras of the start intent. */
    public ActivityResult params(Bundle params) {
        this.params = params;
        return this;
    }

    /** Starts without interceptors; there are none here, so every start takes this way. */
    public ActivityResult greenChannel() {
        return this;
    }

    public void forResult(ActivityResultListener listener) {
        Intent intent = new Intent(activity, className);
        if (params != null) {
            intent.putExtras(params);
        }
        ActivityResultFragment fragment = new ActivityResultFragment();
        fragment.request(intent, listener);
        activity.getSupportFragmentManager().beginTransaction()
                .add(fragment, ActivityResultFragment.class.getName())
                .commit();
    }
}
