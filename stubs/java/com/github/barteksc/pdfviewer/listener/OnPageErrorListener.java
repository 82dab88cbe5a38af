// Stand-in for the PDF viewer library (not served): told of a page that cannot be rendered.
package com.github.barteksc.pdfviewer.listener;

public interface OnPageErrorListener {
    void onPageError(int page, Throwable t);
}
