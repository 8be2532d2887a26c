/*
 * Renders the user-centre screen: a header with contact name, company and avatar, plus a list of
 * entries that open other screens. The header is drawn from the contact model cached in the
 * application object, falling back field by field to the login info, or shows a login button when
 * logged out. It is redrawn on each lazy start and on every login event. Clicks on most entries
 * check the login state first and send logged-out users to login with a hint toast. When a
 * logged-in user has no cached model, the presenter is asked to fetch it.
 */
package cn.ixsarel.job.enterprise.ui.user;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.solraren.job.library.kit.ImageUtils;
import cn.solraren.job.library.model.CompanyContactsModel;
import cn.solraren.job.library.ui.base.BaseFragment;
import cn.solraren.job.library.ui.base.FeedbackActivity;
import cn.solraren.job.library.view.BaseItemLayout;
import cn.solraren.job.library.widget.CircleImageView;
import cn.ixsarel.job.enterprise.BGApplication;
import cn.ixsarel.job.enterprise.R;
import cn.ixsarel.job.enterprise.event.LoginEvent;
import cn.ixsarel.job.enterprise.ui.present.UserFragmentPresent;
import cn.ixsarel.job.enterprise.ui.user.company.CompanyInfoActivity;
import cn.ixsarel.job.enterprise.ui.user.onlycurrency.OnlyCurrencyActivity;
import cn.ixsarel.job.enterprise.ui.user.positionmanagement.PositionManagementActivity;
import cn.ixsarel.job.enterprise.ui.user.treasurechest.TreasureChestActivity;

/**
 * @Description: 用户中心
 **/

public class UserFragment extends BaseFragment<UserFragmentPresent> {

    //View 业务无关
    @BindView(R.id.portrait)
    CircleImageView mPortrait;
    @BindView(R.id.user_name)
    TextView mUserName;
    @BindView(R.id.company_name)
    TextView mCompanyName;
    @BindView(R.id.edit_info)
    TextView mEditInfo;
    @BindView(R.id.position_manage)
    BaseItemLayout mPositionManage;
    @BindView(R.id.company_info)
    BaseItemLayout mCompanyInfo;
    @BindView(R.id.treasure_chest)
    BaseItemLayout mTreasureChest;
    @BindView(R.id.only_currency)
    BaseItemLayout mOnlyCurrency;
    @BindView(R.id.feed_back)
    BaseItemLayout mFeedBack;
    @BindView(R.id.settings)
    BaseItemLayout mSettings;
    @BindView(R.id.user_info_ll)
    LinearLayout mUserInfoLl;
    @BindView(R.id.login_register_btn)
    TextView mLoginRegisterBtn;

    /**
     * The arguments bundle is empty; the fragment takes no parameters.
     */
    public static UserFragment newInstance() {
        UserFragment fragment = new UserFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Two entries are hidden on every init. The other four list entries get a right-hand
        // arrow.
        mOnlyCurrency.setVisibility(View.GONE);
        mTreasureChest.setVisibility(View.GONE);
        mPositionManage.isShownRightIcon(true);
        mCompanyInfo.isShownRightIcon(true);
        mFeedBack.isShownRightIcon(true);
        mSettings.isShownRightIcon(true);
    }

    @Override
    protected void onStartLazy() {
        super.onStartLazy();
        // Redrawing on each lazy start means a login or profile change made on another screen
        // shows when the user returns.
        showUserLoginState();
    }

    @Override
    protected void onResumeLazy() {
        super.onResumeLazy();
    }

