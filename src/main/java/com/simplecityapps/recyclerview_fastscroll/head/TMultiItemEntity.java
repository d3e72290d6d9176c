/*
 * Holds one list entry for a MultiItemEntity-based list: a fixed type code plus an optional
 * payload and group, child and position numbers, all read back through getters.
 */
package com.simplecityapps.recyclerview_fastscroll.head;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class TMultiItemEntity<T> implements MultiItemEntity {
    private final int mItemType;
    private T mData;
    private int mGroupId;
    private int mChildId;
    private int mPosition;

    /**
     * Each shorter constructor passes its arguments down the chain and fills what it omits with
     * null for data and 0 for ids and position; for example, (2, x) gives group 0, child 0,
     * position 0.
     */
    public TMultiItemEntity(int itemType) {
        this(itemType, null, 0, 0);
    }

    public TMultiItemEntity(int itemType, T data) {
        this(itemType, data, 0, 0);
    }

    public TMultiItemEntity(int itemType, T data, int groupId) {
        this(itemType, data, groupId, 0);
    }

    public TMultiItemEntity(int itemType, T data, int groupId, int childId) {
        this(itemType, data, groupId, childId, 0);
    }

    /**
     * Stores values as given, with no null or range checks.
     */
    public TMultiItemEntity(int itemType, T data, int groupId, int childId, int position) {
        mItemType = itemType;
        mData = data;
        mGroupId = groupId;
        mChildId = childId;
        mPosition = position;
    }

    public int getChildId() {
        return mChildId;
    }

    public T getData() {
        return mData;
    }

    public int getGroupId() {
        return mGroupId;
    }

    /**
     * Returns the type code fixed at construction, since mItemType is final.
     */
    @Override
    public int getItemType() {
        return mItemType;
    }

    public int getPosition() {
        return mPosition;
    }
}
