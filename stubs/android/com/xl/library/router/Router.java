// Stand-in for the unpublished framework com.xl.library: starting activities with extras.
package com.xl.library.router;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.io.Serializable;

/**
 * Builds and fires the Intent for one screen change. Every setter changes this builder and returns it, so a
 * builder kept in a variable can be filled step by step. With a request code the target is started for a
 * result, otherwise it is simply started.
 */
public class Router {

    private final Activity mFrom;
    private final Bundle mExtras = new Bundle();
    private Class<?> mTo;
    private int mRequestCode;
    private boolean mForResult;

    private Router(Activity from) {
        mFrom = from;
    }

    public static Router newIntent(Activity from) {
        return new Router(from);
    }

    public Router to(Class<?> to) {
        mTo = to;
        return this;
    }

    public Router putInt(String key, int value) {
        mExtras.putInt(key, value);
        return this;
    }

    public Router putLong(String key, long value) {
        mExtras.putLong(key, value);
        return this;
    }

    public Router putString(String key, String value) {
        mExtras.putString(key, value);
        return this;
    }

    public Router putBoolean(String key, boolean value) {
        mExtras.putBoolean(key, value);
        return this;
    }

    public Router putSerializable(String key, Serializable value) {
        mExtras.putSerializable(key, value);
        return this;
    }

    public Router requestCode(int requestCode) {
        mRequestCode = requestCode;
        mForResult = true;
        return this;
    }

    public void launch() {
        if (mFrom == null || mTo == null) {
            throw new IllegalStateException("Router needs newIntent(activity) and to(class) before launch()");
        }
        Intent intent = new Intent(mFrom, mTo);
        intent.putExtras(mExtras);
        if (mForResult) {
            mFrom.startActivityForResult(intent, mRequestCode);
        } else {
            mFrom.startActivity(intent);
        }
    }
}
