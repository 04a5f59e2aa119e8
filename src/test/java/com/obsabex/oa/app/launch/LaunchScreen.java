/*
 * Drives the app end to end in Robolectric to show its screens. The test method resolves the
 * launcher activity from the manifest and starts it with start(Intent), which builds each activity
 * through setup and idles the main looper once. follow then keeps starting whatever the current
 * activity asked for. logIn fills the login form between two follow passes, and text and dump walk
 * the view tree depth-first to print it.
 */
package com.obsabex.oa.app.launch;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import com.obsabex.oa.app.AppTestSupport;
import com.obsabex.oa.app.login.FTLoginActivity;
import net.zoneland.x.bpm.mobile.v1.mhbaoa.R;
import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * Not a unit test (no *Test name, surefire skips it): starts the app from its launcher activity as
 * the launcher would, agrees to the privacy dialog, follows the screens the app opens, lets the
 * answers of the server stand-in arrive, then prints the last screen as text and saves it as a PNG.
 * The server stand-in runs in-process unless -Dserver.url names a running one; with it, the login
 * screen is filled in as the seeded user -Dlogin=user:password (default zhangsan:zs123456).
 * Run it with StartApp (mvn -q test-compile exec:exec@start-app); -Dqualifiers=w411dp-h891dp-xxhdpi
 * picks another screen, -Dscreenshot=path another PNG file.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchScreen {

    @Test
    public void start() throws Exception {
        // Qualifiers are applied before any activity is built, so every layout and resource below
        // uses that screen.
        String qualifiers = System.getProperty("qualifiers", "");
        if (!qualifiers.isEmpty()) {
            RuntimeEnvironment.setQualifiers(qualifiers);
        }
        Context context = RuntimeEnvironment.getApplication();
        String url = System.getProperty("server.url", "");
        // An empty server.url selects the in-process StubServer and, further down, is the only
        // case in which the login form is filled.
        if (url.isEmpty()) {
            AppTestSupport.pointAppAtServer();
        } else {
            AppTestSupport.pointAppAtServer(url);
        }
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(context.getPackageName());
        // The query is limited to the app's own package; when the manifest declares several
        // launcher activities, the first result is used.
        List<ResolveInfo> found = context.getPackageManager().queryIntentActivities(launch, 0);
        if (found.isEmpty()) {
            throw new IllegalStateException("no launcher activity in the manifest of " + context.getPackageName());
        }
        String activityClass = found.get(0).activityInfo.name;
        System.out.println("application: " + context.getClass().getName() + " (" + context.getPackageName() + ")");
        System.out.println("launcher activity: " + activityClass);

        Intent intent = new Intent(Intent.ACTION_MAIN).setClassName(context, activityClass);
        Activity activity = start(intent);
        // getLatestDialog is null when no dialog was shown; instanceof is then false and the
        // agreement step is skipped.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog instanceof AlertDialog && dialog.isShowing()) {
            System.out.println("dialog: " + text(dialog.getWindow().getDecorView()) + " -> agree");
            ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // A condition that is already true makes waitUntil idle the main looper once and
            // return, so the click's effects run.
            AppTestSupport.waitUntil(1000, () -> true);
        }
        activity = follow(activity);
        String login = System.getProperty("login", "zhangsan:zs123456");
        // The user name ends at the first colon: "zhangsan:zs123456" gives zhangsan and zs123456,
        // and a password may contain further colons. The captcha answer comes from the in-process
        // StubServer, hence the empty-url check.
        if (activity instanceof FTLoginActivity && url.isEmpty() && login.contains(":")) {
            logIn(activity, login.substring(0, login.indexOf(':')), login.substring(login.indexOf(':') + 1));
            activity = follow(activity);
        }
        // About three seconds of idle-then-sleep rounds let answers posted from background threads
        // reach the screen before it is printed.
        long end = System.currentTimeMillis() + 3000;
        while (System.currentTimeMillis() < end) {
            AppTestSupport.waitUntil(1000, () -> true);
            Thread.sleep(50);
        }

        View root = activity.getWindow().getDecorView();
        System.out.println("screen " + activity.getClass().getName() + " " + root.getWidth() + "x" + root.getHeight() + ":");
        dump(root, "  ");

        String out = System.getProperty("screenshot", "");
        // Without -Dscreenshot the file is named after the screen, e.g.
        // target/screens/FTMainActivity.png.
        File file = new File(out.isEmpty() ? "target/screens/" + activity.getClass().getSimpleName() + ".png" : out);
        // getAbsoluteFile gives a bare name such as shot.png the working directory as parent, so
        // getParentFile is not null.
        file.getAbsoluteFile().getParentFile().mkdirs();
        // The bitmap matches the laid-out decor view; a width or height of zero makes createBitmap
        // throw IllegalArgumentException.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream stream = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("screenshot: " + file.getAbsolutePath());
    }

    /** Starts the screens the activity opens, one after the other; returns the last. */
    private static Activity follow(Activity activity) throws ClassNotFoundException {
        // Each pass starts the intent just read, then asks the newly started activity, so a chain
        // such as launch, login, main is followed to its end.
        for (Intent next = shadowOf(activity).getNextStartedActivity(); next != null;
                next = shadowOf(activity).getNextStartedActivity()) {
            System.out.println("opens: " + next.getComponent().getClassName());
            activity = start(next);
        }
        return activity;
    }

    /** Logs in on the login screen as a seeded user would (the captcha read off the in-process stand-in). */
    private static void logIn(Activity login, String user, String password) {
        // Waits up to 10 s for the captcha row and its image, since the StubServer's recorded
        // answer only fits once an image has been served.
        AppTestSupport.waitUntil(10_000, () -> login.findViewById(R.id.ll_login_captcha).getVisibility() == View.VISIBLE
                && ((android.widget.ImageView) login.findViewById(R.id.iv_login_captcha)).getDrawable() != null);
        AppTestSupport.waitUntil(1000, () -> true);
        System.out.println("log in as " + user);
        login.findViewById(R.id.iv_agree_on).performClick();
        ((TextView) login.findViewById(R.id.et_login_username_id)).setText(user);
        ((TextView) login.findViewById(R.id.et_login_password_id)).setText(password);
        ((TextView) login.findViewById(R.id.et_login_captcha)).setText(AppTestSupport.getServer().lastCaptchaAnswer());
        login.findViewById(R.id.btn_login_submit).performClick();
        // A finishing login screen is the sign of success; otherwise waitUntil throws
        // IllegalStateException after 10 s.
        AppTestSupport.waitUntil(10_000, () -> login.isFinishing());
    }

    @SuppressWarnings("unchecked")
    private static Activity start(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type =
                (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        // setup takes the activity through create, start, post-create, resume and visible.
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        AppTestSupport.waitUntil(1000, () -> true);
        return activity;
    }

    private static String text(View view) {
        StringBuilder all = new StringBuilder();
        // Buttons and edit fields are TextViews too, so their text is collected: A and B give "A"
        // "B" with a trailing space.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            all.append('"').append(((TextView) view).getText()).append("\" ");
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                all.append(text(group.getChildAt(i)));
            }
        }
        return all.toString();
    }

    private static void dump(View view, String indent) {
        // INVISIBLE and GONE views are skipped together with their whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        StringBuilder line = new StringBuilder(indent).append(view.getClass().getSimpleName());
        if (view.getId() != View.NO_ID) {
            try {
                // Ids created in code have no resource entry; the lookup then throws
                // Resources.NotFoundException, a RuntimeException.
                line.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (RuntimeException ignored) {
                // id without a name
            }
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            line.append(" \"").append(((TextView) view).getText()).append('"');
        }
        if (view.getContentDescription() != null) {
            line.append(" [").append(view.getContentDescription()).append(']');
        }
        // Each line ends with the laid-out size, e.g. TextView #tv_title "OA" (320x48).
        line.append(" (").append(view.getWidth()).append('x').append(view.getHeight()).append(')');
        System.out.println(line);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                dump(group.getChildAt(i), indent + "  ");
            }
        }
    }
}
