/*
 * Carries one contact between the database, the search results and the screens, and is parcelled
 * into intents such as the one for the details screen. Its getters soften nulls for display: name
 * and image become empty strings, and the number falls back from the default number to the first
 * phone number. Parcelling writes and reads every field in one fixed order.
 */
package com.fenbefen.data.table;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.fenbefen.search.request.bean.Addresses;
import com.fenbefen.search.request.bean.PhoneNumber;

import java.util.ArrayList;
import java.util.List;

/**
 * Row of the raw_contact table: a contact of the phone (source 1) or one the search server
 * returned (source 2). Its numbers and addresses are stored as data rows (see ContactConverter);
 * indexChar and haveAuth are not stored.
 */
public class Contact implements Parcelable {
    /**
     * 0 marks a row that is not yet stored; the insert turns it into NULL.
     */
    public int _id;
    public String tcId;
    public String name;
    public String altName;
    public String firstName;
    public String lastName;
    /**
     * Stored as one string through the DAO's tag converter.
     */
    public List<String> tags;
    public String defaultNumber;
    public String gender;
    public String image;
    public String jobTitle;
    public String company;
    public String spamScore;
    public String carrier;
    public int type;
    public int source;
    public char indexChar;
    public boolean haveAuth;
    /**
     * Filled from the data rows by ContactConverter, not from raw_contact columns.
     */
    public List<PhoneNumber> phoneNumbers;
    public List<Addresses> addresses;

    public Contact() {
    }

    public String getName() {
        // Never null, so callers can pass it straight to views or stored rows.
        return name == null ? "" : name;
    }

    public String getAltName() {
        return altName;
    }

    /**
     * The default number, else the first phone number's national form, else "".
     */
    public String getNumber() {
        // Example: a defaultNumber of "" and a first number with national form "020 1234" give
        // "020 1234", while a first number with only an E.164 form gives "".
        if (!TextUtils.isEmpty(defaultNumber)) return defaultNumber;
        if (phoneNumbers != null && !phoneNumbers.isEmpty() && phoneNumbers.get(0).getNationalFormat() != null) {
            return phoneNumbers.get(0).getNationalFormat();
        }
        return "";
    }

    public String getDisplayName() {
        // Falls back to the number, so an unnamed contact shows its number, or "" when it has
        // none.
        return !TextUtils.isEmpty(name) ? name : getNumber();
    }

    public int getType() {
        return type;
    }

    public String getImageUrl() {
        return image == null ? "" : image;
    }

    /**
     * The number of spam reports, empty for a number nobody reported.
     */
    public String getSpamReportCount() {
        // Returns spamScore unchanged, null included.
        return spamScore;
    }

    public List<String> getTags() {
        return tags;
    }

    public List<PhoneNumber> getPhoneNumbers() {
        return phoneNumbers;
    }

    public List<Addresses> getAddresses() {
        return addresses;
    }

    public void setSource(int source) {
        this.source = source;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The field order here must match the Parcel constructor exactly; a field added or moved
        // in one place must be added or moved at the same spot in the other.
        dest.writeInt(_id);
        dest.writeString(tcId);
        dest.writeString(name);
        dest.writeString(altName);
        dest.writeString(firstName);
        dest.writeString(lastName);
        dest.writeStringList(tags);
        dest.writeString(defaultNumber);
        dest.writeString(gender);
        dest.writeString(image);
        dest.writeString(jobTitle);
        dest.writeString(company);
        dest.writeString(spamScore);
        dest.writeString(carrier);
        dest.writeInt(type);
        dest.writeInt(source);
        // The char is widened to int here and narrowed back when it is read.
        dest.writeInt(indexChar);
        dest.writeByte(haveAuth ? (byte) 1 : (byte) 0);
        dest.writeList(phoneNumbers);
        dest.writeList(addresses);
    }

    protected Contact(Parcel in) {
        _id = in.readInt();
        tcId = in.readString();
        name = in.readString();
        altName = in.readString();
        firstName = in.readString();
        lastName = in.readString();
        tags = in.createStringArrayList();
        defaultNumber = in.readString();
        gender = in.readString();
        image = in.readString();
        jobTitle = in.readString();
        company = in.readString();
        spamScore = in.readString();
        carrier = in.readString();
        type = in.readInt();
        source = in.readInt();
        indexChar = (char) in.readInt();
        haveAuth = in.readByte() != 0;
        // Both lists are created before reading, so an unparcelled contact never has null numbers
        // or addresses.
        in.readList(phoneNumbers = new ArrayList<>(), PhoneNumber.class.getClassLoader());
        in.readList(addresses = new ArrayList<>(), Addresses.class.getClassLoader());
    }

    public static final Parcelable.Creator<Contact> CREATOR = new Parcelable.Creator<Contact>() {
        @Override
        public Contact createFromParcel(Parcel source) {
            return new Contact(source);
        }

        @Override
        public Contact[] newArray(int size) {
            return new Contact[size];
        }
    };
}
