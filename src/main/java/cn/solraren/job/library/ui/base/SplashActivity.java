/*
 * Start screen that either shows guide pages or waits briefly, then hands over to the subclass's
 * launchApp. initData decides which: the guide pages appear only when getImageIds() returns images
 * and the guide flag in preferences is not set; otherwise enterRunnable is posted to fire after
 * SPLASH_MILLIS. The label, the timer and the last guide page all lead to enterApp. enterApp runs
 * launchApp at most once and sets the guide flag, so later starts skip the guide.
 */
package cn.solraren.job.library.ui.base;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.xl.library.utils.PreferencesUtils;

import cn.solraren.job.library.R;

/**
 * Start screen. On the first run it shows the guide pages of getImageIds() (label_txt skips, and
 * on the last page enters); later runs show the splash for a moment. Then launchApp() routes on.
 */
public abstract class SplashActivity extends BaseActivity<Object> {
    /** Not Constants.GUIDE_STATUS, which the app uses for another guide. */
    private static final String KEY_GUIDE_SHOWN = "splash_guide_shown";
    private static final long SPLASH_MILLIS = 1500;

    private final Handler handler = new Handler();
    /**
     * Set by the first enterApp call, so the label tap, the timer and the last-page tap cannot
     * launch twice.
     */
    private boolean launched;

    private final Runnable enterRunnable = new Runnable() {
        @Override
        public void run() {
            enterApp();
        }
    };

    public abstract int[] getImageIds();

    /** Opens the next screen (and finishes this one). */
    public abstract void launchApp();

    @Override
    public int getLayoutId() {
        return R.layout.lib_activity_splash;
    }

    @Override
    public Object newP() {
        return null;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        final TextView label = findViewById(R.id.label_txt);
        ViewPager guidePager = findViewById(R.id.lib_splash_pager);
        label.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                enterApp();
            }
        });
        label.setText("跳过");

        final int[] images = getImageIds();
        boolean showGuide = images != null && images.length > 0
                && !PreferencesUtils.getBoolean(this, KEY_GUIDE_SHOWN, false);
        if (!showGuide) {
            guidePager.setVisibility(View.GONE);
            // Without the guide, the label still lets the user skip ahead of the 1500 ms delay.
            handler.postDelayed(enterRunnable, SPLASH_MILLIS);
            return;
        }
        guidePager.setVisibility(View.VISIBLE);
        guidePager.setAdapter(new GuideAdapter(images));
        guidePager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The label reads 立即体验 on the last page and 跳过 on every other page.
                label.setText(position == images.length - 1 ? "立即体验" : "跳过");
            }
        });
        // With one image the first page is already the last, so its label is set here.
        if (images.length == 1) {
            label.setText("立即体验");
        }
    }

    private void enterApp() {
        if (launched || isFinishing()) {
            return;
        }
        launched = true;
        // Cancels the pending timer when the label or the last page got there first.
        handler.removeCallbacks(enterRunnable);
        // The flag is set on every entry, including an entry from the timed splash.
        PreferencesUtils.putBoolean(this, KEY_GUIDE_SHOWN, true);
        launchApp();
    }

    @Override
    protected void onDestroy() {
        // Drops a timer still pending when the screen goes away, so launchApp does not run after
        // destroy.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private class GuideAdapter extends PagerAdapter {
        private final int[] images;

        GuideAdapter(int[] images) {
            this.images = images;
        }

        @Override
        public int getCount() {
            return images.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page's key object is its ImageView itself, as returned by instantiateItem.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            ImageView image = new ImageView(container.getContext());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            image.setImageResource(images[position]);
            if (position == images.length - 1) {
                // The last page enters the app when tapped.
                image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        enterApp();
                    }
                });
            }
            container.addView(image, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            return image;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
