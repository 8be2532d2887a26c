package cn.solraren.job.library;

import android.app.Application;
import android.text.TextUtils;

import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;
import com.orhanobut.logger.PrettyFormatStrategy;

/**
 * Settings of the job library, filled in by the app's config subclass at start-up.
 */
public class JobProjectConfig {

    /** System property that points the API at another server (tests, local runs). */
    private static final String API_URL_PROPERTY = "job.api.url";

    public static boolean DEBUG_MODE = false;
    /** Logger tag */
    public static String LOG_TAG = "JobLibrary";
    /** Name of the app's directory on external storage */
    public static String DIR_NAME = "JobLibrary";

    private static Application sContext;
    private static String sBaseUrl;

    protected JobProjectConfig() {
    }

    /**
     * Keeps the application and the API base url; the system property job.api.url, when set,
     * replaces the url. Set DEBUG_MODE, LOG_TAG and DIR_NAME before calling.
     */
    public void init(Application context, String baseUrl) {
        sContext = context;
        String override = System.getProperty(API_URL_PROPERTY);
        sBaseUrl = TextUtils.isEmpty(override) ? baseUrl : override;

        Logger.clearLogAdapters();
        Logger.addLogAdapter(new AndroidLogAdapter(PrettyFormatStrategy.newBuilder().tag(LOG_TAG).build()) {
            @Override
            public boolean isLoggable(int priority, String tag) {
                return DEBUG_MODE;
            }
        });
    }

    public static Application getContext() {
        return sContext;
    }

    public static String getBaseUrl() {
        return sBaseUrl;
    }
}
