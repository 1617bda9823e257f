/*
 * Builds the home screen in code. It sets up the ad SDK, copies four lecturer portraits from
 * assets into a gallery folder on external storage, and fills a carousel with 1000 items that
 * repeat those four entries in a fixed order. A search field above the carousel passes its text to
 * the adapter's filter on every change. Tapping an item creates a folder for that lecturer and
 * opens TabsMainActivity with the category name and folder path, then shows an ad. Back opens
 * ExitActivity before this activity finishes.
 */
package com.velretor.islamic.englishlectures;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.startapp.sdk.adsbase.StartAppAd;
import com.startapp.sdk.adsbase.StartAppSDK;

import java.io.File;
import java.util.ArrayList;

public class MainActivity extends Activity implements AdapterView.OnItemClickListener,TextWatcher{

    /**
     * Supplies the scaled sizes; onCreate calls InitGUIFrame(this) before the first Scale call.
     */
    Singleton m_Inst = Singleton.getInstance();
    CarouselViewAdapter m_carouselAdapter = null;
    /**
     * Static, so it counts onCreate calls across all instances for the life of the process.
     */
    public static int count = 0;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        StartAppSDK.init(this, "YOUR_STARTAPP_APP_ID", false);
        StartAppSDK.setUserConsent (this, "pas", System.currentTimeMillis(),true);
        // Automatic interstitials are switched off; this class requests ads itself in onItemClick
        // and onBackPressed.
        StartAppAd.disableAutoInterstitial();
        count++;
        // Switch of the android keyboard so that it does not disturb the view
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // Init the screen resolutions and scales
        Singleton.getInstance().InitGUIFrame(this);

        // Ten scaled units of padding on every side of the root layout.
        int padding = m_Inst.Scale(10);

        RelativeLayout rLayout = new RelativeLayout(this);
        ViewGroup.LayoutParams rlp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        rLayout.setLayoutParams(rlp);
        rLayout.setPadding(padding,padding,padding,padding);

        // Orange at the top and bottom with yellow in the middle, drawn as a vertical gradient
        // behind the whole screen.
        int colours[] = new int[] {Color.rgb(255, 173, 93), Color.rgb(255, 235, 102), Color.rgb(255, 173, 93)};

        GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colours);

        rLayout.setBackgroundDrawable(gd);

        setContentView(rLayout);
        // Creating the directory's if they do not exist/////////////////////////////////
        final String galleryPath =  Environment.getExternalStorageDirectory().toString() + File.separator+"Islamic English Lectures" + File.separator+"Gallery";
        if (!new File(galleryPath).exists()) {
            // mkdirs also creates the missing parent app folder.
            new File(galleryPath).mkdirs();
        }
        // Copying images from the assets
        AppUtils.AssetFileCopy(this,galleryPath + File.separator + "ahmeddeedat.png","ahmeddeedat.png",false);
        AppUtils.AssetFileCopy(this,galleryPath + File.separator + "drtahirulqadri.png","drtahirulqadri.png",false);
        AppUtils.AssetFileCopy(this,galleryPath + File.separator + "drzakirnaik.png","drzakirnaik.png",false);
        AppUtils.AssetFileCopy(this,galleryPath + File.separator + "muftiismailmenk.png","muftiismailmenk.png",false);
        // Creating the carousel data
        ArrayList<CarouselDataItem> carouselData = new ArrayList<CarouselDataItem>();

        // i % 4 picks the lecturer in a fixed cycle: i = 0 gives index 0, i = 5 gives 1, i = 7
        // gives 3, so each of the four appears 250 times and neighbouring items always differ.
        for (int i = 0; i <1000 ; i++) {
            int lecturerIndex=i % 4;
            if (lecturerIndex==0) {
                carouselData.add(new CarouselDataItem(galleryPath + File.separator + "drtahirulqadri.png", 0, "Dr. Tahir-ul-Qadri"));
            }else if(lecturerIndex==1){
                carouselData.add(new CarouselDataItem(galleryPath + File.separator + "drzakirnaik.png", 0, "Dr. Zakir Naik"));
            }else if(lecturerIndex==2){
                carouselData.add(new CarouselDataItem(galleryPath + File.separator + "muftiismailmenk.png", 0, "Mufti Ismail Menk"));
            }else{
                carouselData.add(new CarouselDataItem(galleryPath + File.separator + "ahmeddeedat.png", 0, "Ahmed Deedat"));
            }

        }
        // Creating the carousel view
        CarouselView carouselView = new CarouselView(this);
        // The adapter holds the item list; the search filter and onItemClick both work through it.
        m_carouselAdapter = new CarouselViewAdapter(this, carouselData, m_Inst.Scale(400),  m_Inst.Scale(300));

        carouselView.setAdapter(m_carouselAdapter);

        // Negative spacing of 150 scaled units makes neighbouring items overlap.
        carouselView.setSpacing(m_Inst.Scale(150) * -1);
        carouselView.setSelection(1073741823, true);
        carouselView.setAnimationDuration(1000);
        // Registering on click events
        carouselView.setOnItemClickListener(this);
        // Adding carousel view to the main view
        AppUtils.AddView(rLayout, carouselView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, new int[][]{{RelativeLayout.CENTER_IN_PARENT}}, View.NO_ID, -1);
        // Adding the search field, whose text filters the carousel through onTextChanged
        EditText searchText = new EditText(this);
        searchText.setHint("Search");
        // The activity itself is the TextWatcher, so onTextChanged runs on every edit of this
        // field.
        searchText.addTextChangedListener(this);
        AppUtils.AddView(rLayout, searchText, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, new int[][]{{RelativeLayout.ALIGN_PARENT_TOP}}, View.NO_ID, -1);

    }
    // Search filter
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }
    /**
     * Event that gets fired when there is a text change on the search text
     * @param s The current search text
     */
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Each change filters the carousel by the full current text, including when it becomes
        // empty.
        m_carouselAdapter.getFilter().filter(s.toString());
    }
    public void afterTextChanged(Editable s) {
    }
    @Override

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Opens the selected carousel item
        CarouselDataItem selecteditem = (CarouselDataItem) m_carouselAdapter.getItem((int) id);
        if(selecteditem != null){

            try{
                // An indeterminate dialog is shown while a background thread sleeps 5000 ms and
                // then dismisses it, so its lifetime does not depend on the next screen loading;
                // any exception from showing it is caught and ignored.
                final ProgressDialog progressDialog = ProgressDialog.show(this, "Please Wait", "Loading....", true);
                new Thread() {
                    public void run() {
                        try{sleep(5000);}
                        catch (Exception e) {
                        }
                        progressDialog.dismiss();
                    }

                }.start();
            }catch(Exception w){

            }
            // Each of the four blocks compares the item text with one lecturer name and uses that
            // same text as the folder name and the category extra. Adding a lecturer therefore
            // needs an item in the loop above and a matching block here; text that matches no
            // block opens nothing.
            if(selecteditem.getDocText().equals("Ahmed Deedat")) {
                final String storingPath =  Environment.getExternalStorageDirectory().toString() + File.separator+"Islamic English Lectures" + File.separator+"Ahmed Deedat";
                if (!new File(storingPath).exists()) {
                    new File(storingPath).mkdirs();
                }
                Intent newActivity = new Intent(this, TabsMainActivity.class);
                newActivity.putExtra("category","Ahmed Deedat");
                newActivity.putExtra("storingPath",storingPath);
                startActivity(newActivity);
            }
            if(selecteditem.getDocText().equals("Dr. Tahir-ul-Qadri")) {
                final String storingPath =  Environment.getExternalStorageDirectory().toString() + File.separator+"Islamic English Lectures" + File.separator+"Dr. Tahir-ul-Qadri";
                if (!new File(storingPath).exists()) {
                    new File(storingPath).mkdirs();
                }
                Intent newActivity = new Intent(this, TabsMainActivity.class);
                newActivity.putExtra("category","Dr. Tahir-ul-Qadri");
                newActivity.putExtra("storingPath",storingPath);
                startActivity(newActivity);
            }
            if(selecteditem.getDocText().equals("Dr. Zakir Naik")) {
                final String storingPath =  Environment.getExternalStorageDirectory().toString() + File.separator+"Islamic English Lectures" + File.separator+"Dr. Zakir Naik";
                if (!new File(storingPath).exists()) {
                    new File(storingPath).mkdirs();
                }
                Intent newActivity = new Intent(this, TabsMainActivity.class);
                newActivity.putExtra("category","Dr. Zakir Naik");
                newActivity.putExtra("storingPath",storingPath);
                startActivity(newActivity);
            }
            if(selecteditem.getDocText().equals("Mufti Ismail Menk")) {
                final String storingPath =  Environment.getExternalStorageDirectory().toString() + File.separator+"Islamic English Lectures" + File.separator+"Mufti Ismail Menk";
                if (!new File(storingPath).exists()) {
                    new File(storingPath).mkdirs();
                }
                Intent newActivity = new Intent(this, TabsMainActivity.class);
                newActivity.putExtra("category","Mufti Ismail Menk");
                newActivity.putExtra("storingPath",storingPath);
                startActivity(newActivity);
            }
        }
        // Runs on every click, including when no item was found or no block matched.
        StartAppAd.showAd(this); // show the ad
    }
    @Override
    public void onBackPressed(){

        // ExitActivity is started before super.onBackPressed finishes this activity; its second
        // button then starts a new MainActivity, because this one has finished.
        Intent i = new Intent(this,ExitActivity.class);
        startActivity(i);
        StartAppAd.onBackPressed(this);
        super.onBackPressed();
    }

}
