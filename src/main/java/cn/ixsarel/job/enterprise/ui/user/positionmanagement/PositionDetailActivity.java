/*
 * Shows one job position and lets the owner pause, reopen or delete it. newP builds a
 * PositionDetailPresent from the "ID" extra that launch stores, and initData configures the state
 * controller and asks the presenter for the detail. The result is drawn by showPositionDetail or
 * reported by showDetailError. The loaded PositionDetailViewModel is kept in detailModel, and its
 * status decides which bottom buttons showStateBtn reveals. Status changes go through the
 * presenter's updateRecruitStatus, pause and delete only after a confirmation dialog, and
 * showUpdateSuccess then posts a matching RecruitEvent on the bus and closes the screen.
 */
package cn.ixsarel.job.enterprise.ui.user.positionmanagement;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.NestedScrollView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.solraren.job.library.adapter.TagLabelAdapter;
import cn.solraren.job.library.base.CustomXStateController;
import cn.solraren.job.library.kit.ImageUtils;
import cn.solraren.job.library.net.NetConsts;
import cn.solraren.job.library.ui.base.ToolBarActivity;
import cn.solraren.job.library.viewmodel.PositionDetailViewModel;
import cn.solraren.job.library.widget.DrawableCenterTextView;
import cn.ixsarel.job.enterprise.R;
import cn.ixsarel.job.enterprise.diaolg.CustomDialogUtils;
import cn.ixsarel.job.enterprise.event.RecruitEvent;
import cn.ixsarel.job.enterprise.ui.present.PositionDetailPresent;
import cn.ixsarel.job.enterprise.ui.user.company.CompanyInfoActivity;

import com.xl.library.event.BusProvider;
import com.xl.library.net.NetError;
import com.xl.library.router.Router;
import com.xl.library.utils.ViewUtils;
import com.zhy.view.flowlayout.TagFlowLayout;

/**
 * 职位详情
 */
public class PositionDetailActivity extends ToolBarActivity<PositionDetailPresent> {

    @BindView(R.id.label_flow_layout)
    TagFlowLayout mLabelFlowLayout;
    @BindView(R.id.xStateController)
    CustomXStateController mXStateController;
    @BindView(R.id.scrollView)
    NestedScrollView mScrollView;
    @BindView(R.id.position_name)
    TextView mPositionName;
    @BindView(R.id.tag_education)
    TextView mTagEducation;
    @BindView(R.id.tag_profession)
    TextView mTagProfession;
    @BindView(R.id.company_logo)
    ImageView mCompanyLogo;
    @BindView(R.id.auth_tag)
    TextView mAuthTag;
    @BindView(R.id.tv_salary)
    TextView mTvSalary;
    @BindView(R.id.company_name)
    TextView mCompanyName;
    @BindView(R.id.company_info_ll)
    LinearLayout mCompanyInfoLl;
    @BindView(R.id.company_label)
    TextView mCompanyLabel;
    @BindView(R.id.company_address)
    TextView mCompanyAddress;
    @BindView(R.id.ic_map)
    TextView icMap;
    @BindView(R.id.address_ll)
    RelativeLayout mAddressLl;
    @BindView(R.id.position_statement)
    TextView mPositionStatement;
    @BindView(R.id.position_require)
    TextView mPositionRequire;
    @BindView(R.id.reopen_recruit_btn)
    TextView reopenRecruitBtn;
    @BindView(R.id.pause_recruit_btn)
    TextView pauseRecruitBtn;
    @BindView(R.id.refresh_btn)
    DrawableCenterTextView refreshBtn;
    @BindView(R.id.delete_status_btn)
    TextView deleteStatusBtn;
    @BindView(R.id.del_btn)
    DrawableCenterTextView delBtn;
    @BindView(R.id.edit_btn)
    DrawableCenterTextView editBtn;
    @BindView(R.id.bottom_ll)
    LinearLayout mBottomLl;
    /**
     * Last model passed to showPositionDetail; null until a non-null model arrives, and read by
     * the pause handler to refuse pausing a position under review.
     */
    private PositionDetailViewModel detailModel;

