/*
 * Shows a full-screen, non-cancelable guide of three pages, with one page visible at a time. Each
 * page's next button hides that page and shows the following one. The third button dismisses the
 * dialog and then notifies an optional callback. init must run before any click, since it finds
 * the pages and buttons and routes their clicks to this fragment's onClick.
 */
package cn.ixsarel.job.enterprise.diaolg;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixsarel.job.enterprise.R;

public class MaskingDialog extends DialogFragment implements View.OnClickListener{

    LinearLayout page1;
    LinearLayout page2;
    LinearLayout page3;
    TextView next1;
    TextView next2;
    TextView next3;


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The view is inflated with a null parent, so it gets no layout params from a container;
        // the window size is set below.
        View view = getActivity().getLayoutInflater().inflate(R.layout.masking_b_page_dialog, null);
        init(view);
        Dialog dialog = new Dialog(getActivity(), R.style.DefaultDialog_Dim);
        dialog.setCanceledOnTouchOutside(false);
        // Both flags block back presses and outside taps, so the third page's button is the only
        // way out.
        dialog.setCancelable(false);
        dialog.setContentView(view);

        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Set on the window after setContentView so the dialog fills the screen in both
        // directions.
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);

        return dialog;
    }

    private void init(View view) {
        page1 = view.findViewById(R.id.page1);
        page2 = view.findViewById(R.id.page2);
        page3 = view.findViewById(R.id.page3);

        next1 = view.findViewById(R.id.next_01);
        next2 = view.findViewById(R.id.next_02);
        next3 = view.findViewById(R.id.next_03);

        next1.setOnClickListener(this);
        next2.setOnClickListener(this);
        next3.setOnClickListener(this);

        // Starting state: page one is shown and the other two are gone.
        page1.setVisibility(View.VISIBLE);
        page2.setVisibility(View.GONE);
        page3.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.next_01:
                page1.setVisibility(View.GONE);
                page2.setVisibility(View.VISIBLE);
                page3.setVisibility(View.GONE);
                break;
            case R.id.next_02:
                page1.setVisibility(View.GONE);
                page2.setVisibility(View.GONE);
                page3.setVisibility(View.VISIBLE);
                break;
            case R.id.next_03:
                // The dialog is dismissed before onFinish runs, so the callback sees the guide
                // already closing.
                this.dismiss();
                if (mIDialogCallback != null) {
                    mIDialogCallback.onFinish();
                }
                break;
        }
    }


    /**
     * Optional; when it is null, the last button only closes the dialog.
     */
    IDialogCallback mIDialogCallback;

    public void setIDialogCallback(IDialogCallback IDialogCallback) {
        mIDialogCallback = IDialogCallback;
    }

    public interface IDialogCallback {
        void onFinish();
    }
}
