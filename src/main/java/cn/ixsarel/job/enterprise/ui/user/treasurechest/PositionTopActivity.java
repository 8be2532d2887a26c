/*
 * Job-pinning form with no presenter. On start it fills the begin date with today and the end date
 * with five days later, both in yyyy-MM-dd form. The position and keyword rows open
 * PositionInviteActivity at indexes 0 and 4. The category row opens SelectPositionActivity only
 * when a position text is present. The submit menu item is titled and disabled as the menu is
 * created, and choosing it closes the screen.
 */
package cn.ixsarel.job.enterprise.ui.user.treasurechest;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.solraren.job.library.ui.base.ToolBarActivity;
import cn.ixsarel.job.enterprise.R;

import com.xl.library.router.Router;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * 职位置顶页面
 */
public class PositionTopActivity extends ToolBarActivity {

    @BindView(R.id.top_position)
    TextView mTopPosition;
    @BindView(R.id.top_category)
    TextView mTopCategory;
    @BindView(R.id.text_begin)
    TextView mTextBegin;
    @BindView(R.id.text_over)
    TextView mTextOver;
    @BindView(R.id.ed_keyword)
    EditText mEdKeyword;
    /**
     * Assigned in onCreateOptionsMenu, so it is null until the menu exists.
     */
    MenuItem mSubmitMenu;
    /**
     * Takes the position text at the moment the category row is tapped.
     */
    String topPosition;

    public static void launch(Activity activity) {
        Router.newIntent(activity).to(PositionTopActivity.class).launch();
    }

    @Override
    public Object newP() {
        // Returns no presenter; nothing on this screen calls getP.
        return null;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_position_top;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        Calendar c = Calendar.getInstance(); //获取当前日期
        mTextBegin.setText(new SimpleDateFormat("yyyy-MM-dd").format(c.getTime()));
        // Calendar.add carries over month and year ends, so the end date is always five calendar
        // days after today.
        c.add(Calendar.DAY_OF_MONTH, 5);  //加五天
        mTextOver.setText(new SimpleDateFormat("yyyy-MM-dd").format(c.getTime()));
    }

    /**
     * The keyword field reacts to clicks as a button would, and opens the job-posting page instead
     * of taking typed input.
     */
    @OnClick({R.id.top_position, R.id.top_category, R.id.ed_keyword})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // 职位置顶
            case R.id.top_position:
                PositionInviteActivity.launch(context, 0);
                break;
            // 置顶分类
            case R.id.top_category:
                topPosition = mTopPosition.getText().toString();
                // TextUtils.isEmpty is true for null or an empty string, and in either case the
                // screen shows a warning instead of moving on.
                if (!TextUtils.isEmpty(topPosition)) {
                    SelectPositionActivity.launch(context);
                } else {
                    showCustomWarnToast("未选择职位");
                }
                break;
            // 关键词搜索
            case R.id.ed_keyword:
                PositionInviteActivity.launch(context, 4);
                break;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        boolean ret = super.onCreateOptionsMenu(menu);
        // The item comes from the menu named by getOptionsMenuId, and each creation of the menu
        // disables it again.
        mSubmitMenu = menu.findItem(R.id.action_submit);
        mSubmitMenu.setTitle("发布");
        mSubmitMenu.setEnabled(false);
        return ret;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean ret;
        switch (item.getItemId()) {
            case R.id.action_submit:
                // Closes the screen without passing any result back.
                finish();
                ret = true;
                break;
            default:
                ret = super.onOptionsItemSelected(item);
        }
        return ret;
    }

    @Override
    public int getOptionsMenuId() {
        return R.menu.menu_submit;
    }
}
