/*
 * Hosts a WebView that loads the URL passed under Constants.KEY_URL, with JavaScript and DOM
 * storage enabled. initData wires everything up. It takes the two views and sets the title from
 * the KEY_TITLE extra. It installs a WebViewClient that keeps http and https navigation inside the
 * view, and a WebChromeClient that drives the progress bar and, when no title extra was given,
 * copies the page title. Back steps through the page history before leaving the screen, and
 * onDestroy stops and destroys the WebView.
 */
package cn.solraren.job.library.ui.base;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.xl.library.router.Router;

import cn.solraren.job.library.Constants;
import cn.solraren.job.library.R;

/**
 * Shows a web page in the app. The title is the "title" extra, or else the page's own title.
 */
public class WebViewActivity extends ToolBarActivity<Object> {
    private WebView mWebView;
    private ProgressBar mProgress;

    /**
     * Starts this screen with only the URL extra, so pages opened this way take their title from
     * the page itself.
     */
    public static void launch(Activity activity, String url) {
        Router.newIntent(activity)
                .to(WebViewActivity.class)
                .putString(Constants.KEY_URL, url)
                .launch();
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.lib_activity_web_view;
    }

    @Override
    public Object newP() {
        return null;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        mWebView = findViewById(R.id.lib_web_view);
        mProgress = findViewById(R.id.lib_web_progress);

        final String title = getIntent().getStringExtra(Constants.KEY_TITLE);
        // A missing or empty title extra shows a blank title until onReceivedTitle supplies the
        // page's own.
        setTitle(TextUtils.isEmpty(title) ? "" : title);

        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        mWebView.setWebViewClient(new WebViewClient() {
            // Returning true cancels the navigation, so a mailto: or app-scheme link does nothing;
            // returning false lets http(s) load in place.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // http(s) links stay in this view; other schemes are not opened.
                return !(url.startsWith("http://") || url.startsWith("https://"));
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                mProgress.setProgress(newProgress);
                // Hides the bar once loading reaches 100 and shows it again when a new load
                // reports less, for example 40 after a link click.
                mProgress.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
            }

            @Override
            public void onReceivedTitle(WebView view, String pageTitle) {
                // title is the extra captured above, so a title given by the caller is never
                // replaced by the page's.
                if (TextUtils.isEmpty(title) && !TextUtils.isEmpty(pageTitle)) {
                    setTitle(pageTitle);
                }
            }
        });

        String url = getIntent().getStringExtra(Constants.KEY_URL);
        if (!TextUtils.isEmpty(url)) {
            mWebView.loadUrl(url);
        }
    }

    @Override
    public void onBackPressed() {
        // mWebView is only assigned in initData, hence the null check before asking for history.
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // stopLoading ends any load in flight before destroy releases the WebView, which must not
        // be used after this.
        if (mWebView != null) {
            mWebView.stopLoading();
            mWebView.destroy();
        }
        super.onDestroy();
    }
}
