package cn.ixsarel.job.enterprise.ui.message;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.solraren.job.library.base.CustomXStateController;
import cn.ixsarel.job.enterprise.R;

import com.lorentzos.flingswipe.SwipeFlingAdapterView;

/**
 * Binds CorpPendingResFragment's views by id and sends their clicks to onViewClicked. Every lookup
 * is required, so a layout missing an id or holding a wrong view type fails here.
 */
public class CorpPendingResFragment_ViewBinding<T extends CorpPendingResFragment> implements Unbinder {
  protected T target;

  private View noView;

  private View yesView;

  @UiThread
  public CorpPendingResFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mXStateController = Utils.findRequiredViewAsType(source, R.id.xStateController, "field 'mXStateController'", CustomXStateController.class);
    view = Utils.findRequiredView(source, R.id.no, "field 'mNo' and method 'onViewClicked'");
    target.mNo = Utils.castView(view, R.id.no, "field 'mNo'", TextView.class);
    noView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.swipeView = Utils.findRequiredViewAsType(source, R.id.swipe_view, "field 'swipeView'", SwipeFlingAdapterView.class);
    // yes has no field on the target. The view is kept only so unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.yes, "method 'onViewClicked'");
    yesView = view;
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
    // unbind may run only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mXStateController = null;
    target.mNo = null;
    target.swipeView = null;

    noView.setOnClickListener(null);
    noView = null;
    yesView.setOnClickListener(null);
    yesView = null;

    this.target = null;
  }
}
