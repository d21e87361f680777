/*
 * Parcelable.Creator for Calls: it rebuilds one object from a Parcel and allocates typed arrays of
 * the requested size.
 */
package com.fenbefen.db.table;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a Calls through its protected parcel constructor.
 */
final class CallsCreator implements Parcelable.Creator<Calls> {
    CallsCreator() {
    }

    @Override
    public Calls createFromParcel(Parcel source) {
        return new Calls(source);
    }

    @Override
    public Calls[] newArray(int size) {
        return new Calls[size];
    }
}
