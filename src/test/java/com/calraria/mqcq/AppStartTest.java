/*
 * Robolectric tests of the start sequence: the manifest's launcher screen shows the agreement, and
 * agreeing leads through the permission request to SplashActivity. Once the permissions are
 * granted, a new launch skips the agreement, and the splash then starts AppActivity. launch()
 * resolves the launcher activity from the manifest rather than naming a class, so the tests follow
 * whatever the manifest declares.
 */
package com.calraria.mqcq;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.unity3d.player.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** The app's start: the manifest's launcher activity, the agreement and the splash. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    /** Starts the app as a launcher does: the manifest's MAIN/LAUNCHER activity. */
    private static Activity launch() throws Exception {
        // The package manager returns the manifest's MAIN/LAUNCHER intent. asSubclass throws
        // ClassCastException if that class is not an Activity.
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(launcher, intent).setup().get();
    }

    @Test
    public void firstStartShowsTheAgreementOverItsBackground() throws Exception {
        Activity activity = launch();

        // The manifest is expected to name MQApplication as the application class.
        assertTrue(RuntimeEnvironment.getApplication() instanceof MQApplication);
        assertTrue(activity instanceof AgreeActivity);
        assertEquals(activity.getString(R.string.agreement),
                ((TextView) activity.findViewById(R.id.agreement)).getText().toString());
        assertEquals(activity.getString(R.string.privacy),
                ((TextView) activity.findViewById(R.id.privacy)).getText().toString());
        assertTrue(activity.findViewById(R.id.agree_yes) instanceof Button);
        assertTrue(activity.findViewById(R.id.agree_no) instanceof Button);
        // The agreement background is set on the window's decor view, not on a layout view.
        assertEquals(R.drawable.agree_bg,
                shadowOf(activity.getWindow().getDecorView().getBackground()).getCreatedFromResId());
    }

    @Test
    public void agreeAsksForPermissionsThenStartsTheSplashAndLaterStartsSkipTheScreen() throws Exception {
        Activity activity = launch();
        ShadowActivity shadow = shadowOf(activity);

        activity.findViewById(R.id.agree_yes).performClick();
        ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
        assertArrayEquals(AgreeActivity.perms, request.requestedPermissions);
        // Robolectric records a permission request as a started activity with
        // ACTION_REQUEST_PERMISSIONS. Taking it off the queue here lets the next
        // getNextStartedActivity return the splash.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadow.getNextStartedActivity().getAction());

        // The user denies: the game starts all the same.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[] {PackageManager.PERMISSION_DENIED});
        // Even with every permission denied, the next screen is SplashActivity and the agreement
        // screen finishes.
        assertEquals(SplashActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());

        // Accepted once: with the permissions granted, the next start goes straight on.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(AgreeActivity.perms);
        Activity again = launch();
        // No agreement layout is inflated on this launch, so agree_yes is not found.
        assertNull(again.findViewById(R.id.agree_yes));
        assertEquals(SplashActivity.class.getName(),
                shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        assertTrue(again.isFinishing());
    }

    @Test
    public void refuseClosesTheScreen() throws Exception {
        Activity activity = launch();

        activity.findViewById(R.id.agree_no).performClick();

        assertTrue(activity.isFinishing());
        // Refusing finishes the screen without starting any other.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void splashShowsWhiteThenStartsTheGame() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ViewGroup content = splash.findViewById(android.R.id.content);
        // The splash content's first child is expected to have a plain white background.
        assertEquals(Color.WHITE, ((ColorDrawable) content.getChildAt(0).getBackground()).getColor());
        // The start of the game is posted with a delay, so nothing has started right after setup.
        assertNull(shadowOf(splash).getNextStartedActivity());

        // runToEndOfTasks runs every queued task, delayed ones included, by moving the clock
        // forward. This covers the stub's onSplashStop, which is posted 1500 ms after onCreate.
        shadowOf(Looper.getMainLooper()).runToEndOfTasks();

        assertEquals(AppActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
