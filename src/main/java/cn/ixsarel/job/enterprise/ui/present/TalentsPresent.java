/*
 * Backs the talents screen for a logged-in company: a banner carousel, the company's valid jobs
 * used as a filter, and paged talent recommendations. getCorpValidJobs rebuilds mJobItemList and
 * keeps selIds consistent with it. loadData then sends the selected job ids with every
 * recommendation page request. Both methods check the login state first; when logged out they post
 * a LOGOUT_SUCCESS event instead of calling the network. The getters return the live lists, so
 * anything the view changes in selIds changes the next request.
 */
package cn.ixsarel.job.enterprise.ui.present;

import cn.solraren.job.library.model.CarouseModel;
import cn.solraren.job.library.model.PosSimModel;
import cn.solraren.job.library.model.RecommendRenCaiModel;
import cn.solraren.job.library.net.NetApi;
import cn.solraren.job.library.net.data.ItemData;
import cn.solraren.job.library.ui.persent.PagePresent;
import cn.ixsarel.job.enterprise.BGApplication;
import cn.ixsarel.job.enterprise.event.LoginEvent;
import cn.ixsarel.job.enterprise.ui.talents.TalentsFragment;

import com.xl.library.event.BusProvider;
import com.xl.library.net.ApiSubcriber;
import com.xl.library.net.NetError;
import com.xl.library.net.XApi;
import com.xl.library.utils.ListUtils;
import com.xl.library.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class TalentsPresent extends PagePresent<TalentsFragment> {
    /**
     * Filter items for the company's valid jobs, cleared and rebuilt on each successful
     * getCorpValidJobs.
     */
    private final List<ItemData> mJobItemList = new ArrayList<>();
    /**
     * The selected jobs. Only the first entry is checked against a refreshed job list, while
     * loadData sends the key of every entry.
     */
    private final List<ItemData> selIds = new ArrayList<>();

    /**
     * Number of valid jobs in the last successful response, 0 until one arrives.
     */
    private int mPositionCount;

    public void queryIndexBanner(){
        NetApi.getCommonService().getBanners(0)
                .defaultIfEmpty(new ArrayList<CarouseModel>())
                .compose(XApi.<List<CarouseModel>>getApiTransformer())
                .compose(XApi.<List<CarouseModel>>getScheduler())
                .compose(getV().<List<CarouseModel>>bindToLifecycle())
                .subscribe(new ApiSubcriber<List<CarouseModel>>() {

                    // A failed banner request triggers no view call at all.
                    @Override
                    protected void onFailure(NetError error) {
                    }

                    @Override
                    public void onNext(List<CarouseModel> response) {
                        getV().updateBanner(response);
                    }
                });
    }

    public void getCorpValidJobs(){
        // When logged out, both lists are cleared so that no job from earlier stays selected, and
        // a logout event is posted instead of a request.
        if(!BGApplication.getContext().isLoginSuccess()){
            selIds.clear();
            mJobItemList.clear();
            BusProvider.getBus().post(new LoginEvent(LoginEvent.Event.LOGOUT_SUCCESS));
            return;
        }
        NetApi.getCommonService().getCorpValidJobs(BGApplication.getContext().getCorpId())
                .compose(XApi.<List<PosSimModel>>getApiTransformer())
                .compose(XApi.<List<PosSimModel>>getScheduler())
                .compose(getV().<List<PosSimModel>>bindToLifecycle())
                .defaultIfEmpty(new ArrayList<PosSimModel>())
                .subscribe(new ApiSubcriber<List<PosSimModel>>() {
                    @Override
                    public void onFailure(NetError error) {
                        // without the jobs there is no list: the error view, whose click retries
                        getV().showRecommendError(false, error);
                    }

                    @Override
                    public void onNext(List<PosSimModel> response) {
                        // The job list is rebuilt from the response, and mPositionCount takes the
                        // response size.
                        mJobItemList.clear();
                        for(PosSimModel model: response){
                            mJobItemList.add(model.getItemData());
                        }
                        mPositionCount = response.size();
                        // Drop the current selection if that job is no longer valid
                        if(!ListUtils.isEmpty(selIds)){
                            // Example: the selected key is "12" and the refreshed keys are "5" and
                            // "7". No key matches, so the selection is cleared, "5" is selected,
                            // and it goes to refreshFilter. If "12" were still present, it would
                            // stay selected.
                            boolean isExist = false;
                            ItemData selData = selIds.get(0);
                            for(ItemData model: mJobItemList){
                                if(model.getKey().equals(selData.getKey())){
                                    isExist = true;
                                }
                            }
                            if(!isExist){
                                selIds.clear();
                            }
                        }
                        // With no surviving selection, the first job becomes the selection. With
                        // no jobs at all, refreshFilter gets null and selIds stays empty.
                        if(ListUtils.isEmpty(selIds)){
                            if(ListUtils.isEmpty(mJobItemList)){
                                getV().refreshFilter(null);
                            }else{
                                selIds.add(mJobItemList.get(0));
                                getV().refreshFilter(mJobItemList.get(0));
                            }
                        }else{
                            getV().refreshFilter(selIds.get(0));
                        }
                    }
                });
    }

    @Override
    public void loadData(int counter, int pageSize) {
        if(!BGApplication.getContext().isLoginSuccess()){
            BusProvider.getBus().post(new LoginEvent(LoginEvent.Event.LOGOUT_SUCCESS));
            return;
        }
        // Blank keys are skipped. Every other key is parsed as an Integer, so a non-numeric key
        // throws NumberFormatException before any request is made.
        ArrayList<Integer> jobIds = new ArrayList<>();
        if(!ListUtils.isEmpty(selIds)){
            for (ItemData itemData: selIds){
                if(!StringUtils.isEmpty(itemData.getKey()))
                    jobIds.add(new Integer(itemData.getKey()));
            }
        }
        // This service takes pageSize before counter, the reverse of the order loadData receives
        // them in.
        NetApi.getCommonService().queryRenCaiRecommend(pageSize, counter, jobIds, BGApplication.getContext().getCorpId())
                .compose(XApi.<RecommendRenCaiModel>getApiTransformer())
                .compose(XApi.<RecommendRenCaiModel>getScheduler())
                .compose(getV().<RecommendRenCaiModel>bindToLifecycle())
                .defaultIfEmpty(new RecommendRenCaiModel())
                .subscribe(new ApiSubcriber<RecommendRenCaiModel>() {
                    @Override
                    public void onFailure(NetError error) {
                        getV().showRecommendError(isLoadMore(), error);
                    }

                    @Override
                    public void onNext(RecommendRenCaiModel response) {
                        // The recommendation count drives the inherited paging counter and the
                        // has-more decision, the same way as for a plain list.
                        int size = ListUtils.getSize(response.getRenCaiList());
                        countCounter(size);
                        getV().showRecommendResult(isLoadMore(), isHasMore(size), response.getRenCaiList());
                    }
                });
    }

    public List<ItemData> getJobItemList() {
        return mJobItemList;
    }

    /**
     * Returns the live selection list, not a copy. Edits made through it take effect in the next
     * loadData and getCorpValidJobs.
     */
    public List<ItemData> getSelIds() {
        return selIds;
    }

    public int getPositionCount() {
        return mPositionCount;
    }
}
