/*
 * Builds a centered confirm dialog through a Builder. create() inflates the layout, sets the
 * message, and wires each button only when that button has text. A tap passes the dialog and
 * BUTTON_POSITIVE or BUTTON_NEGATIVE to the button's listener. create() reads the setters' values
 * once, so any setter called after it has no effect on that dialog.
 */
package cn.solraren.job.library.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.solraren.job.library.R;

/**
 * 居中的确认对话框：一段提示语，左取消、右确定。按钮监听为空时点击只关闭对话框，
 * 有监听时由监听决定是否关闭。
 */
public class CustomDialog extends Dialog {

    public CustomDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class Builder {

        private final Context context;
        private String message;
        /**
         * Holds a color resource id, not a color value; the default 0 keeps the layout's own text
         * color.
         */
        private int positiveButtonColor;
        private String positiveButtonText;
        private String negativeButtonText;
        private DialogInterface.OnClickListener positiveButtonClickListener;
        private DialogInterface.OnClickListener negativeButtonClickListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        /**
         * @param colorRes 确定按钮文字颜色的资源 id
         */
        public Builder setPositiveButtonColor(int colorRes) {
            this.positiveButtonColor = colorRes;
            return this;
        }

        public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            this.positiveButtonText = text;
            this.positiveButtonClickListener = listener;
            return this;
        }

        public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
            this.negativeButtonText = text;
            this.negativeButtonClickListener = listener;
            return this;
        }

        public CustomDialog create() {
            // The dialog is created first so that the button listeners can capture it as a final
            // local.
            final CustomDialog dialog = new CustomDialog(context, R.style.LibWidgetDialog);
            // Inflated with a null root because setContentView attaches it later; the root
            // element's layout_ attributes therefore have no parent to apply to.
            View layout = LayoutInflater.from(context).inflate(R.layout.lib_dialog_custom, null);

            ((TextView) layout.findViewById(R.id.lib_message)).setText(message);

            TextView positiveTV = layout.findViewById(R.id.lib_positive);
            TextView negativeTV = layout.findViewById(R.id.lib_negative);
            View line = layout.findViewById(R.id.lib_button_line);

            // Null or empty text hides the button together with the divider, so a single remaining
            // button is drawn without it; the same holds for the negative button below.
            if (TextUtils.isEmpty(positiveButtonText)) {
                positiveTV.setVisibility(View.GONE);
                line.setVisibility(View.GONE);
            } else {
                positiveTV.setText(positiveButtonText);
                // 0 is the unset value, so no color is applied; ContextCompat resolves the
                // resource against the builder's context.
                if (positiveButtonColor != 0) {
                    positiveTV.setTextColor(ContextCompat.getColor(context, positiveButtonColor));
                }
                positiveTV.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (positiveButtonClickListener != null) {
                            positiveButtonClickListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                        } else {
                            dialog.dismiss();
                        }
                    }
                });
            }

            if (TextUtils.isEmpty(negativeButtonText)) {
                negativeTV.setVisibility(View.GONE);
                line.setVisibility(View.GONE);
            } else {
                negativeTV.setText(negativeButtonText);
                negativeTV.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Without a listener the tap only dismisses; a listener given here
                        // replaces that dismiss.
                        if (negativeButtonClickListener != null) {
                            negativeButtonClickListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                        } else {
                            dialog.dismiss();
                        }
                    }
                });
            }

            dialog.setContentView(layout);
            return dialog;
        }
    }
}
