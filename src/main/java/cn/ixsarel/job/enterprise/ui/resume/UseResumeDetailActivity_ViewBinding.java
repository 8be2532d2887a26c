/*
 * Binds the views of a resume-detail screen to its activity's fields and routes clicks on four
 * buttons to the activity's single onViewClicked method, then undoes all of it in unbind. The
 * constructor looks up every view in the source tree by resource id, casts it to the field's type
 * and stores it on the target. The four clickable views are also kept in private fields so unbind
 * can detach their listeners. unbind works once: a second call finds target null and throws.
 */
package cn.ixsarel.job.enterprise.ui.resume;

import am.widget.shapeimageview.ShapeImageView;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.solraren.job.library.base.CustomXStateController;
import cn.solraren.job.library.view.EditCardView;
import cn.solraren.job.library.widget.DrawableCenterTextView;
import cn.ixsarel.job.enterprise.R;

/**
 * T accepts the activity or any subclass of it, and target is held until unbind clears it.
 */
public class UseResumeDetailActivity_ViewBinding<T extends UseResumeDetailActivity> implements Unbinder {
  protected T target;

  /**
   * These four fields keep the clickable views so unbind can still reach them after the target's
   * own fields have been set to null.
   */
  private View view2131689861;

  private View view2131689916;

  private View view2131689917;

  private View view2131689866;

  @UiThread
  public UseResumeDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with an exception if no view with this id exists in source or
    // it has the wrong class; the quoted text names the field in that error.
    target.mXStateController = Utils.findRequiredViewAsType(source, R.id.xStateController, "field 'mXStateController'", CustomXStateController.class);
    target.mJobCardView = Utils.findRequiredViewAsType(source, R.id.job_card, "field 'mJobCardView'", EditCardView.class);
    target.mProfile = Utils.findRequiredViewAsType(source, R.id.profile, "field 'mProfile'", ShapeImageView.class);
    target.mSexProfile = Utils.findRequiredViewAsType(source, R.id.sex_iv, "field 'mSexProfile'", ImageView.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.name, "field 'mName'", TextView.class);
    target.mUserDesc = Utils.findRequiredViewAsType(source, R.id.user_desc, "field 'mUserDesc'", TextView.class);
    target.mStatus = Utils.findRequiredViewAsType(source, R.id.status, "field 'mStatus'", TextView.class);
    target.mUserInfoCard = Utils.findRequiredViewAsType(source, R.id.user_info_card, "field 'mUserInfoCard'", EditCardView.class);
    target.mPosYixiangCard = Utils.findRequiredViewAsType(source, R.id.pos_yixiang_card, "field 'mPosYixiangCard'", EditCardView.class);
    target.mWorkExperienceCard = Utils.findRequiredViewAsType(source, R.id.work_experience_card, "field 'mWorkExperienceCard'", EditCardView.class);
    target.mEduExperienceCard = Utils.findRequiredViewAsType(source, R.id.edu_experience_card, "field 'mEduExperienceCard'", EditCardView.class);
    target.mSchoolShijianCard = Utils.findRequiredViewAsType(source, R.id.school_shijian_card, "field 'mSchoolShijianCard'", EditCardView.class);
    target.mEvaluateCard = Utils.findRequiredViewAsType(source, R.id.evaluate_card, "field 'mEvaluateCard'", EditCardView.class);
    target.mLiangdianCard = Utils.findRequiredViewAsType(source, R.id.liangdian_card, "field 'mLiangdianCard'", EditCardView.class);
    target.mBottomLl = Utils.findRequiredViewAsType(source, R.id.bottom_ll, "field 'mBottomLl'", LinearLayout.class);
    // Clickable views are fetched untyped first so one reference can be cast into the field and
    // also given a listener; the description names both the field and the method so an error
    // points at both bindings.
    view = Utils.findRequiredView(source, R.id.im_btn, "field 'mImBtn' and method 'onViewClicked'");
    target.mImBtn = Utils.castView(view, R.id.im_btn, "field 'mImBtn'", DrawableCenterTextView.class);
    view2131689861 = view;
    // The debouncing listener suppresses repeated clicks that arrive in quick succession, so a
    // fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All four buttons share one handler, so the activity must tell them apart by the id of
        // the view passed in.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.job_invite_btn, "field 'mJobInviteBtn' and method 'onViewClicked'");
    target.mJobInviteBtn = Utils.castView(view, R.id.job_invite_btn, "field 'mJobInviteBtn'", TextView.class);
    view2131689916 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.contact_btn, "field 'mContactBtn' and method 'onViewClicked'");
    target.mContactBtn = Utils.castView(view, R.id.contact_btn, "field 'mContactBtn'", TextView.class);
    view2131689917 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.interview_btn, "field 'mInterviewBtn' and method 'onViewClicked'");
    target.mInterviewBtn = Utils.castView(view, R.id.interview_btn, "field 'mInterviewBtn'", TextView.class);
    view2131689866 = view;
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
    // A second unbind fails here instead of writing into a target that has already been released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling every bound field drops the activity's references to the view tree.
    target.mXStateController = null;
    target.mJobCardView = null;
    target.mProfile = null;
    target.mSexProfile = null;
    target.mName = null;
    target.mUserDesc = null;
    target.mStatus = null;
    target.mUserInfoCard = null;
    target.mPosYixiangCard = null;
    target.mWorkExperienceCard = null;
    target.mEduExperienceCard = null;
    target.mSchoolShijianCard = null;
    target.mEvaluateCard = null;
    target.mLiangdianCard = null;
    target.mBottomLl = null;
    target.mImBtn = null;
    target.mJobInviteBtn = null;
    target.mContactBtn = null;
    target.mInterviewBtn = null;

    // Listeners are removed through the kept references because the target's fields are already
    // null here; each anonymous listener holds target, so leaving it attached would keep the
    // activity reachable from the view.
    view2131689861.setOnClickListener(null);
    view2131689861 = null;
    view2131689916.setOnClickListener(null);
    view2131689916 = null;
    view2131689917.setOnClickListener(null);
    view2131689917 = null;
    view2131689866.setOnClickListener(null);
    view2131689866 = null;

    // Clearing target last is what makes any later unbind call throw at the guard above.
    this.target = null;
  }
}
