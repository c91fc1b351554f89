/*
 * Immutable display settings for an image load, built with the nested Builder. The constructor
 * copies every builder field into final fields, so changing the builder after build does not
 * affect options already built. The Drawable fields hold references, not copies. The placeholders
 * for an empty URI and a failed load can each come from either a Drawable or a resource id, and
 * the shouldShow methods report whether either one is set.
 */
package com.seldaro.imagepicker.loader;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

public class ImageOptions {
    private final int imageResForEmptyUri;
    private final int imageResOnFail;
    private final Drawable imageForEmptyUri;
    private final Drawable imageOnFail;
    private final boolean cacheInMemory;
    private final boolean cacheOnDisk;
    private final int scaleType;
    private final Bitmap.Config config;
    /**
     * Public, so an instance can also be built straight from a Builder without calling build.
     */
    public ImageOptions(Builder builder) {
        imageResForEmptyUri = builder.imageResForEmptyUri;
        imageResOnFail = builder.imageResOnFail;
        imageForEmptyUri = builder.imageForEmptyUri;
        imageOnFail = builder.imageOnFail;
        cacheInMemory = builder.cacheInMemory;
        cacheOnDisk = builder.cacheOnDisk;
        scaleType = builder.scaleType;
        config = builder.config;
    }
    public boolean isCacheInMemory() {
        return cacheInMemory;
    }
    public boolean isCacheOnDisk() {
        return cacheOnDisk;
    }
    public int getScaleType() {
        return scaleType;
    }
    public Bitmap.Config getConfig() {
        return config;
    }
    /**
     * True when a Drawable is set or the resource id is non-zero; for example, a default builder
     * gives false, and setImageResForEmptyUri with a real id gives true.
     */
    public boolean shouldShowImageForEmptyUri() {
        return imageForEmptyUri != null || imageResForEmptyUri != 0;
    }
    /**
     * Uses the same rule as the empty-URI check: either a Drawable or a non-zero resource id
     * counts.
     */
    public boolean shouldShowImageOnFail() {
        return imageOnFail != null || imageResOnFail != 0;
    }
    public int getImageResForEmptyUri() {
        return imageResForEmptyUri;
    }
    public int getImageResOnFail() {
        return imageResOnFail;
    }
    public Drawable getImageForEmptyUri() {
        return imageForEmptyUri;
    }
    public Drawable getImageOnFail() {
        return imageOnFail;
    }
    public static class Builder {
        /**
         * Defaults: resource id 0, which Android never assigns to a resource, means no
         * placeholder; scale type 0 matches no ImageLoader scale constant; the bitmap config is
         * RGB_565.
         */
        private int imageResForEmptyUri = 0;
        private int imageResOnFail = 0;
        private Drawable imageForEmptyUri = null;
        private Drawable imageOnFail = null;
        private boolean cacheInMemory = false;
        private boolean cacheOnDisk = false;
        private int scaleType = 0;
        private Bitmap.Config config = Bitmap.Config.RGB_565;
        public Builder setImageResForEmptyUri(int imageResForEmptyUri) {
            this.imageResForEmptyUri = imageResForEmptyUri;
            return this;
        }
        public Builder setImageResOnFail(int imageResOnFail) {
            this.imageResOnFail = imageResOnFail;
            return this;
        }
        public Builder setImageForEmptyUri(Drawable imageForEmptyUri) {
            this.imageForEmptyUri = imageForEmptyUri;
            return this;
        }
        public Builder setImageOnFail(Drawable imageOnFail) {
            this.imageOnFail = imageOnFail;
            return this;
        }
        public Builder setCacheInMemory(boolean cacheInMemory) {
            this.cacheInMemory = cacheInMemory;
            return this;
        }
        public Builder setCacheOnDisk(boolean cacheOnDisk) {
            this.cacheOnDisk = cacheOnDisk;
            return this;
        }
        /**
         * Expects one of the ImageLoader SCALE_ constants; the value is stored without checking.
         */
        public Builder setScaleType(int scaleType) {
            this.scaleType = scaleType;
            return this;
        }
        public Builder setConfig(Bitmap.Config config) {
            this.config = config;
            return this;
        }
        /**
         * Each call makes a separate snapshot, so one builder can produce several option sets as
         * it is changed between calls.
         */
        public ImageOptions build() {
            return new ImageOptions(this);
        }
    }

}
