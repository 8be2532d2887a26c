/*
 * Loads the current corporation's detail record and hands it to the basic-information fragment,
 * reporting any network error through the fragment's showError.
 */
package cn.ixsarel.job.enterprise.ui.present;

import cn.solraren.job.library.model.CompanyDetailModel;
import cn.solraren.job.library.net.NetApi;
import cn.solraren.job.library.ui.persent.BasePresent;
import cn.ixsarel.job.enterprise.BGApplication;
import cn.ixsarel.job.enterprise.ui.user.company.BasicInformationFragment;

import com.xl.library.net.ApiSubcriber;
import com.xl.library.net.NetError;
import com.xl.library.net.XApi;

/**
 * 公司详情控制类
 *
 */
public class CorpInformationPresent extends BasePresent<BasicInformationFragment> {

    public void queryCompanyInfo() {
        // No login check comes before this call; the corpId is read from the application context
        // as it currently stands.
        NetApi.getCommonService().queryCompanyInfo(BGApplication.getContext().getCorpId())
                .compose(XApi.<CompanyDetailModel>getApiTransformer())
                .compose(XApi.<CompanyDetailModel>getScheduler())
                .compose(getV().<CompanyDetailModel>bindToLifecycle())
                .subscribe(new ApiSubcriber<CompanyDetailModel>() {
                    @Override
                    public void onFailure(NetError error) {
                        getV().showError(error);
                    }

                    // The response goes to the view unchanged, and the presenter keeps no copy of
                    // it.
                    @Override
                    public void onNext(CompanyDetailModel response) {
                        getV().showCompanyDetail(response);
                    }
                });
    }

}
