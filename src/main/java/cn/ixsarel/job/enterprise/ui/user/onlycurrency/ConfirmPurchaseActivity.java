/*
 * Shows a purchase-confirmation screen whose only wired action, tapping the prepaid item, opens
 * OnlyCurrencyPrepaidPhoneActivity on top of it.
 */
package cn.ixsarel.job.enterprise.ui.user.onlycurrency;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.solraren.job.library.ui.base.ToolBarActivity;
import cn.ixsarel.job.enterprise.R;

import com.xl.library.router.Router;

public class ConfirmPurchaseActivity extends ToolBarActivity {
    @BindView(R.id.prepaid_pho)
    TextView mPrepaidPho;//增值服务预付机

    /**
     * Static entry point used by the recharge item in OnlyCurrencyActivity; it builds the intent
     * with the Router helper and carries no extras.
     */
    public static void launch(Activity from) {
        Router.newIntent(from).to(ConfirmPurchaseActivity.class).launch();
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_confirm_purchase;
    }

    @Override
    public Object newP() {
        return null;
    }
    /**
     * The switch handles only the prepaid id, the single id listed in the annotation.
     */
    @OnClick({R.id.prepaid_pho})
    public void onViewClicked(View view) {
        switch (view.getId()){
            case R.id.prepaid_pho:
                OnlyCurrencyPrepaidPhoneActivity.launch(context);
                break;
        }
    }

}
