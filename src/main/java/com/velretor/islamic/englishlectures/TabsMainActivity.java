/*
 * Hosts the audio and video lecture screens of one category as two tabs. onCreate reads category
 * and storingPath from its intent, creates Audio and Video subfolders under storingPath, and
 * starts TabAudio and TabVideo as tab content, each given the category and its own subfolder as
 * storingPath. It keeps itself in the static tabsMainObj and ignores the back key.
 */
package com.velretor.islamic.englishlectures;

import android.app.ActivityGroup;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import java.io.File;

public class TabsMainActivity extends ActivityGroup {

    private TabHost mTabHost;
    public static TabsMainActivity tabsMainObj;
    public static String category = "", storingPath = "";

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {

        // Assigned before super.onCreate, so the static reference is in place as soon as creation
        // begins.
        tabsMainObj = this;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tabs_main);

        category = getIntent().getStringExtra("category");
        storingPath = getIntent().getStringExtra("storingPath");

        mTabHost = (TabHost) findViewById(android.R.id.tabhost);
        // Finds the tab widget, so getTabWidget below does not return null.
        mTabHost.setup();

        mTabHost.getTabWidget().setDividerDrawable(R.drawable.tab_divider);

        // Tabs whose content is an intent need this activity manager; without it, addTab with an
        // intent throws.
        mTabHost.setup(this.getLocalActivityManager());

        Resources resources = getResources();

        String audioPath = storingPath + File.separator + "Audio";
        File audioFile=new File(audioPath);
        // The mkdirs result is not checked; a folder that already exists is fine.
        audioFile.mkdirs();

        String videoPath = storingPath + File.separator + "Video";
        File videoFile=new File(videoPath);
        videoFile.mkdirs();

        // The audio tab is added first, so it is the one shown first; TabVideo thus saves its
        // files under storingPath/Video.
        setupTab(new TextView (this), "audioLectures", "Audio Lectures", resources.getDrawable(R.drawable.tab_audio), new Intent().putExtra("category", category).putExtra("storingPath", audioPath).setClass(this, TabAudio.class));
        setupTab(new TextView (this), "videoLectures", "Video Lectures", resources.getDrawable(R.drawable.tab_video), new Intent().putExtra("category", category).putExtra("storingPath", videoPath).setClass(this, TabVideo.class));

    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.tabs_main, menu);
        return true;
    }

    /**
     * Empty body, so the back key does nothing on this screen.
     */
    @Override
    public void onBackPressed()
    {
    }

    public void setupTab(final View view, final String tag, String label, Drawable image, Intent intent)
    {

        View tabview = createTabView(mTabHost.getContext(), label, image);

        TabHost.TabSpec tabSpec = mTabHost.newTabSpec(tag);
        tabSpec.setIndicator(tabview);
        tabSpec.setContent(intent);
        mTabHost.addTab(tabSpec);

    }

    public static View createTabView(final Context context, final String text, Drawable image)
    {
        // Inflated without a parent; addTab attaches it as the tab indicator.
        View view = LayoutInflater.from(context).inflate(R.layout.tab_bg, null);
        TextView tv = (TextView) view.findViewById(R.id.text);
        tv.setText(text);
        ImageView iv = (ImageView) view.findViewById(R.id.icon);
        iv.setImageDrawable(image);
        return view;
    }

}
