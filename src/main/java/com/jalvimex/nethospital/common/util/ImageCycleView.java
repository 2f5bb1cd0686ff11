/*
 * setImageResources copies the lists, builds one oval dot per URL and installs a new CycleAdapter.
 * The adapter creates one ImageView per page and hands its URL to the listener's displayImage, so
 * loading images is the listener's job. Each page change recolours the dots. startImageCycle
 * schedules mCycle on the main-thread handler, which turns one page every three seconds, wraps
 * back to the first page, and reposts itself until the view is detached.
 */
package com.jalvimex.nethospital.common.util;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;

/**
 * A carousel of images loaded from URLs, with a row of dots that marks the image shown.
 */
public class ImageCycleView extends FrameLayout {

    /**
     * Milliseconds between page turns; it is also the wait before the first turn after
     * startImageCycle.
     */
    private static final long CYCLE_DELAY = 3000;

    private final ViewPager mPager;
    private final LinearLayout mDots;
    /**
     * Bound to the main looper so mCycle touches the pager on the UI thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Starts empty so getCount and mCycle work before setImageResources has been called.
     */
    private ArrayList<String> mUrls = new ArrayList<>();
    private ArrayList<String> mDescs = new ArrayList<>();
    private ImageCycleViewListener mListener;

    private final Runnable mCycle = new Runnable() {
        @Override
        public void run() {
            if (mUrls.size() > 1) {
                // With 3 images, page 2 gives (2 + 1) % 3 = 0, so the carousel wraps to the first
                // image. With zero or one image nothing moves.
                mPager.setCurrentItem((mPager.getCurrentItem() + 1) % mUrls.size());
            }
            // Reposts even when nothing moved, so cycling begins once more than one image is set.
            mHandler.postDelayed(this, CYCLE_DELAY);
        }
    };

    public ImageCycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPager = new ViewPager(context);
        addView(mPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mDots = new LinearLayout(context);
        int pad = dp(6);
        mDots.setPadding(pad, pad, pad, pad);
        addView(mDots, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        // Keeps the dots in step with the page whether the user swiped or mCycle turned it.
        mPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectDot(position);
            }
        });
    }

    /** Rebuilds the carousel from the given images. */
    public void setImageResources(ArrayList<String> imageDescList, ArrayList<String> imageUrlList,
                                  ImageCycleViewListener listener) {
        mListener = listener;
        // Copying means later changes to the caller's list cannot change the page count under the
        // adapter. imageUrlList must not be null, unlike imageDescList.
        mUrls = new ArrayList<>(imageUrlList);
        // Descriptions are optional and may be fewer than the URLs; instantiateItem checks the
        // position before using one.
        mDescs = imageDescList == null ? new ArrayList<String>() : new ArrayList<>(imageDescList);
        // Old dots are dropped so the dot count matches the new URL count.
        mDots.removeAllViews();
        for (int i = 0; i < mUrls.size(); i++) {
            View dot = new View(getContext());
            // Each dot gets its own GradientDrawable, so selectDot can recolour one dot without
            // changing the others.
            GradientDrawable shape = new GradientDrawable();
            shape.setShape(GradientDrawable.OVAL);
            dot.setBackground(shape);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dp(8), dp(8));
            lp.setMargins(dp(3), 0, dp(3), 0);
            mDots.addView(dot, lp);
        }
        // A fresh adapter makes the pager build its pages again from the new lists.
        mPager.setAdapter(new CycleAdapter());
        // The new dots have no colour yet, so page 0 is marked here directly.
        selectDot(0);
    }

    public void startImageCycle() {
        // Removing first stops repeated calls from stacking several runnables, which would turn
        // pages faster than CYCLE_DELAY.
        mHandler.removeCallbacks(mCycle);
        mHandler.postDelayed(mCycle, CYCLE_DELAY);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the self-reposting runnable once the view leaves the window; startImageCycle must
        // be called again after it is reattached.
        mHandler.removeCallbacks(mCycle);
        super.onDetachedFromWindow();
    }

    private void selectDot(int position) {
        // The selected dot is opaque white and the rest are half-transparent black. A position
        // with no matching dot leaves all dots dark.
        for (int i = 0; i < mDots.getChildCount(); i++) {
            ((GradientDrawable) mDots.getChildAt(i).getBackground())
                    .setColor(i == position ? 0xffffffff : 0x80000000);
        }
    }

    private int dp(int value) {
        // Converts dp to pixels, rounded to nearest: 3 dp at density 1.5 gives 4.5 + 0.5 = 5 px.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    private class CycleAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mUrls.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The page object is the ImageView itself, as instantiateItem returns it.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            if (position < mDescs.size()) {
                imageView.setContentDescription(mDescs.get(position));
            }
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onImageClick(position, v);
                    }
                }
            });
            container.addView(imageView);
            // Without a listener the page stays blank, because loading is left entirely to
            // displayImage.
            if (mListener != null) {
                mListener.displayImage(mUrls.get(position), imageView);
            }
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Pages are not reused; each one leaves the container and is built anew when needed.
            container.removeView((View) object);
        }
    }

    /**
     * The caller supplies image loading and click handling for each page.
     */
    public interface ImageCycleViewListener {
        void displayImage(String imageURL, ImageView imageView);

        void onImageClick(int position, View imageView);
    }
}
