/*
 * Reads and writes typed values in one private SharedPreferences file per app, named from the
 * package name plus a fixed suffix. Every write opens a fresh editor and commits it before
 * returning, and every read returns the caller's default when the key is absent. The login flag is
 * one boolean under a fixed key.
 */
package kia.driving.experience.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceConnector {

    private static final String KEY_IS_USER_LOGIN = "IS_USER_LOGIN";

    private static final String PREF_NAME = "kia-proceed";
    private static final int MODE = Context.MODE_PRIVATE;

    public static void writeBoolean(Context context, String key, boolean value) {
        // commit() saves synchronously on the calling thread, so a read right after this returns
        // the new value.
        getEditor(context).putBoolean(key, value).commit();
    }

    public static boolean readBoolean(Context context, String key, boolean defValue) {
        return getPreferences(context).getBoolean(key, defValue);
    }

    public static void writeInteger(Context context, String key, int value) {
        getEditor(context).putInt(key, value).commit();
    }

    public static int readInteger(Context context, String key, int defValue) {
        return getPreferences(context).getInt(key, defValue);
    }

    public static void writeString(Context context, String key, String value) {
        getEditor(context).putString(key, value).commit();
    }

    public static String readString(Context context, String key, String defValue) {
        // defValue may be null, and is returned as is when the key is missing.
        return getPreferences(context).getString(key, defValue);
    }

    public static void writeFloat(Context context, String key, float value) {
        getEditor(context).putFloat(key, value).commit();
    }

    public static float readFloat(Context context, String key, float defValue) {
        return getPreferences(context).getFloat(key, defValue);
    }

    public static void writeLong(Context context, String key, long value) {
        getEditor(context).putLong(key, value).commit();
    }

    public static long readLong(Context context, String key, long defValue) {
        return getPreferences(context).getLong(key, defValue);
    }

    public static SharedPreferences getPreferences(Context context) {
        // For a package "com.example.app" the file is "com.example.app_kia-proceed"; MODE_PRIVATE
        // keeps it to this app.
        return context.getSharedPreferences(context.getPackageName() + "_" + PREF_NAME, MODE);
    }

    /**
     * Each call gives a new editor, so puts must be chained on one editor to be committed
     * together.
     */
    public static SharedPreferences.Editor getEditor(Context context) {
        return getPreferences(context).edit();
    }

    /**
     * True whatever type the stored value has, so a later typed read can still fail.
     */
    public static boolean ContainsKey(Context context,String key) {
        return getPreferences(context).contains(key);
    }

    public static void setIsUserLogin(Context context,
                                         boolean isUserLogin) {
        writeBoolean(context, KEY_IS_USER_LOGIN, isUserLogin);
    }

    /**
     * Reads false until setIsUserLogin(true) has been called.
     */
    public static boolean isUserLogin(Context context) {
        return readBoolean(context, KEY_IS_USER_LOGIN, false);
    }
}
