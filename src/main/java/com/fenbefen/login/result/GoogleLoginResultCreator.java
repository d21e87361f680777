/*
 * Parcelable.Creator that rebuilds a GoogleLoginResult from a Parcel and allocates typed arrays of
 * it.
 */
package com.fenbefen.login.result;

import android.os.Parcel;
import android.os.Parcelable;

class GoogleLoginResultCreator implements Parcelable.Creator<GoogleLoginResult> {
    @Override
    public GoogleLoginResult createFromParcel(Parcel in) {
        return new GoogleLoginResult(in);
    }

    @Override
    public GoogleLoginResult[] newArray(int size) {
        return new GoogleLoginResult[size];
    }
}
