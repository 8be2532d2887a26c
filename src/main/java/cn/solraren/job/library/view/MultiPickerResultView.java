/*
 * Shows picked image paths as a four-column grid backed by PhotoSelectAdapter. init creates the
 * adapter. showPics and refresh only forward to that adapter and do nothing while it is null, so
 * they need init first. The click listener is kept in a field so it can be set before or after
 * init: init hands the stored listener to each new adapter, and setOnItemClickListener also pushes
 * it to an adapter that already exists.
 */
package cn.solraren.job.library.view;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import cn.solraren.job.library.adapter.PhotoSelectAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 多图选择结果网格（每行 4 格）。选图本身由调用方在 OnItemClickListener 里发起，
 * 结果再通过 showPics / refresh 显示。
 */
public class MultiPickerResultView extends RecyclerView {

    /** 可添加图片 */
    public static final int ACTION_SELECT = 1;

    private static final int SPAN_COUNT = 4;

    private PhotoSelectAdapter mAdapter;
    private PhotoSelectAdapter.OnItemClickListener mOnItemClickListener;

    public MultiPickerResultView(Context context) {
        super(context);
    }

    public MultiPickerResultView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MultiPickerResultView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * @param action   {@link #ACTION_SELECT}，其它值只显示
     * @param photos   初始图片，可为 null
     * @param maxCount 最多图片数
     */
    public void init(Activity activity, int action, ArrayList<String> photos, int maxCount) {
        setLayoutManager(new GridLayoutManager(activity, SPAN_COUNT));
        // Nested scrolling is turned off so the grid does not take part in nested scroll events
        // from an enclosing scrolling parent.
        setNestedScrollingEnabled(false);
        mAdapter = new PhotoSelectAdapter(activity, action == ACTION_SELECT, photos, maxCount);
        // A listener set before init is applied here. Calling init again builds a fresh adapter
        // and reattaches the same listener.
        mAdapter.setOnItemClickListener(mOnItemClickListener);
        setAdapter(mAdapter);
    }

    public void setOnItemClickListener(PhotoSelectAdapter.OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
        if (mAdapter != null) {
            mAdapter.setOnItemClickListener(listener);
        }
    }

    /**
     * 显示选中的图片（替换原有的）
     */
    public void showPics(List<String> photos) {
        refresh(photos);
    }

    /**
     * 用给定图片刷新网格，null 为清空
     */
    public void refresh(List<String> photos) {
        // Before init there is no adapter, so photos passed here are dropped, not queued for
        // later.
        if (mAdapter != null) {
            mAdapter.setPhotos(photos);
        }
    }
}
