/*
 * Drives MainActivity under Robolectric, with a fresh activity for each test. The carousel is the
 * first child of the root RelativeLayout and the search field is the second. The tests check the
 * copied portraits and the carousel's starting centre, that typing filters by name, that a tap
 * waits on a progress dialog before starting the lecturer's tabs with their folder, and that back
 * opens the exit prompt.
 */
package com.velretor.islamic.englishlectures;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * The app's folder on external storage. Portraits sit in its Gallery folder, and each tapped
     * lecturer gets a folder of their own.
     */
    final File lectures = new File(Environment.getExternalStorageDirectory(), "Islamic English Lectures");
    MainActivity main;
    RelativeLayout screen;
    CarouselView carousel;

    @Before
    public void start() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        screen = (RelativeLayout) ((ViewGroup) main.findViewById(android.R.id.content)).getChildAt(0);
        carousel = (CarouselView) screen.getChildAt(0);
    }

    String nameAt(int position) {
        // Positions run to Integer.MAX_VALUE and wrap modulo the items the search leaves, so any
        // position is valid while at least one item is shown.
        return ((CarouselDataItem) carousel.getAdapter().getItem(position)).getDocText();
    }

    /** Types into the search field and takes the filter's answer. */
    void search(String text) {
        ((EditText) screen.getChildAt(1)).setText(text);
        // Idling the main looper runs the work queued by the text change, including the filter's
        // published result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void showsTheFourLecturersCentredFromTheirCopiedPortraits() {
        for (String portrait : new String[] {"ahmeddeedat.png", "drtahirulqadri.png", "drzakirnaik.png", "muftiismailmenk.png"}) {
            // length() is also 0 for a missing file, so this checks that each portrait exists and
            // is not empty.
            assertTrue(portrait, new File(lectures, "Gallery/" + portrait).length() > 0);
        }
        // A one-element rule adds the verb alone, which RelativeLayout stores as TRUE.
        assertEquals(RelativeLayout.TRUE, ((RelativeLayout.LayoutParams) carousel.getLayoutParams()).getRules()[RelativeLayout.CENTER_IN_PARENT]);
        // The centre is Integer.MAX_VALUE / 2. 1073741823 mod 4 is 3, and item 3 of the list is
        // Ahmed Deedat, so the next three positions wrap to items 0, 1 and 2.
        assertEquals(1073741823, carousel.getSelectedItemPosition());
        assertEquals("Ahmed Deedat", nameAt(1073741823));
        assertEquals("Dr. Tahir-ul-Qadri", nameAt(1073741824));
        assertEquals("Dr. Zakir Naik", nameAt(1073741825));
        assertEquals("Mufti Ismail Menk", nameAt(1073741826));

        ViewGroup shown = (ViewGroup) carousel.getSelectedView();
        // A null bitmap here would mean the portrait file could not be decoded.
        assertNotNull(((BitmapDrawable) ((ImageView) shown.getChildAt(0)).getDrawable()).getBitmap());
        assertEquals("Ahmed Deedat", ((TextView) shown.getChildAt(1)).getText().toString());
    }

    @Test
    public void searchFiltersTheCarouselByName() {
        // Matching ignores case, so NAIK keeps one item, and every position p maps to it because p
        // mod 1 is 0.
        search("NAIK");
        for (int p = 0; p < 4; p++) {
            assertEquals("Dr. Zakir Naik", nameAt(p));
        }
        // An empty search keeps all items in list order, so position 0 is item 0 and position 3 is
        // the last item.
        search("");
        assertEquals("Dr. Tahir-ul-Qadri", nameAt(0));
        assertEquals("Ahmed Deedat", nameAt(3));
        search("nobody");
        // With nothing left, the count drops to 0 rather than Integer.MAX_VALUE.
        assertEquals(0, carousel.getAdapter().getCount());
    }

    @Test
    public void tappingALecturerOpensTheirTabs() throws InterruptedException {
        ShadowLog.clear();
        int position = carousel.getSelectedItemPosition();
        // The id passed is the adapter's id for the position, which is the position itself.
        carousel.performItemClick(carousel.getSelectedView(), position, carousel.getAdapter().getItemId(position));

        ProgressDialog wait = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertEquals("Please Wait", shadowOf(wait).getTitle().toString());
        // The dialog's own thread dismisses it after 5 s; waited for here, so no later test gets it.
        for (int i = 0; i < 100 && wait.isShowing(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse(wait.isShowing());
        // The lecturer's folder must exist by the time the tabs start, and its path is what the
        // intent carries as storingPath.
        File folder = new File(lectures, "Ahmed Deedat");
        assertTrue(folder.isDirectory());
        Intent tabs = shadowOf(main).getNextStartedActivity();
        assertEquals(TabsMainActivity.class.getName(), tabs.getComponent().getClassName());
        assertEquals("Ahmed Deedat", tabs.getStringExtra("category"));
        assertEquals(folder.getPath(), tabs.getStringExtra("storingPath"));
        assertEquals("showAd: no ad (stand-in)", ShadowLog.getLogsForTag("StartAppAd").get(0).msg);
    }

    @Test
    public void backOpensTheExitPrompt() {
        main.onBackPressed();
        assertEquals(ExitActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(main.isFinishing());
    }
}
