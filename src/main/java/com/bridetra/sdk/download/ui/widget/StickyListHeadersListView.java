package com.bridetra.sdk.download.ui.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

/**
 * A ListView that shows the adapter's header view above the first row of each run of rows that
 * share a header id. Each child is a vertical LinearLayout holding the header (if any) and the row,
 * so getChildAt returns that holder and findViewById on it finds the row's views.
 */
public class StickyListHeadersListView extends ListView {

    public StickyListHeadersListView(Context context) {
        super(context);
    }

    public void setAdapter(final StickyListHeadersAdapter adapter) {
        super.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return adapter.getCount();
            }

            @Override
            public Object getItem(int position) {
                return adapter.getItem(position);
            }

            @Override
            public long getItemId(int position) {
                return adapter.getItemId(position);
            }

            @Override
            public void registerDataSetObserver(DataSetObserver observer) {
                adapter.registerDataSetObserver(observer);
            }

            @Override
            public void unregisterDataSetObserver(DataSetObserver observer) {
                adapter.unregisterDataSetObserver(observer);
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                Row row = convertView != null ? (Row) convertView : new Row(getContext());
                View item = adapter.getView(position, row.item, row);
                boolean first = position == 0 || adapter.getHeaderId(position) != adapter.getHeaderId(position - 1);
                View header = first ? adapter.getHeaderView(position, row.header, row) : null;
                row.removeAllViews();
                if (header != null) {
                    row.header = header;
                    row.addView(header);
                }
                row.item = item;
                row.addView(item);
                return row;
            }
        });
    }

    private static class Row extends LinearLayout {
        View header, item;

        Row(Context context) {
            super(context);
            setOrientation(VERTICAL);
        }
    }
}
