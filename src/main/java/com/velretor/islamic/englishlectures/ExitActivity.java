/*
 * Shows an exit confirmation screen with a banner that cycles between two images every three
 * seconds, and tapping the banner opens the store link for the image currently shown. One button
 * finishes this activity, the other returns to MainActivity with the activities above it cleared,
 * and the back key is ignored so the user must choose a button. The slideshow runnable reposts
 * itself on the image view and shares imageIndex with onCreate, which resets it to 0 before the
 * first post.
 */
package com.velretor.islamic.englishlectures;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

public class ExitActivity extends Activity {
    int imageIndex;
    ImageView iacpImage;

    /**
     * images and Links are parallel arrays: Links[i] is opened while images[i] is showing, so both
     * must keep the same length and order.
     */
    public Integer[]images={
            R.drawable.iacp_isl,
            R.drawable.iacp_6k
    };
    public String[]Links={
            "https://play.google.com/store/apps/details?id=com.example.islamiclectures",
            "https://play.google.com/store/apps/details?id=com.example.islamic.six.kalmahs"
    };

    Runnable slideshow = new Runnable() {
        public void run() {
            // index is captured before imageIndex advances, so the click opens the link for the
            // visible image; e.g. with index 0 shown, imageIndex becomes 1 but a tap still opens
            // Links[0].
            final int index = imageIndex;
            iacpImage.setImageResource(images[index]);
            imageIndex++;

            // Wraps after the last entry, so with two images the shown order is 0, 1, 0, 1.
            if (imageIndex >= images.length)
                imageIndex = 0;
            // Reposting itself keeps the cycle running every 3000 ms, and each tick replaces the
            // click listener with one bound to the new index.
            iacpImage.postDelayed(slideshow, 3000);
            iacpImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent browserintent = new Intent();
                    browserintent.setAction(Intent.ACTION_VIEW);
                    browserintent.addCategory(Intent.CATEGORY_BROWSABLE);
                    browserintent.setData(Uri.parse(Links[index]));
                    startActivity(browserintent);

                }
            });
        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exit);
        iacpImage = (ImageView) findViewById(R.id.imageButtonIACP);
        imageIndex = 0;
        iacpImage.postDelayed(slideshow, 100);
        ((ImageView) findViewById(R.id.imageButtonYes)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }


        });
        ((ImageView) findViewById(R.id.imageButtonNo)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(ExitActivity.this, MainActivity.class);
                // With CLEAR_TOP, if MainActivity is already in the back stack, the activities
                // above it are removed and that instance comes to the front.
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);
                finish();

            }


        });
    }

    /**
     * The empty body swallows the back key.
     */
    @Override
    public void onBackPressed(){

    }
}
