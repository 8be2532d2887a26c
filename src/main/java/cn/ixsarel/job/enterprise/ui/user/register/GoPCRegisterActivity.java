/*
 * Shows a static page whose login button opens BLoginActivity and finishes this screen. No
 * presenter is created and no intent extras are read.
 */
package cn.ixsarel.job.enterprise.ui.user.register;

import android.app.Activity;
import android.os.Bundle;

import butterknife.OnClick;

import cn.solraren.job.library.ui.base.ToolBarActivityB;
import cn.ixsarel.job.enterprise.R;
import cn.ixsarel.job.enterprise.ui.user.BLoginActivity;

import com.xl.library.router.Router;

public class GoPCRegisterActivity extends ToolBarActivityB {
    public static void launch(Activity activity) {
        Router.newIntent(activity).to(GoPCRegisterActivity.class).launch();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        mRootLayout.setBackgroundColor(getResources().getColor(R.color.white));
    }

    /**
     * A null presenter, since this screen makes no requests of its own.
     */
    @Override
    public Object newP() {
        return null;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_go_pc_register;
    }

    @OnClick(R.id.login_btn)
    public void onViewClicked() {
        BLoginActivity.launch(context);
        // Finishing after the launch lets the login screen replace this one rather than stack on
        // top of it.
        finish();
    }

}
