/*
 * Runs the first step of company registration: it collects an account name, a password and an
 * email, and passes them to RegisterOnePresent.companyRegister. One shared TextWatcher reruns
 * changRegisterBtnState after every edit, so the next button is enabled only while all three
 * fields are non-empty and stale inline messages are hidden. registerOnStart switches the fields
 * to their standard look and the button to loading, and registerFailure maps the server message to
 * a field by keyword. registerSuccess opens BRegisterTwoActivity with the returned corpId and
 * closes this screen.
 */
package cn.ixsarel.job.enterprise.ui.user.register;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.solraren.job.library.ui.base.ToolBarActivityB;
import cn.solraren.job.library.view.StateEditText;
import cn.solraren.job.library.view.StateTextBtn;
import cn.ixsarel.job.enterprise.R;
import cn.ixsarel.job.enterprise.ui.present.RegisterOnePresent;
import cn.ixsarel.job.enterprise.ui.user.BLoginActivity;

import com.xl.library.net.NetError;
import com.xl.library.router.Router;

public class BRegisterActivity extends ToolBarActivityB<RegisterOnePresent> {
    @BindView(R.id.next_btn)
    StateTextBtn mNextBtn;
    @BindView(R.id.login_btn)
    TextView mLoginBtn;
    @BindView(R.id.account_text)
    StateEditText mAccountText;
    @BindView(R.id.pwd_text)
    StateEditText mPwdText;
    @BindView(R.id.name_msg_input)
    TextView mNameMsgInput;
    @BindView(R.id.pwd_email)
    StateEditText mPwdEmail;
    @BindView(R.id.email_msg_input)
    TextView mEmailMsgInput;


    /**
     * Attached to all three input fields in bindEvent; only afterTextChanged does anything, so the
     * button state is rechecked once per finished edit.
     */
    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            changRegisterBtnState();
        }
    };

    public static void launch(Activity activity) {
        Router.newIntent(activity)
                .to(BRegisterActivity.class)
                .launch();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Hides the toolbar's up arrow for this screen.
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
    }

    @Override
    public void bindEvent() {
        super.bindEvent();
        // Listeners are added here because the bound views must already exist; a watcher added
        // before binding would hit null fields.
        mAccountText.addTextChangedListener(mTextWatcher);
        mPwdText.addTextChangedListener(mTextWatcher);
        mPwdEmail.addTextChangedListener(mTextWatcher);
        // Runs once after the listeners are attached, so the empty form starts with the next
        // button disabled.
        changRegisterBtnState();
    }

    @OnClick({R.id.login_btn, R.id.next_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.login_btn:
                BLoginActivity.launch(context);
                break;
            case R.id.next_btn:
                String userName = mAccountText.getText().toString();
                String pwd = mPwdText.getText().toString();
                String email = mPwdEmail.getText().toString();
                // Text is passed exactly as typed; the presenter receives the three values in the
                // order name, password, email.
                getP().companyRegister(userName, pwd, email);
                break;
        }
    }

    @Override
    protected boolean touchHideInput() {
        return true;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_bregister;
    }

    @Override
    public RegisterOnePresent newP() {
        return new RegisterOnePresent();
    }

    public void registerOnStart() {
        // Rerunning the check hides any old inline messages before the request starts;
        // setLoadingState then changes the button's display to loading.
        changRegisterBtnState();
        mAccountText.setStandardState();
        mPwdText.setStandardState();
        mPwdEmail.setStandardState();
        mNextBtn.setLoadingState();
    }


    /**
     * Example: account "a", password "" and email "b@c" gives a disabled button, and filling in
     * the password enables it; empty strings count as missing.
     */
    private void changRegisterBtnState() {
        hideRegisterMsgInput();
        String username = mAccountText.getText().toString();
        String pwd = mPwdText.getText().toString();
        String email = mPwdEmail.getText().toString();
        if (!TextUtils.isEmpty(username)
                && !TextUtils.isEmpty(pwd)
                && !TextUtils.isEmpty(email)) {
            mNextBtn.setEnabled(true);
        } else {
            mNextBtn.setEnabled(false);
        }
    }


    public void registerSuccess(int corpId) {//如果是企业注册交2
        mNextBtn.setCompleteState();
        // corpId is an int and widens to the long companyId parameter, which the second step reads
        // back from the intent.
        BRegisterTwoActivity.launch(context, corpId);
        finish();
    }

    public void registerFailure(NetError error) {
        // Keyword order matters: a message mentioning 用户 or 手机 is shown under the account field
        // even if it also mentions 邮箱. Only messages with none of these keywords fall through to
        // the general showError.
        if (error.getMessage().contains("用户")
                || error.getMessage().contains("手机")) {
            mAccountText.setErrorState();
            showErrorMsgInput(mNameMsgInput, error.getMessage());
        } else if (error.getMessage().contains("邮箱")) {
            mPwdEmail.setErrorState();
            showErrorMsgInput(mEmailMsgInput, error.getMessage());
        } else {
            showError(error);
        }
        // Reset in every failure branch, so the user can correct the form and submit again.
        mNextBtn.setNormalState();
    }


    /**
     * Clears both inline message views; changRegisterBtnState calls it on every edit.
     */
    private void hideRegisterMsgInput() {
        hideMsgInput(mNameMsgInput);
        hideMsgInput(mEmailMsgInput);
    }
}
