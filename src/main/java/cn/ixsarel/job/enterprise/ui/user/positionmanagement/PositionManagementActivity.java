/*
 * A tabbed screen for managing positions. Its titles come from a string array, and each page is a
 * PositionListFragment. Page 0 lists RELEASE positions, and every other page lists PAUSE
 * positions. initData adds a "post new position" text button to mTabLayout that opens
 * PostNewPositionActivity when clicked. The button starts out GONE, and nothing in this class
 * makes it visible. newP returns null.
 */
package cn.ixsarel.job.enterprise.ui.user.positionmanagement;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.solraren.job.library.net.NetConsts;
import cn.solraren.job.library.ui.base.TabBarActivity;
import cn.ixsarel.job.enterprise.R;

import com.xl.library.router.Router;
import com.xl.library.utils.ViewUtils;
import com.zhy.autolayout.utils.AutoUtils;

public class PositionManagementActivity extends TabBarActivity {

    public static void launch(Activity activity) {
        Router.newIntent(activity)
                .to(PositionManagementActivity.class)
                .launch();
    }

    @Override
    public Object newP() {
        return null;
    }

    /**
     * Holds the button created in initData. It is package-private and has no other use in this
     * class.
     */
    TextView mPostNewPosition;

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        mPostNewPosition = new TextView(context);
        mPostNewPosition.setText("发布新职位");
        mPostNewPosition.setTextColor(ContextCompat.getColorStateList(context, R.color.text_thridly_selector));
        mPostNewPosition.setEnabled(true);
        mPostNewPosition.setBackgroundResource(R.drawable.bg_yellow_selector);
        mPostNewPosition.setGravity(Gravity.CENTER);
        // getDimensionPixelSize returns pixels, while setTextSize(float) expects sp, so the value
        // is converted with px2sp first.
        mPostNewPosition.setTextSize(ViewUtils.px2sp(context, getResources().getDimensionPixelSize(R.dimen.textSizePrimary_18)));
        // The height 50 is a raw pixel count. AutoUtils.auto is called after addView, once the
        // view has these layout params to adjust.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 50);
        mTabLayout.addView(mPostNewPosition, params);
        AutoUtils.auto(mPostNewPosition);
        // The button is added to the layout but hidden, so it takes no space until something sets
        // it visible.
        mPostNewPosition.setVisibility(View.GONE);
        mPostNewPosition.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 跳转发布新职位
                PostNewPositionActivity.launch(context);
            }
        });
    }

    @Override
    public String[] getTabTitlesAdapter() {
        return context.getResources().getStringArray(R.array.postiton_management);
    }

    @Override
    public Fragment getFragmentForPageAdapter(int position) {
        // The choice only tests for 0. Position 0 gives RELEASE and position 1 gives PAUSE, and a
        // third title in the array would also produce a PAUSE list.
        return position == 0 ? PositionListFragment.newInstance(NetConsts.PositionStatus.RELEASE.getStatus()) : PositionListFragment.newInstance(NetConsts.PositionStatus.PAUSE.getStatus());
    }
}
