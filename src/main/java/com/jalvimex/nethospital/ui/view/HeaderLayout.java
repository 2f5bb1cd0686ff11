/*
 * Builds the title bar from layout_header and gives it the app colour when XML sets no background.
 * init sets the title and shows or hides the back button; setRightText and setRightImage each show
 * their right-side view and route its tap to an optional listener.
 */
package com.jalvimex.nethospital.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvimex.nethospital.R;

/**
 * The title bar: a title, a back button on the left, a text or an image button on the right.
 */
public class HeaderLayout extends RelativeLayout {

    private final TextView mTitle;
    private final View mLeft;
    private final TextView mRightText;
    private final ImageButton mRightImage;

    public HeaderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The default colour is used only when XML gave no background.
        if (getBackground() == null) {
            setBackgroundColor(0xff2ab2a8);
        }
        // The layout is inflated into this view, so the lookups below find its children; the
        // layout must contain all four ids.
        View.inflate(context, R.layout.layout_header, this);
        mTitle = (TextView) findViewById(R.id.header_title);
        mLeft = findViewById(R.id.header_left);
        mRightText = (TextView) findViewById(R.id.header_right_text);
        mRightImage = (ImageButton) findViewById(R.id.header_right_image);
    }

    /** Sets the title; a non-null left listener shows the back button. */
    public void init(String title, View.OnClickListener left) {
        mTitle.setText(title);
        // A null listener hides the back button and also clears its click handler.
        mLeft.setVisibility(left == null ? View.GONE : View.VISIBLE);
        mLeft.setOnClickListener(left);
    }

    public void setRightText(String text, final onRightTextViewClickListener listener) {
        mRightText.setText(text);
        // No method here hides the right views again, so calling both setters shows both.
        mRightText.setVisibility(View.VISIBLE);
        mRightText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a null listener the view is still shown, but taps do nothing.
                if (listener != null) {
                    listener.onClick();
                }
            }
        });
    }

    public void setRightImage(int resId, final onRightImageButtonClickListener listener) {
        mRightImage.setImageResource(resId);
        mRightImage.setVisibility(View.VISIBLE);
        mRightImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick();
                }
            }
        });
    }

    public interface onRightTextViewClickListener {
        void onClick();
    }

    public interface onRightImageButtonClickListener {
        void onClick();
    }
}
