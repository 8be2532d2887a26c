/*
 * Binds the three views of BFindPwdActivity into its fields by id, failing at construction if any
 * is missing or of another type. unbind clears them and may be called only once, since a second
 * call throws.
 */
package cn.ixsarel.job.enterprise.ui.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.solraren.job.library.view.CustomSearchView;
import cn.ixsarel.job.enterprise.R;

public class BFindPwdActivity_ViewBinding<T extends BFindPwdActivity> implements Unbinder {
  protected T target;

  @UiThread
  public BFindPwdActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mEditText = Utils.findRequiredViewAsType(source, R.id.edit_text, "field 'mEditText'", CustomSearchView.class);
    target.mEditMailbox = Utils.findRequiredViewAsType(source, R.id.edit_mailbox, "field 'mEditMailbox'", CustomSearchView.class);
    target.mFindHint = Utils.findRequiredViewAsType(source, R.id.find_pw_hint, "field 'mFindHint'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mEditText = null;
    target.mEditMailbox = null;
    target.mFindHint = null;

    this.target = null;
  }
}
