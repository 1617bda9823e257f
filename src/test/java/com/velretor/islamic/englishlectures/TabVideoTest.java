/*
 * Robolectric tests for a lecturer's video tab, opened through openTab with index 1, against a
 * lecture server whose https URLs are answered from files below the folder named by the
 * lectureserver.dir property. Online, the tab lists the titles of the served XML index and saves
 * that index as a copy in the lecturer's Video folder. Offline, it lists from that copy or shows
 * an alert. Each row has a stream button and a download button, and a tap on a row plays its
 * downloaded file. AsyncTask work is made to finish before execute returns, so checks can run
 * right after the main looper is idled.
 */
package com.velretor.islamic.englishlectures;

import static com.velretor.islamic.englishlectures.TabHostShadows.goOffline;
import static com.velretor.islamic.englishlectures.TabHostShadows.lecturerFolder;
import static com.velretor.islamic.englishlectures.TabHostShadows.openTab;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.ListView;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {TabHostShadows.ShadowLocalActivityManager.class, TabHostShadows.PlainTabHost.class, TabHostShadows.PlainTabSpec.class})
public class TabVideoTest {

    // The lecturer's name is used to find the lecturer's folder, to name the index copy, and as
    // the prefix of every listed title.
    static final String NAIK = "Dr. Zakir Naik";
    final File folder = new File(lecturerFolder(NAIK), "Video");
    // The saved copy of the index, "Dr. Zakir Naik.isl" in the Video folder; offline, the tab's
    // list comes from this file.
    final File copy = new File(folder, NAIK + ".isl");

    // The https handler refuses to connect on the main Looper's thread, so task work has to run on
    // another thread. Joining that thread makes execute return only after the background work is
    // done. What is left is the main-thread handling of the result, which idling the main looper
    // runs.
    @Before
    public void runTasksAtOnce() {
        // Each AsyncTask's work runs off the main thread, as on a device, and is waited for, as with a
        // server that answers at once.
        ShadowPausedAsyncTask.overrideExecutor(work -> {
            Thread thread = new Thread(work);
            thread.start();
            try {
                thread.join();
            } catch (InterruptedException e) {
                // An interrupted join fails the test rather than letting it go on with unfinished
                // work.
                throw new AssertionError(e);
            }
        });
    }

    // Reads the file the handler would serve for a path, so "videos/lecture1.mp4" gives the bytes
    // behind .../islamic_eng_lectures/videos/lecture1.mp4. The property must point at the server
    // folder when this is called.
    static byte[] served(String path) throws Exception {
        return Files.readAllBytes(new File(System.getProperty("lectureserver.dir"), "islamiclectures/islamic_eng_lectures/" + path).toPath());
    }

    static ListView list(TabVideo tab) {
        return tab.findViewById(R.id.videoIndex);
    }

