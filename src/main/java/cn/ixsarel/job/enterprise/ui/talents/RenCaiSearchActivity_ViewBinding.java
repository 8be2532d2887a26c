/*
 * Connects RenCaiSearchActivity to its layout. The constructor finds each view by id, stores the
 * typed ones in the target's fields, and gives filter_tv, tv_cancel and clear_history debouncing
 * click listeners. All three listeners call the same onViewClicked with the clicked view. The
 * clickable views are also held here so unbind can detach their listeners. unbind nulls every
 * field it set, drops the held views and finally drops the target.
 */
package cn.ixsarel.job.enterprise.ui.talents;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.solraren.job.library.view.CustomSearchView;
import cn.ixsarel.job.enterprise.R;

import com.zhy.view.flowlayout.TagFlowLayout;

/**
 * Binds RenCaiSearchActivity's views by id and sends their clicks to onViewClicked. Every lookup is
 * required, so a layout missing an id or holding a wrong view type fails here.
 */
public class RenCaiSearchActivity_ViewBinding<T extends RenCaiSearchActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind. unbind uses null here to detect that it has already
   * run.
   */
  protected T target;

  private View filterTvView;

  private View tvCancelView;

  private View clearHistoryView;

  @UiThread
  public RenCaiSearchActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // This variable is reused for each clickable view. A single lookup serves both the field cast
    // and the listener.
    View view;
    target.mRoot = Utils.findRequiredViewAsType(source, R.id.root, "field 'mRoot'", LinearLayout.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", LinearLayout.class);
    target.mEditText = Utils.findRequiredViewAsType(source, R.id.edit_text, "field 'mEditText'", CustomSearchView.class);
    view = Utils.findRequiredView(source, R.id.filter_tv, "field 'mFilterTv' and method 'onViewClicked'");
    target.mFilterTv = Utils.castView(view, R.id.filter_tv, "field 'mFilterTv'", TextView.class);
    filterTvView = view;
    // DebouncingOnClickListener ignores a click that comes too soon after another. onViewClicked
    // gets the view, so the target can tell filter_tv, tv_cancel and clear_history apart only by
    // that view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mHistoryLl = Utils.findRequiredViewAsType(source, R.id.history_ll, "field 'mHistoryLl'", LinearLayout.class);
    target.mFlowlayout = Utils.findRequiredViewAsType(source, R.id.flowlayout, "field 'mFlowlayout'", TagFlowLayout.class);
    target.mHotSearchLl = Utils.findRequiredViewAsType(source, R.id.hot_search_ll, "field 'mHotSearchLl'", LinearLayout.class);
    // tv_cancel, clear_history have no field on the target. The view is kept only so unbind can
    // remove its listener.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onViewClicked'");
    tvCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.clear_history, "method 'onViewClicked'");
    clearHistoryView = view;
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

    // The target's fields are nulled so it holds no layout views after unbind.
    target.mRoot = null;
    target.mToolbar = null;
    target.mEditText = null;
    target.mFilterTv = null;
    target.mHistoryLl = null;
    target.mFlowlayout = null;
    target.mHotSearchLl = null;

    // Each listener is removed before the reference is dropped, so the views can no longer call
    // into the target.
    filterTvView.setOnClickListener(null);
    filterTvView = null;
    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
    clearHistoryView.setOnClickListener(null);
    clearHistoryView = null;

    this.target = null;
  }
}
