package cn.solraren.job.library.ui.base;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.xl.library.net.NetError;

import java.util.List;

import cn.solraren.job.library.R;
import cn.solraren.job.library.base.AutoBaseViewHolder;
import cn.solraren.job.library.base.CustomXStateController;
import cn.solraren.job.library.refresh.CustomTwinklingRefreshLayout;
import cn.solraren.job.library.ui.persent.PagePresent;

/**
 * A paged list page: a RecyclerView in a pull-to-refresh layout inside a state controller. The
 * first page loads when the fragment is first shown; pulling down refreshes, pulling up loads the
 * next page. The presenter answers with resetList or onError.
 */
public abstract class ListFragment<T, P extends PagePresent<?>> extends BaseFragment<P> {
    protected CustomXStateController mXStateController;
    protected CustomTwinklingRefreshLayout mSwipeLayout;
    protected RecyclerView mRecyclerView;
    protected BaseQuickAdapter<T, AutoBaseViewHolder> mAdapter;

    private boolean firstLoaded;

    @Override
    public int getLayoutId() {
        return R.layout.lib_fragment_list;
    }

    public abstract BaseQuickAdapter<T, AutoBaseViewHolder> getBaseAdapter();

    @Override
    public void initData(Bundle savedInstanceState) {
        mXStateController = rootView.findViewById(R.id.lib_state_controller);
        mSwipeLayout = rootView.findViewById(R.id.lib_swipe_layout);
        mRecyclerView = rootView.findViewById(R.id.lib_recycler_view);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        mAdapter = getBaseAdapter();
        mRecyclerView.setAdapter(mAdapter);

        mXStateController.setErrorViewOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mXStateController.showLoading();
                getP().refresh();
            }
        });
        mSwipeLayout.setRefreshListener(new CustomTwinklingRefreshLayout.RefreshListener() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                getP().refresh();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                getP().loadMore();
            }
        });
        // A re-created view starts over with its first page.
        firstLoaded = false;
    }

    @Override
    protected void onStartLazy() {
        super.onStartLazy();
        if (!firstLoaded) {
            firstLoaded = true;
            mXStateController.showLoading();
            getP().refresh();
        }
    }

    /**
     * A first page replaces the rows (empty view when there are none); a later page is appended.
     * Load-more stays on only while hasMore.
     */
    public void resetList(boolean isLoadMore, boolean hasMore, List<T> list) {
        if (mAdapter == null) {
            return;
        }
        if (!isLoadMore) {
            if (list == null || list.isEmpty()) {
                mXStateController.showEmpty();
            } else {
                mXStateController.showContent();
            }
            mAdapter.setNewData(list);
            mSwipeLayout.finishRefreshing();
        } else {
            mXStateController.showContent();
            mAdapter.addData(list);
            mSwipeLayout.finishLoadmore();
        }
        mSwipeLayout.setEnableLoadmore(hasMore);
    }

    /**
     * A failed first page shows the error view (no connection or the message); a failed later
     * page keeps the rows and reports through showError.
     */
    public void onError(boolean isLoadMore, NetError error) {
        if (mXStateController == null) {
            return;
        }
        if (!isLoadMore) {
            if (error.getType() == NetError.NoConnectError) {
                mXStateController.showNetErrorView();
            } else {
                mXStateController.showOtherErrorView(error.getMessage());
            }
            mSwipeLayout.finishRefreshing();
        } else {
            showError(error);
            mSwipeLayout.finishLoadmore();
        }
    }
}
