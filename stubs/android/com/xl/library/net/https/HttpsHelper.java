// Stand-in for the unpublished framework com.xl.library: HTTPS set-up for the HTTP client.
package com.xl.library.net.https;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.Arrays;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;

public class HttpsHelper {

    /**
     * Makes the client verify servers against the system's trusted certificates (TLS with the platform trust
     * store; host names are checked by OkHttp as usual).
     */
    public static void setCertificates(OkHttpClient.Builder builder) throws GeneralSecurityException {
        TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        factory.init((KeyStore) null);
        X509TrustManager trustManager = null;
        for (TrustManager tm : factory.getTrustManagers()) {
            if (tm instanceof X509TrustManager) {
                trustManager = (X509TrustManager) tm;
                break;
            }
        }
        if (trustManager == null) {
            throw new GeneralSecurityException("no X509TrustManager in " + Arrays.toString(factory.getTrustManagers()));
        }
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(null, new TrustManager[]{trustManager}, null);
        builder.sslSocketFactory(context.getSocketFactory(), trustManager);
    }
}
