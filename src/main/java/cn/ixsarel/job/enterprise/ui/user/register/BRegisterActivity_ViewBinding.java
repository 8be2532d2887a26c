/*
 * Connects BRegisterActivity to its layout: each annotated field is filled with the view that has
 * the matching id in source. Clicks on the next and login views go through debouncing listeners to
 * the activity's onViewClicked. The two clickable views are kept in fields so unbind can detach
 * their listeners. unbind nulls every bound field and the target, and a second call throws
 * IllegalStateException.
 */
package cn.ixsarel.job.enterprise.ui.user.register;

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

public class BRegisterActivity_ViewBinding<T extends BRegisterActivity> implements Unbinder {
  protected T target;

  /**
   * Holds the next button view so unbind can remove its click listener.
   */
  private View view2131689725;

  /**
   * Holds the login view for the same listener removal.
   */
  private View view2131689718;

  @UiThread
  public BRegisterActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The description string names both the field and the click method, so a layout missing this
    // id fails with a message pointing at both.
    view = Utils.findRequiredView(source, R.id.next_btn, "field 'mNextBtn' and method 'onViewClicked'");
    target.mNextBtn = Utils.castView(view, R.id.next_btn, "field 'mNextBtn'", StateTextBtn.class);
    view2131689725 = view;
    // DebouncingOnClickListener drops clicks that follow too closely after one already handled, so
    // a quick double tap does not send two requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_btn, "field 'mLoginBtn' and method 'onViewClicked'");
    target.mLoginBtn = Utils.castView(view, R.id.login_btn, "field 'mLoginBtn'", TextView.class);
    view2131689718 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The input fields and message views have no click handlers, so they are looked up and cast in
    // a single call.
    target.mAccountText = Utils.findRequiredViewAsType(source, R.id.account_text, "field 'mAccountText'", StateEditText.class);
    target.mPwdText = Utils.findRequiredViewAsType(source, R.id.pwd_text, "field 'mPwdText'", StateEditText.class);
    target.mPwdEmail = Utils.findRequiredViewAsType(source, R.id.pwd_email, "field 'mPwdEmail'", StateEditText.class);
    target.mNameMsgInput = Utils.findRequiredViewAsType(source, R.id.name_msg_input, "field 'mNameMsgInput'", TextView.class);
    target.mEmailMsgInput = Utils.findRequiredViewAsType(source, R.id.email_msg_input, "field 'mEmailMsgInput'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A cleared target marks bindings already released; calling unbind twice fails here instead of
    // dereferencing null views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mNextBtn = null;
    target.mLoginBtn = null;
    target.mAccountText = null;
    target.mPwdText = null;
    target.mPwdEmail = null;
    target.mNameMsgInput = null;
    target.mEmailMsgInput = null;

    // Detaching the listeners removes their references to the target activity along with the
    // nulled fields.
    view2131689725.setOnClickListener(null);
    view2131689725 = null;
    view2131689718.setOnClickListener(null);
    view2131689718 = null;

    this.target = null;
  }
}
