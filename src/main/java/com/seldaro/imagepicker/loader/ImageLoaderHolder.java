/*
 * Static slot for the app's ImageLoader: get throws NullPointerException until register has stored
 * an implementation.
 */
package com.seldaro.imagepicker.loader;

public class ImageLoaderHolder {
    private static ImageLoader mCandicate = null;

    public static ImageLoader get() {
         if (mCandicate == null) {
             throw new NullPointerException("ImageLoader hasn't register!");
         }
         return mCandicate;
    }

    public static void register(ImageLoader implement) {
        // A later call replaces the earlier loader; passing null makes get throw again.
        mCandicate = implement;
    }
}
