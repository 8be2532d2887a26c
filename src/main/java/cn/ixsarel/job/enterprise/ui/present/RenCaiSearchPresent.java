/*
 * Runs a paged talent search for the current company, built from a RenCaiSearchParam filter held
 * for the presenter's lifetime. loadData, the PagePresent override, turns the filter into service
 * arguments on each call, fills blank fields with fixed defaults, and hands each page to
 * RenCaiSearchResActivity.
 */
package cn.ixsarel.job.enterprise.ui.present;

import android.text.TextUtils;

import cn.solraren.job.library.model.RenCaiModel;
import cn.solraren.job.library.net.NetApi;
import cn.solraren.job.library.ui.persent.PagePresent;
import cn.solraren.job.library.utils.NumberUtils;
import cn.solraren.job.library.utils.SearchHistoryUtils;
import cn.ixsarel.job.enterprise.BGApplication;
import cn.ixsarel.job.enterprise.service.RenCaiSearchParam;
import cn.ixsarel.job.enterprise.ui.talents.RenCaiSearchResActivity;

import com.xl.library.net.ApiSubcriber;
import com.xl.library.net.NetError;
import com.xl.library.net.XApi;
import com.xl.library.utils.ListUtils;
import com.xl.library.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class RenCaiSearchPresent extends PagePresent<RenCaiSearchResActivity> {
    RenCaiSearchParam mSearchParam;
    /**
     * A null argument is replaced with an empty RenCaiSearchParam. That keeps mSearchParam
     * non-null, so loadData and getSearchParam can use it without checks.
     */
    public RenCaiSearchPresent(RenCaiSearchParam searchParam){
        this.mSearchParam = searchParam;
        if(this.mSearchParam == null){
            this.mSearchParam = new RenCaiSearchParam();
        }
    }
    @Override
    public void loadData(int counter, int pageSize) {
        // Blank fields get defaults: work year "-2", the salary list from
        // NumberUtils.getSalarySection("0","0") joined with commas, and sex "2". An age of 0 means
        // no bound and is sent as null; any other age is sent as its decimal text, so maxAge 35
        // becomes "35". Max age is passed before min age.
        NetApi.getCommonService().searchRenCai(BGApplication.getContext().getCorpId(),mSearchParam.getSheng(),mSearchParam.getCity(),mSearchParam.getQu(),TextUtils.isEmpty(mSearchParam.getWorkYear_Id())?"-2":mSearchParam.getWorkYear_Id(),TextUtils.isEmpty(mSearchParam.getSalaryIdList())?StringUtils.joinStr(NumberUtils.getSalarySection("0","0"),","):mSearchParam.getSalaryIdList(),mSearchParam.getXueLi_Id(),TextUtils.isEmpty(mSearchParam.getSex())?"2":mSearchParam.getSex(),mSearchParam.getMaxAge()==0?null:""+mSearchParam.getMaxAge(),mSearchParam.getMinAge()==0?null:""+mSearchParam.getMinAge(),mSearchParam.getKeyWord(),counter,pageSize)
                .compose(XApi.<List<RenCaiModel>>getApiTransformer())
                .compose(XApi.<List<RenCaiModel>>getScheduler())
                .compose(getV().<List<RenCaiModel>>bindToLifecycle())
                .defaultIfEmpty(new ArrayList<RenCaiModel>())
                .subscribe(new ApiSubcriber<List<RenCaiModel>>() {
                    @Override
                    protected void onStart() {
                        super.onStart();
                        // The keyword goes into search history as soon as the request starts,
                        // before its outcome is known, so searches that fail are recorded too.
                        SearchHistoryUtils.save(getV(),mSearchParam.getKeyWord());
                    }

                    @Override
                    public void onFailure(NetError error) {
                        getV().onError(isLoadMore(), error);
                    }

                    @Override
                    public void onNext(List<RenCaiModel> response) {
                        // The number of items received advances the inherited paging counter, and
                        // isHasMore uses it to decide whether further pages are offered.
                        int size = ListUtils.getSize(response);
                        countCounter(size);
                        getV().resetList(isLoadMore(),isHasMore(size),response);
                    }
                });
    }

    public RenCaiSearchParam getSearchParam() {
        return mSearchParam;
    }
}
