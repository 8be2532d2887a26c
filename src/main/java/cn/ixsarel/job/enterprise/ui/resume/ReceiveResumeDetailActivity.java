/*
 * Shows an enterprise user one received job application: the applied position with any scheduled
 * interview, the applicant's resume sections, and a bottom bar of actions. initData shows the
 * loading state and asks the presenter for the detail. The public show methods render a fetched
 * result or an error into the bound views. The bottom bar is rebuilt from the presenter's
 * interested, interview and chat flags. Sending an interview returns through onActivityResult and
 * marks the status as changed, and onDestroy then posts a YingPinEvent so other screens can
 * refresh.
 */
package cn.ixsarel.job.enterprise.ui.resume;

import am.widget.shapeimageview.ShapeImageView;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.solraren.job.library.adapter.EducationAdapter;
import cn.solraren.job.library.adapter.SchoolPracticesAdapter;
import cn.solraren.job.library.adapter.TagLabelAdapter;
import cn.solraren.job.library.adapter.WorkAdapter;
import cn.solraren.job.library.base.CustomXStateController;
import cn.solraren.job.library.kit.ImageUtils;
import cn.solraren.job.library.model.BYingPinResumeDetailModel;
import cn.solraren.job.library.model.IntentionModel;
import cn.solraren.job.library.model.ResumeModel;
import cn.solraren.job.library.net.NetConsts;
import cn.solraren.job.library.service.Dictionary;
import cn.solraren.job.library.ui.base.ToolBarActivity;
import cn.solraren.job.library.utils.JodaTimeUtils;
import cn.solraren.job.library.utils.NumberUtils;
import cn.solraren.job.library.view.EditCardView;
import cn.solraren.job.library.widget.DrawableCenterTextView;
import cn.ixsarel.job.enterprise.BGApplication;
import cn.ixsarel.job.enterprise.R;
import cn.ixsarel.job.enterprise.diaolg.CustomDialogUtils;
import cn.ixsarel.job.enterprise.event.YingPinEvent;
import cn.ixsarel.job.enterprise.ui.message.InterviewDetailActivity;
import cn.ixsarel.job.enterprise.ui.message.InterviewSendActivity;
import cn.ixsarel.job.enterprise.ui.present.ReceiveResumeDetailPresent;
import cn.ixsarel.job.enterprise.ui.user.BLoginActivity;

import com.orhanobut.logger.Logger;
import com.xl.library.event.BusProvider;
import com.xl.library.net.NetError;
import com.xl.library.router.Router;
import com.xl.library.utils.ListUtils;
import com.xl.library.utils.StringUtils;
import com.zhy.autolayout.utils.AutoUtils;
import com.zhy.view.flowlayout.TagFlowLayout;

/**
 * The presenter type is fixed here, so getP() returns ReceiveResumeDetailPresent. That presenter
 * is built in newP from the launching intent's extras.
 */
public class ReceiveResumeDetailActivity extends ToolBarActivity<ReceiveResumeDetailPresent> {

    /**
     * Request code for InterviewSendActivity. onActivityResult only acts on a result carrying this
     * code together with RESULT_OK.
     */
    private static final int SEND_INTERVIEW_CODE = 10033;
    @BindView(R.id.xStateController)
    CustomXStateController mXStateController;
    @BindView(R.id.sex_iv)
    ImageView mSexProfile;
    @BindView(R.id.profile)
    ShapeImageView mProfile;
    @BindView(R.id.name)
    TextView mName;
    @BindView(R.id.status)
    TextView mStatus;
    @BindView(R.id.user_info_card)
    EditCardView mUserInfoCard;
    @BindView(R.id.pos_yixiang_card)
    EditCardView mPosYixiangCard;
    @BindView(R.id.work_experience_card)
    EditCardView mWorkExperienceCard;
    @BindView(R.id.edu_experience_card)
    EditCardView mEduExperienceCard;
    @BindView(R.id.school_shijian_card)
    EditCardView mSchoolShijianCard;
    @BindView(R.id.evaluate_card)
    EditCardView mEvaluateCard;
    @BindView(R.id.liangdian_card)
    EditCardView mLiangdianCard;
    @BindView(R.id.im_btn)
    DrawableCenterTextView mImBtn;
    @BindView(R.id.no_interested_text)
    TextView mNoInterestedText;
    @BindView(R.id.no_interested_tips)
    TextView mNoInterestedTips;
    @BindView(R.id.no_interested_btn)
    LinearLayout mNoInterestedBtn;
    @BindView(R.id.interview_btn)
    TextView mInterviewBtn;
    @BindView(R.id.interested_btn)
    TextView mInterestedBtn;
    @BindView(R.id.bottom_ll)
    LinearLayout mBottomLl;

