/*
 * Robolectric tests for the lecturer's tab screen and its audio tab. openTab with index 0 opens
 * the audio tab inside TabsMainActivity. That screen's two tabs pass the lecturer's name and an
 * Audio or Video storing folder in their intents, and those folders exist once the tabs are open.
 * Online, the audio tab lists its titles and hands a tapped row's server URL to a player. Offline,
 * it shows an alert whose OK closes the tab.
 */
package com.velretor.islamic.englishlectures;

import static com.velretor.islamic.englishlectures.TabHostShadows.goOffline;
import static com.velretor.islamic.englishlectures.TabHostShadows.lecturerFolder;
import static com.velretor.islamic.englishlectures.TabHostShadows.openTab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {TabHostShadows.ShadowLocalActivityManager.class, TabHostShadows.PlainTabHost.class, TabHostShadows.PlainTabSpec.class})
public class TabsMainActivityTest {

    static final String NAIK = "Dr. Zakir Naik";

    @Test
    public void tabsStartTheAudioAndVideoActivitiesWithTheirFolders() {
        Activity audio = openTab(NAIK, 0);
        // The tab activity is hosted inside the tab screen, so getParent gives the
        // TabsMainActivity.
        TabsMainActivity tabs = (TabsMainActivity) audio.getParent();
        String audioPath = lecturerFolder(NAIK) + "/Audio", videoPath = lecturerFolder(NAIK) + "/Video";

        // Each tab's indicator view carries its own R.id.text label and R.id.icon image.
        TabWidget widget = tabs.findViewById(android.R.id.tabs);
        assertEquals(2, widget.getTabCount());
        assertEquals("Audio Lectures", ((TextView) widget.getChildTabViewAt(0).findViewById(R.id.text)).getText().toString());
        assertEquals("Video Lectures", ((TextView) widget.getChildTabViewAt(1).findViewById(R.id.text)).getText().toString());
        assertNotNull(((ImageView) widget.getChildTabViewAt(1).findViewById(R.id.icon)).getDrawable());

        assertTrue(audio instanceof TabAudio);
        assertEquals(NAIK, audio.getIntent().getStringExtra("category"));
        assertEquals(audioPath, audio.getIntent().getStringExtra("storingPath"));
        // The storing folder exists once the tab is open.
        assertTrue(new File(audioPath).isDirectory());

        ((TabHost) tabs.findViewById(android.R.id.tabhost)).setCurrentTab(1);
        // Switching to tab 1 starts the video activity, which the local activity manager keeps
        // under the id "videoLectures".
        Activity video = tabs.getLocalActivityManager().getActivity("videoLectures");
        assertTrue(video instanceof TabVideo);
        assertEquals(videoPath, video.getIntent().getStringExtra("storingPath"));
        assertTrue(new File(videoPath).isDirectory());

        // Back on the tab screen leaves it running, so isFinishing stays false.
        tabs.onBackPressed();
        assertFalse(tabs.isFinishing());
    }

    @Test
    public void audioTabListsTheIndexAndPlaysTheTappedLecture() {
        Activity audio = openTab(NAIK, 0);
        // The audio list is the first child of the content view, not a view found by its own id.
        ListView list = (ListView) ((ViewGroup) audio.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(2, list.getCount());
        assertEquals("Dr. Zakir Naik: Sample Audio Lecture 1", list.getItemAtPosition(0));
        assertEquals("Dr. Zakir Naik: Sample Audio Lecture 2", list.getItemAtPosition(1));

        // Tapping row 1, the second row, plays dzn_a2.mp3 straight from its server URL.
        list.performItemClick(null, 1, 1);
        Intent play = shadowOf(audio.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, play.getAction());
        assertEquals("audio/*", play.getType());
        assertEquals("https://lectures.example/islamiclectures/islamic_eng_lectures/audios/dzn_a2.mp3", play.getDataString());
    }

    @Test
    public void audioTabOfflineShowsTheAlertWhoseOkLeaves() {
        goOffline();
        Activity audio = openTab(NAIK, 0);
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        // Only the message is checked; it is the same text the video tab shows when it is offline
        // without a copy.
        assertEquals("Internet connection unavailable. Please Connect For Only Once!", shadowOf(alert).getMessage().toString());
        // OK is the neutral button; idling lets the work the click posted finish the activity.
        alert.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(audio.isFinishing());
    }
}
