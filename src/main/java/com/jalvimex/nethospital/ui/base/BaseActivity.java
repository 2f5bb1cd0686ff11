/*
 * Gives each screen three services: it is registered with AppManager from onCreate until
 * onDestroy, its title bar (R.id.common_actionbar) is set up by the initTopBar methods, and its
 * loading cover (R.id.layout_refresh) is driven by initRefreshLayout and stopRefreshText. The
 * cover has two faces: a progress view while loading, or a retry text that reloads on tap. A tap
 * runs the stored listener only while the retry text is showing, so a load in progress is not
 * started twice. Every helper does nothing when the layout lacks the view it needs.
 */
package com.jalvimex.nethospital.ui.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.jalvimex.nethospital.R;
import com.jalvimex.nethospital.common.util.AppManager;
import com.jalvimex.nethospital.common.util.StringUtil;
import com.jalvimex.nethospital.ui.view.HeaderLayout;

/**
 * Base of the app's screens: keeps the activity on AppManager's stack, sets up the title bar
 * (R.id.common_actionbar) and the loading/retry cover (R.id.layout_refresh) of the layout.
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * Replaced on each initRefreshLayout call; the cover's tap handler reads it at tap time.
     */
    private OnClickRefreshLayoutListener mRefreshListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getAppManager().addActivity(this);
    }

    @Override
    protected void onDestroy() {
        // Removed before super.onDestroy, so AppManager no longer holds the activity while it is
        // torn down.
        AppManager.getAppManager().removeActivity(this);
        super.onDestroy();
    }

    /**
     * Returns null when the layout has no title bar; callers check for it before using the header.
     */
    private HeaderLayout initHeader(String title, OnLeftButtonClickListener left) {
        HeaderLayout header = (HeaderLayout) findViewById(R.id.common_actionbar);
        if (header != null) {
            header.init(title, left);
        }
        return header;
    }

    /**
     * The back button finishes this activity.
     */
    public void initTopBarForLeft(String title) {
        initHeader(title, new OnLeftButtonClickListener());
    }

    /**
     * A null left listener makes HeaderLayout hide the back button.
     */
    public void initTopBarForBoth(String title, String rightText, OnLeftButtonClickListener left,
                                  HeaderLayout.onRightTextViewClickListener right) {
        HeaderLayout header = initHeader(title, left);
        if (header != null) {
            header.setRightText(rightText, right);
        }
    }

    public void initTopBarForBoth(String title, int rightImageRes,
                                  HeaderLayout.onRightImageButtonClickListener right) {
        HeaderLayout header = initHeader(title, new OnLeftButtonClickListener());
        if (header != null) {
            header.setRightImage(rightImageRes, right);
        }
    }

    /** Shows the loading cover and, when start is true, runs the listener at once. */
    public void initRefreshLayout(OnClickRefreshLayoutListener listener, boolean start) {
        mRefreshListener = listener;
        final View cover = findViewById(R.id.layout_refresh);
        if (cover != null) {
            cover.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // While loading, refresh_text is GONE, so taps on the cover are ignored until
                    // a retry text is shown.
                    if (cover.findViewById(R.id.refresh_text).getVisibility() == View.VISIBLE) {
                        // The cover goes back to its progress face before the listener starts the
                        // new load.
                        showRefreshCover(true, null);
                        mRefreshListener.onClick();
                    }
                }
            });
        }
        // With start false the cover is left in whatever state the layout gives it until
        // stopRefreshText is called.
        if (start) {
            showRefreshCover(true, null);
            listener.onClick();
        }
    }

    /** showRetry false hides the cover; true shows the retry cover, whose tap loads again. */
    public void stopRefreshText(String text, boolean showRetry) {
        // Example: (msg, false) hides the cover; (msg, true) shows msg as the retry text; (null,
        // true) passes null on and so shows the progress view, not the retry text.
        showRefreshCover(showRetry, showRetry ? text : null);
    }

    private void showRefreshCover(boolean visible, String retryText) {
        View cover = findViewById(R.id.layout_refresh);
        if (cover == null) {
            return;
        }
        cover.setVisibility(visible ? View.VISIBLE : View.GONE);
        TextView textView = (TextView) cover.findViewById(R.id.refresh_text);
        // Progress and text are never shown together: a null retryText means loading, anything
        // else means retry.
        cover.findViewById(R.id.refresh_progress).setVisibility(retryText == null ? View.VISIBLE : View.GONE);
        textView.setVisibility(retryText == null ? View.GONE : View.VISIBLE);
        // The text is replaced only when StringUtil.isNotEmpty accepts it; otherwise the view
        // shows whatever text it last had.
        if (StringUtil.isNotEmpty(retryText)) {
            textView.setText(retryText);
        }
    }

    public void hideSoftInputView() {
        View focus = getCurrentFocus();
        if (focus != null) {
            // Only a focused view gives a window token, so with nothing focused the keyboard is
            // left alone.
            InputMethodManager manager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            manager.hideSoftInputFromWindow(focus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /** The title bar's back button: goes back to the previous screen. */
    public class OnLeftButtonClickListener implements View.OnClickListener {
        /**
         * The View click goes through this no-argument onClick, so a subclass can change what Back
         * does by overriding just this method.
         */
        public void onClick() {
            finish();
        }

        @Override
        public void onClick(View v) {
            onClick();
        }
    }

    public interface OnClickRefreshLayoutListener {
        void onClick();
    }
}
