/*
 * Splash screen that gives the base SplashActivity four images. When launchApp is called, it
 * routes to the login screen or the main screen depending on the stored login state.
 */
package cn.ixsarel.job.enterprise.ui;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import cn.solraren.job.library.ui.base.SplashActivity;
import cn.ixsarel.job.enterprise.BGApplication;
import cn.ixsarel.job.enterprise.R;
import cn.ixsarel.job.enterprise.ui.user.BLoginActivity;

public class BSplashActivity extends SplashActivity {
    @BindView(R.id.label_txt)
    TextView mLabelTxt;
    private int[] images = new int[]{
            R.drawable.b_1,
            R.drawable.b_2,
            R.drawable.b_3,
            R.drawable.b_4,
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int[] getImageIds() {
        return images;
    }

    @Override
    public void launchApp() {
        // 未登录去登陆
        if (!BGApplication.getContext().isLoginSuccess()) {
            BLoginActivity.launch(this);
        } else {
            BMainActivity.launch(this);
        }

        // Finishing removes the splash from the back stack, so pressing back on the next screen
        // does not return to it.
        finish();
    }
}
