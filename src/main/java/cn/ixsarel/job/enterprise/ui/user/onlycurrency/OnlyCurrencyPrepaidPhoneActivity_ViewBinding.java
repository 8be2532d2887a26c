/*
 * Wires the buy-immediately view of OnlyCurrencyPrepaidPhoneActivity into mBuyImmediately and
 * routes its clicks to onViewClicked. The view is also kept in buyImmediatelyView so unbind can
 * detach the listener, and unbind can run only once.
 */
package cn.ixsarel.job.enterprise.ui.user.onlycurrency;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.ixsarel.job.enterprise.R;

/**
 * Binds OnlyCurrencyPrepaidPhoneActivity's views by id and sends their clicks to onViewClicked.
 * Every lookup is required, so a layout missing an id or holding a wrong view type fails here.
 */
public class OnlyCurrencyPrepaidPhoneActivity_ViewBinding<T extends OnlyCurrencyPrepaidPhoneActivity> implements Unbinder {
  protected T target;

  private View buyImmediatelyView;

  @UiThread
  public OnlyCurrencyPrepaidPhoneActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // A single lookup serves both the field and the click listener, and castView then checks the
    // type, so a view with this id that is not a TextView fails here.
    view = Utils.findRequiredView(source, R.id.buy_immediately, "field 'mBuyImmediately' and method 'onViewClicked'");
    target.mBuyImmediately = Utils.castView(view, R.id.buy_immediately, "field 'mBuyImmediately'", TextView.class);
    buyImmediatelyView = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mBuyImmediately = null;

    // Detaching the listener, which holds target, stops clicks from reaching onViewClicked after
    // unbind.
    buyImmediatelyView.setOnClickListener(null);
    buyImmediatelyView = null;

    this.target = null;
  }
}
