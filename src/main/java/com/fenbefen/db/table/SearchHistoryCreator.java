/*
 * Parcelable creator that rebuilds a SearchHistory through its Parcel constructor and allocates
 * arrays of the requested size.
 */
package com.fenbefen.db.table;

import android.os.Parcel;
import android.os.Parcelable;

final class SearchHistoryCreator implements Parcelable.Creator<SearchHistory> {
    SearchHistoryCreator() {
    }

    @Override
    public SearchHistory createFromParcel(Parcel source) {
        return new SearchHistory(source);
    }

    @Override
    public SearchHistory[] newArray(int size) {
        return new SearchHistory[size];
    }
}
