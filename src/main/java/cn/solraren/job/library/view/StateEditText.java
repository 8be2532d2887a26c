/*
 * Switches an edit text's background tint between a state-list tint and one flat error color,
 * without replacing the background drawable itself. Every constructor ends in init, which supplies
 * an underline drawable only when the layout or style gave none, then applies the standard tint.
 */
package cn.solraren.job.library.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

import cn.solraren.job.library.R;

/**
 * 有标准 / 错误两种状态的输入框。背景（下划线）标准状态为灰色（获得焦点时为主色），错误状态为红色。
 */
public class StateEditText extends AppCompatEditText {

    public StateEditText(Context context) {
        super(context);
        init();
    }

    public StateEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public StateEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // 没有背景时给一条下划线
        if (getBackground() == null) {
            setBackgroundResource(R.drawable.lib_w_edit_standard);
        }
        setStandardState();
    }

    public void setStandardState() {
        // The color state list lets the tint follow focus and other view states. setErrorState
        // replaces it with one color for every state, so leaving the error state needs an explicit
        // setStandardState call.
        ViewCompat.setBackgroundTintList(this, ContextCompat.getColorStateList(getContext(), R.color.lib_w_edit_tint));
    }

    public void setErrorState() {
        ViewCompat.setBackgroundTintList(this, ColorStateList.valueOf(ContextCompat.getColor(getContext(), R.color.lib_w_error)));
    }
}
