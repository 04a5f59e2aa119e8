// Part of the stand-in for the ActivityResult helper library (served by no registry here): the
// headless fragment that starts the activity for a result once it is added, hands the result to
// the listener and removes itself.
package com.wugang.activityresult.library;

import android.content.Intent;
import android.os.Bundle;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.Fragment;

public class ActivityResultFragment extends Fragment {

    private Intent intent;
    private ActivityResultListener listener;

    private final ActivityResultLauncher<Intent> launcher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), result -> {
                ActivityResultListener receiver = listener;
                getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                if (receiver != null) {
                    receiver.onReceiveResult(result.getResultCode(), result.getData());
                }
            });

    void request(Intent intent, ActivityResultListener listener) {
        this.intent = intent;
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null && intent != null) {
            launcher.launch(intent);
        }
    }
}
