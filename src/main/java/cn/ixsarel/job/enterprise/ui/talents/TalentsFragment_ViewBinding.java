/*
 * Wires TalentsFragment's views from an inflated layout into the fragment's fields, and sends
 * clicks on the search image and the filter text to the fragment's single onViewClicked handler.
 * The constructor looks up each view by id and fails if a required one is absent or of the wrong
 * type. It keeps the two clickable views so that unbind can detach their listeners. After unbind
 * the fragment's view fields are null, and a second call throws.
 */
package cn.ixsarel.job.enterprise.ui.talents;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.solraren.job.library.base.CustomXStateController;
import cn.solraren.job.library.refresh.CustomTwinklingRefreshLayout;
import cn.ixsarel.job.enterprise.R;

import com.shizhefei.view.indicator.FixedIndicatorView;
import com.shizhefei.view.viewpager.SViewPager;

public class TalentsFragment_ViewBinding<T extends TalentsFragment> implements Unbinder {
  protected T target;

  /**
   * Held only so unbind can remove the click listener from the search view; the fragment's own
   * field is cleared separately.
   */
  private View layoutSearchView;

  private View txtFilterView;

  @UiThread
  public TalentsFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The description names both the field and the method, so a missing view fails with a message
    // saying what needed it.
    view = Utils.findRequiredView(source, R.id.layout_search, "field 'mLayoutSearch' and method 'onViewClicked'");
    target.mLayoutSearch = Utils.castView(view, R.id.layout_search, "field 'mLayoutSearch'", ImageView.class);
    layoutSearchView = view;
    // The debouncing listener drops repeated clicks that arrive before it resets, so one quick
    // double tap reaches onViewClicked once. The handler tells the two views apart by the id of
    // the view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mXStateController = Utils.findRequiredViewAsType(source, R.id.xStateController, "field 'mXStateController'", CustomXStateController.class);
    target.posLl = Utils.findRequiredViewAsType(source, R.id.pos_ll, "field 'posLl'", LinearLayout.class);
    target.recruitInfoRecyclerView = Utils.findRequiredViewAsType(source, R.id.recruit_info_recyclerView, "field 'recruitInfoRecyclerView'", RecyclerView.class);
    target.mSwipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'mSwipeLayout'", CustomTwinklingRefreshLayout.class);
    target.mBannerIndicatorView = Utils.findRequiredViewAsType(source, R.id.banner_indicator, "field 'mBannerIndicatorView'", FixedIndicatorView.class);
    target.mBannerViewPager = Utils.findRequiredViewAsType(source, R.id.banner_viewPager, "field 'mBannerViewPager'", SViewPager.class);
    view = Utils.findRequiredView(source, R.id.txt_filter, "field 'txtFilter' and method 'onViewClicked'");
    target.txtFilter = Utils.castView(view, R.id.txt_filter, "field 'txtFilter'", TextView.class);
    txtFilterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target marks bindings as already cleared, so a second unbind throws instead of
    // touching released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mLayoutSearch = null;
    target.mXStateController = null;
    target.posLl = null;
    target.recruitInfoRecyclerView = null;
    target.mSwipeLayout = null;
    target.mBannerIndicatorView = null;
    target.mBannerViewPager = null;
    target.txtFilter = null;

    layoutSearchView.setOnClickListener(null);
    layoutSearchView = null;
    txtFilterView.setOnClickListener(null);
    txtFilterView = null;

    this.target = null;
  }
}
