// Stand-in for the PDF renderer's scroll handle: the stand-in view draws no pages to scroll.
package com.github.barteksc.pdfviewer.scroll;

import android.content.Context;

public class DefaultScrollHandle {

    public DefaultScrollHandle(Context context) {
    }
}
