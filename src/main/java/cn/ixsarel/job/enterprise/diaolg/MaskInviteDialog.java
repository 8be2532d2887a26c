/*
 * Shows a blocking, full-screen guide built from the mask_invite_dialog layout, and its next_01
 * view dismisses it. Back presses and touches outside are both turned off, so that view is the
 * only way to close the guide.
 */
package cn.ixsarel.job.enterprise.diaolg;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import cn.ixsarel.job.enterprise.R;

/**
 * One-page full-screen guide over the resume screen's bottom bar. Its button closes it.
 */
public class MaskInviteDialog extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Inflated with a null parent because setContentView below supplies the container.
        View view = getActivity().getLayoutInflater().inflate(R.layout.mask_invite_dialog, null);
        view.findViewById(R.id.next_01).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        Dialog dialog = new Dialog(getActivity(), R.style.DefaultDialog_Dim);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.setContentView(view);

        // Without these MATCH_PARENT sizes the window keeps the size its style gives it; with them
        // the guide covers the whole activity in both directions.
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
        return dialog;
    }
}
