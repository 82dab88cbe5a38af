// Stand-in for the PDF viewer library (not served): told of the page now shown.
package com.github.barteksc.pdfviewer.listener;

public interface OnPageChangeListener {
    void onPageChanged(int page, int pageCount);
}
