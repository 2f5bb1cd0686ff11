/*
 * Passes every scroll change on to an optional OverScrolledListener, calling it after ScrollView
 * has handled the change.
 */
package com.jalvimex.nethospital.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * A ScrollView that reports its scroll offset to an OverScrolledListener on every scroll.
 */
public class ObservableScrollView extends ScrollView {

    private OverScrolledListener mOverScrolledListener;

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Passing null stops the reports.
     */
    public void setOverScrolledListener(OverScrolledListener listener) {
        mOverScrolledListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mOverScrolledListener != null) {
            // Both arguments carry the new vertical offset: t from the change and getScrollY()
            // read after it.
            mOverScrolledListener.onOverScrolled(t, getScrollY());
        }
    }

    public interface OverScrolledListener {
        void onOverScrolled(int scrollY, int topScroll);
    }

    public interface ScrollChangedListener {
        void onScrollChanged(ObservableScrollView who, int l, int t, int oldl, int oldt);
    }
}
