/*
 * Turns a top spammer row into a Contact for CallBlocker's spam rule: label becomes the name,
 * value the default number, and the report count the spam score as text, so 12 reports become
 * "12". A null row maps to null.
 */
package com.fenbefen.block;

import io.reactivex.functions.Function;

import com.fenbefen.data.table.Contact;
import com.fenbefen.db.table.TopSpammer;

class ContactMapper implements Function<TopSpammer, Contact> {
    final CallBlocker owner;

    ContactMapper(CallBlocker callBlocker) {
        owner = callBlocker;
    }

    public Contact apply(TopSpammer topSpammer)
            throws Exception {
        if (topSpammer == null) {
            return null;
        }

        Contact contact = new Contact();
        contact.name = topSpammer.label;
        contact.defaultNumber = topSpammer.value;
        contact.spamScore = String.valueOf(topSpammer.reports);
        return contact;
    }

}
