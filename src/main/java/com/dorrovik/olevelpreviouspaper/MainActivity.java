package com.dorrovik.olevelpreviouspaper;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;

/**
 * Lists the subjects of WebViewActivity.links, each named by its folder. Tapping a row opens
 * SecondActivity with that folder's path on the site.
 */
public class MainActivity extends AppCompatActivity {

    ListView lv;
    ArrayList <String> titleArray;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        lv = findViewById(R.id.lv_main);

        // Row i names links[i]: its last path segment, decoded.
        titleArray = new ArrayList<String>();
        for (String link : WebViewActivity.links) {
            titleArray.add(Uri.parse(link).getLastPathSegment());
        }

        lv.setAdapter(new MyAdapter(this, titleArray));
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent i = new Intent(MainActivity.this, SecondActivity.class);
                i.putExtra("url", WebViewActivity.links[position].replace("http://papers.xtremepapers.com/", ""));
                i.putExtra("title", titleArray.get(position));
                startActivity(i);
            }
        });
    }
}
