/*
 * Runs the second registration step. It reads companyId from the launching intent, collects a
 * contact name, a phone number and an SMS code, and sends them with the company id to
 * RegisterTwoPresent.personalRegister. Edits to the three fields and toggling the agreement
 * checkbox rerun changRegisterBtnState, so register is enabled only when everything is filled and
 * the agreement is checked. Tapping the send-code text asks the presenter for a code and starts a
 * shared SmsCodeCount. sendCodeSuccess reports the result and, on failure, cancels that counter
 * and re-enables the send text. registerSuccess routes either to CompanyInformationActivity or to
 * the main screen.
 */
package cn.ixsarel.job.enterprise.ui.user.register;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.solraren.job.library.base.SmsCodeCount;
import cn.solraren.job.library.model.LoginModel;
import cn.solraren.job.library.ui.base.ToolBarActivityB;
import cn.solraren.job.library.view.StateEditText;
import cn.solraren.job.library.view.StateTextBtn;
import cn.ixsarel.job.enterprise.R;
import cn.ixsarel.job.enterprise.ui.BMainActivity;
import cn.ixsarel.job.enterprise.ui.present.RegisterTwoPresent;
import cn.ixsarel.job.enterprise.ui.user.BLoginActivity;

import com.xl.library.net.NetError;
import com.xl.library.router.Router;

/**
 * 注册下一步的信息填写
 *
 */

public class BRegisterTwoActivity extends ToolBarActivityB<RegisterTwoPresent> {


    @BindView(R.id.login_btn)
    TextView mLoginBtn;
    @BindView(R.id.register_btn)
    StateTextBtn mRegisterBtn;
    @BindView(R.id.account_name)
    StateEditText mAccountName;
    @BindView(R.id.phone_text)
    StateEditText mPhoneText;
    @BindView(R.id.auth_code_text)
    StateEditText mAuthCodeText;
    @BindView(R.id.send_code_text)
    TextView mSendCodeText;
    @BindView(R.id.auth_code_ll)
    LinearLayout mAuthCodeLl;
    @BindView(R.id.code_msg_input)
    TextView mCodeMsgInput;
    @BindView(R.id.name_msg_input)
    TextView mNameMsgInput;
    @BindView(R.id.phone_msg_input)
    TextView mPhoneMsgInput;
    /**
     * Null until the first send request; after that, setTimer reuses the same instance for every
     * send.
     */
    SmsCodeCount sms;
    @BindView(R.id.agreement_checkbox)
    CheckBox mAgreementCheckbox;
    /**
     * The id from step one; it stays 0 when the intent carries no "companyId" extra.
     */
    long companyId;
    /**
     * Shared by the name, phone and code fields; only afterTextChanged acts.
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

    /**
     * The extra key "companyId" must match the one initData reads.
     */
    public static void launch(Activity activity, long companyId) {
        Router.newIntent(activity)
                .to(BRegisterTwoActivity.class)
                .putLong("companyId", companyId)
                .launch();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        companyId = getIntent().getLongExtra("companyId", 0);

    }

