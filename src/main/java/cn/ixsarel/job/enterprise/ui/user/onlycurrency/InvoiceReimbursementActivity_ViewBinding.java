/*
 * Connects the annotated fields of InvoiceReimbursementActivity to views found under a source
 * view, and routes taps on the invoice-type row to onViewClicked through a debouncing listener.
 * unbind reverses this: it nulls the three fields, detaches the listener and drops the target, so
 * a second unbind throws IllegalStateException.
 */
package cn.ixsarel.job.enterprise.ui.user.onlycurrency;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.ixsarel.job.enterprise.R;

public class InvoiceReimbursementActivity_ViewBinding<T extends InvoiceReimbursementActivity> implements Unbinder {
  protected T target;

  /**
   * Keeps the invoice-type view so unbind can remove its click listener.
   */
  private View view2131689765;

  @UiThread
  public InvoiceReimbursementActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mLayoutSpecialTicket = Utils.findRequiredViewAsType(source, R.id.layout_special_ticket, "field 'mLayoutSpecialTicket'", LinearLayout.class);
    // One lookup serves both the mInvoiceType field and the click binding; the required-view
    // helpers throw if an id is missing, naming the field in the message.
    view = Utils.findRequiredView(source, R.id.invoice_type, "field 'mInvoiceType' and method 'onViewClicked'");
    target.mInvoiceType = Utils.castView(view, R.id.invoice_type, "field 'mInvoiceType'", LinearLayout.class);
    view2131689765 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTextType = Utils.findRequiredViewAsType(source, R.id.text_type, "field 'mTextType'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mLayoutSpecialTicket = null;
    target.mInvoiceType = null;
    target.mTextType = null;

    view2131689765.setOnClickListener(null);
    view2131689765 = null;

    this.target = null;
  }
}
