// Stand-in for the PDF renderer's view (it renders with native code, which can't run here): load()
// reads the file that it is given, refuses one that is not a PDF, and keeps the file it shows.
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.github.barteksc.pdfviewer.scroll.DefaultScrollHandle;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class PDFView extends View {

    private File file;

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The file shown, or null before one is loaded. */
    public File getFile() {
        return file;
    }

    /** Nothing is drawn, so the document always fits. */
    public boolean documentFitsView() {
        return true;
    }

    public Configurator fromFile(File file) {
        return new Configurator(file);
    }

    public class Configurator {

        private final File source;

        Configurator(File source) {
            this.source = source;
        }

        public Configurator enableAnnotationRendering(boolean enable) {
            return this;
        }

        public Configurator enableDoubletap(boolean enable) {
            return this;
        }

        public Configurator scrollHandle(DefaultScrollHandle handle) {
            return this;
        }

        public Configurator swipeHorizontal(boolean swipe) {
            return this;
        }

        public void load() {
            try {
                byte[] data = Files.readAllBytes(source.toPath());
                if (!new String(data, 0, Math.min(5, data.length), StandardCharsets.US_ASCII).equals("%PDF-")) {
                    throw new IOException("Not a PDF file: " + source);
                }
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            file = source;
            invalidate();
        }
    }
}
