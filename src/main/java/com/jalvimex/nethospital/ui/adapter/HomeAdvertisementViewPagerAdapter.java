/*
 * Backs a ViewPager with one page per advertisement in the list it is given; each page is a new
 * ImageView added to the container and used as its own page key.
 */
package com.jalvimex.nethospital.ui.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.jalvimex.nethospital.common.entity.HomeAdvertisement;

import java.util.List;

/**
 * 首页广告 pager, one image page per advertisement
 */
public class HomeAdvertisementViewPagerAdapter extends PagerAdapter {

    private Context mContext;
    private List<HomeAdvertisement> mAdvertisements;

    public HomeAdvertisementViewPagerAdapter(Context context, List<HomeAdvertisement> advertisements) {
        mContext = context;
        mAdvertisements = advertisements;
    }

    @Override
    public int getCount() {
        // The count is read from the list on each call, so changing the list and then calling
        // notifyDataSetChanged changes the number of pages.
        return mAdvertisements.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page key returned by instantiateItem is the view itself, so identity is the match.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(mContext);
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the same view instantiateItem added, so the container holds only the pages the
        // pager keeps.
        container.removeView((View) object);
    }
}
