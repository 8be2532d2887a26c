/*
 * Binds five views of a PositionTopActivity. Two TextViews and an EditText also report their
 * clicks to onViewClicked. Two more TextViews, mTextBegin and mTextOver, are only looked up. The
 * constructor stores every view on the activity and keeps the three clickable ones for unbind.
 * unbind nulls all five fields and removes the three listeners. It may run once, after
 * construction.
 */
package cn.ixsarel.job.enterprise.ui.user.treasurechest;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.ixsarel.job.enterprise.R;

/**
 * Binds PositionTopActivity's views by id and sends their clicks to onViewClicked. Every lookup is
 * required, so a layout missing an id or holding a wrong view type fails here.
 */
public class PositionTopActivity_ViewBinding<T extends PositionTopActivity> implements Unbinder {
  protected T target;

  private View topPositionView;

  private View topCategoryView;

  private View edKeywordView;

  @UiThread
  public PositionTopActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused only by the three clickable views; the two plain lookups in between use
    // findRequiredViewAsType and leave it untouched.
    View view;
    view = Utils.findRequiredView(source, R.id.top_position, "field 'mTopPosition' and method 'onViewClicked'");
    target.mTopPosition = Utils.castView(view, R.id.top_position, "field 'mTopPosition'", TextView.class);
    topPositionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.top_category, "field 'mTopCategory' and method 'onViewClicked'");
    target.mTopCategory = Utils.castView(view, R.id.top_category, "field 'mTopCategory'", TextView.class);
    topCategoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These two get no listener, so they need no saved reference and unbind only nulls them on the
    // activity.
    target.mTextBegin = Utils.findRequiredViewAsType(source, R.id.text_begin, "field 'mTextBegin'", TextView.class);
    target.mTextOver = Utils.findRequiredViewAsType(source, R.id.text_over, "field 'mTextOver'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ed_keyword, "field 'mEdKeyword' and method 'onViewClicked'");
    // Cast to EditText, so the layout must hold an EditText or a subclass under this id; its taps
    // reach the same onViewClicked as the two TextViews.
    target.mEdKeyword = Utils.castView(view, R.id.ed_keyword, "field 'mEdKeyword'", EditText.class);
    edKeywordView = view;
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

    target.mTopPosition = null;
    target.mTopCategory = null;
    target.mTextBegin = null;
    target.mTextOver = null;
    target.mEdKeyword = null;

    // Only the three views given a listener in the constructor are detached here, through this
    // object's saved fields rather than the activity's already-nulled ones.
    topPositionView.setOnClickListener(null);
    topPositionView = null;
    topCategoryView.setOnClickListener(null);
    topCategoryView = null;
    edKeywordView.setOnClickListener(null);
    edKeywordView = null;

    this.target = null;
  }
}
