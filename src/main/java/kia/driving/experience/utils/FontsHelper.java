package kia.driving.experience.utils;

import android.content.Context;
import android.graphics.Typeface;

import java.util.Hashtable;

/**
 * Loads fonts from assets/fonts and caches them in a static table, so every instance shares one
 * Typeface per file name.
 */
public class FontsHelper {

    /**
     * Keyed by file name, e.g. "DesignKB.ttf". Hashtable rejects null values, so only loaded
     * typefaces are ever stored.
     */
    private static Hashtable<String, Typeface> sTypeFaces = new Hashtable<String, Typeface>();

    /**
     * Gets a Typeface for DesignKB font
     * @param context to use
     * @return Typeface to use
     */
    public Typeface getDesignKB(Context context) {
        Typeface tf = getTypeFace(context, "DesignKB.ttf");
        // The fallback applies only when getTypeFace returns null.
        if (tf == null) {
            tf = Typeface.DEFAULT;
        }

        return tf;
    }

    /**
     * Gets a Typeface for DesignKL font
     * @param context to use
     * @return Typeface to use
     */
    public Typeface getDesignKL(Context context) {
        Typeface tf = getTypeFace(context, "DesignKL.ttf");
        // Unlike the other getters, this one falls back to the bold default.
        if (tf == null) {
            tf = Typeface.DEFAULT_BOLD;
        }

        return tf;
    }

    /**
     * Gets a Typeface for DesignKM font
     * @param context to use
     * @return Typeface to use
     */
    public Typeface getDesignKM(Context context) {
        Typeface tf = getTypeFace(context, "DesignKM.ttf");
        if (tf == null) {
            tf = Typeface.DEFAULT;
        }

        return tf;
    }

    /**
     * Gets a Typeface for DesignKOTFM font
     * @param context to use
     * @return Typeface to use
     */
    public Typeface getDesignKOTFM(Context context) {
        Typeface tf = getTypeFace(context, "DesignKOTFM.otf");
        if (tf == null) {
            tf = Typeface.DEFAULT;
        }

        return tf;
    }

    /**
     * Gets a Typeface for DesignKOTFL font
     * @param context to use
     * @return Typeface to use
     */
    public Typeface getDesignKOTFL(Context context) {
        Typeface tf = getTypeFace(context, "DesignKOTFL.otf");
        if (tf == null) {
            tf = Typeface.DEFAULT;
        }

        return tf;
    }

    /**
     * Gets a Typeface for DesignKOTFB font
     * @param context to use
     * @return Typeface to use
     */
    public Typeface getDesignKOTFB(Context context) {
        Typeface tf = getTypeFace(context, "DesignKOTFB.otf");
        if (tf == null) {
            tf = Typeface.DEFAULT;
        }

        return tf;
    }

    /**
     * Gets a Typeface for knockout-htf66-fullflyweight font
     * @param context to use
     * @return Typeface to use
     */
    public Typeface getKnockoutFullFlyWeight(Context context) {
        Typeface tf = getTypeFace(context, "knockout-htf66-fullflyweight.ttf");
        if (tf == null) {
            tf = Typeface.DEFAULT;
        }

        return tf;
    }

    /**
     * Internal method for getting the font's Typeface.
     * @param context to use.
     * @param name to use
     * @return Typeface to use
     */
    private static Typeface getTypeFace(Context context, String name) {
        // The check and the put are separate steps, so two threads may both load the same file;
        // the later put wins.
        Typeface tempTypeface = sTypeFaces.get(name);

        if (tempTypeface == null) {
            tempTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/" + name);
            sTypeFaces.put(name, tempTypeface);
        }

        return tempTypeface;
    }
}
