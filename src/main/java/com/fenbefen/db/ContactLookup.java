package com.fenbefen.db;

import com.fenbefen.MyApplication;
import com.fenbefen.converter.ContactConverter;
import com.fenbefen.data.table.Contact;
import com.fenbefen.db.table.Calls;

/**
 * Finds the stored contact that has a call's number.
 */
public class ContactLookup {

    /**
     * The contact with the call's number (spaces removed), or null when none is stored.
     */
    public static Contact findContact(Calls call) {
        AppDatabase db = AppDatabase.getInstance(MyApplication.getInstance());
        String tcId = db.contactDataDao().findContactId(call.getNumber().replace(" ", ""));
        return tcId == null ? null : ContactConverter.getInstance().convert(db.contactDao().getByTcId(tcId));
    }
}
