/*
 * Binds BLoginActivity's views by id and sends clicks on the login button, the forgot-password
 * text and the register button to onViewClicked through debouncing listeners. The register button
 * has no field on the activity and is kept here only for unbinding. unbind nulls the five view
 * fields, detaches all three listeners and throws if called twice.
 */
package cn.ixsarel.job.enterprise.ui.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.solraren.job.library.view.StateEditText;
import cn.solraren.job.library.view.StateTextBtn;
import cn.ixsarel.job.enterprise.R;

public class BLoginActivity_ViewBinding<T extends BLoginActivity> implements Unbinder {
  protected T target;

  private View loginBtnView;

  private View forgetPwdView;

  /**
   * Held only so unbind can detach its listener, because the activity has no field for this view.
   */
  private View registerBtnView;

  @UiThread
  public BLoginActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout lacks the id, so every id bound here must exist in the
    // activity's layout.
    view = Utils.findRequiredView(source, R.id.login_btn, "field 'mLoginBtn' and method 'onViewClicked'");
    target.mLoginBtn = Utils.castView(view, R.id.login_btn, "field 'mLoginBtn'", StateTextBtn.class);
    loginBtnView = view;
    // Each listener captures the final target, so unbind must detach it to stop clicks from
    // reaching a released activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.forget_pwd, "field 'mForgetPwd' and method 'onViewClicked'");
    target.mForgetPwd = Utils.castView(view, R.id.forget_pwd, "field 'mForgetPwd'", TextView.class);
    forgetPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mAccountText = Utils.findRequiredViewAsType(source, R.id.account_text, "field 'mAccountText'", StateEditText.class);
    target.mPwdText = Utils.findRequiredViewAsType(source, R.id.pwd_text, "field 'mPwdText'", StateEditText.class);
    target.mMsgInput = Utils.findRequiredViewAsType(source, R.id.msg_input, "field 'mMsgInput'", TextView.class);
    view = Utils.findRequiredView(source, R.id.register_btn, "method 'onViewClicked'");
    registerBtnView = view;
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

    target.mLoginBtn = null;
    target.mForgetPwd = null;
    target.mAccountText = null;
    target.mPwdText = null;
    target.mMsgInput = null;

    loginBtnView.setOnClickListener(null);
    loginBtnView = null;
    forgetPwdView.setOnClickListener(null);
    forgetPwdView = null;
    registerBtnView.setOnClickListener(null);
    registerBtnView = null;

    this.target = null;
  }
}
