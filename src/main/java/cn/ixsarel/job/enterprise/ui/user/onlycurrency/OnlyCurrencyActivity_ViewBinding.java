/*
 * Wires three BaseItemLayout rows into an OnlyCurrencyActivity. The constructor looks up each row,
 * stores it on the activity's field, keeps its own reference and routes its clicks to the single
 * onViewClicked method. unbind undoes this and may follow the constructor only once. After it
 * runs, the activity's fields and this object's saved views are all null.
 */
package cn.ixsarel.job.enterprise.ui.user.onlycurrency;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.solraren.job.library.view.BaseItemLayout;
import cn.ixsarel.job.enterprise.R;

/**
 * Binds OnlyCurrencyActivity's views by id and sends their clicks to onViewClicked. Every lookup is
 * required, so a layout missing an id or holding a wrong view type fails here.
 */
public class OnlyCurrencyActivity_ViewBinding<T extends OnlyCurrencyActivity> implements Unbinder {
  protected T target;

  /**
   * The activity's copy of each row is nulled first, so unbind needs these private references to
   * detach the listeners.
   */
  private View itemRechargeView;

  private View itemDetailView;

  private View itemInvoiceReimbursementView;

  @UiThread
  public OnlyCurrencyActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // One local is reused for every row, so each block must reassign it with findRequiredView
    // before castView and setOnClickListener, or the wrong view gets the listener.
    View view;
    view = Utils.findRequiredView(source, R.id.item_recharge, "field 'mItemRecharge' and method 'onViewClicked'");
    target.mItemRecharge = Utils.castView(view, R.id.item_recharge, "field 'mItemRecharge'", BaseItemLayout.class);
    itemRechargeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three rows call the same handler with the clicked view, so onViewClicked has to tell
        // them apart by view id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_detail, "field 'mItemDetail' and method 'onViewClicked'");
    target.mItemDetail = Utils.castView(view, R.id.item_detail, "field 'mItemDetail'", BaseItemLayout.class);
    itemDetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_invoice_reimbursement, "field 'mItemInvoiceReimbursement' and method 'onViewClicked'");
    target.mItemInvoiceReimbursement = Utils.castView(view, R.id.item_invoice_reimbursement, "field 'mItemInvoiceReimbursement'", BaseItemLayout.class);
    itemInvoiceReimbursementView = view;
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

    target.mItemRecharge = null;
    target.mItemDetail = null;
    target.mItemInvoiceReimbursement = null;

    // Removing each listener drops the anonymous class's captured target, so the row no longer
    // keeps the activity reachable after unbind.
    itemRechargeView.setOnClickListener(null);
    itemRechargeView = null;
    itemDetailView.setOnClickListener(null);
    itemDetailView = null;
    itemInvoiceReimbursementView.setOnClickListener(null);
    itemInvoiceReimbursementView = null;

    this.target = null;
  }
}
