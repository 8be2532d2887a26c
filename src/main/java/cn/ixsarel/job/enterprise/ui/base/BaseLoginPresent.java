/*
 * Presenter base that keeps its own reference to the attached view and carries out what logging in
 * and out means for the whole app. A successful login stores the account name in preferences,
 * hands the login data to the application and to the IM config, and then posts a success event on
 * the bus. A logout ends the IM session before the user session and then posts a logout event.
 */
package cn.ixsarel.job.enterprise.ui.base;

import cn.solraren.job.library.model.LoginModel;
import cn.solraren.job.library.ui.persent.BasePresent;
import cn.ixsarel.job.enterprise.BGApplication;
import cn.ixsarel.job.enterprise.BProjectConfig;
import cn.ixsarel.job.enterprise.event.LoginEvent;

import com.xl.library.event.BusProvider;
import com.xl.library.mvp.IView;
import com.xl.library.utils.PreferencesUtils;

public class BaseLoginPresent<V extends IView> extends BasePresent<V> {
    protected V v;

    @Override
    public void attachV(V v) {
        super.attachV(v);
        // Kept in a field so subclasses can reach the view directly.
        this.v = v;
    }

    @Override
    public void detachV() {
        super.detachV();
    }

    @Override
    protected V getV() {
        return super.getV();
    }

    public void handleLoginSuccess(LoginModel loginResBean) {
        PreferencesUtils.putString(BGApplication.getContext(), "user_account", loginResBean.getPhoneOrName());

        BGApplication.getContext().saveLoginInfo(loginResBean);
        BProjectConfig.getInstance().saveIMUserModel(loginResBean);

        // The event is posted only after the login data is stored, so any listener already sees
        // the saved state.
        BusProvider.getBus().post(new LoginEvent(LoginEvent.Event.LOGIN_SUCCESS));
    }

    public void handleLogout() {
        BGApplication.getContext().imLogout();
        BGApplication.getContext().userLogout();

        BusProvider.getBus().post(new LoginEvent(LoginEvent.Event.LOGOUT_SUCCESS));
    }
}