    /**
     * Logged in without cached contact data, only a request is made and the views keep their
     * current state. Logged out, the login/register button shows.
     */
    public void showUserLoginState() {
        CompanyContactsModel model = BGApplication.getContext().getCompanyContactsInfo();
        if (model == null && BGApplication.getContext().isLoginSuccess()) {
            getP().contactsInfo();
        } else if (BGApplication.getContext().isLoginSuccess()) {
            mUserInfoLl.setVisibility(View.VISIBLE);
            mLoginRegisterBtn.setVisibility(View.GONE);
            String name = model != null && !TextUtils.isEmpty(model.getName()) ? model.getName() : BGApplication.getContext().getLoginInfo().getPhoneOrName();
            mUserName.setText(name);
            String companyName = model != null && !TextUtils.isEmpty(model.getCompany()) ? model.getCompany() : BGApplication.getContext().getLoginInfo().getUsername();
            mCompanyName.setText(companyName);
            ImageUtils.showAvatarPic(mPortrait, model != null && !TextUtils.isEmpty(model.getAvatar()) ? model.getAvatar() : BGApplication.getContext().getLoginInfo().getAvatar());
        } else {
            // Logged out: the default portrait replaces any previous avatar, and the info block
            // gives way to the login/register button.
            mPortrait.setImageResource(R.drawable.img_profile);
            mUserInfoLl.setVisibility(View.GONE);
            mLoginRegisterBtn.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean useEventBus() {
        // Opting into the event bus lets posted LoginEvent objects reach the handler below.
        return true;
    }

    public void onEventMainThread(LoginEvent event) {
        // The header is redrawn for every event tag before the tag is examined.
        showUserLoginState();
        if (event.getTag() == LoginEvent.Event.LOGIN_SUCCESS.ordinal()){
        } else if (event.getTag() == LoginEvent.Event.LOGOUT_SUCCESS.ordinal()) {
        } else if (event.getTag() == LoginEvent.Event.UPDATE_CONTACT_INFO.ordinal()) {
            showUserLoginState();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_user;
    }

    @Override
    public UserFragmentPresent newP() {
        return new UserFragmentPresent();
    }

    @OnClick({R.id.portrait
            , R.id.position_manage
            , R.id.edit_info
            , R.id.company_info
            , R.id.treasure_chest
            , R.id.only_currency
            , R.id.feed_back
            , R.id.settings
            , R.id.login_register_btn})
    public void onViewClicked(View view) {
        // Each gated case launches its screen when logged in. Otherwise it shows the login hint
        // and opens login. Portrait, login button and settings have no gate.
        switch (view.getId()) {
            case R.id.portrait:
                showToast(R.string.click_company_icon);
                break;
            case R.id.position_manage:
                if(BGApplication.getContext().isLoginSuccess())
                PositionManagementActivity.launch(getActivity());
                else{
                    showToast(R.string.login_tips);
                    BLoginActivity.launch(getActivity());
                }
                break;
            case R.id.login_register_btn:
                BLoginActivity.launch(getActivity());
                break;
            case R.id.edit_info:
                if(BGApplication.getContext().isLoginSuccess())
                LinkmanContactsInfoActivity.launch(getActivity());
                else{
                    showToast(R.string.login_tips);
                    BLoginActivity.launch(getActivity());
                }
                break;
            case R.id.company_info:
                if(BGApplication.getContext().isLoginSuccess())
                CompanyInfoActivity.launch(getActivity());
                else{
                    showToast(R.string.login_tips);
                    BLoginActivity.launch(getActivity());
                }
                break;
            case R.id.treasure_chest:
                if(BGApplication.getContext().isLoginSuccess())
                TreasureChestActivity.launch(getActivity());
                else{
                    showToast(R.string.login_tips);
                    BLoginActivity.launch(getActivity());
                }
                break;
            case R.id.only_currency:
                if(BGApplication.getContext().isLoginSuccess())
                OnlyCurrencyActivity.launch(getActivity());
                else{
                    showToast(R.string.login_tips);
                    BLoginActivity.launch(getActivity());
                }
                break;
            case R.id.feed_back:
                // Feedback gets the stored context, the corp id and a fixed 0, not getActivity().
                if (BGApplication.getContext().isLoginSuccess())
                    FeedbackActivity.launch(context, BGApplication.getContext().getCorpId(), 0);
                else{
                    showToast(R.string.login_tips);
                    BLoginActivity.launch(getActivity());
                }
                break;
            case R.id.settings:
                // Settings opens whether or not the user is logged in.
                BSetingActivity.launch(getActivity());
                break;
            default:
                break;
        }
    }

}
