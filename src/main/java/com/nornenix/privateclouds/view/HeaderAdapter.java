/*
 * Wraps a ListAdapter for a grid so that header rows come before the wrapped items, with each
 * header taking a full row of numColumns cells. Every position below headerCells() is a header
 * cell. Every later position is shifted down by headerCells() and handed to the wrapped adapter.
 * Changes reported by the wrapped adapter, and any change of the column count, both end in
 * notifyDataSetChanged so the grid counts its cells again.
 */
package com.nornenix.privateclouds.view;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;

import java.util.ArrayList;

/**
 * Puts the header rows before the wrapped adapter's items; each header takes a whole row, the
 * other cells of that row are empty views.
 */
class HeaderAdapter extends BaseAdapter {
    private final ArrayList<HeaderItem> headers;
    private final ListAdapter adapter;
    /**
     * Starting at 1 makes each header one cell until the grid reports its real column count
     * through setNumColumns.
     */
    private int numColumns = 1;

    HeaderAdapter(ArrayList<HeaderItem> headers, ListAdapter adapter) {
        this.headers = headers;
        this.adapter = adapter;
        if (adapter != null) {
            // The wrapped adapter's change events are passed on, so the grid rereads getCount and
            // the shifted positions after the wrapped data changes.
            adapter.registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }
            });
        }
    }

    void setNumColumns(int numColumns) {
        // Values below 1 are ignored because the % and / in the header checks would divide by
        // zero; an unchanged value skips a needless redraw.
        if (numColumns >= 1 && this.numColumns != numColumns) {
            this.numColumns = numColumns;
            notifyDataSetChanged();
        }
    }

    private int headerCells() {
        // Example: 2 headers in 3 columns give 6 header cells, so item 0 of the wrapped adapter
        // sits at position 6.
        return headers.size() * numColumns;
    }

    @Override
    public int getCount() {
        return headerCells() + (adapter == null ? 0 : adapter.getCount());
    }

    @Override
    public Object getItem(int position) {
        if (position < headerCells()) {
            // Only the first cell of a header row carries the header's data. With 3 columns,
            // position 3 gives 3 % 3 == 0 and header 3 / 3 = 1, while position 4 gives null.
            return position % numColumns == 0 ? headers.get(position / numColumns).data : null;
        }
        return adapter.getItem(position - headerCells());
    }

    @Override
    public long getItemId(int position) {
        // Header cells get -1 in place of a real id.
        return position < headerCells() ? -1 : adapter.getItemId(position - headerCells());
    }

    @Override
    public boolean isEnabled(int position) {
        if (position < headerCells()) {
            // Filler cells are never enabled, so a header row can only be selected through its
            // first cell.
            return position % numColumns == 0 && headers.get(position / numColumns).isSelectable;
        }
        return adapter.isEnabled(position - headerCells());
    }

    @Override
    public int getItemViewType(int position) {
        // header cells are never recycled into item cells
        return position < headerCells() ? AdapterView.ITEM_VIEW_TYPE_IGNORE : adapter.getItemViewType(position - headerCells());
    }

    @Override
    public int getViewTypeCount() {
        // Header cells use ITEM_VIEW_TYPE_IGNORE, which is not counted here, so the count comes
        // from the wrapped adapter alone; with no adapter it is 1.
        return adapter == null ? 1 : adapter.getViewTypeCount();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (position < headerCells()) {
            if (position % numColumns == 0) {
                return headers.get(position / numColumns).view;
            }
            // A filler is made fresh each time because ignored-type cells get no recycled view.
            // INVISIBLE keeps the cell's space in the row without drawing anything.
            View empty = new View(parent.getContext());
            empty.setVisibility(View.INVISIBLE);
            return empty;
        }
        return adapter.getView(position - headerCells(), convertView, parent);
    }
}
