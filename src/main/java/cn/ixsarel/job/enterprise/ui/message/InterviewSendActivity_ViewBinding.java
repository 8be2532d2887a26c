/*
 * Looks up eleven views of InterviewSendActivity's layout by id and stores nine of them in the
 * activity's fields. Clicks on send, position_ll and time_ll all go to the one onViewClicked
 * method. unbind undoes both parts: it nulls the nine fields, detaches the three listeners and
 * then drops target, so it succeeds only once per binding.
 */
package cn.ixsarel.job.enterprise.ui.message;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.ixsarel.job.enterprise.R;

/**
 * Binds InterviewSendActivity's views by id and sends their clicks to onViewClicked. Every lookup
 * is required, so a layout missing an id or holding a wrong view type fails here.
 */
public class InterviewSendActivity_ViewBinding<T extends InterviewSendActivity> implements Unbinder {
  /**
   * The bound activity; a null value means unbind has already run.
   */
  protected T target;

  /**
   * Kept only so unbind can detach the send listener; the activity's own reference lives in mSend.
   */
  private View sendView;

  private View positionLlView;

  private View timeLlView;

  @UiThread
  public InterviewSendActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused for each click target: the view is found untyped first, then cast when it also backs
    // a field.
    View view;
    target.mPositionName = Utils.findRequiredViewAsType(source, R.id.position_name, "field 'mPositionName'", TextView.class);
    target.mInterviewTime = Utils.findRequiredViewAsType(source, R.id.interview_time, "field 'mInterviewTime'", TextView.class);
    target.mInterviewAddress = Utils.findRequiredViewAsType(source, R.id.interview_address, "field 'mInterviewAddress'", EditText.class);
    target.mInterviewContactPerson = Utils.findRequiredViewAsType(source, R.id.interview_contact_person, "field 'mInterviewContactPerson'", EditText.class);
    target.mPhone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'mPhone'", EditText.class);
    target.mNote = Utils.findRequiredViewAsType(source, R.id.note, "field 'mNote'", EditText.class);
    target.mSendSms = Utils.findRequiredViewAsType(source, R.id.send_sms, "field 'mSendSms'", CheckBox.class);
    target.mSmsNum = Utils.findRequiredViewAsType(source, R.id.smsNum, "field 'mSmsNum'", TextView.class);
    // One lookup serves two roles, the mSend field and a click source; castView fails unless the
    // view is a TextView.
    view = Utils.findRequiredView(source, R.id.send, "field 'mSend' and method 'onViewClicked'");
    target.mSend = Utils.castView(view, R.id.send, "field 'mSend'", TextView.class);
    sendView = view;
    // Butter Knife's debouncing listener drops a click that comes while an earlier one is still
    // pending, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed through, which lets the single onViewClicked tell send,
        // position_ll and time_ll apart by id.
        target.onViewClicked(p0);
      }
    });
    // position_ll, time_ll have no field on the target. The view is kept only so unbind can remove
    // its listener.
    view = Utils.findRequiredView(source, R.id.position_ll, "method 'onViewClicked'");
    positionLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Same wiring as position_ll above, for the interview time row.
    view = Utils.findRequiredView(source, R.id.time_ll, "method 'onViewClicked'");
    timeLlView = view;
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

    // The fields are nulled so the activity holds no views after unbind.
    target.mPositionName = null;
    target.mInterviewTime = null;
    target.mInterviewAddress = null;
    target.mInterviewContactPerson = null;
    target.mPhone = null;
    target.mNote = null;
    target.mSendSms = null;
    target.mSmsNum = null;
    target.mSend = null;

    // The listeners are detached before the references are dropped, because each anonymous
    // listener holds the activity.
    sendView.setOnClickListener(null);
    sendView = null;
    positionLlView.setOnClickListener(null);
    positionLlView = null;
    timeLlView.setOnClickListener(null);
    timeLlView = null;

    // Cleared last, so a later unbind hits the null check and throws.
    this.target = null;
  }
}
