package cn.ixsarel.job.enterprise;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import cn.ixsarel.job.enterprise.ui.BMainActivity;
import cn.ixsarel.job.enterprise.ui.user.BLoginActivity;
import cn.solraren.job.library.ui.base.SplashActivity;

import com.hr.oa.im.service.service.IMService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

/**
 * The start command (README "Start"), not a test: Robolectric is the Android host. AppTestBase starts the API and
 * IM servers of stubs/server on 127.0.0.1 (seeded) and points the app at them (job.api.url / job.im.url);
 * Robolectric creates the Application from the manifest. This host grants the manifest's permissions (as a user
 * allowing them), runs the services the app starts or binds (Robolectric does not), starts the manifest's launcher
 * activity, follows the intents the app fires, taps as a user would (splash: skip; login: -Dlaunch.account /
 * -Dlaunch.password; main: each tab) and saves a PNG of every screen under screenshot.dir (target/screens).
 * Run: mvn -B -q test -Dtest=AppLauncher -Dlaunch.account=hr_demo -Dlaunch.password=demo1234
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppLauncher extends AppTestBase {
    private final Application app = RuntimeEnvironment.getApplication();
    private final Map<String, ServiceController<? extends Service>> services = new HashMap<>();
    private final File dir = new File(System.getProperty("screenshot.dir", "target/screens"));
    private int shots;

    @Test
    public void launch() throws Exception {
        String[] permissions = app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
        shadowOf(app).grantPermissions(permissions);
        dir.mkdirs();
        for (File old : dir.listFiles((d, name) -> name.endsWith(".png"))) {
            old.delete();
        }
        // Robolectric's bindService hands over no binder: bind the app's IM service (its one bound service)
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, IMService.class),
                service(new Intent(app, IMService.class)).get().onBind(null));
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity screen = null;
        for (int i = 0; intent != null && i < 10; i++) {
            screen = start(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
            settle();
            shot(screen, "");
            act(screen);
            intent = shadowOf(screen).getNextStartedActivity();
        }
        System.out.println("[launcher] ended on " + screen.getClass().getSimpleName());
    }

    /** What a user does on the screens of the start: skip the guide, log in, look at each tab. */
    private void act(Activity screen) throws Exception {
        if (screen instanceof SplashActivity) {
            click(screen, R.id.label_txt);
        } else if (screen instanceof BLoginActivity && !System.getProperty("launch.account", "").isEmpty()) {
            type(screen, R.id.account_text, System.getProperty("launch.account"));
            type(screen, R.id.pwd_text, System.getProperty("launch.password", ""));
            shot(screen, "-typed");
            click(screen, R.id.login_btn);
            waitUntil("login answer", () -> screen.isFinishing()
                    || screen.findViewById(R.id.msg_input).getVisibility() == View.VISIBLE);
            if (!screen.isFinishing()) {
                shot(screen, "-refused");
            }
        } else if (screen instanceof BMainActivity) {
            ViewGroup tabs = screen.findViewById(R.id.indicator);
            for (int t = 0; t < tabs.getChildCount(); t++) {
                tabs.getChildAt(t).performClick();
                settle();
                shot(screen, "-tab" + t);
            }
        }
    }

    /** Creates a service once, as Android does on its first start or bind. */
    private ServiceController<? extends Service> service(Intent intent) {
        return services.computeIfAbsent(intent.getComponent().getClassName(), name -> {
            try {
                return Robolectric.buildService(Class.forName(name).asSubclass(Service.class), intent).create();
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        });
    }

    /** Lets the app's work complete for about two seconds: started services, network answers, posted work. */
    private void settle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            for (Intent s; (s = shadowOf(app).getNextStartedService()) != null; ) {
                service(s).withIntent(s).startCommand(0, 1);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
        }
    }

    private void shot(Activity a, String suffix) throws Exception {
        View root = a.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File(dir, String.format("%02d-%s%s.png", ++shots, a.getClass().getSimpleName(), suffix));
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("[launcher] " + a.getClass().getSimpleName() + suffix + " -> " + file);
    }
}