    public static void launch(Activity from, long positionId) {
        // The key "ID" must match the one newP reads; a missing extra yields position 0 there.
        Router.newIntent(from).to(PositionDetailActivity.class).putLong("ID", positionId).launch();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        mXStateController.setEmptyView(R.drawable.empty_elert_tingzhizhaopin, "无内容记录", null);
        mXStateController.setErrorIconView(R.drawable.empty_elert_tingzhizhaopin);
        // Tapping the error view repeats the request, which resets the controller to loading
        // first.
        mXStateController.setErrorViewOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPositionDetail();
            }
        });
        getPositionDetail();

    }

    private void getPositionDetail() {
        mXStateController.showLoading();
        getP().getPositionDetail();
    }

    public void showPositionDetail(PositionDetailViewModel vm) {
        // A null model is ignored, leaving the state controller unchanged.
        if (vm != null) {
            detailModel = vm;
            mXStateController.showContent();
            mPositionName.setText(vm.positionName());
            mTvSalary.setText(vm.formatSalary());
            mTagEducation.setText(vm.formatEducationTagDetail());
            // The profession tag is hidden, not just blanked, when the formatted profession is
            // empty.
            ViewUtils.setVisibleOrGone(mTagProfession, !TextUtils.isEmpty(vm.formatProfession()));
            mTagProfession.setText(vm.formatProfession());
            mLabelFlowLayout.setAdapter(new TagLabelAdapter(vm.getJobLabelList(-1), 0, 0, 4, 4));
            ImageUtils.showCompanyPicGone(mCompanyLogo, vm.companyLogo());
            ViewUtils.setVisibleOrGone(mAuthTag, vm.isCompanyAuth());
            mCompanyName.setText(vm.companyName());
            mCompanyLabel.setText(vm.formatCompanyLabel());
            // With an empty address the row is disabled and made invisible, keeping its space, so
            // the map dialog cannot open on a blank address.
            mAddressLl.setEnabled(!TextUtils.isEmpty(vm.companyAddress()));
            ViewUtils.setVisibleOrInvisible(mAddressLl, !TextUtils.isEmpty(vm.companyAddress()));
            mCompanyAddress.setText(vm.companyAddress());
            mPositionStatement.setText(vm.positionStatement());
            mPositionRequire.setText(vm.getRequirement());
            // Runs last because it also reveals the bottom action bar.
            showStateBtn(vm.getStatus());
        }
    }

    public void showDetailError(NetError error) {
        // Hiding the bottom bar keeps status actions away while no detail is shown; a lost
        // connection gets the network error view, any other failure shows its message.
        mBottomLl.setVisibility(View.GONE);
        if (error.getType() == NetError.NoConnectError) {
            mXStateController.showNetErrorView();
        } else {
            mXStateController.showOtherErrorView(error.getMessage());
        }
    }

    @Override
    public void showError(NetError error) {
        super.showError(error);
    }

    /**
     * 显示当前状态
     */
    public void showStateBtn(int status) {
        // Status to buttons: RELEASE or WAIT_PASS shows pause and delete; PAUSE shows reopen and
        // delete; DELETE hides all three and shows the deleted-state label; any other status hides
        // reopen and pause and leaves delete as it was. For example, a paused position shows
        // reopen and delete only.
        if (status == NetConsts.PositionStatus.RELEASE.getStatus() || status == NetConsts.PositionStatus.WAIT_PASS.getStatus()) {
            reopenRecruitBtn.setVisibility(View.GONE);
            pauseRecruitBtn.setVisibility(View.VISIBLE);
            delBtn.setVisibility(View.VISIBLE);
        } else if (status == NetConsts.PositionStatus.PAUSE.getStatus()) {
            reopenRecruitBtn.setVisibility(View.VISIBLE);
            pauseRecruitBtn.setVisibility(View.GONE);
            delBtn.setVisibility(View.VISIBLE);
        } else if (status == NetConsts.PositionStatus.DELETE.getStatus()) {
            delBtn.setVisibility(View.GONE);
            reopenRecruitBtn.setVisibility(View.GONE);
            pauseRecruitBtn.setVisibility(View.GONE);
            deleteStatusBtn.setVisibility(View.VISIBLE);
        } else {
            reopenRecruitBtn.setVisibility(View.GONE);
            pauseRecruitBtn.setVisibility(View.GONE);
        }
        // The bar is shown for every status, so a bar hidden by an earlier error comes back after
        // a successful reload.
        mBottomLl.setVisibility(View.VISIBLE);

    }


    @OnClick({R.id.pause_recruit_btn, R.id.company_info_ll, R.id.address_ll, R.id.reopen_recruit_btn, R.id.del_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.company_info_ll:
                CompanyInfoActivity.launch(context);
                break;
            case R.id.address_ll:
                FragmentManager fm = getSupportFragmentManager();
                // The dialog receives the address text shown on screen, set from the model in
                // showPositionDetail.
                CustomDialogUtils.showMapDialog(context, fm, mCompanyAddress.getText().toString());
                break;
            case R.id.reopen_recruit_btn:
                // Reopening sends NOT_PASS at once, without a confirmation dialog;
                // showUpdateSuccess maps that status to the reopen event.
                getP().updateRecruitStatus(NetConsts.PositionStatus.NOT_PASS.getStatus());
                break;
            case R.id.pause_recruit_btn:
                //停止发布，审核中的状态无法执行改动作
                if (detailModel.getStatus() == NetConsts.PositionStatus.WAIT_PASS.getStatus())
                    showCustomInfoToast("职位审核中，无法暂停");
                else
                    showOkHandlePositionDialog(NetConsts.PositionStatus.PAUSE.getStatus());
                break;
            case R.id.del_btn:
                //删除职位，弹出删除对话框
                showOkHandlePositionDialog(NetConsts.PositionStatus.DELETE.getStatus());
                break;
        }
    }

    public void showOkHandlePositionDialog(final int status) {
        // The status is passed both to the dialog builder and, on confirmation, to the presenter
        // before the dialog is dismissed.
        CustomDialogUtils.showOkHandlePositionDialog(context, status, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                getP().updateRecruitStatus(status);
                dialog.dismiss();
            }
        });
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_position_detail;
    }

    @Override
    public PositionDetailPresent newP() {
        // The presenter is built once from the launch extra; getLongExtra falls back to 0 when the
        // extra is absent.
        return new PositionDetailPresent(getIntent().getLongExtra("ID", 0));
    }

    /**
     * 更新职位状态成功
     */
    public void showUpdateSuccess(int status) {
        // Each successful status maps to one bus event: NOT_PASS to REOPEN_RECRUIT, PAUSE to
        // PAUSE_RECRUIT, DELETE to DEL_RECRUIT; any other status posts nothing. The screen
        // finishes in every case, so the detail is never left showing a stale status.
        showCustomInfoToast("操作成功");
        if (status == NetConsts.PositionStatus.NOT_PASS.getStatus())
            BusProvider.getBus().post(new RecruitEvent(RecruitEvent.Event.REOPEN_RECRUIT));
        else if (status == NetConsts.PositionStatus.PAUSE.getStatus()) {
            BusProvider.getBus().post(new RecruitEvent(RecruitEvent.Event.PAUSE_RECRUIT));
        } else if (status == NetConsts.PositionStatus.DELETE.getStatus()) {
            BusProvider.getBus().post(new RecruitEvent(RecruitEvent.Event.DEL_RECRUIT));
        }

        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
