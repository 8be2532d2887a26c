package cn.ixsarel.job.enterprise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import apiserver.ApiServer;
import imserver.ImPeer;
import imserver.ImServer;
import cn.ixsarel.job.enterprise.ui.BMainActivity;
import cn.ixsarel.job.enterprise.ui.user.BFindPwdActivity;
import cn.ixsarel.job.enterprise.ui.user.BLoginActivity;
import cn.ixsarel.job.enterprise.ui.user.BSetingActivity;
import cn.ixsarel.job.enterprise.ui.user.LinkmanContactsInfoActivity;
import cn.ixsarel.job.enterprise.ui.user.UserFragment;
import cn.ixsarel.job.enterprise.ui.user.company.CompanyInfoActivity;
import cn.ixsarel.job.enterprise.ui.user.register.BRegisterActivity;
import cn.ixsarel.job.enterprise.ui.user.register.BRegisterTwoActivity;
import cn.ixsarel.job.enterprise.ui.user.register.CompanyInformationActivity;
import cn.ixsarel.job.enterprise.ui.user.register.GoPCFindPwdActivity;
import cn.ixsarel.job.enterprise.ui.user.register.GoPCRegisterActivity;
import cn.solraren.job.library.dialog.CustomWheelDialog;
import cn.solraren.job.library.service.DictionaryService;
import cn.solraren.job.library.ui.base.ProvincesActivity;
import com.github.dfqin.grantor.PermissionActivity;
import com.hr.oa.im.service.service.IMService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;
import javax.imageio.ImageIO;

/** Jobs 3-7, 30, 31: register, forgot password, main screen, settings and logout, session expiry. */
public class AccountTest extends AppTestBase {

