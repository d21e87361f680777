/*
 * Holds one contact for the contact table and passes it between components as a Parcelable.
 * ContactDaoImpl reads and writes the public fields directly, converting the list fields and the
 * avatar on the way, while the getters here replace null strings with "". Equality and the hash
 * depend only on contactId, and a contactId of 0 never counts as equal. Most setters return this
 * so calls can be chained.
 */
package com.fenbefen.db.table;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.List;

public class Contact implements Parcelable {

    /**
     * Stored through nullif(?, 0) on insert, so 0 means the database assigns the value.
     */
    public int rowId;            // row id (pk)
    /**
     * The only field used by equals and hashCode.
     */
    public int contactId;        // contact id
    public java.lang.String name;       // contact name
    public java.lang.String gender;
    public java.lang.String jobTitle;
    public java.lang.String defaultNumber;
    public java.lang.String city;       // city
    public java.lang.String countryCode;    // country code
    public java.lang.String areaCode;         // area code
    public java.lang.String numberType;     // number type
    /**
     * Persisted as its integer code and parcelled with writeInt.
     */
    public char indexChar;            // index char
    /**
     * Stored in one text column through StringListConverter; may be null.
     */
    public java.util.List<java.lang.String> phones;    // all numbers
    public int type;
    public java.lang.String email;
    /**
     * Has no column in the insert statement, but it is parcelled and printed by toString.
     */
    public int deleted;
    public java.lang.String spamScore;    // spam score
    public java.lang.String spamType;     // spam type
    public java.lang.String imageUrl;
    public java.lang.String altName;
    /**
     * Stored as a blob through BitmapConverter and parcelled with writeParcelable.
     */
    public Bitmap avatar;
    public java.lang.String photoUri;
    public java.util.List<java.lang.String> e164;
    public java.lang.String lookupKey;    // the phone's lookup key of the aggregated contact

    public Contact() {

    }

    public Contact setE164(List<String> e164) {
        this.e164 = e164;
        return this;
    }

    public java.lang.String getName() {
        // Returns "" for a null name; getDisplayName reads the field directly instead.
        if (name == null) return "";
        return name;
    }

    public Contact setName(java.lang.String name) {
        this.name = name;
        return this;
    }

    public Contact setCountryCode(java.lang.String countryCode) {
        this.countryCode = countryCode;
        return this;
    }

    public java.lang.String getImageUrl() {
        if (imageUrl == null) return "";
        return imageUrl;
    }

    @Override
    public boolean equals(Object o) {
        if (o == null) return false;
        if (o instanceof Contact) {
            Contact contact = (Contact) o;
            int contactId = getContactId();
            int otherContactId = contact.getContactId();
            // Both ids must be non-zero and equal: 12 and 12 match, while 0 and 0 do not, so
            // contacts never given an id are not equal to one another.
            return contactId != 0
                    && otherContactId != 0
                    && (contactId == otherContactId);
        }
        return false;
    }

    /** Follows equals: contacts with the same contactId share a hash. */
    @Override
    public int hashCode() {
        return getContactId();
    }

    public java.lang.String getPhotoUri() {
        if (photoUri == null) return "";
        return photoUri;
    }

    public Contact setImageUrl(java.lang.String imageUrl) {
        this.imageUrl = imageUrl;
        return this;
    }

    public Contact setNumberType(java.lang.String numberType) {
        this.numberType = numberType;
        return this;
    }

    public Contact setPhotoUri(java.lang.String photoUri) {
        this.photoUri = photoUri;
        return this;
    }

    public Contact setSpamScore(java.lang.String spamScore) {
        this.spamScore = spamScore;
        return this;
    }

    public Contact setSpamType(java.lang.String spamType) {
        this.spamType = spamType;
        return this;
    }

