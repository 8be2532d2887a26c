// Stand-in for the third-party library com.tuzhenlei.crashhandler (not served): an uncaught
// exception handler that logs the crash (and, in debug mode, also writes it to a file in the app's
// files) and then hands the exception on to the handler that was installed before it.
package com.tuzhenlei.crashhandler;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static final String TAG = "CrashHandler";
    private static final CrashHandler INSTANCE = new CrashHandler();

    private Context mContext;
    private boolean mDebug;
    private Thread.UncaughtExceptionHandler mDefaultHandler;

    private CrashHandler() {
    }

    public static CrashHandler getInstance() {
        return INSTANCE;
    }

    /**
     * Installs the handler once.
     *
     * @param debug also write each crash report to files/crash/ of the app
     */
    public void init(Context context, boolean debug) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        mDebug = debug;
        if (Thread.getDefaultUncaughtExceptionHandler() != this) {
            mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        try {
            String report = report(thread, ex);
            Log.e(TAG, report);
            if (mDebug) {
                save(report);
            }
        } catch (Throwable ignored) {
            // Reporting must never hide the crash itself.
        }
        if (mDefaultHandler != null) {
            mDefaultHandler.uncaughtException(thread, ex);
        }
    }

    private String report(Thread thread, Throwable ex) {
        StringWriter writer = new StringWriter();
        PrintWriter out = new PrintWriter(writer);
        out.println("time: " + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()));
        out.println("thread: " + thread.getName());
        out.println("device: " + Build.MANUFACTURER + " " + Build.MODEL + ", Android " + Build.VERSION.RELEASE
                + " (API " + Build.VERSION.SDK_INT + ")");
        if (mContext != null) {
            out.println("package: " + mContext.getPackageName());
        }
        ex.printStackTrace(out);
        out.flush();
        return writer.toString();
    }

    private void save(String report) throws Exception {
        File dir = new File(mContext.getFilesDir(), "crash");
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return;
        }
        String name = "crash-" + new SimpleDateFormat("yyyyMMdd-HHmmss-SSS", Locale.US).format(new Date()) + ".log";
        FileWriter writer = new FileWriter(new File(dir, name));
        try {
            writer.write(report);
        } finally {
            writer.close();
        }
    }
}
