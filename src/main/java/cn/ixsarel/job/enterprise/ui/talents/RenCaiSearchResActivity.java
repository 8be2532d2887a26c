/*
 * Shows paged talent (resume) search results for a search parameter object passed in by the
 * caller, and lets the user narrow them with a keyword and four drop-down filters. The parameter
 * object lives in the presenter created by newP; the keyword box and every filter write into that
 * shared object and then call getP().refresh(). The presenter reports back through resetList and
 * onError, which switch the state controller between loading, content, empty and error views and
 * close the refresh or load-more spinner. On back press the edited parameters go back to the
 * caller as the activity result.
 */
package cn.ixsarel.job.enterprise.ui.talents;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.solraren.job.library.base.CustomXStateController;
import cn.solraren.job.library.kit.AddressFilterPop;
import cn.solraren.job.library.kit.RenCaiOtherFilterPop;
import cn.solraren.job.library.kit.ResumeFilterPop;
import cn.solraren.job.library.kit.XinZiFilterPop;
import cn.solraren.job.library.model.RenCaiModel;
import cn.solraren.job.library.net.data.ItemData;
import cn.solraren.job.library.refresh.CustomTwinklingRefreshLayout;
import cn.solraren.job.library.service.Dictionary;
import cn.solraren.job.library.ui.base.ToolBarActivity;
import cn.solraren.job.library.utils.NumberUtils;
import cn.solraren.job.library.utils.SearchHistoryUtils;
import cn.solraren.job.library.view.CustomSearchView;
import cn.solraren.job.library.viewmodel.QuModel;
import cn.solraren.job.library.widget.DrawableCenterTextView;
import cn.ixsarel.job.enterprise.R;
import cn.ixsarel.job.enterprise.adapter.RencaiInfoAdapter;
import cn.ixsarel.job.enterprise.service.RenCaiSearchParam;
import cn.ixsarel.job.enterprise.ui.present.RenCaiSearchPresent;
import cn.ixsarel.job.enterprise.ui.resume.UseResumeDetailActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.orhanobut.logger.Logger;
import com.xl.library.net.NetError;
import com.xl.library.router.Router;
import com.xl.library.utils.ListUtils;
import com.xl.library.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Presenter-backed screen; getP() is used throughout as the single owner of the current
 * RenCaiSearchParam.
 */
public class RenCaiSearchResActivity extends ToolBarActivity<RenCaiSearchPresent> {

    @BindView(R.id.xStateController)
    CustomXStateController mXStateController;
    @BindView(R.id.position_info_recyclerView)
    RecyclerView mRecyclerView;
    RencaiInfoAdapter mInfoAdapter;
    @BindView(R.id.swipeLayout)
    CustomTwinklingRefreshLayout mSwipeLayout;
    @BindView(R.id.edit_text)
    CustomSearchView mEditText;
    @BindView(R.id.area_tv)
    DrawableCenterTextView mAreaTv;

