/*
 * Acts as a menu for the currency feature: three item rows, each opening its own screen. Taps on
 * recharge, detail and invoice reimbursement all go through one onViewClicked switch, which
 * launches ConfirmPurchaseActivity, OnlyCurreneyDetailActivity or InvoiceReimbursementActivity
 * respectively. Each launch passes the current context as the starting activity.
 */
package cn.ixsarel.job.enterprise.ui.user.onlycurrency;

import android.app.Activity;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import cn.solraren.job.library.ui.base.ToolBarActivity;
import cn.solraren.job.library.view.BaseItemLayout;
import cn.ixsarel.job.enterprise.R;

import com.xl.library.router.Router;

public class OnlyCurrencyActivity extends ToolBarActivity {


    public static void launch(Activity from) {
        Router.newIntent(from).to(OnlyCurrencyActivity.class).launch();
    }

    @BindView(R.id.item_recharge)
    BaseItemLayout mItemRecharge;
    @BindView(R.id.item_detail)
    BaseItemLayout mItemDetail;
    @BindView(R.id.item_invoice_reimbursement)
    BaseItemLayout mItemInvoiceReimbursement;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_only_currency;
    }

    @Override
    public Object newP() {
        return null;
    }

    /**
     * Each id in the annotation has a matching case below; adding a row needs both an id here and
     * a case in the switch.
     */
    @OnClick({R.id.item_recharge, R.id.item_detail, R.id.item_invoice_reimbursement})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.item_recharge:
                ConfirmPurchaseActivity.launch(context);
                break;
            case R.id.item_detail:
                OnlyCurreneyDetailActivity.launch(context);
                break;
            case R.id.item_invoice_reimbursement:
                InvoiceReimbursementActivity.launch(context);
                break;
        }
    }

}
