// Stand-in for Banner's Banner (not served by any registry): a ViewPager with one ImageView page per image.
package com.youth.banner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class Banner extends FrameLayout {
    private final ViewPager mPager;
    private ImageLoader mLoader;
    private List<?> mImages = new ArrayList<>();

    public Banner(Context context) { this(context, null); }

    public Banner(Context context, AttributeSet attrs) { this(context, attrs, 0); }

    public Banner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPager = new ViewPager(context);
        mPager.setId(View.generateViewId());
        addView(mPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public Banner setImageLoader(ImageLoader loader) { mLoader = loader; return this; }

    public Banner setImages(List<?> images) { mImages = images == null ? new ArrayList<>() : images; return this; }

    /** Builds one page per image, replacing any earlier pages. */
    public Banner start() {
        // Only plain pages are built: the library's Banner also adds indicator dots, wraps pages
        // for endless looping and turns them on a timer, while this stub shows no indicator, does
        // not loop and never turns pages by itself.
        final List<ImageView> pages = new ArrayList<>();
        for (Object path : mImages) {
            ImageView page = mLoader == null ? null : mLoader.createImageView(getContext());
            if (page == null) {
                page = new ImageView(getContext());
                page.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }
            if (mLoader != null) mLoader.displayImage(getContext(), path, page);
            pages.add(page);
        }
        mPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() { return pages.size(); }

            @Override
            public boolean isViewFromObject(View view, Object object) { return view == object; }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View page = pages.get(position);
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        return this;
    }
}
