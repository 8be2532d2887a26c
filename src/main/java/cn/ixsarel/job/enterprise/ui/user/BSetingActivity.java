/*
 * Enterprise variant of the shared settings screen. launch passes the current corp id as userId,
 * plus a URL and a title extra. onClick adds logout through BSettingPresent and a link to message
 * settings on top of the base handling.
 */
package cn.ixsarel.job.enterprise.ui.user;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import cn.solraren.job.library.ui.user.SettingActivity;
import cn.ixsarel.job.enterprise.BGApplication;
import cn.ixsarel.job.enterprise.R;
import cn.ixsarel.job.enterprise.ui.present.BSettingPresent;

import com.xl.library.router.Router;

public class BSetingActivity extends SettingActivity<BSettingPresent> {

    @Override
    public BSettingPresent newP() {
        return new BSettingPresent();
    }

    public static void launch(Activity context) {
        Router.newIntent(context)
                .to(BSetingActivity.class)
                .putLong("userId", BGApplication.getContext().getCorpId())
                .putString("URL", "http://app.h5.example/#/AgreementQY?isShare=true")
                .putString("title","20171026")
                .launch();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

    }

    @Override
    public void onClick(View v) {
        // The base handler runs first for every click; the ids below add to it.
        super.onClick(v);
        if (v.getId() == R.id.logout) {
            getP().logout();
        } else if (v.getId() == R.id.msg_set) {
            BMsgSettingActivity.launch(context);
        }
    }
}
