/*
 * Shows the video lectures of one category, given by the "category" and "storingPath" intent
 * extras, as a list, and plays a row's saved video when it is clicked. With a connection, onCreate
 * fetches the category's XML index through XMLParser and parses it at once. It also starts
 * DownloadFile to save the same index as category + ".isl" under storingPath, behind a progress
 * dialog. Without a connection it parses that saved copy, or shows an alert that leaves the screen
 * when none exists. Each Item element yields a name and a link, stored at the same index in the
 * category's pair of static arrays and handed with category and storingPath to VideoArrayAdapter.
 * The static category and storingPath, set first in onCreate, are what DownloadFile and
 * onItemClick use to build file paths, and pDialog must exist before DownloadFile runs because its
 * background loop reads it on every chunk.
 */
package com.velretor.islamic.englishlectures;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class TabVideo extends Activity implements ListView.OnItemClickListener{

    public ListView lv;
    /**
     * Set from the intent at the start of onCreate and read later by DownloadFile and onItemClick;
     * being static, they hold whatever the most recently created instance wrote.
     */
    public static String category = "", storingPath="";
    /**
     * Item count of the parsed index; it stays 0 when no document is parsed, which makes the
     * arrays built below empty.
     */
    private int nl_length=0;
    /**
     * One name array and one link array per category, filled in document order so that index i of
     * both describes the same Item; each onCreate replaces the pair for its own category.
     */
    static String[] videoNamesAD, videoLinksAD, videoNamesDrTQ, videoLinksDrTQ, videoNamesDrZN, videoLinksDrZN, videoNamesMIM, videoLinksMIM;

    //To download ahmeddeedat xml file from the following link
    static final String URL_ad = "https://lectures.example/islamiclectures/islamic_eng_lectures/xmls/ahmeddeedat_dataV.xml";

    //To download drtahirulqadri xml file from the following link
    static final String URL_dtq = "https://lectures.example/islamiclectures/islamic_eng_lectures/xmls/drtahirulqadri_dataV.xml";

    //To download drzakirnaik xml file from the following link
    static final String URL_dzn = "https://lectures.example/islamiclectures/islamic_eng_lectures/xmls/drzakirnaik_dataV.xml";

    //To download muftiismailmenk xml file from the following link
    static final String URL_mim = "https://lectures.example/islamiclectures/islamic_eng_lectures/xmls/muftiismailmenk_dataV.xml";

    // XML Node Names
    static final String KEY_ITEM = "Item";
    static final String KEY_ID = "VideoId";
    /**
     * Child tags read from each Item by parser.getValue; the name and link of one Item give one
     * list row.
     */
    static final String KEY_NAME = "VideoName";
    static final String VID_LINK = "VideoLink";

    //Dialogs
    public static final int DIALOG_DOWNLOAD_PROGRESS = 0;
    /**
     * One builder field, used for the offline alert in onCreate and again for the failure alert in
     * onPostExecute.
     */
    public AlertDialog.Builder adb;
    public ProgressDialog pDialog;
    /**
     * Written as 1 by the background loop once the progress dialog is no longer showing, and read
     * by cancelDownloading.
     */
    public int dialogClosed = 0;

    //XML
    public XMLParser parser = null;
    /**
     * Index text fetched from the network; stays empty when offline or when the category matches
     * none of the four names.
     */
    public String xml = "";
    public Document doc = null;
    /**
     * Item elements of doc; ele holds the element being read in the current loop pass.
     */
    public NodeList nl = null;
    public Element ele = null;

    private int adCounter = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tab_video);

        //Getting the val of key passed from another activities
        category = getIntent().getStringExtra("category");
        storingPath = getIntent().getStringExtra("storingPath");

        lv = (ListView) findViewById(R.id.videoIndex);
        lv.setOnItemClickListener(this);

        //to check whether the internet connection is available or not
        if(haveInternet() == true) {

            parser = new XMLParser();

            // The four tests are independent; a category matching none of them fetches nothing,
            // leaves xml empty and starts no download.
            if (category.equals("Ahmed Deedat")) {

                xml = parser.getXmlFromUrl(URL_ad);
                // This call builds and shows pDialog before the task starts, as the download loop
                // checks pDialog.isShowing() on every read, and the post-execute callback dismisses it.
                onCreateDialog(DIALOG_DOWNLOAD_PROGRESS);
                // The index is thus fetched twice: into xml here for the list shown now, and by
                // the task into storingPath/category.isl for later offline use; the URL reaches
                // doInBackground as file_url[0].
                new DownloadFile().execute(URL_ad);
            }

            if (category.equals("Dr. Tahir-ul-Qadri")) {
                xml = parser.getXmlFromUrl(URL_dtq);
                onCreateDialog(DIALOG_DOWNLOAD_PROGRESS);
                new DownloadFile().execute(URL_dtq);
            }

            if (category.equals("Dr. Zakir Naik")) {
                xml = parser.getXmlFromUrl(URL_dzn);
                onCreateDialog(DIALOG_DOWNLOAD_PROGRESS);
                new DownloadFile().execute(URL_dzn);
            }

            if (category.equals("Mufti Ismail Menk")) {
                xml = parser.getXmlFromUrl(URL_mim);
                onCreateDialog(DIALOG_DOWNLOAD_PROGRESS);
                new DownloadFile().execute(URL_mim);
            }

            doc = parser.getDomElement(xml); // getting DOM element

            // An index that can't be had or read leaves nl_length at 0, and the list empty.
            if(doc != null)
            {
                nl = doc.getElementsByTagName(KEY_ITEM);

                // Sizes the pair of arrays below; for an index with 3 Items the arrays get indices
                // 0 to 2.
                nl_length = nl.getLength();
            }

            //For listing videos of Ahmed Deedat lectures
            if (category.equals("Ahmed Deedat")) {

                // Fresh arrays of exactly nl_length slots, so no names from an earlier visit
                // remain.
                videoNamesAD = new String[nl_length];
                videoLinksAD = new String[nl_length];

                for (int i = 0; i < nl_length; i++) {
                    ele = (Element) nl.item(i);
                    String arrVidName = parser.getValue(ele, KEY_NAME);
                    String arrVidLink = parser.getValue(ele, VID_LINK);
                    videoNamesAD[i] = arrVidName;
                    videoLinksAD[i] = arrVidLink;
                }

                // Gets both arrays plus category and storingPath, the same values onItemClick uses
                // to build file names.
                VideoArrayAdapter adapter = new VideoArrayAdapter(this, videoNamesAD, videoLinksAD, category, storingPath);

                lv.setAdapter(adapter);

            }


            //For listing videos of Dr. Tahir-ul-Qadri lectures
            if (category.equals("Dr. Tahir-ul-Qadri")) {

                // Same filling as the block above, into this category's own pair of arrays.
                videoNamesDrTQ = new String[nl_length];
                videoLinksDrTQ = new String[nl_length];

                for (int i = 0; i < nl_length; i++) {
                    ele = (Element) nl.item(i);
                    String arrAudName = parser.getValue(ele, KEY_NAME);
                    String arrAudLink = parser.getValue(ele, VID_LINK);
                    videoNamesDrTQ[i] = arrAudName;
                    videoLinksDrTQ[i] = arrAudLink;
                }

                VideoArrayAdapter adapter = new VideoArrayAdapter(this, videoNamesDrTQ, videoLinksDrTQ, category, storingPath);

                lv.setAdapter(adapter);

            }


            //For listing videos of Dr. Zakir Naik lectures
            if (category.equals("Dr. Zakir Naik")) {

                videoNamesDrZN = new String[nl_length];
                videoLinksDrZN = new String[nl_length];

                for (int i = 0; i < nl_length; i++) {
                    ele = (Element) nl.item(i);
                    String arrAudName = parser.getValue(ele, KEY_NAME);
                    String arrAudLink = parser.getValue(ele, VID_LINK);
                    videoNamesDrZN[i] = arrAudName;
                    videoLinksDrZN[i] = arrAudLink;
                }

                VideoArrayAdapter adapter = new VideoArrayAdapter(this, videoNamesDrZN, videoLinksDrZN, category, storingPath);

                lv.setAdapter(adapter);

            }


            //For listing videos of Mufti Ismail Menk lectures
            if (category.equals("Mufti Ismail Menk")) {

                videoNamesMIM = new String[nl_length];
                videoLinksMIM = new String[nl_length];

                for (int i = 0; i < nl_length; i++) {
                    ele = (Element) nl.item(i);
                    String arrAudName = parser.getValue(ele, KEY_NAME);
                    String arrAudLink = parser.getValue(ele, VID_LINK);
                    videoNamesMIM[i] = arrAudName;
                    videoLinksMIM[i] = arrAudLink;
                }

                VideoArrayAdapter adapter = new VideoArrayAdapter(this, videoNamesMIM, videoLinksMIM, category, storingPath);

                lv.setAdapter(adapter);

            }

        }
        else
        {
            // Same path DownloadFile writes; for example, storingPath ".../Video" and category "C"
            // give ".../Video/C.isl".
            String filePath = storingPath + File.separator + category + ".isl";
            File xmlF = new File(filePath);

            if(xmlF.exists())
            {
                // xmlF keeps naming the .isl path whatever renameTo returns, so the parse below
                // reads from that path.
                xmlF.renameTo(new File (xmlF, storingPath + File.separator + category+ ".xml"));

                parser = new XMLParser();
                doc = parser.getDOMElementSDCardFile(xmlF);

                // nl_length then stays 0, so the matching block below still sets an adapter, one
                // with no rows.
                if(doc == null)
                {
                    Toast.makeText(TabVideo.this, "Please Connect To Internet For Only Once!", Toast.LENGTH_LONG).show();
                }
                else
                {
                    // The list then comes from the saved index, which holds what the last online
                    // visit fetched.
                    Toast.makeText(TabVideo.this, "Please Connect To Internet For New Lectures", Toast.LENGTH_LONG).show();
                    nl = doc.getElementsByTagName(KEY_ITEM);
                    nl_length = nl.getLength();
                }
                //For listing videos of Ahmed Deedat lectures
                if (category.equals("Ahmed Deedat")) {

                    // Same filling as on the online path, now from the saved document.
                    videoNamesAD = new String[nl_length];
                    videoLinksAD = new String[nl_length];

                    for (int i = 0; i < nl_length; i++) {
                        ele = (Element) nl.item(i);
                        String arrVidName = parser.getValue(ele, KEY_NAME);
                        String arrVidLink = parser.getValue(ele, VID_LINK);
                        videoNamesAD[i] = arrVidName;
                        videoLinksAD[i] = arrVidLink;
                    }

                    VideoArrayAdapter adapter = new VideoArrayAdapter(this, videoNamesAD, videoLinksAD, category, storingPath);

                    lv.setAdapter(adapter);

                }


                //For listing videos of Dr. Tahir-ul-Qadri lectures
                if (category.equals("Dr. Tahir-ul-Qadri")) {

                    videoNamesDrTQ = new String[nl_length];
                    videoLinksDrTQ = new String[nl_length];

                    for (int i = 0; i < nl_length; i++) {
                        ele = (Element) nl.item(i);
                        String arrAudName = parser.getValue(ele, KEY_NAME);
                        String arrAudLink = parser.getValue(ele, VID_LINK);
                        videoNamesDrTQ[i] = arrAudName;
                        videoLinksDrTQ[i] = arrAudLink;
                    }

                    VideoArrayAdapter adapter = new VideoArrayAdapter(this, videoNamesDrTQ, videoLinksDrTQ, category, storingPath);

                    lv.setAdapter(adapter);

                }


                //For listing videos of Dr. Zakir Naik lectures
                if (category.equals("Dr. Zakir Naik")) {

                    videoNamesDrZN = new String[nl_length];
                    videoLinksDrZN = new String[nl_length];

                    for (int i = 0; i < nl_length; i++) {
                        ele = (Element) nl.item(i);
                        String arrAudName = parser.getValue(ele, KEY_NAME);
                        String arrAudLink = parser.getValue(ele, VID_LINK);
                        videoNamesDrZN[i] = arrAudName;
                        videoLinksDrZN[i] = arrAudLink;
                    }

                    VideoArrayAdapter adapter = new VideoArrayAdapter(this, videoNamesDrZN, videoLinksDrZN, category, storingPath);

                    lv.setAdapter(adapter);

                }


                //For listing videos of Mufti Ismail Menk lectures
                if (category.equals("Mufti Ismail Menk")) {

                    videoNamesMIM = new String[nl_length];
                    videoLinksMIM = new String[nl_length];

                    for (int i = 0; i < nl_length; i++) {
                        ele = (Element) nl.item(i);
                        String arrAudName = parser.getValue(ele, KEY_NAME);
                        String arrAudLink = parser.getValue(ele, VID_LINK);
                        videoNamesMIM[i] = arrAudName;
                        videoLinksMIM[i] = arrAudLink;
                    }

                    VideoArrayAdapter adapter = new VideoArrayAdapter(this, videoNamesMIM, videoLinksMIM, category, storingPath);

                    lv.setAdapter(adapter);

                }
            }
            else
            {

                // With no connection and no saved index the list gets no adapter, and the alert
                // can only be closed through OK, which calls home().
                adb = new AlertDialog.Builder(TabVideo.this);
                adb.setTitle("Attention");
                adb.setMessage("Internet connection unavailable. Please Connect For Only Once!");
                adb.setIcon(android.R.drawable.ic_dialog_alert);
                adb.setCancelable(false);
                adb.setNeutralButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        home();
                    }
                }).create();
                adb.show();

            }
        }

    }


    /*
     * Checking mobile and wifi connections
     * */
    public boolean haveInternet()
    {
        // Only the mobile and Wi-Fi types are asked about below; any other network type is not
        // checked.
        ConnectivityManager connManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        // Returns true only if mobile or Wi-Fi is connected or connecting.
        if(stateOf(connManager, ConnectivityManager.TYPE_MOBILE) != NetworkInfo.State.CONNECTED
                && stateOf(connManager, ConnectivityManager.TYPE_MOBILE) != NetworkInfo.State.CONNECTING
                && stateOf(connManager, ConnectivityManager.TYPE_WIFI) != NetworkInfo.State.CONNECTING
                && stateOf(connManager, ConnectivityManager.TYPE_WIFI) != NetworkInfo.State.CONNECTED)
        {
            // neither connected nor connecting
            return false;
        }
        return true;
    }


    /**
     * A network type the device lacks, such as mobile on a Wi-Fi-only tablet, has no info and
     * counts as UNKNOWN. VideoArrayAdapter's check asks this too.
     */
    static NetworkInfo.State stateOf(ConnectivityManager connManager, int type)
    {
        NetworkInfo info = connManager.getNetworkInfo(type);
        return info == null ? NetworkInfo.State.UNKNOWN : info.getState();
    }


    public void home()
    {
        // Leaves the screen through onBackPressed, which here only runs the Activity default.
        onBackPressed();
    }


    /**
     * Showing Dialog
     * */
    @SuppressWarnings("deprecation")
    @Override
    protected Dialog onCreateDialog(int id)
    {
        // Called directly from onCreate rather than through showDialog, so it both builds and
        // shows the dialog itself and stores it in pDialog for DownloadFile's loop and callbacks;
        // any other id gives null.
        switch (id)
        {
            case DIALOG_DOWNLOAD_PROGRESS: // we set this to 0
                pDialog = new ProgressDialog(this);
                pDialog.setMessage("Downloading file. Please wait...");
                pDialog.setIndeterminate(false);
                // Matches the 0 to 100 percentage that doInBackground publishes.
                pDialog.setMax(100);
                pDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                // The back key closes the dialog, which the download loop reads as a cancel;
                // touches outside it do not.
                pDialog.setCancelable(true);
                pDialog.setCanceledOnTouchOutside(false);
                pDialog.setIcon(android.R.drawable.stat_sys_download);
                pDialog.show();
                return pDialog;
            default:
                return null;
        }
    }


    /**
     * Shows the toast only after the download loop has set dialogClosed to 1, which happens once the
     * progress dialog has been closed.
     */
    public void cancelDownloading()
    {
        if(dialogClosed == 1) {
            Toast.makeText(TabVideo.this, "Downloading Canceled", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Background Async Task to download file
     * */
    class DownloadFile extends AsyncTask<String, String, String>
    {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * Downloading file in background thread
         * */
        @Override
        protected String doInBackground(String... file_url)
        {
            // Returns "" on success and "error!" on any exception; onPostExecute tells the two
            // apart.
            try
            {
                URL url = new URL(file_url[0]);
                // This connection serves only to read the content length below; the bytes come
                // from a separate stream opened by url.openStream.
                URLConnection connection = url.openConnection();
                connection.connect();

                InputStream input = new BufferedInputStream(url.openStream());
                // Replaces any earlier copy; if the file cannot be opened, the catch returns
                // "error!".
                OutputStream output = new FileOutputStream(storingPath + File.separator + category+ ".isl");

                // Reads in chunks of at most 1024 bytes; read returns -1 at the end of the stream.
                byte data[] = new byte[1024];

                long total = 0;

                int count = 0;

                // Is -1 when the server sends no length, which makes the published percentage
                // negative; a length of 0 raises ArithmeticException in the division, which the
                // catch turns into "error!".
                int lengthOfFile = connection.getContentLength();

                while ((count = input.read(data)) != -1)
                {
                    // once the progress dialog is closed, the rest is read but no longer written
                    if (pDialog.isShowing())
                    {
                        total += count;
                        output.write(data, 0, count);
                        // total is a long, so total * 100 cannot overflow an int; for example 2048
                        // of 10240 bytes gives 204800 / 10240 = 20. The string is parsed back to
                        // an int in onProgressUpdate on the UI thread.
                        publishProgress("" + (int) ((total * 100) / lengthOfFile));
                    } else
                    {
                        // Reading still runs to the end of the stream, so the file keeps only the
                        // bytes written before the dialog closed, and cancelDownloading is called
                        // once for each remaining chunk.
                        dialogClosed = 1;
                        cancelDownloading();
                    }

                }

                // Reached only after the stream ends without an exception; the success marker
                // follows.
                output.flush();
                output.close();
                input.close();

                return "";

            }
            catch (Exception e)
            {
                // Any failure, from building the URL to the last write, ends up here.
                return "error!";
            }
        }

        /**
         * Updating progress bar
         * */
        @Override
        protected void onProgressUpdate(String... progress)
        {
            // setting progress percentage
            pDialog.setProgress(Integer.parseInt(progress[0]));
        }

        /**
         * After completing background task
         * **/
        @Override
        protected void onPostExecute(String result)
        {

            // Compares references, which matches because doInBackground returns this same literal
            // and Java interns equal string literals.
            if (result == "error!")
            {
                // The dialog is dismissed in both branches; only after an error does an alert
                // follow.
                pDialog.dismiss();
                adb = new AlertDialog.Builder(TabVideo.this);
                adb.setTitle("Downloading Canceled");
                adb.setMessage("Please try again later");
                adb.setPositiveButton("OK", null);
                adb.setIcon(android.R.drawable.ic_delete);
                adb.show();

            }

            else
            {
                pDialog.dismiss();
            }

        }

    }


    // Method called when one of the list items is clicked
    @Override
    public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {

        // The row position picks the file: prefix "ad_v" plus the position, so position 2 gives
        // storingPath/ad_v2.mp4; the three blocks after this one differ only in prefix.
        if(category.equals("Ahmed Deedat")) {

            String filePath = storingPath + File.separator + "ad_v" + position + ".mp4";

            File videoF = new File(filePath);

            if(videoF.exists()) {

                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);

                // Same path that videoF was checked against.
                File file = new File(filePath);

                if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                    Uri contentUri = FileProvider.getUriForFile(TabVideo.this, "com.velretor.islamic.englishlectures.provider", file);
                    intent.setDataAndType(contentUri, "video/*");
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                }else{
                    // Before N a plain file URI is accepted by the viewer.
                    intent.setDataAndType(Uri.fromFile(file), "video/*");
                }

                startActivity(intent);

            }
            else
            {
                // Shown when the row's video has not been saved under storingPath.
                Toast.makeText(TabVideo.this, "File Not Exists. Please Download!", Toast.LENGTH_SHORT).show();
            }

        }

        // Same steps as above with the prefix "dtq_v".
        if(category.equals("Dr. Tahir-ul-Qadri")) {

            String filePath = storingPath + File.separator + "dtq_v" + position + ".mp4";

            File videoF = new File(filePath);

            if(videoF.exists()) {

                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);

                File file = new File(filePath);

                if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                    Uri contentUri = FileProvider.getUriForFile(TabVideo.this, "com.velretor.islamic.englishlectures.provider", file);
                    intent.setDataAndType(contentUri, "video/*");
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                }else{
                    intent.setDataAndType(Uri.fromFile(file), "video/*");
                }

                startActivity(intent);

            }
            else
            {
                Toast.makeText(TabVideo.this, "File Not Exists. Please Download!", Toast.LENGTH_SHORT).show();
            }

        }

        // Same steps with the prefix "dzn_v".
        if(category.equals("Dr. Zakir Naik")) {

            String filePath = storingPath + File.separator + "dzn_v" + position + ".mp4";

            File videoF = new File(filePath);

            if(videoF.exists()) {

                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);

                File file = new File(filePath);

                if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                    Uri contentUri = FileProvider.getUriForFile(TabVideo.this, "com.velretor.islamic.englishlectures.provider", file);
                    intent.setDataAndType(contentUri, "video/*");
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                }else{
                    intent.setDataAndType(Uri.fromFile(file), "video/*");
                }

                startActivity(intent);

            }
            else
            {
                Toast.makeText(TabVideo.this, "File Not Exists. Please Download!", Toast.LENGTH_SHORT).show();
            }

        }

        // Same steps with the prefix "mim_v".
        if(category.equals("Mufti Ismail Menk")) {

            String filePath = storingPath + File.separator + "mim_v" + position + ".mp4";

            File videoF = new File(filePath);

            if(videoF.exists()) {

                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);

                File file = new File(filePath);

                if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                    Uri contentUri = FileProvider.getUriForFile(TabVideo.this, "com.velretor.islamic.englishlectures.provider", file);
                    intent.setDataAndType(contentUri, "video/*");
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                }else{
                    intent.setDataAndType(Uri.fromFile(file), "video/*");
                }

                startActivity(intent);

            }
            else
            {
                Toast.makeText(TabVideo.this, "File Not Exists. Please Download!", Toast.LENGTH_SHORT).show();
            }

        }
    }


    @Override
    public void onBackPressed() {
        // Default behavior only; home() relies on it to leave the screen.
        super.onBackPressed();
    }

}
