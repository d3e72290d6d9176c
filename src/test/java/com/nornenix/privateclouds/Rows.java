package com.nornenix.privateclouds;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

/** A row of a list, laid out first (the tests' main looper is paused, so no layout pass runs). */
public final class Rows {
    private Rows() {
    }

    public static View cell(ViewGroup list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        if (list instanceof RecyclerView) {
            return ((RecyclerView) list).findViewHolderForAdapterPosition(position).itemView;
        }
        return list.getChildAt(position - ((AbsListView) list).getFirstVisiblePosition());
    }

    public static View cell(Activity activity, int listId, int position) {
        return cell((ViewGroup) activity.findViewById(listId), position);
    }
}
