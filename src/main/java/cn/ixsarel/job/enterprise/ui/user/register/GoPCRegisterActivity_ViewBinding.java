/*
 * Binds GoPCRegisterActivity's login_btn to onViewClicked with a debouncing listener. The view is
 * stored so unbind can clear the listener.
 */
package cn.ixsarel.job.enterprise.ui.user.register;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.ixsarel.job.enterprise.R;

public class GoPCRegisterActivity_ViewBinding<T extends GoPCRegisterActivity> implements Unbinder {
  protected T target;

  private View view2131689718;

  @UiThread
  public GoPCRegisterActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Throws at bind time if the layout has no login_btn. The click is forwarded without the view,
    // since onViewClicked takes no argument.
    view = Utils.findRequiredView(source, R.id.login_btn, "method 'onViewClicked'");
    view2131689718 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the listener and the stored view lets the activity be released once unbound.
    view2131689718.setOnClickListener(null);
    view2131689718 = null;

    this.target = null;
  }
}
