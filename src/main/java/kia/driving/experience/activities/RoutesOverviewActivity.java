/*
 * Shows every route as a coloured line on a map, with a sliding panel and a grid of route cards
 * over it. onCreate builds the views, adds three marker points, binds a RoutesActivity detail
 * controller to the root view, configures the panel and fills the grid from routes.json.
 * onMapReady later places the markers and draws all routes. Tapping a card collapses the panel
 * and, after 200 ms, loads that route's details, slides the grid away and draws only that route.
 * Collapsing the panel brings the grid back and redraws every route, and Back closes an open panel
 * before finishing.
 */
package kia.driving.experience.activities;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.Marker;
import com.sothree.slidinguppanel.OnBackButtonClickListener;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.sothree.slidinguppanel.SlidingUpPanelLayout.PanelState;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import kia.driving.experience.R;
import kia.driving.experience.adapters.RoutesGridAdapter;
import kia.driving.experience.adapters.RoutesTwoWayListAdapter;
import kia.driving.experience.entities.MapMarkerInfoData;
import kia.driving.experience.entities.Route;
import kia.driving.experience.entities.RoutesHorizontalList;
import kia.driving.experience.map.CustomMarker;
import kia.driving.experience.utils.Commons;

/**
 * Serves as the click listener for both back images and as the map fragment's async callback, so
 * onMapReady always arrives after onCreate has set up the views.
 */
public class RoutesOverviewActivity extends BaseMapActivity implements View.OnClickListener, OnMapReadyCallback {


