/*
 * Binds eight fields of JobInviteDetailActivity to views looked up by id: the list, state
 * controller, avatar, name, sex icon, position name, tag text and the IM button. Clicks on tv_im,
 * resume_ll and position_ll go to the one onViewClicked method, each through a debouncing
 * listener. unbind nulls the fields, detaches the three listeners and drops target, in that order,
 * so the binding can be undone only once.
 */
package cn.ixsarel.job.enterprise.ui.message;

import am.widget.shapeimageview.ShapeImageView;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.solraren.job.library.base.CustomXStateController;
import cn.ixsarel.job.enterprise.R;

/**
 * Binds JobInviteDetailActivity's views by id and sends their clicks to onViewClicked. Every lookup
 * is required, so a layout missing an id or holding a wrong view type fails here.
 */
public class JobInviteDetailActivity_ViewBinding<T extends JobInviteDetailActivity> implements Unbinder {
  /**
   * The bound activity; a null value marks the binding as already undone.
   */
  protected T target;

  /**
   * Kept only so unbind can detach the IM listener; the activity's own reference lives in mTvIm.
   */
  private View tvImView;

  private View resumeLlView;

  private View positionLlView;

  @UiThread
  public JobInviteDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused for each click target: the view is found untyped first, then cast only when it also
    // backs a field.
    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mXStateController = Utils.findRequiredViewAsType(source, R.id.xStateController, "field 'mXStateController'", CustomXStateController.class);
    // The avatar must be a ShapeImageView in the layout, or this lookup fails.
    target.profile = Utils.findRequiredViewAsType(source, R.id.profile, "field 'profile'", ShapeImageView.class);
    target.mUserName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'mUserName'", TextView.class);
    target.sexIv = Utils.findRequiredViewAsType(source, R.id.sex_iv, "field 'sexIv'", ImageView.class);
    target.mPositionName = Utils.findRequiredViewAsType(source, R.id.position_name, "field 'mPositionName'", TextView.class);
    target.mTagInfo = Utils.findRequiredViewAsType(source, R.id.tag_info, "field 'mTagInfo'", TextView.class);
    // A single lookup feeds both the mTvIm field and the click listener; castView fails unless the
    // view is a TextView.
    view = Utils.findRequiredView(source, R.id.tv_im, "field 'mTvIm' and method 'onViewClicked'");
    target.mTvIm = Utils.castView(view, R.id.tv_im, "field 'mTvIm'", TextView.class);
    tvImView = view;
    // Debouncing drops a click that arrives while an earlier one is still pending, so a double tap
    // opens one screen, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passing the clicked view lets the one onViewClicked tell tv_im, resume_ll and
        // position_ll apart by id.
        target.onViewClicked(p0);
      }
    });
    // resume_ll, position_ll have no field on the target. The view is kept only so unbind can
    // remove its listener.
    view = Utils.findRequiredView(source, R.id.resume_ll, "method 'onViewClicked'");
    resumeLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Same wiring as resume_ll above, for the position row.
    view = Utils.findRequiredView(source, R.id.position_ll, "method 'onViewClicked'");
    positionLlView = view;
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

    // Nulling the fields leaves the activity without view references after unbind.
    target.mRecyclerView = null;
    target.mXStateController = null;
    target.profile = null;
    target.mUserName = null;
    target.sexIv = null;
    target.mPositionName = null;
    target.mTagInfo = null;
    target.mTvIm = null;

    // The listeners are detached before the references are dropped, since each anonymous listener
    // holds the activity.
    tvImView.setOnClickListener(null);
    tvImView = null;
    resumeLlView.setOnClickListener(null);
    resumeLlView = null;
    positionLlView.setOnClickListener(null);
    positionLlView = null;

    // Cleared last, so any later unbind call throws at the check above.
    this.target = null;
  }
}
