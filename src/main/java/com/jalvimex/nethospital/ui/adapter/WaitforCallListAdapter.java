/*
 * Binds each queue entry's num, ksm and ysm into a row, and filters the rows by ksm through a
 * Filter built once and kept.
 */
package com.jalvimex.nethospital.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.jalvimex.nethospital.R;
import com.jalvimex.nethospital.common.entity.WaitforcallQListInfo;
import com.jalvimex.nethospital.ui.base.BaseListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 排队叫号列表. The filter keeps the entries whose ksm contains the keyword (case-sensitive, an
 * empty keyword keeps all), picked from the list as it was at the first getFilter call, and shows
 * them in this adapter's own list.
 */
public class WaitforCallListAdapter extends BaseListAdapter<WaitforcallQListInfo> implements Filterable {

    /**
     * Snapshot taken on the first getFilter call; entries added to list afterwards are never seen
     * by the filter.
     */
    private List<WaitforcallQListInfo> mOriginal;
    private Filter mFilter;

    public WaitforCallListAdapter(ArrayList<WaitforcallQListInfo> list, Context context) {
        super(context, list);
    }

    @Override
    public View bindView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_waitforcall, parent, false);
        }
        WaitforcallQListInfo info = list.get(position);
        ((TextView) convertView.findViewById(R.id.tv_waitforcall_num)).setText(info.getNum());
        ((TextView) convertView.findViewById(R.id.tv_waitforcall_ksm)).setText(info.getKsm());
        ((TextView) convertView.findViewById(R.id.tv_waitforcall_ysm)).setText(info.getYsm());
        return convertView;
    }

    @Override
    public Filter getFilter() {
        if (mFilter == null) {
            // The copy is needed because publishResults clears list; filtering straight from list
            // would lose every row a narrow keyword had removed.
            mOriginal = new ArrayList<WaitforcallQListInfo>(list);
            mFilter = new Filter() {
                @Override
                protected FilterResults performFiltering(CharSequence constraint) {
                    // A null constraint becomes the empty string, which every non-null ksm
                    // contains.
                    String keyword = constraint == null ? "" : constraint.toString();
                    List<WaitforcallQListInfo> matches = new ArrayList<WaitforcallQListInfo>();
                    for (WaitforcallQListInfo info : mOriginal) {
                        // Entries whose ksm is null are dropped whatever the keyword is. Example:
                        // ksm values 内科 and 外科 with keyword 内 keep only the first.
                        if (info.getKsm() != null && info.getKsm().contains(keyword)) {
                            matches.add(info);
                        }
                    }
                    // Filter runs performFiltering off the main thread, which is why only
                    // mOriginal is read here and list is left alone.
                    FilterResults results = new FilterResults();
                    results.values = matches;
                    results.count = matches.size();
                    return results;
                }

                @Override
                protected void publishResults(CharSequence constraint, FilterResults results) {
                    // Filter calls this on the main thread; the same list object is emptied and
                    // refilled, so anyone else holding it sees the filtered rows too.
                    list.clear();
                    list.addAll((List<WaitforcallQListInfo>) results.values);
                    notifyDataSetChanged();
                }
            };
        }
        return mFilter;
    }
}
