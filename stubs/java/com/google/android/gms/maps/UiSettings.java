// Stand-in for the Google Maps SDK (Play services): the map's gesture and control switches.
package com.google.android.gms.maps;

/**
 * Holds the map's gesture and control switches. They are only stored, and nothing here reads them
 * back to change how the map reacts; in the SDK, turning a gesture off stops the map from
 * answering that gesture.
 */
public final class UiSettings {

    private boolean compassEnabled = true;
    private boolean rotateGesturesEnabled = true;
    private boolean tiltGesturesEnabled = true;
    private boolean zoomControlsEnabled = false;
    private boolean myLocationButtonEnabled = true;
    private boolean scrollGesturesEnabled = true;
    private boolean zoomGesturesEnabled = true;

    public boolean isCompassEnabled() { return compassEnabled; }
    public void setCompassEnabled(boolean enabled) { compassEnabled = enabled; }
    public boolean isRotateGesturesEnabled() { return rotateGesturesEnabled; }
    public void setRotateGesturesEnabled(boolean enabled) { rotateGesturesEnabled = enabled; }
    public boolean isTiltGesturesEnabled() { return tiltGesturesEnabled; }
    public void setTiltGesturesEnabled(boolean enabled) { tiltGesturesEnabled = enabled; }
    public boolean isZoomControlsEnabled() { return zoomControlsEnabled; }
    public void setZoomControlsEnabled(boolean enabled) { zoomControlsEnabled = enabled; }
    public boolean isMyLocationButtonEnabled() { return myLocationButtonEnabled; }
    public void setMyLocationButtonEnabled(boolean enabled) { myLocationButtonEnabled = enabled; }
    public boolean isScrollGesturesEnabled() { return scrollGesturesEnabled; }
    public void setScrollGesturesEnabled(boolean enabled) { scrollGesturesEnabled = enabled; }
    public boolean isZoomGesturesEnabled() { return zoomGesturesEnabled; }
    public void setZoomGesturesEnabled(boolean enabled) { zoomGesturesEnabled = enabled; }
}
