// Stand-in for the third-party library com.shizhefei.view.indicator (not served): an Indicator
// whose tabs share the view's width evenly; the current tab is marked selected (state_selected).
package com.shizhefei.view.indicator;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Lays out one tab per adapter position in a horizontal row, rebuilding every tab each time the
 * adapter reports a change and marking only the current tab selected; tabs are clickable only
 * while a select listener is set.
 */
public class FixedIndicatorView extends LinearLayout implements Indicator {

    private IndicatorAdapter mAdapter;
    private OnItemSelectedListener mOnItemSelectedListener;
    private int mSelectedTabIndex = -1;

    private final DataSetObserver mDataSetObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            updateTabs();
        }
    };

    public FixedIndicatorView(Context context) {
        this(context, null);
    }

    public FixedIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    @Override
    public void setAdapter(IndicatorAdapter adapter) {
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mDataSetObserver);
        }
        mAdapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(mDataSetObserver);
        }
        updateTabs();
    }

    @Override
    public void setOnItemSelectListener(OnItemSelectedListener listener) {
        mOnItemSelectedListener = listener;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setClickable(listener != null);
        }
    }

    @Override
    public void setCurrentItem(int item, boolean anim) {
        int count = getChildCount();
        if (count == 0) {
            mSelectedTabIndex = Math.max(item, 0);
            return;
        }
        item = Math.max(0, Math.min(item, count - 1));
        mSelectedTabIndex = item;
        for (int i = 0; i < count; i++) {
            getChildAt(i).setSelected(i == item);
        }
    }

    @Override
    public int getCurrentItem() {
        return mSelectedTabIndex;
    }

    @Override
    public View getItemView(int item) {
        if (item < 0 || item >= getChildCount()) {
            return null;
        }
        return getChildAt(item);
    }

    /**
     * Rebuilds the tabs from the adapter, handing the old tab views back as convertView.
     */
    private void updateTabs() {
        List<View> old = new ArrayList<>();
        for (int i = 0; i < getChildCount(); i++) {
            old.add(getChildAt(i));
        }
        removeAllViews();
        if (mAdapter == null) {
            return;
        }
        int count = mAdapter.getCount();
        for (int i = 0; i < count; i++) {
            View convertView = i < old.size() ? old.get(i) : null;
            View tab = mAdapter.getView(i, convertView, this);
            if (tab.getParent() instanceof ViewGroup) {
                ((ViewGroup) tab.getParent()).removeView(tab);
            }
            addView(tab, tabLayoutParams(tab));
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemSelectedListener != null) {
                        mOnItemSelectedListener.onItemSelected(v, position, mSelectedTabIndex);
                    }
                }
            });
            tab.setClickable(mOnItemSelectedListener != null);
        }
        if (count > 0) {
            setCurrentItem(mSelectedTabIndex < 0 ? 0 : mSelectedTabIndex, false);
        }
    }

    /**
     * A tab with a fixed width keeps it (e.g. a banner dot); any other tab gets an even share of
     * the width.
     */
    private LayoutParams tabLayoutParams(View tab) {
        ViewGroup.LayoutParams source = tab.getLayoutParams();
        LayoutParams lp = source instanceof MarginLayoutParams
                ? new LayoutParams((MarginLayoutParams) source)
                : source != null ? new LayoutParams(source) : new LayoutParams(0, LayoutParams.MATCH_PARENT);
        if (lp.width <= 0) {
            lp.width = 0;
            lp.weight = 1;
        }
        lp.gravity = Gravity.CENTER_VERTICAL;
        return lp;
    }
}
