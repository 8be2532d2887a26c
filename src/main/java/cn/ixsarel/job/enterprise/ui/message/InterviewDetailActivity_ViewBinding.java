/*
 * Connects InterviewDetailActivity's annotated fields to the views of its layout and wires four
 * row clicks to its onViewClicked. The constructor looks up each id in the source view, checks its
 * type and assigns it to the target's field. It fails with the given field description if a
 * required view is missing or has the wrong type. The four clickable views are also kept in this
 * object's own fields, so unbind can detach their listeners after clearing the target's fields.
 * unbind can run once per binding; a second call finds target null and throws.
 */
package cn.ixsarel.job.enterprise.ui.message;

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
import cn.ixsarel.job.enterprise.R;

/**
 * target is held until unbind clears it, and it also serves as the flag showing whether bindings
 * are still active.
 */
public class InterviewDetailActivity_ViewBinding<T extends InterviewDetailActivity> implements Unbinder {
  protected T target;

  /**
   * These four fields hold the clickable views only so that unbind can remove their listeners;
   * nothing else here reads them.
   */
  private View inviteLlView;

  private View positionLlView;

  private View addressLlView;

  private View phoneLlView;

  @UiThread
  public InterviewDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.mXStateController = Utils.findRequiredViewAsType(source, R.id.xStateController, "field 'mXStateController'", CustomXStateController.class);
    target.mPositionName = Utils.findRequiredViewAsType(source, R.id.position_name, "field 'mPositionName'", TextView.class);
    target.mInterviewTime = Utils.findRequiredViewAsType(source, R.id.interview_time, "field 'mInterviewTime'", TextView.class);
    target.mInterviewAddress = Utils.findRequiredViewAsType(source, R.id.interview_address, "field 'mInterviewAddress'", TextView.class);
    target.mInterviewContactPerson = Utils.findRequiredViewAsType(source, R.id.interview_contact_person, "field 'mInterviewContactPerson'", TextView.class);
    target.mPhone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'mPhone'", TextView.class);
    target.mNote = Utils.findRequiredViewAsType(source, R.id.note, "field 'mNote'", TextView.class);
    target.mSend = Utils.findRequiredViewAsType(source, R.id.send, "field 'mSend'", TextView.class);
    target.profile = Utils.findRequiredViewAsType(source, R.id.profile, "field 'profile'", ShapeImageView.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'userName'", TextView.class);
    target.tagInfo = Utils.findRequiredViewAsType(source, R.id.tag_info, "field 'tagInfo'", TextView.class);
    View view;
    // invite_ll, position_ll, address_ll and phone_ll are given a click listener. All route to
    // onViewClicked.
    view = Utils.findRequiredView(source, R.id.invite_ll, "field 'inviteLayout' and method 'onViewClicked'");
    target.inviteLayout = Utils.castView(view, R.id.invite_ll, "field 'inviteLayout'", LinearLayout.class);
    inviteLlView = view;
    // DebouncingOnClickListener drops a click that follows another too quickly, so a double tap
    // does not open two pages or dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.sexIv = Utils.findRequiredViewAsType(source, R.id.sex_iv, "field 'sexIv'", ImageView.class);
    target.noteArrowIv = Utils.findRequiredViewAsType(source, R.id.note_arrow_iv, "field 'noteArrowIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.position_ll, "field 'positionLl' and method 'onViewClicked'");
    target.positionLl = Utils.castView(view, R.id.position_ll, "field 'positionLl'", LinearLayout.class);
    positionLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.timeLl = Utils.findRequiredViewAsType(source, R.id.time_ll, "field 'timeLl'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.address_ll, "field 'addressLl' and method 'onViewClicked'");
    target.addressLl = Utils.castView(view, R.id.address_ll, "field 'addressLl'", LinearLayout.class);
    addressLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.phone_ll, "field 'phoneLl' and method 'onViewClicked'");
    target.phoneLl = Utils.castView(view, R.id.phone_ll, "field 'phoneLl'", LinearLayout.class);
    phoneLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // note_ll is bound without a listener; showDetailInfo in the activity attaches its own click
    // listener, and only for long notes.
    target.mNoteLayout = Utils.findRequiredViewAsType(source, R.id.note_ll, "field 'mNoteLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, which would otherwise try to clear listeners on view fields
    // that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling every bound field lets the views be collected with the layout even if the activity
    // object outlives it.
    target.mXStateController = null;
    target.mPositionName = null;
    target.mInterviewTime = null;
    target.mInterviewAddress = null;
    target.mInterviewContactPerson = null;
    target.mPhone = null;
    target.mNote = null;
    target.mSend = null;
    target.profile = null;
    target.userName = null;
    target.tagInfo = null;
    target.inviteLayout = null;
    target.sexIv = null;
    target.noteArrowIv = null;
    target.positionLl = null;
    target.timeLl = null;
    target.addressLl = null;
    target.phoneLl = null;
    target.mNoteLayout = null;

    // Listeners are removed before the view references are dropped, because each anonymous
    // listener holds the target and would keep it reachable from the view.
    inviteLlView.setOnClickListener(null);
    inviteLlView = null;
    positionLlView.setOnClickListener(null);
    positionLlView = null;
    addressLlView.setOnClickListener(null);
    addressLlView = null;
    phoneLlView.setOnClickListener(null);
    phoneLlView = null;

    this.target = null;
  }
}
