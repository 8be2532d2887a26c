/*
 * Drives the company app's received-application and interview screens against the loopback API
 * stub, checking both what the screens show and what the server recorded. Each test logs in and
 * opens one entry of the main screen's message tab through openFromMessages. It then acts as a
 * user with clicks, taps, drags and filter picks, settling the main looper between steps. The http
 * helper reads server state with the logged-in token to confirm decisions arrived, or posts forms
 * as the seeker side to add applications and replies first. Badges and tab lists are found through
 * the tab indicator's child tags and the view pager's fragment tags.
 */
package cn.ixsarel.job.enterprise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.NumberPicker;
import android.widget.TextView;

import cn.ixsarel.job.enterprise.ui.BMainActivity;
import cn.ixsarel.job.enterprise.ui.base.ShowPageActivity;
import cn.ixsarel.job.enterprise.ui.message.*;
import cn.ixsarel.job.enterprise.ui.resume.ReceiveResumeDetailActivity;
import cn.ixsarel.job.enterprise.ui.user.BSetingActivity;
import cn.solraren.job.library.service.DictionaryService;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hr.oa.im.ui.IMChatActivity;
import com.lorentzos.flingswipe.SwipeFlingAdapterView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Jobs 13-16, 19, 20: received applications, deciding on them, interview notices, interviews. */
public class ApplicationsTest extends AppTestBase {
    /**
     * Set by openFromMessages on every login; the interview-notice test reuses it after the first
     * account to reach settings and log out before the second login.
     */
    private BMainActivity main;

    @Test
    public void pendingCardsChangeTheApplicationOnTheServer() {
        YingPinResumeActivity a = openFromMessages("hr_demo", R.id.yingpin_resume, YingPinResumeActivity.class);
        SwipeFlingAdapterView cards = a.findViewById(R.id.swipe_view);
        // Both the card adapter and the badge are waited on, because the list and the count arrive
        // as separate server answers.
        waitUntil("4 cards", () -> cards.getAdapter().getCount() == 4 && "4".equals(badge(a, 0)));
        settle();
        click(a, R.id.no);
        settle();
        waitUntil("badge 3", () -> "3".equals(badge(a, 0)));
        assertEquals(3, cards.getAdapter().getCount()); // the next batch asked for at 3 cards adds none
        click(a, R.id.yes);
        settle();
        waitUntil("badge 2", () -> "2".equals(badge(a, 0)));
        // Reads the server's lists directly, so the check passes only if each swipe decision
        // reached the server, not just the screen.
        assertTrue(http("/api/yingpin/list?corpId=1001&status=INAPPROPRIATE", null).contains("\"yingPinId\":6001"));
        assertTrue(http("/api/yingpin/list?corpId=1001&status=INTERESTED", null).contains("\"yingPinId\":6002"));
        // a tap marks the front card read and opens its detail
        tap(cards, cards.getSelectedView());
        assertEquals(6003, nextStarted(a).getLongExtra("ID", 0));
        // The read marking goes out on a network thread after the tap, so the server list is
        // polled until it shows 6003.
        waitUntil("read", () -> http("/api/yingpin/list?corpId=1001&status=READ", null).contains("\"yingPinId\":6003"));
        // The 大专 tag is expected to leave one card, and the badge must follow the filtered count.
        filter(a, "大专");
        waitUntil("filtered", () -> cards.getAdapter().getCount() == 1 && "1".equals(badge(a, 0)));
    }

