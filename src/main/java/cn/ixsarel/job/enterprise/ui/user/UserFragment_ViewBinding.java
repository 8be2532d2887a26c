/*
 * Connects UserFragment to its layout. Twelve views are looked up by id into the target's fields,
 * and nine of them get a debouncing click listener that passes the clicked view to onViewClicked.
 * Each clickable view is also held in a private field here, because unbind still needs it to
 * remove the listener after the target's fields are nulled. unbind clears all twelve fields,
 * detaches the nine listeners and drops the target.
 */
package cn.ixsarel.job.enterprise.ui.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.solraren.job.library.view.BaseItemLayout;
import cn.solraren.job.library.widget.CircleImageView;
import cn.ixsarel.job.enterprise.R;

/**
 * Binds UserFragment's views by id and sends their clicks to onViewClicked. Every lookup is
 * required, so a layout missing an id or holding a wrong view type fails here.
 */
public class UserFragment_ViewBinding<T extends UserFragment> implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null to detect a repeated call.
   */
  protected T target;

  /**
   * This and the following eight views are held only so unbind can detach their listeners.
   */
  private View portraitView;

  private View editInfoView;

  private View positionManageView;

  private View companyInfoView;

  private View treasureChestView;

  private View onlyCurrencyView;

  private View feedBackView;

  private View settingsView;

  private View loginRegisterBtnView;

  @UiThread
  public UserFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // This variable is reused for each clickable view. One findRequiredView result serves both the
    // field cast and the listener.
    View view;
    // portrait needs both a field and a listener, so it is found with findRequiredView and then
    // cast, instead of findRequiredViewAsType.
    view = Utils.findRequiredView(source, R.id.portrait, "field 'mPortrait' and method 'onViewClicked'");
    target.mPortrait = Utils.castView(view, R.id.portrait, "field 'mPortrait'", CircleImageView.class);
    portraitView = view;
    // Clicks that come too soon after another are dropped. The target receives the view and must
    // tell the nine click sources apart from it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // user_name and company_name are display-only and get a field but no listener.
    target.mUserName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'mUserName'", TextView.class);
    target.mCompanyName = Utils.findRequiredViewAsType(source, R.id.company_name, "field 'mCompanyName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.edit_info, "field 'mEditInfo' and method 'onViewClicked'");
    target.mEditInfo = Utils.castView(view, R.id.edit_info, "field 'mEditInfo'", TextView.class);
    editInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // position_manage, company_info, treasure_chest, only_currency, feed_back and settings are all
    // BaseItemLayout rows. Each row goes to the same onViewClicked.
    view = Utils.findRequiredView(source, R.id.position_manage, "field 'mPositionManage' and method 'onViewClicked'");
    target.mPositionManage = Utils.castView(view, R.id.position_manage, "field 'mPositionManage'", BaseItemLayout.class);
    positionManageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.company_info, "field 'mCompanyInfo' and method 'onViewClicked'");
    target.mCompanyInfo = Utils.castView(view, R.id.company_info, "field 'mCompanyInfo'", BaseItemLayout.class);
    companyInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.treasure_chest, "field 'mTreasureChest' and method 'onViewClicked'");
    target.mTreasureChest = Utils.castView(view, R.id.treasure_chest, "field 'mTreasureChest'", BaseItemLayout.class);
    treasureChestView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.only_currency, "field 'mOnlyCurrency' and method 'onViewClicked'");
    target.mOnlyCurrency = Utils.castView(view, R.id.only_currency, "field 'mOnlyCurrency'", BaseItemLayout.class);
    onlyCurrencyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.feed_back, "field 'mFeedBack' and method 'onViewClicked'");
    target.mFeedBack = Utils.castView(view, R.id.feed_back, "field 'mFeedBack'", BaseItemLayout.class);
    feedBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.settings, "field 'mSettings' and method 'onViewClicked'");
    target.mSettings = Utils.castView(view, R.id.settings, "field 'mSettings'", BaseItemLayout.class);
    settingsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // user_info_ll gets a field only and no click handling.
    target.mUserInfoLl = Utils.findRequiredViewAsType(source, R.id.user_info_ll, "field 'mUserInfoLl'", LinearLayout.class);
    // login_register_btn is the last of the nine click sources. It is wired the same way as the
    // rows above.
    view = Utils.findRequiredView(source, R.id.login_register_btn, "field 'mLoginRegisterBtn' and method 'onViewClicked'");
    target.mLoginRegisterBtn = Utils.castView(view, R.id.login_register_btn, "field 'mLoginRegisterBtn'", TextView.class);
    loginRegisterBtnView = view;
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

    // All twelve fields are nulled, including the three that never had a listener.
    target.mPortrait = null;
    target.mUserName = null;
    target.mCompanyName = null;
    target.mEditInfo = null;
    target.mPositionManage = null;
    target.mCompanyInfo = null;
    target.mTreasureChest = null;
    target.mOnlyCurrency = null;
    target.mFeedBack = null;
    target.mSettings = null;
    target.mUserInfoLl = null;
    target.mLoginRegisterBtn = null;

    // Each of the nine listeners is removed before its reference is dropped, so no view calls the
    // fragment after unbind.
    portraitView.setOnClickListener(null);
    portraitView = null;
    editInfoView.setOnClickListener(null);
    editInfoView = null;
    positionManageView.setOnClickListener(null);
    positionManageView = null;
    companyInfoView.setOnClickListener(null);
    companyInfoView = null;
    treasureChestView.setOnClickListener(null);
    treasureChestView = null;
    onlyCurrencyView.setOnClickListener(null);
    onlyCurrencyView = null;
    feedBackView.setOnClickListener(null);
    feedBackView = null;
    settingsView.setOnClickListener(null);
    settingsView = null;
    loginRegisterBtnView.setOnClickListener(null);
    loginRegisterBtnView = null;

    // The target is cleared last. After that, the null check at the top rejects another call.
    this.target = null;
  }
}
