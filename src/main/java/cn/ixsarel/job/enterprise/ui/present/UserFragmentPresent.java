/*
 * Fetches the company's contact information for the user screen, stores it on the application
 * object, and then asks the fragment to refresh its login state display; on failure the fragment
 * shows the error instead.
 */
package cn.ixsarel.job.enterprise.ui.present;

import cn.solraren.job.library.model.CompanyContactsModel;
import cn.solraren.job.library.net.NetApi;
import cn.solraren.job.library.ui.persent.BasePresent;
import cn.ixsarel.job.enterprise.BGApplication;
import cn.ixsarel.job.enterprise.ui.user.UserFragment;

import com.xl.library.net.ApiSubcriber;
import com.xl.library.net.NetError;
import com.xl.library.net.XApi;

public class UserFragmentPresent extends BasePresent<UserFragment> {

    public void contactsInfo() {
        NetApi.getCommonService().getContact(BGApplication.getContext().getCorpId())
                .compose(XApi.<CompanyContactsModel>getApiTransformer())
                .compose(XApi.<CompanyContactsModel>getScheduler())
                .compose(this.getV().<CompanyContactsModel>bindToLifecycle())
                .subscribe(new ApiSubcriber<CompanyContactsModel>() {
                    @Override
                    public void onFailure(NetError error) {
                        getV().showError(error);
                    }

                    @Override
                    public void onNext(CompanyContactsModel resp) {
                        // Saved before showUserLoginState so the contact data is already stored
                        // when the fragment redraws.
                        BGApplication.getContext().saveCompanyContactInfo(resp);
                        getV().showUserLoginState();
                    }
                });
    }

}
