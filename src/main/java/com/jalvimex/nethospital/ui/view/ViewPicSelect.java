/*
 * A picture tile that loads the image at imagePath with Glide and has a cancel button. Clicks on
 * the picture or on cancel go to OnImageClickListener with this view and the path. Only the
 * four-argument constructor inflates the layout, sizes the tile and loads the image; the other
 * constructors leave an empty RelativeLayout.
 */
package com.jalvimex.nethospital.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.jalvimex.nethospital.R;

public class ViewPicSelect extends RelativeLayout implements View.OnClickListener {
    private int width;
    private int height;
    private String imagePath;
    private ImageView iv_pic;
    private ImageView iv_cancel;
    /**
     * Public and also settable through setOnImageClickListener; clicks are dropped while it is
     * null.
     */
    public OnImageClickListener onImageClickListener;

    public ViewPicSelect(Context context) {
        this(context, null);
    }

    public ViewPicSelect(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ViewPicSelect(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Size and path are stored before initView, which reads them.
     */
    public ViewPicSelect(Context context, int width, int height,String imagePath) {
        this(context, null, 0);
        this.width = width;
        this.height = height;
        this.imagePath = imagePath;
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.select_view, this);
        iv_cancel = (ImageView) findViewById(R.id.iv_cancel);
        iv_pic = (ImageView) findViewById(R.id.iv_pic);
        iv_pic.setOnClickListener(this);
        iv_cancel.setOnClickListener(this);
        //设置照片大小
        int extra = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, getResources().getDisplayMetrics());
        // The tile is the image size plus 20 dp, for example 100×100 px at density 2 gives
        // 140×140, with a 16 px right margin.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width + extra, height + extra);
        lp.setMargins(0, 0, 16, 0);
        setLayoutParams(lp);
        //加载图片文件
        Glide.with(getContext())
                .load(imagePath)
                .placeholder(R.mipmap.ic_launcher)
                .error(R.mipmap.ic_launcher)
                .into(iv_pic);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_cancel:
                // No callback fires without a listener or when the path is null.
                if (onImageClickListener != null && imagePath != null) {
                    onImageClickListener.onCancelClick(this, imagePath);
                }
                break;
            case R.id.iv_pic:
                if (onImageClickListener != null && imagePath != null) {
                    onImageClickListener.onPictureClick(this, imagePath);
                }
                break;
            default:
        }
    }

    public void setOnImageClickListener(OnImageClickListener onImageClickListener) {
        this.onImageClickListener = onImageClickListener;
    }

    public interface OnImageClickListener {
        void onCancelClick(View view, String path);
        void onPictureClick(View view, String path);
    }
}
