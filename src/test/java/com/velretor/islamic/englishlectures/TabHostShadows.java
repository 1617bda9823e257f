/*
 * Supplies Robolectric shadows that let a TabHost whose tabs hold activities run under test, plus
 * helpers that open a lecturer's tabs and cut the network. TabHost asks the shadowed manager for a
 * tab's window. The manager builds that tab's activity once, keeps it under the tab's id and hands
 * back its window, and getActivity later returns that same instance so tests can inspect it.
 * openTab creates the lecturer's folder, starts TabsMainActivity with the extras MainActivity
 * sends, and switches to the chosen tab.
 */
package com.velretor.islamic.englishlectures;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.view.Window;
import android.widget.TabHost;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowViewGroup;
import org.robolectric.util.ReflectionHelpers;

/**
 * Fills the host's gap for TabHost with Intent content: Robolectric's TabHost only records tabs
 * and its LocalActivityManager can't start an activity. With these shadows the app's own TabHost
 * code runs, and each tab's activity is built, created and resumed by Robolectric.
 */
public class TabHostShadows {

    @Implements(LocalActivityManager.class)
    public static class ShadowLocalActivityManager {
        /**
         * The real manager this shadow is attached to; the child's parent activity is read from
         * its mParent field by reflection.
         */
        @RealObject LocalActivityManager realManager;
        /**
         * Tab activities keyed by tab id, each built only once; an id that was never started maps
         * to null.
         */
        private final Map<String, Activity> started = new HashMap<>();

        @Implementation
        @SuppressWarnings("unchecked")
        protected Window startActivity(String id, Intent intent) throws ClassNotFoundException {
            Activity child = started.get(id);
            if (child == null) {
                // The intent must name a component, because the class is loaded from it; an
                // implicit intent would throw here.
                Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
                ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
                child = controller.get();
                // The parent is set before create, so the child already has its tabs activity as
                // parent during its own start-up.
                shadowOf(child).setParent(ReflectionHelpers.getField(realManager, "mParent"));
                // Runs the lifecycle in the order an activity gets at launch, stopping once it is
                // resumed.
                controller.create().start().postCreate(null).resume();
                started.put(id, child);
            }
            // Repeat calls return the cached window, so switching back to a tab reuses its
            // activity rather than building another.
            return child.getWindow();
        }

        @Implementation
        protected Activity getActivity(String id) {
            return started.get(id);
        }
    }

    /** Lets TabHost's own code run. */
    @Implements(TabHost.class)
    public static class PlainTabHost extends ShadowViewGroup {
    }

    /** Lets TabHost.TabSpec's own code run. */
    @Implements(TabHost.TabSpec.class)
    public static class PlainTabSpec {
    }

    static File lecturerFolder(String category) {
        return new File(Environment.getExternalStorageDirectory(), "Islamic English Lectures/" + category);
    }

    /** Opens the lecturer's tabs as MainActivity does, shows tab 0 (audio) or 1 (video) and returns its activity. */
    static Activity openTab(String category, int tab) {
        // The folder is made first, matching MainActivity, which has it in place before starting
        // the tabs.
        lecturerFolder(category).mkdirs();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TabsMainActivity.class)
                .putExtra("category", category)
                .putExtra("storingPath", lecturerFolder(category).getPath());
        TabsMainActivity tabs = Robolectric.buildActivity(TabsMainActivity.class, intent).setup().get();
        ((TabHost) tabs.findViewById(android.R.id.tabhost)).setCurrentTab(tab);
        // Idling runs the main-thread work queued by the tab switch and by the tab activity's
        // start-up before the activity is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        // Gives null if the tab's activity was never started through the shadowed manager.
        return tabs.getLocalActivityManager().getActivity(tab == 0 ? "audioLectures" : "videoLectures");
    }

    /** Both mobile and Wi-Fi DISCONNECTED. */
    static void goOffline() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        for (int type : new int[] {ConnectivityManager.TYPE_MOBILE, ConnectivityManager.TYPE_WIFI}) {
            // Both network types now report DISCONNECTED, while TabAudio.haveInternet needs
            // CONNECTED or CONNECTING on one of them, so it reports being offline.
            shadowOf(manager).setNetworkInfo(type, ShadowNetworkInfo.newInstance(
                    NetworkInfo.DetailedState.DISCONNECTED, type, 0, true, NetworkInfo.State.DISCONNECTED));
        }
    }
}
