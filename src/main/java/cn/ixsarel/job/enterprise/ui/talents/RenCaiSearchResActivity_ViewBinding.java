/*
 * Connects RenCaiSearchResActivity to its layout. Five views are looked up into the target's typed
 * fields, and area_tv, jiangyan_tv, xinzi_tv, other_filter_tv and ic_nav_back each get a
 * debouncing listener. Every listener forwards the clicked view to the same onViewClicked. The
 * five clickable views are held in private fields because unbind needs them after the target's
 * fields are nulled. unbind clears the fields, detaches the listeners and drops the target.
 */
package cn.ixsarel.job.enterprise.ui.talents;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.solraren.job.library.base.CustomXStateController;
import cn.solraren.job.library.refresh.CustomTwinklingRefreshLayout;
import cn.solraren.job.library.view.CustomSearchView;
import cn.solraren.job.library.widget.DrawableCenterTextView;
import cn.ixsarel.job.enterprise.R;

/**
 * Binds RenCaiSearchResActivity's views by id and sends their clicks to onViewClicked. Every lookup
 * is required, so a layout missing an id or holding a wrong view type fails here.
 */
public class RenCaiSearchResActivity_ViewBinding<T extends RenCaiSearchResActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind, which relies on null to detect a repeated call.
   */
  protected T target;

  /**
   * The views are held only so unbind can detach their listeners.
   */
  private View areaTvView;

  private View jiangyanTvView;

  private View xinziTvView;

  private View otherFilterTvView;

  private View icNavBackView;

  @UiThread
  public RenCaiSearchResActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // This variable is reused for each clickable view in turn.
    View view;
    // Field names do not always follow the ids: position_info_recyclerView feeds mRecyclerView.
    // Renaming either side means changing the matching lookup here.
    target.mXStateController = Utils.findRequiredViewAsType(source, R.id.xStateController, "field 'mXStateController'", CustomXStateController.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.position_info_recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mSwipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'mSwipeLayout'", CustomTwinklingRefreshLayout.class);
    target.mEditText = Utils.findRequiredViewAsType(source, R.id.edit_text, "field 'mEditText'", CustomSearchView.class);
    // area_tv is both a field and a click source, so it is found once with findRequiredView and
    // then cast, instead of using findRequiredViewAsType.
    view = Utils.findRequiredView(source, R.id.area_tv, "field 'mAreaTv' and method 'onViewClicked'");
    target.mAreaTv = Utils.castView(view, R.id.area_tv, "field 'mAreaTv'", DrawableCenterTextView.class);
    areaTvView = view;
    // The debouncing listener drops clicks that come too soon after another. The target gets the
    // view and must tell the five sources apart from it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // jiangyan_tv, xinzi_tv, other_filter_tv, ic_nav_back have no field on the target. The view is
    // kept only so unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.jiangyan_tv, "method 'onViewClicked'");
    jiangyanTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.xinzi_tv, "method 'onViewClicked'");
    xinziTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.other_filter_tv, "method 'onViewClicked'");
    otherFilterTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ic_nav_back, "method 'onViewClicked'");
    icNavBackView = view;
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
    // unbind may run only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Only the five fields set by the constructor are nulled. The four listener-only views never
    // had target fields.
    target.mXStateController = null;
    target.mRecyclerView = null;
    target.mSwipeLayout = null;
    target.mEditText = null;
    target.mAreaTv = null;

    // Each listener is removed before its reference is dropped, so none of the five views can call
    // the target after unbind.
    areaTvView.setOnClickListener(null);
    areaTvView = null;
    jiangyanTvView.setOnClickListener(null);
    jiangyanTvView = null;
    xinziTvView.setOnClickListener(null);
    xinziTvView = null;
    otherFilterTvView.setOnClickListener(null);
    otherFilterTvView = null;
    icNavBackView.setOnClickListener(null);
    icNavBackView = null;

    // The target is cleared last. After that, the null check at the top rejects any further call.
    this.target = null;
  }
}
