package com.obsabex.oa.app.launch;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/** main(): runs LaunchScreen (a Robolectric-hosted class) through JUnitCore and exits with its outcome. */
public final class StartApp {
    private StartApp() {
    }

    public static void main(String[] args) {
        Result result = new JUnitCore().run(LaunchScreen.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
