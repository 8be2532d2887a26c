// Stand-in for the third-party library com.zhy.autolayout (not served): the calls that rescale a
// view from design units to the screen. This build's layouts are written in dp and sp, which
// Android already scales to the screen's density, so there is no design size to rescale from and
// the sizes are kept as they are.
package com.zhy.autolayout.utils;

import android.view.View;

public class AutoUtils {

    private AutoUtils() {
    }

    /**
     * Size, padding, margins and text size of the view: kept (already density-scaled).
     */
    public static void auto(View view) {
    }

    /**
     * Margins of the view: kept (already density-scaled).
     */
    public static void autoMargin(View view) {
    }
}
