package com.velretor.islamic.englishlectures;

import android.app.Activity;
import android.util.DisplayMetrics;

/**
 * Holds this screen's size, so that sizes given for a 480 x 800 pixel reference screen can be
 * turned into pixels for this one.
 */
public class Singleton {

    private static final Singleton instance = new Singleton();
    private float m_fScale = 1f;

    public static Singleton getInstance() {
        return instance;
    }

    /**
     * Init the screen resolutions and scales. The smaller of the two ratios is taken, so a scaled
     * size fits both ways.
     */
    public void InitGUIFrame(Activity activity) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        m_fScale = Math.min(metrics.widthPixels / 480f, metrics.heightPixels / 800f);
    }

    /**
     * A size for the reference screen in pixels for this one, e.g. 400 on a 320 x 470 screen
     * gives 235.
     */
    public int Scale(int size) {
        return (int) (size * m_fScale);
    }
}
