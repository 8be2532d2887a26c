/*
 * Binds the views of a position detail screen into the fields of a PositionDetailActivity and
 * sends clicks on five of those views to the activity's onViewClicked method. The constructor
 * looks up each view by id in the source view and casts it to the field's type. If a view is
 * missing or has the wrong type, the lookup fails with an exception that uses the quoted field
 * description. Views that get a click listener are also kept in private fields, so unbind can
 * detach the listeners again. unbind must run once after construction; a second call throws
 * IllegalStateException.
 */
package cn.ixsarel.job.enterprise.ui.user.positionmanagement;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.solraren.job.library.base.CustomXStateController;
import cn.solraren.job.library.widget.DrawableCenterTextView;
import cn.ixsarel.job.enterprise.R;

import com.zhy.view.flowlayout.TagFlowLayout;

public class PositionDetailActivity_ViewBinding<T extends PositionDetailActivity> implements Unbinder {
  /**
   * The object whose fields are filled in. unbind sets it to null, and that null is how a repeated
   * unbind is detected.
   */
  protected T target;

  /**
   * These five fields hold the views that receive click listeners. Only the constructor sets them,
   * and only unbind clears them.
   */
  private View view2131689794;

  private View view2131689702;

  private View view2131689804;

  private View view2131689806;

  private View view2131689807;

