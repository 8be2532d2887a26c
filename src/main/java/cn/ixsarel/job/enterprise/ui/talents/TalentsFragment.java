/*
 * Shows a banner carousel above a paged list of talent records, both loaded by TalentsPresent,
 * which reports back through updateBanner, refreshFilter, showRecommendResult and
 * showRecommendError. A reload runs on the first lazy start, on pull-to-refresh, on a tap of the
 * error view, and on login and recruit events. A single inflated empty view is shared: its message
 * switches between a no-position tip and a no-result tip depending on the presenter's position
 * count. The filter popup writes the chosen job into the presenter's selection list and asks it to
 * refresh, and the pull-up gesture pages through the presenter's loadMore.
 */
package cn.ixsarel.job.enterprise.ui.talents;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.solraren.job.library.adapter.BaseBannerAdapter;
import cn.solraren.job.library.base.CustomXStateController;
import cn.solraren.job.library.dialog.NewCustomDialog;
import cn.solraren.job.library.kit.DialogUtils;
import cn.solraren.job.library.kit.RenCaiJobFilterPop;
import cn.solraren.job.library.model.CarouseModel;
import cn.solraren.job.library.model.RenCaiModel;
import cn.solraren.job.library.net.NetConsts;
import cn.solraren.job.library.net.data.ItemData;
import cn.solraren.job.library.refresh.CustomTwinklingRefreshLayout;
import cn.solraren.job.library.ui.base.BaseFragment;
import cn.solraren.job.library.ui.base.WebViewActivity;
import cn.ixsarel.job.enterprise.BGApplication;
import cn.ixsarel.job.enterprise.R;
import cn.ixsarel.job.enterprise.adapter.HomeBannerAdapter;
import cn.ixsarel.job.enterprise.adapter.RencaiInfoAdapter;
import cn.ixsarel.job.enterprise.event.LoginEvent;
import cn.ixsarel.job.enterprise.event.RecruitEvent;
import cn.ixsarel.job.enterprise.ui.present.TalentsPresent;
import cn.ixsarel.job.enterprise.ui.resume.UseResumeDetailActivity;
import cn.ixsarel.job.enterprise.ui.user.BLoginActivity;
import cn.ixsarel.job.enterprise.ui.user.positionmanagement.PostNewPositionActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.shizhefei.view.indicator.BannerComponent;
import com.shizhefei.view.indicator.FixedIndicatorView;
import com.shizhefei.view.viewpager.SViewPager;
import com.xl.library.kit.SkxDrawableHelper;
import com.xl.library.net.NetError;
import com.xl.library.utils.ListUtils;
import com.xl.library.utils.ViewUtils;

import java.util.List;

public class TalentsFragment extends BaseFragment<TalentsPresent> {
    @BindView(R.id.banner_viewPager)
    SViewPager mBannerViewPager;
    @BindView(R.id.banner_indicator)
    FixedIndicatorView mBannerIndicatorView;

    @BindView(R.id.layout_search)
    ImageView mLayoutSearch;
    @BindView(R.id.recruit_info_recyclerView)
    RecyclerView recruitInfoRecyclerView;
    @BindView(R.id.txt_filter)
    TextView txtFilter;
    @BindView(R.id.swipeLayout)
    CustomTwinklingRefreshLayout mSwipeLayout;
    @BindView(R.id.xStateController)
    CustomXStateController mXStateController;

    private HomeBannerAdapter mHomeBannerAdapter;
    BannerComponent bannerComponent;

    @BindView(R.id.pos_ll)
    LinearLayout posLl;

    private RencaiInfoAdapter mInfoAdapter;

    /**
     * Message label inside the empty view built in initData. refreshFilter and showRecommendResult
     * rewrite it before showing the empty state.
     */
    private TextView messageTxt;

