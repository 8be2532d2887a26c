/*
 * Loads network images into ImageViews through the loader from ILFactory, choosing placeholder and
 * error drawables, scale type and, for one method, a corner radius. Every load first asks isGif,
 * which checks the URL's extension, so GIF URLs are decoded as animations and everything else as
 * still images. The "Gone" variants hide the view when the URL is empty instead of starting a
 * load.
 */
package cn.solraren.job.library.kit;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import cn.solraren.job.library.R;

import com.xl.library.imageloader.ILFactory;
import com.xl.library.imageloader.ILoader;

public class ImageUtils {

    /**
     * 图片显示或隐藏
     * @param picView
     * @param url
     */
    public static void showPicGone(ImageView picView, final String url) {
        // An empty or null URL hides the view and starts no load; a non-empty URL loads the image
        // but does not change visibility.
        if (TextUtils.isEmpty(url)) {
            picView.setVisibility(View.GONE);
        }else {
            //资源缩放到FIT_XY
            showPic(picView, url);
        }
    }

    /**
     * 展示头像使用
     * @param picView
     * @param url
     */
    public static void showAvatarPic(ImageView picView, final String url) {
        // The same profile drawable serves as both loading and error image, so a failed avatar
        // load still shows the default picture.
        ILoader.Options options = new ILoader.Options(R.drawable.img_profile, R.drawable.img_profile)
                .scaleType(ImageView.ScaleType.FIT_XY);
        // The gif flag is set explicitly on both branches so the options always say whether the
        // image should animate.
        if (isGif(url)) {
            options.asGif(true);
        } else {
            options.asGif(false);
        }
        ILFactory.getLoader().loadNet(picView, url, options);
    }

    public static void showCompanyPicGone(ImageView picView, final String url) {
        // Same empty-URL rule as showPicGone, but a non-empty URL loads with the company-logo
        // defaults.
        if (TextUtils.isEmpty(url)) {
            picView.setVisibility(View.GONE);
        }else {
            showCompanyPic(picView, url);
        }
    }

    /**
     * 展示公司头像
     * @param picView
     * @param url
     */
    public static void showCompanyPic(ImageView picView, final String url) {
        // FIT_CENTER keeps the logo's aspect ratio inside the view, whereas avatars use FIT_XY and
        // are stretched.
        ILoader.Options options = new ILoader.Options(R.drawable.img_qiyelogo, R.drawable.img_qiyelogo)
                .scaleType(ImageView.ScaleType.FIT_CENTER);
        if (isGif(url)) {
            options.asGif(true);
        } else {
            options.asGif(false);
        }
        ILFactory.getLoader().loadNet(picView, url, options);
    }

    /**
     * 图片显示
     * @param picView
     * @param url
     */
    public static void showPic(ImageView picView, final String url) {
        // Takes the loading and error ids from the loader's default options, so only the scale
        // type differs from the defaults.
        ILoader.Options options = new ILoader.Options(ILoader.Options.defaultOptions().loadingResId, ILoader.Options.defaultOptions().loadErrorResId)
                .scaleType(ImageView.ScaleType.FIT_XY);
        showPic(picView, url, options);
    }

    /**
     * The gif flag is set on the options passed in, replacing whatever the caller had set.
     */
    public static void showPic(ImageView picView, final String url, ILoader.Options options) {
        if (isGif(url)) {
            options.asGif(true);
        } else {
            options.asGif(false);
        }
        ILFactory.getLoader().loadNet(picView, url, options);
    }

    /**
     * 判断文件是否是gif格式
     * @param url
     * @return
     */
    public static boolean isGif(String url) {
        String fileExtension = null;
        if (!TextUtils.isEmpty(url)) {
            // The last dot is used, so "a/b.GIF" gives "GIF" (a GIF), while "a.gif?x=1" gives
            // "gif?x=1" and is treated as a still image.
            int extenPosi = url.lastIndexOf(".");
            if(extenPosi != -1){
                fileExtension = url.substring(extenPosi + 1);
            }
        }
        // Comparing from the literal means a null extension (empty URL or no dot) just returns
        // false.
        return "gif".equalsIgnoreCase(fileExtension);
    }

    /**
     * 图片显示(圆角)
     * @param picView
     * @param url
     */
    public static void showRoundPic(ImageView picView, final String url) {
        ILoader.Options options = new ILoader.Options(ILoader.Options.defaultOptions().loadingResId, ILoader.Options.defaultOptions().loadErrorResId)
                .scaleType(ImageView.ScaleType.FIT_XY);
        if (isGif(url)) {
            options.asGif(true);
            // GIFs are given a radius of 8 and still images a radius of 10.
            options.radius(8);
        } else {
            options.asGif(false);
            options.radius(10);
        }
        ILFactory.getLoader().loadNet(picView, url, options);
    }
}