    @Override
    public void bindEvent() {
        super.bindEvent();
        // The checkbox is not a text field, so it needs its own listener to rerun the same enable
        // check.
        mAgreementCheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                changRegisterBtnState();
            }
        });
        mAccountName.addTextChangedListener(mTextWatcher);
        mPhoneText.addTextChangedListener(mTextWatcher);
        mAuthCodeText.addTextChangedListener(mTextWatcher);
        // Runs once after all listeners are set, so an empty form starts with register disabled.
        changRegisterBtnState();
    }

    /**
     * Every change hides all field messages and the code row highlight. Register is then enabled
     * only when the phone, the auth code and the contact name are non-empty and the agreement is
     * checked.
     */
    private void changRegisterBtnState() {
        mNameMsgInput.setVisibility(View.GONE);
        mPhoneMsgInput.setVisibility(View.GONE);
        mCodeMsgInput.setVisibility(View.GONE);
        mAuthCodeLl.setSelected(false);
        String authCode = mAuthCodeText.getText().toString();
        String phone = mPhoneText.getText().toString();
        String name = mAccountName.getText().toString();
        if (!TextUtils.isEmpty(phone)
                && !TextUtils.isEmpty(authCode)
                && !TextUtils.isEmpty(name)
                && mAgreementCheckbox.isChecked()) {
            mRegisterBtn.setEnabled(true);
        } else {
            mRegisterBtn.setEnabled(false);
        }
    }

    @OnClick({R.id.send_code_text, R.id.register_btn, R.id.login_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.login_btn:
                BLoginActivity.launch(context);
                break;
            case R.id.send_code_text:
                sendCode();
                break;
            case R.id.register_btn:
                String userName = mAccountName.getText().toString();
                String phone = mPhoneText.getText().toString();
                String code = mAuthCodeText.getText().toString();
                // Argument order is companyId, contact name, phone, code; the text is sent
                // untrimmed.
                getP().personalRegister(companyId, userName, phone, code);
                break;
        }
    }

    @Override
    protected boolean touchHideInput() {
        return true;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_bregister_two;
    }

    @Override
    public RegisterTwoPresent newP() {
        return new RegisterTwoPresent();
    }

    public void registerOnStart() {
        // Rerunning the check hides old messages and clears the code-row highlight before the
        // button switches to loading.
        changRegisterBtnState();
        mAccountName.setStandardState();
        mPhoneText.setStandardState();
        mAuthCodeText.setStandardState();
        mRegisterBtn.setLoadingState();
    }

    public void registerSuccess(LoginModel model) {
        mRegisterBtn.setCompleteState();
        // When basic info is incomplete, the model is handed to CompanyInformationActivity and
        // handleLoginSuccess is not called here. Otherwise the login is handled and the main
        // screen opens. finish() runs in both branches.
        if (!model.isPerfectBasInfo()) {
            CompanyInformationActivity.launch(context, model);//企业信息也不完整还需要跳到企业介绍
        } else {
            getP().handleLoginSuccess(model);
            BMainActivity.launch(context);
        }
        finish();
    }

    public void registerFailure(NetError error) {
        // The first matching keyword wins, checked in the order 用户, 手机, 验证码. A message without any
        // of them goes to the general showError.
        if (error.getMessage().contains("用户")) {
            mAccountName.setErrorState();
            showErrorMsgInput(mNameMsgInput, error.getMessage());
        } else if (error.getMessage().contains("手机")) {
            mPhoneText.setErrorState();
            showErrorMsgInput(mPhoneMsgInput, error.getMessage());
        } else if (error.getMessage().contains("验证码")) {
            mAuthCodeText.setErrorState();
            showErrorMsgInput(mCodeMsgInput, error.getMessage());
        } else {
            showError(error);
        }
        // Reset after every failure so the form can be resubmitted.
        mRegisterBtn.setNormalState();
    }


    /**
     * Success only shows the server message under the code field. Failure also highlights the code
     * row and stops the countdown.
     */
    public void sendCodeSuccess(boolean success, String message) {
        if (success) {
            showNormalMsgInput(mCodeMsgInput, message);
        } else {
            showErrorMsgInput(mCodeMsgInput, message);
            mAuthCodeLl.setSelected(true);
            // The check is needed because sms is created only inside setTimer.
            if (sms != null) {
                sms.cancel();
            }
            // The send control becomes clickable again with resend text, since sendCode disabled
            // it.
            mSendCodeText.setText("再次发送");
            mSendCodeText.setEnabled(true);
        }
    }

    private void sendCode() {
        String phone = mPhoneText.getText().toString();
        // With an empty phone, only the phone error is shown: no request goes out and no countdown
        // starts.
        if (TextUtils.isEmpty(phone)) {
            mPhoneText.setErrorState();
            showErrorMsgInput(mPhoneMsgInput, "请输入手机号");
        } else {
            // Disabled before the request so a second tap cannot start another send while this one
            // is pending.
            mSendCodeText.setEnabled(false);
            mAuthCodeLl.setSelected(false);
            getP().getCode(phone, false);
            setTimer();//倒计时

        }
    }

    /**
     * One SmsCodeCount is built with 60 * 1000 = 60000 and 1000, this activity and mSendCodeText,
     * then restarted by start() on each later send. Keeping one instance lets sendCodeSuccess
     * cancel the counter that is actually running.
     */
    private void setTimer() {
        if (sms == null) {

            sms = new SmsCodeCount(60 * 1000, 1000, this, mSendCodeText);
        }
        sms.start();
    }
}
