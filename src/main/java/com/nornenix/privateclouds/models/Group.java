package com.nornenix.privateclouds.models;

import java.util.ArrayList;
import java.util.List;

/**
 * A group of photos shown together: similar images, a memory or a face.
 */
public class Group<T> {
    private List<T> photos = new ArrayList<>();

    public List<T> getPhotos() {
        return photos;
    }
}
