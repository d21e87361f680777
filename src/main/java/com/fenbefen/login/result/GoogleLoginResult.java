/*
 * Carries a Google account and its ID token, and can travel in a Parcel. writeToParcel writes the
 * account and then the token, and the Parcel constructor reads them back in that same order, so
 * the two must change together.
 */
package com.fenbefen.login.result;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

public class GoogleLoginResult extends LoginResult implements Parcelable {
    public GoogleSignInAccount account;
    public String idToken;

    public GoogleLoginResult(GoogleSignInAccount account, String idToken) {
        this.account = account;
        this.idToken = idToken;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeParcelable(account, flags);
        parcel.writeString(idToken);
    }

    protected GoogleLoginResult(Parcel in) {
        // The account class's own loader is passed so that its class can be found when
        // unparcelling.
        this.account = in.readParcelable(GoogleSignInAccount.class.getClassLoader());
        this.idToken = in.readString();
    }

    public static final Creator<GoogleLoginResult> CREATOR = new GoogleLoginResultCreator();
}
