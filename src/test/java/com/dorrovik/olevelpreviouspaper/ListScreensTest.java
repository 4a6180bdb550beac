/*
 * Checks the list screens after the subject list, and the page screen. Each test opens a screen
 * with the same extras that the screen before it would pass. It then waits for the rows that the
 * site server lists from stubs/site, taps a row and reads the intent that the tap started. One
 * test takes the network away and gives it back, to check the offline path and its retry.
 */
package com.dorrovik.olevelpreviouspaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;
import android.widget.ListView;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class ListScreensTest extends AppTest {

    @Test
    public void subjectListsFoldersAndOpensOne() throws Exception {
        // BIOLOGY is a path relative to the site, so the rows are the names of the Biology
        // folder's subfolders, in the listing's sorted order.
        AppCompatActivity subject = (AppCompatActivity) start(screen(SecondActivity.class, BIOLOGY, "Biology (5090)"));

        assertEquals("Biology (5090)", subject.getSupportActionBar().getTitle());
        assertEquals(Arrays.asList("2019 Nov", "2020 Jun"), rows(subject, R.id.lv_second));
        // The ad view turns light grey only when loadAd runs, so this colour shows that the screen
        // loaded an ad request.
        ColorDrawable ad = (ColorDrawable) subject.findViewById(R.id.adView).getBackground();
        assertEquals(Color.LTGRAY, ad.getColor());

        Intent folder = tap(subject, R.id.lv_second, 0);
        assertEquals(ThirdActivity.class.getName(), folder.getComponent().getClassName());
        // The folder's url is the folder's href from the listing, still percent-encoded and ending
        // in a slash, for example BIOLOGY + "2019%20Nov/".
        assertEquals(NOV_2019, folder.getStringExtra("url"));
        assertEquals("2019 Nov", folder.getStringExtra("title"));
    }

    @Test
    public void folderListsPapersAndOpensOneOrItsPage() throws Exception {
        Activity folder = start(screen(ThirdActivity.class, NOV_2019, "2019 Nov"));

        // The files are sorted by name, so the ms file comes before the qp file and row 1 is the
        // question paper.
        assertEquals(Arrays.asList("5090_w19_ms_1.pdf", "5090_w19_qp_1.pdf"), rows(folder, R.id.lv_third));

        Intent paper = tap(folder, R.id.lv_third, 1);
        assertEquals(PDFViewActivity.class.getName(), paper.getComponent().getClassName());
        assertEquals(PAPER, paper.getStringExtra("url"));
        assertEquals("5090_w19_qp_1.pdf", paper.getStringExtra("title"));

        ListView lv = folder.findViewById(R.id.lv_third);
        // The long-press listener is called directly, with row 1, since no touch input drives the
        // list here.
        lv.getOnItemLongClickListener().onItemLongClick(lv, null, 1, 0);
        Intent page = shadowOf(folder).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(PAPER, page.getStringExtra("url"));
    }

    @Test
    public void webViewLoadsThePageAsPassed() throws Exception {
        WebView web = start(screen(WebViewActivity.class, PAPER, null)).findViewById(R.id.web);

        // The screen adds SITE in front of the relative url it is given, so it loads SITE + PAPER.
        assertEquals(SITE + PAPER, shadowOf(web).getLastLoadedUrl());
        assertTrue(web.getSettings().getJavaScriptEnabled());
        assertNotNull(shadowOf(web).getWebViewClient());
        assertNotNull(shadowOf(web).getWebChromeClient());
    }

    @Test
    public void offlineShowsNoInternetAndRetryGoesOnOnceConnected() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // The network info is kept, so that the test can restore it later for the retry.
        NetworkInfo online = cm.getActiveNetworkInfo();
        // With no active network, ConnectivityReceiver.isConnected() returns false.
        shadowOf(cm).setActiveNetworkInfo(null);

        Activity subject = start(screen(SecondActivity.class, BIOLOGY, "Biology (5090)"));

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("No Internet", shadowOf(dialog).getTitle());
        assertEquals("Sorry! Not connected to internet", ShadowToast.getTextOfLatestToast());
        // A null adapter shows that nothing was fetched while offline.
        assertEquals(null, ((ListView) subject.findViewById(R.id.lv_second)).getAdapter());

        shadowOf(cm).setActiveNetworkInfo(online);
        // Retry checks the connection again, and this time the fetch goes ahead, as the filled
        // rows then show.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals(Arrays.asList("2019 Nov", "2020 Jun"), rows(subject, R.id.lv_second));
    }

    @Test
    public void upArrowReturnsToTheScreenBefore() throws Exception {
        Activity subject = start(screen(SecondActivity.class, BIOLOGY, "Biology (5090)"));
        // Row 1 is "2020 Jun", the second folder.
        Activity folder = start(tap(subject, R.id.lv_second, 1));

        shadowOf(folder).clickMenuItem(android.R.id.home);

        // The up arrow only finishes the folder screen, so the subject screen below it still holds
        // its rows.
        assertTrue(folder.isFinishing());
        assertEquals(Arrays.asList("2019 Nov", "2020 Jun"), rows(subject, R.id.lv_second));
    }
}