    @Test
    public void statusTabsListTheirStatusPageAndOpenTheDetail() {
        // Seeker-side applications to job 2001 are posted before the screen opens, so the lists it
        // loads already include them.
        for (long person : new long[]{3002, 3003, 3005, 3006}) {
            http("/seeker/apply", "personId=" + person + "&jobId=2001");
        }
        YingPinResumeActivity a = openFromMessages("hr_demo", R.id.yingpin_resume, YingPinResumeActivity.class);
        String[] statuses = {"感兴趣", "邀面试", "不合适"};
        // Tabs 1 to 3 map to statuses[t - 1], so tab 1 expects 感兴趣 and tab 3 expects 不合适.
        for (int t = 1; t <= 3; t++) {
            selectTab(a, t);
            RecyclerView rv = list(a, t);
            waitUntil("tab " + t, () -> rows(rv).getData().size() == 1);
            assertEquals(statuses[t - 1], text(rv.getChildAt(0), R.id.status));
        }
        // 全部: 11 applications, 10 on the first page, the rest on pulling up at the end
        selectTab(a, 4);
        RecyclerView all = list(a, 4);
        waitUntil("first page", () -> rows(all).getData().size() == 10);
        // Scrolls to row 9, the last of the first page, so the upward drag below counts as pulling
        // past the end.
        all.scrollToPosition(9);
        settle();
        View layout = (View) all.getParent();
        // The drag goes on the list's parent layout, from its middle 600 px upward, which is what
        // asks for the next page.
        drag(layout, layout.getHeight() / 2f, -600);
        waitUntil("second page", () -> rows(all).getData().size() == 11);
        selectTab(a, 1);
        // The first row of tab 1 (感兴趣) must open its detail with the interested flag set.
        tap(list(a, 1), list(a, 1).getChildAt(0));
        Intent detail = nextStarted(a);
        assertEquals(6005, detail.getLongExtra("ID", 0));
        assertTrue(detail.getBooleanExtra("interested", false));
    }

    @Test
    public void decideOnAnApplicationWithConfirmationAndChat() {
        YingPinResumeActivity a = openFromMessages("hr_demo", R.id.yingpin_resume, YingPinResumeActivity.class);
        SwipeFlingAdapterView cards = a.findViewById(R.id.swipe_view);
        waitUntil("cards", () -> cards.getAdapter().getCount() == 4);
        settle();
        // The font scale is doubled before the detail opens. The size check below then equals the
        // dimension only if the sp value is scaled by the font once, not twice.
        RuntimeEnvironment.setFontScale(2f);
        tap(cards, cards.getSelectedView());
        ReceiveResumeDetailActivity d = follow(a, ReceiveResumeDetailActivity.class);
        waitUntil("detail", () -> "张婷".equals(text(d, R.id.name)));
        // the self-evaluation is drawn at its 15sp, scaled once
        assertEquals(d.getResources().getDimension(R.dimen.textSizePrimary),
                ((TextView) withText(d.getWindow().getDecorView(), "两年Android开发经验，做过电商类应用。")).getTextSize(), 0.01f);
        // The first press marks the application not suitable at once, with a toast and no dialog.
        click(d, R.id.no_interested_btn);
        waitUntil("not suitable", () -> d.findViewById(R.id.no_interested_tips).getVisibility() == View.VISIBLE);
        assertTrue(withText(ShadowToast.getLatestToast().getView(), "已标记不合适") != null);
        // back to interested only after confirming
        click(d, R.id.no_interested_btn);
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(withText(dialog, "确定将简历标记为感兴趣？") != null && withText(dialog, "确定").performClick());
        waitUntil("interested", () -> d.findViewById(R.id.interview_btn).getVisibility() == View.VISIBLE);
        assertTrue(http("/api/yingpin/list?corpId=1001&status=INTERESTED", null).contains("\"yingPinId\":6001"));
        click(d, R.id.im_btn);
        // The chat must open with the applicant's person id, 3002, as its peer.
        assertEquals(3002, follow(d, IMChatActivity.class).getIntent().getLongExtra(IMChatActivity.EXTRA_PEER_ID, 0));
        // backing out at once: the lists' refresh, 500 ms after the decision, does not run on them
        close(d);
        close(a);
        // Idling after closing lets the delayed refresh fire; the test fails if it throws on the
        // closed screens.
        settle();
    }

