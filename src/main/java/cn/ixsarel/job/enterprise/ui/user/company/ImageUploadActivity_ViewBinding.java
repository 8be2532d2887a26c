package cn.ixsarel.job.enterprise.ui.user.company;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.solraren.job.library.view.MultiPickerResultView;
import cn.ixsarel.job.enterprise.R;

/**
 * Binds ImageUploadActivity's views by id. Every lookup is required, so a layout missing an id or
 * holding a wrong view type fails here.
 */
public class ImageUploadActivity_ViewBinding<T extends ImageUploadActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ImageUploadActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", MultiPickerResultView.class);
    target.mTextHint = Utils.findRequiredViewAsType(source, R.id.text_hint, "field 'mTextHint'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // unbind may run only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;
    target.mTextHint = null;

    this.target = null;
  }
}
