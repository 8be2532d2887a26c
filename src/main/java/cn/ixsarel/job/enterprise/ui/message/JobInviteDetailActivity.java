/*
 * Shows one job invite for the id passed as the "ID" extra: the candidate header, the applied
 * position and a vertical timeline of status changes. newP builds the presenter from that extra.
 * initData shows the loading state and asks for the progress. Results come back through
 * showInviteDetail, and failures through showError or showDetailError. showInviteDetail keeps the
 * model in mInviteDetailModel, which the timeline adapter and the click handlers read later. It
 * also posts a read event for the invite list screen. Clicks open the résumé, the position detail
 * or a chat, and the chat only opens after a login check.
 */
package cn.ixsarel.job.enterprise.ui.message;

import am.widget.shapeimageview.ShapeImageView;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.solraren.job.library.base.AutoBaseViewHolder;
import cn.solraren.job.library.base.CustomXStateController;
import cn.solraren.job.library.kit.ImageUtils;
import cn.solraren.job.library.model.BJobInviteDetailModel;
import cn.solraren.job.library.net.NetConsts;
import cn.solraren.job.library.ui.base.ToolBarActivity;
import cn.solraren.job.library.utils.JodaTimeUtils;
import cn.ixsarel.job.enterprise.BGApplication;
import cn.ixsarel.job.enterprise.R;
import cn.ixsarel.job.enterprise.event.InviteStateEvent;
import cn.ixsarel.job.enterprise.ui.present.JobInviteDetailPresent;
import cn.ixsarel.job.enterprise.ui.resume.UseResumeDetailActivity;
import cn.ixsarel.job.enterprise.ui.user.BLoginActivity;
import cn.ixsarel.job.enterprise.ui.user.positionmanagement.PositionDetailActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.xl.library.event.BusProvider;
import com.xl.library.kit.SkxDrawableHelper;
import com.xl.library.net.NetError;
import com.xl.library.router.Router;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class JobInviteDetailActivity extends ToolBarActivity<JobInviteDetailPresent> {

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.xStateController)
    CustomXStateController mXStateController;
    @BindView(R.id.profile)
    ShapeImageView profile;
    @BindView(R.id.user_name)
    TextView mUserName;
    @BindView(R.id.sex_iv)
    ImageView sexIv;
    @BindView(R.id.position_name)
    TextView mPositionName;
    @BindView(R.id.tag_info)
    TextView mTagInfo;
    @BindView(R.id.tv_im)
    TextView mTvIm;

    /**
     * Stores the id under "ID", the same key newP reads and both launch overloads write.
     */
    public static Intent newIntent(Context context, long invitedId) {
        Intent intent = new Intent(context, JobInviteDetailActivity.class);
        intent.putExtra("ID", invitedId);
        return intent;
    }

    public static void launch(Activity activity, long invitedId) {
        Router.newIntent(activity).to(JobInviteDetailActivity.class).putLong("ID", invitedId).launch();
    }

    public static void launch(Activity activity, long invitedId, String status) {
        Router.newIntent(activity).to(JobInviteDetailActivity.class).putLong("ID", invitedId).putString("status", status).launch();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Tapping the error view repeats the first-load sequence: show loading, then query the
        // progress again.
        mXStateController.setErrorViewOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mXStateController.showLoading();
                getP().queryJobInviteProgress();
            }
        });
        mXStateController.showLoading();
        getP().queryJobInviteProgress();
    }

    /**
     * Null until showInviteDetail runs. The adapter is only created after it is set, but
     * onViewClicked reads it directly, so the résumé click needs a successful load first.
     */
    private BJobInviteDetailModel mInviteDetailModel;

    public void showInviteDetail(final BJobInviteDetailModel model) {
        mInviteDetailModel = model;
        // The server marked it read with this answer; JobInviteActivity reloads its per-status counts.
        BusProvider.getBus().post(new InviteStateEvent(InviteStateEvent.Event.READ_SUCCESS));
        mXStateController.showContent();
        ImageUtils.showAvatarPic(profile, model.getPic());
        mPositionName.setText("应聘职位:  " + model.getMingCheng());
        mUserName.setText(model.getPersonName());
        mTagInfo.setText(model.formatBaseTagInfo());
        // Any gender other than the exact male label, including null, shows the female icon.
        if ("男".equals(model.getGender()))
            sexIv.setImageResource(R.drawable.img_profile_male);
        else
            sexIv.setImageResource(R.drawable.img_profile_female);
        // A new layout manager and adapter are built on every call, so a reload after a retry
        // replaces the whole timeline.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new ApplyDetailAdapter(model.getProgressList());
        mRecyclerView.setAdapter(mAdapter);
    }

    /**
     * A NoConnectError gets the network error view; every other error type shows its message in
     * the generic error view.
     */
    @Override
    public void showError(NetError error) {
        if (error.getType() == NetError.NoConnectError) {
            mXStateController.showNetErrorView();
        } else {
            mXStateController.showOtherErrorView(error.getMessage());
        }
    }

    ApplyDetailAdapter mAdapter;

    /**
     * Renders each progress entry as one timeline row. The title is chosen by comparing the
     * entry's status with the NetConsts.InviteStatus codes, and an unknown status gives an empty
     * title.
     */
    class ApplyDetailAdapter extends BaseQuickAdapter<BJobInviteDetailModel.ProgressListModel, AutoBaseViewHolder> {

        public ApplyDetailAdapter(List<BJobInviteDetailModel.ProgressListModel> data) {
            super(R.layout.item_progress_detail, data);
        }

        @Override
        protected void convert(AutoBaseViewHolder helper, BJobInviteDetailModel.ProgressListModel item) {
            TextView textView = helper.getView(R.id.title);
            if (NetConsts.InviteStatus.PENDING.getStatus().equals(item.getInvited_Status())) {
                textView.setText("职位邀请发送成功");
            } else if (NetConsts.InviteStatus.READ.getStatus().equals(item.getInvited_Status())) {
                textView.setText("简历已被查看");
            } else if (NetConsts.InviteStatus.INTERESTED.getStatus().equals(item.getInvited_Status())) {
                // Embeds the position name from mInviteDetailModel, which is always assigned
                // before this adapter is constructed.
                textView.setText("求职者对"+mInviteDetailModel.getMingCheng()+"职位感兴趣，可开始聊天了");
            } else if (NetConsts.InviteStatus.INAPPROPRIATE.getStatus().equals(item.getInvited_Status())) {
                textView.setText("职位邀请被标记为不合适");
            } else {
                textView.setText("");
            }
            addStyle(textView);
            // Reformats the server timestamp (date, T, time with milliseconds) into a display
            // pattern of year, month, day and 24-hour time.
            helper.setText(R.id.time, JodaTimeUtils.formatTime(item.getStatus_Time(), "yyyy-MM-dd'T'HH:mm:ss.SSS", "yyyy年M月d日 HH:mm"));
            // Row 0 keeps the plain dot drawable as the highlighted point; every later row gets a
            // copy tinted light grey.
            if (helper.getLayoutPosition() == 0) {
                helper.setImageResource(R.id.shijian_iv, R.drawable.img_shijiandian);
            } else {
                Drawable drawable = SkxDrawableHelper.tintDrawable(context, R.drawable.img_shijiandian, Color.parseColor("#E2E2E2"));
                helper.setImageDrawable(R.id.shijian_iv, drawable);
            }
            LinearLayout content = helper.getView(R.id.content);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Every row except the last shows the connecting line and a 40-unit bottom margin, and
            // the last row hides the line with no margin. With three items, rows 0 and 1 get the
            // line and row 2 does not.
            if (helper.getLayoutPosition() != getItemCount() - 1) {
                helper.setVisible(R.id.line, true);
                layoutParams.bottomMargin = 40;
                content.setLayoutParams(layoutParams);
            } else {
                layoutParams.bottomMargin = 0;
                content.setLayoutParams(layoutParams);
                helper.setVisible(R.id.line, false);
            }
            // autoMargin rescales the margins just assigned, so it has to run after
            // setLayoutParams.
            AutoUtils.autoMargin(content);
        }
    }

    /**
     * Turns each phrase in detail into a clickable span drawn in the accent colour without
     * underline. Text that is empty or lacks the phrase is left as it is. Because the span range
     * comes from indexOf, only the first occurrence of each phrase is styled.
     */
    private void addStyle(final TextView textView) {
        String[] detail = new String[]{"面试邀请"};
        String content = textView.getText().toString();
        if (TextUtils.isEmpty(content) || !content.contains("面试邀请"))
            return;
        SpannableString spannableString = new SpannableString(content);
        for (int i = 0, size = detail.length; i < size; i++) {
            final int position = i;
            spannableString.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    switch (position) {
                    }
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(ContextCompat.getColor(textView.getContext(), R.color.colorAccent));
                    ds.setUnderlineText(false);
                }
            }, content.indexOf(detail[i]), content.indexOf(detail[i]) + detail[i].length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        textView.setText(spannableString);
        // ClickableSpan only receives touches when the TextView uses LinkMovementMethod.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public JobInviteDetailPresent newP() {
        // If the extra is missing, the presenter gets invite id 0.
        return new JobInviteDetailPresent(getIntent().getLongExtra("ID", 0));
    }

    /**
     * Uses the same error-to-view mapping as showError.
     */
    public void showDetailError(NetError error) {
        if (error.getType() == NetError.NoConnectError) {
            mXStateController.showNetErrorView();
        } else {
            mXStateController.showOtherErrorView(error.getMessage());
        }
    }

    /**
     * Disabled views do not deliver clicks, so while this is false the tv_im case in onViewClicked
     * never runs.
     */
    public void setIMEnable(boolean enable) {
        mTvIm.setEnabled(enable);
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_job_invite_detail;
    }

    @OnClick({R.id.resume_ll, R.id.tv_im, R.id.position_ll})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.resume_ll:
                // The résumé and person ids come from the presenter, while the job id and name
                // come from the loaded model.
                UseResumeDetailActivity.launch(context, getP().getResumeId(),getP().getPersonId(),mInviteDetailModel.getJobId(), mInviteDetailModel.getMingCheng());
                break;
            case R.id.tv_im:
                // A logged-out user is sent to login instead of chat, and the handler returns
                // without opening the chat.
                if (!BGApplication.getContext().isLoginSuccess()) {
                    BLoginActivity.launch(context);
                    return;
                }
                getP().openChatActivity();
                break;
            case R.id.position_ll:
                PositionDetailActivity.launch(context,getP().getPositionId());
                break;
        }
    }
}