    @Test
    public void interviewNoticeIsPrefilledInvitesAndRefusesSmsAtZero() {
        YingPinResumeActivity a = openFromMessages("hr_demo", R.id.yingpin_resume, YingPinResumeActivity.class);
        selectTab(a, 1);
        waitUntil("interested row", () -> rows(list(a, 1)).getData().size() == 1);
        settle();
        tap(list(a, 1), list(a, 1).getChildAt(0));
        ReceiveResumeDetailActivity d = follow(a, ReceiveResumeDetailActivity.class);
        waitUntil("detail", () -> d.findViewById(R.id.interview_btn).getVisibility() == View.VISIBLE);
        click(d, R.id.interview_btn);
        Intent sendIntent = nextStarted(d);
        InterviewSendActivity s = start(InterviewSendActivity.class, sendIntent);
        waitUntil("prefilled", () -> "Java开发工程师".equals(text(s, R.id.position_name)) && text(s, R.id.smsNum).contains("3"));
        assertTrue(text(s, R.id.interview_address).endsWith("网商路599号"));
        assertEquals("王丽 13800000001", text(s, R.id.interview_contact_person) + " " + text(s, R.id.phone));
        // Sending before a time is picked must be refused with a toast and leave the screen open.
        click(s, R.id.send);
        assertTrue(withText(ShadowToast.getLatestToast().getView(), "请填写面试时间") != null);
        pickLaterTime(s);
        ((CheckBox) s.findViewById(R.id.send_sms)).setChecked(true);
        click(s, R.id.send);
        waitUntil("sent", s::isFinishing);
        // Robolectric does not pass an activity result to its caller, so the result code and
        // intent are handed to the detail by hand.
        shadowOf(d).receiveResult(sendIntent, shadowOf(s).getResultCode(), shadowOf(s).getResultIntent());
        waitUntil("invited", () -> "已发面试通知".equals(text(d, R.id.interview_btn)));
        assertEquals("王丽", text(d, R.id.concat_person));
        assertTrue(http("/api/yingpin/list?corpId=1001&status=INVITED", null).contains("\"yingPinId\":6005"));
        assertTrue(http("/api/case/nums?corpId=1001", null).contains("\"smsNum\":2"));

        // after a logout, a company with no SMS left gets its own address and no SMS
        click(main, R.id.settings);
        click(follow(main, BSetingActivity.class), R.id.logout);
        // Gives the hr_zero company one application, from person 3001 to job 2401, so its card
        // stack is not empty.
        http("/seeker/apply", "personId=3001&jobId=2401");
        YingPinResumeActivity z = openFromMessages("hr_zero", R.id.yingpin_resume, YingPinResumeActivity.class);
        SwipeFlingAdapterView cards = z.findViewById(R.id.swipe_view);
        waitUntil("card", () -> cards.getAdapter().getCount() == 1);
        settle();
        tap(cards, cards.getSelectedView());
        ReceiveResumeDetailActivity zd = follow(z, ReceiveResumeDetailActivity.class);
        waitUntil("detail", () -> "李明".equals(text(zd, R.id.name)));
        click(zd, R.id.interested_btn);
        waitUntil("interested", () -> zd.findViewById(R.id.interview_btn).getVisibility() == View.VISIBLE);
        click(zd, R.id.interview_btn);
        InterviewSendActivity zs = follow(zd, InterviewSendActivity.class);
        waitUntil("balance", () -> text(zs, R.id.smsNum).contains("0"));
        assertTrue(text(zs, R.id.interview_address).endsWith("体育西路1号"));
        CheckBox sms = zs.findViewById(R.id.send_sms);
        sms.performClick();
        idle();
        assertFalse(sms.isChecked());
        follow(zs, ShowPageActivity.class);
    }

