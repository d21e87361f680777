/*
 * Reads and writes rows of the contact table through Room's low-level API for ContactDao. Inserts
 * go through ContactInsertionAdapter in one transaction. Deletes reuse two shared prepared
 * statements that are acquired, bound, run in a transaction and released. Reads build
 * RoomSQLiteQuery objects and map cursor rows into Contact objects. The two converters held here
 * are shared with the insertion adapter, so list and bitmap fields become column values on write
 * and are turned back on read. searchContacts runs lazily inside a Single, while the other methods
 * run on the calling thread.
 */
package com.fenbefen.db.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.fenbefen.db.BitmapConverter;
import com.fenbefen.db.StringListConverter;
import com.fenbefen.db.table.Contact;

import io.reactivex.Single;

import java.util.List;

public final class ContactDaoImpl implements ContactDao {
    private final EntityInsertionAdapter insertionAdapter;
    /**
     * Shared statement for deleteByNumber; it is acquired and released around each call so the
     * compiled SQL can be reused.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteByNumber;
    private final SharedSQLiteStatement __preparedStmtOfDeleteByRawId;
    /**
     * Package-private so ContactInsertionAdapter, which holds this DAO, encodes the phones and
     * e164 lists with the same instance used here to decode them.
     */
    final StringListConverter stringListConverter = new StringListConverter();
    /**
     * Turns the avatar bitmap into the avatar blob on insert and back into a bitmap on read; it is
     * package-private for the same reason as the list converter.
     */
    final BitmapConverter bitmapConverter = new BitmapConverter();
    /**
     * Package-private rather than private, so helpers built with a reference to this DAO can use
     * the same database.
     */
    final RoomDatabase database;

