/*
 * Shows the company's certification items as rows, and each row opens the image upload screen for
 * one kind of document. ButterKnife binds the six rows by id. initData sets up only the
 * position-manage row. The click handler maps each row id to the photo type that
 * ImageUploadActivity turns into a title and hint.
 */
package cn.ixsarel.job.enterprise.ui.user.company;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import cn.solraren.job.library.ui.base.BaseFragment;
import cn.solraren.job.library.view.BaseItemLayout;
import cn.ixsarel.job.enterprise.R;

/**
 * description：认证信息
 */
public class AuthenticationInformationFragment extends BaseFragment {

    @BindView(R.id.position_manage)
    BaseItemLayout mPositionManage;
    @BindView(R.id.item_logo)
    BaseItemLayout mItemLogo;
    @BindView(R.id.item_environment)
    BaseItemLayout mItemEnvironment;
    @BindView(R.id.item_five_insurance)
    BaseItemLayout mItemFiveInsurance;
    @BindView(R.id.item_accumulation_fund)
    BaseItemLayout mItemAccumulationFund;
    @BindView(R.id.item_honest_taxpayer)
    BaseItemLayout mItemHonestTaxpayer;

    public static AuthenticationInformationFragment newInstance() {
        return new AuthenticationInformationFragment();
    }

    @Override
    public Object newP() {
        // There is no presenter, because this screen only forwards clicks and loads nothing
        // itself.
        return null;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Only the first row is configured in code, and the other five keep the look set in the
        // layout. This row shows its right text, a right arrow and the icon beside its title, and
        // it hides its photo image.
        mPositionManage.isShownRightText(true);
        mPositionManage.isShownRightIcon(true);
        mPositionManage.setRightIcon(R.drawable.icon_arrow_right);
        mPositionManage.isShownPhotoIV(false);
        mPositionManage.isShownTitleRightIV(true);
    }

    @Override
    public int getLayoutId() {
        return R.layout.authentication_information;
    }

    // The int passed on is the photo type read by ImageUploadActivity
    @OnClick({R.id.position_manage, R.id.item_logo, R.id.item_environment, R.id.item_five_insurance, R.id.item_accumulation_fund, R.id.item_honest_taxpayer})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.position_manage:
                ImageUploadActivity.launch(context, 0);
                break;
            case R.id.item_logo:
                ImageUploadActivity.launch(context, 1);
                break;
            // Row order and type order differ. The environment row passes 5, while the insurance,
            // housing fund and taxpayer rows below pass 2, 3 and 4.
            case R.id.item_environment:
                ImageUploadActivity.launch(context, 5);
                break;
            case R.id.item_five_insurance:
                ImageUploadActivity.launch(context, 2);
                break;
            case R.id.item_accumulation_fund:
                ImageUploadActivity.launch(context, 3);
                break;
            case R.id.item_honest_taxpayer:
                ImageUploadActivity.launch(context, 4);
                break;
        }
    }
}
