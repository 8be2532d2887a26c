// Stand-in for the unpublished framework com.xl.library: drawable tinting.
package com.xl.library.kit;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;

public class SkxDrawableHelper {

    /** A tinted copy of the drawable resource (the shared resource itself is left untouched); null if absent. */
    public static Drawable tintDrawable(Context context, @DrawableRes int resId, @ColorInt int color) {
        Drawable drawable = ContextCompat.getDrawable(context, resId);
        if (drawable == null) {
            return null;
        }
        Drawable wrapped = DrawableCompat.wrap(drawable.mutate());
        DrawableCompat.setTint(wrapped, color);
        wrapped.setBounds(0, 0, wrapped.getIntrinsicWidth(), wrapped.getIntrinsicHeight());
        return wrapped;
    }
}
