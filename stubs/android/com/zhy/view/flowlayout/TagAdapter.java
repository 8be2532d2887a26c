// Stand-in for the third-party library com.zhy.view.flowlayout (not served): the adapter that
// gives TagFlowLayout one view per item of a list.
package com.zhy.view.flowlayout;

import android.view.View;

import java.util.List;

public abstract class TagAdapter<T> {

    private final List<T> mTagDatas;
    private TagFlowLayout mLayout;

    /**
     * Keeps the list itself, so later changes to it show after notifyDataChanged.
     */
    public TagAdapter(List<T> datas) {
        mTagDatas = datas;
    }

    public int getCount() {
        return mTagDatas == null ? 0 : mTagDatas.size();
    }

    public T getItem(int position) {
        return mTagDatas.get(position);
    }

    /**
     * The view of one tag, created in the given parent.
     */
    public abstract View getView(FlowLayout parent, int position, T t);

    /**
     * Rebuilds the tag views of the layout this adapter is set on.
     */
    public void notifyDataChanged() {
        if (mLayout != null) {
            mLayout.changeAdapter();
        }
    }

    void attach(TagFlowLayout layout) {
        mLayout = layout;
    }
}
