/*
 * Toolbar screen that shows a tip message, opened through one of two static launchers that pass
 * their values as intent extras. initData reads those extras back. When the showCount flag is set,
 * it builds a line of prefix, count and suffix in which only the count is enlarged and coloured.
 * Otherwise it shows the tips text unstyled. The buy-tips line is filled in every case from string
 * resources, with the customer phone number inserted.
 */
package cn.ixsarel.job.enterprise.ui.base;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import butterknife.BindView;

import cn.solraren.job.library.ui.base.ToolBarActivity;
import cn.ixsarel.job.enterprise.R;

import com.xl.library.router.Router;
import com.xl.library.utils.ViewUtils;

public class ShowPageActivity extends ToolBarActivity {

    @BindView(R.id.tips)
    TextView mTips;
    @BindView(R.id.buy_tips)
    TextView mBuyTips;

    /**
     * Count mode. The showCount flag makes initData build the styled line from prefix, count and
     * suffix. A null or empty prefix or suffix falls back to a built-in default.
     */
    public static void launch(Activity context, String title, String prefix, int num, String suffix) {
        Router.newIntent(context)
                .to(ShowPageActivity.class)
                .putString("title", title)
                .putString("prefix", prefix)
                .putInt("count", num)
                .putString("suffix", suffix)
                .putBoolean("showCount", true)
                .launch();
    }

    /**
     * Plain mode: the tips text is shown as given, with no spans.
     */
    public static void launch(Activity context, String title, String tips) {
        Router.newIntent(context)
                .to(ShowPageActivity.class)
                .putString("title", title)
                .putBoolean("showCount", false)
                .putString("tips", tips)
                .launch();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        setTitle(getIntent().getStringExtra("title"));
        mBuyTips.setText(getString(R.string.buy_tips, getString(R.string.customer_phone)));
        // The flag defaults to false, so an intent that lacks it shows the plain tips text.
        boolean show = getIntent().getBooleanExtra("showCount", false);
        if (show) {
            String prefix = getIntent().getStringExtra("prefix");
            int count = getIntent().getIntExtra("count", 0);
            String suffix = getIntent().getStringExtra("suffix");

            String string = TextUtils.isEmpty(prefix) ? "当前数量剩余" : prefix;
            // the count is highlighted between the prefix and the suffix
            int countStart = string.length();
            string += count;
            // Worked example: a prefix of "Left " (5 chars) and a count of 12 give countStart 5
            // and countEnd 7, so both spans cover only "12".
            int countEnd = string.length();
            string += TextUtils.isEmpty(suffix) ? "个" : suffix;
            SpannableString spannableString = new SpannableString(string);
            // EXCLUSIVE_EXCLUSIVE keeps the size and colour from spreading onto text inserted at
            // either edge of the count. The size is 26dp converted to pixels for the current
            // screen.
            spannableString.setSpan(new AbsoluteSizeSpan(ViewUtils.dip2pxInt(context, 26)), countStart,
                    countEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FF7043")), countStart,
                    countEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            mTips.setText(spannableString);
        } else {
            mTips.setText(getIntent().getStringExtra("tips"));
        }
    }

    @Override
    public Object newP() {
        // No presenter is created, because the screen only renders the intent data.
        return null;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_show_page;
    }
}
