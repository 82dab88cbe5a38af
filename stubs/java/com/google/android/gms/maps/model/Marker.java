// Stand-in for the Google Maps SDK (Play services): a marker placed on the map.
package com.google.android.gms.maps.model;

import java.util.List;

public final class Marker {

    private final MarkerOptions mOptions;
    private final List<Marker> mOnMap;

    public Marker(MarkerOptions options, List<Marker> onMap) {
        mOptions = options;
        mOnMap = onMap;
    }

    public LatLng getPosition() {
        return mOptions.position;
    }

    public void remove() {
        mOnMap.remove(this);
    }
}
