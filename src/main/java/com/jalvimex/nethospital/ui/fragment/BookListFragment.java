/*
 * Lists one tab's book orders; setBookOrders must be called before the view is created, because
 * the adapter is built from that list in onCreateView. A tapped row opens BookOrderDetailActivity
 * with the matching order, and notifyDataChanged redraws after the owner changes the list.
 */
package com.jalvimex.nethospital.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.jalvimex.nethospital.R;
import com.jalvimex.nethospital.common.entity.BookOrder;
import com.jalvimex.nethospital.ui.adapter.BookListAdapter;
import com.jalvimex.nethospital.ui.base.BaseFragment;
import com.jalvimex.nethospital.ui.me.BookOrderDetailActivity;

import java.util.List;

/**
 * One tab of BookManagerActivity: the orders of the list it was given
 */
public class BookListFragment extends BaseFragment {

    private List<BookOrder> mBookOrders;
    private BookListAdapter mAdapter;

    /**
     * Keeps the caller's list object, so the owner can change it in place and then call
     * notifyDataChanged.
     */
    public void setBookOrders(List<BookOrder> bookOrders) {
        mBookOrders = bookOrders;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_book_list, container, false);
        ListView listView = (ListView) view.findViewById(R.id.lv_book_order);
        // When the adapter has no rows, ListView shows tv_book_empty instead of the list.
        listView.setEmptyView(view.findViewById(R.id.tv_book_empty));
        mAdapter = new BookListAdapter(getActivity(), mBookOrders);
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), BookOrderDetailActivity.class);
                // The list has no header rows, so position indexes mBookOrders directly; BookOrder
                // must be a type putExtra accepts.
                intent.putExtra("order", mBookOrders.get(position));
                startActivity(intent);
            }
        });
        return view;
    }

    public void notifyDataChanged() {
        // Before onCreateView there is no adapter yet, and the call does nothing.
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }
}
