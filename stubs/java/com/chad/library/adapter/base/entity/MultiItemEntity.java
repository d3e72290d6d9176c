// Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library), which no registry here serves:
// only the members this project calls.
package com.chad.library.adapter.base.entity;

/**
 * A list entry that names its own view type.
 */
public interface MultiItemEntity {
    int getItemType();
}
