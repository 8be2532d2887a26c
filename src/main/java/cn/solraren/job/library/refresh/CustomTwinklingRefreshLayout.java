package cn.solraren.job.library.refresh;

import android.content.Context;
import android.util.AttributeSet;

import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

/**
 * The project's pull-to-refresh / load-more layout, with a plain two-callback listener.
 */
public class CustomTwinklingRefreshLayout extends TwinklingRefreshLayout {

    public CustomTwinklingRefreshLayout(Context context) {
        super(context);
    }

    public CustomTwinklingRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRefreshListener(final RefreshListener listener) {
        setOnRefreshListener(listener == null ? null : new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                listener.onRefresh(refreshLayout);
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                listener.onLoadMore(refreshLayout);
            }
        });
    }

    public interface RefreshListener {
        /** Pulled down, or startRefresh(): reload from the first page. */
        void onRefresh(TwinklingRefreshLayout refreshLayout);

        /** Pulled up at the end of the list: load the next page. */
        void onLoadMore(TwinklingRefreshLayout refreshLayout);
    }
}
