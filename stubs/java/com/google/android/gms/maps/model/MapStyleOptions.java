// Stand-in for the Google Maps SDK (Play services): a map style given as JSON.
package com.google.android.gms.maps.model;

import android.content.Context;
import android.content.res.Resources;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

public final class MapStyleOptions {

    private final String mJson;

    public MapStyleOptions(String json) {
        mJson = json;
    }

    public static MapStyleOptions loadRawResourceStyle(Context context, int resourceId) {
        try (InputStream in = context.getResources().openRawResource(resourceId)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return new MapStyleOptions(out.toString("UTF-8"));
        } catch (java.io.IOException e) {
            throw new Resources.NotFoundException("Failed to read resource " + resourceId + ": " + e);
        }
    }

    public String getJson() {
        return mJson;
    }
}
