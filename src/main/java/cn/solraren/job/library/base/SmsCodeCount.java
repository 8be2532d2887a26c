package cn.solraren.job.library.base;

import android.app.Activity;
import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * Countdown of the send-code label: disabled and showing the seconds left while it runs,
 * re-enabled as 重新发送 when it ends.
 */
public class SmsCodeCount extends CountDownTimer {
    private final Activity activity;
    private final TextView codeView;

    public SmsCodeCount(long millisInFuture, long countDownInterval, Activity activity, TextView codeView) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
        this.codeView = codeView;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (activity.isFinishing()) {
            cancel();
            return;
        }
        codeView.setEnabled(false);
        codeView.setText((millisUntilFinished + 999) / 1000 + "s后重新发送");
    }

    @Override
    public void onFinish() {
        if (activity.isFinishing()) {
            return;
        }
        codeView.setText("重新发送");
        codeView.setEnabled(true);
    }
}
