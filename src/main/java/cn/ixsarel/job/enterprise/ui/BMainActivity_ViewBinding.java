/*
 * Connects BMainActivity's indicator, status bar and pager fields to views found under the source
 * view, and clears them again on unbind. The constructor writes the three fields straight into the
 * target. Unbind nulls those fields and then drops the target, so each binding can be unbound only
 * once.
 */
package cn.ixsarel.job.enterprise.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.ixsarel.job.enterprise.R;

import com.shizhefei.view.indicator.FixedIndicatorView;

/**
 * Binds BMainActivity's views by id. Every lookup is required, so a layout missing an id or holding
 * a wrong view type fails here.
 */
public class BMainActivity_ViewBinding<T extends BMainActivity> implements Unbinder {
  protected T target;

  @UiThread
  public BMainActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mIndicatorView = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'mIndicatorView'", FixedIndicatorView.class);
    target.mStatusBar = Utils.findRequiredViewAsType(source, R.id.statusBar, "field 'mStatusBar'", LinearLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws here rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIndicatorView = null;
    target.mStatusBar = null;
    target.mViewPager = null;

    this.target = null;
  }
}
