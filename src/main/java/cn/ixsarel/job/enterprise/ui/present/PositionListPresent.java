/*
 * Loads the logged-in company's positions that have the status given at construction and gives the
 * whole list to the fragment. The request carries only the company id and that status, and each
 * result replaces the list.
 */
package cn.ixsarel.job.enterprise.ui.present;

import cn.solraren.job.library.model.PositionInfoModel;
import cn.solraren.job.library.net.NetApi;
import cn.solraren.job.library.ui.persent.PagePresent;
import cn.ixsarel.job.enterprise.BGApplication;
import cn.ixsarel.job.enterprise.ui.user.positionmanagement.PositionListFragment;

import com.xl.library.net.ApiSubcriber;
import com.xl.library.net.NetError;
import com.xl.library.net.XApi;
import com.xl.library.utils.ListUtils;

import java.util.ArrayList;
import java.util.List;

public class PositionListPresent extends PagePresent<PositionListFragment> {
    /**
     * Status filter sent with every load; fixed for the presenter's life.
     */
    private final int mStatus;

    public PositionListPresent(int status) {
        mStatus = status;
    }

    @Override
    public void loadData(final int page, final int pageSize) {
        // Without a login no request is made and the list is reset with null.
        if (!BGApplication.getContext().isLoginSuccess()) {
            getV().resetList(false, false, null);
            return;
        }
        NetApi
                .getCommonService()
                .queryCompanyRecruitList(BGApplication.getContext().getCorpId(), mStatus)
                .compose(XApi.<List<PositionInfoModel>>getApiTransformer())
                .compose(XApi.<List<PositionInfoModel>>getScheduler())
                .compose(getV().<List<PositionInfoModel>>bindToLifecycle())
                .defaultIfEmpty(new ArrayList<PositionInfoModel>())
                .subscribe(new ApiSubcriber<List<PositionInfoModel>>() {
                    @Override
                    public void onFailure(NetError error) {
                        getV().onError(false, error);
                    }

                    @Override
                    public void onNext(List<PositionInfoModel> beanList) {
                        int size = ListUtils.getSize(beanList);
                        // The size goes to the PagePresent base through countCounter before the
                        // list is shown.
                        countCounter(size);
                        getV().resetList(false, false, beanList);
                    }
                });
    }

}
