/*
 * Drives the talents tab of the main screen, the talent search and results screens, the resume
 * detail and the invite dialog under Robolectric, against the API server on apiPort. Each test
 * logs in through mainScreen and moves from screen to screen with follow. Every helper action ends
 * with idle() or frames() so that posted work runs, and waitUntil waits for lists that fill in
 * later. The request field links results() to the later hand-off of the results screen's reply to
 * the search screen. paging shrinks the presenter's page size by reflection, so two pages can be
 * seen with few rows.
 */
package cn.ixsarel.job.enterprise;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.ixsarel.job.enterprise.kit.CustomDialogUtils;
import cn.ixsarel.job.enterprise.ui.BMainActivity;
import cn.ixsarel.job.enterprise.ui.base.ShowPageActivity;
import cn.ixsarel.job.enterprise.ui.resume.UseResumeDetailActivity;
import cn.ixsarel.job.enterprise.ui.talents.RenCaiSearchActivity;
import cn.ixsarel.job.enterprise.ui.talents.RenCaiSearchResActivity;
import cn.ixsarel.job.enterprise.ui.talents.TalentsFragment;
import cn.ixsarel.job.enterprise.ui.user.positionmanagement.PostNewPositionActivity;
import cn.solraren.job.library.model.RenCaiModel;
import cn.solraren.job.library.net.data.ItemData;
import cn.solraren.job.library.ui.base.WebViewActivity;
import cn.solraren.job.library.ui.persent.PagePresent;
import cn.solraren.job.library.view.CustomSearchView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.List;
import java.util.stream.Collectors;

/** Jobs 8-11 and 34: recommended talents, search, resume and unlock, invite, web page. */
public class TalentsTest extends AppTestBase {
    /** The intent of the last search, started for a result. */
    private Intent request;

    @Test
    public void talentsBannerJobFilterPagingNoPositionAndErrorViews() throws Exception {
        BMainActivity main = mainScreen("hr_demo");
        View tab = talents(main).getView();
        RecyclerView rv = tab.findViewById(R.id.recruit_info_recyclerView);
        // Waits for the first load of the default job, recognised by its expected top candidate.
        waitUntil("recommended", () -> !names(rv).isEmpty() && "李明".equals(names(rv).get(0)));

        ViewGroup banner = tab.findViewById(R.id.banner_viewPager);
        // performClick returns true only when a click listener ran, so this also checks that the
        // banner page reacts to taps.
        assertTrue(banner.isShown() && banner.getChildAt(0).performClick());
        WebViewActivity web = follow(main, WebViewActivity.class);
        String url = shadowOf((android.webkit.WebView) web.findViewById(R.id.lib_web_view)).getLastLoadedUrl();
        // The page URL must point at the local API server, which the port prefix proves.
        assertTrue(url, url.startsWith("http://127.0.0.1:" + apiPort + "/page/"));

        // the second valid job ranks its own candidates first
        click(tab, R.id.txt_filter);
        // Row 1 of the job popup is the second job in the order the server returns.
        pick(R.id.lib_list, 1);
        waitUntil("filtered", () -> !names(rv).isEmpty() && "张婷".equals(names(rv).get(0)));
        assertEquals("Android开发工程师", text(tab, R.id.txt_filter));
        // The full filtered order is kept for comparison with two pages of 2, so at least four
        // rows are needed.
        List<String> all = names(rv);
        View swipe = tab.findViewById(R.id.swipeLayout);
        paging(talents(main), swipe, rv);
        assertEquals(all.subList(0, 4), names(rv));
        tapRow(rv, 1);
        resume(main, all.get(1));

        // no valid position left: the "no position" view, whose button posts one
        for (String job : new String[] {"2001", "2002"}) {
            // Each seeded position gets a status change posted to the API with the session token,
            // so the next refresh finds no valid position; setDoOutput turns the request into a
            // POST carrying this form body.
            HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + apiPort
                    + "/api/position/status").openConnection();
            c.setDoOutput(true);
            c.setRequestProperty("Authorization", BGApplication.getContext().getToken());
            c.getOutputStream().write(("corpId=1001&status=2&positionId=" + job).getBytes("UTF-8"));
            // getResponseCode sends the request and blocks for the reply, so a refused change
            // stops the test here.
            assertEquals(200, c.getResponseCode());
        }
        // Scrolls back to the top, so the downward drag is taken as a refresh and not as a list
        // scroll.
        rv.scrollBy(0, -100_000);
        pull(swipe, 400);
        waitUntil("no position", () -> text(tab, R.id.message).equals(main.getString(R.string.no_position_tips)));
        assertFalse(tab.findViewById(R.id.layout_search).isShown());
        click(tab, R.id.post_position);
        assertEquals(PostNewPositionActivity.class.getName(), nextStarted(main).getComponent().getClassName());

