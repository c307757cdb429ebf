/*
 * Starts a 200 ms animation that grows a view from nothing to full size while fading it in.
 */
package com.calvonex.smart.ningxiabwg.m.utils;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;

/**
 * 地图 Callout 动画
 */
public class TileViewUtil {

    /**
     * Callout 出现：自下方中点放大并淡入
     */
    public static void transitionIn(View view) {
        AnimationSet set = new AnimationSet(true);
        set.addAnimation(new ScaleAnimation(0f, 1f, 0f, 1f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 1f));
        set.addAnimation(new AlphaAnimation(0f, 1f));
        set.setDuration(200);
        view.startAnimation(set);
    }
}
