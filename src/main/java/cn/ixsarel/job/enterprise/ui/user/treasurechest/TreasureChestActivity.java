/*
 * Card-pack overview screen. It requests the counts through its presenter on start, and
 * updateTreasureChestInfo writes seven of them into their labels. Each of the seven item rows
 * opens PositionInviteActivity with a fixed index from 0 to 6, in the same order as the cases in
 * that activity's titleView. The index therefore decides which title, hint and request type the
 * detail page uses. The recommended-prize row only shows a toast.
 */
package cn.ixsarel.job.enterprise.ui.user.treasurechest;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.solraren.job.library.model.TreasureChestModel;
import cn.solraren.job.library.ui.base.ToolBarActivity;
import cn.ixsarel.job.enterprise.R;
import cn.ixsarel.job.enterprise.ui.present.TreasureChestPresent;

import com.xl.library.router.Router;

/**
 * 卡包
 */
public class TreasureChestActivity extends ToolBarActivity<TreasureChestPresent> {


    @BindView(R.id.invite_number)
    TextView mInviteNumber;
    @BindView(R.id.communi_number)
    TextView mCommuniNumber;
    @BindView(R.id.job_posted_number)
    TextView mJobPostedNumber;
    @BindView(R.id.resume_copies_number)
    TextView mResumeCopiesNumber;
    @BindView(R.id.short_number)
    TextView mShortNumber;
    @BindView(R.id.time_renovate_number)
    TextView mTimeRenovateNumber;
    @BindView(R.id.placed_top_number)
    TextView mPlacedTopNumber;
    @BindView(R.id.recommended_prize)
    TextView mRecommendedPrize;
    @BindView(R.id.position_to_invite)
    LinearLayout mPositionToInvite;
    @BindView(R.id.direct_communication)
    LinearLayout mDirectCommunication;
    @BindView(R.id.resume_copies)
    LinearLayout mResumeCopies;
    @BindView(R.id.message_number)
    LinearLayout mMessageNumber;
    @BindView(R.id.job_posted)
    LinearLayout mJobPosted;
    @BindView(R.id.time_renovate)
    LinearLayout mTimeRenovate;
    @BindView(R.id.position_top)
    LinearLayout mPositionTop;


    public static void launch(Activity activity) {
        Router.newIntent(activity).to(TreasureChestActivity.class).launch();
    }

    @Override
    public TreasureChestPresent newP() {
        return new TreasureChestPresent();
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_treasure_chest;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // The only request on this screen; the counts do not reload when the user comes back from
        // a detail page.
        getP().treasureChestInfo();
    }

    @OnClick({R.id.position_to_invite, R.id.direct_communication, R.id.resume_copies, R.id.message_number,
            R.id.job_posted, R.id.time_renovate, R.id.position_top, R.id.recommended_prize})
    public void onViewClicked(View view) {
        // The index passed to each row must match the case in PositionInviteActivity.titleView;
        // for example, the direct-communication row passes 1, which that method maps to type 2.
        switch (view.getId()) {
            // 职位邀请
            case R.id.position_to_invite:
                PositionInviteActivity.launch(context, 0);
                break;
            // 直接沟通
            case R.id.direct_communication:
                PositionInviteActivity.launch(context, 1);
                break;
            // 简历份数
            case R.id.resume_copies:
                PositionInviteActivity.launch(context, 2);
                break;
            // 短信条数
            case R.id.message_number:
                PositionInviteActivity.launch(context, 3);
                break;
            // 职位发布
            case R.id.job_posted:
                PositionInviteActivity.launch(context, 4);
                break;
            // 定时刷新职位
            case R.id.time_renovate:
                PositionInviteActivity.launch(context, 5);
                break;
            // 职位置顶
            case R.id.position_top:
                PositionInviteActivity.launch(context, 6);
                break;
            case R.id.recommended_prize:
                // Shows the text "H5" in a toast and opens nothing.
                showToast("H5");
                break;
        }
    }

    /**
     * Fills seven counters; mRecommendedPrize is left as it is.
     */
    public void updateTreasureChestInfo(TreasureChestModel response) {
        // Joining the count to "" makes a String, so setText treats it as text; a bare int would
        // be read as a string resource id.
        mInviteNumber.setText("" + response.getPositionInviteNum());
        mCommuniNumber.setText("" + response.getChatNum());
        mResumeCopiesNumber.setText("" + response.getResumeNum());
        mShortNumber.setText("" + response.getSmsNum());
        // The job-posting counter takes getResumePublishNum from the response.
        mJobPostedNumber.setText("" + response.getResumePublishNum());
        mTimeRenovateNumber.setText("" + response.getRecruitRefreshNum());
        mPlacedTopNumber.setText("" + response.getRecruitTopNum());
    }
}