    @BindView(R.id.job_card)
    EditCardView mJobCardView;
    @BindView(R.id.user_desc)
    TextView mUserDesc;


    /**
     * isInterested is a boxed Boolean so that null can mean undecided. When it is null the
     * "interested" extra is left out, newP then passes null to the presenter, and the bottom bar
     * shows the interested and not-interested pair.
     */
    public static void launch(Activity activity, long id, Boolean isInterested) {
        Router router = Router.newIntent(activity)
                .to(ReceiveResumeDetailActivity.class)
                .putLong("ID", id);
        if (isInterested != null) {
            router.putBoolean("interested", isInterested);
        }
        router.launch();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Tapping the error view retries with the same two steps as the first load, loading state
        // first and then the fetch.
        mXStateController.setErrorViewOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mXStateController.showLoading();
                getP().getYingPinResumeDetail();
            }
        });
        mXStateController.showLoading();
        getP().getYingPinResumeDetail();
    }


    /**
     * A null model hides the position card and drops its custom view. Otherwise the card shows the
     * position name, plus an interview block only when an interview exists. Either way the method
     * ends by rebuilding the bottom bar, because the presenter's state may have changed with this
     * result.
     */
    public void showYingPinInfo(final BYingPinResumeDetailModel yingPinResumeDetailModel) {
        mXStateController.showContent();
        if (yingPinResumeDetailModel == null) {
            mJobCardView.setVisibility(View.GONE);
            // The custom view is removed, not just hidden, so an interview block from an earlier
            // result does not linger.
            mJobCardView.removeCustomView();
        } else {
            mJobCardView.setVisibility(View.VISIBLE);
            mJobCardView.setText("应聘职位:  " + yingPinResumeDetailModel.getMingCheng());
            if (yingPinResumeDetailModel.getInterview() != null) {
                mJobCardView.addCustomView(R.layout.resume_interview_info, new EditCardView.OnConfigCustomListener() {
                    @Override
                    public void onConfigCustom(FrameLayout customLayout) {
                        TextView time = customLayout.findViewById(R.id.time);
                        TextView address = customLayout.findViewById(R.id.address);
                        TextView contactPerson = customLayout.findViewById(R.id.concat_person);
                        TextView contactPhone = customLayout.findViewById(R.id.concat_phone);
                        TextView descTV = customLayout.findViewById(R.id.desc);

                        // Reformats the interview time from the pattern yyyy-MM-dd'T'HH:mm:ss to
                        // yyyy-MM-dd HH:mm, dropping the 'T' separator and the seconds.
                        time.setText(JodaTimeUtils.formatTime(yingPinResumeDetailModel.getInterview().getInterview_Time(), "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd HH:mm"));
                        address.setText(yingPinResumeDetailModel.getInterview().getInterview_Address());
                        contactPerson.setText(yingPinResumeDetailModel.getInterview().getContactPerson());
                        contactPhone.setText(yingPinResumeDetailModel.getInterview().getContactPhone());
                        descTV.setText(yingPinResumeDetailModel.getInterview().getNote());
                    }
                });
            } else {
                // Clears an interview block left from an earlier call when this result has no
                // interview.
                mJobCardView.removeCustomView();
            }
        }
        showBtnViewState();
    }

    /**
     * model is dereferenced straight away, so it must not be null. Each optional section follows
     * one rule: if its data is empty, the card is hidden and its custom view removed; otherwise
     * the card is shown and a fresh view is attached, so a repeated call does not keep stale
     * content.
     */
    public void showResumeInfo(final ResumeModel model) {
        mXStateController.showContent();

        ImageUtils.showAvatarPic(mProfile, model.getAvatar());
        // Sex value 0 selects the female icon, and any other value selects the male icon.
        if (model.getSex() == 0) {
            mSexProfile.setImageResource(R.drawable.img_profile_female);
        } else {
            mSexProfile.setImageResource(R.drawable.img_profile_male);
        }
        mName.setText(model.getUsername());
        // Education, formatted work years and age are joined with " | ". For example, an age of 25
        // becomes "25岁" as the third part.
        mUserDesc.setText(StringUtils.join(
                new String[]{model.getXueLi(),
                        StringUtils.formatWorkYear(model.formatWorkYear()),
                        model.getAge() + "岁"},
                " | "));
        // The arrival time is appended after a comma only when an intention exists and its DaoGang
        // value is not null. Otherwise just the job status text is shown.
        if (model.getIntention() != null && model.getIntention().getDaoGang() != null) {
            mStatus.setText(Dictionary.getPosStatus(model.getJobStatus()) + ", " + model.getIntention().getDaoGang());
        } else {
            mStatus.setText(Dictionary.getPosStatus(model.getJobStatus()));
        }

        // The contact card is always filled, and the phone number passes through
        // NumberUtils.formatPhone before display.
        mUserInfoCard.addCustomView(R.layout.resume_contact, new EditCardView.OnConfigCustomListener() {
            @Override
            public void onConfigCustom(FrameLayout customLayout) {
                TextView phoneTV = customLayout.findViewById(R.id.phone);
                TextView emailTV = customLayout.findViewById(R.id.email);
                TextView addressTV = customLayout.findViewById(R.id.address);

                phoneTV.setText(NumberUtils.formatPhone(model.getPhone()));
                emailTV.setText(model.getEmail());
                addressTV.setText(model.getAddress());
            }
        });

        final IntentionModel intention = model.getIntention();
        // The intention card is shown only when an intention exists and its P_YP_ID is nonzero. A
        // zero id is treated the same as having no intention.
        if (intention != null
                && intention.getP_YP_ID() != 0) {
            mPosYixiangCard.setVisibility(View.VISIBLE);
            mPosYixiangCard.addCustomView(R.layout.resume_pos_yixiang, new EditCardView.OnConfigCustomListener() {
                @Override
                public void onConfigCustom(FrameLayout customLayout) {
                    TextView posTypeTV = customLayout.findViewById(R.id.pos_type);//应聘职位类型
                    TextView addressTV = customLayout.findViewById(R.id.address);
                    TextView posTV = customLayout.findViewById(R.id.pos);
                    TextView industryTV = customLayout.findViewById(R.id.industry);//行业名字
                    TextView salaryTV = customLayout.findViewById(R.id.salary);
                    TextView comeTimeTV = customLayout.findViewById(R.id.come_time);
                    TextView evaluateTV = customLayout.findViewById(R.id.evaluate);

                    ((View) evaluateTV.getParent()).setVisibility(View.GONE);

                    if (intention != null) {
                        posTypeTV.setText(intention.getYP_TYPE());
                        addressTV.setText(intention.getAddress());
                        posTV.setText(intention.getSpecialtyName(false));
                        industryTV.setText(intention.getHangYeName(false));
                        salaryTV.setText(NumberUtils.formatYuexin(intention.getYueXin()));
                        comeTimeTV.setText(intention.getDaoGang());
                    }
                }
            });
        } else {
            mPosYixiangCard.setVisibility(View.GONE);
            mPosYixiangCard.removeCustomView();
        }

        // Every list section gets a new RecyclerView with nested scrolling off, so it scrolls as
        // part of the page rather than on its own, and with overscroll effects disabled.
        if (ListUtils.isEmpty(model.getWorkHistorys())) {
            mWorkExperienceCard.removeCustomView();
            mWorkExperienceCard.setVisibility(View.GONE);
        } else {
            mWorkExperienceCard.setVisibility(View.VISIBLE);
            RecyclerView recyclerView = new RecyclerView(context);
            recyclerView.setNestedScrollingEnabled(false);
            recyclerView.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            recyclerView.setLayoutManager(layoutManager);
            WorkAdapter adapter = new WorkAdapter(1, R.layout.resume_work_experience, model.getWorkHistorys());
            recyclerView.setAdapter(adapter);
            mWorkExperienceCard.addCustomView(recyclerView);
        }

        if (ListUtils.isEmpty(model.getEducations())) {
            mEduExperienceCard.removeCustomView();
            mEduExperienceCard.setVisibility(View.GONE);
        } else {
            mEduExperienceCard.setVisibility(View.VISIBLE);
            RecyclerView recyclerView = new RecyclerView(context);
            recyclerView.setNestedScrollingEnabled(false);
            recyclerView.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            recyclerView.setLayoutManager(layoutManager);

            EducationAdapter adapter = new EducationAdapter(1, R.layout.resume_educ_experience, model.getEducations());
            recyclerView.setAdapter(adapter);
            mEduExperienceCard.addCustomView(recyclerView);
        }


        if (ListUtils.isEmpty(model.getSchoolPractices())) {
            mSchoolShijianCard.setVisibility(View.GONE);
            mSchoolShijianCard.removeCustomView();
        } else {
            mSchoolShijianCard.setVisibility(View.VISIBLE);
            RecyclerView recyclerView = new RecyclerView(context);
            recyclerView.setNestedScrollingEnabled(false);
            recyclerView.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            recyclerView.setLayoutManager(layoutManager);
            // School practices reuse the work-experience row layout, but are bound with their own
            // adapter.
            SchoolPracticesAdapter adapter = new SchoolPracticesAdapter(1, R.layout.resume_work_experience, model.getSchoolPractices());
            recyclerView.setAdapter(adapter);
            mSchoolShijianCard.addCustomView(recyclerView);
        }

        // The self-evaluation card needs both an intention and non-empty text. The TextView is
        // built in code because no layout resource is used for it.
        if (model.getIntention() != null
                && !TextUtils.isEmpty(model.getIntention().getSelfEvaluate())) {
            mEvaluateCard.setVisibility(View.VISIBLE);
            TextView textView = new TextView(context);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            // This margin is a plain pixel count, and it is applied before AutoUtils adjusts the
            // view.
            layoutParams.bottomMargin = 16;
            textView.setTextColor(ContextCompat.getColor(context, R.color.textColorStandard10));
            // getDimension returns pixels, so the size is set with COMPLEX_UNIT_PX to avoid being
            // scaled a second time.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textSizePrimary));
            // No extra spacing is added, and the line height is multiplied by 1.2.
            textView.setLineSpacing(0f, 1.2f);
            textView.setText(model.getIntention().getSelfEvaluate());
            AutoUtils.auto(textView);
            mEvaluateCard.addCustomView(textView, layoutParams);
        } else {
            mEvaluateCard.removeCustomView();
            mEvaluateCard.setVisibility(View.GONE);
        }

        // Highlights are stored as one comma-separated string. For example, "a,b,c" splits into
        // three tags in the flow layout.
        if (TextUtils.isEmpty(model.getHighlights())) {
            mLiangdianCard.setVisibility(View.GONE);
            mLiangdianCard.removeCustomView();
        } else {
            mLiangdianCard.setVisibility(View.VISIBLE);
            TagFlowLayout tagFlowLayout = new TagFlowLayout(context);
            tagFlowLayout.setAdapter(new TagLabelAdapter(StringUtils.splitToList(model.getHighlights(), ","), 0, 0, 3, 5));
            mLiangdianCard.addCustomView(tagFlowLayout);
        }
    }


    /**
     * The layout of the bottom bar has three states, chosen by the presenter's isInterested. When
     * it is null, only the not-interested and interested buttons show, equally weighted. When it
     * is true, the chat, not-interested and interview buttons each get weight 1. When it is false,
     * only a wide not-interested area with tips remains.
     */
    public void showBtnViewState() {
        mBottomLl.setVisibility(View.VISIBLE);

        // The chat button's colour and icon switch to the selected variants when the presenter
        // reports isIM.
        if (getP().isIM()) {
            mImBtn.setTextColor(ContextCompat.getColor(this, R.color.textColorStandard6));
            mImBtn.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_tool_msg_sel, 0, 0);
        } else {
            mImBtn.setTextColor(ContextCompat.getColor(this, R.color.textColorStandard7));
            mImBtn.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_tool_msg_nor, 0, 0);
        }

        // The null case has to be checked first, because the following else-if unboxes the same
        // Boolean.
        if (getP().isInterested() == null) {
            mImBtn.setVisibility(View.GONE);
            mInterviewBtn.setVisibility(View.GONE);
            mNoInterestedBtn.setVisibility(View.VISIBLE);
            mNoInterestedTips.setVisibility(View.GONE);
            mInterestedBtn.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) mNoInterestedBtn.getLayoutParams();
            layoutParams1.weight = 1;
            mNoInterestedBtn.setLayoutParams(layoutParams1);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mInterestedBtn.getLayoutParams();
            layoutParams.weight = 1;
            mInterestedBtn.setLayoutParams(layoutParams);


            mNoInterestedBtn.setEnabled(true);
            mNoInterestedBtn.setClickable(true);
            mNoInterestedBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Marking the applicant not interested sends the INAPPROPRIATE status through
                    // the presenter.
                    getP().setYingPinProgress(NetConsts.ApplyStatus.INAPPROPRIATE.getStatus());
                }
            });
            mInterestedBtn.setEnabled(true);
            mInterestedBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getP().setYingPinProgress(NetConsts.ApplyStatus.INTERESTED.getStatus());
                }
            });
        } else if (getP().isInterested()) {
            mInterestedBtn.setVisibility(View.GONE);
            mImBtn.setVisibility(View.VISIBLE);
            mImBtn.setEnabled(true);
            mNoInterestedBtn.setVisibility(View.VISIBLE);
            mNoInterestedTips.setVisibility(View.GONE);
            // Once an interview has been sent, the button is disabled and relabelled. The
            // interview state is read once here, and both the enabled flag and the text use it.
            boolean interview = getP().isInterview();
            mInterviewBtn.setVisibility(View.VISIBLE);
            mInterviewBtn.setEnabled(!interview);
            mInterviewBtn.setText(interview ? "已发面试通知" : "发送面试通知");

            LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) mImBtn.getLayoutParams();
            layoutParams1.weight = 1;
            mImBtn.setLayoutParams(layoutParams1);

            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mNoInterestedBtn.getLayoutParams();
            layoutParams.weight = 1;
            mNoInterestedBtn.setLayoutParams(layoutParams);
            LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) mInterviewBtn.getLayoutParams();
            layoutParams2.weight = 1;
            mInterviewBtn.setLayoutParams(layoutParams2);

            mNoInterestedBtn.setEnabled(true);
            mNoInterestedBtn.setClickable(true);
            mNoInterestedBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getP().setYingPinProgress(NetConsts.ApplyStatus.INAPPROPRIATE.getStatus());
                }
            });


        } else {
            mImBtn.setVisibility(View.GONE);
            mInterviewBtn.setVisibility(View.GONE);
            mInterestedBtn.setVisibility(View.GONE);
            mNoInterestedBtn.setVisibility(View.VISIBLE);
            mNoInterestedBtn.setEnabled(true);
            mNoInterestedBtn.setClickable(true);
            mNoInterestedTips.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mNoInterestedBtn.getLayoutParams();
            // In this state the not-interested area is the only visible item besides the tips, and
            // it takes weight 5.
            layoutParams.weight = 5;
            mNoInterestedBtn.setLayoutParams(layoutParams);
            mNoInterestedBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // In the rejected state the same area does not reject again. It opens a
                    // confirmation dialog, and confirming moves the application back to
                    // INTERESTED.
                    showOkInterestDialog(NetConsts.ApplyStatus.INTERESTED.getStatus());
                }
            });
        }
    }


    /**
     * The dialog is given the status it should show. Its confirm action sets progress to
     * INTERESTED and then dismisses the dialog.
     */
    public void showOkInterestDialog(String status) {
        CustomDialogUtils.showOkInterestDialog(context, status, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                getP().setYingPinProgress(NetConsts.ApplyStatus.INTERESTED.getStatus());
                dialog.dismiss();
            }
        });
    }


    public void showDetailError(NetError error) {
        // A no-connection failure gets the network error view. Every other failure type shows its
        // own message.
        if (error.getType() == NetError.NoConnectError) {
            mXStateController.showNetErrorView();
        } else {
            mXStateController.showOtherErrorView(error.getMessage());
        }
    }

    @OnClick({R.id.im_btn, R.id.interview_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.im_btn:
                // Chat requires a logged-in session. Without one the login screen opens instead,
                // and no chat starts.
                if (!BGApplication.getContext().isLoginSuccess()) {
                    BLoginActivity.launch(context);
                } else {
                    getP().openChatActivity();
                }
                break;
            case R.id.interview_btn:
                // A nonzero interview id opens the existing interview's detail. A zero id opens
                // the send screen for a result, identified by SEND_INTERVIEW_CODE.
                if (getP().getInterviewId() != 0) {
                    InterviewDetailActivity.launch(context, getP().getInterviewId());
                } else {
                    InterviewSendActivity.launch(context, getP().getJobId(), getP().getPersonId(), getP().getResumeId(), SEND_INTERVIEW_CODE);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.d("requestCode: " + requestCode + ", resultCode: " + resultCode);
        if (requestCode == SEND_INTERVIEW_CODE && resultCode == Activity.RESULT_OK) {
            // The new interview id comes back under "ID", defaulting to 0. After recording it, the
            // status is flagged as changed so onDestroy posts an update event. The detail is
            // fetched again once the server has recorded it (affirmInterview).
            long interviewId = data.getLongExtra("ID", 0);
            getP().affirmInterview(interviewId);
            getP().setYingPinStatusUpdate(true);
        }
    }

    @Override
    public ReceiveResumeDetailPresent newP() {
        // A missing "ID" extra yields 0.
        long yingPinId = getIntent().getLongExtra("ID", 0l);
        Boolean interested = null;
        // The interested flag is read only when the extra is present. When it is absent the flag
        // stays null, so launch's null argument reaches the presenter unchanged.
        if (getIntent().hasExtra("interested")) {
            interested = getIntent().getBooleanExtra("interested", false);
        }
        return new ReceiveResumeDetailPresent(yingPinId, interested);
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_receive_resume_detail;
    }


    @Override
    protected void onDestroy() {
        Logger.d("isStatusUpdate:" + getP().isYingPinStatusUpdate());
        // The update event is posted only when a status change was recorded, and it is posted
        // before super.onDestroy tears down the activity.
        if (getP().isYingPinStatusUpdate()) {
            BusProvider.getBus().post(new YingPinEvent(YingPinEvent.Event.STATE_UPDATE));
        }
        super.onDestroy();
    }


}
