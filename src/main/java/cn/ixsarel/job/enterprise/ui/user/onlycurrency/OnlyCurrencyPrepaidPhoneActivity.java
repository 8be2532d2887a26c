/*
 * Presents the prepaid offer reached from ConfirmPurchaseActivity; its buy button only closes the
 * screen, so control returns to whatever activity launched it.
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

public class OnlyCurrencyPrepaidPhoneActivity extends ToolBarActivity {
    @BindView(R.id.buy_immediately)
    TextView mBuyImmediately;//立刻购买

    public static void launch(Activity from) {
        Router.newIntent(from).to(OnlyCurrencyPrepaidPhoneActivity.class).launch();
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_only_currency_prepaid_phone;
    }

    @Override
    public Object newP() {
        return null;
    }

    /**
     * Only the buy button is bound, and finish() is its whole action; no purchase request is made
     * here.
     */
    @OnClick({R.id.buy_immediately})
    public void onViewClicked(View view) {
        switch (view.getId()){
            case R.id.buy_immediately:
                finish();
                break;

        }
    }
}
