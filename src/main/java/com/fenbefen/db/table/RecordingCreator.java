/*
 * Recreates Recording objects from a Parcel through their Parcel constructor, and allocates typed
 * arrays for Parcelable.
 */
package com.fenbefen.db.table;

import android.os.Parcel;
import android.os.Parcelable;

final class RecordingCreator implements Parcelable.Creator<Recording> {
    RecordingCreator() {
    }

    @Override
    public Recording createFromParcel(Parcel source) {
        return new Recording(source);
    }

    @Override
    public Recording[] newArray(int size) {
        return new Recording[size];
    }
}
