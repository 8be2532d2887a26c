// Stand-in for the unpublished framework com.xl.library: the subscriber of every request stream.
package com.xl.library.net;

import io.reactivex.subscribers.ResourceSubscriber;

/**
 * Receives one request's result. {@code onStart()} (inherited, requests everything) runs before the request is
 * sent; failures arrive as {@link NetError}: the registered {@link NetProvider#handleError(NetError)} sees them
 * first, and {@link #onFailure(NetError)} is called unless it returns true.
 */
public abstract class ApiSubcriber<T> extends ResourceSubscriber<T> {

    @Override
    public void onError(Throwable e) {
        NetError error = XApi.toNetError(e);
        NetProvider provider = XApi.getProvider();
        if (provider != null && provider.handleError(error)) {
            return;
        }
        onFailure(error);
    }

    @Override
    public void onComplete() {
    }

    protected abstract void onFailure(NetError error);
}
