/*
 * Lays out children left to right and wraps to a new row when the next one would pass the right
 * padding. onMeasure and onLayout share one pass, place, which computes rows and, in layout mode,
 * also positions each child, so the measured height always matches the rows laid out. Children
 * keep their own measured sizes plus margins, a row is as tall as its tallest child, and GONE
 * children take no space.
 */
package com.jalvimex.nethospital.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * A ViewGroup that lays its children out in rows, wrapping to a new row when one is full.
 */
public class FlowLayout extends ViewGroup {

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // An UNSPECIFIED width is treated as no limit, so every child fits on a single row.
        int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? Integer.MAX_VALUE : MeasureSpec.getSize(widthMeasureSpec);
        for (int i = 0; i < getChildCount(); i++) {
            // Each child is measured against the parent's own specs with its margins taken off; no
            // space is reserved for siblings.
            measureChildWithMargins(getChildAt(i), widthMeasureSpec, 0, heightMeasureSpec, 0);
        }
        // place returns only the rows' height, so vertical padding is added back here.
        int height = place(width, false) + getPaddingTop() + getPaddingBottom();
        // With no width limit, 0 goes to resolveSize; an EXACTLY spec then gives its size and an
        // AT_MOST spec gives at most its size.
        setMeasuredDimension(resolveSize(width == Integer.MAX_VALUE ? 0 : width, widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Children were measured in onMeasure, so this pass only positions them within the final
        // width.
        place(r - l, true);
    }

    /** Walks the children row by row, laying them out if asked; returns the rows' height. */
    private int place(int width, boolean layout) {
        int right = width - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            int w = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int h = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // A child moves to a new row only when it overflows and the row already holds
            // something, so a child wider than the whole row still gets a row of its own. Example:
            // width 300, padding 10 each side, children 120 wide: x goes 10, 130, 250, and the
            // third wraps since 250+120 > 290.
            if (x + w > right && x > getPaddingLeft()) {
                x = getPaddingLeft();
                y += rowHeight;
                rowHeight = 0;
            }
            if (layout) {
                child.layout(x + lp.leftMargin, y + lp.topMargin,
                        x + lp.leftMargin + child.getMeasuredWidth(), y + lp.topMargin + child.getMeasuredHeight());
            }
            x += w;
            rowHeight = Math.max(rowHeight, h);
        }
        // y started at paddingTop, so it is taken off again. Example: two rows 40 high, paddingTop
        // 5: y is 45 after the wrap, 45+40−5 = 80.
        return y + rowHeight - getPaddingTop();
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        // Children whose params fail this check get them converted by generateLayoutParams, so the
        // cast in place holds.
        return p instanceof LayoutParams;
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        // Only width and height are carried over, so margins from other params are not kept.
        return new LayoutParams(p.width, p.height);
    }

    public static class LayoutParams extends MarginLayoutParams {

        public LayoutParams(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }
    }
}
