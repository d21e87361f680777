package com.fenbefen.search.api;

import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Gson's type of a decrypted batch answer: the number and contact pairs.
 */
class ContactEntryListType extends TypeToken<List<ContactMapResponse.ContactEntry>> {
    ContactEntryListType(ContactMapResponse owner) {
    }
}
