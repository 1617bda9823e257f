package com.velretor.islamic.englishlectures;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.ListView;
import android.widget.TabHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Starts the app in its host: Robolectric builds the launcher activity from the manifest, and the
 * app runs from there as a user takes it, against the lecture server's stand-in: the storage
 * permission allowed, the carousel, the lecturer in its centre tapped, and that lecturer's tabs.
 * Not one of the tests; run it with: mvn -B test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {TabHostShadows.ShadowLocalActivityManager.class, TabHostShadows.PlainTabHost.class, TabHostShadows.PlainTabSpec.class})
public class AppStart {

    /** Builds the activity that the screen started last, as the system would. */
    static Activity next(Activity from) throws ClassNotFoundException {
        Intent intent;
        do {
            intent = shadowOf(from).getNextStartedActivity();
        } while (intent.getComponent() == null);
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        System.out.println("-> " + type.getSimpleName() + (intent.getExtras() == null ? "" : " " + intent.getExtras()));
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static void print(String title, Adapter list, int from) {
        System.out.println(title + ":");
        for (int i = from; i < from + 4 && i < list.getCount(); i++) {
            Object item = list.getItem(i);
            System.out.println("   " + (item instanceof CarouselDataItem ? ((CarouselDataItem) item).getDocText() : item));
        }
    }

    static ViewGroup content(Activity activity) {
        return (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    @Test
    public void start() throws Exception {
        SplashActivity splash = SplashActivityTest.launch();
        SplashActivityTest.waitForSplash(splash);
        System.out.println("Splash asks for " + WRITE_EXTERNAL_STORAGE + "; the user allows it");
        splash.onRequestPermissionsResult(1, new String[] {WRITE_EXTERNAL_STORAGE}, new int[] {PackageManager.PERMISSION_GRANTED});

        MainActivity main = (MainActivity) next(splash);
        CarouselView carousel = (CarouselView) content(main).getChildAt(0);
        int centre = carousel.getSelectedItemPosition();
        print("Carousel from its centre", carousel.getAdapter(), centre);
        carousel.performItemClick(carousel.getSelectedView(), centre, centre);

        TabsMainActivity tabs = (TabsMainActivity) next(main);
        print("Audio Lectures", ((ListView) content(tabs.getLocalActivityManager().getActivity("audioLectures"))).getAdapter(), 0);
        ((TabHost) tabs.findViewById(android.R.id.tabhost)).setCurrentTab(1);
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        print("Video Lectures", ((TabVideo) tabs.getLocalActivityManager().getActivity("videoLectures")).lv.getAdapter(), 0);
    }
}
