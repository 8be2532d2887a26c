/*
 * Keeps the children given in the layout as the page's content and adds three full-size state
 * views on top: loading, empty and error. At any time either the content or exactly one state view
 * is visible. ensureStateViews builds the state views lazily on its first call, normally from
 * onFinishInflate, and most public methods call it before doing anything else. show() is the
 * single place where visibility is decided. showError sets the error texts and clickability just
 * before it hands the error view to show().
 */
package cn.solraren.job.library.base;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import cn.solraren.job.library.R;

/**
 * Switches a page between its content (the children given in the layout) and a loading, an empty
 * or an error view. The error view is clickable (setErrorViewOnClickListener) except in
 * showOtherErrorViewNoLoad.
 */
public class CustomXStateController extends FrameLayout {
    private static final String NET_ERROR_MSG = "网络连接失败";
    private static final String NET_ERROR_SUB = "请检查网络后点击重试";
    private static final String RETRY_SUB = "点击重试";

    /**
     * Snapshot of the children present when the state views are first built; views added later
     * with addView are not treated as content.
     */
    private final List<View> contentViews = new ArrayList<>();
    private View loadingView;
    private View emptyView;
    private View errorView;
    private ImageView errorIcon;
    private TextView errorMsg;
    private TextView errorSub;
    /**
     * Read at click time by the wrapper set up in ensureStateViews, so it can be set or replaced
     * before or after the views exist; null makes a click do nothing.
     */
    private OnClickListener errorClickListener;

    public CustomXStateController(Context context) {
        this(context, null);
    }

    public CustomXStateController(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomXStateController(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The XML children exist at this point, so they are captured as content before the state
        // views are appended, and the page starts out showing its content.
        ensureStateViews();
        showContent();
    }

    /**
     * The children present at this point are the content; the state views are added after them.
     */
    private void ensureStateViews() {
        // loadingView doubles as the built flag: all three views are created together, so this one
        // check covers them all and makes repeat calls return at once.
        if (loadingView != null) {
            return;
        }
        for (int i = 0; i < getChildCount(); i++) {
            contentViews.add(getChildAt(i));
        }
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // attachToRoot is false so each view comes back unattached; addStateView then adds it with
        // its own match-parent params.
        loadingView = inflater.inflate(R.layout.lib_state_loading, this, false);
        emptyView = inflater.inflate(R.layout.lib_state_empty, this, false);
        errorView = inflater.inflate(R.layout.lib_state_error, this, false);
        errorIcon = errorView.findViewById(R.id.lib_state_icon);
        errorMsg = errorView.findViewById(R.id.lib_state_msg);
        errorSub = errorView.findViewById(R.id.lib_state_sub);
        // A fixed wrapper forwards to the current errorClickListener, so changing the listener
        // never requires touching the view.
        errorView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (errorClickListener != null) {
                    errorClickListener.onClick(v);
                }
            }
        });
        addStateView(loadingView);
        addStateView(emptyView);
        addStateView(errorView);
    }

    /**
     * Adds the view hidden and filling the frame; because it is added after the content, it draws
     * above it.
     */
    private void addStateView(View view) {
        view.setVisibility(GONE);
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Replaces the empty view with a custom one. */
    public void emptyView(View view) {
        ensureStateViews();
        // A null view or the current view is ignored. Otherwise the old view is removed and the
        // new one is detached from any other parent, since addView rejects a view that already has
        // one. The new view is then added hidden and made visible only if the old empty view was
        // showing, so the visible state is kept.
        if (view == null || view == emptyView) {
            return;
        }
        boolean showing = emptyView != null && emptyView.getVisibility() == VISIBLE;
        if (emptyView != null) {
            removeView(emptyView);
        }
        emptyView = view;
        if (view.getParent() instanceof android.view.ViewGroup) {
            ((android.view.ViewGroup) view.getParent()).removeView(view);
        }
        addStateView(view);
        if (showing) {
            view.setVisibility(VISIBLE);
        }
    }

    /** Texts of the empty view; a null sub hides the second line. */
    public void setEmptyView(String msg, String sub) {
        setEmptyView(0, msg, sub);
    }

    /** Icon (0 for none) and texts of the empty view. */
    public void setEmptyView(int iconRes, String msg, String sub) {
        ensureStateViews();
        // Looks up ids in whichever empty view is current; a custom view from emptyView() that
        // lacks an id simply has that part skipped.
        ImageView icon = emptyView.findViewById(R.id.lib_state_icon);
        TextView msgView = emptyView.findViewById(R.id.lib_state_msg);
        TextView subView = emptyView.findViewById(R.id.lib_state_sub);
        if (icon != null) {
            setIcon(icon, iconRes);
        }
        if (msgView != null) {
            setLine(msgView, msg);
        }
        if (subView != null) {
            setLine(subView, sub);
        }
    }

    /**
     * An iconRes of 0 hides the error icon; any other id shows it.
     */
    public void setErrorIconView(int iconRes) {
        ensureStateViews();
        setIcon(errorIcon, iconRes);
    }

    public void setErrorViewOnClickListener(OnClickListener listener) {
        errorClickListener = listener;
    }

    public void showContent() {
        show(null);
    }

    public void showLoading() {
        show(loadingView);
    }

    public void showEmpty() {
        show(emptyView);
    }

    /** The no-connection error; a click retries. */
    public void showNetErrorView() {
        showError(NET_ERROR_MSG, NET_ERROR_SUB, true);
    }

    /** Any other error with its message; a click retries. */
    public void showOtherErrorView(String msg) {
        // A null or empty message falls back to a default text.
        showError(TextUtils.isEmpty(msg) ? "加载失败" : msg, RETRY_SUB, true);
    }

    /** An error with its message that a click does not reload. */
    public void showOtherErrorViewNoLoad(String msg) {
        // A null sub hides the second line, and reload set to false leaves the view neither
        // clickable nor enabled, so taps do nothing.
        showError(TextUtils.isEmpty(msg) ? "加载失败" : msg, null, false);
    }

    private void showError(String msg, String sub, boolean reload) {
        ensureStateViews();
        setLine(errorMsg, msg);
        setLine(errorSub, sub);
        // Set on every call so that one error mode does not carry over into the next, e.g. a net
        // error shown after a no-load error is clickable again.
        errorView.setClickable(reload);
        errorView.setEnabled(reload);
        show(errorView);
    }

    /**
     * A null state means content: every content view becomes visible and every state view gone.
     * Otherwise content is hidden and only the matching state view is visible; e.g.
     * show(errorView) leaves content, loading and empty GONE and error VISIBLE.
     */
    private void show(View state) {
        ensureStateViews();
        for (View content : contentViews) {
            content.setVisibility(state == null ? VISIBLE : GONE);
        }
        // Reads the current fields, so an empty view swapped in by emptyView() is included.
        for (View view : new View[]{loadingView, emptyView, errorView}) {
            if (view != null) {
                view.setVisibility(view == state ? VISIBLE : GONE);
            }
        }
    }

    private static void setLine(TextView view, String text) {
        view.setText(text);
        // Null or empty text hides the line so that it leaves no gap in the layout.
        view.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
    }

    private static void setIcon(ImageView view, int iconRes) {
        // A resource id of 0 clears the image and hides the view; any other id shows it.
        if (iconRes != 0) {
            view.setImageResource(iconRes);
            view.setVisibility(VISIBLE);
        } else {
            view.setImageDrawable(null);
            view.setVisibility(GONE);
        }
    }
}