    @Test
    public void interviewsByDayWithCountsFilterDetailAndNote() {
        // The seeker's reply sets interview 8002 to TOBE_INTERVIEW, so it is listed as upcoming
        // next to 8001.
        http("/seeker/interview/reply", "interviewId=8002&personId=3008&status=TOBE_INTERVIEW");
        JobInterviewActivity a = openFromMessages("hr_demo", R.id.job_interview, JobInterviewActivity.class);
        waitUntil("counts", () -> "2".equals(badge(a, 0)) && "3".equals(badge(a, 1)));
        RecyclerView rv = list(a, 0);
        waitUntil("upcoming", () -> rows(rv).getData().size() == 2);
        settle();
        // 8001 (in 2 days) before 8002 (in 3 days), each under its own day
        assertEquals("李明", text(rv.getChildAt(0), R.id.user_name));
        // The second row shows its own date header, and the next check requires it to differ from
        // the first row's.
        assertEquals(View.VISIBLE, rv.getChildAt(1).findViewById(R.id.date).getVisibility());
        assertFalse(text(rv.getChildAt(0), R.id.date).equals(text(rv.getChildAt(1), R.id.date)));
        selectTab(a, 1);
        RecyclerView all = list(a, 1);
        waitUntil("all", () -> rows(all).getData().size() == 5);
        filter(a, "已拒绝");
        waitUntil("refused only", () -> rows(all).getData().size() == 1);
        // the detail marks it read; a long note opens in full
        selectTab(a, 0);
        tap(rv, rv.getChildAt(0));
        InterviewDetailActivity d = follow(a, InterviewDetailActivity.class);
        waitUntil("detail", () -> "李明".equals(text(d, R.id.user_name)));
        assertEquals("面试详情 Java开发工程师", text(d, R.id.lib_toolbar_title) + " " + text(d.findViewById(R.id.position_ll), R.id.position_name));
        assertEquals("待面试", text(d, R.id.send));
        assertTrue(text(d, R.id.note).endsWith("..."));
        // the address row offers maps, the phone row a message or a call
        click(d, R.id.address_ll);
        assertTrue(withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "高德地图") != null);
        click(d, R.id.phone_ll);
        assertTrue(withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "打电话") != null);
        click(d, R.id.note_ll);
        JobInterviewNoteDetailActivity n = follow(d, JobInterviewNoteDetailActivity.class);
        assertEquals("请携带身份证和一份纸质简历，到前台说明来意即可。", text(n, R.id.note_desc_tv));
        assertTrue(http("/api/interview/counts?corpId=1001", null).contains("\"ALL\":2"));
    }

    // ---- helpers ----

    /** Logs in and opens the message tab's entry (the host runs the dictionary service main starts). */
    private <T extends Activity> T openFromMessages(String account, int entry, Class<T> type) {
        // Logs in, then follows the intent the login screen fired to the main screen.
        main = follow(login(account, "demo1234"), BMainActivity.class);
        // Robolectric does not run started services, so the service main started is built and
        // given one start command here.
        Robolectric.buildService(DictionaryService.class, shadowOf(main).getNextStartedService()).create().startCommand(0, 1);
        click(main, entry);
        T screen = follow(main, type);
        settle();
        return screen;
    }

    /**
     * Moves the main looper's clock 1000 ms and runs the work due in that time, without real
     * waiting. Answers from network threads can still be pending, which is why tests poll with
     * waitUntil.
     */
    private static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
    }

    private static String text(Object in, int id) {
        // Takes an Activity or a View; any other argument fails the cast.
        View v = in instanceof Activity ? ((Activity) in).findViewById(id) : ((View) in).findViewById(id);
        return ((TextView) v).getText().toString();
    }

    private static String badge(Activity a, int tab) {
        // Each indicator child carries a TextView array as its tag, and element 1 is the badge. A
        // hidden badge reads as "", so a wait for "4" holds only once the badge is shown.
        TextView b = ((TextView[]) ((ViewGroup) a.findViewById(R.id.lib_tab_indicator)).getChildAt(tab).getTag())[1];
        return b.getVisibility() == View.VISIBLE ? b.getText().toString() : "";
    }

    private static void selectTab(Activity a, int tab) {
        ((ViewGroup) a.findViewById(R.id.lib_tab_indicator)).getChildAt(tab).performClick();
        settle();
    }

    /** The list of a tab's page. */
    private static RecyclerView list(Activity a, int tab) {
        // FragmentPagerAdapter tags its pages "android:switcher:<pager id>:<position>", so the tab
        // index is the page position. A page not yet created has no fragment, and this call then
        // throws.
        return ((FragmentActivity) a).getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.lib_tab_view_pager + ":" + tab).getView().findViewById(R.id.lib_recycler_view);
    }

    private static BaseQuickAdapter<?, ?> rows(RecyclerView rv) {
        return (BaseQuickAdapter<?, ?>) rv.getAdapter();
    }

    /** A touch on v from (x, y) moved by dy, then released. */
    private static void drag(View v, float y, float dy) {
        // Example with y 400 and dy -600: down at 400, moves to 360 and then -200, and up at -200.
        // The first 40 px step passes the touch slop, so the view takes the gesture as a drag.
        float x = v.getWidth() / 2f;
        float[][] steps = {{MotionEvent.ACTION_DOWN, y}, {MotionEvent.ACTION_MOVE, y + Math.signum(dy) * 40},
                {MotionEvent.ACTION_MOVE, y + dy}, {MotionEvent.ACTION_UP, y + dy}};
        for (float[] s : steps) {
            v.dispatchTouchEvent(MotionEvent.obtain(0, 0, (int) s[0], x, s[1], 0));
        }
        settle();
    }

    /** A tap on child, in parent's coordinates. */
    private static void tap(View parent, View child) {
        // The centre is computed from the child's left and top, which are in the parent's
        // coordinates, so the events go to the parent as a real touch would.
        float x = child.getLeft() + child.getWidth() / 2f;
        float y = child.getTop() + child.getHeight() / 2f;
        parent.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        // Up 50 ms after down keeps the gesture a tap rather than a long press.
        parent.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    static View withText(View root, String text) {
        // Matches only the whole text exactly, not a substring.
        return MessagesTest.find(root, v -> v instanceof TextView && text.equals(((TextView) v).getText().toString()));
    }

    /** Opens the toolbar filter, picks the given tags and submits. */
    private static void filter(Activity a, String... tags) {
        ((Toolbar) a.findViewById(R.id.lib_toolbar)).getMenu().findItem(R.id.action_submit).getActionView().performClick();
        View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        for (String tag : tags) {
            assertTrue(withText(pop, tag).performClick());
        }
        assertTrue(pop.findViewById(R.id.lib_submit).performClick());
        settle();
    }

    /** Opens the time picker, moves it an hour (or a day) past now, confirms. */
    private static void pickLaterTime(Activity a) {
        click(a, R.id.time_ll);
        View root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        List<NumberPicker> pickers = new ArrayList<>();
        collect(root, pickers);
        // Example: if the fourth picker shows 14, it becomes 15. If it shows 23, the third picker
        // is raised instead, so the value never runs past the top.
        NumberPicker p = pickers.get(3).getValue() < 23 ? pickers.get(3) : pickers.get(2);
        p.setValue(p.getValue() + 1);
        assertTrue(withText(root, "确定").performClick());
        idle();
    }

    private static void collect(View v, List<NumberPicker> out) {
        if (v instanceof NumberPicker) {
            out.add((NumberPicker) v);
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            collect(((ViewGroup) v).getChildAt(i), out);
        }
    }

    /** GET with the app's token, or POST a form (the job seeker's side); returns the body. */
    private static String http(String path, String form) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + apiPort + path).openConnection();
            // The token of the current login is sent, so reads see the same company as the app.
            c.setRequestProperty("Authorization", BGApplication.getContext().getToken());
            if (form != null) {
                // Turning on output makes HttpURLConnection send a POST, so a non-null form means
                // POST and null means GET.
                c.setDoOutput(true);
                c.getOutputStream().write(form.getBytes("UTF-8"));
            }
            String body = new String(c.getInputStream().readAllBytes(), "UTF-8");
            // Any answer without code 0 fails the test, with the body as the message.
            assertTrue(body, body.contains("\"code\":0"));
            return body;
        } catch (java.io.IOException e) {
            // Connection errors become an AssertionError, so lambdas passed to waitUntil can call
            // this without declaring IOException.
            throw new AssertionError(e);
        }
    }
}
