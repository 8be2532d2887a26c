// Stand-in for the unpublished framework com.xl.library: cookies kept across app starts.
package com.xl.library.net.cookie.store;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

/**
 * Cookies in memory and in SharedPreferences (one JSON entry per cookie, keyed by domain, path and name).
 * Session cookies are kept in memory only; persistent ones are written through and dropped once expired.
 */
public class PersistentCookieStore {

    private static final String PREFS = "http_cookies";

    private final SharedPreferences mPrefs;
    private final Map<String, Cookie> mCookies = new LinkedHashMap<>();

    public PersistentCookieStore(Context context) {
        mPrefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = mPrefs.edit();
        long now = System.currentTimeMillis();
        for (Map.Entry<String, ?> entry : mPrefs.getAll().entrySet()) {
            Cookie cookie = decode(String.valueOf(entry.getValue()));
            if (cookie == null || cookie.expiresAt() <= now) {
                editor.remove(entry.getKey());
            } else {
                mCookies.put(entry.getKey(), cookie);
            }
        }
        editor.apply();
    }

    /** Stores the cookies a response set; an already expired cookie deletes the stored one. */
    public synchronized void add(HttpUrl url, List<Cookie> cookies) {
        SharedPreferences.Editor editor = mPrefs.edit();
        long now = System.currentTimeMillis();
        for (Cookie cookie : cookies) {
            String key = key(cookie);
            if (cookie.expiresAt() <= now) {
                mCookies.remove(key);
                editor.remove(key);
            } else {
                mCookies.put(key, cookie);
                if (cookie.persistent()) {
                    editor.putString(key, encode(cookie));
                } else {
                    editor.remove(key);
                }
            }
        }
        editor.apply();
    }

    /** The unexpired cookies that match the url. */
    public synchronized List<Cookie> get(HttpUrl url) {
        List<Cookie> result = new ArrayList<>();
        SharedPreferences.Editor editor = null;
        long now = System.currentTimeMillis();
        for (Iterator<Map.Entry<String, Cookie>> it = mCookies.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry<String, Cookie> entry = it.next();
            Cookie cookie = entry.getValue();
            if (cookie.expiresAt() <= now) {
                it.remove();
                if (editor == null) {
                    editor = mPrefs.edit();
                }
                editor.remove(entry.getKey());
            } else if (cookie.matches(url)) {
                result.add(cookie);
            }
        }
        if (editor != null) {
            editor.apply();
        }
        return result;
    }

    private static String key(Cookie cookie) {
        return cookie.domain() + cookie.path() + "|" + cookie.name();
    }

    private static String encode(Cookie cookie) {
        try {
            JSONObject json = new JSONObject();
            json.put("name", cookie.name());
            json.put("value", cookie.value());
            json.put("expiresAt", cookie.expiresAt());
            json.put("domain", cookie.domain());
            json.put("path", cookie.path());
            json.put("secure", cookie.secure());
            json.put("httpOnly", cookie.httpOnly());
            json.put("hostOnly", cookie.hostOnly());
            return json.toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Cookie decode(String text) {
        try {
            JSONObject json = new JSONObject(text);
            Cookie.Builder builder = new Cookie.Builder()
                    .name(json.getString("name"))
                    .value(json.getString("value"))
                    .expiresAt(json.getLong("expiresAt"))
                    .path(json.getString("path"));
            String domain = json.getString("domain");
            if (json.optBoolean("hostOnly")) {
                builder.hostOnlyDomain(domain);
            } else {
                builder.domain(domain);
            }
            if (json.optBoolean("secure")) {
                builder.secure();
            }
            if (json.optBoolean("httpOnly")) {
                builder.httpOnly();
            }
            return builder.build();
        } catch (JSONException | IllegalArgumentException e) {
            return null;
        }
    }
}
