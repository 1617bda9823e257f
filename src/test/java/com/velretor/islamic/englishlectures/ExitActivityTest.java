/*
 * Checks the exit prompt under Robolectric: its promo image alternates between two drawables on a
 * timer, a tap opens the link for the image shown, back is ignored, Yes finishes the screen and No
 * returns to MainActivity.
 */
package com.velretor.islamic.englishlectures;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ExitActivityTest {

    /** Taps the promo image and returns the link it opens. */
    static String tapPromo(ExitActivity exit) {
        exit.findViewById(R.id.imageButtonIACP).performClick();
        // If the tap started nothing, open is null and the next line throws, which fails the test.
        Intent open = shadowOf(exit).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        return open.getDataString();
    }

    static int promoShown(ExitActivity exit) {
        // Reads ImageView's private mResource field, which holds the id the image was last set
        // from, since the drawable alone doesn't tell which resource it came from.
        return ReflectionHelpers.getField((ImageView) exit.findViewById(R.id.imageButtonIACP), "mResource");
    }

    @Test
    public void slideshowLinksTheImageShownAndYesCloses() {
        ExitActivity exit = Robolectric.buildActivity(ExitActivity.class).setup().get();
        // After 100 ms the first image is up. Each further 3000 ms moves to the next, and the
        // second move wraps back to the first, so the cycle is two images long.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(R.drawable.iacp_isl, promoShown(exit));
        assertEquals(exit.Links[0], tapPromo(exit));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertEquals(R.drawable.iacp_6k, promoShown(exit));
        assertEquals(exit.Links[1], tapPromo(exit));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertEquals(R.drawable.iacp_isl, promoShown(exit));

        // Back must not close the prompt; only Yes does.
        exit.onBackPressed();
        assertFalse(exit.isFinishing());
        exit.findViewById(R.id.imageButtonYes).performClick();
        assertTrue(exit.isFinishing());
    }

    @Test
    public void noGoesBackToTheMainScreen() {
        ExitActivity exit = Robolectric.buildActivity(ExitActivity.class).setup().get();
        exit.findViewById(R.id.imageButtonNo).performClick();
        Intent main = shadowOf(exit).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // The flags are compared as a whole, so any flag added beside CLEAR_TOP fails this.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, main.getFlags());
        assertTrue(exit.isFinishing());
    }
}
