/*
 * Grid of MediaLoader's items with select, lock, delete and send actions on the chosen items.
 * loadedImages holds every item shown and displayedImages the current selection. The listeners and
 * runnables in this package read and write both directly. Deletes, and locks of more than 200
 * items, run on plain threads that post back through handler. onCreate must run before
 * onCreateView, because it sets context and registers RefreshListener, which refills loadedImages
 * when a load ends.
 */
package com.nornenix.privateclouds.cleanpic;

import android.app.Activity;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.simplecityapps.recyclerview_fastscroll.views.FastScrollRecyclerView;
import com.nornenix.privateclouds.Activity.AlbumMainActivity;
import com.nornenix.privateclouds.R;
import com.nornenix.privateclouds.adapter.MediaAdapter;
import com.nornenix.privateclouds.data.MediaLoader;
import com.nornenix.privateclouds.models.Image;
import com.nornenix.privateclouds.view.ProgressDialogHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class VideoListFragment extends Fragment {
    private String argParam1;
    private String argParam2;
    Context context;
    /**
     * The current selection. The selection listener replaces it, resetList and delete completion
     * clear it, and showAllImages fills it with every loaded item.
     */
    public List<Image> displayedImages = new ArrayList<>();
    private View rootView;
    private LinearLayout deleteButton;
    /**
     * Handed to MediaAdapter. It is cleared and refilled in place from MediaLoader's images and
     * never reassigned.
     */
    List<Image> loadedImages = new ArrayList<>();
    private GridLayoutManager gridLayoutManager;
    /**
     * Holds the attached AlbumMainActivity; onChecked tells it whether anything is selected.
     */
    public com.nornenix.privateclouds.listener.BooleanCallback activity;
    RelativeLayout emptyLayout;
    /**
     * The messages the runnables send and VideoMessageHandler handles.
     */
    static final int MSG_LOCK_START = 24;
    static final int MSG_LOCK_DONE = 25;
    ImageView lockIcon;
    RelativeLayout titleLayout;
    /**
     * The delete dialog's cancel button sets this. VideoDeleteRunnable checks it before each file and
     * clears it when it stops.
     */
    boolean deleteCancelled = false;
    static final int MSG_DELETE_DONE = 27;
    static final int MSG_DELETE_START = 28;
    static final int MSG_DELETE_PROGRESS = 29;
    ProgressDialogHelper loadingDialog;
    private LinearLayout lockButton;
    TextView lockText;
    private ImageView updateIcon;
    MediaAdapter videoAdapter;
    FastScrollRecyclerView videoList;
    ProgressDialog progressDialog;
    /**
     * Built with the fragment, so messages arrive on the thread that created it; worker threads
     * post delete and lock progress here.
     */
    Handler handler=new Handler(new VideoMessageHandler(this));
    private HashMap<String, String> tagCache = new HashMap<>();

    private void initViews(LayoutInflater inflater) {
        rootView = inflater.inflate(R.layout.fragment_video, null);
        emptyLayout = (RelativeLayout) rootView.findViewById(R.id.rl_bgnogps);
        updateIcon = (ImageView) rootView.findViewById(R.id.iv_update);
        videoList = (FastScrollRecyclerView) rootView.findViewById(R.id.myRecyclerView_video);
        gridLayoutManager = new GridLayoutManager(context, 2);
        videoList.setLayoutManager(new GridLayoutManager(context, 2));
        titleLayout = (RelativeLayout) rootView.findViewById(R.id.linear_t);
        // Filled from the loader's current images; with none, the empty layout replaces the grid.
        loadedImages.clear();
        loadedImages.addAll(MediaLoader.getInstance(context).images);
        if (loadedImages.size() > 0) {
            emptyLayout.setVisibility(View.GONE);
            videoList.setVisibility(View.VISIBLE);
        } else {
            videoList.setVisibility(View.INVISIBLE);
            emptyLayout.setVisibility(View.VISIBLE);
        }
        videoAdapter = new MediaAdapter(context, loadedImages);
        videoList.setAdapter(videoAdapter);
        deleteButton = (LinearLayout) rootView.findViewById(R.id.ll_delete);
        lockButton = (LinearLayout) rootView.findViewById(R.id.ll_lock);
        lockText = (TextView) rootView.findViewById(R.id.tv_lock);
        lockIcon = (ImageView) rootView.findViewById(R.id.iv_lock);
        loadingDialog = new ProgressDialogHelper();
    }

    /**
     * Runs the delete off the calling thread; progress and completion come back as handler
     * messages.
     */
    void deleteImages(List<Image> deletedImages) {
        new Thread(new VideoDeleteRunnable(this, deletedImages)).start();
    }

    private void bindListeners() {
        videoAdapter.setSelectionListener(new VideoSelectionListener(this));
        updateIcon.setOnClickListener(new SendFileListener(this));
        deleteButton.setOnClickListener(new DeleteClickListener(this));
        lockButton.setOnClickListener(new VideoLockClickListener(this));
    }

    /**
     * Leaves selection mode: clears the selection, deselects every item and hides the title bar.
     */
    public void resetList() {
        displayedImages.clear();
        videoAdapter.setSelectMode(false);
        videoAdapter.setAllSelected(false);
        titleLayout.setVisibility(View.INVISIBLE);
        videoAdapter.refresh();
    }

    /**
     * Selects every loaded item: the selection becomes a copy of loadedImages and the adapter
     * marks all of them.
     */
    public void showAllImages() {
        displayedImages.clear();
        displayedImages.addAll(loadedImages);
        videoAdapter.setAllSelected(true);
        videoAdapter.setSelectMode(true);
        videoAdapter.refresh();
    }

    public void refreshAdapter() {
        videoAdapter.refresh();
    }

    /**
     * The update icon's background must be an AnimationDrawable, or the cast throws.
     */
    public void stopUpdateAnimation() {
        AnimationDrawable animationDrawable = (AnimationDrawable) updateIcon.getBackground();
        if (animationDrawable.isRunning()) {
            animationDrawable.stop();
        }
        videoAdapter.refresh();
    }

    /**
     * Rereads MediaLoader's images, which VideoDeleteRunnable has already pruned, so deleted items
     * drop out of the grid.
     */
    public void reloadImages() {
        loadedImages.clear();
        loadedImages.addAll(MediaLoader.getInstance(context).images);
        videoAdapter.refresh();
    }

    public VideoListFragment() {
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Attaching to any activity other than AlbumMainActivity throws ClassCastException.
        this.activity = (AlbumMainActivity) activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            argParam1 = getArguments().getString("param1");
            argParam2 = getArguments().getString("param2");
        }
        context = getActivity();
        AppCompatActivity appCompatActivity = ((AppCompatActivity) getActivity());
        // Registered before the views exist; RefreshListener touches views only once videoAdapter
        // is set.
        MediaLoader.getInstance(context).setListener(new RefreshListener(this, appCompatActivity));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initViews must run first, so bindListeners finds the views and adapter in place.
        initViews(inflater);
        bindListeners();
        return rootView;
    }
}
