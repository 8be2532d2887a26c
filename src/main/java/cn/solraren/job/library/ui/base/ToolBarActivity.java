package cn.solraren.job.library.ui.base;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.solraren.job.library.R;

/**
 * A screen with a toolbar (centred title, back arrow, options menu) above the content layout of
 * getContentLayoutId(). The toolbar is the support action bar, and setTitle fills its title.
 */
public abstract class ToolBarActivity<P> extends BaseActivity<P> {
    /** The root of the screen, toolbar and content included. */
    protected View mRootLayout;
    protected Toolbar mToolbar;
    protected TextView mTitleView;

    @Override
    public int getLayoutId() {
        return R.layout.lib_activity_toolbar;
    }

    public abstract int getContentLayoutId();

    @Override
    protected void bindUI() {
        mRootLayout = findViewById(R.id.lib_root_layout);
        mToolbar = findViewById(R.id.lib_toolbar);
        mTitleView = findViewById(R.id.lib_toolbar_title);
        ViewGroup content = findViewById(R.id.lib_content);
        if (getContentLayoutId() > 0) {
            getLayoutInflater().inflate(getContentLayoutId(), content, true);
        }
        setSupportActionBar(mToolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        mTitleView.setText(getTitle());
        // The content is in place, so the subclass's views can be bound.
        super.bindUI();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
    }

    @Override
    protected void onTitleChanged(CharSequence title, int color) {
        super.onTitleChanged(title, color);
        if (mTitleView != null) {
            mTitleView.setText(title);
        }
    }

    /**
     * True: the toolbar's back arrow goes through onBackPressed(); false: it just finishes.
     */
    public boolean navigationOnBackPressed() {
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            if (navigationOnBackPressed()) {
                onBackPressed();
            } else {
                finish();
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
