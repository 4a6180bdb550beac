package com.dorrovik.olevelpreviouspaper;

import android.app.Activity;
import android.support.v7.app.AppCompatActivity;

import com.github.barteksc.pdfviewer.PDFView;

import java.util.List;

import org.junit.Test;

/**
 * The app's start, not a test: {@code mvn test -Dtest=AppStart -Dtap=5,0,1} starts the launcher
 * activity under Robolectric with the site stand-in serving stubs/site, prints each screen's title
 * and rows, and taps the row that tap gives for each screen in turn, down to a paper shown.
 */
public class AppStart extends AppTest {

    @Test
    public void start() throws Exception {
        Activity screen = launcher();
        int[] lists = {R.id.lv_main, R.id.lv_second, R.id.lv_third};
        String[] taps = System.getProperty("tap", "").split(",");
        for (int i = 0; ; i++) {
            System.out.println("== " + ((AppCompatActivity) screen).getSupportActionBar().getTitle());
            if (i == lists.length) {
                PDFView pdf = screen.findViewById(R.id.pdfView);
                waitFor(() -> pdf.getFile() != null);
                System.out.println("shown: " + pdf.getFile());
                return;
            }
            List<String> rows = rows(screen, lists[i]);
            for (int row = 0; row < rows.size(); row++) {
                System.out.println(row + "  " + rows.get(row));
            }
            if (i >= taps.length || taps[i].isEmpty()) {
                return;
            }
            screen = start(tap(screen, lists[i], Integer.parseInt(taps[i].trim())));
        }
    }
}