    @Override
    public java.lang.String toString() {
        // photoUri, e164 and lookupKey are not included in this text.
        return "Contact{" +
                "_id=" + rowId +
                ", contactId=" + contactId +
                ", contact_name='" + name + '\'' +
                ", gender='" + gender + '\'' +
                ", jobTitle='" + jobTitle + '\'' +
                ", default_number='" + defaultNumber + '\'' +
                ", city='" + city + '\'' +
                ", country_code='" + countryCode + '\'' +
                ", area_code='" + areaCode + '\'' +
                ", number_type='" + numberType + '\'' +
                ", indexChar=" + indexChar +
                ", phones=" + phones +
                ", type=" + type +
                ", email='" + email + '\'' +
                ", delete=" + deleted +
                ", spamScore='" + spamScore + '\'' +
                ", spamType='" + spamType + '\'' +
                ", imageUrl='" + imageUrl + '\'' +
                ", altName='" + altName + '\'' +
                ", avatar=" + avatar +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields are written in a fixed order that the Parcel constructor below repeats; changing
        // one side requires changing the other in step.
        dest.writeInt(this.rowId);
        dest.writeInt(this.contactId);
        dest.writeString(this.name);
        dest.writeString(this.gender);
        dest.writeString(this.jobTitle);
        dest.writeString(this.defaultNumber);
        dest.writeString(this.city);
        dest.writeString(this.countryCode);
        dest.writeString(this.areaCode);
        dest.writeString(this.numberType);
        // The char goes out as its int code and is cast back to a char on read.
        dest.writeInt(this.indexChar);
        dest.writeStringList(this.phones);
        dest.writeInt(this.type);
        dest.writeString(this.email);
        dest.writeInt(this.deleted);
        dest.writeString(this.spamScore);
        dest.writeString(this.spamType);
        dest.writeString(this.imageUrl);
        dest.writeString(this.altName);
        // A null avatar is allowed; writeParcelable writes a null marker for it.
        dest.writeParcelable(this.avatar, flags);
        dest.writeString(this.photoUri);
        dest.writeStringList(this.e164);
    }

    protected Contact(Parcel in) {
        this.rowId = in.readInt();
        this.contactId = in.readInt();
        this.name = in.readString();
        this.gender = in.readString();
        this.jobTitle = in.readString();
        this.defaultNumber = in.readString();
        this.city = in.readString();
        this.countryCode = in.readString();
        this.areaCode = in.readString();
        this.numberType = in.readString();
        this.indexChar = (char) in.readInt();
        // createStringArrayList gives back null for a list written as null.
        this.phones = in.createStringArrayList();
        this.type = in.readInt();
        this.email = in.readString();
        this.deleted = in.readInt();
        this.spamScore = in.readString();
        this.spamType = in.readString();
        this.imageUrl = in.readString();
        this.altName = in.readString();
        this.avatar = in.readParcelable(Bitmap.class.getClassLoader());
        this.photoUri = in.readString();
        this.e164 = in.createStringArrayList();
    }

    public static final Parcelable.Creator<Contact> CREATOR = new ContactCreator();

    public Contact setAvatar(Bitmap avatar) {
        this.avatar = avatar;
        return this;
    }

    public Contact setCity(java.lang.String city) {
        this.city = city;
        return this;
    }

    public java.lang.String getDefaultNumber() {
        if (defaultNumber == null) return "";
        return defaultNumber;
    }

    /**
     * Returns the name with altName appended in parentheses when both are non-empty, e.g. name
     * "Ann" and altName "Annie" give "Ann(Annie)". An empty name falls back to the defaultNumber
     * field, which can be null, unlike getDefaultNumber.
     */
    public java.lang.String getDisplayName() {
        java.lang.String displayName;
        if (!TextUtils.isEmpty(this.name)) {
            displayName = this.name;
            if (!TextUtils.isEmpty(this.altName)) {
                displayName += "(" + this.altName + ")";
            }
        } else {
            displayName = this.defaultNumber;
        }
        return displayName;
    }

    public Contact setDefaultNumber(java.lang.String defaultNumber) {
        this.defaultNumber = defaultNumber;
        return this;
    }

    public Contact setEmail(java.lang.String email) {
        this.email = email;
        return this;
    }

    public Contact setAltName(java.lang.String altName) {
        this.altName = altName;
        return this;
    }

    public int getContactId() {
        return contactId;
    }

    public Contact setType(int type) {
        this.type = type;
        return this;
    }
}
