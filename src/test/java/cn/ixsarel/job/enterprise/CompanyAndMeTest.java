/*
 * Robolectric tests that walk the employer app's "me" tab into company information, contact-person
 * editing, feedback, login gating and the treasure chest, checking what each screen shows once the
 * server has answered. Each test opens the main screen through PositionsTest.main, on tab 2,
 * either logged in with a given account or logged out. From there it moves activity to activity
 * with follow. The statically imported text, toast and PositionsTest.tapRow helpers are shared
 * with PositionsTest, so both files read views and tap rows the same way.
 */
package cn.ixsarel.job.enterprise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;

import cn.ixsarel.job.enterprise.ui.BMainActivity;
import cn.ixsarel.job.enterprise.ui.user.BLoginActivity;
import cn.ixsarel.job.enterprise.ui.user.BSetingActivity;
import cn.ixsarel.job.enterprise.ui.user.LinkmanContactsInfoActivity;
import cn.ixsarel.job.enterprise.ui.user.company.CompanyInfoActivity;
import cn.ixsarel.job.enterprise.ui.user.company.ImageUploadActivity;
import cn.ixsarel.job.enterprise.ui.user.onlycurrency.OnlyCurrencyPrepaidPhoneActivity;
import cn.ixsarel.job.enterprise.ui.user.treasurechest.PositionInviteActivity;
import cn.ixsarel.job.enterprise.ui.user.treasurechest.TimeRenovateActivity;
import cn.ixsarel.job.enterprise.ui.user.treasurechest.TreasureChestActivity;
import cn.solraren.job.library.adapter.PhotoSelectAdapter;
import cn.solraren.job.library.ui.base.FeedbackActivity;

import static cn.ixsarel.job.enterprise.PositionsTest.main;
import static cn.ixsarel.job.enterprise.PositionsTest.text;
import static cn.ixsarel.job.enterprise.PositionsTest.toast;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

/** Jobs 27-29 and 32: company information, contact person, me tab, treasure chest. */
public class CompanyAndMeTest extends AppTestBase {

    /**
     * Checks that company information comes from the server, then that the environment grid on the
     * second page opens a chooser, takes a picked image and enables submitting.
     */
    @Test
    public void companyInfoShowsServerDataAndCertificationPicksPhotos() throws Exception {
        BMainActivity main = main(this, "hr_demo", 2);
        click(main, R.id.company_info);
        CompanyInfoActivity info = follow(main, CompanyInfoActivity.class);
        // The name doubles as the sign that the server reply has landed, so the fields after it
        // are read only once they hold loaded values.
        waitUntil("company info", () -> "杭州云帆科技有限公司".equals(text(info, R.id.name)));
        assertEquals("民营企业", text(info, R.id.nature_of_business));
        assertFalse(text(info, R.id.text_area).isEmpty());

        ((ViewPager) info.findViewById(R.id.lib_tab_view_pager)).setCurrentItem(1, false);
        idle();
        click(info, R.id.item_environment);
        ImageUploadActivity upload = follow(info, ImageUploadActivity.class);
        assertEquals("公司环境", upload.getTitle().toString());
        RecyclerView grid = upload.findViewById(R.id.recycler_view);
        // performClick returns true only when a click listener handled the click, so this proves
        // the first grid cell is wired.
        assertTrue(grid.getChildAt(0).performClick());
        Intent pick = shadowOf(upload).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, pick.getAction());