    /**
     * Starts the screen for a result, storing the parameters under "search_param", the same key
     * that newP reads and onBackPressed writes back.
     */
    public static void launch(Activity context, RenCaiSearchParam searchParam, int requestCode) {
        Router.newIntent(context)
                .to(RenCaiSearchResActivity.class)
                .putSerializable("search_param", searchParam)
                .requestCode(requestCode)
                .launch();
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_rencai_search_result;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        // An empty or null keyword falls back to the fixed default title string.
        String title = getP().getSearchParam().getKeyWord();
        if (TextUtils.isEmpty(title)) {
            title = "搜索结果";
        }
        setTitle(title);

        // The area label is rebuilt from the stored province, city and district ids at startup;
        // later changes update it from the address pop instead.
        QuModel quModel = Dictionary.findQuById(getP().getSearchParam().getSheng(), getP().getSearchParam().getCity(), getP().getSearchParam().getQu());
        mAreaTv.setText(quModel.showName());

        mXStateController.setEmptyView(R.drawable.empty_elert_sousuowujieguo, "暂无相关简历", "换个搜索条件试试吧~");
        mXStateController.setErrorIconView(R.drawable.empty_elert_sousuowujieguo);
        // Retrying from the error view shows the loading view first, because refresh alone does
        // not change the state controller until resetList or onError runs.
        mXStateController.setErrorViewOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mXStateController.showLoading();
                getP().refresh();
            }
        });

        setupRecyclerView();

        // Pull-down reloads from the first page and pull-up asks for the next one; the presenter's
        // result decides which branch of resetList or onError runs.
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

        // 点击键盘上的搜索键时触发onSearch事件
        mEditText.setSearchViewListener(new CustomSearchView.SearchViewListener() {
            @Override
            public void onSearch(String keyValue) {
                // The keyword is stored even when no reload follows, so an empty submission still
                // clears it for the next filter-triggered refresh or for the result returned on
                // back.
                hideSoftInput();
                getP().getSearchParam().setKeyWord(keyValue);
                // Reloads when the keyword is non-empty, or once after startup while the now-exec
                // flag is still set; clearing the flag means later empty submissions no longer
                // reload.
                if (mEditText.isNowExec() || !TextUtils.isEmpty(keyValue)) {
                    mEditText.setNowExec(false);
                    mXStateController.showLoading();
                    getP().refresh();
                }
            }
        });

        // The flag is set before the box is seeded, so the first search event after opening runs a
        // refresh even if the starting keyword is empty.
        mEditText.setNowExec(true);
        mEditText.setText(getP().getSearchParam().getKeyWord());
        // Puts the cursor after the seeded keyword so further typing appends to it.
        mEditText.setSelection(mEditText.getText().length());
        // Hides the keyboard again 200 ms later, after the text and selection have been applied.
        mEditText.postDelayed(new Runnable() {
            @Override
            public void run() {
                hideSoftInput();
            }
        }, 200);
    }

    /**
     * Builds a vertical list with a footer tip row; the footer is later looked up through
     * getFooterLayout in setFooterView.
     */
    private void setupRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(linearLayoutManager);

        mInfoAdapter = new RencaiInfoAdapter();
        // The footer is inflated without a parent; the adapter attaches it when setFooterView is
        // called.
        View footerView = LayoutInflater.from(context).inflate(R.layout.view_bottom_tips, null);
        mInfoAdapter.setFooterViewAsFlow(true);
        mInfoAdapter.setFooterView(footerView);

        mRecyclerView.setAdapter(mInfoAdapter);

        // A tap casts the row's item to RenCaiModel and opens its detail using the resume id and
        // the person id.
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                RenCaiModel infoModel = (RenCaiModel) adapter.getItem(position);
                UseResumeDetailActivity.launch(context, infoModel.getP_RES_ID(), infoModel.getP_ID());
            }
        });

    }

    /**
     * Applies one page of results: a refresh replaces the whole list, a load-more appends to it.
     * Either way load-more is enabled only when hasMore is true, and the footer tip follows the
     * same flag.
     */
    public void resetList(boolean isLoadMore, boolean hasMore, List<RenCaiModel> listModels) {
        if (!isLoadMore) {
            // Only a first page can produce the empty view; an empty load-more page still shows
            // content, since earlier rows remain on screen.
            if (ListUtils.isEmpty(listModels)) {
                mXStateController.showEmpty();
            } else {
                mXStateController.showContent();
            }
            mInfoAdapter.setNewData(listModels);
            mSwipeLayout.finishRefreshing();
            // With hasMore false, pull-up is disabled, so loadMore is not requested again until a
            // refresh re-enables it.
            mSwipeLayout.setEnableLoadmore(hasMore);
        } else {
            mXStateController.showContent();
            mInfoAdapter.addData(listModels);
            mSwipeLayout.finishLoadmore();
            mSwipeLayout.setEnableLoadmore(hasMore);
        }
        setFooterView(hasMore);
    }

    /**
     * Shows the no-more-data tip when hasMore is false and hides it otherwise; the null check
     * skips the update if the adapter has no footer layout.
     */
    private void setFooterView(boolean hasMore) {
        View footerView = mInfoAdapter.getFooterLayout();
        if (footerView != null) {
            TextView tips = footerView.findViewById(R.id.tips);
            if (hasMore) {
                tips.setVisibility(View.GONE);
            } else {
                tips.setVisibility(View.VISIBLE);
                tips.setText(R.string.not_more_data);
            }
        }
    }

    /**
     * A failed first page replaces the list with a full-screen error view whose tap retries; a
     * failed next page keeps the loaded rows and only reports the error through the base class.
     */
    public void onError(boolean isLoadMore, NetError error) {
        if (!isLoadMore) {
            // type 1: no network connection
            if (error.getType() == NetError.NoConnectError) {
                mXStateController.showNetErrorView();
            } else {
                // Any other error type shows the error's own message in the error view.
                mXStateController.showOtherErrorView(error.getMessage());
            }
            mSwipeLayout.finishRefreshing();
        } else {
            super.showError(error);
            mSwipeLayout.finishLoadmore();
        }
    }


    /**
     * Each filter pop is seeded from the current parameters, shown under the tapped view, and on
     * submit writes its values back and reloads. onReset is left empty in all four, so a reset
     * alone changes no parameters.
     */
    @OnClick({R.id.area_tv, R.id.jiangyan_tv, R.id.xinzi_tv, R.id.other_filter_tv, R.id.ic_nav_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ic_nav_back:
                // Closes with finish() directly, so this path does not run onBackPressed and sets
                // no result here.
                finish();
                break;
            case R.id.area_tv: {
                AddressFilterPop addressPop = AddressFilterPop.builder()
                        .setSelectIds(getP().getSearchParam().getSheng(), getP().getSearchParam().getCity(), getP().getSearchParam().getQu())
                        .setActivity(this)
                        .build();
                addressPop.showAsDropDown(view);
                addressPop.setSubmitListener(new AddressFilterPop.OnPopSubmitListener() {
                    @Override
                    public void onSubmit(String province, String city, String qu, String provinceName, String cityName, String quName) {
                        Logger.d("province:%s, city:%s, qu:%s", province, city, qu);
                        // Labels the chip with the most specific level that has both an id and a
                        // name: district first, then city, then province. For example, a province
                        // id and name with an empty city and district show the province name; if
                        // no level qualifies, provinceName is used as is.
                        String showName = provinceName;
                        if (!TextUtils.isEmpty(qu) && !TextUtils.isEmpty(quName)) {
                            showName = quName;
                        } else if (!TextUtils.isEmpty(city) && !TextUtils.isEmpty(cityName)) {
                            showName = cityName;
                        } else if (!TextUtils.isEmpty(province) && !TextUtils.isEmpty(provinceName)) {
                            showName = provinceName;
                        }
                        mAreaTv.setText(showName);

                        // All three ids are replaced together, so an empty city or district
                        // submitted here clears the finer level.
                        getP().getSearchParam().setSheng(province);
                        getP().getSearchParam().setCity(city);
                        getP().getSearchParam().setQu(qu);
                        mXStateController.showLoading();
                        getP().refresh();
                    }

                    @Override
                    public void onReset() {

                    }
                });
                break;
            }
            case R.id.jiangyan_tv: {
                // Work experience is single-choice (max select count 1), so at most one stored id
                // seeds the pop and only the first returned key is kept.
                List<String> jingyanIds = new ArrayList<>();
                if (!TextUtils.isEmpty(getP().getSearchParam().getWorkYear_Id())) {
                    jingyanIds.add(getP().getSearchParam().getWorkYear_Id());
                }
                ResumeFilterPop resumeFilterPop = ResumeFilterPop.builder()
                        .setActivity(this)
                        .setMaxSelectCount(1)
                        .setJingYanIds(jingyanIds)
                        .setAnchorSelected(true)
                        .setShowJob(false)
                        .setShowJingYan(true)
                        .setShowXueLi(false)
                        .build();
                resumeFilterPop.showAsDropDown(view);
                resumeFilterPop.setSubmitListener(new ResumeFilterPop.OnPopSubmitListener() {
                    @Override
                    public void onSubmit(boolean isNotLimit, List<ItemData> jobList, List<ItemData> jingYanList, List<ItemData> xueLiList) {
                        Logger.d("isNotLimit:%s, jobList:%s, jingYanList:%s, xueLiList:%s", isNotLimit, jobList, jingYanList, xueLiList);
                        if (ListUtils.isEmpty(jingYanList)) {
                            // An empty selection stores null, which clears the experience filter
                            // rather than keeping the old id.
                            getP().getSearchParam().setWorkYear_Id(null);
                        } else {
                            getP().getSearchParam().setWorkYear_Id(jingYanList.get(0).getKey());
                        }
                        mXStateController.showLoading();
                        getP().refresh();
                    }

                    @Override
                    public void onReset() {

                    }
                });

                break;
            }
            case R.id.xinzi_tv: {
                XinZiFilterPop filterPop = XinZiFilterPop.builder()
                        .setActivity(this)
                        .setMinSalary(getP().getSearchParam().getMinSalary())
                        .setMaxSalary(getP().getSearchParam().getMaxSalary())
                        .build();
                filterPop.showAsDropDown(view);
                filterPop.setSubmitListener(new XinZiFilterPop.OnPopSubmitListener() {
                    @Override
                    public void onSubmit(int minSalary, int maxSalary) {
                        Logger.d("minSalary:%s, maxSalary:%s", minSalary, maxSalary);
                        // The raw bounds are stored unchanged, including a maximum of 0.
                        getP().getSearchParam().setMinSalary(minSalary);
                        getP().getSearchParam().setMaxSalary(maxSalary);

                        // For the salary-section lookup only, a maximum of 0 is replaced by 30000.
                        // For example, min 5000 and max 0 call getSalarySection("5000", "30000"),
                        // and the returned sections are joined with commas into the id list.
                        String section = StringUtils.joinStr(NumberUtils.getSalarySection(minSalary + "", maxSalary == 0 ? "30000" : (maxSalary + "")), ",");
                        getP().getSearchParam().setSalaryIdList(section);
                        mXStateController.showLoading();
                        getP().refresh();
                    }

                    @Override
                    public void onReset() {

                    }
                });
                break;
            }
            case R.id.other_filter_tv: {
                // Education and sex are each seeded as a one-item list when set, and an empty list
                // when not.
                List<String> xueliIds = new ArrayList<>();
                if (!TextUtils.isEmpty(getP().getSearchParam().getXueLi_Id())) {
                    xueliIds.add(getP().getSearchParam().getXueLi_Id());
                }
                List<String> sexIds = new ArrayList<>();
                if (!TextUtils.isEmpty(getP().getSearchParam().getSex())) {
                    sexIds.add(getP().getSearchParam().getSex());
                }
                RenCaiOtherFilterPop otherPop = RenCaiOtherFilterPop.builder()
                        .setActivity(this)
                        .setXueLiIds(xueliIds)
                        .setSexIds(sexIds)
                        .setMaxAge(getP().getSearchParam().getMaxAge())
                        .setMinAge(getP().getSearchParam().getMinAge())
                        .build();
                otherPop.showAsDropDown(view);
                otherPop.setSubmitListener(new RenCaiOtherFilterPop.OnPopSubmitListener() {
                    @Override
                    public void onSubmit(List<ItemData> xueLiList, List<ItemData> sexList, int minAge, int maxAge) {
                        Logger.d("minAge:%s, maxAge:%s", minAge, maxAge);

                        // For education and sex, only the first selected key is kept, and an empty
                        // selection clears that filter with null.
                        if (ListUtils.isEmpty(xueLiList)) {
                            getP().getSearchParam().setXueLi_Id(null);
                        } else {
                            getP().getSearchParam().setXueLi_Id(xueLiList.get(0).getKey());
                        }
                        if (ListUtils.isEmpty(sexList)) {
                            getP().getSearchParam().setSex(null);
                        } else {
                            getP().getSearchParam().setSex(sexList.get(0).getKey());
                        }
                        // Ages are stored exactly as the pop returns them, without any range check
                        // here.
                        getP().getSearchParam().setMinAge(minAge);
                        getP().getSearchParam().setMaxAge(maxAge);
                        mXStateController.showLoading();
                        getP().refresh();
                    }

                    @Override
                    public void onReset() {

                    }
                });
                break;
            }
        }
    }

    @Override
    protected boolean touchHideInput() {
        return true;
    }

    @Override
    public void onBackPressed() {
        // Hands the edited parameters back under "search_param" with RESULT_OK, so the caller can
        // pick up keyword and filter changes made on this screen.
        Intent intent = new Intent();
        intent.putExtra("search_param", getP().getSearchParam());
        setResult(RESULT_OK, intent);

        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Runs the SearchHistoryUtils cleanup on each destroy of this screen, before the base
        // teardown.
        SearchHistoryUtils.delMoreSearchHistory(this);
        super.onDestroy();
    }

    @Override
    public boolean navigationOnBackPressed() {
        return true;
    }

    @Override
    public RenCaiSearchPresent newP() {
        // Builds the presenter around the parameters passed by launch; the presenter then holds
        // the object that every filter and the keyword box change.
        return new RenCaiSearchPresent((RenCaiSearchParam) getIntent().getSerializableExtra("search_param"));
    }
}
