/*
 * Binds the resume-detail screen's views from an inflated layout into fields of a
 * ReceiveResumeDetailActivity and routes clicks on the chat and interview buttons to its
 * onViewClicked. The constructor runs once with the target and the root view: it looks up each
 * required id, casts it and assigns it, failing at once if an id is absent or has the wrong type.
 * The two clickable views are also kept in private fields so that unbind can detach their
 * listeners. unbind reverses the work by nulling every bound field. It may be called only once per
 * binding.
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
 * Holds the bound activity until unbind. A null target is how unbind detects a second call.
 */
public class ReceiveResumeDetailActivity_ViewBinding<T extends ReceiveResumeDetailActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can clear the chat button's click listener. The bound field itself is
   * nulled on the target first.
   */
  private View view2131689861;

  /**
   * Kept only so unbind can clear the interview button's click listener.
   */
  private View view2131689866;

  @UiThread
  public ReceiveResumeDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws with the quoted description if the id is missing or the view
    // is not of the given class. A layout change therefore surfaces here, not later as a null
    // pointer.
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
    // The view is fetched as a plain View first because it is used twice: cast into the typed
    // field, and given a click listener.
    view = Utils.findRequiredView(source, R.id.im_btn, "field 'mImBtn' and method 'onViewClicked'");
    target.mImBtn = Utils.castView(view, R.id.im_btn, "field 'mImBtn'", DrawableCenterTextView.class);
    view2131689861 = view;
    // The debouncing listener suppresses rapid repeat taps, so onViewClicked is not run several
    // times for one burst of clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mNoInterestedText = Utils.findRequiredViewAsType(source, R.id.no_interested_text, "field 'mNoInterestedText'", TextView.class);
    target.mNoInterestedTips = Utils.findRequiredViewAsType(source, R.id.no_interested_tips, "field 'mNoInterestedTips'", TextView.class);
    target.mNoInterestedBtn = Utils.findRequiredViewAsType(source, R.id.no_interested_btn, "field 'mNoInterestedBtn'", LinearLayout.class);
    target.mInterestedBtn = Utils.findRequiredViewAsType(source, R.id.interested_btn, "field 'mInterestedBtn'", TextView.class);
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
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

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
    target.mNoInterestedText = null;
    target.mNoInterestedTips = null;
    target.mNoInterestedBtn = null;
    target.mInterestedBtn = null;
    target.mInterviewBtn = null;

    // Listeners are removed before the references are dropped, so the views no longer hold an
    // anonymous listener that captures the target.
    view2131689861.setOnClickListener(null);
    view2131689861 = null;
    view2131689866.setOnClickListener(null);
    view2131689866 = null;

    this.target = null;
  }
}
