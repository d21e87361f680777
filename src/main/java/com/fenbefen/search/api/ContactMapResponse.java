/*
 * Decodes a batch reply that maps each looked-up key to a contact. parseEntries decrypts data and
 * parses it into key/value entries, and ContactEntry.toContact prepares each entry's contact for
 * storage from its first phone number.
 */
package com.fenbefen.search.api;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.fenbefen.common.CryptoUtils;
import com.fenbefen.data.table.Contact;
import com.fenbefen.search.request.bean.PhoneNumber;
import com.fenbefen.util.ListUtils;

import java.util.List;

public class ContactMapResponse {

    private String code;
    private String message;

    /**
     * The contact info as encrypted JSON
     */
    private String data;
    private transient Gson gson = new Gson();

    /**
     * Returns null when data is empty, when decryption yields nothing, or when the JSON is
     * malformed. The syntax error is caught and printed, not rethrown, so callers only ever see
     * null or a list.
     */
    public List<ContactEntry> parseEntries() {
        if (TextUtils.isEmpty(data)) {
            return null;
        }
        String json = CryptoUtils.decrypt(data, "YOUR_CRYPTO_KEY");
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        if (gson == null) {
            gson = new Gson();
        }
        List<ContactEntry> contacts;
        try {
            contacts = gson.fromJson(json, new ContactEntryListType(this).getType());
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            return null;
        }
        return contacts;
    }

    /**
     * One key/value pair of the reply; SearchManager uses the key as the map key in a batch lookup
     * result.
     */
    public static class ContactEntry {
        private String key;
        private Contact value;

        public String getKey() {
            return key;
        }

        /**
         * Returns null when the contact has no phone numbers, so callers skip the entry. value
         * must be non-null. Unlike getContacts, the default number here is the national format,
         * not E.164.
         */
        public Contact toContact() {
            value.source = 2;
            List<PhoneNumber> list = value.getPhoneNumbers();
            if (ListUtils.isEmpty(list)) {
                return null;
            }
            value.defaultNumber = list.get(0).getNationalFormat();
            value.spamScore = list.get(0).getSpamScore();
            return value;
        }
    }
}
