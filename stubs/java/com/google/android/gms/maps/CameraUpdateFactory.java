// Stand-in for the Google Maps SDK (Play services): builds camera moves. Bounds are fitted with
// the Web Mercator zoom formula (the world is 256 px wide at zoom 0).
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

/**
 * Builds camera moves that work out their target and zoom only when applied. For bounds, a map
 * narrower or shorter than twice the padding is clamped to one pixel, so a zoom is still produced;
 * the SDK instead refuses a bounds update on a map that has no size yet.
 */
public final class CameraUpdateFactory {

    private CameraUpdateFactory() {
    }

    public static CameraUpdate newLatLngZoom(final LatLng target, final float zoom) {
        return new CameraUpdate() {
            @Override
            CameraPosition apply(CameraPosition current, int mapWidth, int mapHeight) {
                return new CameraPosition(target, zoom);
            }
        };
    }

    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int padding) {
        return newLatLngBounds(bounds, -1, -1, padding);
    }

    /** A width or height of -1 means the map's own size. */
    public static CameraUpdate newLatLngBounds(final LatLngBounds bounds, final int width, final int height, final int padding) {
        return new CameraUpdate() {
            @Override
            CameraPosition apply(CameraPosition current, int mapWidth, int mapHeight) {
                int w = Math.max(1, (width < 0 ? mapWidth : width) - 2 * padding);
                int h = Math.max(1, (height < 0 ? mapHeight : height) - 2 * padding);
                double lngSpan = Math.max(1e-9, bounds.northeast.longitude - bounds.southwest.longitude);
                double latSpan = Math.max(1e-9, mercatorY(bounds.northeast.latitude) - mercatorY(bounds.southwest.latitude));
                double zoom = Math.min(log2(w * 360.0 / (256 * lngSpan)), log2(h * 2 * Math.PI / (256 * latSpan)));
                return new CameraPosition(bounds.getCenter(), (float) Math.max(0, Math.min(21, zoom)));
            }
        };
    }

    private static double mercatorY(double latitude) {
        double sin = Math.sin(Math.toRadians(latitude));
        return 0.5 * Math.log((1 + sin) / (1 - sin));
    }

    private static double log2(double value) {
        return Math.log(value) / Math.log(2);
    }
}
