/*
 * Robolectric tests for an employer's positions: the manage screen's open and paused tabs,
 * pausing, reopening and deleting from the detail screen, posting a new position through every
 * picker, a refused post, and opening a detail from a link. The static main() helper is also used
 * by CompanyAndMeTest. It grants storage permissions, optionally logs in, runs the dictionary
 * service by hand and selects a tab. The other helpers read lists through adapter data, tap rows
 * with synthetic touch events, pass picker results back to their caller and confirm dialogs.
 */
package cn.ixsarel.job.enterprise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import cn.ixsarel.job.enterprise.ui.BMainActivity;
import cn.ixsarel.job.enterprise.ui.user.company.CompanyInfoActivity;
import cn.ixsarel.job.enterprise.ui.user.positionmanagement.PositionDetailActivity;
import cn.ixsarel.job.enterprise.ui.user.positionmanagement.PositionListFragment;
import cn.ixsarel.job.enterprise.ui.user.positionmanagement.PositionManagementActivity;
import cn.ixsarel.job.enterprise.ui.talents.SetLightSpotActivity;
import cn.ixsarel.job.enterprise.ui.user.positionmanagement.PostNewPositionActivity;
import cn.solraren.job.library.dialog.CustomWheelDialog;
import cn.solraren.job.library.model.PositionInfoModel;
import cn.solraren.job.library.service.DictionaryService;
import cn.solraren.job.library.ui.base.PositionSelActivity;
import cn.solraren.job.library.ui.base.ProvincesActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** Jobs 24-26: manage positions, position detail, post a new position. */
public class PositionsTest extends AppTestBase {

    /**
     * The open list (status 1) holds four positions and the paused list (status 2) holds one.
     * Pausing a position under review is refused with a toast and no dialog. Pausing, reopening
     * and deleting after confirmation move positions between the lists.
     */
    @Test
    public void manageTabsListPositionsAndDetailChangesStatus() {
        PositionManagementActivity pm = manage(main(this, "hr_demo", 2));
        waitUntil("lists", () -> names(pm, 1).size() == 4 && names(pm, 2).size() == 1);
        assertEquals(Set.of("Java开发工程师", "Android开发工程师", "UI设计师", "销售代表"), new HashSet<>(names(pm, 1)));
        assertEquals(List.of("产品经理"), names(pm, 2));

        // under review: pause refused, no dialog
        PositionDetailActivity review = open(pm, 1, "UI设计师");
        // Clearing earlier dialogs means the null check proves this click opened none.
        ShadowDialog.reset();
        click(review, R.id.pause_recruit_btn);
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(toast().contains("审核中"));

        // pause with confirmation: both tabs refresh from the server
        PositionDetailActivity java = open(pm, 1, "Java开发工程师");
        click(java, R.id.pause_recruit_btn);
        confirm("确定暂停该职位？");
        waitUntil("paused", java::isFinishing);
        waitUntil("lists refreshed", () -> names(pm, 2).contains("Java开发工程师") && !names(pm, 1).contains("Java开发工程师"));

        // reopen from the paused tab
        PositionDetailActivity paused = open(pm, 2, "Java开发工程师");
        click(paused, R.id.reopen_recruit_btn);
        waitUntil("reopened", paused::isFinishing);
        waitUntil("lists refreshed", () -> names(pm, 1).contains("Java开发工程师") && names(pm, 2).size() == 1);

        // delete with confirmation
        PositionDetailActivity product = open(pm, 2, "产品经理");
        click(product, R.id.del_btn);
        confirm("确定删除该职位？");
        waitUntil("deleted", product::isFinishing);
        waitUntil("paused list empty", () -> names(pm, 2).isEmpty());
    }

