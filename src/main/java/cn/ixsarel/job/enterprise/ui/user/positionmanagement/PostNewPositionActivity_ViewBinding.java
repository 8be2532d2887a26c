/*
 * Binds PostNewPositionActivity's ButterKnife fields and click handler to views inside the given
 * source view, and releases them again in unbind. The constructor looks up each of the twelve
 * bound views by id. Seven of them also get a click listener that forwards to onViewClicked, and
 * those seven are kept in fields so unbind can detach the listeners. unbind clears the activity's
 * view fields and this object's own references, and a second call throws.
 */
package cn.ixsarel.job.enterprise.ui.user.positionmanagement;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.ixsarel.job.enterprise.R;

public class PostNewPositionActivity_ViewBinding<T extends PostNewPositionActivity> implements Unbinder {
  /**
   * Becomes null after unbind, which unbind checks to reject a repeat call.
   */
  protected T target;

  /**
   * Clickable views are held only so that unbind can remove their listeners.
   */
  private View proClassView;
  private View proPropertyView;
  private View workExperienceView;
  private View eduBackgroundView;
  private View majorView;
  private View evaluateView;
  private View addressView;

  @UiThread
  public PostNewPositionActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // findRequiredView throws IllegalStateException with the given description when the id is not
    // in the layout. A layout that drops one of these ids therefore fails at bind time.
    target.editPosName = Utils.findRequiredViewAsType(source, R.id.edit_pos_name, "field 'editPosName'", EditText.class);
    View view;
    // One lookup serves both the txtProType field and its click binding, and castView checks that
    // the view is a TextView.
    view = Utils.findRequiredView(source, R.id.txt_pro_class, "field 'txtProType' and method 'onViewClicked'");
    target.txtProType = Utils.castView(view, R.id.txt_pro_class, "field 'txtProType'", TextView.class);
    proClassView = view;
    // DebouncingOnClickListener ignores a repeat click that arrives before the previous one has
    // been dispatched, so a quick double tap opens one picker.
    proClassView.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_pro_property, "field 'txtProProperty' and method 'onViewClicked'");
    target.txtProProperty = Utils.castView(view, R.id.txt_pro_property, "field 'txtProProperty'", TextView.class);
    proPropertyView = view;
    proPropertyView.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The salary views are bound without click listeners; only the watchers in the activity react
    // to them.
    target.txtMinSalary = Utils.findRequiredViewAsType(source, R.id.txt_min_salary, "field 'txtMinSalary'", TextView.class);
    target.txtMaxSalary = Utils.findRequiredViewAsType(source, R.id.txt_max_salary, "field 'txtMaxSalary'", TextView.class);
    view = Utils.findRequiredView(source, R.id.txt_work_experience, "field 'txtWorkExperience' and method 'onViewClicked'");
    target.txtWorkExperience = Utils.castView(view, R.id.txt_work_experience, "field 'txtWorkExperience'", TextView.class);
    workExperienceView = view;
    workExperienceView.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_edu_background, "field 'txtEduBackground' and method 'onViewClicked'");
    target.txtEduBackground = Utils.castView(view, R.id.txt_edu_background, "field 'txtEduBackground'", TextView.class);
    eduBackgroundView = view;
    eduBackgroundView.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_major, "field 'txtMajor' and method 'onViewClicked'");
    target.txtMajor = Utils.castView(view, R.id.txt_major, "field 'txtMajor'", TextView.class);
    majorView = view;
    majorView.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_evaluate, "field 'txtEvaluate' and method 'onViewClicked'");
    target.txtEvaluate = Utils.castView(view, R.id.txt_evaluate, "field 'txtEvaluate'", TextView.class);
    evaluateView = view;
    evaluateView.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_address, "field 'txtAddress' and method 'onViewClicked'");
    target.txtAddress = Utils.castView(view, R.id.txt_address, "field 'txtAddress'", TextView.class);
    addressView = view;
    addressView.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.editDesc = Utils.findRequiredViewAsType(source, R.id.edit_desc, "field 'editDesc'", EditText.class);
    target.editRequire = Utils.findRequiredViewAsType(source, R.id.edit_require, "field 'editRequire'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The check comes first, so a second unbind fails before touching any field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields stops the activity from holding the views after unbinding.
    target.editPosName = null;
    target.txtProType = null;
    target.txtProProperty = null;
    target.txtMinSalary = null;
    target.txtMaxSalary = null;
    target.txtWorkExperience = null;
    target.txtEduBackground = null;
    target.txtMajor = null;
    target.txtEvaluate = null;
    target.txtAddress = null;
    target.editDesc = null;
    target.editRequire = null;

    // Each listener is removed before its reference is dropped, so the view no longer calls back
    // into the activity.
    proClassView.setOnClickListener(null);
    proClassView = null;
    proPropertyView.setOnClickListener(null);
    proPropertyView = null;
    workExperienceView.setOnClickListener(null);
    workExperienceView = null;
    eduBackgroundView.setOnClickListener(null);
    eduBackgroundView = null;
    majorView.setOnClickListener(null);
    majorView = null;
    evaluateView.setOnClickListener(null);
    evaluateView = null;
    addressView.setOnClickListener(null);
    addressView = null;

    this.target = null;
  }
}
