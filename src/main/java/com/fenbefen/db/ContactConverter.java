package com.fenbefen.db;

import com.fenbefen.db.table.CallLog;
import com.fenbefen.db.table.Contact;

import java.util.Collections;

/**
 * Shows a call-log entry as a contact row: its name, number and geocoded location.
 */
public class ContactConverter {

    public static Contact fromCallLog(CallLog callLog) {
        Contact contact = new Contact();
        contact.name = callLog.name;
        contact.defaultNumber = callLog.number;
        contact.phones = Collections.singletonList(callLog.formattedNumber != null ? callLog.formattedNumber : callLog.number);
        contact.city = callLog.location;
        return contact;
    }
}
