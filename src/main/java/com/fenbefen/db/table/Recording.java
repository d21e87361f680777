/*
 * Holds one recording row and can be parcelled. RecordingDaoImpl fills it through the setters, and
 * RecordingInsertionAdapter reads it through the getters. Only getTimestamp replaces null with "",
 * so the other getters can return null.
 */
package com.fenbefen.db.table;

import android.os.Parcel;
import android.os.Parcelable;

public class Recording implements Parcelable {
    /**
     * Public and set directly by the DAO; an id of 0 makes the insert assign a new key.
     */
    public int id;              // row _id
    private java.lang.String number;     // phone number
    private java.lang.String name;       // contact name
    private java.lang.String timestamp;  // timestamp
    private java.lang.String filepath;   // file path

    public Recording() {
    }

    public java.lang.String getFilepath() {
        return filepath;
    }

    public java.lang.String getName() {
        return name;
    }

    public java.lang.String getNumber() {
        return number;
    }

    public java.lang.String getTimestamp() {
        // Because of this, a null timestamp is written to the database as "" rather than NULL.
        if (timestamp == null) return "";
        return timestamp;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read order of the Parcel constructor.
        dest.writeInt(this.id);
        dest.writeString(this.number);
        dest.writeString(this.name);
        dest.writeString(this.timestamp);
        dest.writeString(this.filepath);
    }

    protected Recording(Parcel in) {
        this.id = in.readInt();
        this.number = in.readString();
        this.name = in.readString();
        this.timestamp = in.readString();
        this.filepath = in.readString();
    }

    public static final Parcelable.Creator<Recording> CREATOR = new RecordingCreator();

    public void setFilepath(java.lang.String filepath) {
        this.filepath = filepath;
    }

    public void setName(java.lang.String name) {
        this.name = name;
    }

    public void setNumber(java.lang.String number) {
        this.number = number;
    }

    public void setTimestamp(java.lang.String timestamp) {
        this.timestamp = timestamp;
    }
}
