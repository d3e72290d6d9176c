/*
 * Reads a group index from the launching intent's position extra and copies that group's photos
 * from GroupStore into the photos list. It then attaches a PersonalPhotoAdapter to a two-column
 * grid; the grid must be set up first because loadPhotos uses the RecyclerView.
 */
package com.nornenix.privateclouds.Activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.nornenix.commonlib.bean.Photo;
import com.nornenix.privateclouds.R;
import com.nornenix.privateclouds.data.GroupStore;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the photos of one group from GroupStore in a two-column grid.
 */
public class PersonalFaceActivity extends BaseActivity {

    Context context;
    private RecyclerView recyclerView;
    /**
     * Left empty when the intent carries no position extra.
     */
    List<Photo> photos = new ArrayList<>();

    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        context = this;
        setContentView(R.layout.activity_person_faces);

        initRecyclerView();
        loadPhotos();
        setupListeners();
    }

    private void initRecyclerView() {
        recyclerView = (RecyclerView) findViewById(R.id.rv_person_faces);
        recyclerView.setLayoutManager(new GridLayoutManager(context, 2));
    }

    private void loadPhotos() {
        // -1 marks a missing extra; in that case no photos are copied and the grid gets no
        // adapter.
        int index = getIntent().getIntExtra("position", -1);
        if (index != -1) {
            // get(index) throws if the index is past the store's group count.
            photos.addAll(GroupStore.getInstance().getGroups().get(index).getPhotos());
            PersonalPhotoAdapter adapter = new PersonalPhotoAdapter(this);
            recyclerView.setAdapter(adapter);
        }
    }

    private void setupListeners() {

    }
}
