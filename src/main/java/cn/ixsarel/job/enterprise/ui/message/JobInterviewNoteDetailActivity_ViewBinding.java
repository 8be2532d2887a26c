package cn.ixsarel.job.enterprise.ui.message;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.ixsarel.job.enterprise.R;

/**
 * Binds JobInterviewNoteDetailActivity's views by id. Every lookup is required, so a layout missing
 * an id or holding a wrong view type fails here.
 */
public class JobInterviewNoteDetailActivity_ViewBinding<T extends JobInterviewNoteDetailActivity> implements Unbinder {
  protected T target;

  @UiThread
  public JobInterviewNoteDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mNoteDesc = Utils.findRequiredViewAsType(source, R.id.note_desc_tv, "field 'mNoteDesc'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // unbind may run only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mNoteDesc = null;

    this.target = null;
  }
}
