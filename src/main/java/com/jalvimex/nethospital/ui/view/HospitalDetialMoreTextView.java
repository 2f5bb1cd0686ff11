/*
 * A vertical LinearLayout holding a TextView clipped to a set number of lines, with an arrow image
 * below it. Tapping anywhere on the layout animates the text height between the clipped and full
 * size and rotates the arrow by 180 degrees. The constructor order matters: initalize creates both
 * children, initWithAttrs then styles the text from XML attributes, and bindListener attaches the
 * toggle. Whether the arrow shows is decided in a posted runnable, because the wrapped line count
 * is known only after layout.
 */
package com.jalvimex.nethospital.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.animation.Transformation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvimex.nethospital.R;

/**
 * 可展开的TextView
 */

public class HospitalDetialMoreTextView extends LinearLayout {
    /**
     * Fallbacks for absent XML attributes. defaultTextSize goes through getDimensionPixelSize, so
     * it means 12 raw pixels, not sp.
     */
    public int defaultTextColor = 0XFF000000;
    public int defaultTextSize = 12;
    public int defaultLine = 3;
    protected TextView contentView;//简介文本内容
    protected ImageView expandView;//展开/收起箭头
    /**
     * The collapsed line count; setText and the collapse animation also read it.
     */
    protected int maxLine;//最大行数
    protected float textSize;//文本size
    protected int textColor;//文本color
    protected String text;//文本内容

    public HospitalDetialMoreTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initalize();//初始化
        initWithAttrs(context, attrs);//根据属性配置文本
        bindListener();//添加点击侦听事件
    }

    protected void initWithAttrs(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.MoreTextStyle);
        int textColor = ta.getColor(R.styleable.MoreTextStyle_bTextColor, defaultTextColor);
        textSize = ta.getDimensionPixelSize(R.styleable.MoreTextStyle_aTextSize, defaultTextSize);
        maxLine = ta.getInt(R.styleable.MoreTextStyle_cMaxLine, defaultLine);
        // Null when the attribute is absent, which leaves the text view empty.
        text = ta.getString(R.styleable.MoreTextStyle_dText);

        bindTextView(textColor, textSize, maxLine, text);
        // Recycled only after every value has been read; the TypedArray must not be touched
        // afterwards.
        ta.recycle();
    }

    protected void initalize() {
        this.setOrientation(LinearLayout.VERTICAL);
        this.setGravity(Gravity.CENTER);
        this.contentView = new TextView(this.getContext());
        // Added first so the text sits above the arrow in the vertical layout.
        this.addView(this.contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.expandView = new ImageView(this.getContext());
        // For example, 5 dp at density 2.0 gives 10 px of padding on each side.
        int padding = dip2px(getContext(), 5);
        this.expandView.setPadding(padding, padding, padding, padding);
        this.expandView.setImageResource(R.mipmap.ic_more_img);
        LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // These 20-unit margins are raw pixels, unlike the dp-based padding above.
        llp.setMargins(0, 20, 0, 20);
        this.addView(this.expandView, llp);
    }

    /**
     * 设置显示的文本TextView属性
     *
     * @param textColor 文本颜色
     * @param textSize  文本大小(px)
     * @param line      折叠时显示的行数
     * @param text      文本内容
     */
    protected void bindTextView(final int textColor, final float textSize, final int line, final String text) {
        this.contentView.setTextColor(textColor);
        this.contentView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        this.contentView.setText(text);
        // A fixed height, rather than a line limit, clips the text so the animation can later
        // change it. For example, 3 lines of 40 px give 120 px.
        this.contentView.setHeight(line * this.contentView.getLineHeight());

        // Posted to run after layout, when getLineCount reflects the wrapped text. The arrow shows
        // only when the text wraps to more lines than the collapsed count.
        this.post(new Runnable() {
            @Override
            public void run() {
                HospitalDetialMoreTextView.this.expandView.setVisibility(contentView.getLineCount() > line ? View.VISIBLE : View.GONE);
            }
        });
    }

    protected void bindListener() {
        this.setOnClickListener(new OnClickListener() {
            // State lives in this listener instance: it starts collapsed and flips on each tap.
            boolean isExpand = false;
            Animation animation;
            RotateAnimation rotateAnimation;

            @Override
            public void onClick(View v) {
                this.isExpand = !this.isExpand;
                // Stops a running height animation. The start height is read afterwards, so a tap
                // during an animation continues from the current height.
                HospitalDetialMoreTextView.this.contentView.clearAnimation();
                final int startValue = HospitalDetialMoreTextView.this.contentView.getHeight();
                final int endValue;

                //下面是箭头的动画效果
                if (isExpand) {
                    // The full height is line height times line count, for example 40 × 7 = 280
                    // px.
                    endValue = HospitalDetialMoreTextView.this.contentView.getLineHeight() * HospitalDetialMoreTextView.this.contentView.getLineCount();
                    rotateAnimation = new RotateAnimation(0, 180, Animation.RELATIVE_TO_SELF,
                            0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                    rotateAnimation.setDuration(350);
                    // Keeps the arrow at its rotated angle after the animation ends instead of
                    // snapping back.
                    rotateAnimation.setFillAfter(true);
                    expandView.startAnimation(rotateAnimation);
                } else {
                    // Collapsing returns to maxLine lines, for example 40 × 3 = 120 px.
                    endValue = HospitalDetialMoreTextView.this.contentView.getLineHeight() * HospitalDetialMoreTextView.this.maxLine;
                    rotateAnimation = new RotateAnimation(180, 0, Animation.RELATIVE_TO_SELF,
                            0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                    rotateAnimation.setDuration(350);
                    rotateAnimation.setFillAfter(true);
                    expandView.startAnimation(rotateAnimation);
                }
                // Negative when collapsing: 120 − 280 gives −160.
                final int heightDelta = endValue - startValue;

                animation = new Animation() {
                    @Override
                    protected void applyTransformation(float interpolatedTime, Transformation t) {
                        // Each frame sets the height directly. With the numbers above at halfway,
                        // 280 + (−160 × 0.5) = 200 px.
                        HospitalDetialMoreTextView.this.contentView.setHeight((int) (startValue + heightDelta * interpolatedTime));
                    }
                };
                animation.setDuration(350);

                HospitalDetialMoreTextView.this.contentView.startAnimation(animation);
            }
        });
    }

    public TextView getTextView() {
        return this.contentView;
    }

    /**
     * Keeps the fixed height from bindTextView and the current expand state; only the arrow is
     * re-evaluated after layout.
     */
    public void setText(String text) {
        this.contentView.setText(text);
        this.post(new Runnable() {
            @Override
            public void run() {
                HospitalDetialMoreTextView.this.expandView.setVisibility(contentView.getLineCount() > maxLine ? View.VISIBLE : View.GONE);
            }
        });
    }

    /**
     * Rounds to the nearest pixel: 5 dp at density 1.5 gives 7.5 + 0.5, truncated to 8.
     */
    public static int dip2px(Context context, float dpValue) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * density + 0.5F);
    }
}
