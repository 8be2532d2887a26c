/*
 * Connects BRegisterTwoActivity to its layout: each annotated field gets the view with the
 * matching id in source. Three views (login, register and send-code) forward clicks through
 * debouncing listeners to onViewClicked. These three are kept in private fields so unbind can
 * detach their listeners. unbind nulls all eleven bound fields, removes the three listeners and
 * clears the target, and a repeat call throws IllegalStateException.
 */
package cn.ixsarel.job.enterprise.ui.user.register;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.solraren.job.library.view.StateEditText;
import cn.solraren.job.library.view.StateTextBtn;
import cn.ixsarel.job.enterprise.R;

public class BRegisterTwoActivity_ViewBinding<T extends BRegisterTwoActivity> implements Unbinder {
  protected T target;

  /**
   * Holds the login view for listener removal in unbind.
   */
  private View view2131689718;

  /**
   * Holds the register button view for listener removal in unbind.
   */
  private View view2131689719;

  /**
   * Holds the send-code view for listener removal in unbind.
   */
  private View view2131689732;

  @UiThread
  public BRegisterTwoActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The description names the field and onViewClicked, so a layout without this id fails with a
    // message naming both.
    view = Utils.findRequiredView(source, R.id.login_btn, "field 'mLoginBtn' and method 'onViewClicked'");
    target.mLoginBtn = Utils.castView(view, R.id.login_btn, "field 'mLoginBtn'", TextView.class);
    view2131689718 = view;
    // Quick repeated taps are dropped by DebouncingOnClickListener before they reach
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.register_btn, "field 'mRegisterBtn' and method 'onViewClicked'");
    target.mRegisterBtn = Utils.castView(view, R.id.register_btn, "field 'mRegisterBtn'", StateTextBtn.class);
    view2131689719 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Plain input fields have no click handling and are found and cast in one call.
    target.mAccountName = Utils.findRequiredViewAsType(source, R.id.account_name, "field 'mAccountName'", StateEditText.class);
    target.mPhoneText = Utils.findRequiredViewAsType(source, R.id.phone_text, "field 'mPhoneText'", StateEditText.class);
    target.mAuthCodeText = Utils.findRequiredViewAsType(source, R.id.auth_code_text, "field 'mAuthCodeText'", StateEditText.class);
    // The send-code view is both a bound field and a click source, so it goes through
    // findRequiredView and a cast like the two buttons.
    view = Utils.findRequiredView(source, R.id.send_code_text, "field 'mSendCodeText' and method 'onViewClicked'");
    target.mSendCodeText = Utils.castView(view, R.id.send_code_text, "field 'mSendCodeText'", TextView.class);
    view2131689732 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The code row, the message views and the checkbox need no click listener here; the activity
    // attaches the checkbox listener itself in bindEvent.
    target.mAuthCodeLl = Utils.findRequiredViewAsType(source, R.id.auth_code_ll, "field 'mAuthCodeLl'", LinearLayout.class);
    target.mCodeMsgInput = Utils.findRequiredViewAsType(source, R.id.code_msg_input, "field 'mCodeMsgInput'", TextView.class);
    target.mNameMsgInput = Utils.findRequiredViewAsType(source, R.id.name_msg_input, "field 'mNameMsgInput'", TextView.class);
    target.mPhoneMsgInput = Utils.findRequiredViewAsType(source, R.id.phone_msg_input, "field 'mPhoneMsgInput'", TextView.class);
    target.mAgreementCheckbox = Utils.findRequiredViewAsType(source, R.id.agreement_checkbox, "field 'mAgreementCheckbox'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran; the exception stops a second run from calling
    // methods on the nulled view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mLoginBtn = null;
    target.mRegisterBtn = null;
    target.mAccountName = null;
    target.mPhoneText = null;
    target.mAuthCodeText = null;
    target.mSendCodeText = null;
    target.mAuthCodeLl = null;
    target.mCodeMsgInput = null;
    target.mNameMsgInput = null;
    target.mPhoneMsgInput = null;
    target.mAgreementCheckbox = null;

    // Removing the listeners drops their references to the target activity.
    view2131689718.setOnClickListener(null);
    view2131689718 = null;
    view2131689719.setOnClickListener(null);
    view2131689719 = null;
    view2131689732.setOnClickListener(null);
    view2131689732 = null;

    // Clearing target last lets the guard above detect any later call.
    this.target = null;
  }
}
