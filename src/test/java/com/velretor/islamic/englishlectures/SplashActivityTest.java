/*
 * Tests SplashActivity's start-up. Launched from the manifest's launcher intent, it asks for the
 * storage permission, though not at once. It goes on to MainActivity when the permission is
 * granted, and finishes without going on when it is denied or the answer holds no results. If the
 * permission is already held, it starts MainActivity directly with a fade.
 */
package com.velretor.islamic.englishlectures;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    /** The launcher's intent, resolved from the manifest. */
    static SplashActivity launch() {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.velretor.islamic.englishlectures");
        return Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
    }

    static void waitForSplash(SplashActivity splash) throws InterruptedException {
        // Polls every 100 ms for up to about 10 s, until the splash has either asked for a
        // permission or begun finishing, whichever its path leads to.
        for (int i = 0; i < 100 && shadowOf(splash).getLastRequestedPermission() == null && !splash.isFinishing(); i++) {
            Thread.sleep(100);
        }
    }

    @Test
    public void asksForStoragePermissionThenFollowsTheAnswer() throws Exception {
        SplashActivity granted = launch(), denied = launch(), empty = launch();
        // Right after setup nothing has been asked yet; the request comes later, so each splash is
        // waited on before its request is checked.
        assertNull(shadowOf(granted).getLastRequestedPermission());
        for (SplashActivity splash : new SplashActivity[] {granted, denied, empty}) {
            waitForSplash(splash);
            assertEquals(WRITE_EXTERNAL_STORAGE, shadowOf(splash).getLastRequestedPermission().requestedPermissions[0]);
        }
        String[] asked = {WRITE_EXTERNAL_STORAGE};
        // Back while the request is pending must not close the splash.
        granted.onBackPressed();
        assertFalse(granted.isFinishing());

        // The results are handed straight to the callback, as the system would hand them over once
        // the user answers.
        granted.onRequestPermissionsResult(1, asked, new int[] {PackageManager.PERMISSION_GRANTED});
        assertEquals(MainActivity.class.getName(), shadowOf(granted).getNextStartedActivity().getComponent().getClassName());
        assertTrue(granted.isFinishing());

        denied.onRequestPermissionsResult(1, asked, new int[] {PackageManager.PERMISSION_DENIED});
        // An empty results array must be treated like a denial: the splash finishes and starts
        // nothing.
        empty.onRequestPermissionsResult(1, asked, new int[0]);
        for (SplashActivity splash : new SplashActivity[] {denied, empty}) {
            assertTrue(splash.isFinishing());
            for (Intent next; (next = shadowOf(splash).getNextStartedActivity()) != null; ) {
                assertEquals(null, next.getComponent()); // only the permission request
            }
        }
    }

    @Test
    public void withPermissionGoesStraightToMainWithFade() throws Exception {
        // With the permission granted beforehand, the check passes, so no request is made and the
        // splash goes straight on.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(WRITE_EXTERNAL_STORAGE);
        SplashActivity splash = launch();
        waitForSplash(splash);
        assertNull(shadowOf(splash).getLastRequestedPermission());
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertEquals(R.anim.fade_in, shadowOf(splash).getPendingTransitionEnterAnimationResourceId());
        assertEquals(R.anim.fade_out, shadowOf(splash).getPendingTransitionExitAnimationResourceId());
    }
}
