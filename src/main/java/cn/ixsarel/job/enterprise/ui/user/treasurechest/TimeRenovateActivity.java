/*
 * Scheduled-refresh form with no presenter. On start it fills the begin date with today and the
 * end date with seven days later. Tapping the time field opens a time dialog, given the current
 * field text converted to milliseconds. The dialog's callback writes the chosen time back into
 * that same field as hours and minutes.
 */
package cn.ixsarel.job.enterprise.ui.user.treasurechest;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.solraren.job.library.ui.base.ToolBarActivity;
import cn.solraren.job.library.utils.JodaTimeUtils;
import cn.ixsarel.job.enterprise.R;
import cn.ixsarel.job.enterprise.kit.CustomDialogUtils;

import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.listener.OnDateSetListener;
import com.xl.library.router.Router;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * 定时刷新页面
 */
public class TimeRenovateActivity extends ToolBarActivity {

    @BindView(R.id.refresh_position)
    TextView mRefreshPosition;
    @BindView(R.id.text_begin)
    TextView mTextBegin;
    @BindView(R.id.text_over)
    TextView mTextOver;
    @BindView(R.id.refresh_time)
    TextView mRefreshTime;

    public static void launch(Activity activity) {
        Router.newIntent(activity).to(TimeRenovateActivity.class).launch();
    }

    @Override
    public Object newP() {
        return null;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_time_renovate;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // The same setup as the pin page, but with a seven-day span in place of five.
        Calendar c = Calendar.getInstance(); //获取当前日期
        mTextBegin.setText(new SimpleDateFormat("yyyy-MM-dd").format(c.getTime()));
        c.add(Calendar.DAY_OF_MONTH, 7);  //加七天
        mTextOver.setText(new SimpleDateFormat("yyyy-MM-dd").format(c.getTime()));
    }

    @OnClick({R.id.refresh_time})
    public void onViewClicked(View view) {
        // The fragment manager is handed to the dialog helper, which needs it to show the dialog.
        FragmentManager fm = getSupportFragmentManager();
        switch (view.getId()) {
            case R.id.refresh_time:
                // The field's current text is turned into milliseconds with JodaTimeUtils and
                // passed to showDateDialog.
                long overTimeMills = JodaTimeUtils.getTimeMillis(mRefreshTime.getText().toString(), "HH:mms");
                CustomDialogUtils.showDateDialog(this, fm, overTimeMills, new OnDateSetListener() {
                    @Override
                    public void onDateSet(TimePickerDialog timePickerView, long millseconds) {
                        // The picked value replaces the field text, so the next tap starts from
                        // the last chosen time.
                        mRefreshTime.setText(JodaTimeUtils.formatMillsecondsTime(millseconds, "HH:mm"));
                    }
                });
                break;
        }
    }
}
