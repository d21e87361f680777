/*
 * Holds one entry with a value, its spam label and its reported count, and parcels the four fields
 * in a fixed order.
 */
package com.fenbefen.db.table;

import android.os.Parcel;
import android.os.Parcelable;

public class TopSpammer implements Parcelable {
    public int _id;
    public String value;
    public String label;      // spam label
    public int reports;       // reported count

    public TopSpammer() {
    }

    public java.lang.String getLabel() {
        return label;
    }

    public int getReports() {
        return reports;
    }

    public java.lang.String getValue() {
        return value;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor reads _id, value, label and reports in exactly this order;
        // reordering either side mismatches the fields.
        dest.writeInt(this._id);
        dest.writeString(this.value);
        dest.writeString(this.label);
        dest.writeInt(this.reports);
    }

    protected TopSpammer(Parcel in) {
        this._id = in.readInt();
        this.value = in.readString();
        this.label = in.readString();
        this.reports = in.readInt();
    }

    public static final Parcelable.Creator<TopSpammer> CREATOR = new TopSpammerCreator();
}