    @Test
    public void postNewPositionWithEveryPickerCreatesItOnTheServer() {
        BMainActivity main = main(this, "hr_demo", 2);
        PositionManagementActivity pm = manage(main);
        // the hidden "post" button below the tabs
        ViewGroup header = pm.findViewById(R.id.lib_tab_layout);
        // The post button is the tab layout's last child; performClick returning true shows it has
        // a listener even while hidden.
        assertTrue(header.getChildAt(header.getChildCount() - 1).performClick());
        PostNewPositionActivity post = follow(pm, PostNewPositionActivity.class);

        // With nothing filled in, the first check that fails is the position name.
        shadowOf(post).clickMenuItem(R.id.action_submit);
        assertEquals("请输入职位名称", ShadowToast.getTextOfLatestToast());
        fill(post, "测试工程师", "8000", "12000");
        wheel(post, R.id.txt_work_experience, 2);
        wheel(post, R.id.txt_edu_background, 3);
        wheel(post, R.id.txt_major, 1);

        click(post, R.id.txt_evaluate);
        SetLightSpotActivity spots = follow(post, SetLightSpotActivity.class);
        // One suggested highlight plus one typed one gives the two the summary and the detail's
        // label count expect.
        assertTrue(((ViewGroup) spots.findViewById(R.id.hot_flowlayout)).getChildAt(0).performClick());
        type(spots, R.id.edit_text, "团队氛围好");
        click(spots, R.id.add_btn);
        shadowOf(spots).clickMenuItem(R.id.action_submit);
        result(post, spots);
        assertEquals("已选2个", text(post, R.id.txt_evaluate));
        type(post, R.id.edit_require, "两年以上经验");
        shadowOf(post).clickMenuItem(R.id.action_submit);
        waitUntil("published", post::isFinishing);

        // on the server: listed by a new manage screen, with its details
        PositionManagementActivity again = manage(main);
        PositionDetailActivity d = open(again, 1, "测试工程师");
        // The detail's salary line is built from the min and max entered in fill.
        assertEquals("8000-12000元/月", text(d, R.id.tv_salary));
        assertEquals("职位描述", text(d, R.id.position_statement));
        assertEquals(2, ((ViewGroup) d.findViewById(R.id.label_flow_layout)).getChildCount());
    }

    /**
     * The hr_zero account's only open position, 2401, is opened by link and paused, so the talents
     * tab offers to post one. The server then refuses the post for lack of quota, and the screen
     * stays open.
     */
    @Test
    public void talentsTabPostsWhenNoPositionIsOpenAndZeroQuotaIsRefused() {
        BMainActivity main = main(this, "hr_zero", 0);
        // its only open position paused: the talents tab offers to post one
        PositionDetailActivity d = linked(2401);
        waitUntil("detail", () -> d.findViewById(R.id.pause_recruit_btn).isShown());
        click(d, R.id.pause_recruit_btn);
        confirm("确定暂停该职位？");
        // The post button is looked up for null before isShown, since it may not be in the layout
        // until the no-position state.
        waitUntil("no position", () -> main.findViewById(R.id.post_position) != null && main.findViewById(R.id.post_position).isShown());
        click(main, R.id.post_position);
        PostNewPositionActivity post = follow(main, PostNewPositionActivity.class);
        fill(post, "课程顾问助理", "5000", "7000");
        shadowOf(post).clickMenuItem(R.id.action_submit);
        waitUntil("refused", () -> "职位发布数不足，请购买职位发布套餐".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(post.isFinishing());
    }

    @Test
    public void linkOpensPositionDetailWithCompanyRowAndMap() {
        main(this, "hr_demo", 0);
        PositionDetailActivity detail = linked(2002);
        waitUntil("detail", () -> "Android开发工程师".equals(text(detail, R.id.position_name)));
        click(detail, R.id.address_ll);
        // The address row opens a dialog fragment, the first fragment attached to the detail.
        assertTrue(detail.getSupportFragmentManager().getFragments().get(0) instanceof DialogFragment); // the map choice
        click(detail, R.id.company_info_ll);
        follow(detail, CompanyInfoActivity.class);
    }

    // ---------------------------------------------------------------------------------------------

    /** The main screen on that tab, after logging in with the account (null: logged out). */
    static BMainActivity main(AppTestBase t, String account, int tab) {
        // Permissions are granted before the main screen starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // A null account starts the main screen directly; otherwise it logs in with the shared
        // password and follows to the main screen.
        BMainActivity main = account == null ? t.start(BMainActivity.class) : t.follow(t.login(account, "demo1234"), BMainActivity.class);
        // the host runs the dictionary service the main screen started
        Robolectric.buildService(DictionaryService.class, shadowOf(main).getNextStartedService()).create().startCommand(0, 1);
        ((ViewPager) main.findViewById(R.id.viewPager)).setCurrentItem(tab, false);
        idle();
        return main;
    }

    /** The link to a position, delivered to the main screen. */
    private PositionDetailActivity linked(long id) {
        // A VIEW intent carrying the position id, made explicit with setClass so the main screen
        // handles it and then opens the detail.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("http://h5.jobportal.example/positiondetail?id=" + id));
        BMainActivity main = start(BMainActivity.class, link.setClass(RuntimeEnvironment.getApplication(), BMainActivity.class));
        return follow(main, PositionDetailActivity.class);
    }

    /** The me tab's "manage positions" row. */
    private PositionManagementActivity manage(BMainActivity main) {
        click(main, R.id.position_manage);
        return follow(main, PositionManagementActivity.class);
    }

    /**
     * Status 1 is page 0 and any other status is page 1. The fragment whose status argument
     * matches is returned, and get() throws when none is attached.
     */
    private static RecyclerView list(PositionManagementActivity pm, int status) {
        ((ViewPager) pm.findViewById(R.id.lib_tab_view_pager)).setCurrentItem(status == 1 ? 0 : 1, false);
        idle();
        return pm.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof PositionListFragment && f.getArguments().getInt("status") == status)
                .findFirst().get().getView().findViewById(R.id.lib_recycler_view);
    }

