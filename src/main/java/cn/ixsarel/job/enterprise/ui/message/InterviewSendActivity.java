/*
 * Lets an employer compose and send an interview invitation for one job seeker. launch puts the
 * job, person and resume ids into the intent, and newP reads them back to build the presenter.
 * initData fills the address and contact fields from data cached on the application object, or
 * asks the presenter to fetch them when nothing is cached. The position and time are picked
 * through dialogs, the fields are checked in sendInterview and submitted through the presenter.
 * sendSuccess then returns the new interview's id and job id to the caller and closes the screen.
 */
package cn.ixsarel.job.enterprise.ui.message;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.solraren.job.library.dialog.AbstractAlertDialog;
import cn.solraren.job.library.model.CompanyContactsModel;
import cn.solraren.job.library.model.CompanyDetailModel;
import cn.solraren.job.library.model.JobInterviewSetModel;
import cn.solraren.job.library.model.PosSimModel;
import cn.solraren.job.library.service.Dictionary;
import cn.solraren.job.library.ui.base.ToolBarActivity;
import cn.solraren.job.library.utils.JodaTimeUtils;
import cn.solraren.job.library.viewmodel.QuModel;
import cn.ixsarel.job.enterprise.BGApplication;
import cn.ixsarel.job.enterprise.R;
import cn.ixsarel.job.enterprise.kit.CustomDialogUtils;
import cn.ixsarel.job.enterprise.ui.base.ShowPageActivity;
import cn.ixsarel.job.enterprise.ui.present.InterviewSendPresent;

import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.listener.OnDateSetListener;
import com.xl.library.router.Router;

/**
 *  面试 发送
 */

public class InterviewSendActivity extends ToolBarActivity<InterviewSendPresent> {

    /**
     * Shows the chosen job name. Its view tag holds the chosen job id as a Long, and sendInterview
     * treats a missing tag as "no position chosen".
     */
    @BindView(R.id.position_name)
    TextView mPositionName;
    @BindView(R.id.interview_time)
    TextView mInterviewTime;
    @BindView(R.id.interview_address)
    EditText mInterviewAddress;
    @BindView(R.id.interview_contact_person)
    EditText mInterviewContactPerson;

    @BindView(R.id.phone)
    EditText mPhone;
    @BindView(R.id.note)
    EditText mNote;
    /**
     * Whether an SMS is sent with the invitation. setSMSNum resets it to unchecked every time the
     * count is shown.
     */
    @BindView(R.id.send_sms)
    CheckBox mSendSms;
    @BindView(R.id.smsNum)
    TextView mSmsNum;

    @BindView(R.id.send)
    TextView mSend;

    /**
     * Comes from the application cache or from setCompanyDetail. showCompanyDetail dereferences
     * it, so it must be non-null before that method runs.
     */
    private CompanyDetailModel detailModel;
    private CompanyContactsModel contactsModel;


    /**
     * The extra keys used here must match the ones newP reads. The result set in sendSuccess comes
     * back to the caller under requestCode.
     */
    public static void launch(Activity activity, long jobId, long personId, long resumeId, int requestCode) {
        Router.newIntent(activity)
                .to(InterviewSendActivity.class)
                .putLong("job_ID", jobId)
                .putLong("person_ID", personId)
                .putLong("resume_ID", resumeId)
                .requestCode(requestCode)
                .launch();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // A cached company detail is shown at once. Otherwise showCompanyDetail is not called
        // here, and the address field stays empty until setCompanyDetail supplies a model.
        detailModel = BGApplication.getContext().getCompanyDetail();
        if (detailModel == null) {
            getP().queryCompanyInfo();
        } else {
            showCompanyDetail();
        }

        // Same cache-or-fetch pattern as the company detail, this time for the contact person and
        // phone.
        contactsModel = BGApplication.getContext().getCompanyContactsInfo();
        if(contactsModel == null){
            getP().contactsInfo();
        }else {
            showContactInfo(contactsModel);
        }

        // Both requests are fired without waiting for the queries above, so their results may
        // arrive in any order.
        getP().getCorpValidJobs();

        getP().getQueryCaseNums();
    }

    public void setCompanyDetail(CompanyDetailModel model) {
        this.detailModel = model;
        showCompanyDetail();
    }

    /**
     * 加载公司详情
     */
    private void showCompanyDetail() {
        // The address is the region's full name with the street address appended and no separator.
        // The cursor is then moved to the end so the user can keep typing.
        QuModel quModel = Dictionary.findQuById(detailModel.getSheng(), detailModel.getCity(), detailModel.getQu());
        mInterviewAddress.setText(quModel.showFullName() + detailModel.getAddress());
        mInterviewAddress.setSelection(mInterviewAddress.length());
    }

