/*
 * Connects SetLightSpotActivity to its layout, storing six typed views in the target's fields and
 * giving add_btn a debouncing click listener. That listener calls the no-argument onViewClicked,
 * and add_btn is the only clickable view. unbind nulls the six fields, detaches the listener and
 * drops the target.
 */
package cn.ixsarel.job.enterprise.ui.talents;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.solraren.job.library.widget.ClearEditText;
import cn.ixsarel.job.enterprise.R;

import com.zhy.view.flowlayout.TagFlowLayout;

/**
 * Binds SetLightSpotActivity's views by id and sends their clicks to onViewClicked. Every lookup is
 * required, so a layout missing an id or holding a wrong view type fails here.
 */
public class SetLightSpotActivity_ViewBinding<T extends SetLightSpotActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null to detect a repeated call.
   */
  protected T target;

  /**
   * Held only so unbind can remove add_btn's listener.
   */
  private View addBtnView;

  @UiThread
  public SetLightSpotActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The id flowlayout feeds mSpotFlowLayout and hot_flowlayout feeds mHotSpotFlowLayout, so the
    // two tag layouts are told apart only by these ids.
    target.mSpotFlowLayout = Utils.findRequiredViewAsType(source, R.id.flowlayout, "field 'mSpotFlowLayout'", TagFlowLayout.class);
    target.mTips = Utils.findRequiredViewAsType(source, R.id.tips, "field 'mTips'", TextView.class);
    target.mEditText = Utils.findRequiredViewAsType(source, R.id.edit_text, "field 'mEditText'", ClearEditText.class);
    // add_btn is both a field and a click source, so one findRequiredView result is cast for the
    // field and also given the listener.
    view = Utils.findRequiredView(source, R.id.add_btn, "field 'mAddBtn' and method 'onViewClicked'");
    target.mAddBtn = Utils.castView(view, R.id.add_btn, "field 'mAddBtn'", TextView.class);
    addBtnView = view;
    // The click is debounced and forwarded without the view, since the target's handler takes no
    // argument.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.mHotSpotFlowLayout = Utils.findRequiredViewAsType(source, R.id.hot_flowlayout, "field 'mHotSpotFlowLayout'", TagFlowLayout.class);
    target.mMaxLimit = Utils.findRequiredViewAsType(source, R.id.max_limit, "field 'mMaxLimit'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // unbind may run only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // All six target fields are nulled so the activity keeps no layout views after unbind.
    target.mSpotFlowLayout = null;
    target.mTips = null;
    target.mEditText = null;
    target.mAddBtn = null;
    target.mHotSpotFlowLayout = null;
    target.mMaxLimit = null;

    // The listener is removed before the reference is dropped, so add_btn no longer calls the
    // target.
    addBtnView.setOnClickListener(null);
    addBtnView = null;

    this.target = null;
  }
}
