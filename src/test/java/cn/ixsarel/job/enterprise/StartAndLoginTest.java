/*
 * Checks the entry flow under Robolectric. The splash screen sends a logged-out user through the
 * guide to login and a logged-in one to the main screen. Login sends each seeded account to the
 * main screen or to a registration step, and a failed login shows a message and leaves the session
 * off.
 */
package cn.ixsarel.job.enterprise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import cn.ixsarel.job.enterprise.ui.BMainActivity;
import cn.ixsarel.job.enterprise.ui.BSplashActivity;
import cn.ixsarel.job.enterprise.ui.user.BLoginActivity;
import cn.ixsarel.job.enterprise.ui.user.register.BRegisterTwoActivity;
import cn.ixsarel.job.enterprise.ui.user.register.CompanyInformationActivity;
import cn.solraren.job.library.view.StateEditText;

import org.junit.Test;

import java.time.Duration;

/** Jobs 1 and 2: start, splash routing, log in. */
public class StartAndLoginTest extends AppTestBase {

    @Test
    public void splashLeadsToLoginWhenLoggedOutAndMainWhenLoggedIn() {
        BSplashActivity splash = start(BSplashActivity.class);
        // first run: the guide, skipped with label_txt
        click(splash, R.id.label_txt);
        follow(splash, BLoginActivity.class);

        // logged in: after the guide, the splash waits a moment and opens the main screen
        loginDemo();
        // loginDemo leaves a stored session, so this second splash start takes the logged-in
        // branch.
        BSplashActivity again = start(BSplashActivity.class);
        // The splash posts a delayed start of the main screen on the main looper, and idling it
        // for two seconds runs that delay before follow checks the next screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        follow(again, BMainActivity.class);
    }

    @Test
    public void loginRoutesByCompletenessAndPrefillsAccount() {
        BLoginActivity login = loginDemo();
        follow(login, BMainActivity.class);
        // the next login screen has the account prefilled and the button off until a password
        BLoginActivity again = start(BLoginActivity.class);
        // The prefill comes from the login done just above, so this check depends on statement
        // order.
        assertEquals("hr_demo", ((TextView) again.findViewById(R.id.account_text)).getText().toString());
        assertFalse(again.findViewById(R.id.login_btn).isEnabled());

        // Both accounts use the same password, so only the account decides the route.
        follow(login("hr_nolink", "demo1234"), BRegisterTwoActivity.class);
        follow(login("hr_noinfo", "demo1234"), CompanyInformationActivity.class);
    }

    @Test
    public void wrongPasswordAndUnknownUserMarkTheirField() {
        BLoginActivity login = login("hr_demo", "wrong");
        TextView msg = login.findViewById(R.id.msg_input);
        assertEquals(View.VISIBLE, msg.getVisibility());
        // Messages are matched by substring only, so the rest of their wording can change.
        assertTrue(msg.getText().toString().contains("密码"));
        assertFalse(BGApplication.getContext().isLoginSuccess());

        BLoginActivity unknown = login("nobody", "demo1234");
        assertTrue(((TextView) unknown.findViewById(R.id.msg_input)).getText().toString().contains("用户"));
    }
}
