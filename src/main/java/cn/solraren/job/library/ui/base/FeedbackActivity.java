package cn.solraren.job.library.ui.base;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.xl.library.net.ApiSubcriber;
import com.xl.library.net.NetError;
import com.xl.library.net.XApi;
import com.xl.library.router.Router;

import cn.solraren.job.library.Constants;
import cn.solraren.job.library.R;
import cn.solraren.job.library.net.NetApi;
import cn.solraren.job.library.net.data.NotKeyData;

/**
 * The feedback form: a text and an optional contact, sent to the server for the user and feedback
 * type given at launch.
 */
public class FeedbackActivity extends ToolBarActivity<Object> {
    private static final String KEY_TYPE = "type";
    private static final int MAX_LENGTH = 300;

    private EditText mContentEdit;
    private EditText mContactEdit;
    private TextView mCountText;
    private TextView mSubmitBtn;
    private boolean submitting;

    public static void launch(Activity context, long userId, int type) {
        Router.newIntent(context)
                .to(FeedbackActivity.class)
                .putLong(Constants.KEY_USER_ID, userId)
                .putInt(KEY_TYPE, type)
                .launch();
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.lib_activity_feedback;
    }

    @Override
    public Object newP() {
        return null;
    }

    @Override
    protected boolean touchHideInput() {
        return true;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        setTitle("意见反馈");
        mContentEdit = findViewById(R.id.lib_feedback_content);
        mContactEdit = findViewById(R.id.lib_feedback_contact);
        mCountText = findViewById(R.id.lib_feedback_count);
        mSubmitBtn = findViewById(R.id.lib_feedback_submit);

        mContentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateState();
            }
        });
        mSubmitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        updateState();
    }

    private void updateState() {
        int length = mContentEdit.getText().toString().trim().length();
        mCountText.setText(length + "/" + MAX_LENGTH);
        boolean enabled = length > 0 && !submitting;
        mSubmitBtn.setEnabled(enabled);
        mSubmitBtn.setAlpha(enabled ? 1f : 0.5f);
    }

    private void submit() {
        String content = mContentEdit.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            showCustomWarnToast("请填写反馈内容");
            return;
        }
        long userId = getIntent().getLongExtra(Constants.KEY_USER_ID, 0);
        int type = getIntent().getIntExtra(KEY_TYPE, 0);
        String contact = mContactEdit.getText().toString().trim();
        submitting = true;
        updateState();
        hideSoftInput();
        NetApi.getCommonService().addFeedback(userId, type, content, contact)
                .compose(XApi.<NotKeyData<Boolean>>getApiTransformer())
                .compose(XApi.<NotKeyData<Boolean>>getScheduler())
                .compose(this.<NotKeyData<Boolean>>bindToLifecycle())
                .subscribe(new ApiSubcriber<NotKeyData<Boolean>>() {
                    @Override
                    public void onFailure(NetError error) {
                        submitting = false;
                        updateState();
                        showError(error);
                    }

                    @Override
                    public void onNext(NotKeyData<Boolean> response) {
                        submitting = false;
                        if (response != null && Boolean.FALSE.equals(response.getData())) {
                            updateState();
                            showCustomWarnToast("提交失败，请稍后重试");
                            return;
                        }
                        showCustomInfoToast("感谢您的反馈");
                        finish();
                    }
                });
    }
}
