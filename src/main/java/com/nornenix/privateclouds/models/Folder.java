package com.nornenix.privateclouds.models;

import java.util.List;

/**
 * One image folder: its name, its absolute path, the first image seen as cover, and its images.
 */
public class Folder {
    public String name;
    public String path;
    public Image cover;
    public List<Image> images;
}
