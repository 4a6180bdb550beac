/*
 * Checks the launcher screen. It should list one row per entry of WebViewActivity.links, and
 * tapping a row should open SecondActivity with that subject's site path and title.
 */
package com.dorrovik.olevelpreviouspaper;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;

import java.util.List;

import org.junit.Test;

public class MainActivityTest extends AppTest {

    @Test
    public void launcherListsSubjectsAndOpensOne() throws Exception {
        Activity launcher = launcher();

        List<String> rows = rows(launcher, R.id.lv_main);
        assertEquals(54, rows.size());
        assertEquals("Agriculture (5038)", rows.get(0));
        assertEquals("History World Affairs, 1917-1991 (2158)", rows.get(23));
        assertEquals("Woodwork (6030)", rows.get(53));

        // Row 5 is Biology. Its title is the decoded last path segment, "Biology (5090)". Its url
        // only loses the host prefix, so it keeps the percent-encoding and equals BIOLOGY.
        Intent subject = tap(launcher, R.id.lv_main, 5);
        assertEquals(SecondActivity.class.getName(), subject.getComponent().getClassName());
        assertEquals("Biology (5090)", subject.getStringExtra("title"));
        assertEquals(BIOLOGY, subject.getStringExtra("url"));
    }
}
