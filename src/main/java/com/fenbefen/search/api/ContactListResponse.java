/*
 * Turns a search reply whose data field holds encrypted JSON into a list of Contact rows on
 * demand. getContacts decrypts data, parses it with Gson, and fills each contact's source, default
 * number and spam score from its first phone number.
 */
package com.fenbefen.search.api;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.fenbefen.common.CryptoUtils;
import com.fenbefen.data.table.Contact;
import com.fenbefen.search.request.bean.PhoneNumber;
import com.fenbefen.util.ListUtils;

import java.util.List;

public class ContactListResponse {

    /**
     * Server status code string for an unauthorized request; it is a string, not a number, so it
     * must be compared with string equality.
     */
    public static final String ERROR_STATUS_UNAUTHORIZED = "40101";

    private String code;
    private String message;

    /**
     * The contact info as encrypted JSON
     */
    private String data;
    /**
     * Being transient, this field is skipped when Gson reads or writes the response itself;
     * getContacts still rebuilds the parser if it is null.
     */
    private transient Gson gson = new Gson();

    /**
     * Returns null when data is empty, when decryption gives nothing, or when the list is empty.
     * Each call decrypts and parses again, so every call returns new Contact objects.
     */
    public List<Contact> getContacts() {
        if (TextUtils.isEmpty(data)) {
            return null;
        }
        String json = CryptoUtils.decrypt(data, "YOUR_CRYPTO_KEY");
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        Log.e("jdoe", "getData: " + json);
        if (gson == null) {
            gson = new Gson();
        }
        List<Contact> contacts = gson.fromJson(json, new ContactListType(this).getType());
        if (ListUtils.isEmpty(contacts)) {
            return null;
        }
        for (Contact contact : contacts) {
            // Every parsed contact gets source 2; searchByName later overwrites this with 4.
            contact.source = 2;
            List<PhoneNumber> list = contact.getPhoneNumbers();
            // A contact with no phone numbers stays in the list but keeps an unset default number
            // and spam score; otherwise the first number's E.164 form is used.
            if (ListUtils.isEmpty(list)) {
                continue;
            }
            contact.defaultNumber = list.get(0).getE164Format();
            contact.spamScore = list.get(0).getSpamScore();
        }
        return contacts;
    }

}
