/*
 * ButterKnife binding for the activity's two TextViews. Construction looks up the tips and
 * buy-tips views in the given root and assigns them to the activity's fields. unbind() nulls those
 * fields and drops the target, and calling unbind() a second time throws IllegalStateException.
 */
package cn.ixsarel.job.enterprise.ui.base;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.ixsarel.job.enterprise.R;

public class ShowPageActivity_ViewBinding<T extends ShowPageActivity> implements Unbinder {
    protected T target;

    @UiThread
    public ShowPageActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.mTips = Utils.findRequiredViewAsType(source, R.id.tips, "field 'mTips'", TextView.class);
        target.mBuyTips = Utils.findRequiredViewAsType(source, R.id.buy_tips, "field 'mBuyTips'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mTips = null;
        target.mBuyTips = null;

        this.target = null;
    }
}
