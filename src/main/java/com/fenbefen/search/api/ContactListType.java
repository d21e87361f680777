package com.fenbefen.search.api;

import com.fenbefen.data.table.Contact;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Gson's type of a decrypted contact list; owner is the class that reads it.
 */
public class ContactListType extends TypeToken<List<Contact>> {
    public ContactListType(Object owner) {
    }
}
