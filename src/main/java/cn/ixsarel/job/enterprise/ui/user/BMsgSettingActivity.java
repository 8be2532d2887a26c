/*
 * Settings screen with three message preferences, each shown as a checkbox inside a clickable row
 * and stored through NoticePushManager. Tapping a row flips its checkbox, and the checkbox
 * listener writes the new value through NoticePushManager. Turning off message receipt also turns
 * off sound and vibration. It then reloads all three boxes from storage with listeners detached,
 * so the reload writes nothing back.
 */
package cn.ixsarel.job.enterprise.ui.user;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import cn.solraren.job.library.ui.base.ToolBarActivity;
import cn.ixsarel.job.enterprise.R;
import cn.ixsarel.job.enterprise.service.NoticePushManager;

import com.xl.library.router.Router;

/**
 * 设置页-消息设置
 */

public class BMsgSettingActivity extends ToolBarActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {


    LinearLayout mReceiveSet;
    LinearLayout mVoiceSet;
    LinearLayout mVibrationSet;
    CheckBox mVoiceMsgCb;
    CheckBox mReceiveMsgCb;
    CheckBox mVibrationMsgCb;

    public static void launch(Activity activity) {
        Router.newIntent(activity)
                .to(BMsgSettingActivity.class)
                .launch();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Views are looked up by hand here. Row ids and checkbox ids differ, and each handler
        // matches only its own set.
        mVoiceMsgCb = findViewById(R.id.voice_msg_cb);
        mVoiceSet = findViewById(R.id.voice_set);
        mVibrationMsgCb = findViewById(R.id.vibration_msg_cb);
        mVibrationSet = findViewById(R.id.vibration_set);
        mReceiveMsgCb = findViewById(R.id.receive_msg_cb);
        mReceiveSet = findViewById(R.id.receive_set);

        mVoiceSet.setOnClickListener(this);
        mVibrationSet.setOnClickListener(this);
        mReceiveSet.setOnClickListener(this);

        // Stored values are applied before the checkbox listeners are attached, so the first load
        // writes nothing back.
        updateViewState();
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.acitvity_msg_setting;
    }

    @Override
    public Object newP() {
        return null;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.voice_set) {
            // Only flips the box; the value is saved in onCheckedChanged, which setChecked
            // triggers.
            mVoiceMsgCb.setChecked(mVoiceMsgCb.isChecked() ? false : true);
        } else if (v.getId() == R.id.vibration_set) {
            mVibrationMsgCb.setChecked(mVibrationMsgCb.isChecked() ? false : true);
        } else if (v.getId() == R.id.receive_set) {
            mReceiveMsgCb.setChecked(mReceiveMsgCb.isChecked() ? false : true);
        }
    }

    public void updateViewState() {
        mVoiceMsgCb.setChecked(NoticePushManager.isSound(context));
        mVibrationMsgCb.setChecked(NoticePushManager.isVibration(context));
        mReceiveMsgCb.setChecked(NoticePushManager.isMsgNotify(context));

        mVoiceMsgCb.setOnCheckedChangeListener(this);
        mVibrationMsgCb.setOnCheckedChangeListener(this);
        mReceiveMsgCb.setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (buttonView.getId() == R.id.voice_msg_cb) {
            NoticePushManager.setSound(context, isChecked);
        } else if (buttonView.getId() == R.id.vibration_msg_cb) {
            NoticePushManager.setVibration(context, isChecked);
        } else if (buttonView.getId() == R.id.receive_msg_cb) {
            NoticePushManager.setMsgNotify(context, isChecked);
            // Switching receipt off forces sound and vibration off; switching it on leaves them at
            // their stored values.
            if (!isChecked) {
                NoticePushManager.setSound(context, false);
                NoticePushManager.setVibration(context, false);
            }
            // Listeners come off first because updateViewState calls setChecked on all three
            // boxes, which would otherwise re-enter this method; it reattaches them at its end.
            // For example, unchecking receive with sound on stores sound as false, unchecks the
            // sound box silently, then restores the listener.
            mVoiceMsgCb.setOnCheckedChangeListener(null);
            mVibrationMsgCb.setOnCheckedChangeListener(null);
            mReceiveMsgCb.setOnCheckedChangeListener(null);

            updateViewState();
        }

    }
}
