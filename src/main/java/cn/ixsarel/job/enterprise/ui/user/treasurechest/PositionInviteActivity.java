/*
 * Shows one kind of card-pack item, chosen by the index passed to launch, together with its
 * bundles and a held count drawn as an arc. initData first maps the index to a title, a hint and a
 * request type, and then loads the list with that type. Tapping a row selects it alone and shows
 * its price as the total. A pull to refresh or a tap on the error view loads the list again with
 * the same type. For indexes 5 and 6, an extra button opens the matching setup screen.
 */
package cn.ixsarel.job.enterprise.ui.user.treasurechest;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.solraren.job.library.base.CustomXStateController;
import cn.solraren.job.library.model.TreasureChestDetailsListModel;
import cn.solraren.job.library.model.TreasureChestDetailsModel;
import cn.solraren.job.library.refresh.CustomTwinklingRefreshLayout;
import cn.solraren.job.library.ui.base.ToolBarActivity;
import cn.solraren.job.library.view.ArcProgress;
import cn.ixsarel.job.enterprise.R;
import cn.ixsarel.job.enterprise.adapter.TreasureChestInfoAdapter;
import cn.ixsarel.job.enterprise.ui.present.TreasureChestDetailsPresent;
import cn.ixsarel.job.enterprise.ui.user.onlycurrency.OnlyCurrencyPrepaidPhoneActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.xl.library.router.Router;

import java.util.List;

public class PositionInviteActivity extends ToolBarActivity<TreasureChestDetailsPresent> {

    @BindView(R.id.arc_progress)
    ArcProgress mArcProgress;
    @BindView(R.id.buy_immediately)
    TextView mBuyImmediately;
    @BindView(R.id.text_hint)
    TextView mTextHint;
    @BindView(R.id.immediate_use)
    TextView mImmediateUse;

    @BindView(R.id.swipeLayout)
    CustomTwinklingRefreshLayout mSwipeLayout;
    @BindView(R.id.xStateController)
    CustomXStateController mXStateController;
    @BindView(R.id.info_recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.total_money)
    TextView mTotalMoney;
    /**
     * Built with the request type, so it can only be created after titleView has set type.
     */
    TreasureChestInfoAdapter mAdapter;

    /**
     * Index 0 to 6 taken from the KEY_POSITION extra; it picks the title, hint and type, and
     * decides where the use button leads.
     */
    int position;
    /**
     * Equals position + 1 for indexes 0 to 6, and stays 0 for any other index; it is sent with
     * every request and handed to the adapter.
     */
    int type;

    List<TreasureChestDetailsListModel> modelList;


    /**
     * The index must lie between 0 and 6 to get a title and a non-zero type; TreasureChestActivity
     * passes these values in row order.
     */
    public static void launch(Activity activity, int position) {
        Router.newIntent(activity).to(PositionInviteActivity.class)
                .putInt("KEY_POSITION", position)
                .launch();
    }

