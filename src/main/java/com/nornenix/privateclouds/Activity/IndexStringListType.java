package com.nornenix.privateclouds.Activity;

import com.c.a.c.a_2;

import java.util.List;

/**
 * Carries List<String> as its type argument. Holds the activity reference and adds nothing else.
 */
class IndexStringListType extends a_2<List<String>> {
    final IndexActivity activity;

    IndexStringListType(IndexActivity indexActivity) {
        this.activity = indexActivity;
    }
}
