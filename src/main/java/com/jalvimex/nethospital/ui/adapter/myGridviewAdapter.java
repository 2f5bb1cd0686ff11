/*
 * Gives an AdapterView one text cell per common-disease string. Each cell's TextView is reused
 * through a ViewHolder kept on the tag, and the position doubles as the item id.
 */
package com.jalvimex.nethospital.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalvimex.nethospital.R;
import com.jalvimex.nethospital.common.util.StringUtil;

import java.util.List;

public class myGridviewAdapter extends BaseAdapter {
    LayoutInflater inflater;
    private List<String> commonDiseases;
    public myGridviewAdapter(Context context, List<String> commonDiseases){
        this.commonDiseases = commonDiseases;
        inflater=LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // Reads the list held from the constructor on each call, so later changes to that list
        // appear once the view refreshes.
        return commonDiseases.size();
    }
    @Override
    public Object getItem(int i) {
        return commonDiseases.get(i);
    }
    @Override
    public long getItemId(int i) {
        // The id is just the position, so an id does not stay with its item when the list changes.
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_diseaselist, null);
            holder = new ViewHolder();
            holder.disease_name = (TextView) convertView.findViewById(R.id.diseaseList_item);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The else branch empties the cell so a reused cell does not keep the text of an earlier
        // item.
        if (StringUtil.isNotEmpty("" + commonDiseases.get(i))) {
            holder.disease_name.setText("" + commonDiseases.get(i));
        } else {
            holder.disease_name.setText("");
        }
        return convertView;
    }

    private class ViewHolder {
        TextView disease_name;
    }
}
