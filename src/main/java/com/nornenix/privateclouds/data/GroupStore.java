package com.nornenix.privateclouds.data;

import com.nornenix.MyApplication;
import com.nornenix.commonlib.bean.Photo;
import com.nornenix.privateclouds.models.Group;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the groups for the memory and face screens that page through them: the phone's photos of
 * one day each, newest day first, computed afresh from the media store each time they are asked for.
 */
public class GroupStore {
    private static GroupStore instance;
    private final List<Group<Photo>> groups = new ArrayList<>();

    public static synchronized GroupStore getInstance() {
        if (instance == null) {
            instance = new GroupStore();
        }
        return instance;
    }

    public List<Group<Photo>> getGroups() {
        groups.clear();
        for (List<Photo> day : FileDataManager.getInstance(MyApplication.appContext).getFileMap(0).values()) {
            Group<Photo> group = new Group<>();
            group.getPhotos().addAll(day);
            groups.add(group);
        }
        return groups;
    }
}
