/*
 * Base for banner adapters used with IndicatorViewPager. It keeps its own item list and reports
 * its size as the page count. It asks the subclass for tab and page views only when no recycled
 * view is given. Data is bound through convert, and a page click goes to an optional listener with
 * the wrapped item index.
 */
package cn.solraren.job.library.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.shizhefei.view.indicator.IndicatorViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 轮播图适配器（配合 BannerComponent）。子类提供指示点视图、页面视图，并在 convert 中绑定数据；
 * 点击页面回调 OnItemClickListener。
 */
public abstract class BaseBannerAdapter<T> extends IndicatorViewPager.IndicatorViewPagerAdapter {

    /**
     * Owned list: setList copies the elements in, so later changes to the caller's list do not
     * show until setList runs again.
     */
    private final List<T> mList = new ArrayList<>();
    private OnItemClickListener<T> mOnItemClickListener;

    /**
     * 替换数据，之后调用 notifyDataSetChanged 刷新
     */
    public void setList(List<T> list) {
        mList.clear();
        if (list != null) {
            mList.addAll(list);
        }
    }

    public void setOnItemClickListener(OnItemClickListener<T> listener) {
        this.mOnItemClickListener = listener;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public View getViewForTab(int position, View convertView, ViewGroup container) {
        // A recycled view is returned as is; only a null one triggers the subclass factory.
        if (convertView == null) {
            convertView = getViewForBannerTab(container, position);
        }
        return convertView;
    }

    @Override
    public View getViewForPage(int position, View convertView, ViewGroup container) {
        if (convertView == null) {
            convertView = getViewForBannerPage(container, position);
        }
        // 循环轮播时位置可能超出数据个数
        final int realPosition = mList.isEmpty() ? position : position % mList.size();
        // With 3 items, page position 7 gives 7 % 3 = 1. With an empty list, no data is bound and
        // no click listener is set, so the page stays as created.
        if (!mList.isEmpty()) {
            final T item = mList.get(realPosition);
            convert(convertView, realPosition, item);
            // A new listener replaces the earlier one on a recycled page, so a click reports the
            // item last bound there. mOnItemClickListener is read at click time, so setting it
            // after pages exist still works.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(v, realPosition, item);
                    }
                }
            });
        }
        return convertView;
    }

    /**
     * 指示点视图
     */
    public abstract View getViewForBannerTab(ViewGroup container, int position);

    /**
     * 页面视图（不含数据）
     */
    public abstract View getViewForBannerPage(ViewGroup container, int position);

    /**
     * 把第 position 项数据绑定到页面视图
     */
    public abstract void convert(View convertView, int position, T item);

    public interface OnItemClickListener<T> {
        void onItemClick(View view, int position, T model);
    }
}
