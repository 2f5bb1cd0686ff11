package com.jalvimex.nethospital.common.util;

import android.widget.ImageView;

public class PhotoUtil {

    /** Lets go of the shown image; the bitmap is not recycled, as the image cache may still hold it. */
    public static void releaseImageView(ImageView imageView) {
        imageView.setImageDrawable(null);
    }
}
