// Stand-in for the Google Maps SDK (Play services): the points and colour of a line to draw.
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;

public final class PolylineOptions {

    final List<LatLng> points = new ArrayList<>();
    int color = 0xff000000;

    public PolylineOptions addAll(Iterable<LatLng> points) {
        for (LatLng point : points) {
            this.points.add(point);
        }
        return this;
    }

    public PolylineOptions color(int color) {
        this.color = color;
        return this;
    }
}
