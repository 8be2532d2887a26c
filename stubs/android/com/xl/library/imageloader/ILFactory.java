// Stand-in for the unpublished framework com.xl.library: the image loader, backed by Glide.
package com.xl.library.imageloader;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

public class ILFactory {

    private static final ILoader LOADER = new GlideLoader();

    public static ILoader getLoader() {
        return LOADER;
    }

    private static final class GlideLoader implements ILoader {

        @Override
        public void loadNet(ImageView target, String url, Options options) {
            if (target == null || isDestroyed(target.getContext())) {
                return;
            }
            if (options == null) {
                options = Options.defaultOptions();
            }
            // Glide picks its fit/crop transformation from the view's scale type.
            if (options.scaleType != null) {
                target.setScaleType(options.scaleType);
            }
            RequestOptions request = new RequestOptions();
            if (options.loadingResId != 0) {
                request = request.placeholder(options.loadingResId);
            }
            if (options.loadErrorResId != 0) {
                request = request.error(options.loadErrorResId).fallback(options.loadErrorResId);
            }
            if (options.radius > 0) {
                request = request.transform(new RoundedCorners(options.radius));
            }
            RequestManager manager = Glide.with(target);
            RequestBuilder<?> builder = options.asGif ? manager.asGif() : manager.asDrawable();
            builder.load(url).apply(request).into(target);
        }

        private static boolean isDestroyed(Context context) {
            while (context instanceof ContextWrapper) {
                if (context instanceof Activity) {
                    Activity activity = (Activity) context;
                    return activity.isFinishing() || activity.isDestroyed();
                }
                context = ((ContextWrapper) context).getBaseContext();
            }
            return false;
        }
    }
}
