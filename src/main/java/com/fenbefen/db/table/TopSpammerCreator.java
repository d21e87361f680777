/*
 * Rebuilds TopSpammer objects from a Parcel through the protected constructor, which this creator
 * can reach because it shares the package.
 */
package com.fenbefen.db.table;

import android.os.Parcel;
import android.os.Parcelable;

final class TopSpammerCreator implements Parcelable.Creator<TopSpammer> {
    TopSpammerCreator() {
    }

    @Override
    public TopSpammer createFromParcel(Parcel source) {
        return new TopSpammer(source);
    }

    @Override
    public TopSpammer[] newArray(int size) {
        return new TopSpammer[size];
    }
}
