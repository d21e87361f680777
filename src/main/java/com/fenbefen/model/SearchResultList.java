/*
 * Wraps a list of CallResultItem rows.
 */
package com.fenbefen.model;

import java.util.ArrayList;
import java.util.List;

public class SearchResultList {
    public List<CallResultItem> items;

    public List<CallResultItem> getItems() {
        // A null list yields a new empty list on each call, so adding to it leaves items
        // unchanged.
        return items == null ? new ArrayList<>() : items;
    }

    public SearchResultList setItems(List<CallResultItem> items) {
        this.items = items;
        return this;
    }

}
