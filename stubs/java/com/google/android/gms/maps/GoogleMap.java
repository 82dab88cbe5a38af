// Stand-in for the Google Maps SDK (Play services), which never answers under Robolectric: the
// map keeps its style, settings, padding, camera, markers and lines, and draws nothing.
package com.google.android.gms.maps;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class GoogleMap {

    public static final int MAP_TYPE_NORMAL = 1;

    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }

    private final View mView;
    private final UiSettings mUiSettings = new UiSettings();
    private final List<Marker> mMarkers = new ArrayList<>();
    private final List<Polyline> mPolylines = new ArrayList<>();
    private MapStyleOptions mMapStyle;
    private CameraPosition mCameraPosition = new CameraPosition(new LatLng(0, 0), 2);
    private int mMapType = MAP_TYPE_NORMAL;
    private boolean mTrafficEnabled;
    private boolean mIndoorEnabled = true;
    private boolean mBuildingsEnabled = true;
    private final int[] mPadding = new int[4];

    GoogleMap(View view) {
        mView = view;
    }

    /** False when the style is not a JSON array, as the SDK does for a style it cannot parse. */
    public boolean setMapStyle(MapStyleOptions style) {
        try {
            new JSONArray(style.getJson());
            mMapStyle = style;
            return true;
        } catch (JSONException e) {
            return false;
        }
    }

    public UiSettings getUiSettings() {
        return mUiSettings;
    }

    public boolean isTrafficEnabled() {
        return mTrafficEnabled;
    }

    public void setTrafficEnabled(boolean enabled) {
        mTrafficEnabled = enabled;
    }

    public int getMapType() {
        return mMapType;
    }

    public void setMapType(int type) {
        mMapType = type;
    }

    public boolean isIndoorEnabled() {
        return mIndoorEnabled;
    }

    public void setIndoorEnabled(boolean enabled) {
        mIndoorEnabled = enabled;
    }

    public boolean isBuildingsEnabled() {
        return mBuildingsEnabled;
    }

    public void setBuildingsEnabled(boolean enabled) {
        mBuildingsEnabled = enabled;
    }

    public void setPadding(int left, int top, int right, int bottom) {
        mPadding[0] = left;
        mPadding[1] = top;
        mPadding[2] = right;
        mPadding[3] = bottom;
    }

    /** Nothing is rendered, so the map counts as loaded as soon as the main thread is free. */
    public void setOnMapLoadedCallback(final OnMapLoadedCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onMapLoaded();
            }
        });
    }

    public CameraPosition getCameraPosition() {
        return mCameraPosition;
    }

    public void moveCamera(CameraUpdate update) {
        int width = mView == null ? 0 : mView.getWidth() - mPadding[0] - mPadding[2];
        int height = mView == null ? 0 : mView.getHeight() - mPadding[1] - mPadding[3];
        mCameraPosition = update.apply(mCameraPosition, width, height);
    }

    /** There is no drawing to animate: the camera moves at once. */
    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options, mMarkers);
        mMarkers.add(marker);
        return marker;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(options, mPolylines);
        mPolylines.add(polyline);
        return polyline;
    }
}
