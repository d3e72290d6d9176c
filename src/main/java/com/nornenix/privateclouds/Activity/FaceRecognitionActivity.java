/*
 * Fills a three-column grid with the groups held by GroupStore. onCreateContent sets the layout,
 * then builds the grid before loading groups: loadGroups uses the RecyclerView that
 * initRecyclerView looks up, so the reverse order would find it null.
 */
package com.nornenix.privateclouds.Activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.nornenix.privateclouds.R;
import com.nornenix.privateclouds.adapter.GroupGridAdapter;
import com.nornenix.privateclouds.data.GroupStore;
import com.nornenix.privateclouds.models.Group;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows every group from GroupStore as a three-column grid of tiles.
 */
public class FaceRecognitionActivity extends BaseActivity {

    // view declare
    private RecyclerView recyclerView;

    // adapter
    private GroupGridAdapter adapter;

    // variables
    private Context context;
    /**
     * Owned by this activity and filled from the store once in loadGroups; the adapter gets this
     * list rather than the store's own.
     */
    private List<Group> groups = new ArrayList<>();

    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_face_recognition);
        context = this;

        initRecyclerView();
        loadGroups();
        setupListeners();
    }

    private void initRecyclerView() {
        recyclerView = (RecyclerView) findViewById(R.id.rv_faces);
        recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
    }

    private void loadGroups() {
        // Copies the store's groups at creation time, so groups added to the store later are not
        // shown until the activity is built again.
        groups.addAll(GroupStore.getInstance().getGroups());
        adapter = new GroupGridAdapter(context, groups);
        recyclerView.setAdapter(adapter);
    }

    private void setupListeners() {

    }
}
