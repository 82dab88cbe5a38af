// Stand-in for the PDF viewer library (not served): the page handle beside the document. The
// stand-in viewer shows one page at a time, so the handle has nothing to scroll.
package com.github.barteksc.pdfviewer.scroll;

import android.content.Context;

public class DefaultScrollHandle {

    public DefaultScrollHandle(Context context) {
    }
}
