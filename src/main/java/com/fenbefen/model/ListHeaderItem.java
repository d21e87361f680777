/*
 * Header row for a multi-type list; newHeader sets item type 2, and the title and subtitle getters
 * turn null into an empty string.
 */
package com.fenbefen.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class ListHeaderItem implements MultiItemEntity {
    public int itemType;
    public String title;
    public String subtitle;
    public String tag;

    public static ListHeaderItem newHeader() {
        ListHeaderItem header = new ListHeaderItem();
        header.itemType = 2;
        return header;
    }

    public void setSubtitle(String text) {
        subtitle = text;
    }

    /**
     * Returns this so newHeader().setTitle(...) can be chained; setSubtitle returns nothing and
     * cannot be chained.
     */
    public ListHeaderItem setTitle(String title) {
        this.title = title;
        return this;
    }

    public String getSubtitle() {
        return subtitle != null ? subtitle : "";
    }

    public String getTitle() {
        return title != null ? title : "";
    }

    public int getItemType() {
        return itemType;
    }
}
