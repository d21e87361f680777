/*
 * Serves both as the Room row and as a list item for the multi-type adapter. writeToParcel and the
 * parcel constructor handle the same nine fields in the same order, itemType included, so an
 * unparcelled object keeps the row type it had even though the table has no such column.
 */
package com.fenbefen.db.table;

import android.os.Parcel;
import android.os.Parcelable;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * Row of the search_history table: one past search and what it found. itemType is not stored: 0
 * is an entry, 2 the list's label row.
 */
public class SearchHistory implements MultiItemEntity, Parcelable {
    public int id;
    public String query;
    public String mainText;
    public String secondaryText;
    public String photoUrl;
    public String photoPath;
    public int contactSource;
    public String contactTcId;
    /**
     * Defaults to 0, so every row that a DAO maps from the table is an entry until code sets it to
     * the label value.
     */
    public int itemType;

    public SearchHistory() {
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public String getMainText() {
        return mainText;
    }

    public String getSecondaryText() {
        return secondaryText;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public String getPhotoPath() {
        return photoPath;
    }

    public void setContactSource(int contactSource) {
        this.contactSource = contactSource;
    }

    public void setContactTcId(String contactTcId) {
        this.contactTcId = contactTcId;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    /**
     * The write order must match the read order in SearchHistory(Parcel); swapping two writes
     * would put values into the wrong fields on the receiving side.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(query);
        dest.writeString(mainText);
        dest.writeString(secondaryText);
        dest.writeString(photoUrl);
        dest.writeString(photoPath);
        dest.writeInt(contactSource);
        dest.writeString(contactTcId);
        dest.writeInt(itemType);
    }

    /**
     * Package-private, so unparcelling goes through CREATOR rather than direct construction from
     * other packages.
     */
    SearchHistory(Parcel in) {
        id = in.readInt();
        query = in.readString();
        mainText = in.readString();
        secondaryText = in.readString();
        photoUrl = in.readString();
        photoPath = in.readString();
        contactSource = in.readInt();
        contactTcId = in.readString();
        itemType = in.readInt();
    }

    public static final Parcelable.Creator<SearchHistory> CREATOR = new SearchHistoryCreator();
}
