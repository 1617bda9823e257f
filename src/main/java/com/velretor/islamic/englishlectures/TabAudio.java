package com.velretor.islamic.englishlectures;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Lists one lecturer's audio lectures from the lecture server's audio index and plays the one
 * tapped. Unlike TabVideo it keeps no offline copy and downloads nothing.
 */
public class TabAudio extends Activity implements ListView.OnItemClickListener {

    // The folder of the indexes on the lecture server, the same as TabVideo's
    static final String URL_XMLS = "https://lectures.example/islamiclectures/islamic_eng_lectures/xmls/";

    // XML Node Names
    static final String KEY_ITEM = "Item";
    static final String KEY_NAME = "AudioName";
    static final String AUD_LINK = "AudioLink";

    private String[] audioLinks;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ListView lv = new ListView(this);
        setContentView(lv);
        lv.setOnItemClickListener(this);

        if (!haveInternet()) {
            // As in TabVideo: OK is the only way out, and it leaves the tab.
            new AlertDialog.Builder(this)
                    .setTitle("Attention")
                    .setMessage("Internet connection unavailable. Please Connect For Only Once!")
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .setCancelable(false)
                    .setNeutralButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            onBackPressed();
                        }
                    }).show();
            return;
        }

        // The index is named after the lecturer's letters, e.g. "Dr. Zakir Naik" reads
        // drzakirnaik_dataA.xml, as TabVideo's read drzakirnaik_dataV.xml.
        String lecturer = getIntent().getStringExtra("category").toLowerCase().replaceAll("[^a-z]", "");
        XMLParser parser = new XMLParser();
        Document doc = parser.getDomElement(parser.getXmlFromUrl(URL_XMLS + lecturer + "_dataA.xml"));
        // An index that can't be had or read leaves the list empty.
        NodeList nl = doc == null ? null : doc.getElementsByTagName(KEY_ITEM);

        String[] audioNames = new String[nl == null ? 0 : nl.getLength()];
        audioLinks = new String[audioNames.length];
        for (int i = 0; i < audioNames.length; i++) {
            Element ele = (Element) nl.item(i);
            audioNames[i] = parser.getValue(ele, KEY_NAME);
            audioLinks[i] = parser.getValue(ele, AUD_LINK);
        }
        lv.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, audioNames));
    }

    /**
     * As TabVideo's: online only if mobile or Wi-Fi is connected or connecting.
     */
    public boolean haveInternet() {
        ConnectivityManager connManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo.State mobile = TabVideo.stateOf(connManager, ConnectivityManager.TYPE_MOBILE);
        NetworkInfo.State wifi = TabVideo.stateOf(connManager, ConnectivityManager.TYPE_WIFI);
        return mobile == NetworkInfo.State.CONNECTED || mobile == NetworkInfo.State.CONNECTING
                || wifi == NetworkInfo.State.CONNECTED || wifi == NetworkInfo.State.CONNECTING;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.parse(audioLinks[position]), "audio/*");
        startActivity(intent);
    }
}