    @Override
    public void initData(Bundle savedInstanceState) {
        // The empty view's button posts a new position when logged in and opens login otherwise.
        View emptyView = LayoutInflater.from(context).inflate(R.layout.empty_talents, null);
        TextView posView = emptyView.findViewById(R.id.post_position);
        posView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (BGApplication.getContext().isLoginSuccess()){
                    PostNewPositionActivity.launch(context);
                }else{
                    BLoginActivity.launch(context);
                }
            }
        });
        messageTxt = emptyView.findViewById(R.id.message);
        mXStateController.emptyView(emptyView);
        // The screen starts in the empty state until the first results or error arrive.
        mXStateController.showEmpty();
        mXStateController.setErrorViewOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the error view shows loading and re-runs both the banner and the job
                // requests.
                mXStateController.showLoading();
                onRefresh();
            }
        });
        setupBannerViewPager();
        setupRecyclerView();
        mSwipeLayout.setRefreshListener(new CustomTwinklingRefreshLayout.RefreshListener() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                TalentsFragment.this.onRefresh();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                // Paging is left to the presenter. Its result returns through showRecommendResult
                // or showRecommendError with isLoadMore set to true.
                getP().loadMore();
            }
        });
    }

    /**
     * Issues two separate presenter requests, one for the banner and one for the company's valid
     * jobs.
     */
    private void onRefresh() {
        getP().queryIndexBanner();
        getP().getCorpValidJobs();
    }

    @Override
    protected void onStartLazy() {
        // The first load happens here, on the lazy start, rather than in initData.
        super.onStartLazy();
        onRefresh();
    }

    private void setupRecyclerView() {
        recruitInfoRecyclerView.setNestedScrollingEnabled(false);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        recruitInfoRecyclerView.setLayoutManager(linearLayoutManager);
        mInfoAdapter = new RencaiInfoAdapter();
        View footerView = LayoutInflater.from(context).inflate(R.layout.view_bottom_tips, null);
        // The footer is kept as a list item. setFooterView later toggles its tips label to show
        // whether more pages exist.
        mInfoAdapter.setFooterViewAsFlow(true);
        mInfoAdapter.setFooterView(footerView);
        recruitInfoRecyclerView.setAdapter(mInfoAdapter);
        recruitInfoRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens the resume detail page using the record's resume id and P_ID.
                RenCaiModel model = (RenCaiModel) adapter.getItem(position);

                UseResumeDetailActivity.launch(context, model.getP_RES_ID(),model.getP_ID());
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_talents;
    }

    @Override
    public TalentsPresent newP() {
        return new TalentsPresent();
    }

    private void showAuthView() {
        // Runs only for a logged-in user. An unauthenticated company sees the authentication
        // dialog and pos_ll, while any other status hides pos_ll.
        if (BGApplication.getContext().isLoginSuccess()) {
            if (BGApplication.getContext().getLoginInfo().getAuthenStatus() == NetConsts.CompanyAuthenStatus.NOT_AUTH.getStatus()) {
                showAuthDialog();
                posLl.setVisibility(View.VISIBLE);
            } else {
                posLl.setVisibility(View.GONE);
            }
        }
    }

    private void showAuthDialog() {
        // The child fragment manager ties the dialog to this fragment rather than to the activity.
        FragmentManager fm = getChildFragmentManager();


        DialogUtils.showNewCustomDialog(fm, "为营造良好的招聘环境，请您尽快进行企业认证",
                "认证成功即可免费发布职位，并可获得500才币奖励", "去认证", new NewCustomDialog.IDialogCallBack() {
                    @Override
                    public void onClickCallBack() {
                    }
                });

    }

    @OnClick({R.id.txt_filter, R.id.layout_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.txt_filter:
                showRecruitFilterDialog(view);
                break;
            case R.id.layout_search:
                //开启搜索页
                RenCaiSearchActivity.launch(context);
                break;
        }
    }

    public void setupBannerViewPager() {
        // 缓存两页
        mBannerViewPager.setOffscreenPageLimit(2);

        bannerComponent = new BannerComponent(mBannerIndicatorView, mBannerViewPager, false);
        mHomeBannerAdapter = new HomeBannerAdapter();
        bannerComponent.setAdapter(mHomeBannerAdapter);
        // Page transitions take 800 ms, and autoplay advances every 4000 ms once startAutoPlay is
        // called in updateBanner.
        bannerComponent.setScrollDuration(800);
        bannerComponent.setAutoPlayTime(4000);

        mHomeBannerAdapter.setOnItemClickListener(new BaseBannerAdapter.OnItemClickListener<CarouseModel>() {
            @Override
            public void onItemClick(View view, int position, CarouseModel model) {

                // A banner without a URL is not clickable in effect.
                if (!TextUtils.isEmpty(model.getUrl())) {
                    WebViewActivity.launch(getActivity(), model.getUrl());
                }
            }
        });
    }

    // 设置招聘信息过滤条件
    public void refreshFilter(ItemData itemData) {
        // A non-null item turns the filter label into an active dropdown showing the job name and
        // reloads the list. A null item disables the filter, hides search, shows the no-position
        // empty view, and stops both refreshing and paging.
        if (itemData != null) {
            Drawable mDownDrawable = SkxDrawableHelper.tintDrawable(context, R.drawable.icon_jiantou_black_down, Color.parseColor("#FFFFFF"));
            Drawable mUpDrawable = SkxDrawableHelper.tintDrawable(context, R.drawable.icon_jiantou_primary_up, Color.parseColor("#FFFFFF"));

            StateListDrawable drawable = new StateListDrawable();
            drawable.addState(new int[]{android.R.attr.state_focused}, mUpDrawable);
            drawable.addState(new int[]{android.R.attr.state_selected}, mUpDrawable);
            // The empty state set goes last because StateListDrawable uses the first matching
            // entry. The up arrow therefore shows only when the label is focused or selected.
            drawable.addState(new int[]{}, mDownDrawable);
            txtFilter.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
            txtFilter.setText(itemData.getValue());
            txtFilter.setClickable(true);
            mLayoutSearch.setVisibility(View.VISIBLE);
            getP().refresh();
        } else {
            txtFilter.setClickable(false);
            txtFilter.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            txtFilter.setText("人才");
            mLayoutSearch.setVisibility(View.GONE);
            messageTxt.setText(getString(R.string.no_position_tips));
            mXStateController.showEmpty();
            mSwipeLayout.finishRefreshing();
            mSwipeLayout.setEnableLoadmore(false);
        }

    }

    public void updateBanner(List<CarouseModel> models) {
        // The banner area is hidden when there are no models, and the indicator appears only for
        // two or more. For example, one banner stays visible with no indicator, no autoplay and
        // swiping disabled.
        ViewUtils.setVisibleOrGone((View) mBannerViewPager.getParent(), !ListUtils.isEmpty(models));
        ViewUtils.setVisibleOrGone(mBannerViewPager, !ListUtils.isEmpty(models));
        ViewUtils.setVisibleOrGone(mBannerIndicatorView, ListUtils.getSize(models) > 1);
        mHomeBannerAdapter.setList(models);
        // 通知数据改变
        mHomeBannerAdapter.notifyDataSetChanged();

        // Autoplay and swiping are enabled only when there is more than one page to move between.
        if (mHomeBannerAdapter.getCount() > 1) {
            bannerComponent.startAutoPlay();
            mBannerViewPager.setCanScroll(true);
        } else {
            bannerComponent.stopAutoPlay();
            mBannerViewPager.setCanScroll(false);
        }
    }

    // 显示人才――筛选菜单
    private void showRecruitFilterDialog(View view) {
        // The popup is built from the presenter's job list and current selection, and is shown
        // under the tapped filter label.
        RenCaiJobFilterPop recommendFilterPop = RenCaiJobFilterPop.builder()
                .setContext(context)
                .setData(getP().getJobItemList())
                .setSelectIds(getP().getSelIds())
                .build();
        recommendFilterPop.showAsDropDown(view);

        recommendFilterPop.setSubmitListener(new RenCaiJobFilterPop.OnPopSubmitListener() {
            @Override
            public void onSubmit(ItemData item) {
                // Clearing before adding leaves exactly one selected job. The label then shows it
                // and the list reloads from the first page.
                getP().getSelIds().clear();
                getP().getSelIds().add(item);
                txtFilter.setText(item.getValue());
                getP().refresh();
            }
        });
    }


    /**
     * 显示招聘信息加载错误
     *
     * @param isLoadMore 加载更多
     * @param error      错误信息
     */
    public void showRecommendError(boolean isLoadMore, NetError error) {
        // A first-page error replaces the content with a no-connection or message error view and
        // ends the refresh animation. A load-more error keeps the current list, shows the base
        // error, and ends the load-more animation.
        if (!isLoadMore) {
            // 1：无网络连接
            if (error.getType() == NetError.NoConnectError) {
                mXStateController.showNetErrorView();
            } else {
                mXStateController.showOtherErrorView(error.getMessage());
            }
            mSwipeLayout.finishRefreshing();
        } else {
            super.showError(error);
            mSwipeLayout.finishLoadmore();
        }
    }

    /**
     * 显示招聘信息结果
     *
     * @param isLoadMore
     * @param hasNext
     * @param modelList
     */
    public void showRecommendResult(boolean isLoadMore, boolean hasNext, List<RenCaiModel> modelList) {

        // The presenter's count of the company's positions decides which empty message applies.
        int positionCount = getP().getPositionCount();
        // Results that arrive after the fragment is detached are dropped without touching views.
        if (isAdded()) {
            if (!isLoadMore) {
                // Examples: 5 records with positionCount 2 show the content. 0 records with
                // positionCount 0 show the no-position tip with search hidden. 0 records with
                // positionCount 2 show the no-result tip with search visible.
                if (!ListUtils.isEmpty(modelList) && positionCount > 0) {
                    mXStateController.showContent();
                } else {
                    if (positionCount <= 0) {
                        mLayoutSearch.setVisibility(View.GONE);
                        messageTxt.setText(getString(R.string.no_position_tips));
                    } else {
                        mLayoutSearch.setVisibility(View.VISIBLE);
                        messageTxt.setText(getString(R.string.no_result_tips));
                    }
                    mXStateController.showEmpty();
                }
                // The adapter data is replaced even when the empty state is shown, so an empty
                // page clears the old rows.
                mInfoAdapter.setNewData(modelList);
                mSwipeLayout.finishRefreshing();
                mSwipeLayout.setEnableLoadmore(hasNext);
            } else {
                // On a load-more page, the message is prepared the same way, but the shown state
                // depends only on positionCount and not on the size of the page.
                if (positionCount <= 0) {
                    mLayoutSearch.setVisibility(View.GONE);
                    messageTxt.setText(getString(R.string.no_position_tips));
                } else {
                    mLayoutSearch.setVisibility(View.VISIBLE);
                    messageTxt.setText(getString(R.string.no_result_tips));
                }
                if (positionCount <= 0) {
                    mXStateController.showEmpty();
                } else {
                    mXStateController.showContent();
                }
                mInfoAdapter.addData(modelList);
                mSwipeLayout.finishLoadmore();
                // Load-more stays enabled only while the presenter reports a next page.
                mSwipeLayout.setEnableLoadmore(hasNext);
            }
            setFooterView(hasNext);
        }

    }

    /**
     * The "no more data" tip is visible only when there is no next page. It does nothing if the
     * adapter has no footer.
     */
    private void setFooterView(boolean b) {
        View footerView = mInfoAdapter.getFooterLayout();
        if (footerView != null) {
            TextView tips = footerView.findViewById(R.id.tips);
            if (b) {
                tips.setVisibility(View.GONE);
            } else {
                tips.setVisibility(View.VISIBLE);
                tips.setText(R.string.not_more_data);
            }
        }
    }

    // 登录状态变化
    public void onEventMainThread(LoginEvent event) {
        // Login, logout and authentication failure all trigger a full reload through the refresh
        // layout's listener.
        if (event.getEvent() == LoginEvent.Event.LOGIN_SUCCESS
                || event.getEvent() == LoginEvent.Event.LOGOUT_SUCCESS
                || event.getEvent() == LoginEvent.Event.AUTH_FAIL) {
            mSwipeLayout.startRefresh();
        }
    }

    public void onEventMainThread(RecruitEvent event) {
        // Any recruit event reloads the list, whatever its content.
        mSwipeLayout.startRefresh();
    }

    @Override
    public boolean useEventBus() {
        return true;
    }
}
