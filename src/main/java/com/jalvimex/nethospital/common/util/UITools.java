/*
 * Sizes a ListView by measuring every row; it must run after the adapter is set and again whenever
 * the data changes.
 */
package com.jalvimex.nethospital.common.util;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

public class UITools {

    /** Sets the list's height to that of all its rows, for a list inside a ScrollView. */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {
            return;
        }
        int height = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            View item = adapter.getView(i, null, listView);
            // The 0, 0 specs are UNSPECIFIED, so each row reports its natural size regardless of
            // the list's width.
            item.measure(0, 0);
            height += item.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // n rows need n − 1 dividers: 4 rows of 50 px with 2 px dividers give 200 + 6 = 206. An
        // empty list gives 0.
        params.height = height + listView.getDividerHeight() * Math.max(adapter.getCount() - 1, 0);
        listView.setLayoutParams(params);
    }
}
