/*
 * Binds the activity's annotated view fields to views found under a root view and clears them
 * again. The constructor assigns each field once. unbind nulls the same fields and drops the
 * target, so each binding can be unbound only once.
 */
package cn.ixsarel.job.enterprise.ui.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.solraren.job.library.base.CustomXStateController;
import cn.solraren.job.library.widget.CircleImageView;
import cn.ixsarel.job.enterprise.R;

public class LinkmanContactsInfoActivity_ViewBinding<T extends LinkmanContactsInfoActivity> implements Unbinder {
  protected T target;

  @UiThread
  public LinkmanContactsInfoActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another type. The quoted text names
    // the field in that error.
    target.mXStateController = Utils.findRequiredViewAsType(source, R.id.xStateController, "field 'mXStateController'", CustomXStateController.class);
    target.mPortrait = Utils.findRequiredViewAsType(source, R.id.portrait, "field 'mPortrait'", CircleImageView.class);
    target.mItemName = Utils.findRequiredViewAsType(source, R.id.item_name, "field 'mItemName'", EditText.class);
    target.mReceiveMsgCb = Utils.findRequiredViewAsType(source, R.id.receive_msg_cb, "field 'mReceiveMsgCb'", CheckBox.class);
    target.mPositionName = Utils.findRequiredViewAsType(source, R.id.position_name, "field 'mPositionName'", EditText.class);
    target.mPhone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'mPhone'", EditText.class);
    target.mEmail = Utils.findRequiredViewAsType(source, R.id.email, "field 'mEmail'", EditText.class);
    target.layoutIcon = Utils.findRequiredViewAsType(source, R.id.layout_icon, "field 'layoutIcon'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws here instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mXStateController = null;
    target.mPortrait = null;
    target.mItemName = null;
    target.mReceiveMsgCb = null;
    target.mPositionName = null;
    target.mPhone = null;
    target.mEmail = null;
    target.layoutIcon = null;

    // Clearing the target marks the binding as used and releases the activity reference.
    this.target = null;
  }
}