    public ContactDaoImpl(RoomDatabase database) {
        this.database = database;
        // The adapter gets this DAO so its bind method can call the converters above.
        this.insertionAdapter = new ContactInsertionAdapter(this, database);
        this.__preparedStmtOfDeleteByNumber = new DeleteByNumberStatement(this, database);
        // Deletes by the contactId column, and the rawId string is the value compared against it;
        // a NULL binding matches no rows, because contactId = NULL is never true in SQL.
        this.__preparedStmtOfDeleteByRawId = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM contact WHERE contactId = ?";
            }
        };
    }

    @Override
    public void insert(List<Contact> contacts) {
        // All contacts are written in one transaction. If any row throws, endTransaction runs
        // without setTransactionSuccessful and every row of this call is rolled back. An empty
        // list commits a transaction that writes nothing.
        this.database.beginTransaction();

        try {
            this.insertionAdapter.insert(contacts);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }

    }

    @Override
    public void deleteByNumber(String number) {
        // The statement must be released in the finally block below so the shared instance can be
        // acquired again; binding happens before the transaction starts.
        SupportSQLiteStatement _stmt = this.__preparedStmtOfDeleteByNumber.acquire();
        // A null number is bound as SQL NULL rather than throwing.
        if (number == null) {
            _stmt.bindNull(1);
        } else {
            _stmt.bindString(1, number);
        }

        this.database.beginTransaction();

        try {
            _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            // Release comes after endTransaction, and it also runs when the delete throws.
            this.__preparedStmtOfDeleteByNumber.release(_stmt);
        }

    }

    @Override
    public void deleteByRawId(String rawId) {
        // Same acquire, bind, transaction and release sequence as deleteByNumber, using the
        // contactId statement.
        SupportSQLiteStatement _stmt = this.__preparedStmtOfDeleteByRawId.acquire();
        if (rawId == null) {
            _stmt.bindNull(1);
        } else {
            _stmt.bindString(1, rawId);
        }
        this.database.beginTransaction();
        try {
            // Removes any rows whose contactId equals the bound value; a value that matches
            // nothing leaves the table unchanged and still commits.
            _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.__preparedStmtOfDeleteByRawId.release(_stmt);
        }
    }

    /**
     * Maps the cursor's current row by column name, as findByContactId does.
     */
    Contact readContact(Cursor _cursor) {
        // Each column index is looked up by name on every call, and getColumnIndexOrThrow throws
        // if the cursor lacks that column, so the query must select every column read here. The
        // cursor must already be positioned on a row.
        Contact contact = new Contact();
        contact.rowId = _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "_id"));
        contact.contactId = _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "contactId"));
        contact.name = _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "contact_name"));
        contact.gender = _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "gender"));
        contact.jobTitle = _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "jobTitle"));
        contact.defaultNumber = _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "default_number"));
        contact.city = _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "city"));
        contact.countryCode = _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "country_code"));
        contact.areaCode = _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "area_code"));
        contact.numberType = _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "number_type"));
        // indexChar is stored as its integer code and cast back, e.g. 65 becomes 'A'; this mirrors
        // the insertion adapter, which binds the char as a long.
        contact.indexChar = (char) _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "indexChar"));
        // phones is stored in one text column and expanded into a list by StringListConverter;
        // e164 below uses the same converter.
        contact.phones = this.stringListConverter.fromString(_cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "phones")));
        contact.type = _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "type"));
        contact.email = _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "email"));
        contact.spamScore = _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "spamScore"));
        contact.spamType = _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "spamType"));
        contact.imageUrl = _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "imageUrl"));
        contact.altName = _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "altName"));
        // The avatar blob is rebuilt into a Bitmap by BitmapConverter.
        contact.avatar = this.bitmapConverter.bytesToBitmap(_cursor.getBlob(CursorUtil.getColumnIndexOrThrow(_cursor, "avatar")));
        contact.photoUri = _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "photoUri"));
        contact.e164 = this.stringListConverter.fromString(_cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "e164")));
        contact.lookupKey = _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "lookupKey"));
        return contact;
    }

    @Override
    public Single<List<Contact>> searchContacts(String keyword) {
        // The same keyword is matched against both default_number and contact_name. No % wildcards
        // are added, so a caller who wants a substring match must supply them: "%123%" finds
        // 0123456, while "123" matches only a value equal to 123.
        String _sql = "select * from contact where " + "default_number " + " like ? or contact_name like ?    ";
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        // A null keyword binds NULL to both slots; LIKE NULL yields NULL, so such a search returns
        // no rows.
        if (keyword == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, keyword);
        }

        if (keyword == null) {
            _statement.bindNull(2);
        } else {
            _statement.bindString(2, keyword);
        }

        // Nothing is queried here: Single.fromCallable runs the callable only on subscription, and
        // the bound statement is handed to SearchContactsCallable together with this DAO.
        return Single.fromCallable(new SearchContactsCallable(this, _statement));
    }

    @Override
    public Contact findByContactId(int id) {
        // limit 1 keeps at most one row, so if several rows share the contactId, only one of them
        // is returned.
        String _sql = "select * from contact where contactId == ? limit 1";
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, id);
        Contact contact = null;
        // Runs synchronously on the calling thread.
        Cursor _cursor = DBUtil.query(this.database, _statement, false);

        try {
            // Column indexes are resolved once before reading, so a missing column throws here,
            // before any row is inspected.
            int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
            int _cursorIndexOfContactId = CursorUtil.getColumnIndexOrThrow(_cursor, "contactId");
            int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "contact_name");
            int _cursorIndexOfGender = CursorUtil.getColumnIndexOrThrow(_cursor, "gender");
            int _cursorIndexOfJobTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "jobTitle");
            int _cursorIndexOfDefaultNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "default_number");
            int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(_cursor, "city");
            int _cursorIndexOfCountryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "country_code");
            int _cursorIndexOfAreaCode = CursorUtil.getColumnIndexOrThrow(_cursor, "area_code");
            int _cursorIndexOfNumberType = CursorUtil.getColumnIndexOrThrow(_cursor, "number_type");
            int _cursorIndexOfIndexChar = CursorUtil.getColumnIndexOrThrow(_cursor, "indexChar");
            int _cursorIndexOfPhones = CursorUtil.getColumnIndexOrThrow(_cursor, "phones");
            int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
            int _cursorIndexOfSpamScore = CursorUtil.getColumnIndexOrThrow(_cursor, "spamScore");
            int _cursorIndexOfSpamType = CursorUtil.getColumnIndexOrThrow(_cursor, "spamType");
            int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "imageUrl");
            int _cursorIndexOfAltName = CursorUtil.getColumnIndexOrThrow(_cursor, "altName");
            int _cursorIndexOfAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar");
            int _cursorIndexOfPhotoUri = CursorUtil.getColumnIndexOrThrow(_cursor, "photoUri");
            int _cursorIndexOfE164 = CursorUtil.getColumnIndexOrThrow(_cursor, "e164");
            // An empty result leaves contact null, and null is what the method returns when no row
            // has this contactId.
            if (_cursor.moveToFirst()) {
                contact = new Contact();
                contact.rowId = _cursor.getInt(_cursorIndexOfId);
                contact.contactId = _cursor.getInt(_cursorIndexOfContactId);
                contact.name = _cursor.getString(_cursorIndexOfName);
                contact.gender = _cursor.getString(_cursorIndexOfGender);
                contact.jobTitle = _cursor.getString(_cursorIndexOfJobTitle);
                contact.defaultNumber = _cursor.getString(_cursorIndexOfDefaultNumber);
                contact.city = _cursor.getString(_cursorIndexOfCity);
                contact.countryCode = _cursor.getString(_cursorIndexOfCountryCode);
                contact.areaCode = _cursor.getString(_cursorIndexOfAreaCode);
                contact.numberType = _cursor.getString(_cursorIndexOfNumberType);
                contact.indexChar = (char) _cursor.getInt(_cursorIndexOfIndexChar);
                String phonesJson = _cursor.getString(_cursorIndexOfPhones);
                contact.phones = this.stringListConverter.fromString(phonesJson);
                contact.type = _cursor.getInt(_cursorIndexOfType);
                contact.email = _cursor.getString(_cursorIndexOfEmail);
                contact.spamScore = _cursor.getString(_cursorIndexOfSpamScore);
                contact.spamType = _cursor.getString(_cursorIndexOfSpamType);
                contact.imageUrl = _cursor.getString(_cursorIndexOfImageUrl);
                contact.altName = _cursor.getString(_cursorIndexOfAltName);
                byte[] avatarBytes = _cursor.getBlob(_cursorIndexOfAvatar);
                contact.avatar = this.bitmapConverter.bytesToBitmap(avatarBytes);
                contact.photoUri = _cursor.getString(_cursorIndexOfPhotoUri);
                String e164Json = _cursor.getString(_cursorIndexOfE164);
                contact.e164 = this.stringListConverter.fromString(e164Json);
                // The lookupKey index is resolved here rather than with the others, so that column
                // is checked only when a row is found.
                contact.lookupKey = _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "lookupKey"));
            }
        } finally {
            // The cursor is closed and the query released even when mapping throws.
            _cursor.close();
            _statement.release();
        }
        return contact;
    }
}