    @Override
    public TreasureChestDetailsPresent newP() {
        return new TreasureChestDetailsPresent();
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_position_invite;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // An intent without the extra falls back to 0, the job-invitation page.
        position = getIntent().getIntExtra("KEY_POSITION", 0);
        // Must run before the request and before setupRecyclerView, because both read the type
        // that it sets.
        titleView(position);
        getP().treasureChestInfo(type);
        // showContentView shows this text whenever the adapter ends up with no rows.
        mXStateController.setEmptyView("暂无相关职位", null);
        mXStateController.setErrorViewOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 手动显示加载视图后重新请求
                mXStateController.showLoading();
                getP().treasureChestInfo(type);
            }
        });
        setupRecyclerView();
    }

    /**
     * recyclerview初始化
     */
    private void setupRecyclerView() {
        // Turns off nested scrolling for the list.
        mRecyclerView.setNestedScrollingEnabled(false);
        // 添加线性布局
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mAdapter = new TreasureChestInfoAdapter(type);
        mRecyclerView.setAdapter(mAdapter);

        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                TreasureChestDetailsListModel infoModel = (TreasureChestDetailsListModel) adapter.getItem(position);
                // Tapping the selected row clears the total to 0; tapping any other row shows its
                // own price, so a row priced 30 displays "30才币".
                if (infoModel.isSelect()) {
                    infoModel.setSelect(false);
                    mTotalMoney.setText("0才币");
                } else {
                    infoModel.setSelect(true);
                    mTotalMoney.setText(infoModel.getPrice() + "才币");
                }

                // modelList is the last non-empty list delivered by updateTreasureChestInfo (the rows
                // shown), and the tapped position indexes into it.
                for (int i = 0; i < modelList.size(); i++) {
                    if (i != position) {
                        modelList.get(i).setSelect(false);
                    }
                }

                // Passes the caseSetupId of the tapped row to the adapter's own overload, whether
                // the row was just selected or just cleared.
                mAdapter.notifyDataSetChanged(modelList.get(position).getCaseSetupId());
            }
        });

        mSwipeLayout.setRefreshListener(new CustomTwinklingRefreshLayout.RefreshListener() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                // A refresh repeats the first request with the same type; the spinner stops in
                // updateTreasureChestInfo.
                getP().treasureChestInfo(type);
            }

            // Pulling up to load more does nothing on this screen.
            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {

            }
        });

    }

    /**
     * 标题
     */
    private void titleView(int position) {
        // Index 0 sets only the title and the type, so the hint keeps whatever text the layout
        // gives it.
        if (position == 0) {
            setTitle("职位邀请");
            type = 1;

        } else if (position == 1) {
            type = 2;
            setTitle("直接沟通");
            mTextHint.setText(getString(R.string.direct_communication));
        } else if (position == 2) {
            type = 3;
            setTitle("简历份数");
            mTextHint.setText(getString(R.string.resume_copies));
        } else if (position == 3) {
            type = 4;
            setTitle("短信条数");
            mTextHint.setText(getString(R.string.message_number));
        } else if (position == 4) {
            setTitle("职位发布");
            type = 5;
            mTextHint.setText(getString(R.string.job_posted));
        } else if (position == 5) {
            type = 6;
            // Only indexes 5 and 6 make the use button visible, and these are the only two cases
            // onViewClicked handles for it.
            mImmediateUse.setVisibility(View.VISIBLE);
            setTitle("定时刷新职位");
            mTextHint.setText(getString(R.string.time_renovate));
        } else if (position == 6) {
            type = 7;
            mImmediateUse.setVisibility(View.VISIBLE);
            setTitle("职位置顶");
            mTextHint.setText(getString(R.string.position_top));
        }

    }

    @OnClick({R.id.buy_immediately, R.id.immediate_use})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // 立即购买
            case R.id.buy_immediately:
                OnlyCurrencyPrepaidPhoneActivity.launch(context);
                break;
            // 立即使用
            case R.id.immediate_use:
                // Reads the activity's index, not a row index.
                if (position == 5) {
                    TimeRenovateActivity.launch(context);

                } else if (position == 6) {
                    PositionTopActivity.launch(context);
                }
                break;
        }
    }

    public void updateTreasureChestInfo(TreasureChestDetailsModel response) {
        // Stops the pull-to-refresh animation, whether the refresh came from a pull or from the
        // first load.
        mSwipeLayout.finishRefreshing();
        // The arc shows the held count from the response.
        mArcProgress.setProgress(response.getHaveNum());
        // An empty list leaves the adapter's previous rows, and modelList with them, in place, and
        // showContentView decides from those.
        if (response.getNumAndPriceList().size() > 0) {
            modelList = response.getNumAndPriceList();
            mAdapter.setNewData(response.getNumAndPriceList());
        }
        showContentView();
    }

    /**
     * 根据数据显示空视图或内容
     */
    private void showContentView() {
        if (mAdapter.getItemCount() == 0) {
            mXStateController.showEmpty();
        } else {
            mXStateController.showContent();
        }
    }

}
