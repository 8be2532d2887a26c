/*
 * Connects AuthenticationInformationFragment to its layout. Six BaseItemLayout rows are found by
 * id and stored in the target's fields, and each gets a debouncing listener that forwards the
 * clicked view to onViewClicked. The rows are also held in private fields so unbind can detach
 * their listeners after nulling the target's fields. unbind drops the target last.
 */
package cn.ixsarel.job.enterprise.ui.user.company;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.solraren.job.library.view.BaseItemLayout;
import cn.ixsarel.job.enterprise.R;

/**
 * Binds AuthenticationInformationFragment's views by id and sends their clicks to onViewClicked.
 * Every lookup is required, so a layout missing an id or holding a wrong view type fails here.
 */
public class AuthenticationInformationFragment_ViewBinding<T extends AuthenticationInformationFragment> implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null to detect a repeated call.
   */
  protected T target;

  /**
   * This and the other five views are held only so unbind can remove their listeners.
   */
  private View positionManageView;

  private View itemLogoView;

  private View itemEnvironmentView;

  private View itemFiveInsuranceView;

  private View itemAccumulationFundView;

  private View itemHonestTaxpayerView;

  @UiThread
  public AuthenticationInformationFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // This variable is reused for each of the six rows in turn.
    View view;
    // Every row is both a field and a click source, so one findRequiredView result is cast for the
    // field and also given the listener. The quoted text describes the view's use and appears in
    // the error when the lookup fails.
    view = Utils.findRequiredView(source, R.id.position_manage, "field 'mPositionManage' and method 'onViewClicked'");
    target.mPositionManage = Utils.castView(view, R.id.position_manage, "field 'mPositionManage'", BaseItemLayout.class);
    positionManageView = view;
    // Clicks that come too soon after another are dropped. The fragment receives the view and can
    // tell the six rows apart only by it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_logo, "field 'mItemLogo' and method 'onViewClicked'");
    target.mItemLogo = Utils.castView(view, R.id.item_logo, "field 'mItemLogo'", BaseItemLayout.class);
    itemLogoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The environment, insurance, fund and taxpayer rows repeat the same three steps: find, cast
    // into the field, attach a forwarding listener.
    view = Utils.findRequiredView(source, R.id.item_environment, "field 'mItemEnvironment' and method 'onViewClicked'");
    target.mItemEnvironment = Utils.castView(view, R.id.item_environment, "field 'mItemEnvironment'", BaseItemLayout.class);
    itemEnvironmentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_five_insurance, "field 'mItemFiveInsurance' and method 'onViewClicked'");
    target.mItemFiveInsurance = Utils.castView(view, R.id.item_five_insurance, "field 'mItemFiveInsurance'", BaseItemLayout.class);
    itemFiveInsuranceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_accumulation_fund, "field 'mItemAccumulationFund' and method 'onViewClicked'");
    target.mItemAccumulationFund = Utils.castView(view, R.id.item_accumulation_fund, "field 'mItemAccumulationFund'", BaseItemLayout.class);
    itemAccumulationFundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_honest_taxpayer, "field 'mItemHonestTaxpayer' and method 'onViewClicked'");
    target.mItemHonestTaxpayer = Utils.castView(view, R.id.item_honest_taxpayer, "field 'mItemHonestTaxpayer'", BaseItemLayout.class);
    itemHonestTaxpayerView = view;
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

    // All six fields are nulled so the fragment keeps no views from this layout.
    target.mPositionManage = null;
    target.mItemLogo = null;
    target.mItemEnvironment = null;
    target.mItemFiveInsurance = null;
    target.mItemAccumulationFund = null;
    target.mItemHonestTaxpayer = null;

    // Each listener is removed before its reference is dropped, so the rows no longer call into
    // the fragment.
    positionManageView.setOnClickListener(null);
    positionManageView = null;
    itemLogoView.setOnClickListener(null);
    itemLogoView = null;
    itemEnvironmentView.setOnClickListener(null);
    itemEnvironmentView = null;
    itemFiveInsuranceView.setOnClickListener(null);
    itemFiveInsuranceView = null;
    itemAccumulationFundView.setOnClickListener(null);
    itemAccumulationFundView = null;
    itemHonestTaxpayerView.setOnClickListener(null);
    itemHonestTaxpayerView = null;

    // The target is cleared last. After that, the null check at the top rejects another call.
    this.target = null;
  }
}