    /** A row's stream (logo1) or download (logo2) button, pressed. */
    static void press(TabVideo tab, int row, int button) {
        // getView builds a fresh row view for the position. Idling afterwards runs what the click
        // posted to the main looper before the caller looks at toasts, dialogs or files.
        list(tab).getAdapter().getView(row, null, list(tab)).findViewById(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String alertText() {
        // Joins the latest dialog's title and message, so a title "Attention" and its message read
        // as one string in the checks.
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        return shadowOf(alert).getTitle() + ": " + shadowOf(alert).getMessage();
    }

    @Test
    public void onlineListsTheIndexAndSavesACopy() throws Exception {
        TabVideo tab = (TabVideo) openTab(NAIK, 1);
        ListView list = list(tab);
        assertEquals(3, list.getCount());
        assertEquals("Dr. Zakir Naik: Sample Video Lecture 1", list.getItemAtPosition(0));
        assertEquals("Dr. Zakir Naik: Sample Video Lecture 3", list.getItemAtPosition(2));
        // The copy holds exactly the bytes of the served index.
        assertArrayEquals(served("xmls/drzakirnaik_dataV.xml"), Files.readAllBytes(copy.toPath()));
        assertFalse(tab.pDialog.isShowing());
        // pDialog is no longer showing yet is still the latest dialog, so no alert was raised
        // after it.
        assertSame(tab.pDialog, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void onlineWithAnIndexTheServerCantGiveListsNothingAndKeepsTheCopy() throws Exception {
        // The first open saves the copy. Pointing the server at the Video folder then makes the
        // index URL a 404, since no islamiclectures path exists there.
        openTab(NAIK, 1);
        String served = System.getProperty("lectureserver.dir");
        System.setProperty("lectureserver.dir", folder.getPath());
        try {
            TabVideo tab = (TabVideo) openTab(NAIK, 1);
            assertEquals(0, list(tab).getCount());
            assertEquals("Downloading Canceled: Please try again later", alertText());
        } finally {
            // This is restored before served() is called again below, because served reads the
            // same property.
            System.setProperty("lectureserver.dir", served);
        }
        // The failed fetch leaves the earlier copy's bytes unchanged.
        assertArrayEquals(served("xmls/drzakirnaik_dataV.xml"), Files.readAllBytes(copy.toPath()));
    }

    @Test
    public void offlineListsFromTheCopy() {
        // Opens once online only to save the copy that the offline open then lists from.
        openTab(NAIK, 1);
        goOffline();
        ListView list = list((TabVideo) openTab(NAIK, 1));
        assertEquals(3, list.getCount());
        assertEquals("Dr. Zakir Naik: Sample Video Lecture 2", list.getItemAtPosition(1));
    }

    @Test
    public void offlineWithAnUnreadableCopyGivesAToastAndAnEmptyList() throws Exception {
        folder.mkdirs();
        // An unclosed XML fragment is written as the copy, so reading it fails.
        Files.write(copy.toPath(), "<Lectures><Item>".getBytes());
        goOffline();
        ListView list = list((TabVideo) openTab(NAIK, 1));
        assertEquals("Please Connect To Internet For Only Once!", ShadowToast.getTextOfLatestToast());
        assertEquals(0, list.getCount());
    }

    @Test
    public void offlineWithoutACopyShowsTheAlertWhoseOkLeaves() {
        goOffline();
        TabVideo tab = (TabVideo) openTab(NAIK, 1);
        assertEquals("Attention: Internet connection unavailable. Please Connect For Only Once!", alertText());
        // The alert's OK is its neutral button; idling runs the work the click posted, after which
        // the tab is finishing.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(tab.isFinishing());
    }

    @Test
    public void aDownloadedRowPlaysThroughTheFileProvider() throws Exception {
        TabVideo tab = (TabVideo) openTab(NAIK, 1);
        // Row n's downloaded file is dzn_v<n>.mp4 in the Video folder; row 1 is given one here and
        // row 0 has none.
        Files.write(new File(folder, "dzn_v1.mp4").toPath(), served("videos/lecture2.mp4"));
        list(tab).performItemClick(null, 1, 1);
        Intent play = shadowOf(tab.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, play.getAction());
        assertEquals("video/*", play.getType());
        // The local file reaches the player as a content URI under the app's FileProvider
        // authority, not as a file path.
        assertEquals("com.velretor.islamic.englishlectures.provider", play.getData().getAuthority());
        assertTrue(play.getData().getPath().endsWith("/Video/dzn_v1.mp4"));

        // Row 0 has no file, so the tap gives a toast instead.
        list(tab).performItemClick(null, 0, 0);
        assertEquals("File Not Exists. Please Download!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void streamOpensTheRowsLink() {
        TabVideo tab = (TabVideo) openTab(NAIK, 1);
        press(tab, 1, R.id.logo1);
        Intent play = shadowOf(tab.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, play.getAction());
        assertEquals("video/*", play.getType());
        // Row 1 streams the full server URL of lecture2.mp4, not its local name dzn_v1.mp4.
        assertEquals("https://lectures.example/islamiclectures/islamic_eng_lectures/videos/lecture2.mp4", play.getDataString());
    }

    @Test
    public void downloadSavesTheServersBytesOnce() throws Exception {
        TabVideo tab = (TabVideo) openTab(NAIK, 1);
        press(tab, 0, R.id.logo2);
        // Downloading row 0 saves the served lecture1.mp4 bytes as dzn_v0.mp4.
        assertEquals("Downloading Completed", ShadowToast.getTextOfLatestToast());
        assertArrayEquals(served("videos/lecture1.mp4"), Files.readAllBytes(new File(folder, "dzn_v0.mp4").toPath()));

        // A second press finds the file already there.
        press(tab, 0, R.id.logo2);
        assertEquals("File Already Downloaded", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void downloadOfALinkTheServerLacksIsCanceled() {
        TabVideo tab = (TabVideo) openTab(NAIK, 1);
        // Row 2's link has no file on the server, so the handler answers 404; the alert follows
        // and no dzn_v2.mp4 is left behind.
        press(tab, 2, R.id.logo2);
        assertEquals("Downloading Canceled: Please try again later", alertText());
        assertFalse(new File(folder, "dzn_v2.mp4").exists());
    }

    @Test
    public void onlineIsMobileOrWifiConnectedOrConnectingOnAWifiOnlyDeviceToo() {
        openTab(NAIK, 1);
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // There is no mobile network at all, as on a Wi-Fi-only device, but Wi-Fi is connected,
        // and that alone counts as online for listing and streaming.
        shadowOf(manager).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        shadowOf(manager).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        TabVideo tab = (TabVideo) openTab(NAIK, 1);
        assertEquals(3, list(tab).getCount());
        press(tab, 1, R.id.logo1);
        assertEquals(Intent.ACTION_VIEW, shadowOf(tab.getApplication()).getNextStartedActivity().getAction());

        // Wi-Fi suspended: neither network is connected or connecting, so the tab and its rows are offline.
        shadowOf(manager).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.SUSPENDED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.SUSPENDED));
        // Reopened in this state, the tab reports by toast that it can't get new lectures.
        tab = (TabVideo) openTab(NAIK, 1);
        assertEquals("Please Connect To Internet For New Lectures", ShadowToast.getTextOfLatestToast());
        press(tab, 1, R.id.logo1);
        assertEquals("Attention: Internet connection unavailable. Please connect!", alertText());
        assertNull(shadowOf(tab.getApplication()).getNextStartedActivity());
    }

    @Test
    public void offlineRowButtonsShowTheAlert() {
        TabVideo tab = (TabVideo) openTab(NAIK, 1);
        goOffline();
        for (int button : new int[] {R.id.logo1, R.id.logo2}) {
            // Cleared for each button so the alert that is checked is the one that button's press
            // raised.
            ShadowAlertDialog.reset();
            press(tab, 0, button);
            assertEquals("Attention: Internet connection unavailable. Please connect!", alertText());
        }
        // Neither press started a player or wrote the row's file.
        assertNull(shadowOf(tab.getApplication()).getNextStartedActivity());
        assertFalse(new File(folder, "dzn_v0.mp4").exists());
    }
}
