/*
 * Shows the splash layout, waits three seconds on a background thread, then either requests write
 * access to external storage or, if it is already granted or was already requested, opens
 * MainActivity with a fade. onRequestPermissionsResult moves on to MainActivity when access is
 * granted and otherwise closes the splash through the default back handling. permissionAsked makes
 * each instance request access at most once, and back presses are ignored while the splash waits.
 */
package com.velretor.islamic.englishlectures;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;

import androidx.core.app.ActivityCompat;

public class SplashActivity extends Activity {
    /**
     * Set on the worker thread when the request is made, so this instance never asks a second
     * time.
     */
    private Boolean permissionAsked = false;
    private Thread permissionThread;
    private static final int PERMISSION_RequestCode = 1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        permissionThread = new Thread(new Runnable() {
            public void run(){
                try {
                    // The finally block continues to the permission check after the delay even if
                    // the sleep is interrupted.
                    Thread.sleep(3000);
                } catch (InterruptedException ex) {
                    ex.printStackTrace();
                } finally {

                    String[] PERMISSIONS = { android.Manifest.permission.WRITE_EXTERNAL_STORAGE };

                    // Below API 23 hasPermissions always returns true, so older devices go
                    // straight to the main screen.
                    if (!hasPermissions(SplashActivity.this, PERMISSIONS) && !permissionAsked) {
                        permissionAsked = true;
                        ActivityCompat.requestPermissions(SplashActivity.this, PERMISSIONS, PERMISSION_RequestCode);
                    } else {
                        // Moves to the main screen
                        Intent mainactivityintent = new Intent(SplashActivity.this, MainActivity.class);
                        startActivity(mainactivityintent);
                        SplashActivity.this.finish();
                        // The fade is applied only on this path, not after a request is granted.
                        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                    }
                }
            }
        });
        permissionThread.start();
    }
    public boolean hasPermissions(Context context, String... permissions) {
        // With a null context or array the loop is skipped and true is returned; otherwise the
        // first permission not granted returns false.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context != null && permissions != null) {
            for (String permission : permissions) {
                if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_RequestCode: {
                // An empty grantResults array, as when the request is cancelled, counts as a
                // denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Intent mainactivityintent = new Intent(SplashActivity.this, MainActivity.class);
                    startActivity(mainactivityintent);
                    SplashActivity.this.finish();
                } else {
                    // Calls the base back handling directly, past the empty override below, so a
                    // denial finishes the splash.
                    super.onBackPressed();
                }
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    /**
     * The empty body blocks back while the splash is showing.
     */
    @Override
    public void onBackPressed(){

    }

}
