/*
 * Lists the links on one page of the past-papers site and opens the next list screen for the link
 * the user taps. onCreate builds the page address from the "url" extra and checks connectivity.
 * getWebsite then downloads the page with Jsoup on a worker thread and hands the parsed document
 * to the UI thread. The UI thread keeps only anchors with class clearfix and fills two parallel
 * lists of hrefs and titles. A tap sends the matching href and title to ThirdActivity. A banner ad
 * is requested separately in onCreate.
 */
package com.dorrovik.olevelpreviouspaper;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.io.IOException;
import java.util.ArrayList;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class SecondActivity extends AppCompatActivity {

    String URL = null,s;
    /**
     * Starts as null so the UI-thread step can tell that the first fetch failed.
     */
    Document doc = null;
    ListView lv;
    ArrayList <String> urlArray, titleArray;
    WebView wv;
    AdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_second);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getIntent().getStringExtra("title"));

        lv = findViewById(R.id.lv_second);


        // The extra is a relative href taken from the previous screen's list, so the site root is
        // put in front of it. For example, "a/b/" becomes the root followed by "a/b/".
        URL = "http://pastpapers.papacambridge.com/"+getIntent().getStringExtra("url");
        checkNet();


        adView = findViewById(R.id.adView);
        MobileAds.initialize(this, getString(R.string.ad_initialize));
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    // The up arrow returns to the screen before, which keeps what it listed.
    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    public void checkNet()
    {
        // The page is fetched only when connected. Otherwise a dialog's Retry button calls this
        // method again, so it can repeat until the device is online.
        if (ConnectivityReceiver.isConnected()) {
            getWebsite();
        }
        else
        {
            ProgressDialog mProgressDialog = new ProgressDialog(this);
            mProgressDialog.setIndeterminate(true);
            mProgressDialog.setTitle("No Internet");
            mProgressDialog.setProgressNumberFormat(null);
            mProgressDialog.setMessage("Please turn you internet connection on");
            mProgressDialog.setButton(ProgressDialog.BUTTON_POSITIVE, "Retry", new DialogInterface.OnClickListener () {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    checkNet();
                }
            });
            mProgressDialog.show();
            Toast.makeText(this, "Sorry! Not connected to internet", Toast.LENGTH_SHORT).show();
        }
    }

    public void getWebsite() {
        // Both lists are created fresh before each fetch, so a retry does not add rows to an
        // earlier result.
        urlArray=new ArrayList<String>();
        titleArray =new ArrayList<String>();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // On IOException doc keeps its old value, which is null on the first load, and
                    // then nothing is listed and a toast says so.
                    doc = Jsoup.connect(URL).get();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // Jsoup runs on the worker thread, but the list view may only be touched on the
                // main thread, so parsing and binding happen here.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // page could not be loaded
                        if (doc == null) {
                            Toast.makeText(SecondActivity.this, "Sorry! The page could not be loaded", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        Elements el = doc.body().select("a");

                        for (Element e : el) {

                            s = e.getElementsByAttribute("href").toString();
                            // getElementsByTag("a") on an anchor includes the anchor itself, so a
                            // link such as <a class="clearfix" href="x/">Biology</a> passes this
                            // test.
                            if (e.getElementsByTag("a").hasClass("clearfix")) {
                                // The ".." entry leads back up a level and is skipped so it never
                                // shows as a row.
                                if (!e.getElementsByTag("a").text().equals("..")) {
                                    // The href and title are added together, so index i in
                                    // urlArray always matches row i of titleArray.
                                    urlArray.add(e.getElementsByTag("a").attr("href"));
                                    titleArray.add(e.getElementsByTag("a").text());
                                }
                            }
                        }

                        MyAdapter adapter = new MyAdapter(SecondActivity.this,titleArray);

                        lv.setAdapter(adapter);
                        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                Intent i = new Intent(SecondActivity.this, ThirdActivity.class);
                                i.putExtra("position", position);
                                i.putExtra("url", urlArray.get(position));
                                // getItemAtPosition goes through MyAdapter.getItem, which returns
                                // the same title shown in the tapped row.
                                i.putExtra("title", parent.getItemAtPosition(position).toString());
                                startActivityForResult(i, 30);
                            }
                        });



                    }
                });
            }
        }).start();


    }


}
