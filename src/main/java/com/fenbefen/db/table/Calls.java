/*
 * Holds one call-log row for display and passes it between components as a Parcelable. Equality
 * and hashing use only the number, with null treated as empty, so two Calls for the same number
 * are equal whatever their other fields hold. getDisplayName picks the first non-empty value among
 * the label, the attached contact's display name, a name from CallerNameLookup and the fallback
 * name. writeToParcel and the Parcel constructor must handle fields in the same order.
 */
package com.fenbefen.db.table;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.fenbefen.common.CallerNameLookup;

import java.util.List;
import java.util.Objects;

public class Calls implements Parcelable {

    public int rowId;
    public int callType;
    /**
     * A Contact type from com.fenbefen.data.table, not the Contact in this package; because it is
     * parcelled, it must be Parcelable.
     */
    public com.fenbefen.data.table.Contact contact;
    public String number;
    public String fallbackName;
    public String normalizedNumber;
    public String label;
    public String voicemailUrl;
    public Bitmap avatar;
    public int duration;
    public String date;

    public int priority;
    public String carrier;
    public String countryIso;
    public String source;

    public String altLabel;

    public String region;
    public String provider;
    public String photoUrl;
    public String subtitle;
    public String tag;

    public String note;
    public List<String> tags;
    public boolean flagged;
    /**
     * Not parcelled: the date header text, the time of day, the number of calls grouped in this
     * row and the geocoded location.
     */
    public String dateText;
    public String formattedTime;
    public int callCount;
    public String description;

    public Calls() {
    }

    public com.fenbefen.data.table.Contact getContact() {
        return contact;
    }

    public String getNormalizedNumber() {
        // Returns "" for null so callers can compare or display it without a null check.
        if (normalizedNumber == null) return "";
        return normalizedNumber;
    }

    public String getDisplayName() {
        // A set label wins, e.g. the label "Work" is shown even when a contact is attached.
        if (!TextUtils.isEmpty(getLabel())) {
            return getLabel();
        }
        // 联系人显示名称
        if (contact != null && !TextUtils.isEmpty(contact.getDisplayName())) {
            return contact.getDisplayName();
        }

        // The lookup is given the raw number ("" if null) and normalizedNumber, which may be null.
        String name = CallerNameLookup.getInstance().getNameForNumber(getNumber(), normalizedNumber);
        if (TextUtils.isEmpty(name)) {
            // With no lookup result the fallback name is returned, which is "" when unset, so this
            // method never returns null.
            return getFallbackName();
        }
        return name;
    }

    public String getLabel() {
        if (label == null) return "";
        return label;
    }

    public String getNumber() {
        if (number == null) {
            return "";
        }
        return number;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Calls)) return false;
        Calls calls = (Calls) o;
        // Only the number is compared; a null number and "" are equal because getNumber maps null
        // to "".
        return Objects.equals(getNumber(), calls.getNumber());
    }

    public String getFallbackName() {
        if (fallbackName == null) {
            return "";
        }
        return fallbackName;
    }

    @Override
    public int hashCode() {
        // Hashes the same normalized number that equals compares, so equal Calls land in the same
        // bucket.
        return Objects.hash(getNumber());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order of writes here is the wire format. The Parcel constructor reads the same
        // fields in the same order, so an added field must take the same position in both.
        dest.writeInt(this.rowId);
        dest.writeString(this.number);
        dest.writeString(this.fallbackName);
        dest.writeString(this.date);
        dest.writeString(this.normalizedNumber);
        dest.writeString(this.label);
        dest.writeString(this.carrier);
        dest.writeString(this.region);
        dest.writeString(this.countryIso);
        dest.writeString(this.subtitle);
        dest.writeString(this.tag);
        dest.writeInt(this.callType);
        dest.writeInt(this.duration);
        dest.writeString(this.note);
        dest.writeString(this.voicemailUrl);
        dest.writeString(this.provider);
        dest.writeString(this.source);
        // writeParcelable records the class before the bitmap, which is why the reader passes a
        // class loader.
        dest.writeParcelable(this.avatar, flags);
        dest.writeString(this.altLabel);
        dest.writeStringList(this.tags);
        dest.writeString(this.photoUrl);
        dest.writeInt(this.priority);
        dest.writeParcelable(this.contact, flags);
        // The boolean is encoded as one byte, 1 or 0.
        dest.writeByte(this.flagged ? (byte) 1 : (byte) 0);
    }

    protected Calls(Parcel in) {
        this.rowId = in.readInt();
        this.number = in.readString();
        this.fallbackName = in.readString();
        this.date = in.readString();
        this.normalizedNumber = in.readString();
        this.label = in.readString();
        this.carrier = in.readString();
        this.region = in.readString();
        this.countryIso = in.readString();
        this.subtitle = in.readString();
        this.tag = in.readString();
        this.callType = in.readInt();
        this.duration = in.readInt();
        this.note = in.readString();
        this.voicemailUrl = in.readString();
        this.provider = in.readString();
        this.source = in.readString();
        // Bitmap's class loader is passed so the parcelled bitmap can be recreated.
        this.avatar = in.readParcelable(Bitmap.class.getClassLoader());
        this.altLabel = in.readString();
        // createStringArrayList returns null when a null list was written.
        this.tags = in.createStringArrayList();
        this.photoUrl = in.readString();
        this.priority = in.readInt();
        this.contact = in.readParcelable(com.fenbefen.data.table.Contact.class.getClassLoader());
        // Any non-zero byte reads as true.
        this.flagged = in.readByte() != 0;
    }

    public static final Parcelable.Creator<Calls> CREATOR = new CallsCreator();

    public void setContact(com.fenbefen.data.table.Contact contact) {
        this.contact = contact;
    }

    /**
     * Returns this so the label can be set while a Calls is being built.
     */
    public Calls setLabel(String label) {
        this.label = label;
        return this;
    }

    public void setFlagged(boolean flagged) {
        this.flagged = flagged;
    }
}
