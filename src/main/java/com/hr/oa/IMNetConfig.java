/*
 * Process-wide header store for the IM module: callers add name and value pairs and read back a
 * copy in insertion order.
 */
package com.hr.oa;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * IM 模块的HTTP请求头 (the msg_server lookup carries them, e.g. Authorization).
 */
public class IMNetConfig {
    private static IMNetConfig instance;

    private final Map<String, String> headers = new LinkedHashMap<>();

    private IMNetConfig() {
    }

    /**
     * Synchronized lazy creation, so concurrent first calls still share one instance.
     */
    public static synchronized IMNetConfig getInstance() {
        if (instance == null) {
            instance = new IMNetConfig();
        }
        return instance;
    }

    public synchronized void addHeader(String name, String value) {
        // Adding an existing name replaces its value but keeps its original position.
        headers.put(name, value);
    }

    public synchronized Map<String, String> getHeaders() {
        // Returns a copy, so callers cannot change the stored headers, and later adds do not alter
        // maps already handed out.
        return new LinkedHashMap<>(headers);
    }
}