    SupportMapFragment mapFragment;
    ImageView imgBack, imgBackHidden, iv_slide_up, iv_slide_down;
    RelativeLayout panel_top;
    Toolbar main_toolbar;
    FrameLayout map_frame;
    private SlidingUpPanelLayout mLayout;
    private static final String TAG = "DemoActivity";
    private boolean mMapViewExpanded = false;
    /**
     * Screen position of imgBack, filled once after the first layout pass; until then it stays {0,
     * 0}.
     */
    public int[] backBtnLoc = {0, 0};
    RoutesActivity detailController;
    Context mContext;
    private HashMap<Marker, Integer> MarkerMap;
    private Iterator<Map.Entry<CustomMarker, Marker>> iter;
    private HashMap<CustomMarker, Marker> markersHashMap;
    private GoogleMap googleMap;
    GridView gridView;
    private CameraUpdate cu;
    LinearLayout llGridView;
    /**
     * Starts empty so drawAllPolyLines and the card click handlers loop over nothing until
     * loadJsonFromAssets replaces the list.
     */
    ArrayList<Route> routes = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_routes_overview_update);
        mContext = this;
        main_toolbar = findViewById(R.id.main_toolbar);
        setSupportActionBar(main_toolbar);

        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // Fills the marker list now so onMapReady can place the points when the map arrives.
        addAllPoints();
        map_frame = findViewById(R.id.map_frame);
        map_frame.setBackgroundColor(getResources().getColor(R.color.map_bg));
        imgBackHidden = (ImageView) findViewById(R.id.imgBackHidden);

        panel_top = (RelativeLayout) findViewById(R.id.panel_top);
        imgBack = (ImageView) findViewById(R.id.imgBack);
        gridView = (GridView) findViewById(R.id.gridView);
        llGridView = (LinearLayout) findViewById(R.id.llGridView);
        iv_slide_up = (ImageView) findViewById(R.id.iv_slide_up);
        iv_slide_down = (ImageView) findViewById(R.id.iv_slide_down);
        // The controller is a plain object, not a started activity; it finds its own views inside
        // the first child of the content view and must exist before any route is opened.
        detailController = new RoutesActivity();
        ViewGroup rootView = (ViewGroup) ((ViewGroup) this.findViewById(android.R.id.content)).getChildAt(0);
        detailController.onCreate(mContext, rootView);
        imgBack.setOnClickListener(this);
        imgBackHidden.setOnClickListener(this);
        imgBackHidden.setVisibility(View.INVISIBLE);
        imgBack.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removes itself first, so the position is read and sent to the panel only once.
                imgBack.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                imgBack.getLocationOnScreen(backBtnLoc);
                // Halves the y coordinate and adds a 4 dp offset. For example, a top of 120 px
                // with a converted offset of 12 px gives 60 + 12 = 72.
                backBtnLoc[1] = backBtnLoc[1]/2 + (int) Commons.dpTopixel(RoutesOverviewActivity.this, 4);

                if (mLayout != null && backBtnLoc.length > 0) {
                    mLayout.setDrawBackButton(true);
                    mLayout.setXYValue(backBtnLoc[0], backBtnLoc[1]);
                }
            }
        });


        mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.mapView);
        // The map arrives later through onMapReady, so nothing here may use googleMap.
        mapFragment.getMapAsync(this);
        mLayout = (SlidingUpPanelLayout) findViewById(R.id.sliding_layout);


        mLayout.setSetExpandOnDragView(true);
        mLayout.setShadowOffset(0.48f);
        // Anchoring at 0.48 stops a half-open panel at just under half of the layout.
        mLayout.setAnchorPoint(0.48f);
        mLayout.setCoveredFadeColor(getResources().getColor(R.color.routes_panel_bg));
        // Layout has not run yet, so this sends {0, 0}; the global layout listener above sends the
        // real position afterwards.
        if (mLayout != null && backBtnLoc.length > 0) {
            mLayout.setDrawBackButton(true);
            mLayout.setXYValue(backBtnLoc[0], backBtnLoc[1]);
        }
        mLayout.addPanelSlideListener(new SlidingUpPanelLayout.PanelSlideListener() {
            @Override
            public void onPanelSlide(View panel, float slideOffset) {
                Log.i(TAG, "onPanelSlide, offset " + slideOffset);
                // Only near full expansion does panel_top get a dark background; below 0.92 it
                // stays transparent.
                if (slideOffset > 0.92) {
                    // replace the alpha byte of the base color, keeping its RGB part
                    int newColor = (int) (((Color.parseColor("#222222") & ~0xffffff) >>> 24) * (slideOffset * 0.9)) << 24
                            | Color.parseColor("#222222") & 0xffffff;
                    panel_top.setBackgroundColor(newColor);
                } else {
                    panel_top.setBackgroundColor(getResources().getColor(R.color.transparent));
                }
            }

            @Override
            public void onPanelStateChanged(View panel, PanelState previousState, PanelState newState) {
                Log.i(TAG, "onPanelStateChanged " + newState);
                // EXPANDED shows the down arrow and the second back image, ANCHORED and COLLAPSED
                // show the up arrow, and only COLLAPSED also brings the grid back.
                if (newState == PanelState.EXPANDED) {
                    iv_slide_up.setVisibility(View.GONE);
                    iv_slide_down.setVisibility(View.VISIBLE);
                    imgBackHidden.setVisibility(View.VISIBLE);
                } else if (newState == PanelState.ANCHORED) {
                    iv_slide_down.setVisibility(View.GONE);
                    iv_slide_up.setVisibility(View.VISIBLE);
                    imgBackHidden.setVisibility(View.INVISIBLE);

                } else if (newState == PanelState.COLLAPSED) {
                    iv_slide_down.setVisibility(View.GONE);
                    iv_slide_up.setVisibility(View.VISIBLE);
                    imgBackHidden.setVisibility(View.INVISIBLE);
                    showGridViewLayout();
                }
            }

        });

        mLayout.setFadeOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the faded area over the map closes the panel fully.
                mLayout.setPanelState(PanelState.COLLAPSED);
            }
        });

        // The handler is empty, so taps on the back button the panel draws have no effect; Back
        // goes through onBackPressed and the two back images instead.
        mLayout.setOnBackButtonClickListener(new OnBackButtonClickListener() {
            @Override
            public void OnBackClick(boolean isOverlay) {
            }
        });

        // Runs last because it needs gridView and mLayout already assigned.
        loadJsonFromAssets();
    }

    private void handleTwoWayButtonClickListener() {
        // Registered again each time a single route is drawn, which in the paths shown is after
        // loadRouteData has run for the controller.
        detailController.mRoutesTwoWayListAdapter.setOnRouteClickListener(new RoutesTwoWayListAdapter.OnRouteClickListener() {
            @Override
            public void onRouteClick(RoutesHorizontalList tag) {
                // Finds the route whose id matches the tapped item and stops at the first match;
                // an unknown id does nothing.
                for (Route eachItem : routes) {
                    if (tag.getId() == eachItem.getId()) {
                        detailController.loadRouteData(eachItem, routes);
                        drawPolyLineForRoute(eachItem);
                        break;
                    }
                }
            }
        });
    }

    /**
     * Three fixed points. All share id "1", and latitude and longitude are passed as strings.
     */
    private void addAllPoints() {
        getMMarkersList().add(new MapMarkerInfoData("1", "W Hotel", "", "41.3684256", "2.1879737", "", ""));
        getMMarkersList().add(new MapMarkerInfoData("1", "Dynamic Area", "", "41.5915284", "1.6852467", "", ""));
        getMMarkersList().add(new MapMarkerInfoData("1", "Airport", "", "41.288158", "2.071472", "", ""));
    }




    private void showGridViewLayout() {
        // Redraws every route before the grid returns.
        drawAllPolyLines(true);
        // Starts the grid one full height below its place and slides it up. It is made visible
        // only when the animation starts, so it never shows at its resting position first.
        TranslateAnimation animation = new TranslateAnimation(0.0f, 0.0f, llGridView.getHeight(), 0.0f);
        animation.setDuration(500);
        animation.setFillAfter(true);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                llGridView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }
        });
        llGridView.startAnimation(animation);
    }


    private void loadJsonFromAssets() {
        String jsonData = Commons.loadJsonFromAsset(mContext, "routes.json");
        // A missing or unreadable asset leaves routes empty and the grid without an adapter.
        if (jsonData != null) {
            routes = Route.Companion.mapInfo(jsonData);
            adapter = new RoutesGridAdapter(mContext, routes);
            gridView.setAdapter(adapter);
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View v,
                                        int position, long id) {
                    mLayout.setPanelState(PanelState.COLLAPSED);
                    // The adapter is built from the same list, so the clicked position indexes the
                    // matching route.
                    OpenRoutesDetails(routes.get(position));
                }
            });
        }
    }

    @Override
    public void onBackPressed() {
        finishActivity();
    }

    /**
     * The first Back press closes an open panel; only a press with the panel collapsed ends the
     * activity.
     */
    private void finishActivity() {
        // check is details open
        if (mLayout != null && (mLayout.getPanelState() == PanelState.EXPANDED
                || mLayout.getPanelState() == PanelState.ANCHORED)) {
            mLayout.setPanelState(PanelState.COLLAPSED);
        } else {
            finish();
        }
    }

    RoutesGridAdapter adapter;

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // Map padding and height must be set before setUpMap, which receives map_frame.
        setPaddingMap(Commons.convertDIPToPixel(mContext, 60));
        setMapHeight(map_frame.getHeight());
        // googleMap is stored before drawAllPolyLines, which does nothing while it is null; routes
        // loaded in onCreate are drawn here.
        this.googleMap = googleMap;
        setMarkerID(R.drawable.map_marker_white);
        // A 70 dp bottom padding keeps map content clear of the collapsed panel.
        this.googleMap.setPadding(0, 0, 0, Commons.convertDIPToPixel(mContext, 70));
        setUpMap(this.googleMap, map_frame);
        setUpMarkersHashMap();
        setCustomMarkers(getMMarkersList(), this.googleMap);
        drawAllPolyLines(false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgBack:
                finishActivity();
                break;
            case R.id.imgBackHidden:
                finishActivity();
                break;
        }
    }

    public void OpenRoutesDetails(final Route route) {
        // The 200 ms delay runs on the Timer's own thread, so the view and map work is moved to
        // the UI thread below.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // The task runs once, so its timer's thread is ended with it.
                timer.cancel();

                RoutesOverviewActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        // Details are loaded first; drawPolyLineForRoute then relies on the
                        // controller's list adapter to attach the click listener.
                        detailController.loadRouteData(route, routes);
                        hideGridLayout();
                        drawPolyLineForRoute(route);

                    }
                });

            }
        }, 200);
    }

    private void drawPolyLineForRoute(Route route) {
        // Clears every line so only the chosen route remains, drawn with the map fitted to its
        // bounds. Color.parseColor throws on a malformed colour string.
        clearAllPolyLines();
        drawPolyLineWithBounds(route.getPolyLine(), Color.parseColor(route.getRouteColor()), googleMap);
        handleTwoWayButtonClickListener();
    }

    private void hideGridLayout() {
        // Slides the grid down by its own height. fillAfter keeps it off-screen until it is set to
        // GONE.
        TranslateAnimation animation = new TranslateAnimation(0.0f, 0.0f, 0.0f, llGridView.getHeight());
        animation.setDuration(500);
        animation.setFillAfter(true);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The panel is anchored only after the slide ends, so the route details open once
                // the grid is out of the way.
                mLayout.setPanelState(PanelState.ANCHORED);
                llGridView.setVisibility(View.GONE);
            }
        });
        llGridView.startAnimation(animation);
    }

    @Override
    public void finish() {
        super.finish();
        // Replaces the default exit animation with a slide, for Back and for both back images.
        overridePendingTransition(R.anim.right_slide_in, R.anim.right_slide_out);
    }

    public void drawAllPolyLines(boolean isAnimated) {
        // Called before the map is ready, this does nothing. It is called with true when the panel
        // collapses and with false from onMapReady.
        if (googleMap != null) {
            for (Route eachItem : routes) {
                // Adds lines without clearing, so earlier lines stay on the map.
                drawPolyLine(eachItem.getPolyLine(), Color.parseColor(eachItem.getRouteColor()), googleMap);
            }
            setAnimate(isAnimated);
            setZoomLevel(0);
            // Uses 80 dp of padding for the zoom over all routes, where onMapReady used 60 dp.
            setPaddingMap(Commons.convertDIPToPixel(mContext, 80));
            HandleMapZoom(true, googleMap);
        }


    }
}