    public void showContactInfo(CompanyContactsModel model) {

        mInterviewContactPerson.setText(model.getName());
        mInterviewContactPerson.setSelection(mInterviewContactPerson.length());
        mPhone.setText(model.getPhone());
        mPhone.setSelection(mPhone.length());
    }

    public void setPositionInfo(long jobId, String jobName) {
        mPositionName.setText(jobName);
        mPositionName.setTag(jobId);
    }


    /**
     * Replaces any earlier listener, and num is captured at the time of the call. With num 0,
     * checking the box opens ShowPageActivity and unchecks it again. That uncheck re-enters the
     * listener with isChecked false, which does nothing.
     */
    public void setSMSNum(final int num) {
        mSmsNum.setText("剩余短信数量" + num + "个");
        mSendSms.setChecked(false);
        mSendSms.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked && num == 0) {
                    ShowPageActivity.launch(context, "发送短信", "当前短信数量剩余", num, "个");
                    mSendSms.setChecked(false);
                }
            }
        });
    }

    @OnClick({R.id.position_ll, R.id.time_ll, R.id.send})
    public void onViewClicked(View view) {
        FragmentManager fm = getSupportFragmentManager();
        switch (view.getId()) {
            case R.id.position_ll:
                //职位列表框
                CustomDialogUtils.showPositionListDialog(
                        fm,
                        getP().getJobItemList(), new AbstractAlertDialog.IDialogCallBack<PosSimModel>() {
                            @Override
                            public void onClickCallBack(PosSimModel data, int position) {
                                // The job id is stored both in the presenter and in the position
                                // view's tag, which is what sendInterview reads.
                                getP().setJobId(data.getJobId());
                                setPositionInfo(data.getJobId(), data.getJobName());
                            }
                        });
                break;
            case R.id.time_ll:
                //面试时间选择框
                CustomDialogUtils.showAfterTimeDialog(
                        context, fm, new OnDateSetListener() {
                            @Override
                            public void onDateSet(TimePickerDialog timePickerView, long millseconds) {
                                // The formatted "yyyy-MM-dd HH:mm" text is exactly what
                                // sendInterview later submits as the date.
                                mInterviewTime.setText(JodaTimeUtils.formatMillsecondsTime(millseconds, "yyyy-MM-dd HH:mm"));
                            }
                        }
                );
                break;
            case R.id.send:
                sendInterview();
                break;
        }
    }

    //面试通知
    private void sendInterview() {
        // The tag is only set through setPositionInfo. A null tag fails the instanceof test, and
        // so does a tag of 0, so both end in the "choose a position" toast.
        if (mPositionName.getTag() instanceof Long && (long) mPositionName.getTag() != 0) {

            // Fields are checked in screen order, and the first empty one shows a toast and stops.
            // TextUtils.isEmpty does not trim, so whitespace-only input passes. The note is
            // optional.
            if (TextUtils.isEmpty(mInterviewTime.getText().toString())) {
                showCustomInfoToast("请填写面试时间");
                return;
            }
            if (TextUtils.isEmpty(mInterviewAddress.getText().toString())) {
                showCustomInfoToast("请填写面试地点");
                return;
            }
            if (TextUtils.isEmpty(mInterviewContactPerson.getText().toString())) {
                showCustomInfoToast("请填写联系人");
                return;
            }
            if (TextUtils.isEmpty(mPhone.getText().toString())) {
                showCustomInfoToast("请填写联系电话");
                return;
            }

            long jobId = (long) mPositionName.getTag();
            String date = mInterviewTime.getText().toString();
            String address = mInterviewAddress.getText().toString();
            String contactPerson = mInterviewContactPerson.getText().toString();
            String phone = mPhone.getText().toString();
            String note = mNote.getText().toString();
            boolean sendSms = mSendSms.isChecked();

            // The date goes out as the formatted string, not as milliseconds.
            getP().addJobInterview(jobId, date, address, contactPerson, phone, note, sendSms);
        } else {
            showCustomInfoToast("请选择面试职位");
        }

    }

    /**
     * 发送成功之后
     */
    public void sendSuccess(JobInterviewSetModel interviewModel) {
        showCustomInfoToast("发送成功");

        // The caller reads the interview id under "ID" and the job id under "job_ID".
        Intent result = new Intent();
        result.putExtra("ID", interviewModel.getId());
        result.putExtra("job_ID", interviewModel.getJob_ID());
        setResult(Activity.RESULT_OK, result);

        finish();
    }


    @Override
    public InterviewSendPresent newP() {
        // Each id defaults to 0 when the extra is missing.
        long jobId = getIntent().getLongExtra("job_ID", 0);
        long personId = getIntent().getLongExtra("person_ID", 0);
        long resumeId = getIntent().getLongExtra("resume_ID", 0);
        return new InterviewSendPresent(jobId, personId, resumeId);
    }

    @Override
    protected boolean touchHideInput() {
        return true;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_binterview_send;
    }
}
