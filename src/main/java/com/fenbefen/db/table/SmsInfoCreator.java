/*
 * Rebuilds SmsInfo objects by passing the Parcel to SmsInfo's Parcel constructor, and allocates
 * arrays as the Creator contract requires.
 */
package com.fenbefen.db.table;

import android.os.Parcel;
import android.os.Parcelable;

final class SmsInfoCreator implements Parcelable.Creator<SmsInfo> {
    SmsInfoCreator() {
    }

    @Override
    public SmsInfo createFromParcel(Parcel source) {
        return new SmsInfo(source);
    }

    @Override
    public SmsInfo[] newArray(int size) {
        return new SmsInfo[size];
    }
}
