/*
 * Connects PositionInviteActivity's annotated fields to the views in its layout and routes clicks
 * on the buy and use buttons to its onViewClicked. The constructor looks up each required id in
 * the source view, casts it to the field's type and stores it, and attaches a debouncing click
 * listener to the two clickable views. It keeps those two views so that unbind can detach their
 * listeners later. unbind sets every bound field to null, removes both listeners and drops the
 * target, and a second call throws.
 */
package cn.ixsarel.job.enterprise.ui.user.treasurechest;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.solraren.job.library.base.CustomXStateController;
import cn.solraren.job.library.refresh.CustomTwinklingRefreshLayout;
import cn.solraren.job.library.view.ArcProgress;
import cn.ixsarel.job.enterprise.R;

public class PositionInviteActivity_ViewBinding<T extends PositionInviteActivity> implements Unbinder {
  /**
   * Null once unbind has run; it also marks the binding as cleared.
   */
  protected T target;

  /**
   * Kept only so that unbind can remove this view's click listener.
   */
  private View buyImmediatelyView;

  private View immediateUseView;

  @UiThread
  public PositionInviteActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // A required lookup throws if the id is missing from the layout; the description string names
    // the field in that error.
    target.mArcProgress = Utils.findRequiredViewAsType(source, R.id.arc_progress, "field 'mArcProgress'", ArcProgress.class);
    View view;
    // One lookup serves both the field and the click handler, so the same view is cast and then
    // given a listener.
    view = Utils.findRequiredView(source, R.id.buy_immediately, "field 'mBuyImmediately' and method 'onViewClicked'");
    target.mBuyImmediately = Utils.castView(view, R.id.buy_immediately, "field 'mBuyImmediately'", TextView.class);
    buyImmediatelyView = view;
    // Butter Knife's debouncing listener ignores a second click that arrives before the first has
    // been handled, so a double tap starts one screen instead of two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTextHint = Utils.findRequiredViewAsType(source, R.id.text_hint, "field 'mTextHint'", TextView.class);
    view = Utils.findRequiredView(source, R.id.immediate_use, "field 'mImmediateUse' and method 'onViewClicked'");
    target.mImmediateUse = Utils.castView(view, R.id.immediate_use, "field 'mImmediateUse'", TextView.class);
    immediateUseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mSwipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'mSwipeLayout'", CustomTwinklingRefreshLayout.class);
    target.mXStateController = Utils.findRequiredViewAsType(source, R.id.xStateController, "field 'mXStateController'", CustomXStateController.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.info_recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mTotalMoney = Utils.findRequiredViewAsType(source, R.id.total_money, "field 'mTotalMoney'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a double unbind, since target is set to null at the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mArcProgress = null;
    target.mBuyImmediately = null;
    target.mTextHint = null;
    target.mImmediateUse = null;
    target.mSwipeLayout = null;
    target.mXStateController = null;
    target.mRecyclerView = null;
    target.mTotalMoney = null;

    // Removing the listeners drops their references to the activity, so the views no longer hold
    // it after unbinding.
    buyImmediatelyView.setOnClickListener(null);
    buyImmediatelyView = null;
    immediateUseView.setOnClickListener(null);
    immediateUseView = null;

    this.target = null;
  }
}
