// Stand-in for the third-party library com.chad.library.adapter.base (not served): an item touch
// listener for a RecyclerView whose adapter is a BaseQuickAdapter; it reports taps on item rows.
package com.chad.library.adapter.base.listener;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public abstract class OnItemClickListener implements RecyclerView.OnItemTouchListener {

    private GestureDetector gestureDetector;
    private RecyclerView recyclerView;

    /**
     * A row was tapped.
     *
     * @param adapter  the RecyclerView's adapter
     * @param view     the row view
     * @param position the item's position in the adapter's data
     */
    public abstract void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position);

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        if (gestureDetector == null || recyclerView != rv) {
            recyclerView = rv;
            gestureDetector = new GestureDetector(rv.getContext(), new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent event) {
                    return dispatchTap(event);
                }
            });
        }
        gestureDetector.onTouchEvent(e);
        // Never intercepts: the rows keep receiving their own touches.
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    private boolean dispatchTap(MotionEvent e) {
        RecyclerView rv = recyclerView;
        View child = rv.findChildViewUnder(e.getX(), e.getY());
        if (child == null || !(rv.getAdapter() instanceof BaseQuickAdapter)) {
            return false;
        }
        RecyclerView.ViewHolder holder = rv.getChildViewHolder(child);
        int position = holder.getLayoutPosition();
        BaseQuickAdapter adapter = (BaseQuickAdapter) rv.getAdapter();
        if (position == RecyclerView.NO_POSITION || position >= adapter.getData().size()) {
            // Not an item row (the footer) or a row being removed.
            return false;
        }
        if (holder instanceof BaseViewHolder && tapsChildView((BaseViewHolder) holder, child, e)) {
            return false;
        }
        onSimpleItemClick(adapter, child, position);
        return true;
    }

    /**
     * true when the tap falls on a visible child registered with addOnClickListener.
     */
    private boolean tapsChildView(BaseViewHolder holder, View row, MotionEvent e) {
        int[] rvLocation = new int[2];
        recyclerView.getLocationOnScreen(rvLocation);
        int x = (int) e.getX() + rvLocation[0];
        int y = (int) e.getY() + rvLocation[1];
        for (Integer id : holder.getChildClickViewIds()) {
            View v = row.findViewById(id);
            if (v != null && v.isShown()) {
                int[] location = new int[2];
                v.getLocationOnScreen(location);
                Rect rect = new Rect(location[0], location[1], location[0] + v.getWidth(), location[1] + v.getHeight());
                if (rect.contains(x, y)) {
                    return true;
                }
            }
        }
        return false;
    }
}