        // A real 40x30 RGB PNG is written to the cache directory, so the returned Uri points at a
        // decodable image rather than an empty file.
        File png = new File(upload.getCacheDir(), "office.png");
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", png);
        // The chooser result is fed back as RESULT_OK with the file Uri as its data, as if the
        // user had picked that file.
        shadowOf(upload).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        idle();
        assertEquals(1, ((PhotoSelectAdapter) grid.getAdapter()).getPhotos().size());
        // Submitting becomes possible once exactly one photo is held by the adapter.
        assertTrue(shadowOf(upload).getOptionsMenu().findItem(R.id.action_submit).isEnabled());
    }

    /**
     * Loads the contact person, then checks the local empty-name check, the server's phone check,
     * a successful save, and a reload that shows the saved values, the unchecked box included.
     */
    @Test
    public void contactPersonLoadsEditsAndSavesToTheServer() {
        BMainActivity main = main(this, "hr_demo", 2);
        waitUntil("header", () -> "王丽".equals(text(main, R.id.user_name)));
        assertEquals("杭州云帆科技有限公司", text(main, R.id.company_name));
        click(main, R.id.edit_info);
        LinkmanContactsInfoActivity edit = follow(main, LinkmanContactsInfoActivity.class);
        waitUntil("contact", () -> "王丽".equals(text(edit, R.id.item_name)));
        assertEquals("13800000001", text(edit, R.id.phone));
        assertTrue(((CheckBox) edit.findViewById(R.id.receive_msg_cb)).isChecked());

        // an empty name is refused before any request; a bad phone by the server
        type(edit, R.id.item_name, "");
        shadowOf(edit).clickMenuItem(R.id.action_submit);
        // toast() is used here because this message comes in the app's custom toast view; the
        // server refusal below is read with getTextOfLatestToast.
        assertEquals("请填写姓名", toast());
        type(edit, R.id.item_name, "李华");
        type(edit, R.id.phone, "12345");
        shadowOf(edit).clickMenuItem(R.id.action_submit);
        waitUntil("server refusal", () -> "手机号码格式不正确".equals(ShadowToast.getTextOfLatestToast()));
        // A refused save leaves the screen open so the phone can be corrected.
        assertFalse(edit.isFinishing());

        type(edit, R.id.phone, "13900001111");
        ((CheckBox) edit.findViewById(R.id.receive_msg_cb)).setChecked(false);
        shadowOf(edit).clickMenuItem(R.id.action_submit);
        waitUntil("saved", edit::isFinishing);
        // The main screen header shows the new name as soon as the edit screen closes.
        assertEquals("李华", text(main, R.id.user_name));

        // reloaded from the server
        click(main, R.id.edit_info);
        LinkmanContactsInfoActivity again = follow(main, LinkmanContactsInfoActivity.class);
        waitUntil("contact", () -> "李华".equals(text(again, R.id.item_name)));
        assertEquals("13900001111", text(again, R.id.phone));
        assertFalse(((CheckBox) again.findViewById(R.id.receive_msg_cb)).isChecked());
    }

    @Test
    public void feedbackFromMeTabReachesTheServer() {
        BMainActivity main = main(this, "hr_demo", 2);
        click(main, R.id.feed_back);
        FeedbackActivity feedback = follow(main, FeedbackActivity.class);
        assertFalse(feedback.findViewById(R.id.lib_feedback_submit).isEnabled());
        type(feedback, R.id.lib_feedback_content, "搜索结果能否按更新时间排序");
        click(feedback, R.id.lib_feedback_submit);
        waitUntil("sent", feedback::isFinishing);
        assertEquals("感谢您的反馈", toast());
    }

    /**
     * Logged out, every row in the array shows the login toast and opens the login screen, while
     * settings opens directly.
     */
    @Test
    public void rowsNeedingLoginSendALoggedOutUserToLogin() {
        BMainActivity main = main(this, null, 2);
        for (int row : new int[]{R.id.position_manage, R.id.company_info, R.id.edit_info, R.id.feed_back}) {
            // Clearing the toast first means each check sees only its own click's toast; a row
            // that showed none would otherwise pass on the previous row's text.
            ShadowToast.reset();
            click(main, row);
            assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
            follow(main, BLoginActivity.class);
        }
        click(main, R.id.settings);
        follow(main, BSetingActivity.class);
    }

    /**
     * Reads the four quota counters, picks the first of two timed-refresh packages, checks its
     * price, and checks that the use and buy buttons open the refresh and coin top-up screens.
     */
    @Test
    public void treasureChestShowsQuotasAndPackagesAndBuyingGoesToCoins() {
        BMainActivity main = main(this, "hr_demo", 2);
        click(main, R.id.treasure_chest); // a hidden row
        TreasureChestActivity chest = follow(main, TreasureChestActivity.class);
        // Only the invite counter is waited on; the other three are asserted right after, on the
        // assumption that the same load filled them.
        waitUntil("counters", () -> "20".equals(text(chest, R.id.invite_number)));
        assertEquals("5", text(chest, R.id.resume_copies_number));
        assertEquals("3", text(chest, R.id.short_number));
        assertEquals("2", text(chest, R.id.placed_top_number));

        click(chest, R.id.time_renovate);
        PositionInviteActivity refresh = follow(chest, PositionInviteActivity.class);
        assertEquals("定时刷新职位", refresh.getTitle().toString());
        RecyclerView packs = refresh.findViewById(R.id.info_recyclerView);
        waitUntil("packages", () -> packs.getAdapter().getItemCount() == 2);
        // Tapping row 0 selects that package, and its price appears in the total field.
        PositionsTest.tapRow(packs, 0);
        assertEquals("20才币", text(refresh, R.id.total_money));
        click(refresh, R.id.immediate_use);
        follow(refresh, TimeRenovateActivity.class);
        // Both buttons are on the same package screen; each click is followed to its own target
        // activity.
        click(refresh, R.id.buy_immediately);
        follow(refresh, OnlyCurrencyPrepaidPhoneActivity.class);
    }
}
