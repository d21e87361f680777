// Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library), which no registry serves in
// this form: only the members the app calls.
package com.chad.library.adapter.base.entity;

/** A row that names its own view type. */
public interface MultiItemEntity {
    int getItemType();
}
