package cn.solraren.job.library.ui.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.trello.rxlifecycle2.components.support.RxFragment;
import com.xl.library.event.BusProvider;
import com.xl.library.mvp.IView;
import com.xl.library.net.NetError;

import butterknife.ButterKnife;
import cn.solraren.job.library.ui.persent.BasePresent;

/**
 * Base of the fragments: inflates getLayoutId(), binds the runtime class's ButterKnife views,
 * attaches the presenter, registers on the bus when useEventBus() is true, then runs initData.
 * onStartLazy / onResumeLazy run only while the fragment is visible to the user (the current page
 * of a pager), each time it becomes so.
 */
public abstract class BaseFragment<P> extends RxFragment implements IView {
    protected Activity context;
    protected View rootView;

    private P p;
    private boolean presentCreated;
    private boolean busRegistered;
    private boolean started;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Activity) {
            this.context = (Activity) context;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(getLayoutId(), container, false);
        ButterKnife.bind(this, rootView);
        getP();
        if (useEventBus() && !busRegistered) {
            busRegistered = true;
            BusProvider.getBus().register(this);
        }
        initData(savedInstanceState);
        bindEvent();
        return rootView;
    }

    public abstract int getLayoutId();

    public abstract void initData(Bundle savedInstanceState);

    /**
     * The presenter, or null for fragments without one. Created on first use.
     */
    public abstract P newP();

    @SuppressWarnings("unchecked")
    protected P getP() {
        if (!presentCreated) {
            presentCreated = true;
            p = newP();
            if (p instanceof BasePresent) {
                ((BasePresent<Object>) p).attachV(this);
            }
        }
        return p;
    }

    public void bindEvent() {
    }

    public boolean useEventBus() {
        return false;
    }

    @Override
    public void onStart() {
        super.onStart();
        started = true;
        if (getUserVisibleHint()) {
            onStartLazy();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getUserVisibleHint()) {
            onResumeLazy();
        }
    }

    @Override
    public void onStop() {
        started = false;
        super.onStop();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        boolean wasVisible = getUserVisibleHint();
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && !wasVisible && started && rootView != null) {
            onStartLazy();
            if (isResumed()) {
                onResumeLazy();
            }
        }
    }

    /**
     * The fragment has started while visible, or became visible while started.
     */
    protected void onStartLazy() {
    }

    /**
     * The fragment has resumed while visible, or became visible while resumed.
     */
    protected void onResumeLazy() {
    }

    public void showToast(String msg) {
        if (!TextUtils.isEmpty(msg) && context != null) {
            Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
        }
    }

    public void showToast(@StringRes int resId) {
        if (context != null) {
            showToast(context.getString(resId));
        }
    }

    /**
     * The general error display: the error's message as a toast.
     */
    public void showError(NetError error) {
        if (error == null) {
            return;
        }
        String msg = error.getMessage();
        if (TextUtils.isEmpty(msg)) {
            msg = error.getType() == NetError.NoConnectError ? "网络连接失败，请检查网络" : "操作失败，请稍后重试";
        }
        showToast(msg);
    }

    @Override
    public void onDestroy() {
        if (busRegistered) {
            busRegistered = false;
            BusProvider.getBus().unregister(this);
        }
        super.onDestroy();
        if (p instanceof BasePresent) {
            ((BasePresent<?>) p).detachV();
        }
    }
}
