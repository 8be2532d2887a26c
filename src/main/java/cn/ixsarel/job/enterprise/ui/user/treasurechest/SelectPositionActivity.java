/*
 * Screen for choosing a pin category, with only its layout and no presenter, opened from
 * PositionTopActivity.
 */
package cn.ixsarel.job.enterprise.ui.user.treasurechest;

import android.app.Activity;

import cn.solraren.job.library.ui.base.ToolBarActivity;
import cn.ixsarel.job.enterprise.R;

import com.xl.library.router.Router;

/**
 * 选择置顶分类
 */
public class SelectPositionActivity extends ToolBarActivity {

    public static void launch(Activity activity) {
        Router.newIntent(activity).to(SelectPositionActivity.class).launch();
    }

    @Override
    public Object newP() {
        // No presenter is created for this screen.
        return null;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_select_position;
    }


}
