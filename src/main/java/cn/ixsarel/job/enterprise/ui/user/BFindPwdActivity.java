/*
 * Password-recovery screen that takes two inputs and submits them to ForgetPasswordPresent from a
 * toolbar menu action. A shared text watcher keeps the submit item enabled only while both fields
 * are non-empty. The menu item can be created after initData, so the enable check tolerates a null
 * item and runs again once the menu exists.
 */
package cn.ixsarel.job.enterprise.ui.user;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import butterknife.BindView;

import cn.solraren.job.library.ui.base.ToolBarActivity;
import cn.solraren.job.library.view.CustomSearchView;
import cn.ixsarel.job.enterprise.R;
import cn.ixsarel.job.enterprise.ui.present.ForgetPasswordPresent;

import com.xl.library.router.Router;

/**
 * 类述  : 忘记密码
 */

public class BFindPwdActivity extends ToolBarActivity<ForgetPasswordPresent> {
    @BindView(R.id.edit_text)
    CustomSearchView mEditText;
    @BindView(R.id.edit_mailbox)
    CustomSearchView mEditMailbox;
    @BindView(R.id.find_pw_hint)
    TextView mFindHint;
    /**
     * Set in onCreateOptionsMenu; it is null until the menu is built, so every use checks it
     * first.
     */
    MenuItem menuItem;

    public static void launch(Activity activity) {
        Router.newIntent(activity)
                .to(BFindPwdActivity.class)
                .launch();
    }

    @Override
    public ForgetPasswordPresent newP() {
        return new ForgetPasswordPresent();
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_bfind_pwd;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Fills the hint template with the customer phone string resource as its argument.
        mFindHint.setText(getString(R.string.find_pw_hint,getString(R.string.customer_phone)));
        mEditText.addTextChangedListener(mTextWatcher);
        mEditMailbox.addTextChangedListener(mTextWatcher);
        // May run before the menu exists, in which case only the null check inside keeps it from
        // touching the item.
        changBtnState();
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
            changBtnState();
        }
    };
    /**
     * Enabled only when both fields hold at least one character. For example, name "a" with an
     * empty mailbox leaves it false. Whitespace counts as text because TextUtils.isEmpty checks
     * length only.
     */
    private void changBtnState() {
        boolean enabled=false;
        if (!TextUtils.isEmpty(mEditText.getText().toString())&&!TextUtils.isEmpty(mEditMailbox.getText().toString())){
            enabled=true;
        }
        if (null!=menuItem){
            menuItem.setEnabled(enabled);
        }
    }

    @Override
    public int getOptionsMenuId() {
        return R.menu.menu_submit;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        switch (item.getItemId()) {
            case R.id.action_submit:
                // Both clear icons are hidden before the text is read. The text is sent as typed;
                // only the item's enabled state keeps empty fields from reaching here.
                mEditText.setClearIconVisible(false);
                mEditMailbox.setClearIconVisible(false);
                String nameStr = mEditText.getText().toString();
                String mailboxStr = mEditMailbox.getText().toString();
                getP().forgetPassword(nameStr,mailboxStr);
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }
    @Override
    protected boolean touchHideInput() {
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu){
        boolean result = super.onCreateOptionsMenu(menu);
        menuItem = menu.findItem(R.id.action_submit);
        menuItem.setTitle("确定");
        // Starts from the fields' text; the text watcher keeps it in step afterwards.
        changBtnState();
        return result;
    }
}
