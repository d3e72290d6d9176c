/*
 * Entries of one day share a group id, and convert draws headers and photo cells from two lists:
 * selectedList holds picked photos and selectedHeaders holds the Photo data of days picked in
 * full. toggle is where a photo tap changes selection: it flips the photo, scans the same group
 * for its header and for any unpicked photo, updates selectedHeaders, rebinds the header and the
 * photo, and reports the new count. A header's photo count is worked out again on each bind by
 * scanning all entries. clearSelected empties both lists without notifying, so shown rows keep old
 * ticks until rebound, which refreshVisibleItems can do.
 */
package com.nornenix.privateclouds.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseViewHolder;
import com.nornenix.commonlib.bean.Photo;
import com.nornenix.privateclouds.R;
import com.nornenix.privateclouds.util.DateUtil;
import com.simplecityapps.recyclerview_fastscroll.head.BaseHeaderAdapter;
import com.simplecityapps.recyclerview_fastscroll.head.TMultiItemEntity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Grid of the files to send, by day: a header (type 1) opens each day, photos (type 2) follow, a
 * footer (type 3) closes the list. A tap on a photo selects or unselects it; a day's header is
 * marked selected while all its photos are.
 */
public class SendFileAdapter extends BaseHeaderAdapter<TMultiItemEntity<Photo>> {

    public interface OnSelectListener {
        void onSelectChanged(int selectedCount);
    }

    /**
     * TYPE_HEADER and TYPE_DATA come from the base adapter; this third type only closes the list.
     */
    static final int TYPE_FOOTER = 3;
    final Context context;
    /**
     * Membership uses contains and remove, so it follows the Photo equality rules.
     */
    private final List<Photo> selectedList = new ArrayList<>();
    private final List<Photo> selectedHeaders = new ArrayList<>();
    /**
     * Optional; toggle skips the callback while it is null.
     */
    OnSelectListener listener;

    public SendFileAdapter(Context context, List<TMultiItemEntity<Photo>> data) {
        super(data);
        this.context = context;
    }

    @Override
    protected void addItemTypes() {
        // The footer has a layout but convert binds nothing for it.
        addItemType(TYPE_HEADER, R.layout.activity_pinned_titleitem);
        addItemType(TYPE_DATA, R.layout.item_send_file);
        addItemType(TYPE_FOOTER, R.layout.item_send_file_footer);
    }

    @Override
    protected void convert(BaseViewHolder holder, TMultiItemEntity<Photo> item) {
        if (item.getItemType() == TYPE_HEADER) {
            String date = item.getData().getDate();
            ((TextView) holder.getView(R.id.tv_date)).setText(DateUtil.formatChineseDate(date));
            ((TextView) holder.getView(R.id.tv_weekDay)).setText(DateUtil.getChineseWeekday(date));
            ((TextView) holder.getView(R.id.tv_imageCount)).setText(countOfGroup(item.getGroupId()) + "张");
            ((ImageView) holder.getView(R.id.tv_AllPick)).setImageResource(selectedHeaders.contains(item.getData())
                    ? R.mipmap.icon_selected_s : R.mipmap.icon_allselect_gray);
        } else if (item.getItemType() == TYPE_DATA) {
            Glide.with(context).load(new File(item.getData().getPath()))
                    .placeholder(R.mipmap.default_error).centerCrop().into((ImageView) holder.getView(R.id.image_view));
            ((ImageView) holder.getView(R.id.iv_select)).setImageResource(selectedList.contains(item.getData())
                    ? R.mipmap.icon_selectde_pic_s : R.mipmap.icon_select_white);
            // The listener holds the entry object, not a position, so it still points at the right
            // photo if positions shift.
            holder.itemView.setOnClickListener(new SendFileItemClickListener(this, item));
        }
    }

    /**
     * Scans all entries on each header bind, so the cost grows with the list length.
     */
    private int countOfGroup(int groupId) {
        int count = 0;
        for (TMultiItemEntity<Photo> entity : mData) {
            if (entity.getItemType() == TYPE_DATA && entity.getGroupId() == groupId) {
                count++;
            }
        }
        return count;
    }

    /**
     * Selects or unselects one photo and marks its day's header by whether the whole day is
     * selected now.
     */
    final void toggle(TMultiItemEntity<Photo> item) {
        // remove returns true when the photo was already picked, which unpicks it; otherwise it is
        // added, so one tap flips the state.
        if (!selectedList.remove(item.getData())) {
            selectedList.add(item.getData());
        }
        TMultiItemEntity<Photo> header = null;
        boolean allSelected = true;
        // Only entries of the tapped photo's group count; for a day with photos A and B, picking A
        // alone keeps allSelected false, and picking B too turns it true.
        for (TMultiItemEntity<Photo> entity : mData) {
            if (entity.getGroupId() != item.getGroupId()) {
                continue;
            }
            if (entity.getItemType() == TYPE_HEADER) {
                header = entity;
            } else if (entity.getItemType() == TYPE_DATA && !selectedList.contains(entity.getData())) {
                allSelected = false;
            }
        }
        // A group without a header entry changes no header mark.
        if (header != null) {
            if (allSelected) {
                addSelectedHeader(header.getData());
            } else {
                removeSelectedHeader(header.getData());
            }
            // The header row is rebound so its all-pick icon follows the new state.
            notifyItemChanged(mData.indexOf(header));
        }
        notifyItemChanged(mData.indexOf(item));
        if (listener != null) {
            listener.onSelectChanged(getSelectedCount());
        }
    }

    public void setOnSelectListener(OnSelectListener listener) {
        this.listener = listener;
    }

    public int getSelectedCount() {
        return selectedList.size();
    }

    /**
     * The live list: callers may add to it or remove from it.
     */
    public List<Photo> getSelectedList() {
        // Changes made by callers do not rebind any row or fire the listener.
        return selectedList;
    }

    /**
     * No row is notified here; the ticks on screen change only on the next bind.
     */
    public void clearSelected() {
        selectedList.clear();
        selectedHeaders.clear();
    }

    public void addSelectedHeader(Photo header) {
        // The contains check keeps each header in the list at most once, so a later remove clears
        // it fully.
        if (!selectedHeaders.contains(header)) {
            selectedHeaders.add(header);
        }
    }

    public void removeSelectedHeader(Photo header) {
        selectedHeaders.remove(header);
    }

    /**
     * Binds again the entries from..to that are laid out; the others bind when they show.
     */
    public void refreshVisibleItems(RecyclerView recyclerView, int from, int to) {
        // The range is clamped to existing entries: from -2 to 50 over 30 entries walks 0 to 29.
        for (int i = Math.max(from, 0); i <= to && i < mData.size(); i++) {
            RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(i);
            // Positions not laid out give a null holder, which fails the instanceof and is
            // skipped.
            if (holder instanceof BaseViewHolder) {
                convert((BaseViewHolder) holder, mData.get(i));
            }
        }
    }
}
