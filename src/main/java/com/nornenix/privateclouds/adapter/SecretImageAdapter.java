/*
 * Shows a date-grouped list of secret images in a RecyclerView. Each SecretImage's type picks the
 * row kind: 1 is an image, and 3 is a date header followed by getCount() image rows. Binding
 * creates per-row listeners that read and change the package-visible images, selectedImages and
 * selectionListener fields directly. They report through SecretSelectionListener with a code: 1
 * for an item toggle, 3 for a group toggle, 5 for a preview tap. Selection is held both as each
 * SecretImage's flag and in selectedImages, and each bulk method here changes only one of the two.
 */
package com.nornenix.privateclouds.adapter;

import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.nornenix.privateclouds.R;
import com.nornenix.privateclouds.models.SecretImage;
import com.nornenix.privateclouds.util.DateUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SecretImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private LayoutInflater inflater;
    /**
     * Decides whether image rows get click and long-click listeners. The group select-all icon
     * gets its listener either way.
     */
    SecretSelectionListener selectionListener;

    /**
     * After saveSelection this holds header rows as well as images, since that method copies the
     * whole list.
     */
    List<SecretImage> selectedImages = new ArrayList<>();
    List<SecretImage> images = new ArrayList<>();
    /**
     * Decides on bind whether a tap on an image row toggles its selection or opens a preview.
     */
    private boolean selectMode = false;
    /**
     * Recomputed on each image bind as a third of the display width, e.g. 1080 pixels gives 360.
     */
    private int thumbnailWidth;
    private ImageAware thumbnailAware;
    private ImageLoader imageLoader = ImageLoader.getInstance();
    private List<SecretImage> backupImages = new ArrayList<>();

    public SecretImageAdapter(List<SecretImage> images, Context context) {
        this.images = images;
        this.inflater = LayoutInflater.from(context);
        this.context = context;
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows, so RecyclerView never asks for a type or a binding.
        return images == null ? 0 : images.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The type value drives both the layout choice and the binding.
        return images == null ? 1 : images.get(position).getType();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        View view = null;
        // Type 1 inflates an image row; any other value gets the header layout.
        if (viewType == 1) {
            view = inflater.inflate(R.layout.activity_secret_item, parent, false);
            holder = new SecretImageHolder(this, view);
        } else {
            view = inflater.inflate(R.layout.activity_pinned_titleitem, parent, false);
            holder = new SecretDateHolder(this, view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Only types 1 and 3 are bound. A header-layout row with any other type keeps whatever its
        // views already showed.
        switch (getItemViewType(position)) {
            case 1:
                SecretImageHolder holder = (SecretImageHolder) viewHolder;
                // In select mode a selected row shows the checked tag and a 25-pixel inset
                // thumbnail. Otherwise the padding is reset to zero.
                if (selectMode) {
                    holder.selectTagView.setVisibility(View.VISIBLE);
                    if (images.get(position).isSelected()) {
                        holder.selectTagView.setImageResource(R.mipmap.icon_selectde_pic_s);
                        holder.thumbnailView.setPadding(25, 25, 25, 25);
                    } else {
                        holder.thumbnailView.setPadding(0, 0, 0, 0);
                        holder.selectTagView.setImageResource(R.mipmap.icon_select_white);

                    }
                } else {
                    holder.thumbnailView.setPadding(0, 0, 0, 0);
                    holder.selectTagView.setVisibility(View.GONE);

                }

                // The file at the stored new path is checked on disk. A missing file shows the
                // error image instead of starting a load.
                File file = new File(images.get(position).getNew_paht());
                if (file.exists()) {

                    WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                    int width;
                    // Display.getSize needs API 13 (HONEYCOMB_MR2). Older devices fall back to
                    // Display.getWidth.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
                        Point size = new Point();
                        wm.getDefaultDisplay().getSize(size);
                        width = size.x;
                    } else {
                        Display d = wm.getDefaultDisplay();
                        width = d.getWidth();
                    }
                    thumbnailWidth = width / 3;
                    thumbnailAware = new ImageViewAware(holder.thumbnailView, false);
                    imageLoader.displayImage("file://" + file.getPath(), thumbnailAware);
                } else {
                    holder.thumbnailView.setImageResource(R.mipmap.default_error);
                }

                // select and unselect
                if (selectionListener != null) {

                    // Exactly one click listener is set per bind: a toggle in select mode, a
                    // preview otherwise.
                    if (selectMode) {
                        holder.thumbnailView
                                .setOnClickListener(new SecretItemClickListener(this,position,holder));
                    }

                    // longclick
                    holder.thumbnailView
                            .setOnLongClickListener(new SecretItemLongClickListener(this,holder,position));

                    if (!selectMode) {
                        holder.thumbnailView.setOnClickListener(new SecretPreviewClickListener(this,holder,position));
                    }

                }

                break;
            case 3:
                SecretDateHolder dateHolder = (SecretDateHolder) viewHolder;
                // Header rows reuse SecretImage: the date holds the group's date string and the
                // count holds the number of image rows that follow.
                dateHolder.dateView.setText(this.images.get(position).getDate());
                // The count is shown with a fixed suffix appended.
                dateHolder.countView.setText(this.images.get(position).getCount() + "张");
                dateHolder.weekDayView.setText(DateUtil.getChineseWeekday(this.images.get(position).getDate()));
                // The select-all icon mirrors the header's flag, which the item and group
                // listeners keep in step with its items.
                if (this.images.get(position).isSelected()) {
                    dateHolder.selectAllView.setImageResource(R.mipmap.icon_selected_s);
                } else {
                    dateHolder.selectAllView.setImageResource(R.mipmap.icon_allselect_gray);
                }

                dateHolder.selectAllView
                        .setOnClickListener(new SecretGroupClickListener(this,position,dateHolder));

                if (selectionListener != null) {
                    dateHolder.headerLayout.setOnClickListener(new SecretHeaderClickListener(this));
                }

                break;
        }
    }

    public void setSelectionListener(SecretSelectionListener listener) {
        this.selectionListener = listener;
    }

    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
    }

    /**
     * Only clears flags. selectedImages and the display are untouched, so pair this with
     * clearSelection and a redraw.
     */
    public void deselectAll() {
        for (int i = 0; i < this.images.size(); i++) {
            this.images.get(i).setSelected(false);
        }
    }

    /**
     * Copies every row, headers included, into selectedImages. Clearing first keeps the list free
     * of duplicates.
     */
    public void saveSelection() {
        this.selectedImages.clear();
        this.selectedImages.addAll(this.images);
    }

    /**
     * Sets the flag on every row including headers, so header icons show selected too. Pair this
     * with saveSelection so the list matches.
     */
    public void selectAll() {
        for (int i = 0; i < this.images.size(); i++) {
            this.images.get(i).setSelected(true);
        }
    }

    public void clearSelection() {
        this.selectedImages.clear();
    }

}
