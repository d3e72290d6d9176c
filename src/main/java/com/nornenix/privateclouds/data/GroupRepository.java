package com.nornenix.privateclouds.data;

import com.nornenix.commonlib.bean.Photo;
import com.nornenix.privateclouds.models.Group;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the computed face groups for the screens that page through them.
 */
public class GroupRepository {
    private static GroupRepository instance;
    private final List<Group<Photo>> groups = new ArrayList<>();

    public static synchronized GroupRepository getInstance() {
        if (instance == null) {
            instance = new GroupRepository();
        }
        return instance;
    }

    public List<Group<Photo>> getGroups() {
        return groups;
    }
}
