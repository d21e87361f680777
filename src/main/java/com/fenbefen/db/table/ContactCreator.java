/*
 * Parcelable.Creator for Contact: it rebuilds one object from a Parcel and allocates typed arrays
 * of the requested size for Android.
 */
package com.fenbefen.db.table;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a Contact through its protected parcel constructor.
 */
final class ContactCreator implements Parcelable.Creator<Contact> {
    ContactCreator() {
    }

    @Override
    public Contact createFromParcel(Parcel source) {
        return new Contact(source);
    }

    @Override
    public Contact[] newArray(int size) {
        return new Contact[size];
    }
}
