/*
 * Shows a talent-pool resume to an employer. It is opened through launch with resume and person
 * IDs, plus an optional job ID and name, as intent extras; newP reads those extras to build the
 * presenter. initData shows a loading state and asks the presenter for the resume. showResumeInfo
 * renders a loaded ResumeModel into the header and a set of cards, hiding and clearing each card
 * whose data is empty, then calls showBtnViewState. showBtnViewState derives the bottom buttons
 * from presenter flags. Button clicks go through onViewClicked to the presenter or to other
 * screens, and a successful interview notice comes back through onActivityResult, which marks it
 * sent and refreshes the buttons.
 */
package cn.ixsarel.job.enterprise.ui.resume;

import am.widget.shapeimageview.ShapeImageView;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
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
import cn.solraren.job.library.dialog.AbstractAlertDialog;
import cn.solraren.job.library.kit.ImageUtils;
import cn.solraren.job.library.model.BJobForPersonModel;
import cn.solraren.job.library.model.IntentionModel;
import cn.solraren.job.library.model.PosSimModel;
import cn.solraren.job.library.model.ResumeModel;
import cn.solraren.job.library.service.Dictionary;
import cn.solraren.job.library.ui.base.ToolBarActivity;
import cn.solraren.job.library.utils.NumberUtils;
import cn.solraren.job.library.view.EditCardView;
import cn.solraren.job.library.widget.DrawableCenterTextView;
import cn.ixsarel.job.enterprise.R;
import cn.ixsarel.job.enterprise.diaolg.MaskInviteDialog;
import cn.ixsarel.job.enterprise.kit.CustomDialogUtils;
import cn.ixsarel.job.enterprise.ui.message.InterviewSendActivity;
import cn.ixsarel.job.enterprise.ui.present.UseResumeDetailPresent;

import com.orhanobut.logger.Logger;
import com.xl.library.net.NetError;
import com.xl.library.router.Router;
import com.xl.library.utils.ListUtils;
import com.xl.library.utils.StringUtils;
import com.zhy.autolayout.utils.AutoUtils;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.List;

/**
 * <pre>
 *      desc   : #人才库# 简历详情
 * </pre>
 */
public class UseResumeDetailActivity extends ToolBarActivity<UseResumeDetailPresent> {

    /**
     * Request code passed to InterviewSendActivity.launch. onActivityResult acts only on results
     * carrying this code.
     */
    private static final int SEND_INTERVIEW_CODE = 10033;

    @BindView(R.id.xStateController)
    CustomXStateController mXStateController;

    @BindView(R.id.job_card)
    EditCardView mJobCardView;

    @BindView(R.id.profile)
    ShapeImageView mProfile;

    @BindView(R.id.sex_iv)
    ImageView mSexProfile;

    @BindView(R.id.name)
    TextView mName;

    @BindView(R.id.user_desc)
    TextView mUserDesc;

    @BindView(R.id.status)
    TextView mStatus;


    @BindView(R.id.user_info_card)
    EditCardView mUserInfoCard; //个人信息

    @BindView(R.id.pos_yixiang_card)
    EditCardView mPosYixiangCard; //求职意向

    @BindView(R.id.work_experience_card)
    EditCardView mWorkExperienceCard; //工作经历

    @BindView(R.id.edu_experience_card)
    EditCardView mEduExperienceCard; //教育经历

    @BindView(R.id.school_shijian_card)
    EditCardView mSchoolShijianCard; //校园实践

    @BindView(R.id.evaluate_card)
    EditCardView mEvaluateCard; //自我评价

    @BindView(R.id.liangdian_card)
    EditCardView mLiangdianCard; //个人亮点

    //底部布局容器
    @BindView(R.id.bottom_ll)
    LinearLayout mBottomLl;

    /** 左侧    即时沟通*/
    @BindView(R.id.im_btn)
    DrawableCenterTextView mImBtn;


    /** 联系方式页面没有打开的话,显示联系方式查看按钮   ->    《查看对方联系方式》  */
    @BindView(R.id.contact_btn)
    TextView mContactBtn;

    /** 可查看联系方式时，显示面试通知按钮    ->  《面试通知》*/
    @BindView(R.id.interview_btn)
    TextView mInterviewBtn;

    /**    一直显示 发送职位邀请    ->  《发送职位邀请》*/
    @BindView(R.id.job_invite_btn)
    TextView mJobInviteBtn;


    /**
     * Opens the screen without a job. job_ID is then absent and reads as 0, so the job card is
     * hidden and chat must pick a job.
     */
    public static void launch(Activity activity, long resumeId, long personId) {
        Router.newIntent(activity)
                .to(UseResumeDetailActivity.class)
                .putLong("resume_ID", resumeId)
                .putLong("person_ID", personId)
                .launch();
    }

