// Stand-in for the unpublished framework com.xl.library: transparent status bar.
package com.xl.library.kit;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Lets the page draw under a transparent status bar and moves the given view down by the status bar's height,
 * so the view's content is not covered.
 */
public class StatusBarUtil {

    /** Views already moved down, so a second call does not move them again. */
    private static final Set<View> OFFSET_VIEWS = Collections.newSetFromMap(new WeakHashMap<View, Boolean>());

    /** For a page whose header (e.g. an image or a search bar) should reach under the status bar. */
    public static void setTransparentForImageView(Activity activity, View needOffsetView) {
        setTransparent(activity);
        offset(activity, needOffsetView);
    }

    /**
     * For a page of fragments: the status bar turns transparent and the given strip (the fake status bar above the
     * fragments) grows by the status bar's height.
     */
    public static void setTransparentForImageViewInFragment(Activity activity, View needOffsetView) {
        setTransparent(activity);
        offset(activity, needOffsetView);
    }

    private static void setTransparent(Activity activity) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    /** Adds the status bar height to the view's top padding (and to a fixed height), once per view. */
    private static void offset(Activity activity, View view) {
        if (view == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP
                || OFFSET_VIEWS.contains(view)) {
            return;
        }
        int height = getStatusBarHeight(activity);
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp != null && lp.height > 0) {
            lp.height += height;
            view.setLayoutParams(lp);
        }
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + height, view.getPaddingRight(),
                view.getPaddingBottom());
        OFFSET_VIEWS.add(view);
    }

    private static int getStatusBarHeight(Activity activity) {
        Resources res = activity.getResources();
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }
}
