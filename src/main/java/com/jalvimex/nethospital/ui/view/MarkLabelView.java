/*
 * Shows a list of strings as single-select labels inside a FlowLayout inflated from a layout file.
 * One shared click listener marks the tapped label selected and clears the previous one, tracked
 * in preView, then reports the label's child index to the OnLabelClickListener.
 */
package com.jalvimex.nethospital.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvimex.nethospital.R;

import java.util.List;

public class MarkLabelView extends LinearLayout {
    private FlowLayout mainLayout;
    /**
     * 10 dp converted to pixels once, at construction.
     */
    private int ITEM_MARGIN;
    private View preView;
    private OnLabelClickListener onLabelClickListener;

    public MarkLabelView(Context context) {
        this(context, null);
    }

    public MarkLabelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MarkLabelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        View.inflate(getContext(), R.layout.mark_label_view, this);
        mainLayout = (FlowLayout) findViewById(R.id.main);

        DisplayMetrics outMetrics = getResources().getDisplayMetrics();
        ITEM_MARGIN = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, outMetrics);
    }

    /**
     * Replaces all labels, then selects the first by calling the shared listener directly, so the
     * label listener fires with index 0. preView is not reset, but the new views differ from the
     * removed ones, so the first label still counts as a new selection.
     */
    public void setDatas(List<String> datas) {
        mainLayout.removeAllViews();
        for (String data : datas) {
            addData(data);
        }
        onClickListener.onClick(mainLayout.getChildAt(0));
    }

    public void addData(String data) {
        // Appends a label without selecting it.
        mainLayout.addView(createView(data, true));
    }

    private View createView(String data, boolean cancelable) {
        TextView tv = (TextView) View.inflate(getContext(), R.layout.mark_item_view, null);
        FlowLayout.LayoutParams params = new FlowLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Integer division runs first: with ITEM_MARGIN 25 px, the vertical margin is 25 / 5 × 4 =
        // 20 px.
        params.setMargins(ITEM_MARGIN, ITEM_MARGIN / 5 * 4, ITEM_MARGIN, ITEM_MARGIN / 5 * 4);
        tv.setLayoutParams(params);
        tv.setText(data);
        tv.setOnClickListener(onClickListener);
        return tv;
    }

    private OnClickListener onClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // Tapping the already selected label does nothing and sends no callback.
            if (v != preView) {
                v.setSelected(true);
                if (preView != null) {
                    preView.setSelected(false);
                }
                preView = v;

                if (onLabelClickListener != null) {
                    // The child index follows insertion order, so after setDatas it matches the
                    // position in the given list.
                    int index = mainLayout.indexOfChild(v);
                    onLabelClickListener.onClick(index);
                }
            }
        }
    };

    public void setOnLabelClickListener(OnLabelClickListener onLabelClickListener) {
        this.onLabelClickListener = onLabelClickListener;
    }

    public interface OnLabelClickListener {
        void onClick(int index);
    }
}
