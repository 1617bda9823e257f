package com.velretor.islamic.englishlectures;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class AppUtils {

    /**
     * Copies the asset to targetPath. A file already there is kept unless overwrite is true.
     * Returns whether the file is there afterwards.
     */
    public static boolean AssetFileCopy(Context context, String targetPath, String assetName, boolean overwrite) {
        if (!overwrite && new File(targetPath).exists()) {
            return true;
        }
        try (InputStream input = context.getAssets().open(assetName);
             OutputStream output = new FileOutputStream(targetPath)) {
            byte[] data = new byte[1024];
            int count;
            while ((count = input.read(data)) != -1) {
                output.write(data, 0, count);
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Adds view to parent with RelativeLayout params of that size and each rule, given as {verb}
     * or {verb, anchor id}. An id of -1 (View.NO_ID) leaves the view's id, and an index of -1 adds
     * it last.
     */
    public static void AddView(RelativeLayout parent, View view, int width, int height, int[][] rules, int id, int index) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
        for (int[] rule : rules) {
            if (rule.length == 1) {
                params.addRule(rule[0]);
            } else {
                params.addRule(rule[0], rule[1]);
            }
        }
        if (id != View.NO_ID) {
            view.setId(id);
        }
        parent.addView(view, index, params);
    }
}
