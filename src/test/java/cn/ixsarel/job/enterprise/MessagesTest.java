/*
 * Robolectric tests for the message side of the employer app: sent job invitations and their
 * detail, chat with candidates over IM, the message tab's session list, push notices and
 * notification settings. Before each test the real IMService binder is registered for bindService,
 * so the app's IM client connects to ImServer. ImPeer logs candidates into that server to send or
 * receive messages, and every peer opened is closed after the test. main() logs in and waits for
 * IM login, fromMessageTab and openInvite navigate from the message tab, and rows, badge,
 * unreadBadge and shown read state out of adapters and indicator views. Notices are read through
 * the shadow NotificationManager.
 */
package cn.ixsarel.job.enterprise;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.*;
import android.widget.*;

import cn.ixsarel.job.enterprise.ui.BMainActivity;
import cn.ixsarel.job.enterprise.ui.message.*;
import cn.ixsarel.job.enterprise.ui.resume.UseResumeDetailActivity;
import cn.ixsarel.job.enterprise.ui.user.BMsgSettingActivity;
import cn.ixsarel.job.enterprise.ui.user.BSetingActivity;
import cn.ixsarel.job.enterprise.ui.user.positionmanagement.PositionDetailActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hr.oa.im.db.entity.MessageEntity;
import com.hr.oa.im.service.manager.IMLoginManager;
import com.hr.oa.im.service.service.IMService;
import com.hr.oa.im.ui.IMChatActivity;
import com.shizhefei.view.indicator.FixedIndicatorView;

import imserver.ImPeer;
import imserver.ImServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.function.Predicate;

/** Jobs 12, 17, 18, 21, 22, 23: invitations, chat, message tab, push notices, notification settings. */
public class MessagesTest extends AppTestBase {
    /**
     * Every peer logged in through peer(), kept so closePeers can close it.
     */
    private final List<ImPeer> peers = new ArrayList<>();

