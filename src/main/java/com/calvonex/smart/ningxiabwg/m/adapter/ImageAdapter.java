/*
 * Pages through a fixed set of images. The constructor builds one ImageView per path and starts
 * its Glide load at once, sized to screen width by 220dp. The pager then only adds and removes
 * those prebuilt views, so the path list must stay unchanged after construction.
 */
package com.calvonex.smart.ningxiabwg.m.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.calvonex.smart.ningxiabwg.m.utils.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

public class ImageAdapter extends android.support.v4.view.PagerAdapter {
    private List<ImageView> mViewList;
    private List<String> mPathList;
    public ImageAdapter(Context context, List<String> pathList){
        // Glide gets the application context, so the loads follow the app's lifecycle rather than
        // the passed one.
        Context appContext = context.getApplicationContext();
        mPathList = pathList;
        mViewList = new ArrayList<ImageView>();
        for(int i =0;i<mPathList.size();i++){
            ImageView view = new ImageView(context);
            Glide.with(appContext).load(pathList.get(i)).override(DisplayUtils.getScreenWidth(context), DisplayUtils.dip2px(context,220)).dontAnimate().into(view);
            mViewList.add(view);
        }
    }
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The view itself is the page key, which is why isViewFromObject compares by identity.
        container.addView(mViewList.get(position));
        return mViewList.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(mViewList.get(position));
    }

    @Override
    public int getCount() {
        return mPathList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
