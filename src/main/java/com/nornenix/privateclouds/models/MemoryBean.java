/*
 * Public-field holder that groups a list of Photo items with a city string and a date string.
 */
package com.nornenix.privateclouds.models;

import com.nornenix.commonlib.bean.Photo;

import java.util.List;

public class MemoryBean {

    public String city;

    public String date;

    public List<Photo> list;
}
