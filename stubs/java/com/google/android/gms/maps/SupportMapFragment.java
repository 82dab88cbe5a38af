// Stand-in for the Google Maps SDK (Play services), which never answers under Robolectric: the
// fragment shows an empty frame where the map would be drawn and hands out a GoogleMap that keeps
// what the app sets on it.
package com.google.android.gms.maps;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SupportMapFragment extends Fragment {

    private GoogleMap mMap;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout layout = new FrameLayout(getActivity());
        mMap = new GoogleMap(layout);
        return layout;
    }

    /** Like the SDK, answers on the main thread once the map exists. */
    public void getMapAsync(final OnMapReadyCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (mMap == null) {
                    mMap = new GoogleMap(getView());
                }
                callback.onMapReady(mMap);
            }
        });
    }
}
