/*
 * Wraps a ListView with a pull-to-refresh header row and a status footer, and listens to its own
 * scrolling. Dragging down at the top opens the header, and releasing it at full height starts a
 * refresh until stopRefresh closes it. At the bottom, either scroll-bottom loading calls
 * onScrollToBottom once until stopScrollBottom, or the footer's tap calls onLoadMore when pull
 * load is on. updateFooter picks the footer's face from these flags.
 */
package com.jalvimex.nethospital.ui.view.xlist;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.jalvimex.nethospital.R;

/**
 * A ListView with a pull-to-refresh header (one row) and a footer. With scroll-bottom loading on,
 * coming within itemsBeforeEnd rows of the end asks the listener for more; with it off, reaching
 * the end tells the listener that there is no more.
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

    private final View mHeader;
    private final View mHeaderContent;
    private final TextView mHeaderText;
    private final View mHeaderProgress;
    private final int mHeaderFullHeight;
    private final View mFooterContent;
    private final TextView mFooterText;
    private final View mFooterProgress;
    /**
     * Every callback is skipped while this is null.
     */
    private IXListViewListener mListener;
    private boolean mPullRefresh = true;
    /**
     * When on, the footer shows "点击加载更多" and a tap calls onLoadMore.
     */
    private boolean mPullLoad;
    /**
     * While true, drags leave the header alone and a release starts no second refresh.
     */
    private boolean mRefreshing;
    private boolean mScrollBottom;
    /**
     * Set when onScrollToBottom fires; it blocks further calls until stopScrollBottom clears it.
     */
    private boolean mBottomBusy;
    private int mItemsBeforeEnd;
    /**
     * −1 means no drag is in progress, so the first move measures from nothing.
     */
    private float mLastY = -1;

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mHeader = View.inflate(context, R.layout.xlistview_header, null);
        mHeader.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // ListView measures a row of height 0 at its natural size, so the row wraps a content
        // view whose height opens and closes the header.
        mHeaderContent = mHeader.findViewById(R.id.xlistview_header_content);
        mHeaderText = (TextView) mHeader.findViewById(R.id.xlistview_header_text);
        mHeaderProgress = mHeader.findViewById(R.id.xlistview_header_progress);
        // 60 dp in pixels; at density 2 this is 120 px. The header must reach it before a release
        // refreshes.
        mHeaderFullHeight = (int) (60 * getResources().getDisplayMetrics().density);
        setHeaderHeight(0);
        // Added in the constructor, before any adapter is set, and not selectable, so taps on it
        // are not item clicks.
        addHeaderView(mHeader, null, false);
        View footer = View.inflate(context, R.layout.xlistview_footer, null);
        mFooterContent = footer.findViewById(R.id.xlistview_footer_content);
        mFooterText = (TextView) footer.findViewById(R.id.xlistview_footer_text);
        mFooterProgress = footer.findViewById(R.id.xlistview_footer_progress);
        mFooterContent.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A footer tap does nothing unless pull load is on.
                if (mPullLoad && mListener != null) {
                    mListener.onLoadMore();
                }
            }
        });
        addFooterView(footer, null, false);
        // The list listens to its own scrolling; an outside setOnScrollListener call would replace
        // this and stop bottom loading.
        super.setOnScrollListener(this);
        // With both modes off at first, the footer starts as "没有更多啦".
        updateFooter();
    }

    /** Adds an extra header view below the refresh header; null adds none. */
    public void initHeadView(View view) {
        if (view != null) {
            addHeaderView(view);
        }
    }

    public void setXListViewListener(IXListViewListener listener) {
        mListener = listener;
    }

    public void setPullRefreshEnable(boolean enable) {
        mPullRefresh = enable;
    }

    public void setPullLoadEnable(boolean enable) {
        mPullLoad = enable;
        updateFooter();
    }

    /**
     * itemsBeforeEnd is how many rows short of the end onScrollToBottom fires; 0 waits for the
     * last data row.
     */
    public void setEnableScrollBottom(boolean enable, int itemsBeforeEnd) {
        mScrollBottom = enable;
        mItemsBeforeEnd = itemsBeforeEnd;
        updateFooter();
    }

    /** Shows the refresh header and asks the listener to refresh. */
    public void startRefresh() {
        // Stays true until stopRefresh, so the listener must call it when its refresh ends.
        mRefreshing = true;
        setHeaderHeight(mHeaderFullHeight);
        mHeaderText.setText("正在刷新…");
        mHeaderProgress.setVisibility(VISIBLE);
        // Scrolls to the top so the opened header is in view.
        setSelection(0);
        if (mListener != null) {
            mListener.onRefresh();
        }
    }

    public void stopRefresh() {
        mRefreshing = false;
        mHeaderProgress.setVisibility(GONE);
        setHeaderHeight(0);
    }

    public void stopScrollBottom() {
        // Must be called after each bottom load, or onScrollToBottom never fires again.
        mBottomBusy = false;
        updateFooter();
    }

    private void setHeaderHeight(int height) {
        ViewGroup.LayoutParams lp = mHeaderContent.getLayoutParams();
        // Drags upward can ask for a negative height; it is held at 0.
        lp.height = Math.max(0, height);
        mHeaderContent.setLayoutParams(lp);
    }

    private void updateFooter() {
        // Faces: busy shows progress and "正在加载…"; both modes off shows "没有更多啦"; pull load on shows
        // "点击加载更多"; scroll-bottom alone and not busy hides the footer.
        boolean end = !mScrollBottom && !mPullLoad;
        mFooterContent.setVisibility(mBottomBusy || end || mPullLoad ? VISIBLE : GONE);
        mFooterProgress.setVisibility(mBottomBusy ? VISIBLE : GONE);
        mFooterText.setText(mBottomBusy ? "正在加载…" : end ? "没有更多啦" : "点击加载更多");
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            mLastY = ev.getRawY();
        } else if (action == MotionEvent.ACTION_MOVE) {
            // A move with no prior down, or right after an up, counts as zero distance.
            float dy = mLastY == -1 ? 0 : ev.getRawY() - mLastY;
            mLastY = ev.getRawY();
            int height = mHeaderContent.getLayoutParams().height;
            // The header follows the finger only at the top; once open it also shrinks on upward
            // moves.
            if (mPullRefresh && !mRefreshing && getFirstVisiblePosition() == 0 && (dy > 0 || height > 0)) {
                // The drag is damped: a 90 px drag opens the header by 50 px.
                setHeaderHeight(height + (int) (dy / 1.8f));
                // The prompt uses the height from before this move, so it can lag one move behind.
                mHeaderText.setText(height >= mHeaderFullHeight ? "松开刷新" : "下拉刷新");
                setSelection(0);
            }
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            mLastY = -1;
            // On release a full-height header refreshes; a shorter one snaps shut.
            if (!mRefreshing && mHeaderContent.getLayoutParams().height > 0) {
                if (mHeaderContent.getLayoutParams().height >= mHeaderFullHeight) {
                    startRefresh();
                } else {
                    setHeaderHeight(0);
                }
            }
        }
        // Every event still goes to ListView, so normal scrolling goes on during a pull.
        return super.onTouchEvent(ev);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Counts data rows only, so a list with only header and footer never triggers loading.
        int items = totalItemCount - getHeaderViewsCount() - getFooterViewsCount();
        if (mScrollBottom && !mBottomBusy && items > 0 && mListener != null
                && firstVisibleItem + visibleItemCount - 1 >= totalItemCount - 1 - getFooterViewsCount() - mItemsBeforeEnd) {
            mBottomBusy = true;
            updateFooter();
            mListener.onScrollToBottom();
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Used only with scroll-bottom off: when scrolling stops and the footer, the last
        // position, is in view, the listener hears that the end was reached.
        if (scrollState == SCROLL_STATE_IDLE && !mScrollBottom && mListener != null
                && getLastVisiblePosition() == getCount() - 1) {
            mListener.onScrollToLast();
        }
    }

    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();

        void onScrollToBottom();

        void onScrollToLast();
    }
}