    /**
     * The extra keys are case-sensitive and must match those read in newP and showResumeInfo. A
     * jobName is shown only when jobId is non-zero.
     */
    public static void launch(Activity activity, long resumeId, long personId, long jobId, String jobName) {
        Router.newIntent(activity)
                .to(UseResumeDetailActivity.class)
                .putLong("resume_ID", resumeId)
                .putLong("person_ID", personId)
                .putLong("job_ID", jobId)
                .putString("job_Name", jobName)
                .launch();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        // Retry from the error view repeats the same loading-then-fetch sequence as the first load
        // below.
        mXStateController.setErrorViewOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mXStateController.showLoading();
                getP().getResumeDetail();
            }
        });


        mXStateController.showLoading();
        getP().getResumeDetail();
    }

    /**
     * Set from the intent each time showResumeInfo runs and read by the chat button. It stays 0
     * until content has been shown, and 0 means no job was given.
     */
    private long jobId = 0L;

    public void showResumeInfo(final ResumeModel model) {
        mXStateController.showContent();


        // A missing extra yields 0, the no-job case. Any positive ID shows the job card and lets
        // chat open that job directly.
        jobId = getIntent().getLongExtra("job_ID", 0l);
        String jobName = getIntent().getStringExtra("job_Name");


        // Hiding alone would keep an older custom view inside the card, so the card is also
        // cleared.
        if (jobId == 0) {
            mJobCardView.setVisibility(View.GONE);
            mJobCardView.removeCustomView();
        } else {
            mJobCardView.setVisibility(View.VISIBLE);
            mJobCardView.setText("应聘职位:  " + jobName);
        }

        ImageUtils.showAvatarPic(mProfile, model.getAvatar());
        // Only sex 0 gets the female icon. Every other value, including unexpected codes, falls
        // back to the male icon.
        if (model.getSex() == 0) {
            mSexProfile.setImageResource(R.drawable.img_profile_female);
        } else { //默认给男
            mSexProfile.setImageResource(R.drawable.img_profile_male);
        }

        mName.setText(model.getUsername());
        // Joins three parts with " | ". For example, education 本科 and age 25 give "本科 | <formatted
        // work years> | 25岁".
        mUserDesc.setText(StringUtils.join(new String[]{
                model.getXueLi(),
                StringUtils.formatWorkYear("" + model.getWorkYear()),
                model.getAge() + "岁",
        }, " | "));

        // The arrival time is appended only when an intention with a non-null DaoGang exists and
        // the status text is not "暂无跳槽打算". For status text S and DaoGang D the result is "S, D";
        // otherwise it is S alone.
        if (model.getIntention() != null && model.getIntention().getDaoGang() != null) {
            if ("暂无跳槽打算".equals(Dictionary.getPosStatus(model.getJobStatus()))) {
                mStatus.setText(Dictionary.getPosStatus(model.getJobStatus()));
            } else {
                mStatus.setText(Dictionary.getPosStatus(model.getJobStatus()) + ", " + model.getIntention().getDaoGang());
            }

        } else {
            mStatus.setText(Dictionary.getPosStatus(model.getJobStatus()));
        }


        // The contact block depends on isShowLink. Before contact access is granted, phone and
        // email pass through the hide helpers, while the address is always shown as is.
        mUserInfoCard.addCustomView(R.layout.resume_contact, new EditCardView.OnConfigCustomListener() {
            @Override
            public void onConfigCustom(FrameLayout customLayout) {
                TextView phoneTV = customLayout.findViewById(R.id.phone);
                TextView emailTV = customLayout.findViewById(R.id.email);
                TextView addressTV = customLayout.findViewById(R.id.address);

                if (getP().isShowLink()) {
                    phoneTV.setText(NumberUtils.formatPhone(model.getPhone()));
                    emailTV.setText(model.getEmail());
                } else {
                    phoneTV.setText(NumberUtils.hidePhone(model.getPhone()));
                    emailTV.setText(NumberUtils.hideEmail(model.getEmail()));
                }

                addressTV.setText(model.getAddress());
            }
        });

        final IntentionModel intention = model.getIntention();
        // The intention card appears only for an intention whose P_YP_ID is non-zero. A null
        // intention or an ID of 0 hides and clears it.
        if (intention != null && intention.getP_YP_ID() != 0) {
            mPosYixiangCard.setVisibility(View.VISIBLE);
            mPosYixiangCard.addCustomView(R.layout.resume_pos_yixiang, new EditCardView.OnConfigCustomListener() {
                @Override
                public void onConfigCustom(FrameLayout customLayout) {
                    TextView posTypeTV = customLayout.findViewById(R.id.pos_type);
                    TextView addressTV = customLayout.findViewById(R.id.address);
                    TextView posTV = customLayout.findViewById(R.id.pos);
                    TextView industryTV = customLayout.findViewById(R.id.industry);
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

        // A null or empty list hides the card. Otherwise a fresh vertical RecyclerView is added
        // with nested scrolling off and no overscroll, so the enclosing scroll container handles
        // all scrolling. The education and school-practice cards below follow the same pattern.
        if (ListUtils.isEmpty(model.getWorkHistorys())) {
            mWorkExperienceCard.removeCustomView();
            mWorkExperienceCard.setVisibility(View.GONE);
        } else {
            mWorkExperienceCard.setVisibility(View.VISIBLE);

            RecyclerView recyclerView = new RecyclerView(context);
            recyclerView.setNestedScrollingEnabled(false);
            recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
            recyclerView.setLayoutManager(linearLayoutManager);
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
            recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
            recyclerView.setLayoutManager(linearLayoutManager);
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
            recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
            recyclerView.setLayoutManager(linearLayoutManager);
            SchoolPracticesAdapter adapter = new SchoolPracticesAdapter(1, R.layout.resume_work_experience, model.getSchoolPractices());
            recyclerView.setAdapter(adapter);
            mSchoolShijianCard.addCustomView(recyclerView);
        }

        // The self-evaluation view is built in code. getDimension returns pixels, so the size is
        // set in COMPLEX_UNIT_PX to avoid scaling it twice. The line spacing multiplier is 1.2,
        // and the bottom margin is 16 px in the params passed to addCustomView.
        if (model.getIntention() == null || TextUtils.isEmpty(model.getIntention().getSelfEvaluate())) {
            mEvaluateCard.removeCustomView();
            mEvaluateCard.setVisibility(View.GONE);
        } else {
            mEvaluateCard.setVisibility(View.VISIBLE);

            TextView textView = new TextView(context);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.bottomMargin = 16;
            textView.setTextColor(ContextCompat.getColor(context, R.color.textColorStandard10));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textSizePrimary));
            textView.setLineSpacing(0, 1.2f);
            textView.setText(model.getIntention().getSelfEvaluate());
            AutoUtils.auto(textView);

            mEvaluateCard.addCustomView(textView, params);
        }

        // Highlights are one comma-separated string. For example, "a,b,c" becomes three tags in a
        // flow layout; an empty or null string hides the card.
        if (TextUtils.isEmpty(model.getHighlights())) {
            mLiangdianCard.setVisibility(View.GONE);
            mLiangdianCard.removeCustomView();
        } else {
            mLiangdianCard.setVisibility(View.VISIBLE);

            TagFlowLayout flowLayout = new TagFlowLayout(context);
            flowLayout.setAdapter(new TagLabelAdapter(StringUtils.splitToList(model.getHighlights(), ","), 0, 0, 3, 5));
            mLiangdianCard.addCustomView(flowLayout);
        }

        // Runs last, so the bottom bar reflects presenter flags only once the content is on
        // screen.
        showBtnViewState();
    }

    /**
     * Recomputes every bottom button from presenter flags. It is called after content loads and
     * again after an interview notice is sent. The chat button is always enabled and only its
     * colour and icon change; the click handler enforces isIM with a toast. The job-invite button
     * is disabled once an invite is sent. The contact and interview buttons are mutually
     * exclusive, with the interview button shown only after contact access is granted.
     */
    public void showBtnViewState() {
        //即时沟通
        mImBtn.setEnabled(true);
        if (getP().isIM()) {
            mImBtn.setTextColor(ContextCompat.getColor(this, R.color.textColorStandard6));
            mImBtn.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_tool_msg_sel, 0, 0);
        } else {
            mImBtn.setTextColor(ContextCompat.getColor(this, R.color.textColorStandard7));
            mImBtn.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_tool_msg_nor, 0, 0);
        }

        //发送职位邀请
        mJobInviteBtn.setVisibility(View.VISIBLE);
        if (getP().isSendJobInvite()) {
            mJobInviteBtn.setEnabled(false);
            mJobInviteBtn.setText("已发送邀请");
        } else {
            mJobInviteBtn.setEnabled(true);
            mJobInviteBtn.setText("发送邀请");
        }


        //未查看联系方式时显示查看按钮，否则显示面试通知按钮
        if (!getP().isShowLink()) {
            mContactBtn.setVisibility(View.VISIBLE);
            mContactBtn.setEnabled(true);
            mInterviewBtn.setVisibility(View.GONE);
        } else {
            mContactBtn.setVisibility(View.GONE);
            mInterviewBtn.setVisibility(View.VISIBLE);

            // The interview button is disabled with a sent label once the presenter reports an
            // interview notice for this resume.
            if (getP().isSendInterviewInvite()) {
                mInterviewBtn.setEnabled(false);
                mInterviewBtn.setText("已发面试通知");
            } else {
                mInterviewBtn.setEnabled(true);
                mInterviewBtn.setText("发送面试通知");
            }
        }

        // The bar is made visible only here, after every button has been configured, and it is
        // followed by the one-time guide dialog.
        mBottomLl.setVisibility(View.VISIBLE);
        showInviteMaskDialog();
    }

    /**
     * Only a no-connection error uses the network error view. Any other error shows its message
     * and does not start another load.
     */
    public void showDetailError(NetError error) {
        if (error.getType() == NetError.NoConnectError) {
            mXStateController.showNetErrorView();
        } else {
            mXStateController.showOtherErrorViewNoLoad(error.getMessage());
        }
    }

    /**
     * The guide mask is shown only while isGuide is false; setGuide(true) afterwards stops later
     * refreshes from showing it again. commitAllowingStateLoss lets the add proceed even after the
     * activity state has been saved, rather than throwing.
     */
    public void showInviteMaskDialog() {
        if (!getP().isGuide()) {
            MaskInviteDialog maskDialog = new MaskInviteDialog();

            FragmentManager fm = getSupportFragmentManager();
            if (!maskDialog.isAdded()) {
                FragmentTransaction ft = fm.beginTransaction();
                ft.add(maskDialog, "MaskingDialog");
                ft.commitAllowingStateLoss();
            } else {
                if (!maskDialog.isVisible()) {
                    maskDialog.show(fm, "MaskingDialog");
                }
            }


            getP().setGuide(true);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.d("requestCode: " + requestCode + ", resultCode: " + resultCode);
        // Acts only on this screen's request code with RESULT_OK, where data carries the job ID.
        // The invite is recorded for that job, then the buttons are rebuilt to show the sent
        // state.
        if (requestCode == SEND_INTERVIEW_CODE && resultCode == RESULT_OK) {
            long resumeID = data.getLongExtra("ID", 0l);
            long jobId = data.getLongExtra("job_ID", 0l);
            getP().setSendInterviewInvite(jobId, true);

            showBtnViewState();
        }
    }

    @OnClick({R.id.im_btn, R.id.contact_btn, R.id.interview_btn, R.id.job_invite_btn})
    public void onViewClicked(View view) {

        final FragmentManager fm = getSupportFragmentManager();
        switch (view.getId()) {
            case R.id.im_btn:
                // Chat needs the presenter's isIM flag. Without it a toast explains that the
                // candidate must show interest first.
                if (!getP().isIM()) {
                    showCustomInfoToast("人才感兴趣后才可聊天");
                    return;
                }

                // A job ID from the launching intent opens chat for that job directly, without
                // offering a choice.
                if (jobId > 0) {
                    getP().openChatActivity(jobId);
                    return;
                }

                //未指定职位时，从可聊天的职位中选择
                final List<BJobForPersonModel.BIMJobModel> itemDatas = getP().getIMJobList();
                // With no job given, an empty list shows a toast, a single job opens chat at once,
                // and two or more jobs open a picker whose selection opens chat for that job.
                if (ListUtils.isEmpty(itemDatas)) {
                    showCustomInfoToast("暂无可聊天的职位");
                } else if (itemDatas.size() == 1) {
                    getP().openChatActivity(itemDatas.get(0).getJobId());
                } else {
                    CustomDialogUtils.showIMPositionListDialog(fm, itemDatas, new AbstractAlertDialog.IDialogCallBack<BJobForPersonModel.BIMJobModel>() {
                        @Override
                        public void onClickCallBack(BJobForPersonModel.BIMJobModel item, int position) {
                            getP().openChatActivity(item.getJobId());
                        }
                    });
                }
                break;

            case R.id.contact_btn: //查看联系方式
                // The presenter handles the request to view contact details.
                getP().seeUserLink();
                break;

            case R.id.interview_btn:
                // Opened for a result with SEND_INTERVIEW_CODE, so the sent state can be applied
                // in onActivityResult.
                InterviewSendActivity.launch(context, 0, getP().getPersonId(), getP().getResumeId(), SEND_INTERVIEW_CODE);
                break;

            case R.id.job_invite_btn:

                // The user picks from the presenter's job list, and the chosen job's ID is sent as
                // a job invite.
                CustomDialogUtils.showPositionListDialog(fm, getP().getJobItemList(), new AbstractAlertDialog.IDialogCallBack<PosSimModel>() {
                    @Override
                    public void onClickCallBack(PosSimModel item, int position) {
                        getP().addJobInvite(item.getJobId());
                    }
                });
                break;
        }
    }

    @Override
    public UseResumeDetailPresent newP() {
        // The presenter takes person, resume and job IDs in that order, which differs from the
        // launch argument order. Any missing extra becomes 0.
        return new UseResumeDetailPresent(getIntent().getLongExtra("person_ID", 0), getIntent().getLongExtra("resume_ID", 0), getIntent().getLongExtra("job_ID", 0));
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_use_resume_detail;
    }
}
