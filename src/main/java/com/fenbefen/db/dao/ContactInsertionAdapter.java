/*
 * Binds one Contact to Room's INSERT OR REPLACE statement for the contact table. Room compiles the
 * SQL from createQuery and calls bind once per entity, so the parameter numbers in bind must match
 * the column list in createQuery one for one. The DAO reference supplies the shared converters for
 * the list and bitmap fields.
 */
package com.fenbefen.db.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.fenbefen.db.table.Contact;

class ContactInsertionAdapter extends EntityInsertionAdapter<Contact> {
    /**
     * Held only to reach the DAO's stringListConverter and bitmapConverter during bind.
     */
    final ContactDaoImpl dao;

    ContactInsertionAdapter(ContactDaoImpl contactDao, RoomDatabase database) {
        super(database);
        dao = contactDao;
    }

    @Override
    public void bind(SupportSQLiteStatement statement, Contact contact) {
        // Parameter 1 feeds nullif(?, 0), so rowId 0 is stored as NULL and SQLite assigns the key.
        // A rowId of 7 targets _id 7 and, through OR REPLACE, overwrites any existing row with
        // that key.
        statement.bindLong(1, contact.rowId);
        statement.bindLong(2, contact.contactId);
        // Each nullable string binds NULL when absent instead of throwing; the same pattern
        // repeats for every text field below.
        if (contact.name == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, contact.name);
        }
        if (contact.gender == null) {
            statement.bindNull(4);
        } else {
            statement.bindString(4, contact.gender);
        }
        if (contact.jobTitle == null) {
            statement.bindNull(5);
        } else {
            statement.bindString(5, contact.jobTitle);
        }
        if (contact.defaultNumber == null) {
            statement.bindNull(6);
        } else {
            statement.bindString(6, contact.defaultNumber);
        }
        if (contact.city == null) {
            statement.bindNull(7);
        } else {
            statement.bindString(7, contact.city);
        }
        if (contact.countryCode == null) {
            statement.bindNull(8);
        } else {
            statement.bindString(8, contact.countryCode);
        }
        if (contact.areaCode == null) {
            statement.bindNull(9);
        } else {
            statement.bindString(9, contact.areaCode);
        }
        if (contact.numberType == null) {
            statement.bindNull(10);
        } else {
            statement.bindString(10, contact.numberType);
        }
        // The char is bound by its code, e.g. 'A' as 65, and readContact casts it back to a char.
        statement.bindLong(11, contact.indexChar);
        // The list is encoded into one text value; a null result from the converter becomes NULL.
        String phonesJson = dao.stringListConverter.listToString(contact.phones);
        if (phonesJson == null) {
            statement.bindNull(12);
        } else {
            statement.bindString(12, phonesJson);
        }
        statement.bindLong(13, contact.type);
        if (contact.email == null) {
            statement.bindNull(14);
        } else {
            statement.bindString(14, contact.email);
        }
        if (contact.spamScore == null) {
            statement.bindNull(15);
        } else {
            statement.bindString(15, contact.spamScore);
        }
        if (contact.spamType == null) {
            statement.bindNull(16);
        } else {
            statement.bindString(16, contact.spamType);
        }
        if (contact.imageUrl == null) {
            statement.bindNull(17);
        } else {
            statement.bindString(17, contact.imageUrl);
        }
        if (contact.altName == null) {
            statement.bindNull(18);
        } else {
            statement.bindString(18, contact.altName);
        }
        // A null byte array from the converter is stored as NULL in the avatar column.
        byte[] avatarBytes = dao.bitmapConverter.bitmapToBytes(contact.avatar);
        if (avatarBytes == null) {
            statement.bindNull(19);
        } else {
            statement.bindBlob(19, avatarBytes);
        }
        if (contact.photoUri == null) {
            statement.bindNull(20);
        } else {
            statement.bindString(20, contact.photoUri);
        }
        String e164Json = dao.stringListConverter.listToString(contact.e164);
        if (e164Json == null) {
            statement.bindNull(21);
        } else {
            statement.bindString(21, e164Json);
        }
        if (contact.lookupKey == null) {
            statement.bindNull(22);
        } else {
            statement.bindString(22, contact.lookupKey);
        }
    }

    @Override
    public String createQuery() {
        // Contact's deleted field has no column in this list, so it is not written. OR REPLACE
        // removes any row that conflicts on a unique key before inserting the new one.
        return "INSERT OR REPLACE INTO `contact`(`_id`,`contactId`,`contact_name`,`gender`,`jobTitle`,`default_number`,`city`,`country_code`,`area_code`,`number_type`,`indexChar`,`phones`,`type`,`email`,`spamScore`,`spamType`,`imageUrl`,`altName`,`avatar`,`photoUri`,`e164`,`lookupKey`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }
}
