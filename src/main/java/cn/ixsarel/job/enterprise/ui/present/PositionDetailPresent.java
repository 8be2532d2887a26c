/*
 * Fetches one position's detail for the logged-in company and hands it to the activity wrapped in
 * a view model, and changes that position's recruitment status. The id is fixed at construction
 * and used by both requests. The view model is kept so getCompanyId can answer after a successful
 * load.
 */
package cn.ixsarel.job.enterprise.ui.present;

import cn.solraren.job.library.model.PositionDetailModel;
import cn.solraren.job.library.net.NetApi;
import cn.solraren.job.library.net.data.NotKeyData;
import cn.solraren.job.library.ui.persent.BasePresent;
import cn.solraren.job.library.viewmodel.PositionDetailViewModel;
import cn.ixsarel.job.enterprise.BGApplication;
import cn.ixsarel.job.enterprise.ui.user.positionmanagement.PositionDetailActivity;

import com.xl.library.net.ApiSubcriber;
import com.xl.library.net.NetError;
import com.xl.library.net.XApi;

public class PositionDetailPresent extends BasePresent<PositionDetailActivity> {
    private long mPositionId;
    /**
     * Null until the first detail reply arrives; replaced on every reload.
     */
    private PositionDetailViewModel mViewModel;

    public PositionDetailPresent(long id) {
        mPositionId = id;
    }

    public void getPositionDetail() {
        NetApi
                .getCommonService()
                .queryPositionInfo(mPositionId, BGApplication.getContext().getCorpId())
                .compose(XApi.<PositionDetailModel>getApiTransformer())
                .compose(XApi.<PositionDetailModel>getScheduler())
                .compose(getV().<PositionDetailModel>bindToLifecycle())
                .subscribe(new ApiSubcriber<PositionDetailModel>() {
                    @Override
                    public void onFailure(NetError error) {
                        // Detail failures go to showDetailError, while status update failures go
                        // to showError.
                        getV().showDetailError(error);
                    }

                    @Override
                    public void onNext(PositionDetailModel positionDetailModel) {
                        showDetail(positionDetailModel);
                    }
                });

    }

    public void updateRecruitStatus(final int status) {
        NetApi
                .getCommonService()
                .updatePositionStatus(mPositionId, BGApplication.getContext().getLoginInfo().getCorpId(), status)
                .compose(XApi.<NotKeyData<Boolean>>getApiTransformer())
                .compose(XApi.<NotKeyData<Boolean>>getScheduler())
                .compose(getV().<NotKeyData<Boolean>>bindToLifecycle())
                .defaultIfEmpty(new NotKeyData<Boolean>(false))
                .subscribe(new ApiSubcriber<NotKeyData<Boolean>>() {
                    @Override
                    public void onFailure(NetError error) {
                        getV().showError(error);
                    }

                    @Override
                    public void onNext(NotKeyData<Boolean> result) {
                        if (result.getData()) {
                            // The requested status is passed back, since the reply itself carries
                            // only a boolean.
                            getV().showUpdateSuccess(status);
                        } else {
                            getV().showError(new NetError("操作失败", NetError.BusinessError));
                        }
                    }
                });

    }

    // =================================================================================================
    // 方法 Methods
    // =================================================================================================
    private void showDetail(PositionDetailModel detailModel) {
        mViewModel = new PositionDetailViewModel(detailModel);
        getV().showPositionDetail(mViewModel);
    }

    // =================================================================================================
    // getter, setter
    // =================================================================================================

    public long getCompanyId() {
        // Returns 0 until a detail has loaded.
        return mViewModel != null ? mViewModel.getCompanyId() : 0;
    }
}
