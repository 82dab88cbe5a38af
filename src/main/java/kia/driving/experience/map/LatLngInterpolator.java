/*
 * Computes the point a given fraction of the way between two coordinates, in one of three ways:
 * straight lerp of latitude and longitude, the same with the longitude gap wrapped, or along the
 * great circle. Each implementation keeps no state, so one instance can serve any number of calls.
 */
package kia.driving.experience.map;

import static java.lang.Math.asin;
import static java.lang.Math.atan2;
import static java.lang.Math.cos;
import static java.lang.Math.pow;
import static java.lang.Math.sin;
import static java.lang.Math.sqrt;
import static java.lang.Math.toDegrees;
import static java.lang.Math.toRadians;

import com.google.android.gms.maps.model.LatLng;

public interface LatLngInterpolator {
    LatLng interpolate(float fraction, LatLng a, LatLng b);

    class Linear implements LatLngInterpolator {
        @Override
        public LatLng interpolate(float fraction, LatLng a, LatLng b) {
            double lat = (b.latitude - a.latitude) * fraction + a.latitude;
            double lngDelta = b.longitude - a.longitude;
            // Longitude is not wrapped, so going from 170 to -170 crosses 0 and covers 340
            // degrees.
            double lng = (lngDelta) * fraction + a.longitude;
            return new LatLng(lat, lng);
        }
    }

    class LinearFixed implements LatLngInterpolator {
        @Override
        public LatLng interpolate(float fraction, LatLng a, LatLng b) {
            double lat = (b.latitude - a.latitude) * fraction + a.latitude;
            double lngDelta = b.longitude - a.longitude;
            // Take the shorter way across the antimeridian
            if (Math.abs(lngDelta) > 180) {
                // With a at 170 and b at -170, the delta -340 becomes 20, so fraction 0.5 gives
                // longitude 180.
                lngDelta -= Math.signum(lngDelta) * 360;
            }
            double lng = (lngDelta * fraction) + a.longitude;
            return new LatLng(lat, lng);
        }
    }

    class Spherical implements LatLngInterpolator {

        @Override
        public LatLng interpolate(float fraction, LatLng a, LatLng b) {

            double fromLat = toRadians(a.latitude);
            double fromLng = toRadians(a.longitude);
            double toLat = toRadians(b.latitude);
            double toLng = toRadians(b.longitude);
            double cosFromLat = cos(fromLat);
            double cosToLat = cos(toLat);


            double angle = computeAngleBetween(fromLat, fromLng, toLat, toLng);
            double sinAngle = sin(angle);
            // The haversine angle lies in 0 to pi, so sin is near zero both when the points
            // coincide and when they are antipodal; both cases return a unchanged.
            if (sinAngle < 1E-6)
                return a;
            // Slerp weights: fraction 0 gives ka 1 and kb 0, so the result is a.
            double ka = sin((1 - fraction) * angle) / sinAngle;
            double kb = sin(fraction * angle) / sinAngle;

            // Each point becomes a unit vector; the weighted sum is turned back into latitude and
            // longitude by the atan2 calls.
            double x = ka * cosFromLat * cos(fromLng) + kb * cosToLat * cos(toLng);
            double y = ka * cosFromLat * sin(fromLng) + kb * cosToLat * sin(toLng);
            double z = ka * sin(fromLat) + kb * sin(toLat);

            double lat = atan2(z, sqrt(x * x + y * y));
            double lng = atan2(y, x);
            return new LatLng(toDegrees(lat), toDegrees(lng));
        }

        private double computeAngleBetween(double fromLat, double fromLng, double toLat, double toLng) {
            // Haversine's formula
            double dLat = fromLat - toLat;
            double dLng = fromLng - toLng;
            // Central angle in radians between the two points.
            return 2 * asin(sqrt(pow(sin(dLat / 2), 2) +
                    cos(fromLat) * cos(toLat) * pow(sin(dLng / 2), 2)));
        }
    }
}
