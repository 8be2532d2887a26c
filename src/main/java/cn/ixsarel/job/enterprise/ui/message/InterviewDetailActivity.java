/*
 * Shows the details of one interview invitation identified by the long "ID" extra, which newP
 * reads to build the InterviewDetailPresent. initData shows a loading state and asks the presenter
 * for the detail. The result arrives in showDetailInfo or showDetailError, which switch the state
 * controller to content or to an error view whose click repeats the request. showDetailInfo also
 * stores the model, which onViewClicked later reads to open the candidate's resume, while the
 * address and phone rows reuse the text already shown. The status button is always made visible
 * but left disabled, with its text chosen from the interview status.
 */
package cn.ixsarel.job.enterprise.ui.message;

import am.widget.shapeimageview.ShapeImageView;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.solraren.job.library.base.CustomXStateController;
import cn.solraren.job.library.kit.CustomDialogUtils;
import cn.solraren.job.library.kit.ImageUtils;
import cn.solraren.job.library.model.BInterviewDetailModel;
import cn.solraren.job.library.net.NetConsts;
import cn.solraren.job.library.ui.base.ToolBarActivity;
import cn.solraren.job.library.utils.JodaTimeUtils;
import cn.solraren.job.library.utils.NumberUtils;
import cn.ixsarel.job.enterprise.R;
import cn.ixsarel.job.enterprise.ui.present.InterviewDetailPresent;
import cn.ixsarel.job.enterprise.ui.resume.UseResumeDetailActivity;
import cn.ixsarel.job.enterprise.ui.user.positionmanagement.PositionDetailActivity;

import com.xl.library.net.NetError;
import com.xl.library.router.Router;
import com.xl.library.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * InterviewDetailActivity
 * 邀请面试详情页面
 */

public class InterviewDetailActivity extends ToolBarActivity<InterviewDetailPresent> {

    @BindView(R.id.xStateController)
    CustomXStateController mXStateController;
    @BindView(R.id.position_name)
    TextView mPositionName;
    @BindView(R.id.interview_time)
    TextView mInterviewTime;
    @BindView(R.id.interview_address)
    TextView mInterviewAddress;
    @BindView(R.id.interview_contact_person)
    TextView mInterviewContactPerson;
    @BindView(R.id.phone)
    TextView mPhone;
    @BindView(R.id.note)
    TextView mNote;
    @BindView(R.id.send)
    TextView mSend;
    @BindView(R.id.profile)
    ShapeImageView profile;
    @BindView(R.id.user_name)
    TextView userName;
    @BindView(R.id.tag_info)
    TextView tagInfo;
    @BindView(R.id.invite_ll)
    LinearLayout inviteLayout;

    private BInterviewDetailModel interviewDetailModel;

    /**
     * Notes longer than this many characters are cut short and open a separate page on tap.
     */
    private static final int MAX_NOTE_LENGTH = 12;
    @BindView(R.id.sex_iv)
    ImageView sexIv;
    @BindView(R.id.note_arrow_iv)
    ImageView noteArrowIv;
    @BindView(R.id.position_ll)
    LinearLayout positionLl;
    @BindView(R.id.time_ll)
    LinearLayout timeLl;
    @BindView(R.id.address_ll)
    LinearLayout addressLl;
    @BindView(R.id.phone_ll)
    LinearLayout phoneLl;
    @BindView(R.id.note_ll)
    LinearLayout mNoteLayout;

    /**
     * newIntent and launch both store the id under "ID", the key newP reads; newIntent only builds
     * the Intent for the caller to start.
     */
    public static Intent newIntent(Context context, long id) {
        Intent intent = new Intent(context, InterviewDetailActivity.class);
        intent.putExtra("ID", id);
        return intent;
    }

