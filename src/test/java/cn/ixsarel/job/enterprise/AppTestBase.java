package cn.ixsarel.job.enterprise;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import apiserver.ApiServer;
import com.hr.oa.IMProjectConfig;
import com.hr.oa.im.IMBusManager;
import imserver.ImServer;
import cn.ixsarel.job.enterprise.ui.user.BLoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Starts the API and IM servers of stubs/server on loopback once, points the app at them through
 * job.api.url / job.im.url, and reseeds them before every test. Helpers drive the app as a user.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected static int apiPort;
    protected static int imPort;

    private final List<ActivityController<?>> controllers = new ArrayList<>();

    @BeforeClass
    public static void startServers() throws Exception {
        if (apiPort == 0) {
            apiPort = ApiServer.start(0);
            imPort = ImServer.start(0);
            System.setProperty("job.api.url", "http://127.0.0.1:" + apiPort);
            System.setProperty("job.im.url", "http://127.0.0.1:" + imPort + "/msg_server");
        }
    }

    @Before
    public void reseed() throws Exception {
        ApiServer.stop();
        ApiServer.start(apiPort);
        ImServer.start(imPort);
    }

    @After
    public void closeActivities() {
        for (ActivityController<?> c : controllers) {
            try {
                c.pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already finished or destroyed by the app
            }
        }
        // the IM client is a static singleton: end its session, as the app's logout does
        IMProjectConfig.getInstance().kickOut(false);
        IMBusManager.getInstance().logOut();
        idle();
    }

    /** Runs the main looper's due work once. */
    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until the condition holds (network answers arrive on other threads). */
    protected static void waitUntil(String what, BooleanSupplier condition) {
        long end = System.nanoTime() + 10_000_000_000L;
        while (true) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out waiting for " + what, System.nanoTime() < end);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Starts an activity the way Android would, from an intent the app fired. */
    protected <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        controllers.add(c);
        idle();
        return c.get();
    }

    protected <T extends Activity> T start(Class<T> type) {
        return start(type, new Intent(org.robolectric.RuntimeEnvironment.getApplication(), type));
    }

    /** The next activity the app started from the given one; fails when none. */
    protected static Intent nextStarted(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertTrue("no activity started from " + from.getClass().getSimpleName(), intent != null);
        return intent;
    }

    /** Backs out of a screen, as the host does: pauses, stops and destroys it. */
    protected void close(Activity a) {
        for (ActivityController<?> c : controllers) {
            if (c.get() == a) {
                c.pause().stop().destroy();
            }
        }
    }

    /** Follows the app's own intent to the next screen. */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T follow(Activity from, Class<T> expected) {
        Intent intent = nextStarted(from);
        org.junit.Assert.assertEquals(expected.getName(), intent.getComponent().getClassName());
        return start(expected, intent);
    }

    protected static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
        idle();
    }

    protected static void click(Activity a, int id) {
        View v = a.findViewById(id);
        assertTrue("view not clickable", v.performClick());
        idle();
    }

    /** Logs in through the login screen, as a user does; returns that screen. */
    protected BLoginActivity login(String account, String password) {
        BLoginActivity login = start(BLoginActivity.class);
        type(login, R.id.account_text, account);
        type(login, R.id.pwd_text, password);
        click(login, R.id.login_btn);
        waitUntil("login answer", () -> login.isFinishing() || login.findViewById(R.id.msg_input).getVisibility() == View.VISIBLE);
        return login;
    }

    /** Logs in with the seeded complete company account. */
    protected BLoginActivity loginDemo() {
        BLoginActivity login = login("hr_demo", "demo1234");
        assertTrue("demo login failed", BGApplication.getContext().isLoginSuccess());
        return login;
    }
}
