/*
 * Holds one SMS message with its sender's number and optional name. getDisplayName shows the name
 * when it is non-empty and otherwise the phone number, which may be null.
 */
package com.fenbefen.db.table;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class SmsInfo {
    public static final Parcelable.Creator<SmsInfo> CREATOR = new SmsInfoCreator();
    public int id;  // row _id
    public java.lang.String date;
    public java.lang.String body;
    public java.lang.String phone;
    public java.lang.String name;

    public SmsInfo() {
    }

    public java.lang.String getDisplayName() {
        return !TextUtils.isEmpty(this.name) ? this.name : this.phone;
    }

    @Override
    public java.lang.String toString() {
        return "SmsInfo{" +
                "_id=" + id +
                ", date='" + date + '\'' +
                ", body='" + body + '\'' +
                ", phone='" + phone + '\'' +
                ", name='" + name + '\'' +
                '}';
    }

    /**
     * Reads id, date, body, phone and name in that order; the SmsInfoCreator held in CREATOR calls
     * it.
     */
    protected SmsInfo(Parcel in) {
        this.id = in.readInt();
        this.date = in.readString();
        this.body = in.readString();
        this.phone = in.readString();
        this.name = in.readString();
    }

}
