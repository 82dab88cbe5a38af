/*
 * Shows one PDF page by page in a PDFView and keeps a seek bar and a page label in step with it.
 * onCreate reads the pdf_link, pageNumber and enable_scrolling extras; initView binds views and
 * calls afterViews, which loads from uri when it is set and from the asset otherwise.
 * onPageChanged updates the seek bar and label, user drags on the seek bar call jumpTo, and
 * loadComplete logs the document metadata and bookmark tree and sets the seek bar range.
 * enableScrolling controls both swiping and whether the seek bar row is shown.
 */
package kia.driving.experience.activities;

import android.content.res.AssetManager;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.OpenableColumns;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.listener.OnPageErrorListener;
import com.github.barteksc.pdfviewer.scroll.DefaultScrollHandle;
import com.github.barteksc.pdfviewer.util.FitPolicy;
import com.shockwave.pdfium.PdfDocument;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import kia.driving.experience.R;

public class PDFViewerActivity extends AppCompatActivity
        implements OnPageChangeListener, OnLoadCompleteListener, OnPageErrorListener, SeekBar.OnSeekBarChangeListener, View.OnClickListener {

    PDFView pdfView;
    Integer pageNumber = 0;
    String pdfFileName;
    Uri uri;
    public static final int PERMISSION_CODE = 42042;
    public static final String READ_EXTERNAL_STORAGE = "android.permission.READ_EXTERNAL_STORAGE";
    public String pdf_link = "blank.pdf";
    SeekBar seekBar;
    /**
     * True only between onStartTrackingTouch and onStopTrackingTouch, so only a drag in progress
     * moves the PDF.
     */
    boolean onStartTracking = false;
    RelativeLayout rlSeekBar;
    boolean enableScrolling = true;
    TextView tv_pageCount;
    ImageView imgBack;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdf_viewer);
        // getExtras must not be null here. FactsAndFiguresActivity sends pdf_link and pageNumber
        // but no enable_scrolling, so that launch gets the default of true.
        pdf_link = getIntent().getExtras().getString("pdf_link", "");
        pageNumber = getIntent().getExtras().getInt("pageNumber", 0);
        enableScrolling = getIntent().getExtras().getBoolean("enable_scrolling", true);
        initView();

    }


    public void initView() {

        pdfView = (PDFView) findViewById(R.id.pdfView);
        tv_pageCount = (TextView) findViewById(R.id.tv_pageCount);
        imgBack = (ImageView) findViewById(R.id.imgBack);
        imgBack.setOnClickListener(this);
        seekBar = (SeekBar) findViewById(R.id.seekBar);
        rlSeekBar = (RelativeLayout) findViewById(R.id.rl_bottom);
        // With scrolling off, the bottom seek bar row is removed from layout (GONE), not just
        // hidden.
        rlSeekBar.setVisibility(enableScrolling ? View.VISIBLE : View.GONE);
        afterViews();

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.imgBack) {
            this.finish();
        }
    }

    void afterViews() {
        pdfView.setBackgroundColor(Color.BLACK);
        if (uri != null) {
            displayFromUri(uri);
        } else {
            displayFromAsset(pdf_link);
        }

    }

    private void displayFromAssetCustom(String assetFileName) {
        pdfFileName = assetFileName;
        AssetManager assetManager = getAssets();
        InputStream in = null;
        try {
            in = assetManager.open(assetFileName);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Stream-based variant: if the asset fails to open, in stays null and is still passed on,
        // and it always swipes horizontally whatever enableScrolling is.
        pdfView.fromStream(in)
                .defaultPage(pageNumber)
                .enableSwipe(enableScrolling)
                .swipeHorizontal(true)
                .onPageChange(this)
                .enableAnnotationRendering(true)
                .onLoad(this)
                .spacing(10)
                .onPageError(this)
                .pageFitPolicy(FitPolicy.BOTH)
                .pageFling(true)
                .swipeHorizontal(true)
                .pageSnap(true)
                .autoSpacing(true)
                .pageFling(true)
                .load();
    }

    private void displayFromAsset(String assetFileName) {
        pdfFileName = assetFileName;
        // Loads the pdf_link field, not assetFileName; afterViews passes that same field, so the
        // two match there.
        pdfView.fromAsset(pdf_link)
                .defaultPage(pageNumber)
                .enableSwipe(enableScrolling)
                .swipeHorizontal(enableScrolling)
                .onPageChange(this)
                .enableAnnotationRendering(true)
                .onLoad(this)
                .spacing(10)
                .onPageError(this)
                .pageFitPolicy(FitPolicy.BOTH)
                .pageSnap(true)
                .autoSpacing(true)
                .pageFling(true)
                .load();
    }

    private void displayFromUri(Uri uri) {
        pdfFileName = getFileName(uri);

        // The Uri path keeps the library's default orientation and adds a scroll handle instead of
        // the swipe and snap settings.
        pdfView.fromUri(uri)
                .defaultPage(pageNumber)
                .onPageChange(this)
                .enableAnnotationRendering(true)
                .onLoad(this)
                .scrollHandle(new DefaultScrollHandle(this))
                .spacing(10) // in dp
                .onPageError(this)
                .load();
    }

    @Override
    public void onPageChanged(int page, int pageCount) {
        Log.e(TAG, "on Page Changed " + page);
        pageNumber = page;
        // The listener is detached around setProgress so this programmatic update does not reach
        // onProgressChanged.
        seekBar.setOnSeekBarChangeListener(null);
        seekBar.setProgress(pageNumber);
        seekBar.setOnSeekBarChangeListener(this);
        // page is zero-based, so the first of 12 pages reads as 1, the "from" string, then 12.
        tv_pageCount.setText(String.format("%s %s %s", page + 1, getString(R.string.pdf_page_count_from), pageCount));
    }


    public String getFileName(Uri uri) {
        String result = null;
        // Only content URIs are queried for DISPLAY_NAME; other schemes, or a missing name, fall
        // back to the last path segment, e.g. a path ending in /docs/b.pdf gives b.pdf.
        if (uri.getScheme().equals("content")) {
            Cursor cursor = getContentResolver().query(uri, null, null, null, null);
            try {
                if (cursor != null && cursor.moveToFirst()) {
                    result = cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME));
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        if (result == null) {
            result = uri.getLastPathSegment();
        }
        return result;
    }

    @Override
    public void loadComplete(int nbPages) {
        PdfDocument.Meta meta = pdfView.getDocumentMeta();
        Log.e(TAG, "title = " + meta.getTitle());
        Log.e(TAG, "author = " + meta.getAuthor());
        Log.e(TAG, "subject = " + meta.getSubject());
        Log.e(TAG, "keywords = " + meta.getKeywords());
        Log.e(TAG, "creator = " + meta.getCreator());
        Log.e(TAG, "producer = " + meta.getProducer());
        Log.e(TAG, "creationDate = " + meta.getCreationDate());
        Log.e(TAG, "modDate = " + meta.getModDate());

        printBookmarksTree(pdfView.getTableOfContents(), "-");
        int count = pdfView.getPageCount();
        // The range becomes 0 to count inclusive while page indexes run 0 to count - 1; the
        // listener is attached only now, once a document exists to jump in.
        seekBar.setMax(count);
        seekBar.setProgress(pageNumber);
        seekBar.setOnSeekBarChangeListener(this);
    }

    /**
     * Recurses into children with one more dash per level, so top-level bookmarks log with "-" and
     * their children with "--".
     */
    public void printBookmarksTree(List<PdfDocument.Bookmark> tree, String sep) {
        for (PdfDocument.Bookmark b : tree) {

            Log.e(TAG, String.format("%s %s, p %d", sep, b.getTitle(), b.getPageIdx()));

            if (b.hasChildren()) {
                printBookmarksTree(b.getChildren(), sep + "-");
            }
        }
    }

    @Override
    public void onPageError(int page, Throwable t) {
        Log.e(TAG, "Cannot load page " + page);
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.right_slide_in, R.anim.right_slide_out);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Programmatic progress changes have fromUser false, and the tracking flag limits jumps to
        // an active touch drag.
        if (fromUser && onStartTracking) {
            pdfView.jumpTo(progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        onStartTracking = true;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        onStartTracking = false;
    }

    /**
     * Static, so the methods above can use it although it is declared last.
     */
    private static final String TAG = "PDFViewerActivity";
    private static final int REQUEST_CODE = 42;
}
