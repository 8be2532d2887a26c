// Stand-in for the unpublished framework com.xl.library: the image loader contract.
package com.xl.library.imageloader;

import android.widget.ImageView;

public interface ILoader {

    /** Loads the image at {@code url} into {@code target}, showing the options' placeholder meanwhile. */
    void loadNet(ImageView target, String url, Options options);

    /** How one image is shown. Setters change this object and return it. */
    class Options {
        /** Resource shown while loading; 0 = none. */
        public int loadingResId;
        /** Resource shown when the url is empty or fails; 0 = none. */
        public int loadErrorResId;
        public ImageView.ScaleType scaleType;
        public boolean asGif;
        /** Corner radius in pixels; 0 = square corners. */
        public int radius;

        public Options(int loadingResId, int loadErrorResId) {
            this.loadingResId = loadingResId;
            this.loadErrorResId = loadErrorResId;
        }

        /** No placeholder and no error image. */
        public static Options defaultOptions() {
            return new Options(0, 0);
        }

        public Options scaleType(ImageView.ScaleType scaleType) {
            this.scaleType = scaleType;
            return this;
        }

        public Options asGif(boolean asGif) {
            this.asGif = asGif;
            return this;
        }

        public Options radius(int radius) {
            this.radius = radius;
            return this;
        }
    }
}
