/*
 * Supplies exactly three pages, each a VideoFragment created from a 1-based number, so position 0
 * gives 1 and position 2 gives 3; FragmentPagerAdapter reuses a page's fragment once the manager
 * holds it.
 */
package com.calvonex.smart.ningxiabwg.m.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.calvonex.smart.ningxiabwg.m.ui.fragment.VideoFragment;

public class PagerAdapter extends FragmentPagerAdapter {

    public  PagerAdapter(FragmentManager manager)
    {
        super(manager);
    }


    @Override
    public Fragment getItem(int position) {
        return VideoFragment.newInstance(position+1);
    }

    @Override
    public int getItemPosition(Object object) {
        return super.getItemPosition(object);
    }

    @Override
    public int getCount() {
        return 3;
    }
}
