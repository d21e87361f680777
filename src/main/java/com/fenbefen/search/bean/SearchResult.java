package com.fenbefen.search.bean;

import com.fenbefen.data.table.Contact;

/**
 * A looked-up contact and where it came from: "contact_table", "net" or "spam_table".
 */
public class SearchResult {
    private Contact contact;
    private String source;

    public Contact getContact() {
        return contact;
    }

    public void setContact(Contact contact) {
        this.contact = contact;
    }

    public void setSource(String source) {
        this.source = source;
    }
}
