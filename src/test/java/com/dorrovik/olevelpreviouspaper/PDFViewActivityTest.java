/*
 * Checks how the paper screen gets its file. A paper is downloaded to "O-Level Papers PDF/<title>"
 * in external storage and then shown. A file already on disk is shown without a download. A title
 * that leaves the folder is refused, and a failed or dropped download keeps no file and shows
 * nothing.
 */
package com.dorrovik.olevelpreviouspaper;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Dialog;
import android.net.Uri;
import android.os.Environment;

import com.github.barteksc.pdfviewer.PDFView;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class PDFViewActivityTest extends AppTest {

    /**
     * The path where the screen is expected to save a paper, named after its title.
     */
    static File saved(String name) {
        return new File(Environment.getExternalStorageDirectory(), "O-Level Papers PDF/" + name);
    }

    static PDFView open(String url, String title) throws Exception {
        return start(screen(PDFViewActivity.class, url, title)).findViewById(R.id.pdfView);
    }

    @Test
    public void paperIsDownloadedThenShown() throws Exception {
        PDFView pdf = open(PAPER, "5090_w19_qp_1.pdf");
        assertEquals("Downloading ...", ShadowToast.getTextOfLatestToast());
        Dialog progress = ShadowDialog.getLatestDialog();

        waitFor(() -> pdf.getFile() != null);
        assertEquals(saved("5090_w19_qp_1.pdf"), pdf.getFile());
        // PAPER.substring(12) removes "view.php?id=", which is 12 characters. Decoding the rest
        // gives the file under stubs/site, and the saved bytes must match it exactly.
        assertArrayEquals(Files.readAllBytes(new File("stubs/site/" + Uri.decode(PAPER.substring(12))).toPath()), Files.readAllBytes(pdf.getFile().toPath()));
        // The progress dialog must be closed once the paper is shown.
        assertFalse(progress.isShowing());
    }

    @Test
    public void droppedDownloadIsNotKeptAndIsDownloadedAgain() throws Exception {
        // The server sends 100 bytes and then closes the connection. dropAfter is set back to -1
        // afterwards, so that later downloads get whole files.
        site.dropAfter = 100;
        PDFView pdf = open(PAPER, "5090_w19_qp_1.pdf");
        Dialog progress = ShadowDialog.getLatestDialog();
        waitFor(() -> !progress.isShowing());
        site.dropAfter = -1;
        assertFalse(saved("5090_w19_qp_1.pdf").exists());
        assertNull(pdf.getFile());

        open(PAPER, "5090_w19_qp_1.pdf");
        // The partial file was removed, so opening the paper again starts a new download instead
        // of reporting it as already downloaded.
        assertEquals("Downloading ...", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void paperOnDiskIsShownWithoutDownload() throws Exception {
        File onDisk = saved("5090_w19_qp_1.pdf");
        onDisk.getParentFile().mkdirs();
        // The content begins with "%PDF-" and so passes the view's PDF check. Reading it back
        // unchanged shows that no download overwrote it.
        Files.write(onDisk.toPath(), "%PDF-1.4 kept".getBytes(StandardCharsets.US_ASCII));

        PDFView pdf = open(PAPER, "5090_w19_qp_1.pdf");

        assertEquals(" File Already Downloaded", ShadowToast.getTextOfLatestToast());
        assertEquals(onDisk, pdf.getFile());
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals("%PDF-1.4 kept", new String(Files.readAllBytes(onDisk.toPath()), StandardCharsets.US_ASCII));
    }

    @Test
    public void titleLeavingTheFolderIsRefused() throws Exception {
        // The title "../x.pdf" would resolve outside the papers folder. It is refused before any
        // progress dialog and before any file is written.
        PDFView pdf = open(PAPER, "../x.pdf");

        assertEquals("Invalid file name", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
        assertFalse(new File(Environment.getExternalStorageDirectory(), "x.pdf").exists());
        assertNull(pdf.getFile());
    }

    @Test
    public void failedDownloadToastsTheException() throws Exception {
        PDFView pdf = open("view.php?id=" + NOV_2019 + "missing.pdf", "missing.pdf");

        // Waits until a newer toast replaces the download notice.
        waitFor(() -> !"Downloading ...".equals(ShadowToast.getTextOfLatestToast()));
        // The toast carries the exception's full text, and the test expects that exact string.
        assertEquals("java.io.UncheckedIOException: java.nio.file.NoSuchFileException: null/missing.pdf",
                ShadowToast.getTextOfLatestToast());
        assertFalse(saved("missing.pdf").exists());
        assertNull(pdf.getFile());
    }
}
