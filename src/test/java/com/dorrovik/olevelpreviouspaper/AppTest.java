package com.dorrovik.olevelpreviouspaper;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import site.SiteServer;

/** Runs the app under Robolectric with the site stand-in serving the sample tree of stubs/site. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    static final String SITE = "http://pastpapers.papacambridge.com/";
    static final String BIOLOGY = "CIE/Cambridge%20International%20O%20Level/Biology%20%285090%29/";
    static final String NOV_2019 = BIOLOGY + "2019%20Nov/";
    static final String PAPER = "view.php?id=" + NOV_2019 + "5090_w19_qp_1.pdf";

    static SiteServer site;

    @BeforeClass
    public static void startSite() throws IOException {
        site = SiteServer.start(new File("stubs/site"));
    }

    @AfterClass
    public static void stopSite() {
        site.stop();
    }

    /** The intent that opens a screen of the app for url and title, as the screen before builds it. */
    static Intent screen(Class<?> type, String url, String title) {
        return new Intent(RuntimeEnvironment.getApplication(), type)
                .putExtra("url", url).putExtra("title", title);
    }

    /** Starts the activity that the manifest names as launcher. */
    static Activity launcher() throws ClassNotFoundException {
        Context app = RuntimeEnvironment.getApplication();
        return start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    /** Starts the activity that the intent names, as the app would. */
    @SuppressWarnings("unchecked")
    static Activity start(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Lets the main thread run, while the app's background work goes on, until done holds. */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /** The rows of the screen's list, once it has been filled. */
    static List<String> rows(Activity activity, int listId) throws InterruptedException {
        ListView lv = activity.findViewById(listId);
        waitFor(() -> lv.getAdapter() != null);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < lv.getCount(); i++) {
            rows.add((String) lv.getItemAtPosition(i));
        }
        return rows;
    }

    /** Taps row i of the screen's list and gives the intent that the tap started. */
    static Intent tap(Activity activity, int listId, int i) {
        ListView lv = activity.findViewById(listId);
        lv.performItemClick(null, i, lv.getItemIdAtPosition(i));
        return shadowOf(activity).getNextStartedActivity();
    }
}
