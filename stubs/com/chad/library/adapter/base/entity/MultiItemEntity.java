package com.chad.library.adapter.base.entity;

/**
 * Stand-in for BaseRecyclerViewAdapterHelper 2.x's MultiItemEntity (no registry serves that
 * line): a list item that tells a multi-type adapter which row layout it takes.
 */
public interface MultiItemEntity {
    int getItemType();
}