  @UiThread
  public PositionDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Plain fields use findRequiredViewAsType, which looks up the view and casts it in one step.
    // The string names the field so that a failure message can point to it.
    target.mXStateController = Utils.findRequiredViewAsType(source, R.id.xStateController, "field 'mXStateController'", CustomXStateController.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'mScrollView'", NestedScrollView.class);
    target.mPositionName = Utils.findRequiredViewAsType(source, R.id.position_name, "field 'mPositionName'", TextView.class);
    target.mTvSalary = Utils.findRequiredViewAsType(source, R.id.tv_salary, "field 'mTvSalary'", TextView.class);
    target.mTagEducation = Utils.findRequiredViewAsType(source, R.id.tag_education, "field 'mTagEducation'", TextView.class);
    target.mTagProfession = Utils.findRequiredViewAsType(source, R.id.tag_profession, "field 'mTagProfession'", TextView.class);
    target.mLabelFlowLayout = Utils.findRequiredViewAsType(source, R.id.label_flow_layout, "field 'mLabelFlowLayout'", TagFlowLayout.class);
    target.mCompanyLogo = Utils.findRequiredViewAsType(source, R.id.company_logo, "field 'mCompanyLogo'", ImageView.class);
    target.mAuthTag = Utils.findRequiredViewAsType(source, R.id.auth_tag, "field 'mAuthTag'", TextView.class);
    target.mCompanyName = Utils.findRequiredViewAsType(source, R.id.company_name, "field 'mCompanyName'", TextView.class);
    target.mCompanyLabel = Utils.findRequiredViewAsType(source, R.id.company_label, "field 'mCompanyLabel'", TextView.class);
    // A clickable view is first looked up untyped, then cast separately. The same untyped
    // reference serves the typed field, the listener and the unbind bookkeeping. The description
    // mentions both the field and the method.
    view = Utils.findRequiredView(source, R.id.company_info_ll, "field 'mCompanyInfoLl' and method 'onViewClicked'");
    target.mCompanyInfoLl = Utils.castView(view, R.id.company_info_ll, "field 'mCompanyInfoLl'", LinearLayout.class);
    view2131689794 = view;
    // DebouncingOnClickListener drops a click that arrives before the previous click has finished
    // dispatching, so a quick double tap does not call onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All five listeners call the same onViewClicked, so the activity has to tell the sources
        // apart, for example by the id of p0.
        target.onViewClicked(p0);
      }
    });
    target.mCompanyAddress = Utils.findRequiredViewAsType(source, R.id.company_address, "field 'mCompanyAddress'", TextView.class);
    view = Utils.findRequiredView(source, R.id.address_ll, "field 'mAddressLl' and method 'onViewClicked'");
    target.mAddressLl = Utils.castView(view, R.id.address_ll, "field 'mAddressLl'", RelativeLayout.class);
    view2131689702 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mPositionStatement = Utils.findRequiredViewAsType(source, R.id.position_statement, "field 'mPositionStatement'", TextView.class);
    target.mPositionRequire = Utils.findRequiredViewAsType(source, R.id.position_require, "field 'mPositionRequire'", TextView.class);
    target.mBottomLl = Utils.findRequiredViewAsType(source, R.id.bottom_ll, "field 'mBottomLl'", LinearLayout.class);
    target.icMap = Utils.findRequiredViewAsType(source, R.id.ic_map, "field 'icMap'", TextView.class);
    // editBtn and refreshBtn are only assigned to fields here. This binding attaches no listener
    // to them.
    target.editBtn = Utils.findRequiredViewAsType(source, R.id.edit_btn, "field 'editBtn'", DrawableCenterTextView.class);
    view = Utils.findRequiredView(source, R.id.del_btn, "field 'delBtn' and method 'onViewClicked'");
    target.delBtn = Utils.castView(view, R.id.del_btn, "field 'delBtn'", DrawableCenterTextView.class);
    view2131689804 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.refreshBtn = Utils.findRequiredViewAsType(source, R.id.refresh_btn, "field 'refreshBtn'", DrawableCenterTextView.class);
    view = Utils.findRequiredView(source, R.id.pause_recruit_btn, "field 'pauseRecruitBtn' and method 'onViewClicked'");
    target.pauseRecruitBtn = Utils.castView(view, R.id.pause_recruit_btn, "field 'pauseRecruitBtn'", TextView.class);
    view2131689806 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.reopen_recruit_btn, "field 'reopenRecruitBtn' and method 'onViewClicked'");
    target.reopenRecruitBtn = Utils.castView(view, R.id.reopen_recruit_btn, "field 'reopenRecruitBtn'", TextView.class);
    view2131689807 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // deleteStatusBtn is also only assigned to a field, with no click handling.
    target.deleteStatusBtn = Utils.findRequiredViewAsType(source, R.id.delete_status_btn, "field 'deleteStatusBtn'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Reading target into a local and checking it first makes a second unbind fail immediately,
    // before any view field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling every bound field stops the activity from keeping references to its view tree after
    // unbinding.
    target.mXStateController = null;
    target.mScrollView = null;
    target.mPositionName = null;
    target.mTvSalary = null;
    target.mTagEducation = null;
    target.mTagProfession = null;
    target.mLabelFlowLayout = null;
    target.mCompanyLogo = null;
    target.mAuthTag = null;
    target.mCompanyName = null;
    target.mCompanyLabel = null;
    target.mCompanyInfoLl = null;
    target.mCompanyAddress = null;
    target.mAddressLl = null;
    target.mPositionStatement = null;
    target.mPositionRequire = null;
    target.mBottomLl = null;
    target.icMap = null;
    target.editBtn = null;
    target.delBtn = null;
    target.refreshBtn = null;
    target.pauseRecruitBtn = null;
    target.reopenRecruitBtn = null;
    target.deleteStatusBtn = null;

    // Each anonymous listener captures target, so it has to be removed from its view; otherwise
    // the view would keep the activity reachable.
    view2131689794.setOnClickListener(null);
    view2131689794 = null;
    view2131689702.setOnClickListener(null);
    view2131689702 = null;
    view2131689804.setOnClickListener(null);
    view2131689804 = null;
    view2131689806.setOnClickListener(null);
    view2131689806 = null;
    view2131689807.setOnClickListener(null);
    view2131689807 = null;

    // target is cleared last, after all field and listener cleanup has run, so the guard above
    // only fires on a later call.
    this.target = null;
  }
}