    /**
     * Runs before every test, so each one gets a newly created IMService behind the binding.
     */
    @Before
    public void host() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
        // Robolectric's bindService hands over no binder of its own: give it the real IMService's
        IMService service = Robolectric.buildService(IMService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, IMService.class), service.onBind(null));
    }

    /**
     * Runs after every test, including failing ones, so no peer stays logged in for the next test.
     */
    @After
    public void closePeers() throws Exception {
        for (ImPeer p : peers) {
            p.close();
        }
    }

    /**
     * Badge counts per status tab come from unread invitations only. Choosing a position in the
     * toolbar filter narrows every tab's list, not just the visible one.
     */
    @Test
    public void sentInvitationsCountByStatusAndTheJobFilterReachesEveryTab() {
        JobInviteActivity invites = fromMessageTab(main(), R.id.job_invite, JobInviteActivity.class);
        // unread: PENDING 7001, READ 7002, INTERESTED 7003 (7004 was read)
        waitUntil("counts", () -> "3".equals(badge(invites, 0)) && rows(invites, null) == 4);
        assertEquals("1", badge(invites, 1));
        assertEquals("1", badge(invites, 2));
        assertNull(badge(invites, 3));
        ViewPager pager = invites.findViewById(R.id.lib_tab_view_pager);
        // Page 2 is shown before its INTERESTED list is counted, then paging returns to the all
        // tab.
        pager.setCurrentItem(2);
        waitUntil("interested", () -> rows(invites, "INTERESTED") == 1);
        pager.setCurrentItem(0);

        Toolbar bar = invites.findViewById(R.id.lib_toolbar);
        // The filter is the action view of the action_submit item, so it is clicked as a view
        // rather than through the menu.
        View filter = MenuItemCompat.getActionView(bar.getMenu().findItem(R.id.action_submit));
        filter.performClick();
        // The filter's choices open in a popup window; the latest popup's content is searched for
        // the position name and its submit button.
        View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        withText(pop, "Android开发工程师").performClick();
        pop.findViewById(R.id.lib_submit).performClick();
        // Advances the main looper's clock by one second, running tasks posted within it, before
        // waiting on the filtered lists.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // 7002 and 7004 are for Android; the interested one (Java) leaves its tab too
        waitUntil("filtered", () -> rows(invites, null) == 2 && rows(invites, "INTERESTED") == 0);
        // The filter view stays activated while a filter is applied.
        assertTrue(filter.isActivated());
        assertEquals("王浩", ((TextView) openInvite(invites, 0).findViewById(R.id.user_name)).getText().toString());
    }

    /**
     * Opens invitation row 2 and checks its name, position line and three timeline steps. It then
     * checks that opening it lowered the unread counts, that the resume and position rows start
     * their screens, and that chat is enabled here but not for row 0.
     */
    @Test
    public void invitationDetailShowsTimelineMarksReadAndGatesChat() {
        JobInviteActivity invites = fromMessageTab(main(), R.id.job_invite, JobInviteActivity.class);
        waitUntil("list", () -> rows(invites, null) == 4 && "3".equals(badge(invites, 0)));
        JobInviteDetailActivity detail = openInvite(invites, 2);
        assertEquals("周杰", ((TextView) detail.findViewById(R.id.user_name)).getText().toString());
        assertEquals("应聘职位:  Java开发工程师", ((TextView) detail.findViewById(R.id.position_name)).getText().toString());
        RecyclerView timeline = detail.findViewById(R.id.recyclerView);
        assertEquals(3, timeline.getAdapter().getItemCount());
        // Scrolling lays out the third timeline row so that withText can find its view.
        timeline.scrollToPosition(2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        withText(timeline, "求职者对Java开发工程师职位感兴趣，可开始聊天了");
        // opening it marked it read: the list's counts drop
        waitUntil("read", () -> "2".equals(badge(invites, 0)) && badge(invites, 2) == null);

        click(detail, R.id.resume_ll);
        // The resume screen is not followed; only the started intent's class and its resume_ID
        // extra of 4008 are checked.
        Intent resume = nextStarted(detail);
        assertEquals(UseResumeDetailActivity.class.getName(), resume.getComponent().getClassName());
        assertEquals(4008L, resume.getLongExtra("resume_ID", 0));
        click(detail, R.id.position_ll);
        assertEquals(PositionDetailActivity.class.getName(), nextStarted(detail).getComponent().getClassName());
        // interested: chat allowed; an invitation only sent (7001, no application): not
        waitUntil("chat allowed", () -> detail.findViewById(R.id.tv_im).isEnabled());
        click(detail, R.id.tv_im);
        // The chat screen receives the candidate's peer id 3008, the same id the chat test logs
        // its peer in with.
        assertEquals(3008L, follow(detail, IMChatActivity.class).getIntent().getLongExtra(IMChatActivity.EXTRA_PEER_ID, 0));
        JobInviteDetailActivity pending = openInvite(invites, 0);
        waitUntil("chat refused", () -> !pending.findViewById(R.id.tv_im).isEnabled());
    }

    /**
     * Logs peer 3008 in before chat opens. Text typed in the chat window must reach the peer, and
     * the peer's reply must show in the message list.
     */
    @Test
    public void chatWithAnInterestedCandidateSendsAndReceives() throws Exception {
        ImPeer zhou = peer(3008, "周杰");
        JobInviteActivity invites = fromMessageTab(main(), R.id.job_invite, JobInviteActivity.class);
        waitUntil("list", () -> rows(invites, null) == 4);
        JobInviteDetailActivity detail = openInvite(invites, 2);
        waitUntil("chat allowed", () -> detail.findViewById(R.id.tv_im).isEnabled());
        click(detail, R.id.tv_im);
        // Chat views are found by class and text through find and withText rather than by id.
        View chat = follow(detail, IMChatActivity.class).getWindow().getDecorView();

        ((EditText) find(chat, EditText.class::isInstance)).setText("您好，方便聊聊吗");
        withText(chat, "发送").performClick();
        idle();
        assertEquals("您好，方便聊聊吗", zhou.awaitText(5000));
        waitUntil("title", () -> find(chat, v -> v instanceof TextView && "周杰".equals(((TextView) v).getText().toString())) != null);
        // The reply is addressed to 1001, the same recipient id the push test uses for the
        // logged-in account.
        zhou.sendText(1001, "好的");
        ListView messages = (ListView) find(chat, ListView.class::isInstance);
        waitUntil("reply", () -> shown(messages).contains("好的"));
        // The whole list is compared, so an extra or reordered message fails: the first entry, the
        // sent text, then the reply, each closed by a bar.
        assertEquals("[职位]|您好，方便聊聊吗|好的|", shown(messages));
    }

    /**
     * A message from peer 3007 sent before the app opens must show as a session with its text and
     * an unread count of 1, and the main indicator's badge must also read 1. The three entry rows
     * must open their screens, and tapping the session opens chat with 3007.
     */
    @Test
    public void messageTabListsSessionsWithUnreadCountsAndOpensItsEntries() throws Exception {
        peer(3007, "孙磊").sendText(1001, "请问还招人吗");
        BMainActivity main = main();
        RecyclerView sessions = tab(main, MessageFragment.class::isInstance).findViewById(R.id.recyclerView);
        waitUntil("session", () -> sessions.getAdapter().getItemCount() > 0 && unreadBadge(main) != null);
        // Lets the list lay out its rows before one is searched for by text.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // findContainingItemView climbs from the name view to its row, so content and count are
        // read from that same session.
        View row = sessions.findContainingItemView(withText(sessions, "孙磊"));
        assertEquals("请问还招人吗", ((TextView) row.findViewById(R.id.content)).getText().toString());
        assertEquals("1", ((TextView) row.findViewById(R.id.count)).getText().toString());
        assertEquals("1", unreadBadge(main));

        fromMessageTab(main, R.id.yingpin_resume, YingPinResumeActivity.class);
        fromMessageTab(main, R.id.job_invite, JobInviteActivity.class);
        fromMessageTab(main, R.id.job_interview, JobInterviewActivity.class);
        // getChildAdapterPosition turns the row view back into the adapter position tapRow needs.
        tapRow(sessions, sessions.getChildAdapterPosition(row));
        assertEquals(3007L, follow(main, IMChatActivity.class).getIntent().getLongExtra(IMChatActivity.EXTRA_PEER_ID, 0));
    }

    /**
     * Pushes of types 2 and 3 raise notices that open the invitation list and the interview detail
     * for id 8002, with vibration and the default sound. After receiving is switched off, a third
     * push raises nothing.
     */
    @Test
    public void pushNoticesShowWhenReceivingAndOpenTheirScreen() {
        main();
        ImServer.push(1001, 2, 7002, "王浩查看了您的职位邀请");
        Notification n = awaitNotification(1);
        // The shadow PendingIntent's saved intent is the one the notice would launch.
        assertEquals(JobInviteActivity.class.getName(), shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
        assertNotNull(n.vibrate);
        assertEquals(Notification.DEFAULT_SOUND, n.defaults);
        ImServer.push(1001, 3, 8002, "周杰接受了您的面试邀请");
        awaitNotification(2);
        Intent interview = null;
        // The interview notice is picked by its target class, so the order of getAllNotifications
        // does not matter.
        for (Notification each : notices().getAllNotifications()) {
            Intent saved = shadowOf(each.contentIntent).getSavedIntent();
            if (InterviewDetailActivity.class.getName().equals(saved.getComponent().getClassName())) {
                interview = saved;
            }
        }
        assertNotNull(interview);
        assertEquals(8002L, interview.getLongExtra("ID", 0));
        start(InterviewDetailActivity.class, interview);

        // receiving off: no notice shows
        BMsgSettingActivity settings = start(BMsgSettingActivity.class);
        click(settings, R.id.receive_set);
        ImServer.push(1001, 1, 6001, "张婷投递了您的职位");
        // No event marks a suppressed notice, so the test waits 1.5 s of wall time and then checks
        // that the count is still 2.
        long end = System.nanoTime() + 1_500_000_000L;
        waitUntil("the notice to arrive", () -> System.nanoTime() > end);
        assertEquals(2, notices().size());
        // Turns all three switches back on, because switching receiving off also cleared sound and
        // vibration, as the next test checks.
        for (int id : new int[]{R.id.receive_set, R.id.voice_set, R.id.vibration_set}) {
            click(settings, id); // all on again
        }
    }

    /**
     * Vibration off leaves sound on, receiving off clears all three, and a new screen still shows
     * them off. Receiving back on does not restore sound, and sound switched on is kept for a
     * third screen.
     */
    @Test
    public void receiveOffTurnsSoundAndVibrationOffAndIsKept() {
        loginDemo();
        BSetingActivity setting = start(BSetingActivity.class);
        click(setting, R.id.msg_set);
        BMsgSettingActivity s = follow(setting, BMsgSettingActivity.class);
        assertTrue(checked(s, R.id.receive_msg_cb) && checked(s, R.id.voice_msg_cb) && checked(s, R.id.vibration_msg_cb));
        click(s, R.id.vibration_set);
        // Written as one negated or: vibration must be off and sound still on.
        assertFalse(checked(s, R.id.vibration_msg_cb) || !checked(s, R.id.voice_msg_cb));
        click(s, R.id.receive_set);
        assertFalse(checked(s, R.id.receive_msg_cb) || checked(s, R.id.voice_msg_cb) || checked(s, R.id.vibration_msg_cb));

        BMsgSettingActivity again = start(BMsgSettingActivity.class);
        assertFalse(checked(again, R.id.receive_msg_cb) || checked(again, R.id.voice_msg_cb));
        click(again, R.id.receive_set);
        assertTrue(checked(again, R.id.receive_msg_cb));
        assertFalse(checked(again, R.id.voice_msg_cb));
        click(again, R.id.voice_set);
        click(again, R.id.vibration_set);
        // A freshly started screen shows sound on, so the setting is stored and not just held by
        // the old screen.
        assertTrue(checked(start(BMsgSettingActivity.class), R.id.voice_msg_cb));
    }

    /**
     * Waits for the IM login too, so steps that need the IM connection do not race it.
     */
    private BMainActivity main() {
        BMainActivity main = follow(loginDemo(), BMainActivity.class);
        waitUntil("IM login", () -> IMLoginManager.instance().isLogined());
        return main;
    }

    /**
     * Logs a peer into ImServer on imPort under that id and name and records it for closePeers.
     */
    private ImPeer peer(long personId, String name) throws Exception {
        ImPeer p = ImPeer.login(imPort, personId, name);
        peers.add(p);
        return p;
    }

    /**
     * Returns the view of the first attached fragment the predicate accepts, throwing
     * AssertionError when none matches so a missing tab fails at the lookup.
     */
    private static View tab(FragmentActivity a, Predicate<Fragment> which) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (which.test(f)) {
                return f.getView();
            }
        }
        throw new AssertionError("no such tab");
    }

    /**
     * Clicks the entry row in the message tab, runs pending main-thread work, then follows to the
     * expected activity.
     */
    private <T extends Activity> T fromMessageTab(BMainActivity main, int entry, Class<T> next) {
        tab(main, MessageFragment.class::isInstance).findViewById(entry).performClick();
        idle();
        return follow(main, next);
    }

    /**
     * Taps a row of the all tab's list; a non-empty user name marks the detail as loaded.
     */
    private JobInviteDetailActivity openInvite(JobInviteActivity invites, int row) {
        tapRow(list(invites, null), row);
        JobInviteDetailActivity detail = follow(invites, JobInviteDetailActivity.class);
        waitUntil("detail", () -> ((TextView) detail.findViewById(R.id.user_name)).getText().length() > 0);
        return detail;
    }

    /**
     * A null status selects the all tab, since Objects.equals matches null with a missing status
     * argument.
     */
    private static RecyclerView list(JobInviteActivity a, String status) {
        return tab(a, f -> f instanceof JobInviteListFragment && Objects.equals(status, f.getArguments().getString("status")))
                .findViewById(R.id.lib_recycler_view);
    }

    /**
     * Counts the adapter's data rather than the visible children, so rows scrolled out of view
     * still count.
     */
    private static int rows(JobInviteActivity a, String status) {
        return ((BaseQuickAdapter<?, ?>) list(a, status).getAdapter()).getData().size();
    }

    /** The tab's unread badge, null when hidden. */
    private static String badge(JobInviteActivity a, int tab) {
        // Each indicator item's tag holds a TextView array whose second element is the badge.
        TextView badge = ((TextView[]) ((FixedIndicatorView) a.findViewById(R.id.lib_tab_indicator)).getItemView(tab).getTag())[1];
        return badge.getVisibility() == View.VISIBLE ? badge.getText().toString() : null;
    }

    private static String unreadBadge(BMainActivity main) {
        // Item 1 of the main screen's indicator carries the message tab's unread count view.
        TextView count = ((FixedIndicatorView) main.findViewById(R.id.indicator)).getItemView(1).findViewById(R.id.count);
        return count.getVisibility() == View.VISIBLE ? count.getText().toString() : null;
    }

    private static boolean checked(Activity a, int id) {
        return ((CheckBox) a.findViewById(id)).isChecked();
    }

    /** A tap on the row, as the rows' touch listener reads it. */
    private static void tapRow(RecyclerView rv, int position) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        View row = rv.getLayoutManager().findViewByPosition(position);
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // Down, then up 50 ms later at the row's centre with no movement, so the touch listener
        // reads a tap rather than a drag.
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    /**
     * Depth-first search that tests the root first and returns the first match in child order, or
     * null. The loop ends at once for any view that is not a ViewGroup.
     */
    static View find(View v, Predicate<View> what) {
        if (what.test(v)) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), what);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Fails with the missing text in its message rather than returning null.
     */
    private static View withText(View root, String text) {
        View v = find(root, x -> x instanceof TextView && text.equals(((TextView) x).getText().toString()));
        assertNotNull("no view with text " + text, v);
        return v;
    }

    /**
     * Joins each MessageEntity's display text, each followed by '|'; an empty list gives "".
     */
    private static String shown(ListView lv) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            sb.append(((MessageEntity) lv.getAdapter().getItem(i)).getMessageDisplay()).append('|');
        }
        return sb.toString();
    }

    private static ShadowNotificationManager notices() {
        return shadowOf((NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE));
    }

    /**
     * Waits for exactly count notices, then returns the last one in the shadow's list.
     */
    private static Notification awaitNotification(int count) {
        waitUntil(count + " notifications", () -> notices().size() == count);
        List<Notification> all = notices().getAllNotifications();
        return all.get(all.size() - 1);
    }
}
