// Stand-in for the unpublished framework com.xl.library: the HTTP client's cookie jar.
package com.xl.library.net.cookie;

import com.xl.library.net.cookie.store.PersistentCookieStore;

import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

/** Keeps the cookies servers set and sends back those that match each request. */
public class CookieJarImpl implements CookieJar {

    private final PersistentCookieStore mStore;

    public CookieJarImpl(PersistentCookieStore store) {
        if (store == null) {
            throw new IllegalArgumentException("store == null");
        }
        mStore = store;
    }

    @Override
    public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        mStore.add(url, cookies);
    }

    @Override
    public List<Cookie> loadForRequest(HttpUrl url) {
        return mStore.get(url);
    }
}