    @Test
    public void pcScreensLeadBackToLogin() {
        BLoginActivity login = start(BLoginActivity.class);
        click(login, R.id.register_btn);
        GoPCRegisterActivity reg = follow(login, GoPCRegisterActivity.class);
        click(reg, R.id.login_btn);
        follow(reg, BLoginActivity.class);
        assertTrue(reg.isFinishing());
        click(login, R.id.forget_pwd);
        GoPCFindPwdActivity find = follow(login, GoPCFindPwdActivity.class);
        click(find, R.id.login_btn);
        follow(find, BLoginActivity.class);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the photo is decoded as on the app's host
    public void registrationStepsLeadToMainScreen() throws Exception {
        BRegisterActivity one = start(BRegisterActivity.class);
        type(one, R.id.account_text, "hr_demo");
        type(one, R.id.pwd_text, "secret12");
        assertFalse(one.findViewById(R.id.next_btn).isEnabled());
        type(one, R.id.pwd_email, "new@corp.example");
        click(one, R.id.next_btn);
        waitUntil("name taken", () -> text(one, R.id.name_msg_input).equals("用户名已被注册"));
        type(one, R.id.account_text, "hr_new");
        click(one, R.id.next_btn);
        waitUntil("step 1", one::isFinishing);

        // step 2: the code reaches the server's SMS outbox; name and agreement are required
        BRegisterTwoActivity two = follow(one, BRegisterTwoActivity.class);
        type(two, R.id.phone_text, "13900001111");
        click(two, R.id.send_code_text);
        waitUntil("code sent", () -> text(two, R.id.code_msg_input).equals("验证码已发送至手机"));
        String code = ApiServer.lastSmsCode("13900001111");
        assertFalse(two.findViewById(R.id.send_code_text).isEnabled());
        assertEquals("60s后重新发送", text(two, R.id.send_code_text));
        type(two, R.id.auth_code_text, code.equals("111111") ? "222222" : "111111");
        assertFalse(two.findViewById(R.id.register_btn).isEnabled());
        type(two, R.id.account_name, "张经理");
        assertTrue(two.findViewById(R.id.register_btn).isEnabled());
        CheckBox agreement = two.findViewById(R.id.agreement_checkbox);
        agreement.setChecked(false);
        assertFalse(two.findViewById(R.id.register_btn).isEnabled());
        agreement.setChecked(true);
        click(two, R.id.register_btn);
        waitUntil("wrong code", () -> text(two, R.id.code_msg_input).equals("验证码错误"));
        type(two, R.id.auth_code_text, code);
        click(two, R.id.register_btn);
        waitUntil("step 2", two::isFinishing);

        // step 3: pickers, area, licence photo; submit only when complete
        CompanyInformationActivity info = follow(two, CompanyInformationActivity.class);
        type(info, R.id.company_name, "新帆科技");
        type(info, R.id.contact_address, "人民路1号");
        type(info, R.id.company_profile, "软件开发");
        for (int id : new int[]{R.id.nature_of_business, R.id.industry_involved, R.id.scale_of_company}) {
            click(info, id);
            for (Fragment f : info.getSupportFragmentManager().getFragments()) {
                if (f instanceof CustomWheelDialog) {
                    f.getView().findViewById(R.id.lib_ok).performClick();
                }
            }
            idle();
        }
        click(info, R.id.text_area);
        Intent pickArea = nextStarted(info);
        ProvincesActivity area = start(ProvincesActivity.class, pickArea);
        ((ListView) area.findViewById(R.id.lib_picker_list3)).performItemClick(null, 0, 0);
        click(area, R.id.lib_picker_ok);
        shadowOf(info).receiveResult(pickArea, Activity.RESULT_OK, shadowOf(area).getResultIntent());
        idle();
        assertFalse(info.findViewById(R.id.submit_btn).isEnabled());

        ((RecyclerView) info.findViewById(R.id.recycler_view)).getChildAt(0).performClick();
        Intent pickPhoto = nextStarted(info);
        File photo = File.createTempFile("licence", ".png");
        ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "png", photo);
        shadowOf(info).receiveResult(pickPhoto, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        assertTrue(info.findViewById(R.id.submit_btn).isEnabled());
        click(info, R.id.submit_btn); // before the upload answers
        assertEquals("营业执照正在上传，请稍候", ShadowToast.getTextOfLatestToast());
        settle(); // the upload answers
        click(info, R.id.submit_btn);
        waitUntil("step 3", info::isFinishing);
        follow(info, BMainActivity.class);
        follow(login("hr_new", "secret12"), BMainActivity.class);
    }

    @Test
    public void findPasswordChecksTheMailbox() {
        BFindPwdActivity find = start(BFindPwdActivity.class);
        Menu menu = ((Toolbar) find.findViewById(R.id.lib_toolbar)).getMenu();
        type(find, R.id.edit_text, "hr_demo");
        assertFalse(menu.findItem(R.id.action_submit).isEnabled());
        type(find, R.id.edit_mailbox, "other@corp.example");
        assertTrue(menu.performIdentifierAction(R.id.action_submit, 0));
        waitUntil("refused", () -> "邮箱与用户名不匹配".equals(ShadowToast.getTextOfLatestToast()));
        type(find, R.id.edit_mailbox, "hr@yunfan.example");
        menu.performIdentifierAction(R.id.action_submit, 0);
        waitUntil("mail sent", find::isFinishing);
    }

    @Test
    public void mainScreenGatesStorageShowsBadgeAndExitsOnDoubleBack() throws Exception {
        BMainActivity refused = follow(loginDemo(), BMainActivity.class);
        PermissionActivity ask = follow(refused, PermissionActivity.class);
        ask.onRequestPermissionsResult(64, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                new int[]{-1});
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertTrue(refused.isFinishing());

        BMainActivity main = mainWithIm();
        ViewGroup tabs = main.findViewById(R.id.indicator);
        assertEquals(3, tabs.getChildCount());
        Intent service;
        do {
            service = shadowOf(main).getNextStartedService();
        } while (!service.getComponent().getClassName().equals(DictionaryService.class.getName()));
        TextView badge = tabs.getChildAt(1).findViewById(R.id.count);
        long corpId = BGApplication.getContext().getCorpId();
        waitUntil("IM login", () -> ImServer.isOnline(ImServer.COMPANY, corpId));
        settle();
        assertEquals(View.GONE, badge.getVisibility());
        try (ImPeer seeker = ImPeer.login(imPort, 3001, "求职者")) {
            for (int i = 0; i < 100; i++) {
                seeker.sendText(corpId, "你好" + i);
            }
        }
        waitUntil("badge", () -> badge.getVisibility() == View.VISIBLE && "99+".equals(badge.getText().toString()));

        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals(main.getString(R.string.exit_app_tips), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(main.isFinishing());
    }

    @Test
    public void logoutFromSettingsClearsLoginAndShowsLogin() {
        BMainActivity main = mainWithIm();
        View me = meTab(main);
        me.findViewById(R.id.company_info).performClick();
        follow(main, CompanyInfoActivity.class);
        BGApplication app = BGApplication.getContext();
        waitUntil("company detail", () -> app.getCompanyDetail() != null);
        me.findViewById(R.id.settings).performClick();
        BSetingActivity settings = follow(main, BSetingActivity.class);
        click(settings, R.id.logout);
        assertTrue(settings.isFinishing());
        follow(main, BLoginActivity.class);
        assertFalse(app.isLoginSuccess());
        assertNull(app.getLoginInfo());
        assertNull(app.getCompanyContactsInfo());
        assertNull(app.getCompanyDetail());
        assertTrue(TextUtils.isEmpty(app.getToken()));
        assertEquals(View.VISIBLE, me.findViewById(R.id.login_register_btn).getVisibility());
    }

    @Test
    public void expiredTokenAndImKickShowLoginWithReason() throws Exception {
        BMainActivity main = mainWithIm();
        long corpId = BGApplication.getContext().getCorpId();
        waitUntil("IM login", () -> ImServer.isOnline(ImServer.COMPANY, corpId));
        ImServer.kick(corpId);
        waitUntil("kicked", () -> shadowOf(main).peekNextStartedActivity() != null);
        settle();
        follow(main, BLoginActivity.class);
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals(main.getString(R.string.kickout_denied), ShadowToast.getTextOfLatestToast());
        assertFalse(BGApplication.getContext().isLoginSuccess());

        // the server forgets the token (restart): the next API call logs out
        BMainActivity again = mainWithIm();
        settle();
        reseed();
        meTab(again).findViewById(R.id.edit_info).performClick();
        Activity contact = follow(again, LinkmanContactsInfoActivity.class);
        waitUntil("expired", () -> shadowOf(again).peekNextStartedActivity() != null);
        settle();
        follow(again, BLoginActivity.class);
        assertNull(shadowOf(again).getNextStartedActivity());
        assertEquals(again.getString(R.string.token_denied), ShadowToast.getTextOfLatestToast());
        assertFalse(BGApplication.getContext().isLoginSuccess());
        assertTrue(contact.isFinishing());
    }

    // ---- helpers ----

    /** Logs in with the demo account and opens the main screen with storage granted and the IM service bound. */
    private BMainActivity mainWithIm() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        IMService im = Robolectric.setupService(IMService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, IMService.class), im.onBind(null));
        return follow(loginDemo(), BMainActivity.class);
    }

    private static View meTab(BMainActivity main) {
        ((ViewPager) main.findViewById(R.id.viewPager)).setCurrentItem(2, false);
        idle();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof UserFragment) {
                return f.getView();
            }
        }
        throw new AssertionError("no me tab");
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void settle() throws InterruptedException {
        for (int i = 0; i < 10; i++) {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
        }
    }
}
