/*
 * Loads the treasure-chest case counts for the current company and hands them to
 * TreasureChestActivity through updateTreasureChestInfo.
 */
package cn.ixsarel.job.enterprise.ui.present;

import cn.solraren.job.library.model.TreasureChestModel;
import cn.solraren.job.library.net.NetApi;
import cn.ixsarel.job.enterprise.BGApplication;
import cn.ixsarel.job.enterprise.ui.base.BaseLoginPresent;
import cn.ixsarel.job.enterprise.ui.user.treasurechest.TreasureChestActivity;

import com.xl.library.net.ApiSubcriber;
import com.xl.library.net.NetError;
import com.xl.library.net.XApi;

public class TreasureChestPresent extends BaseLoginPresent<TreasureChestActivity> {

    /**
     * The company id is read from BGApplication at call time. With no empty-stream default, the
     * view is updated only when the service emits a model.
     */
    public void treasureChestInfo(){
        NetApi.getCommonService().getQueryCaseNums(BGApplication.getContext().getCorpId())
                .compose(XApi.<TreasureChestModel>getApiTransformer())
                .compose(XApi.<TreasureChestModel>getScheduler())
                .compose(getV().<TreasureChestModel>bindToLifecycle())
                .subscribe(new ApiSubcriber<TreasureChestModel>() {
                    // Errors are swallowed here, so the view gets no callback when the request
                    // fails.
                    @Override
                    public void onFailure(NetError error) {

                    }

                    @Override
                    public void onNext(TreasureChestModel response) {
                        getV().updateTreasureChestInfo(response);
                    }
                });
    }
}
