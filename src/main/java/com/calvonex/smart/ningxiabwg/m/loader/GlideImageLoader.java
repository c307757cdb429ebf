/*
 * Loads banner images through Glide, forcing each to screen width by 220dp with no animation, the
 * same sizing ImageAdapter uses for its pages.
 */
package com.calvonex.smart.ningxiabwg.m.loader;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.calvonex.smart.ningxiabwg.m.utils.DisplayUtils;
import com.youth.banner.loader.ImageLoader;

public class GlideImageLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        Glide.with(context).load(path).override(DisplayUtils.getScreenWidth(context), DisplayUtils.dip2px(context,220)).dontAnimate().into(imageView);
    }
}
