package cn.ixsarel.job.enterprise.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.ixsarel.job.enterprise.R;

/**
 * Binds BSplashActivity's views by id. Every lookup is required, so a layout missing an id or
 * holding a wrong view type fails here.
 */
public class BSplashActivity_ViewBinding<T extends BSplashActivity> implements Unbinder {
  protected T target;

  @UiThread
  public BSplashActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mLabelTxt = Utils.findRequiredViewAsType(source, R.id.label_txt, "field 'mLabelTxt'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // unbind may run only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mLabelTxt = null;

    this.target = null;
  }
}
