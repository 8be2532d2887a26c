/*
 * Login screen that restores the last saved account text and enables the login button only while
 * account and password are both non-empty. It hands the pair to ILoginPresent. The public
 * callbacks loginOnStart, loginSuccess and loginFailure move the button through loading, complete
 * and normal states and mark the failing input. On success the screen routes to the main screen or
 * to one of two registration steps and then finishes. It also finishes when a login-success event
 * arrives over the event bus.
 */
package cn.ixsarel.job.enterprise.ui.user;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.solraren.job.library.model.LoginModel;
import cn.solraren.job.library.ui.base.ToolBarActivityB;
import cn.solraren.job.library.view.StateEditText;
import cn.solraren.job.library.view.StateTextBtn;
import cn.ixsarel.job.enterprise.R;
import cn.ixsarel.job.enterprise.event.LoginEvent;
import cn.ixsarel.job.enterprise.ui.BMainActivity;
import cn.ixsarel.job.enterprise.ui.present.ILoginPresent;
import cn.ixsarel.job.enterprise.ui.user.register.BRegisterTwoActivity;
import cn.ixsarel.job.enterprise.ui.user.register.CompanyInformationActivity;
import cn.ixsarel.job.enterprise.ui.user.register.GoPCFindPwdActivity;
import cn.ixsarel.job.enterprise.ui.user.register.GoPCRegisterActivity;

import com.xl.library.net.NetError;
import com.xl.library.router.Router;
import com.xl.library.utils.PreferencesUtils;

/**
 * des : 登录
 */

public class BLoginActivity extends ToolBarActivityB<ILoginPresent> {

    @BindView(R.id.account_text)
    StateEditText mAccountText;
    @BindView(R.id.pwd_text)
    StateEditText mPwdText;
    @BindView(R.id.login_btn)
    StateTextBtn mLoginBtn;
    @BindView(R.id.forget_pwd)
    TextView mForgetPwd;
    @BindView(R.id.msg_input)
    TextView mMsgInput;

    public static void launch(Activity context) {
        Router.newIntent(context)
                .to(BLoginActivity.class)
                .launch();
    }

    @Override
    public ILoginPresent newP() {
        return new ILoginPresent();
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_blogin;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        mRootLayout.setBackgroundColor(getResources().getColor(R.color.white));
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        // Prefills from the saved "user_account" preference and moves the cursor to the end, so
        // typing appends.
        mAccountText.setText(PreferencesUtils.getString(context, "user_account"));
        mAccountText.setSelection(mAccountText.length());
    }

    @Override
    public void bindEvent() {
        super.bindEvent();
        mAccountText.addTextChangedListener(mTextWatcher);
        mPwdText.addTextChangedListener(mTextWatcher);
        // Sets the button from whatever text is already present, such as a prefilled account,
        // since the watcher fires only on later edits.
        changLoginBtnState();
    }

    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            changLoginBtnState();
        }
    };

    /**
     * Also hides the error message on every edit, so a failure text disappears as soon as the user
     * changes either field.
     */
    private void changLoginBtnState() {
        mMsgInput.setVisibility(View.GONE);
        String loginAccount = mAccountText.getText().toString();
        String pwd = mPwdText.getText().toString();
        if (TextUtils.isEmpty(loginAccount) || TextUtils.isEmpty(pwd)) {
            mLoginBtn.setEnabled(false);
        } else {
            mLoginBtn.setEnabled(true);
        }
    }

    /**
     * 开始登录
     */
    public void loginOnStart() {
        // Clears any error state left on both inputs by an earlier failure before showing the
        // loading button.
        mMsgInput.setVisibility(View.GONE);
        mAccountText.setStandardState();
        mPwdText.setStandardState();
        mLoginBtn.setLoadingState();
    }

    public void loginSuccess(LoginModel model) {
        mLoginBtn.setCompleteState();
        // Branch order matters: with neither flag set, the contact branch wins. For example,
        // basic-info false and link-man false opens BRegisterTwoActivity with the corp id, not the
        // company form. Only the fully complete case calls handleLoginSuccess.
        if (model.isPerfectBasInfo()&&model.isPerfectLinkMan()){//已经注册所有信息
            getP().handleLoginSuccess(model);
            BMainActivity.launch(context);
        }else if (!model.isPerfectLinkMan()){//未完善联系人信息
                BRegisterTwoActivity.launch(context,model.getCorpId());
        }else if (!model.isPerfectBasInfo()){//未提交企业信息
                CompanyInformationActivity.launch(context,model);
        }
        // Runs on every path, so this screen leaves the back stack whichever destination was
        // opened.
        finish();
    }

    public void loginFailure(NetError error) {
        // Matches on the message text. User, phone or mailbox is checked before password, so a
        // message naming both flags the account field. Any other message also falls back to the
        // account field.
        if (error.getMessage().contains("用户")||error.getMessage().contains("手机")||error.getMessage().contains("邮箱")){
            mAccountText.setErrorState();
        }else if (error.getMessage().contains("密码")){
            mPwdText.setErrorState();
        }else{
            mAccountText.setErrorState();
        }
        mMsgInput.setVisibility(View.VISIBLE);
        mMsgInput.setText(error.getMessage());
        // Returns the button from loading to normal so the user can try again.
        mLoginBtn.setNormalState();
    }

    @OnClick({R.id.forget_pwd, R.id.register_btn, R.id.login_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.forget_pwd:
                GoPCFindPwdActivity.launch(context);
                break;
            case R.id.register_btn:
                GoPCRegisterActivity.launch(context);
                break;
            case R.id.login_btn:
                // Sends the text unchecked; the button is enabled only when both fields are
                // non-empty.
                String loginAccount=mAccountText.getText().toString();
                String pwd=mPwdText.getText().toString();
                getP().login(loginAccount,pwd);
                break;
        }
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    public void onEventMainThread(LoginEvent event) {
        // The event carries an int tag, which is compared with the enum's ordinal; other tags are
        // ignored.
        if (event.getTag() == LoginEvent.Event.LOGIN_SUCCESS.ordinal()) {
            finish();
        }
    }

    @Override
    protected boolean touchHideInput() {
        return true;
    }
}
