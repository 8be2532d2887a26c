/*
 * Logs the user out through the shared logout handling, then confirms with a toast and closes the
 * settings screen.
 */
package cn.ixsarel.job.enterprise.ui.present;

import cn.ixsarel.job.enterprise.ui.base.BaseLoginPresent;
import cn.ixsarel.job.enterprise.ui.user.BSetingActivity;

public class BSettingPresent extends BaseLoginPresent<BSetingActivity> {

    /**
     * 退出登录
     */
    public void logout() {
        handleLogout();
        getV().showCustomInfoToast("退出登录成功");
        getV().finish();
    }

}
