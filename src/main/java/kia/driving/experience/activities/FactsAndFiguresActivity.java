/*
 * Renders every page of a bundled PDF asset into bitmaps off the UI thread and shows them as a
 * two-column grid of page spreads. onCreate sets up views and shared state, then starts
 * LoadPdfTask. The task shows a loading dialog, calls generateImageFromPdf to fill bitmapList,
 * composites each page onto the grid_item_page background, and groups the results into
 * bitmapHashMap: the first page alone, then pairs, then a last single page when the count is even.
 * onPostExecute hides the dialog and calls LoadGrid, which binds the map to the adapter; tapping
 * an item opens PDFViewerActivity. onDestroy cancels a running task so the grid is never built for
 * a destroyed activity.
 */
package kia.driving.experience.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.shockwave.pdfium.PdfDocument;
import com.shockwave.pdfium.PdfiumCore;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

import kia.driving.experience.R;
import kia.driving.experience.adapters.FactsAndFiguresGridAdapter;
import kia.driving.experience.callbacks.GridItemClickListener;
import kia.driving.experience.entities.FactsAndFiguresPdfData;
import kia.driving.experience.utils.Commons;
import kia.driving.experience.widgets.ExpandableHeightGridView;

public class FactsAndFiguresActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Raw page renders in page order, written only by generateImageFromPdf on the task thread and
     * then read by doInBackground.
     */
    private ArrayList<Bitmap> bitmapList;
    private ExpandableHeightGridView imageGrid;
    /**
     * Background decoded once in initView; each page is drawn centred on a new bitmap of its size,
     * so this bitmap itself is never changed.
     */
    Bitmap grid_item_page;
    Context mContext;
    FactsAndFiguresGridAdapter mFactsAndFiguresGridAdapter;
    /**
     * Read from a resource boolean in initView; it picks the item height ratio in LoadGrid.
     */
    boolean isTablet = false;
    /**
     * Kept in a field so generateImageFromPdf can poll isCancelled and onDestroy can cancel it.
     */
    LoadPdfTask mLoadPdfTask;
    /**
     * Used three ways: as the asset name, as the cache file name and as the pdf_link extra for the
     * viewer.
     */
    public static final String pdf_link = "KIA_Barcelona_Facts_andFigures.pdf";
    /**
     * Grid entries keyed by grid position; keys are always the map size at insertion, so they run
     * 0, 1, 2 without gaps.
     */
    HashMap<Integer, FactsAndFiguresPdfData> bitmapHashMap;
    LinearLayout ln_grid_view;
    ImageView imgBack;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.activity_facts_and_figures);
        // Must run before the task starts, because doInBackground reads grid_item_page, bitmapList
        // and bitmapHashMap created here.
        initView();
        // The task is assigned before it runs, so mLoadPdfTask is never null when
        // generateImageFromPdf checks it.
        mLoadPdfTask = new LoadPdfTask();
        // THREAD_POOL_EXECUTOR runs the task at once instead of queueing it behind other
        // AsyncTasks on the default serial executor.
        mLoadPdfTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public void initView() {
        isTablet = this.getResources().getBoolean(R.bool.isTablet);
        imageGrid = (ExpandableHeightGridView) findViewById(R.id.imageGrid);
        ln_grid_view = (LinearLayout) findViewById(R.id.ln_grid_view);
        bitmapList = new ArrayList<>();
        bitmapHashMap = new HashMap<>();
        grid_item_page = BitmapFactory.decodeResource(this.getResources(), R.drawable.page_001);
        imgBack = (ImageView) findViewById(R.id.imgBack);
        imgBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.imgBack) {
            finish();
        }
    }

    /**
     * Runs on the UI thread from onPostExecute, after the map is final, so the adapter reads a map
     * that no longer changes.
     */
    public void LoadGrid() {
        Log.e("Size ", "" + bitmapHashMap.size());

        mFactsAndFiguresGridAdapter = new FactsAndFiguresGridAdapter(this, bitmapHashMap);
        imageGrid.setAdapter(mFactsAndFiguresGridAdapter);
        imageGrid.setExpanded(true);
        mFactsAndFiguresGridAdapter.mGridItemClickListener = new GridItemClickListener() {
            @Override
            public void OnGridItemClick(int position) {
                Intent intent = new Intent(FactsAndFiguresActivity.this, PDFViewerActivity.class);
                intent.putExtra("pdf_link", pdf_link);
                // The adapter's listener position is sent unchanged as the pageNumber extra.
                intent.putExtra("pageNumber", position);
                startActivity(intent);
                overridePendingTransition(R.anim.right_slide_in, R.anim.right_slide_out);
            }
        };
        imageGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
            }
        });

        // Global layout fires on every layout pass; the getNumColumns check limits sizing to
        // passes where the adapter still reports zero columns.
        imageGrid.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (mFactsAndFiguresGridAdapter.getNumColumns() == 0) {
                    // Each column gets half the grid width, e.g. a 1000 px grid gives w = 500, so
                    // tablets get items 250 high and phones (int)(500 / 1.2) = 416.
                    int w = imageGrid.getWidth() / 2;
                    mFactsAndFiguresGridAdapter.setNumColumns(2);
                    if (isTablet)
                        mFactsAndFiguresGridAdapter.setItemHeight(w / 2, w);
                    else
                        mFactsAndFiguresGridAdapter.setItemHeight((int) (w / 1.2), w);
                }
            }
        });

        // Alpha goes to 0 before the view is made visible so it fades in over 600 ms without a
        // flash; setListener(null) clears any listener left on the view's reused animator.
        ln_grid_view.setAlpha(0f);
        ln_grid_view.setVisibility(View.VISIBLE);
        ln_grid_view.animate().alpha(1f).setDuration(600).setListener(null);

    }

    /**
     * Returns a new bitmap of bitmap1's size with bitmap2 centred on it. bitmap2 is always
     * recycled at the end; when the widths match, that is the caller's own bitmap.
     */
    public Bitmap overlayBitmapToCenter(Bitmap bitmap1, Bitmap bitmap2) {
        int bitmap1Width = bitmap1.getWidth();
        int bitmap1Height = bitmap1.getHeight();
        int bitmap2Width = bitmap2.getWidth();
        int bitmap2Height = bitmap2.getHeight();
        // Fits bitmap2 while keeping its aspect ratio: against a landscape background its height
        // matches, otherwise its width does.
        if (bitmap2Width != bitmap1Width) {
            float scaleBmp2Ah = (float) bitmap2Width / bitmap2Height;
            float bmp1Ah = (float) bitmap1Width / bitmap1Height;
            int bmp2WidthNew = bitmap2Width;
            int bmp2HeightNew = bitmap2Height;
            if (bmp1Ah > 1) {
                bmp2HeightNew = bitmap1Height;
                bmp2WidthNew = (int) (bitmap1Height * scaleBmp2Ah);
            } else {
                bmp2WidthNew = bitmap1Width;
                bmp2HeightNew = (int) (bitmap1Width / scaleBmp2Ah);
            }
            // Shortening the height by the value for 10 dp leaves a vertical margin and slightly
            // changes the page's aspect ratio.
            bmp2HeightNew = (int) (bmp2HeightNew - Commons.dpTopixel(mContext, 10));
            Bitmap bitmap22 = Bitmap.createScaledBitmap(bitmap2, bmp2WidthNew, bmp2HeightNew, false);
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            // The scaled page goes through a JPEG round trip at quality 90; decodeFile then
            // retries with coarser sampling if memory runs out.
            bitmap22.compress(Bitmap.CompressFormat.JPEG, 90, stream);
            ByteArrayInputStream is = new ByteArrayInputStream(stream.toByteArray());
            bitmap2 = decodeFile(is);
            bitmap2Width = bitmap2.getWidth();
            bitmap2Height = bitmap2.getHeight();
        }
        // Offsets are half the size difference, e.g. a 600x800 background and a 600x756 page give
        // x = 0 and y = 22.
        float centreX = (float) (bitmap1Width * 0.5 - bitmap2Width * 0.5);
        float centreY = (float) (bitmap1Height * 0.5 - bitmap2Height * 0.5);

        Bitmap bitmapResult = Bitmap.createBitmap(bitmap1Width, bitmap1Height, bitmap1.getConfig());
        Canvas canvas = new Canvas(bitmapResult);
        canvas.drawBitmap(bitmap1, new Matrix(), null);
        canvas.drawBitmap(bitmap2, centreX, centreY, null);
        if (bitmap2 != null)
            bitmap2.recycle();
        return bitmapResult;
    }

    /**
     * Reads outHeight and outWidth, so the options must come from a decode that has already filled
     * them. Example: 4000x3000 with 1000x750 requested gives halves 2000x1500; size 1 passes, 2
     * passes (1000 >= 1000, 750 >= 750), 4 fails, so the result is 4 and the image decodes at
     * 1000x750.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        if (height > reqHeight || width > reqWidth) {

            // Calculate ratios of height and width to requested height and width
            final int halfHeight = height / 2;
            final int halfWidth = width / 2;

            // Calculate the largest inSampleSize value that is a power of 2 and keeps both
            // height and width larger than the requested height and width.
            while ((halfHeight / inSampleSize) >= reqHeight
                    && (halfWidth / inSampleSize) >= reqWidth) {
                inSampleSize *= 2;
            }
        }

        return inSampleSize;
    }

    public static Bitmap decodeFile(ByteArrayInputStream is) {
        Bitmap b = null;
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inSampleSize = 1;
        // On out-of-memory, retry with a larger sample size up to 32
        while (true) {
            // Sample sizes grow by one from 1, so after the attempt at 32 fails, the loop ends and
            // null is returned.
            if (o.inSampleSize > 32) {
                break;
            }
            try {
                b = BitmapFactory.decodeStream(is, null, o);
                break;
            } catch (OutOfMemoryError e) {
                // The failed decode has read the stream, so the retry starts again from its start.
                is.reset();
                o.inSampleSize++;
            }
        }
        return b;
    }


    /**
     * PdfiumCore opens the file through a ParcelFileDescriptor, so the asset is first copied to
     * the cache dir. Pages are appended to bitmapList in order. Any exception is logged and, like
     * the task's cancellation, leaves only the pages rendered so far.
     */
    void generateImageFromPdf() {
        PdfiumCore pdfiumCore = new PdfiumCore(FactsAndFiguresActivity.this);
        try {
            File pdfFile = new File(getCacheDir(), pdf_link);
            // The asset is copied only when no cache copy exists; since the copy is deleted after
            // rendering, an earlier one remains only if a past run stopped before that point.
            if (!pdfFile.exists()) {
                try {
                    InputStream asset = this.getAssets().open(pdf_link);
                    FileOutputStream output = new FileOutputStream(pdfFile);
                    final byte[] buffer = new byte[1024];
                    int size;
                    // Copies in 1024-byte chunks until read returns -1; a copy failure is only
                    // printed, and the open below then fails or reads a partial file.
                    while ((size = asset.read(buffer)) != -1) {
                        output.write(buffer, 0, size);
                    }
                    asset.close();
                    output.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            ParcelFileDescriptor fd = null;
            try {
                fd = ParcelFileDescriptor.open(pdfFile, ParcelFileDescriptor.MODE_READ_ONLY);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }

            PdfDocument pdfDocument = pdfiumCore.newDocument(fd);

            int pageCount = pdfiumCore.getPageCount(pdfDocument);

            // Cancellation is checked before each page, so onDestroy stops rendering after the
            // current page instead of after the whole document.
            for (int i = 0; i <
                    pageCount && !mLoadPdfTask.isCancelled(); i++) {
                pdfiumCore.openPage(pdfDocument, i);

                // Page size in PDF points becomes the bitmap size in pixels, e.g. a 612x792 point
                // page is a 612x792 ARGB_8888 bitmap of 1,938,816 bytes.
                int width = pdfiumCore.getPageWidthPoint(pdfDocument, i);
                int height = pdfiumCore.getPageHeightPoint(pdfDocument, i);

                // ARGB_8888 - best quality, high memory usage, higher possibility of OutOfMemoryError
                // RGB_565 - little worse quality, twice less memory usage
                Bitmap bitmap = Bitmap.createBitmap(width, height,
                        Bitmap.Config.ARGB_8888);
                pdfiumCore.renderPageBitmap(pdfDocument, bitmap, i, 0, 0,
                        width, height);
                // Rendering fills the whole bitmap from origin 0,0 at page size, and the list
                // index equals the page index.
                bitmapList.add(bitmap);
            }
            // The document is closed and the cache copy deleted only on success; an exception
            // skips both.
            pdfiumCore.closeDocument(pdfDocument);
            Log.e("File Deleted", "" + pdfFile.delete());
        } catch (Exception ex) {
            Log.e("Exception", ex.toString());
        }
    }

    @Override
    public void onDestroy() {
        // A cancelled task gets onCancelled instead of onPostExecute, so LoadGrid does not run on
        // a destroyed activity, and the loader that onPostExecute would close is closed here.
        if (mLoadPdfTask != null && mLoadPdfTask.getStatus() == AsyncTask.Status.RUNNING) {
            mLoadPdfTask.cancel(true);
            Commons.dismissDialog();
        }
        super.onDestroy();
    }

    @Override
    public void finish() {
        // Every finish, including the back button on imgBack, gets the slide animation.
        super.finish();
        overridePendingTransition(R.anim.right_slide_in, R.anim.right_slide_out);
    }

    /**
     * Takes no input and ignores its result; onPreExecute and onPostExecute run on the UI thread
     * around doInBackground on the pool thread.
     */
    private class LoadPdfTask extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            Commons.showDialog(FactsAndFiguresActivity.this);
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                generateImageFromPdf();
                // Decides the last grid item: with an even page count the last page has no
                // partner. Example: 4 pages give cover 0, pair (1, 2), single 3; 5 pages give
                // cover 0, pairs (1, 2) and (3, 4).
                boolean isEvenNumber = bitmapList.size() % 2 == 0;
                ArrayList<Bitmap> tempBitmaps = null;
                for (int i = 0; i < bitmapList.size(); i++) {
                    //FIRST TIME ONLY SINGLE IMAGE FOR COVER PAGE
                    if (i == 0) {
                        tempBitmaps = new ArrayList<>();
                        // The cover is stored as a RIGHT entry with only the second drawable set
                        // and both page indexes 0.
                        tempBitmaps.add(overlayBitmapToCenter(grid_item_page, bitmapList.get(i)));

                        BitmapDrawable imgFront = new BitmapDrawable(getResources(), tempBitmaps.get(0));
                        bitmapHashMap.put(i, new FactsAndFiguresPdfData(FactsAndFiguresPdfData.ImageType.RIGHT, null, imgFront, i, i));
                        tempBitmaps.clear();
                        tempBitmaps = null;
                    }//Two IMAGES NORMAL
                    else {
                        // The list is rebuilt after each stored pair, so odd indexes start a pair
                        // and even indexes above 0 complete it.
                        if (tempBitmaps == null)
                            tempBitmaps = new ArrayList<>();
                        tempBitmaps.add(overlayBitmapToCenter(grid_item_page, bitmapList.get(i)));
                        // Because i is below bitmapList.size(), (i + 1) <= size always holds, so a
                        // pair is stored as soon as two composites are collected.
                        if (tempBitmaps.size() == 2 && (i + 1) <= bitmapList.size()) {
                            BitmapDrawable imgFront = new BitmapDrawable(getResources(), tempBitmaps.get(0));
                            BitmapDrawable imgBack = new BitmapDrawable(getResources(), tempBitmaps.get(1));
                            // Pair entries record both page indexes, the previous page (i - 1) and
                            // this one (i).
                            bitmapHashMap.put(bitmapHashMap.size(), new FactsAndFiguresPdfData(FactsAndFiguresPdfData.ImageType.NORMAL, imgFront, imgBack, i - 1, i));
                            tempBitmaps.clear();
                            tempBitmaps = null;
                        }
                        //ADDING LAST IMAGE
                        else if (((i + 1) >= bitmapList.size()) && isEvenNumber) {
                            BitmapDrawable imgFront = new BitmapDrawable(getResources(), tempBitmaps.get(0));
                            bitmapHashMap.put(bitmapHashMap.size(), new FactsAndFiguresPdfData(FactsAndFiguresPdfData.ImageType.LEFT, imgFront, null, i, i));
                            tempBitmaps.clear();
                            tempBitmaps = null;
                        }
                    }
                }
            } catch (Exception ex) {
                // A failure leaves the map with the entries built so far, and onPostExecute still
                // shows them.
                ex.printStackTrace();
            }
            return "";
        }

        @Override
        protected void onProgressUpdate(Void... values) {

        }

        @Override
        protected void onPostExecute(String response) {
            // Not called after cancel(true); onDestroy closes the dialog in that case.
            Commons.dismissDialog();
            LoadGrid();
        }

    }

}
