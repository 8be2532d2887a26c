/*
 * Fetches the company contact record for the logged-in corporation, stores it in the application
 * context and broadcasts a LoginEvent so other screens can refresh. Nothing happens while no login
 * has succeeded.
 */
package cn.ixsarel.job.enterprise.ui.present;

import cn.solraren.job.library.model.CompanyContactsModel;
import cn.solraren.job.library.net.NetApi;
import cn.solraren.job.library.ui.persent.BasePresent;
import cn.ixsarel.job.enterprise.BGApplication;
import cn.ixsarel.job.enterprise.event.LoginEvent;
import cn.ixsarel.job.enterprise.ui.BMainActivity;

import com.xl.library.event.BusProvider;
import com.xl.library.net.ApiSubcriber;
import com.xl.library.net.NetError;
import com.xl.library.net.XApi;

public class BMainPresent extends BasePresent<BMainActivity> {

    /**
     * 拉取公司联系人信息
     */
    public void contactsInfo(){
        // While logged out, the request is skipped entirely and the view gets no callback.
        if(!BGApplication.getContext().isLoginSuccess()){
            return;
        }
        NetApi.getCommonService().getContact(BGApplication.getContext().getCorpId())
            .compose(XApi.<CompanyContactsModel>getApiTransformer())
            .compose(XApi.<CompanyContactsModel>getScheduler())
            .compose(getV().<CompanyContactsModel>bindToLifecycle())
            .subscribe(new ApiSubcriber<CompanyContactsModel>() {
                // Failures are swallowed, so the saved contact info is left untouched and no event
                // is posted.
                @Override
                public void onFailure(NetError error) {

                }

                @Override
                public void onNext(CompanyContactsModel response) {
                    // Saving before posting means any subscriber that reads the application
                    // context on UPDATE_CONTACT_INFO sees the new record.
                    BGApplication.getContext().saveCompanyContactInfo(response);
                    BusProvider.getBus().post(new LoginEvent(LoginEvent.Event.UPDATE_CONTACT_INFO));
                }
            });
    }
}
