/*
 * Row model for a multi-type list: name, subtitle and details strings plus the itemType the
 * adapter reads; getSubtitle turns null into an empty string.
 */
package com.fenbefen.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class SearchResultItem implements MultiItemEntity {
    public int itemType;
    public String name;
    public String subtitle;
    public String details;


    public String getSubtitle() {
        return subtitle != null ? subtitle : "";
    }

    public int getItemType() {
        return itemType;
    }

    public SearchResultItem setSubtitle(String subtitle) {
        this.subtitle = subtitle;
        return this;
    }
}
