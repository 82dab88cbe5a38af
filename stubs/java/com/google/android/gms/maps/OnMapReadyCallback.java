// Stand-in for the Google Maps SDK (Play services), which never answers under Robolectric.
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