    @SuppressWarnings("unchecked")
    private static List<String> names(PositionManagementActivity pm, int status) {
        List<String> out = new ArrayList<>();
        for (PositionInfoModel m : ((BaseQuickAdapter<PositionInfoModel, ?>) list(pm, status).getAdapter()).getData()) {
            out.add(m.getMingCheng());
        }
        return out;
    }

    /** Taps the row of that name, as a finger does, and follows to the detail. */
    private PositionDetailActivity open(PositionManagementActivity pm, int status, String name) {
        waitUntil(name + " listed", () -> names(pm, status).contains(name));
        // The name's index in the adapter data is its adapter position; with duplicate names, the
        // first one is tapped.
        tapRow(list(pm, status), names(pm, status).indexOf(name));
        PositionDetailActivity d = follow(pm, PositionDetailActivity.class);
        waitUntil("detail of " + name, () -> name.equals(text(d, R.id.position_name)));
        return d;
    }

    /** The fields publishing requires: name, category, nature, salary, area, description. */
    private void fill(PostNewPositionActivity post, String name, String min, String max) {
        // Category, nature and area each take their first choice, so only name, salary and
        // description vary per call.
        type(post, R.id.edit_pos_name, name);
        click(post, R.id.txt_pro_class);
        PositionSelActivity category = follow(post, PositionSelActivity.class);
        tapItem(category, R.id.lib_picker_list2, 0);
        result(post, category);
        wheel(post, R.id.txt_pro_property, 0);
        type(post, R.id.txt_min_salary, min);
        type(post, R.id.txt_max_salary, max);
        click(post, R.id.txt_address);
        ProvincesActivity area = follow(post, ProvincesActivity.class);
        tapItem(area, R.id.lib_picker_list3, 0);
        click(area, R.id.lib_picker_ok);
        result(post, area);
        type(post, R.id.edit_desc, "职位描述");
    }

    /** Picks the wheel row of a CustomWheelDialog opened by the view. */
    private static void wheel(android.support.v4.app.FragmentActivity a, int id, int index) {
        click(a, id);
        // The dialog is found by the tag equal to CustomWheelDialog's class name; the wheel is set
        // to the index and its OK button must handle the click.
        DialogFragment f = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag(CustomWheelDialog.class.getName());
        ((NumberPicker) f.getDialog().findViewById(R.id.lib_wheel)).setValue(index);
        assertTrue(f.getDialog().findViewById(R.id.lib_ok).performClick());
        idle();
    }

    private static void tapItem(android.app.Activity a, int listId, int position) {
        ListView lv = a.findViewById(listId);
        // Builds the row view from the adapter and clicks it, with the position passed as the item
        // id.
        lv.performItemClick(lv.getAdapter().getView(position, null, lv), position, position);
        idle();
    }

    /** Hands a finished picker's result back to the screen that started it. */
    private static void result(android.app.Activity parent, android.app.Activity child) {
        assertTrue(child.isFinishing());
        // The child's starting intent, result code and result data are delivered to the parent as
        // the result of that request.
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        idle();
    }

    /** Taps a list row as a finger does (the rows listen through an item touch listener). */
    static void tapRow(RecyclerView rv, int position) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // a frame: rows laid out
        View row = rv.getLayoutManager().findViewByPosition(position);
        // getX and getY include any translation, so the touch lands on the drawn centre of the
        // row.
        float x = row.getX() + row.getWidth() / 2f, y = row.getY() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // A 20 ms down-up pair at one point, which the row's touch listener takes as a tap.
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    private static void confirm(String message) {
        Dialog d = ShadowDialog.getLatestDialog();
        // The confirmation text must match exactly before the positive button is clicked.
        assertEquals(message, ((TextView) d.findViewById(R.id.lib_message)).getText().toString());
        assertTrue(d.findViewById(R.id.lib_positive).performClick());
        idle();
    }

    static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The text of the latest toast; the app's custom toasts hold their message in a TextView. */
    static String toast() {
        // A toast with no view is a plain text toast; otherwise the message is taken from the last
        // child of its view group.
        View v = ShadowToast.getLatestToast().getView();
        if (v == null) {
            return ShadowToast.getTextOfLatestToast();
        }
        ViewGroup box = (ViewGroup) v;
        return ((TextView) box.getChildAt(box.getChildCount() - 1)).getText().toString();
    }
}
