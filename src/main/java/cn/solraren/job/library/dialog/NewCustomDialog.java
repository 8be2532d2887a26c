/*
 * Centered notice dialog whose title, message and button text are stored in its arguments bundle,
 * so they are restored when the fragment is recreated. The callback is held only in a field.
 * newInstance fills the bundle. The button dismisses the dialog and then runs the callback, while
 * the close view only dismisses it.
 */
package cn.solraren.job.library.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.solraren.job.library.R;

/**
 * 居中的提示对话框：标题、说明、一个按钮和右上角关闭。点按钮回调后关闭。
 */
public class NewCustomDialog extends DialogFragment {

    private static final String KEY_TITLE = "title";
    private static final String KEY_MESSAGE = "message";
    private static final String KEY_BUTTON = "button";

    private IDialogCallBack mIDialogCallBack;

    /**
     * A public no-argument constructor, which the framework uses when it recreates the fragment.
     */
    public NewCustomDialog() {
    }

    public static NewCustomDialog newInstance(String title, String message, String buttonText) {
        NewCustomDialog dialog = new NewCustomDialog();
        Bundle args = new Bundle();
        args.putString(KEY_TITLE, title);
        args.putString(KEY_MESSAGE, message);
        args.putString(KEY_BUTTON, buttonText);
        dialog.setArguments(args);
        return dialog;
    }

    public void setIDialogCallBack(IDialogCallBack callBack) {
        this.mIDialogCallBack = callBack;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.LibWidgetDialog);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.lib_dialog_new_custom, container, false);
        // Falls back to an empty bundle when the fragment was made without newInstance; each text
        // is then null and its view shows nothing.
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        ((TextView) view.findViewById(R.id.lib_title)).setText(args.getString(KEY_TITLE));
        ((TextView) view.findViewById(R.id.lib_message)).setText(args.getString(KEY_MESSAGE));
        TextView button = view.findViewById(R.id.lib_button);
        button.setText(args.getString(KEY_BUTTON));
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses before calling back; with no callback set, the button just closes the
                // dialog.
                dismissAllowingStateLoss();
                if (mIDialogCallBack != null) {
                    mIDialogCallBack.onClickCallBack();
                }
            }
        });
        view.findViewById(R.id.lib_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
            }
        });
        return view;
    }

    public interface IDialogCallBack {
        void onClickCallBack();
    }
}
