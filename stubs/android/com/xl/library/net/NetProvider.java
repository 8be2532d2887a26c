// Stand-in for the unpublished framework com.xl.library: the app's settings for the HTTP client.
package com.xl.library.net;

import okhttp3.CookieJar;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

/**
 * Registered once with {@link XApi#registerProvider(NetProvider)}; XApi builds its client from it.
 */
public interface NetProvider {

    /** Application interceptors, applied in order (null entries are skipped). */
    Interceptor[] configInterceptors();

    /** Sets up HTTPS on the builder (certificates, trust). */
    void configHttps(OkHttpClient.Builder builder);

    /** Cookie storage; null = no cookies. */
    CookieJar configCookie();

    /** Extra request hook; null = none. */
    RequestHandler configHandler();

    long configConnectTimeoutMills();

    long configReadTimeoutMills();

    long configWriteTimeoutMills();

    /** Whether requests and answers are written to the log. */
    boolean configLogEnable();

    /**
     * Gets the first look at every failure delivered to an {@link ApiSubcriber}. Returning true means the error was
     * dealt with app-wide, and the subscriber's onFailure is not called.
     */
    boolean handleError(NetError error);
}
