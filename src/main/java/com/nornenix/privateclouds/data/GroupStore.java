package com.nornenix.privateclouds.data;

import com.nornenix.commonlib.bean.Photo;
import com.nornenix.privateclouds.models.Group;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the computed memory groups for the screens that page through them.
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
        return groups;
    }
}
