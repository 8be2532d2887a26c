/*
 * Turns ClearEditText into a single-line search box that reports its text to a SearchViewListener.
 * Two paths reach search(). The IME search action or an Enter key-down runs it at once. Every text
 * change, unless mSearchOff is set, either runs it at once when mNowExec is set or reposts
 * mSearchRunnable, so only the last change within Constants.AUTO_SEARCH_DELAY fires. Both paths
 * first remove the pending runnable, so a newer trigger drops an older scheduled search, and
 * onDetachedFromWindow removes it so nothing fires after the view leaves the window.
 */
package cn.solraren.job.library.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import cn.solraren.job.library.Constants;
import cn.solraren.job.library.widget.ClearEditText;

/**
 * 搜索输入框（带清除图标）。
 * <ul>
 * <li>设置了 SearchViewListener 后，键盘上的搜索键总会触发 onSearch；</li>
 * <li>内容变化时，searchOff 为 false 则在 {@link Constants#AUTO_SEARCH_DELAY} 毫秒无新输入后触发 onSearch；</li>
 * <li>nowExec 为 true 时内容变化立即触发（标志由调用方复位）。</li>
 * </ul>
 */
public class CustomSearchView extends ClearEditText {

    private SearchViewListener mSearchViewListener;
    /** 关闭输入自动搜索 */
    private boolean mSearchOff;
    /** 内容变化时立即搜索 */
    private boolean mNowExec;

    /**
     * A single shared Runnable instance, so removeCallbacks cancels exactly the pending delayed
     * search.
     */
    private final Runnable mSearchRunnable = new Runnable() {
        @Override
        public void run() {
            search();
        }
    };

    public CustomSearchView(Context context) {
        super(context);
        // Each constructor calls super directly rather than chaining through this(...), so each
        // must call init itself.
        init();
    }

    public CustomSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CustomSearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setSingleLine(true);
        setOnEditorActionListener(new OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Without a listener the action is left unhandled (false), so the keyboard's
                // default behaviour still applies.
                if (mSearchViewListener == null) {
                    return false;
                }
                // Enter arrives as separate down and up events; only ACTION_DOWN counts, so one
                // press searches once.
                boolean enter = event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                        && event.getAction() == KeyEvent.ACTION_DOWN;
                if (actionId == EditorInfo.IME_ACTION_SEARCH || enter) {
                    removeCallbacks(mSearchRunnable);
                    search();
                    return true;
                }
                return false;
            }
        });
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Cancelling the previous delayed search first is what makes the delay a debounce:
                // typing a, b and c within the delay gives one onSearch with "abc".
                removeCallbacks(mSearchRunnable);
                if (mSearchOff) {
                    return;
                }
                // mNowExec is not cleared here, so every change searches immediately until
                // setNowExec(false) is called.
                if (mNowExec) {
                    search();
                } else {
                    postDelayed(mSearchRunnable, Constants.AUTO_SEARCH_DELAY);
                }
            }
        });
    }

    private void search() {
        if (mSearchViewListener != null) {
            // getText() can return null on an EditText, so the listener gets "" instead.
            mSearchViewListener.onSearch(getText() == null ? "" : getText().toString());
        }
    }

    public void setSearchViewListener(SearchViewListener listener) {
        this.mSearchViewListener = listener;
        // 布局未指定 imeOptions 时，键盘回车键显示为搜索
        if ((getImeOptions() & EditorInfo.IME_MASK_ACTION) == EditorInfo.IME_ACTION_UNSPECIFIED) {
            setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        }
    }

    /**
     * @param searchOff true 时输入不自动搜索，只有键盘搜索键触发
     */
    public void setSearchOff(boolean searchOff) {
        this.mSearchOff = searchOff;
        // Turning auto search off also drops a search already scheduled; turning it back on
        // schedules nothing until the next edit.
        if (searchOff) {
            removeCallbacks(mSearchRunnable);
        }
    }

    /**
     * @param nowExec true 时下一次内容变化立即搜索，不等待延迟
     */
    public void setNowExec(boolean nowExec) {
        this.mNowExec = nowExec;
    }

    public boolean isNowExec() {
        return mNowExec;
    }

    /**
     * 光标移到末尾
     */
    public void setSelection() {
        setSelection(length());
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(mSearchRunnable);
        super.onDetachedFromWindow();
    }

    public interface SearchViewListener {
        void onSearch(String text);
    }
}