    public static void launch(Activity activity, long id) {
        Router.newIntent(activity)
                .to(InterviewDetailActivity.class)
                .putLong("ID", id)
                .launch();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // A tap on the error view resets to loading and repeats the same request, so a failed load
        // can be retried without leaving the page.
        mXStateController.setErrorViewOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mXStateController.showLoading();
                getP().getCorpJobInterviewDetail();
            }
        });
        mXStateController.showLoading();
        getP().getCorpJobInterviewDetail();
    }

    public void showDetailInfo(final BInterviewDetailModel model) {
        // A null model or an interview id of 0 is treated as a failed query and shows an error
        // view instead of content; interviewDetailModel then keeps its earlier value.
        if (model == null || model.getInterview_Id() == 0) {
            mXStateController.showOtherErrorView("查询面试邀请出错~");
            return;
        }
        // Kept for onViewClicked, which reads the resume, person and job ids from it when the
        // invite row is tapped.
        interviewDetailModel = model;

        mXStateController.showContent();

        ImageUtils.showAvatarPic(profile, model.getPic());
        userName.setText(model.getPersonName());
        // Only "男" selects the male image; any other value, including null, shows the female
        // image.
        if ("男".equals(model.getGender())) {
            sexIv.setImageResource(R.drawable.img_profile_male);
        } else {
            sexIv.setImageResource(R.drawable.img_profile_female);
        }
        List<String> tags = new ArrayList<>();
        // The Xueli tag is added only when non-empty, while work years, age and Yuexin are always
        // added. With all four present, the joined text reads like "a | b | c | d".
        if (!TextUtils.isEmpty(model.getXueli())) {
            tags.add(model.getXueli());
        }

        tags.add(StringUtils.formatWorkYear(model.getWorkYear()));
        tags.add(model.getAgeWithSui());
        tags.add(NumberUtils.formatYuexin(model.getYuexin()));
        tagInfo.setText(StringUtils.joinStr(tags, " | "));
        mPositionName.setText(model.getJobName());
        // The time string is parsed with the first pattern and printed with the second, which
        // swaps dashes for dots and drops the 'T' and the seconds.
        mInterviewTime.setText(JodaTimeUtils.formatTime(model.getInterview_Time(), "yyyy-MM-dd'T'HH:mm:ss", "yyyy.MM.dd HH:mm"));
        mInterviewAddress.setText(model.getInterview_Address());
        mInterviewContactPerson.setText(model.getContactPerson());
        mPhone.setText(model.getContactPhone());
        String note = TextUtils.isEmpty(model.getNote()) ? "" : model.getNote();
        // Example: a 20-character note shows as its first 12 characters plus "...", the arrow
        // becomes visible and a tap opens the full note. A note of 12 characters or fewer shows
        // whole, and no click listener is set here.
        if (note.length() > MAX_NOTE_LENGTH) {
            mNote.setText((note.substring(0, MAX_NOTE_LENGTH)) + "...");
            noteArrowIv.setVisibility(View.VISIBLE);
            mNoteLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    JobInterviewNoteDetailActivity.launch(context, model.getNote());
                }
            });
        } else {
            mNote.setText(model.getNote());
        }
        // The button is disabled in every branch below, so it only reports the status.
        // TOBE_CONFIRM uses a literal label, and an unknown status falls back to the model's
        // getInterviewStatus text.
        mSend.setVisibility(View.VISIBLE);
        String status = model.getStatus();
        if (NetConsts.InterviewStatus.TOBE_INTERVIEW.getStatus().equals(status)) {
            mSend.setEnabled(false);
            mSend.setText(NetConsts.InterviewStatus.TOBE_INTERVIEW.getStatusName());
        } else if (NetConsts.InterviewStatus.REFUSED.getStatus().equals(status)) {
            mSend.setEnabled(false);
            mSend.setText(NetConsts.InterviewStatus.REFUSED.getStatusName());
        } else if (NetConsts.InterviewStatus.INTERVIEW.getStatus().equals(status)) {
            mSend.setEnabled(false);
            mSend.setText(NetConsts.InterviewStatus.INTERVIEW.getStatusName());
        } else if (NetConsts.InterviewStatus.EXPIRED.getStatus().equals(status)) {
            mSend.setEnabled(false);
            mSend.setText(NetConsts.InterviewStatus.EXPIRED.getStatusName());
        } else if (NetConsts.InterviewStatus.TOBE_CONFIRM.getStatus().equals(status)) {
            mSend.setEnabled(false);
            mSend.setText("未回复");
        } else {
            mSend.setEnabled(false);
            mSend.setText(model.getInterviewStatus());
        }
    }

    public void showDetailError(NetError error) {
        // type 1: no network connection
        if (error.getType() == NetError.NoConnectError) {
            mXStateController.showNetErrorView();
        } else {
            mXStateController.showOtherErrorView(error.getMessage());
        }
    }

    @Override
    public InterviewDetailPresent newP() {
        // Falls back to 0 when the extra is missing, and the presenter receives that as the id.
        long id = getIntent().getLongExtra("ID", 0);
        return new InterviewDetailPresent(id);
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_binterview_detail;
    }

    @OnClick({R.id.position_ll, R.id.invite_ll, R.id.address_ll, R.id.phone_ll})
    public void onViewClicked(View view) {
        // The FragmentManager is only needed for the address and phone dialogs.
        FragmentManager fm = getSupportFragmentManager();
        switch (view.getId()) {
            case R.id.position_ll:
                // The job id here comes from the presenter, not from interviewDetailModel.
                PositionDetailActivity.launch(context, getP().getJobId());
                break;
            case R.id.invite_ll:
                UseResumeDetailActivity.launch(context, interviewDetailModel.getP_RES_ID(), interviewDetailModel.getP_ID(), interviewDetailModel.getJob_ID(), interviewDetailModel.getJobName());
                break;
            case R.id.address_ll:
                // Address and phone are read back from the text views filled by showDetailInfo, so
                // these dialogs use whatever text is on screen.
                String address = mInterviewAddress.getText().toString();
                CustomDialogUtils.showMapDialog(context, fm, address);
                break;
            case R.id.phone_ll:
                String phone = mPhone.getText().toString();
                CustomDialogUtils.showPhoneDialog(context, fm, phone);
                break;
        }
    }
}
