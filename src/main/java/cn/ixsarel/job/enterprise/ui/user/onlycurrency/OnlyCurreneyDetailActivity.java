/*
 * Displays the currency detail layout and nothing more: it has no bound views, no presenter and no
 * handlers, and is opened through its static launch method from OnlyCurrencyActivity.
 */
package cn.ixsarel.job.enterprise.ui.user.onlycurrency;

import android.app.Activity;

import cn.solraren.job.library.ui.base.ToolBarActivity;
import cn.ixsarel.job.enterprise.R;

import com.xl.library.router.Router;

public class OnlyCurreneyDetailActivity extends ToolBarActivity {

    public static void launch(Activity from) {
        Router.newIntent(from).to(OnlyCurreneyDetailActivity.class).launch();
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_only_curreney_detail;
    }

    @Override
    public Object newP() {
        return null;
    }
}
