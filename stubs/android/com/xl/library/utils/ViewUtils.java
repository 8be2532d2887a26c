// Stand-in for the unpublished framework com.xl.library: unit conversion and visibility helpers.
package com.xl.library.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.view.View;

public class ViewUtils {

    /** Pixels to scaled pixels (for TextView.setTextSize). */
    public static float px2sp(Context context, float px) {
        return px / context.getResources().getDisplayMetrics().scaledDensity;
    }

    /** Density-independent pixels to whole pixels, rounded. */
    public static int dip2pxInt(Context context, float dip) {
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** The drawable ids of a typed {@code <array>} resource, in order (0 where an item is not a resource). */
    public static int[] getDrawableArrays(Context context, int arrayResId) {
        TypedArray array = context.getResources().obtainTypedArray(arrayResId);
        try {
            int[] ids = new int[array.length()];
            for (int i = 0; i < ids.length; i++) {
                ids[i] = array.getResourceId(i, 0);
            }
            return ids;
        } finally {
            array.recycle();
        }
    }

    public static void setVisibleOrGone(View view, boolean visible) {
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public static void setVisibleOrInvisible(View view, boolean visible) {
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        }
    }
}
