// Stand-in for the Google Maps SDK (Play services): a camera move, applied to the map's camera.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

public abstract class CameraUpdate {

    abstract CameraPosition apply(CameraPosition current, int mapWidth, int mapHeight);
}
