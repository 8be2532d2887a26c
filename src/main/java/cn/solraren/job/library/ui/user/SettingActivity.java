package cn.solraren.job.library.ui.user;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.solraren.job.library.Constants;
import cn.solraren.job.library.R;
import cn.solraren.job.library.ui.base.ToolBarActivity;
import cn.solraren.job.library.ui.base.WebViewActivity;

/**
 * The settings screen: message settings, the user agreement (the "URL" extra), the version with
 * its update label (the "title" extra) and logout. Clicks on every row reach onClick; this class
 * handles the agreement, the subclass the rest (logout, msg_set).
 */
public abstract class SettingActivity<P> extends ToolBarActivity<P> implements View.OnClickListener {

    @Override
    public int getContentLayoutId() {
        return R.layout.lib_activity_setting;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        setTitle("设置");
        findViewById(R.id.msg_set).setOnClickListener(this);
        findViewById(R.id.logout).setOnClickListener(this);
        View agreement = findViewById(R.id.lib_setting_agreement);
        agreement.setOnClickListener(this);
        agreement.setVisibility(TextUtils.isEmpty(getIntent().getStringExtra(Constants.KEY_URL)) ? View.GONE : View.VISIBLE);

        TextView version = findViewById(R.id.lib_setting_version);
        String label = getIntent().getStringExtra(Constants.KEY_TITLE);
        String versionName = "";
        try {
            versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException ignored) {
            // shows the label alone
        }
        StringBuilder text = new StringBuilder();
        if (!TextUtils.isEmpty(versionName)) {
            text.append('v').append(versionName);
        }
        if (!TextUtils.isEmpty(label)) {
            text.append(text.length() > 0 ? " (" + label + ")" : label);
        }
        version.setText(text);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.lib_setting_agreement) {
            WebViewActivity.launch(context, getIntent().getStringExtra(Constants.KEY_URL));
        }
    }
}
