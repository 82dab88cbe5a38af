// Stand-in for the PDF viewer library (not served). It opens the document through the pdfium
// stand-in and shows one page at a time, fitted to the view; a fling turns the page when swiping
// is enabled, and jumpTo shows any page.
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.listener.OnPageErrorListener;
import com.github.barteksc.pdfviewer.scroll.DefaultScrollHandle;
import com.github.barteksc.pdfviewer.util.FitPolicy;
import com.shockwave.pdfium.PdfDocument;
import com.shockwave.pdfium.PdfiumCore;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.List;

/**
 * Draws only the current page, centred and fitted to the view, unlike the library, which lays all
 * pages out in one scrolling document.
 */
public class PDFView extends View {

    private final PdfiumCore mPdfiumCore;
    private final GestureDetector mGestureDetector;
    private PdfDocument mDocument;
    private int mPageCount;
    private int mCurrentPage;
    private Bitmap mPageBitmap;
    private Configurator mConfigurator;

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPdfiumCore = new PdfiumCore(context);
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                boolean horizontal = mConfigurator.swipeHorizontal;
                float velocity = horizontal ? velocityX : velocityY;
                if (Math.abs(velocity) > Math.abs(horizontal ? velocityY : velocityX)) {
                    jumpTo(mCurrentPage + (velocity < 0 ? 1 : -1));
                }
                return true;
            }
        });
    }

    public Configurator fromAsset(final String assetName) {
        return new Configurator(() -> getContext().getAssets().open(assetName));
    }

    public Configurator fromStream(final InputStream stream) {
        return new Configurator(() -> stream);
    }

    public Configurator fromUri(final Uri uri) {
        return new Configurator(() -> getContext().getContentResolver().openInputStream(uri));
    }

    public int getPageCount() {
        return mPageCount;
    }

    public int getCurrentPage() {
        return mCurrentPage;
    }

    public PdfDocument.Meta getDocumentMeta() {
        return mDocument == null ? null : mPdfiumCore.getDocumentMeta(mDocument);
    }

    public List<PdfDocument.Bookmark> getTableOfContents() {
        return mDocument == null ? Collections.<PdfDocument.Bookmark>emptyList() : mPdfiumCore.getTableOfContents(mDocument);
    }

    /** Shows the page (kept within the document) and reports it. */
    public void jumpTo(int page) {
        if (mDocument == null) {
            return;
        }
        mCurrentPage = Math.max(0, Math.min(mPageCount - 1, page));
        mPageBitmap = null;
        invalidate();
        if (mConfigurator.onPageChangeListener != null) {
            mConfigurator.onPageChangeListener.onPageChanged(mCurrentPage, mPageCount);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return mDocument != null && mConfigurator.enableSwipe && mGestureDetector.onTouchEvent(event);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mPageBitmap = null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mDocument == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        int pageWidth = mPdfiumCore.getPageWidthPoint(mDocument, mCurrentPage);
        int pageHeight = mPdfiumCore.getPageHeightPoint(mDocument, mCurrentPage);
        float scale = fitScale(pageWidth, pageHeight);
        int width = Math.max(1, (int) (pageWidth * scale));
        int height = Math.max(1, (int) (pageHeight * scale));
        if (mPageBitmap == null) {
            try {
                Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                bitmap.eraseColor(Color.WHITE);
                mPdfiumCore.openPage(mDocument, mCurrentPage);
                mPdfiumCore.renderPageBitmap(mDocument, bitmap, mCurrentPage, 0, 0, width, height);
                mPageBitmap = bitmap;
            } catch (RuntimeException e) {
                if (mConfigurator.onPageErrorListener != null) {
                    mConfigurator.onPageErrorListener.onPageError(mCurrentPage, e);
                }
                return;
            }
        }
        canvas.drawBitmap(mPageBitmap, (getWidth() - width) / 2f, (getHeight() - height) / 2f, null);
    }

    private float fitScale(int pageWidth, int pageHeight) {
        float byWidth = (getWidth() - 2f * mConfigurator.spacingPx()) / pageWidth;
        float byHeight = (getHeight() - 2f * mConfigurator.spacingPx()) / pageHeight;
        if (mConfigurator.fitPolicy == FitPolicy.WIDTH) {
            return byWidth;
        }
        return mConfigurator.fitPolicy == FitPolicy.HEIGHT ? byHeight : Math.min(byWidth, byHeight);
    }

    private void open(Configurator configurator) {
        mConfigurator = configurator;
        try {
            InputStream in = configurator.source.open();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            in.close();
            mDocument = mPdfiumCore.newDocument(out.toByteArray());
            mPageCount = mPdfiumCore.getPageCount(mDocument);
        } catch (IOException | RuntimeException e) {
            mDocument = null;
            if (configurator.onPageErrorListener != null) {
                configurator.onPageErrorListener.onPageError(0, e);
            }
            return;
        }
        if (configurator.onLoadCompleteListener != null) {
            configurator.onLoadCompleteListener.loadComplete(mPageCount);
        }
        jumpTo(configurator.defaultPage);
    }

    interface DocumentSource {
        InputStream open() throws IOException;
    }

    public class Configurator {

        private final DocumentSource source;
        private int defaultPage;
        private boolean enableSwipe = true;
        private boolean swipeHorizontal;
        private int spacing;
        private FitPolicy fitPolicy = FitPolicy.WIDTH;
        private OnPageChangeListener onPageChangeListener;
        private OnLoadCompleteListener onLoadCompleteListener;
        private OnPageErrorListener onPageErrorListener;

        Configurator(DocumentSource source) {
            this.source = source;
        }

        private float spacingPx() {
            return spacing * getResources().getDisplayMetrics().density;
        }

        public Configurator defaultPage(int defaultPage) {
            this.defaultPage = defaultPage;
            return this;
        }

        public Configurator enableSwipe(boolean enableSwipe) {
            this.enableSwipe = enableSwipe;
            return this;
        }

        public Configurator swipeHorizontal(boolean swipeHorizontal) {
            this.swipeHorizontal = swipeHorizontal;
            return this;
        }

        public Configurator onPageChange(OnPageChangeListener listener) {
            this.onPageChangeListener = listener;
            return this;
        }

        public Configurator onLoad(OnLoadCompleteListener listener) {
            this.onLoadCompleteListener = listener;
            return this;
        }

        public Configurator onPageError(OnPageErrorListener listener) {
            this.onPageErrorListener = listener;
            return this;
        }

        /** Annotations are part of the rendered page here. */
        public Configurator enableAnnotationRendering(boolean annotationRendering) {
            // The flag is ignored in this stub; the library leaves annotations undrawn unless this
            // is set to true.
            return this;
        }

        /** Spacing in dp around the page. */
        public Configurator spacing(int spacing) {
            this.spacing = spacing;
            return this;
        }

        public Configurator pageFitPolicy(FitPolicy fitPolicy) {
            this.fitPolicy = fitPolicy;
            return this;
        }

        /** One page is shown at a time, so pages always fling and snap whole. */
        public Configurator pageFling(boolean pageFling) {
            return this;
        }

        public Configurator pageSnap(boolean pageSnap) {
            return this;
        }

        public Configurator autoSpacing(boolean autoSpacing) {
            return this;
        }

        public Configurator scrollHandle(DefaultScrollHandle scrollHandle) {
            // The handle is dropped, so no scroll handle appears, whereas the library attaches it
            // beside the document.
            return this;
        }

        /** Opens the document on the main thread after the caller returns, as the library does. */
        public void load() {
            new Handler(Looper.getMainLooper()).post(() -> open(this));
        }
    }
}
