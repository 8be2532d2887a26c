/*
 * Binds a TreasureChestActivity's views in two groups. Seven TextViews are only looked up. Eight
 * clickable views, one TextView and seven LinearLayouts, send their clicks to onViewClicked. The
 * constructor does the seven plain lookups first, then handles each clickable view in turn: find,
 * cast, save in a private field, attach a listener. unbind may run once; it nulls all fifteen
 * activity fields, then detaches the eight listeners through the saved references.
 */
package cn.ixsarel.job.enterprise.ui.user.treasurechest;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.ixsarel.job.enterprise.R;

/**
 * Binds TreasureChestActivity's views by id and sends their clicks to onViewClicked. Every lookup
 * is required, so a layout missing an id or holding a wrong view type fails here.
 */
public class TreasureChestActivity_ViewBinding<T extends TreasureChestActivity> implements Unbinder {
  protected T target;

  /**
   * One private field per clickable view, eight in all; they exist so unbind can still reach each
   * view after the activity's matching field is null.
   */
  private View recommendedPrizeView;

  private View positionToInviteView;

  private View directCommunicationView;

  private View resumeCopiesView;

  private View messageNumberView;

  private View jobPostedView;

  private View timeRenovateView;

  private View positionTopView;

  @UiThread
  public TreasureChestActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Declared before the plain lookups but first assigned at the recommended-prize view; the
    // seven counter lookups never use it.
    View view;
    // Lookups run in this order and stop at the first failure. If several ids are missing, the
    // error names the earliest one, mInviteNumber before mCommuniNumber and so on.
    target.mInviteNumber = Utils.findRequiredViewAsType(source, R.id.invite_number, "field 'mInviteNumber'", TextView.class);
    target.mCommuniNumber = Utils.findRequiredViewAsType(source, R.id.communi_number, "field 'mCommuniNumber'", TextView.class);
    target.mJobPostedNumber = Utils.findRequiredViewAsType(source, R.id.job_posted_number, "field 'mJobPostedNumber'", TextView.class);
    target.mResumeCopiesNumber = Utils.findRequiredViewAsType(source, R.id.resume_copies_number, "field 'mResumeCopiesNumber'", TextView.class);
    target.mShortNumber = Utils.findRequiredViewAsType(source, R.id.short_number, "field 'mShortNumber'", TextView.class);
    target.mTimeRenovateNumber = Utils.findRequiredViewAsType(source, R.id.time_renovate_number, "field 'mTimeRenovateNumber'", TextView.class);
    target.mPlacedTopNumber = Utils.findRequiredViewAsType(source, R.id.placed_top_number, "field 'mPlacedTopNumber'", TextView.class);
    // The only clickable view cast to TextView; the seven after it are cast to LinearLayout, so a
    // layout change to any of these ids must keep that type.
    view = Utils.findRequiredView(source, R.id.recommended_prize, "field 'mRecommendedPrize' and method 'onViewClicked'");
    target.mRecommendedPrize = Utils.castView(view, R.id.recommended_prize, "field 'mRecommendedPrize'", TextView.class);
    recommendedPrizeView = view;
    // Each listener captures target, so until unbind detaches it the view keeps the activity
    // reachable.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Each block from here repeats the same four steps for another id. A new clickable view needs
    // all four, plus a private field and the two matching lines in unbind.
    view = Utils.findRequiredView(source, R.id.position_to_invite, "field 'mPositionToInvite' and method 'onViewClicked'");
    target.mPositionToInvite = Utils.castView(view, R.id.position_to_invite, "field 'mPositionToInvite'", LinearLayout.class);
    positionToInviteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.direct_communication, "field 'mDirectCommunication' and method 'onViewClicked'");
    target.mDirectCommunication = Utils.castView(view, R.id.direct_communication, "field 'mDirectCommunication'", LinearLayout.class);
    directCommunicationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.resume_copies, "field 'mResumeCopies' and method 'onViewClicked'");
    target.mResumeCopies = Utils.castView(view, R.id.resume_copies, "field 'mResumeCopies'", LinearLayout.class);
    resumeCopiesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.message_number, "field 'mMessageNumber' and method 'onViewClicked'");
    target.mMessageNumber = Utils.castView(view, R.id.message_number, "field 'mMessageNumber'", LinearLayout.class);
    messageNumberView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.job_posted, "field 'mJobPosted' and method 'onViewClicked'");
    target.mJobPosted = Utils.castView(view, R.id.job_posted, "field 'mJobPosted'", LinearLayout.class);
    jobPostedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.time_renovate, "field 'mTimeRenovate' and method 'onViewClicked'");
    target.mTimeRenovate = Utils.castView(view, R.id.time_renovate, "field 'mTimeRenovate'", LinearLayout.class);
    timeRenovateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.position_top, "field 'mPositionTop' and method 'onViewClicked'");
    target.mPositionTop = Utils.castView(view, R.id.position_top, "field 'mPositionTop'", LinearLayout.class);
    positionTopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All eight listeners call the same handler, so onViewClicked has to branch on the clicked
        // view's id.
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

    // The activity's fields are cleared first; the listener removal below does not need them,
    // since it goes through this object's own saved views.
    target.mInviteNumber = null;
    target.mCommuniNumber = null;
    target.mJobPostedNumber = null;
    target.mResumeCopiesNumber = null;
    target.mShortNumber = null;
    target.mTimeRenovateNumber = null;
    target.mPlacedTopNumber = null;
    target.mRecommendedPrize = null;
    target.mPositionToInvite = null;
    target.mDirectCommunication = null;
    target.mResumeCopies = null;
    target.mMessageNumber = null;
    target.mJobPosted = null;
    target.mTimeRenovate = null;
    target.mPositionTop = null;

    // Each saved view is used without a null check. That holds because a constructor that threw
    // partway leaves no binding object to unbind.
    recommendedPrizeView.setOnClickListener(null);
    recommendedPrizeView = null;
    positionToInviteView.setOnClickListener(null);
    positionToInviteView = null;
    directCommunicationView.setOnClickListener(null);
    directCommunicationView = null;
    resumeCopiesView.setOnClickListener(null);
    resumeCopiesView = null;
    messageNumberView.setOnClickListener(null);
    messageNumberView = null;
    jobPostedView.setOnClickListener(null);
    jobPostedView = null;
    timeRenovateView.setOnClickListener(null);
    timeRenovateView = null;
    positionTopView.setOnClickListener(null);
    positionTopView = null;

    // Clearing target last is what makes a second unbind hit the check above and throw.
    this.target = null;
  }
}
