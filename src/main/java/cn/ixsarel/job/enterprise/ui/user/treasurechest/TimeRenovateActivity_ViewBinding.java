/*
 * Connects TimeRenovateActivity's four annotated text fields to its layout and routes taps on the
 * refresh-time view to its onViewClicked. The constructor throws if any required id is missing. It
 * keeps the clickable view so that unbind can remove its debouncing listener. unbind clears the
 * fields, the listener and the target, and throws if it is called twice.
 */
package cn.ixsarel.job.enterprise.ui.user.treasurechest;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.ixsarel.job.enterprise.R;

public class TimeRenovateActivity_ViewBinding<T extends TimeRenovateActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so that unbind can detach the listener.
   */
  private View refreshTimeView;

  @UiThread
  public TimeRenovateActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.mRefreshPosition = Utils.findRequiredViewAsType(source, R.id.refresh_position, "field 'mRefreshPosition'", TextView.class);
    target.mTextBegin = Utils.findRequiredViewAsType(source, R.id.text_begin, "field 'mTextBegin'", TextView.class);
    target.mTextOver = Utils.findRequiredViewAsType(source, R.id.text_over, "field 'mTextOver'", TextView.class);
    View view;
    // The refresh-time view is bound as a field and also serves as the click source.
    view = Utils.findRequiredView(source, R.id.refresh_time, "field 'mRefreshTime' and method 'onViewClicked'");
    target.mRefreshTime = Utils.castView(view, R.id.refresh_time, "field 'mRefreshTime'", TextView.class);
    refreshTimeView = view;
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
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRefreshPosition = null;
    target.mTextBegin = null;
    target.mTextOver = null;
    target.mRefreshTime = null;

    refreshTimeView.setOnClickListener(null);
    refreshTimeView = null;

    this.target = null;
  }
}
