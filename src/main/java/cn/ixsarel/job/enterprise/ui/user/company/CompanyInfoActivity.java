/*
 * Hosts the company information screen as two tabbed pages, with titles taken from the
 * company_info string array. The page factory returns the basic information fragment for position
 * 0 and the certification fragment for any other position. The tab indicator is hidden once the
 * base setup has run.
 */
package cn.ixsarel.job.enterprise.ui.user.company;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import cn.solraren.job.library.ui.base.TabBarActivity;
import cn.ixsarel.job.enterprise.R;

import com.xl.library.router.Router;

/**
 * description：企业和认证信息
 */
public class CompanyInfoActivity extends TabBarActivity {

    public static void launch(Activity activity) {
        Router.newIntent(activity)
                .to(CompanyInfoActivity.class)
                .launch();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        mIndicatorView.setVisibility(View.GONE);
    }

    @Override
    public Object newP() {
        return null;
    }

    @Override
    public String[] getTabTitlesAdapter() {
        return context.getResources().getStringArray(R.array.company_info);
    }

    @Override
    public Fragment getFragmentForPageAdapter(int position) {
        // Any position other than 0, including an out-of-range one, gets a new certification
        // fragment.
        return position == 0 ? BasicInformationFragment.newInstance() : AuthenticationInformationFragment.newInstance();
    }

}
