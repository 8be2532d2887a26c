package com.hr.oa.utils;

import android.util.Log;

import com.hr.oa.IMProjectConfig;

import java.io.Serializable;

/**
 * IM 日志: android.util.Log with the class name as tag; d/i only in IMProjectConfig.DEBUG_MODE.
 * Serializable because MessageEntity keeps one in a field.
 */
public class Logger implements Serializable {
    private static final long serialVersionUID = 1L;

    private final String tag;

    private Logger(String tag) {
        this.tag = tag;
    }

    public static Logger getLogger(Class<?> cls) {
        return new Logger("IM#" + cls.getSimpleName());
    }

    public void d(String msg) {
        if (IMProjectConfig.DEBUG_MODE) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public void i(String msg) {
        if (IMProjectConfig.DEBUG_MODE) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public void w(String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public void e(String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
