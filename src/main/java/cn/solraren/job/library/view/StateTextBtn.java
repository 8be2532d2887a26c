/*
 * A text button that swaps its label for loading or complete text and stops handling clicks while
 * in either state. changeState saves the current label only when leaving the normal state, so
 * going from loading to complete keeps the original text, and setNormalState puts it back. The two
 * alternate labels come from XML attributes and fall back to library strings when missing or
 * empty.
 */
package cn.solraren.job.library.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.util.AttributeSet;

import cn.solraren.job.library.R;

/**
 * 有普通 / 加载中 / 完成三种状态的按钮。加载中和完成时显示对应文字（stbLoadingText / stbCompleteText）
 * 且不响应点击，回到普通状态时恢复原文字。可用状态（enabled）由调用方管理。
 */
public class StateTextBtn extends AppCompatTextView {

    private static final int STATE_NORMAL = 0;
    private static final int STATE_LOADING = 1;
    private static final int STATE_COMPLETE = 2;

    /**
     * mNormalText only holds a saved label after the first move out of STATE_NORMAL; before that
     * it is null.
     */
    private int mState = STATE_NORMAL;
    private CharSequence mNormalText;
    private CharSequence mLoadingText;
    private CharSequence mCompleteText;

    public StateTextBtn(Context context) {
        this(context, null);
    }

    public StateTextBtn(Context context, AttributeSet attrs) {
        // Passing textViewStyle as the default style keeps the usual TextView look, as the
        // framework's two-argument TextView constructor does.
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public StateTextBtn(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.StateTextBtn, defStyleAttr, 0);
        mLoadingText = a.getText(R.styleable.StateTextBtn_stbLoadingText);
        mCompleteText = a.getText(R.styleable.StateTextBtn_stbCompleteText);
        a.recycle();
        if (TextUtils.isEmpty(mLoadingText)) {
            mLoadingText = context.getString(R.string.lib_w_loading);
        }
        if (TextUtils.isEmpty(mCompleteText)) {
            mCompleteText = context.getString(R.string.lib_w_complete);
        }
    }

    public void setNormalState() {
        // When already normal, the text is left alone, so a label the caller set meanwhile is not
        // overwritten. Clickability is restored either way.
        if (mState != STATE_NORMAL) {
            mState = STATE_NORMAL;
            setText(mNormalText);
        }
        setClickable(true);
    }

    public void setLoadingState() {
        changeState(STATE_LOADING, mLoadingText);
    }

    /**
     * 完成状态
     */
    public void setCompleteState() {
        changeState(STATE_COMPLETE, mCompleteText);
    }

    private void changeState(int state, CharSequence text) {
        // 离开普通状态时记下当时的文字，回到普通状态时恢复
        if (mState == STATE_NORMAL) {
            mNormalText = getText();
        }
        mState = state;
        setText(text);
        // Only clickability changes here; the enabled flag and its look are left to the caller.
        setClickable(false);
    }
}
