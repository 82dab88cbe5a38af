// Stand-in for the Google Maps SDK (Play services): a line drawn on the map.
package com.google.android.gms.maps.model;

import java.util.List;

public final class Polyline {

    private final PolylineOptions mOptions;
    private final List<Polyline> mOnMap;

    public Polyline(PolylineOptions options, List<Polyline> onMap) {
        mOptions = options;
        mOnMap = onMap;
    }

    public List<LatLng> getPoints() {
        return mOptions.points;
    }

    public int getColor() {
        return mOptions.color;
    }

    public void remove() {
        mOnMap.remove(this);
    }
}
