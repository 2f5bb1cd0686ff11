/*
 * Binds sort-option strings into rows and marks the row at selectedPosition with the highlight
 * colour and a visible check view.
 */
package com.jalvimex.nethospital.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalvimex.nethospital.R;
import com.jalvimex.nethospital.ui.base.BaseListAdapter;

import java.util.List;

/**
 * 排序选项列表; the selected row is ticked
 */
public class CompositeListAdapter extends BaseListAdapter<String> {

    /**
     * Starts at 0, so the first option shows as ticked until a position is set.
     */
    private int selectedPosition;

    public CompositeListAdapter(Context context, List<String> list) {
        super(context, list);
    }

    /**
     * Only stores the index; the caller must call notifyDataSetChanged for the rows to redraw.
     */
    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }

    @Override
    public View bindView(int position, View convertView, ViewGroup parent) {
        // A recycled row keeps its old colour and check state, which the lines below reset on
        // every bind.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_composite_list, parent, false);
        }
        TextView tv_name = (TextView) convertView.findViewById(R.id.tv_composite_name);
        View tv_check = convertView.findViewById(R.id.tv_composite_check);
        tv_name.setText(list.get(position));
        boolean selected = position == selectedPosition;
        tv_name.setTextColor(selected ? 0xff2ab2a8 : 0xff333333);
        // INVISIBLE rather than GONE keeps the check's space, so the names stay aligned from row
        // to row.
        tv_check.setVisibility(selected ? View.VISIBLE : View.INVISIBLE);
        return convertView;
    }
}
