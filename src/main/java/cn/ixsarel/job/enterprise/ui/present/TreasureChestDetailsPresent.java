/*
 * Fetches treasure-chest case details for the current company, filtered by a query type the caller
 * supplies, and passes the result to PositionInviteActivity.
 */
package cn.ixsarel.job.enterprise.ui.present;

import cn.solraren.job.library.model.TreasureChestDetailsModel;
import cn.solraren.job.library.net.NetApi;
import cn.ixsarel.job.enterprise.BGApplication;
import cn.ixsarel.job.enterprise.ui.base.BaseLoginPresent;
import cn.ixsarel.job.enterprise.ui.user.treasurechest.PositionInviteActivity;

import com.xl.library.net.ApiSubcriber;
import com.xl.library.net.NetError;
import com.xl.library.net.XApi;

public class TreasureChestDetailsPresent extends BaseLoginPresent<PositionInviteActivity> {

    /**
     * queryType goes straight to getCaseDetail together with the company id from BGApplication. No
     * default is set for an empty stream, so updateTreasureChestInfo runs only when the service
     * emits a model.
     */
    public void treasureChestInfo(int queryType){
        NetApi.getCommonService().getCaseDetail(BGApplication.getContext().getCorpId(),queryType)
                .compose(XApi.<TreasureChestDetailsModel>getApiTransformer())
                .compose(XApi.<TreasureChestDetailsModel>getScheduler())
                .compose(getV().<TreasureChestDetailsModel>bindToLifecycle())
                .subscribe(new ApiSubcriber<TreasureChestDetailsModel>() {
                    // A failure produces no callback, so the view is never told that the request
                    // failed.
                    @Override
                    public void onFailure(NetError error) {

                    }

                    @Override
                    public void onNext(TreasureChestDetailsModel response) {
                        getV().updateTreasureChestInfo(response);
                    }
                });
    }
}
