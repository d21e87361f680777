/*
 * Lets Room write Contact objects into raw_contact, turning the tag list into a column value
 * through the owning DAO's converter.
 */
package com.fenbefen.contact.query;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.fenbefen.data.table.Contact;

/**
 * Binds one Contact to the raw_contact insert; each index is the column's position in the list.
 */
class ContactInsertionAdapter extends EntityInsertionAdapter<Contact> {
    final ContactDaoImpl dao;

    ContactInsertionAdapter(ContactDaoImpl contactDao, RoomDatabase database) {
        super(database);
        this.dao = contactDao;
    }

    @Override
    public void bind(SupportSQLiteStatement statement, Contact contact) {
        // Indices are 1-based and must follow the column order in createQuery; adding a column
        // means renumbering both places.
        statement.bindLong(1, contact._id);
        bindString(statement, 2, contact.tcId);
        bindString(statement, 3, contact.name);
        bindString(statement, 4, contact.altName);
        bindString(statement, 5, contact.firstName);
        bindString(statement, 6, contact.lastName);
        // Tags are stored as one string made by the DAO's converter.
        bindString(statement, 7, dao.tagConverter.listToString(contact.tags));
        bindString(statement, 8, contact.defaultNumber);
        bindString(statement, 9, contact.gender);
        bindString(statement, 10, contact.image);
        bindString(statement, 11, contact.jobTitle);
        bindString(statement, 12, contact.company);
        bindString(statement, 13, contact.spamScore);
        bindString(statement, 14, contact.carrier);
        // indexChar, haveAuth, phoneNumbers and addresses are not bound; numbers and addresses are
        // kept as data rows instead.
        statement.bindLong(15, contact.type);
        statement.bindLong(16, contact.source);
    }

    /**
     * A null string is bound as SQL NULL instead of being passed to bindString.
     */
    static void bindString(SupportSQLiteStatement statement, int index, String value) {
        if (value == null) {
            statement.bindNull(index);
        } else {
            statement.bindString(index, value);
        }
    }

    @Override
    public String createQuery() {
        // nullif makes a contact whose _id is still 0 reach the table as NULL rather than 0, and
        // OR REPLACE swaps out any existing row that clashes with the new one on a unique key.
        return "INSERT OR REPLACE INTO `raw_contact`(`_id`,`tcId`,`name`,`altName`,`firstName`,`lastName`,`tags`,`defaultNumber`,`gender`,`image`,`jobTitle`,`company`,`spamScore`,`carrier`,`type`,`source`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }
}
