/*
 * Loads and edits the company contact for the linkman screen. contactsInfo fetches the record,
 * stores it in both the application context and mContactsModel, and shows it. updateContact sends
 * the edited fields and, on success, copies them into that same stored model, saves it and
 * broadcasts UPDATE_CONTACT_INFO. updateContact therefore needs contactsInfo to have delivered a
 * model first.
 */
package cn.ixsarel.job.enterprise.ui.present;

import cn.solraren.job.library.model.CompanyContactsModel;
import cn.solraren.job.library.net.NetApi;
import cn.solraren.job.library.net.data.NotKeyData;
import cn.ixsarel.job.enterprise.BGApplication;
import cn.ixsarel.job.enterprise.event.LoginEvent;
import cn.ixsarel.job.enterprise.ui.base.BaseLoginPresent;
import cn.ixsarel.job.enterprise.ui.user.LinkmanContactsInfoActivity;

import com.xl.library.event.BusProvider;
import com.xl.library.net.ApiSubcriber;
import com.xl.library.net.NetError;
import com.xl.library.net.XApi;

public class GetContactsPresent extends BaseLoginPresent<LinkmanContactsInfoActivity> {
    /**
     * Last record received from the server. It is null until contactsInfo succeeds and is changed
     * in place after an edit.
     */
    private CompanyContactsModel mContactsModel;
    public void contactsInfo(){
        NetApi.getCommonService().getContact(BGApplication.getContext().getCorpId())
            .compose(XApi.<CompanyContactsModel>getApiTransformer())
            .compose(XApi.<CompanyContactsModel>getScheduler())
            .compose(getV().<CompanyContactsModel>bindToLifecycle())
            .subscribe(new ApiSubcriber<CompanyContactsModel>() {
                @Override
                public void onFailure(NetError error) {
                    // A load failure goes to a contacts-specific error view rather than the
                    // generic showError used for edits.
                    getV().showContactsError(error);
                }

                @Override
                public void onNext(CompanyContactsModel response) {
                    BGApplication.getContext().saveCompanyContactInfo(response);
                    mContactsModel = response;
                    getV().updateContactsInfo(response);
                }
            });
    }

    /**
     * @param isPublicLink 是否对外发布
     */
    public void updateContact(final String name,
                              final String positionName,
                              final String phone,
                              final String email,
                              final boolean isPublicLink) {
        // mContactsModel.isSubAccount() is read here, so calling this before a successful
        // contactsInfo throws NullPointerException.
        NetApi.getCommonService().updateContact(
            BGApplication.getContext().getCorpId(),
            name,
            positionName,
            phone,
            email,
            isPublicLink,
            mContactsModel.isSubAccount())
            .compose(XApi.<NotKeyData<Boolean>>getApiTransformer())
            .compose(XApi.<NotKeyData<Boolean>>getScheduler())
            .compose(getV().<NotKeyData<Boolean>>bindToLifecycle())
            .subscribe(new ApiSubcriber<NotKeyData<Boolean>>() {
                @Override
                public void onFailure(NetError error) {
                    getV().showError(error);
                }

                @Override
                public void onNext(NotKeyData<Boolean> response) {
                    // Local fields change only after the server accepts the edit. hideLink is the
                    // inverse of isPublicLink; for example, isPublicLink true stores hideLink
                    // false.
                    mContactsModel.setName(name);
                    mContactsModel.setPosition(positionName);
                    mContactsModel.setPhone(phone);
                    mContactsModel.setEmail(email);
                    mContactsModel.setHideLink(!isPublicLink);
                    // Saving before posting lets subscribers to UPDATE_CONTACT_INFO read the
                    // edited record from the application context.
                    BGApplication.getContext().saveCompanyContactInfo(mContactsModel);
                    BusProvider.getBus().post(new LoginEvent(LoginEvent.Event.UPDATE_CONTACT_INFO));
                    getV().showCustomInfoToast("编辑成功");
                    getV().finish();
                }
            });
    }
}
