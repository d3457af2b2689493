package com.ld.sdk.active.resource;

import android.content.Context;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

/** Image loading options: cached (default), cleared while loading in list rows, faded in for a single image. */
public class ImageOptions {
    public static DisplayImageOptions getDefaultOptions(Context context) {
        return builder().build();
    }

    public static DisplayImageOptions getOptions(Context context) {
        return builder().resetViewBeforeLoading(true).build();
    }

    public static DisplayImageOptions getDisplayOptions(Context context) {
        return builder().displayer(new FadeInBitmapDisplayer(300)).build();
    }

    private static DisplayImageOptions.Builder builder() {
        return new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true);
    }
}