        // no server: the error view (not an endless spinner); a retry loads, then fails again
        apiserver.ApiServer.stop();
        pull(swipe, 400);
        View msg = tab.findViewById(R.id.lib_state_msg);
        waitUntil("error view", msg::isShown);
        assertEquals("网络连接失败", text(tab, R.id.lib_state_msg));
        // Clicking the message's parent retries; the message hides while loading, then returns
        // when the retry fails too.
        assertTrue(((View) msg.getParent()).performClick());
        assertFalse(msg.isShown());
        waitUntil("error again", msg::isShown);
    }

    @Test
    public void searchKeywordAreaFiltersPagingAndHistory() throws Exception {
        BMainActivity main = mainScreen("hr_demo");
        RenCaiSearchActivity search = searchScreen(main);
        assertFalse(search.findViewById(R.id.history_ll).isShown());
        RenCaiSearchResActivity res = results(search, "Java");
        RecyclerView rv = res.findViewById(R.id.position_info_recyclerView);
        waitUntil("Beijing by default", () -> List.of("周杰").equals(names(rv)));

        click(root(res), R.id.area_tv);
        ListView provinces = popupView(R.id.lib_list_province);
        int zj = 0;
        // The province is found by its key instead of a fixed index, so list order does not
        // matter.
        while (!"0400".equals(((ItemData) provinces.getAdapter().getItem(zj)).getKey())) {
            zj++;
        }
        pick(R.id.lib_list_province, zj);
        submit();
        waitUntil("Zhejiang", () -> List.of("李明", "张婷", "刘洋").equals(names(rv)));
        // Three rows with pages of 2: the first page shows 2, and the second shows min(3, 4) = 3.
        paging(res, res.findViewById(R.id.swipeLayout), rv);

        // other (sex: men), experience (5-10 years), salary (8000-10000) each narrow the results
        filter(res, R.id.other_filter_tv, 1, 1);
        waitUntil("men", () -> List.of("李明", "刘洋").equals(names(rv)));
        filter(res, R.id.jiangyan_tv, 0, 5);
        waitUntil("5-10 years", () -> List.of("李明").equals(names(rv)));
        filter(res, R.id.xinzi_tv, 0, 5);
        waitUntil("8000-10000", () -> names(rv).isEmpty());

        // back: the area returns to the entry screen; the next one lists the keyword and clears it
        res.onBackPressed();
        // Robolectric does not deliver a finished activity's result to its caller, so the test
        // hands it over itself, using the request kept by results().
        shadowOf(search).receiveResult(request, Activity.RESULT_OK, shadowOf(res).getResultIntent());
        assertEquals("浙江省", text(root(search), R.id.filter_tv));
        RenCaiSearchActivity again = searchScreen(main);
        assertTrue(again.findViewById(R.id.history_ll).isShown());
        // The flow layout holds one entry per remembered keyword, and only one search ran before
        // this.
        assertEquals(1, ((ViewGroup) again.findViewById(R.id.flowlayout)).getChildCount());
        click(root(again), R.id.clear_history);
        assertFalse(again.findViewById(R.id.history_ll).isShown());
    }

    @Test
    public void resumeMaskedUntilUnlockedGuideOnceAndZeroQuotaBuyPage() throws Exception {
        // the only candidate hr_demo has neither unlocked nor heard from, found by a search
        BMainActivity main = mainScreen("hr_demo");
        RenCaiSearchActivity search = searchScreen(main);
        click(root(search), R.id.filter_tv);
        // Row 0 of the province list is taken here, and the results screen then shows the matching
        // area label.
        pick(R.id.lib_list_province, 0);
        submit();
        RenCaiSearchResActivity res = results(search, "陈静");
        assertEquals("全国", text(root(res), R.id.area_tv));
        RecyclerView rv = res.findViewById(R.id.position_info_recyclerView);
        waitUntil("found", () -> List.of("陈静").equals(names(rv)));
        tapRow(rv, 0);
        UseResumeDetailActivity first = resume(res, "陈静");
        View page = root(first);
        assertNotNull("guide", first.getSupportFragmentManager().findFragmentByTag("MaskingDialog"));
        assertEquals("139****0005", text(page, R.id.phone));
        assertFalse(text(page, R.id.email).contains("chenjing"));
        // Until the unlock, the contact is masked and the interview button is hidden.
        assertFalse(page.findViewById(R.id.interview_btn).isShown());
        click(page, R.id.contact_btn);
        waitUntil("unlocked", () -> "139 1234 0005".equals(text(page, R.id.phone)));
        assertEquals("chenjing@mail.example", text(page, R.id.email));
        // The remaining count is in the toast's custom view, so it is read through toast().
        assertTrue(toast().contains("剩余简历数:  4"));
        assertTrue(page.findViewById(R.id.interview_btn).isShown());
        // With quota left, the unlock starts no other screen, unlike the zero-quota case below.
        assertNull(shadowOf(first).getNextStartedActivity());

        // the guide shows once; a candidate who applied shows the contact without an unlock
        RuntimeEnvironment.setFontScale(2f);
        UseResumeDetailActivity applied = fromTalents(main, false, "李明");
        assertNull(applied.getSupportFragmentManager().findFragmentByTag("MaskingDialog"));
        assertEquals("139 1234 0001", text(root(applied), R.id.phone));
        // the self-evaluation is drawn at its 15sp, scaled once
        assertEquals(applied.getResources().getDimension(R.dimen.textSizePrimary),
                ((TextView) ApplicationsTest.withText(root(applied), "五年后台开发经验，熟悉高并发系统设计。")).getTextSize(), 0.01f);

        // no quota left: the server refuses, the contact stays masked and the buy page opens
        UseResumeDetailActivity refused = fromTalents(mainScreen("hr_zero"), false, "陈静");
        click(root(refused), R.id.contact_btn);
        // peek leaves the started intent in place, so follow can still take it.
        waitUntil("buy page", () -> shadowOf(refused).peekNextStartedActivity() != null);
        ShowPageActivity buy = follow(refused, ShowPageActivity.class);
        assertEquals("简历份数不足，请购买简历套餐", text(root(buy), R.id.tips));
        assertEquals("139****0005", text(root(refused), R.id.phone));
    }

    @Test
    public void inviteToValidJobOnceThenButtonDisabled() throws Exception {
        BMainActivity main = mainScreen("hr_demo");
        UseResumeDetailActivity resume = fromTalents(main, true, "张婷");
        TextView invite = resume.findViewById(R.id.job_invite_btn);
        assertTrue(invite.isEnabled());
        click(root(resume), R.id.job_invite_btn);
        DialogFragment jobs = (DialogFragment) resume.getSupportFragmentManager()
                .findFragmentByTag(CustomDialogUtils.PositionListDialog.class.getName());
        // frames lets the dialog lay out its list; without it, findViewByPosition gives null.
        frames();
        RecyclerView list = jobs.getDialog().findViewById(R.id.lib_recycler);
        assertEquals(2, list.getAdapter().getItemCount());
        View java = list.getLayoutManager().findViewByPosition(0);
        assertEquals("Java开发工程师", text(java, R.id.title));
        assertTrue(java.performClick());
        waitUntil("invited", () -> !invite.isEnabled());
        assertEquals("已发送邀请", invite.getText().toString());
        assertTrue(toast().contains("发送成功"));
        // the server keeps it: the resume opened again has the button off
        assertFalse(fromTalents(main, false, "张婷").findViewById(R.id.job_invite_btn).isEnabled());
    }

    private BMainActivity mainScreen(String account) {
        // Grants both storage permissions before logging in, so the main screen starts with them
        // already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return follow(login(account, "demo1234"), BMainActivity.class);
    }

    private static Fragment talents(BMainActivity main) {
        // The tab fragment is found by type among the attached fragments; get() throws if it is
        // absent.
        return main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof TalentsFragment).findFirst().get();
    }

    private RenCaiSearchActivity searchScreen(BMainActivity main) {
        View tab = talents(main).getView();
        // The search entry is hidden while no position exists, so this waits for it to appear.
        waitUntil("search shown", () -> tab.findViewById(R.id.layout_search).isShown());
        click(tab, R.id.layout_search);
        return follow(main, RenCaiSearchActivity.class);
    }

    private RenCaiSearchResActivity results(RenCaiSearchActivity search, String keyword) {
        CustomSearchView box = search.findViewById(R.id.edit_text);
        box.setText(keyword);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle();
        // The for-result intent is only peeked and is kept in request, so follow can still take it
        // and the result can be handed back later.
        request = shadowOf(search).peekNextStartedActivityForResult().intent;
        return follow(search, RenCaiSearchResActivity.class);
    }

    /** Opens the resume of the first row of the talents tab, filtered first by the second job if asked. */
    private UseResumeDetailActivity fromTalents(BMainActivity main, boolean secondJob, String name) {
        View tab = talents(main).getView();
        RecyclerView rv = tab.findViewById(R.id.recruit_info_recyclerView);
        waitUntil("recommended", () -> !names(rv).isEmpty());
        if (secondJob) {
            String before = names(rv).get(0);
            click(tab, R.id.txt_filter);
            pick(R.id.lib_list, 1);
            // The filter counts as applied once the first row changes, so this wait needs the
            // second job to rank a different top candidate.
            waitUntil("filtered", () -> !names(rv).isEmpty() && !before.equals(names(rv).get(0)));
        }
        assertEquals(name, names(rv).get(0));
        tapRow(rv, 0);
        return resume(main, name);
    }

    private UseResumeDetailActivity resume(Activity from, String name) {
        UseResumeDetailActivity resume = follow(from, UseResumeDetailActivity.class);
        waitUntil("resume", () -> name.equals(text(root(resume), R.id.name)));
        return resume;
    }

    @SuppressWarnings("unchecked")
    private static List<String> names(RecyclerView rv) {
        // Reads the adapter's data list rather than the drawn rows, so rows that are off screen
        // count too.
        return ((BaseQuickAdapter<RenCaiModel, ?>) rv.getAdapter()).getData().stream()
                .map(RenCaiModel::getUsername).collect(Collectors.toList());
    }

    private static View root(Activity a) {
        return a.getWindow().getDecorView();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static void click(View root, int id) {
        // Asserting performClick makes an id without a click listener fail at once; idle then runs
        // the work the click posted.
        assertTrue(root.findViewById(id).performClick());
        idle();
    }

    @SuppressWarnings("unchecked")
    private static <V extends View> V popupView(int id) {
        // Takes the latest popup window of the application and asserts that it is showing; the
        // cast to V is unchecked, so a wrong type fails only at the caller.
        PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue("no popup", p != null && p.isShowing());
        return (V) p.getContentView().findViewById(id);
    }

    private static void pick(int listId, int position) {
        ((ListView) popupView(listId)).performItemClick(null, position, position);
        idle();
    }

    private static void submit() {
        assertTrue(popupView(R.id.lib_submit).performClick());
        idle();
    }

    /** Opens a filter popup of the results, taps a tag of one of its sections and submits. */
    private static void filter(Activity res, int anchor, int section, int tag) {
        click(root(res), anchor);
        ViewGroup sections = popupView(R.id.lib_sections);
        assertTrue(((ViewGroup) sections.getChildAt(section).findViewById(R.id.lib_flow)).getChildAt(tag).performClick());
        submit();
    }

    /** Lets 100 ms pass on the main looper, so pending layout passes run. */
    private static void frames() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** With pages of 2 (the seed has fewer rows than a page): pull down for page 1, up for page 2. */
    private static void paging(Object screen, View swipe, RecyclerView rv) throws Exception {
        Class<?> c = screen.getClass();
        // Walks up from the screen's class to the first superclass whose simple name starts with
        // Base, where getP is declared.
        while (!c.getSimpleName().startsWith("Base")) {
            c = c.getSuperclass();
        }
        java.lang.reflect.Method getP = c.getDeclaredMethod("getP");
        getP.setAccessible(true);
        java.lang.reflect.Field size = PagePresent.class.getDeclaredField("pageSize");
        size.setAccessible(true);
        size.setInt(getP.invoke(screen), 2);
        // all is counted before paging, so min(all, 4) gives the rows expected after two pages: 3
        // rows give 2 and then 3, and 6 rows give 2 and then 4.
        int all = names(rv).size();
        pull(swipe, 400);
        waitUntil("first page", () -> names(rv).size() == 2);
        // Scrolls to the end, so the upward drag loads more instead of scrolling the list.
        rv.scrollBy(0, 100_000);
        pull(swipe, -400);
        waitUntil("second page", () -> names(rv).size() == Math.min(all, 4));
    }

    /** A finger drag on the refresh layout: down to refresh (dy > 0), up at the end to load more. */
    private static void pull(View layout, float dy) {
        touch(layout, 10, 500, dy);
    }

    private static void tapRow(RecyclerView rv, int position) {
        frames();
        View row = rv.getLayoutManager().findViewByPosition(position);
        // Row coordinates are relative to the RecyclerView, which is what its dispatchTouchEvent
        // takes; dy 0 gives a bare down and up, which is a tap.
        touch(rv, row.getX() + row.getWidth() / 2f, row.getY() + row.getHeight() / 2f, 0);
    }

    private static void touch(View v, float x, float y, float dy) {
        frames();
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Sends four moves 10 ms apart, each a quarter further along: a drag of dy 400 from y 500
        // passes 600, 700, 800 and 900. The loop is skipped when dy is 0.
        for (int i = 1; dy != 0 && i <= 4; i++) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y + dy * i / 4, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, x, y + dy, 0));
        idle();
    }

    /** The texts of the latest toast's custom view. */
    private static String toast() {
        return texts(ShadowToast.getLatestToast().getView());
    }

    private static String texts(View v) {
        // Joins the texts of every TextView in the tree, depth first and with no separator, so
        // callers match with contains.
        StringBuilder sb = new StringBuilder(v instanceof TextView ? ((TextView) v).getText() : "");
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            sb.append(texts(((ViewGroup) v).getChildAt(i)));
        }
        return sb.toString();
    }
}
