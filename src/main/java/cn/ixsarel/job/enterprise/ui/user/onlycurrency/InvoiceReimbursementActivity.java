/*
 * Lets the user pick an invoice type from a wheel dialog and then submit. The dialog callback
 * stores the chosen key in selectId and in the type label's tag, shows the special-ticket section
 * only for type 1, and calls changeSaveState. changeSaveState enables the toolbar submit item once
 * the tag holds a String key. The submit item starts disabled in onCreateOptionsMenu, and
 * selecting it simply closes the screen.
 */
package cn.ixsarel.job.enterprise.ui.user.onlycurrency;

import android.app.Activity;
import android.support.v4.app.FragmentManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.solraren.job.library.dialog.CustomWheelDialog;
import cn.solraren.job.library.net.data.ItemData;
import cn.solraren.job.library.ui.base.ToolBarActivity;
import cn.ixsarel.job.enterprise.R;
import cn.ixsarel.job.enterprise.kit.CustomDialogUtils;

import com.xl.library.router.Router;

public class InvoiceReimbursementActivity extends ToolBarActivity {
    @BindView(R.id.layout_special_ticket)
    LinearLayout mLayoutSpecialTicket;
    @BindView(R.id.invoice_type)
    LinearLayout mInvoiceType;//发票类型
    @BindView(R.id.text_type)
    TextView mTextType;//选择发票类型

    /**
     * Submit menu item; null until onCreateOptionsMenu runs, which is why changeSaveState checks
     * it before use.
     */
    MenuItem mSubmitMenu;

    public static void launch(Activity from) {
        Router.newIntent(from).to(InvoiceReimbursementActivity.class).launch();
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_invoice_reimbursement;
    }

    @Override
    public Object newP() {
        return null;
    }

    /**
     * Key of the last chosen invoice type, handed back to the dialog on each later open; null
     * before the first choice.
     */
    String selectId;

    @OnClick({R.id.invoice_type})
    public void onViewClicked(View view) {
        FragmentManager fm = getSupportFragmentManager();
        switch (view.getId()) {
            case R.id.invoice_type:
                CustomDialogUtils.showInvoiceDialog(selectId, fm, new CustomWheelDialog.IDialogCallBack() {
                    @Override
                    public void onClickCallBack(ItemData item, int type) {
                        selectId = item.getKey();
                        // A callback type of 1 reveals the special-ticket section; any other value
                        // hides it, so switching away from type 1 collapses it again.
                        if(type == 1){
                            mLayoutSpecialTicket.setVisibility(View.VISIBLE);
                        }
                        else {
                            mLayoutSpecialTicket.setVisibility(View.GONE);
                        }
                        mTextType.setText(item.getValue());
                        // The tag, not the displayed text, is what changeSaveState checks.
                        mTextType.setTag(item.getKey());
                        changeSaveState();
                    }
                });
                break;
        }
    }
    private void changeSaveState() {
        boolean enable = false;
        // A null key leaves a null tag, and null instanceof String is false, so the submit item
        // stays disabled.
        boolean typeChosen = mTextType.getTag() instanceof String;
        if (typeChosen) enable = true;
        if (mSubmitMenu != null)
            mSubmitMenu.setEnabled(enable);

    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        boolean res = super.onCreateOptionsMenu(menu);
        // Expects super to have filled the menu with the submit item; findItem returns null for an
        // id the menu lacks.
        mSubmitMenu = menu.findItem(R.id.action_submit);
        mSubmitMenu.setEnabled(false);
        return res;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean res = false;
        switch (item.getItemId()) {
            case R.id.action_submit:
                finish();
                res = true;
                break;
        }

        // Items other than submit fall through to the base class handler.
        if (!res) res = super.onOptionsItemSelected(item);
        return res;
    }

    @Override
    public int getOptionsMenuId() {
        return R.menu.menu_submit;
    }
}
