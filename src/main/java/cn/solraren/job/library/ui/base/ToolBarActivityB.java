package cn.solraren.job.library.ui.base;

import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.solraren.job.library.R;

/**
 * The light toolbar screen of the login and registration flow, with the inline message helpers
 * that show a hint or an error under an input.
 */
public abstract class ToolBarActivityB<P> extends ToolBarActivity<P> {

    @Override
    public int getLayoutId() {
        return R.layout.lib_activity_toolbar_b;
    }

    /** Shows msg under an input in the error colour. */
    public void showErrorMsgInput(TextView msgView, String msg) {
        showMsgInput(msgView, msg, R.color.lib_msg_error);
    }

    /** Shows msg under an input in the normal hint colour. */
    public void showNormalMsgInput(TextView msgView, String msg) {
        showMsgInput(msgView, msg, R.color.lib_msg_normal);
    }

    public void hideMsgInput(TextView msgView) {
        if (msgView != null) {
            msgView.setText(null);
            msgView.setVisibility(View.GONE);
        }
    }

    private void showMsgInput(TextView msgView, String msg, int colorRes) {
        if (msgView == null) {
            return;
        }
        if (TextUtils.isEmpty(msg)) {
            hideMsgInput(msgView);
            return;
        }
        msgView.setTextColor(ContextCompat.getColor(this, colorRes));
        msgView.setText(msg);
        msgView.setVisibility(View.VISIBLE);
    }
}
