// Stand-in for the unpublished framework com.xl.library: key/value storage in SharedPreferences.
package com.xl.library.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * Values live in the app's default SharedPreferences. Objects are stored as Java-serialized bytes in Base64.
 */
public class PreferencesUtils {

    private static SharedPreferences prefs(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static void putString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    /** The stored string, or null. */
    public static String getString(Context context, String key) {
        return prefs(context).getString(key, null);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        return prefs(context).getBoolean(key, defaultValue);
    }

    /** Stores a serializable object; null removes the key. */
    public static void putObject(Context context, String key, Serializable object) {
        if (object == null) {
            remove(context, key);
            return;
        }
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(object);
            out.close();
            putString(context, key, Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP));
        } catch (Exception e) {
            throw new IllegalArgumentException("cannot store " + key, e);
        }
    }

    /** The object stored under the key, or null when there is none or it no longer reads back. */
    public static Object getObject(Context context, String key) {
        String text = getString(context, key);
        if (text == null || text.length() == 0) {
            return null;
        }
        try {
            ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(text, Base64.NO_WRAP)));
            try {
                return in.readObject();
            } finally {
                in.close();
            }
        } catch (Exception e) {
            return null;
        }
    }

    public static void remove(Context context, String key) {
        prefs(context).edit().remove(key).apply();
    }
}
