/*
 * Shows doctor articles with MediaFocusNewsadapter's row layout and binding, adding nothing of its
 * own.
 */
package com.jalvimex.nethospital.ui.adapter;

import android.content.Context;

import com.jalvimex.nethospital.common.entity.MediaFocusNewsList;

import java.util.ArrayList;

/**
 * 疾病主页的医生文章: the same rows as MediaFocusNewsadapter
 */
public class DoctorArticleListAdapter extends MediaFocusNewsadapter {

    public DoctorArticleListAdapter(Context context, ArrayList<MediaFocusNewsList> articles) {
        super(context, articles);
    }
}
