/*
 * Shows and edits the signed-in company's contact person. On start the state view shows loading
 * and the presenter is asked for contact info. The fill method then shows the content and copies
 * the model into the form, while the error method swaps in a network or generic error view whose
 * click retries the request. The toolbar submit item is relabelled as save; it validates the form
 * and hands the edited fields to the presenter. A successful fill enables that item and an error
 * disables it.
 */
package cn.ixsarel.job.enterprise.ui.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;

import cn.solraren.job.library.base.CustomXStateController;
import cn.solraren.job.library.kit.ImageUtils;
import cn.solraren.job.library.model.CompanyContactsModel;
import cn.solraren.job.library.ui.base.ToolBarActivity;
import cn.solraren.job.library.widget.CircleImageView;
import cn.ixsarel.job.enterprise.R;
import cn.ixsarel.job.enterprise.ui.present.GetContactsPresent;

import com.xl.library.net.NetError;
import com.xl.library.router.Router;

/**
 * @Description: 联系人信息Activity
 **/

public class LinkmanContactsInfoActivity extends ToolBarActivity<GetContactsPresent> {

    //View 业务无关
    @BindView(R.id.xStateController)
    CustomXStateController mXStateController;
    @BindView(R.id.portrait)
    CircleImageView mPortrait;
    @BindView(R.id.item_name)
    EditText mItemName;
    @BindView(R.id.receive_msg_cb)
    CheckBox mReceiveMsgCb;
    @BindView(R.id.position_name)
    EditText mPositionName;
    @BindView(R.id.phone)
    EditText mPhone;
    @BindView(R.id.email)
    EditText mEmail;
    @BindView(R.id.layout_icon)
    LinearLayout layoutIcon;
    MenuItem mSaveMenu;

    /**
     * 跳转
     */
    public static void launch(Activity activity) {
        // Launches with no extras, because the activity loads its own data once it starts.
        Router.newIntent(activity)
                .to(LinkmanContactsInfoActivity.class)
                .launch();
    }

    @Override
    protected boolean touchHideInput() {
        return true;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // On retry the controller goes back to loading before the request is repeated, so the
        // error view is replaced while the new request runs.
        mXStateController.setErrorViewOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mXStateController.showLoading();
                getP().contactsInfo();
            }
        });
        mXStateController.showLoading();
        // Tapping the icon area only shows a toast. Nothing on this screen changes the avatar.
        layoutIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showToast(R.string.click_company_icon);
            }
        });
        // The request is made only after the loading state and click listeners are set up, so a
        // response or error arriving later finds them ready.
        getP().contactsInfo();
    }

    //update
    public void updateContactsInfo(CompanyContactsModel response) {
        mXStateController.showContent();
        ImageUtils.showAvatarPic(mPortrait, response.getAvatar());
        mItemName.setText(response.getName());
        mPositionName.setText(response.getPosition());
        mPhone.setText(response.getPhone());
        mEmail.setText(response.getEmail());
        // The checkbox shows the inverse of the hide flag. For example, isHideLink false gives a
        // checked box.
        mReceiveMsgCb.setChecked(!response.isHideLink());
        // The menu may not exist yet when data arrives. In that case the guard skips the call and
        // the item keeps its initial state.
        if(mSaveMenu!= null) mSaveMenu.setEnabled(true);
    }

    public void showContactsError(NetError error) {
        // A no-connection error gets the dedicated network view. Every other error type shows its
        // own message in the generic error view.
        if (error.getType() == NetError.NoConnectError) {
            mXStateController.showNetErrorView();
        } else {
            mXStateController.showOtherErrorView(error.getMessage());
        }
        // Save is disabled so a form that never loaded cannot be submitted.
        if(mSaveMenu!= null) mSaveMenu.setEnabled(false);
    }

    private void save() {
        String name = mItemName.getText().toString();
        String position = mPositionName.getText().toString();
        String phone = mPhone.getText().toString();
        String email = mEmail.getText().toString();

        // Checks run in order: name, then phone, then email. The first empty field shows a warning
        // and nothing is sent. Position may stay empty. For example, name "A", phone "" and email
        // "" warn only about the phone.
        if (TextUtils.isEmpty(name)) {
            showCustomWarnToast("请填写姓名");
        } else if (TextUtils.isEmpty(phone)) {
            showCustomWarnToast("请填写联系电话");
        } else if (TextUtils.isEmpty(email)) {
            showCustomWarnToast("请填写邮箱");
        } else {
            // The checkbox state is passed as it stands.
            getP().updateContact(name, position, phone, email, mReceiveMsgCb.isChecked());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        boolean result = super.onCreateOptionsMenu(menu);
        // The reference is kept so the load callbacks can enable or disable the item later.
        mSaveMenu = menu.findItem(R.id.action_submit);
        mSaveMenu.setTitle(R.string.save);
        return result;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_submit) {
            save();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public int getOptionsMenuId() {
        return R.menu.menu_submit;
    }

    @Override
    public GetContactsPresent newP() {
        return new GetContactsPresent();
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_linkman_contacts_info;
    }

}
