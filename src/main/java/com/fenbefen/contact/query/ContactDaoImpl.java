/*
 * Implements ContactDao over a Room database. It reads raw_contact rows together with their rows
 * from the data table, and also writes and deletes contacts. Each method that builds
 * ContactAndDatas follows one pattern. It queries raw_contact and collects the distinct non-null
 * tcIds from the cursor into an ArrayMap of empty lists. It then fills those lists through
 * loadDataForTcIds with batched IN queries, rewinds the cursor, and builds items whose dataList is
 * taken from the map. The synchronous reads run inside a transaction that covers both queries.
 * observeLocalContacts and fetchByDefaultNumber instead hand a prepared statement to a callable
 * that runs on subscription. findNameByNumber alone reads a single column with no transaction.
 */
package com.fenbefen.contact.query;

import android.database.Cursor;

import androidx.collection.ArrayMap;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.fenbefen.data.bean.ContactAndDatas;
import com.fenbefen.data.table.Contact;
import com.fenbefen.data.table.ContactData;
import com.fenbefen.db.StringListConverter;

import io.reactivex.Flowable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public final class ContactDaoImpl implements ContactDao {
    /**
     * Package-private because ContactAndDatasCallable reads tagConverter and database directly
     * from this DAO.
     */
    final StringListConverter tagConverter = new StringListConverter();
    final RoomDatabase database;
    /**
     * Built once in the constructor and reused by every insert call.
     */
    private final EntityInsertionAdapter insertionAdapter;
    /**
     * A shared, reusable statement: deleteByTcId acquires it per call and must release it
     * afterwards.
     */
    private final SharedSQLiteStatement deleteStatement;

    public ContactDaoImpl(RoomDatabase __db) {
        this.database = __db;
        this.insertionAdapter = new ContactInsertionAdapter(this, __db);
        this.deleteStatement = new ContactDeleteStatement(this, __db);
    }

    @Override
    public void insert(List<Contact> contacts) {
        // The whole list is written in one transaction. If any contact throws, endTransaction runs
        // without setTransactionSuccessful, so none of the list is committed.
        this.database.beginTransaction();
        try {
            this.insertionAdapter.insert(contacts);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public void deleteByTcId(String tcId) {
        // acquire hands out the shared compiled statement. The release in the finally below gives
        // it back even when the update throws.
        SupportSQLiteStatement _stmt = this.deleteStatement.acquire();
        // A null tcId is bound as SQL NULL rather than rejected.
        if (tcId == null) {
            _stmt.bindNull(1);
        } else {
            _stmt.bindString(1, tcId);
        }
        this.database.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            // Released after endTransaction, so the statement returns to the pool on both the
            // success and the failure path.
            this.deleteStatement.release(_stmt);
        }
    }

    @Override
    public Flowable<List<ContactAndDatas>> observeLocalContacts() {
        // This statement is passed to LocalContactsCallable and is not released in this method.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select * from raw_contact where source = 1 ", 0);
        // Room re-runs the callable whenever the data or raw_contact table changes, since each
        // item depends on rows from both tables.
        return RxRoom.createFlowable(this.database, new String[]{"data", "raw_contact"}, new LocalContactsCallable(this, _statement));
    }

    @Override
    public List<ContactAndDatas> getLocalContacts() {
        // Same query text as observeLocalContacts, but it returns one snapshot instead of a
        // stream.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select * from raw_contact where source = 1 ", 0);
        // The raw_contact query and the data query made by loadDataForTcIds both run inside this
        // transaction.
        this.database.beginTransaction();
        try {
            Cursor _cursor = DBUtil.query(this.database, _statement, true);
            try {
                // Column indexes are looked up once, before either loop; a missing column throws
                // at this point.
                int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
                int _cursorIndexOfTcId = CursorUtil.getColumnIndexOrThrow(_cursor, "tcId");
                int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                int _cursorIndexOfAltName = CursorUtil.getColumnIndexOrThrow(_cursor, "altName");
                int _cursorIndexOfFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "firstName");
                int _cursorIndexOfLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "lastName");
                int _cursorIndexOfTags = CursorUtil.getColumnIndexOrThrow(_cursor, "tags");
                int _cursorIndexOfDefaultNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "defaultNumber");
                int _cursorIndexOfGender = CursorUtil.getColumnIndexOrThrow(_cursor, "gender");
                int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
                int _cursorIndexOfJobTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "jobTitle");
                int _cursorIndexOfCompany = CursorUtil.getColumnIndexOrThrow(_cursor, "company");
                int _cursorIndexOfSpamScore = CursorUtil.getColumnIndexOrThrow(_cursor, "spamScore");
                int _cursorIndexOfCarrier = CursorUtil.getColumnIndexOrThrow(_cursor, "carrier");
                int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
                int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
                ArrayMap<String, ArrayList<ContactData>> _collectionDataList = new ArrayMap();
                // First pass: collect each distinct non-null tcId. For rows with tcIds A, A, null,
                // B, the map ends as {A: [], B: []}, and the null row adds no key.
                while (_cursor.moveToNext()) {
                    String _tmpKey;
                    if (!_cursor.isNull(_cursorIndexOfTcId)) {
                        _tmpKey = _cursor.getString(_cursorIndexOfTcId);
                        if (_collectionDataList.get(_tmpKey) == null) {
                            _collectionDataList.put(_tmpKey, new ArrayList());
                        }
                    }
                }
                // Rewinds to before the first row, so the second loop visits every row again from
                // the start.
                _cursor.moveToPosition(-1);
                // Fills the map's lists in place with the data rows for every collected tcId.
                loadDataForTcIds(_collectionDataList);
                // Sized to the row count, because every row yields exactly one item.
                List<ContactAndDatas> arrayList = new ArrayList(_cursor.getCount());
                while (_cursor.moveToNext()) {
                    ArrayList _tmpDataList;
                    Contact _tmpRawContact;
                    // A Contact is skipped only when all sixteen columns are null. Because the
                    // query keeps only rows with source = 1, source is never null here, so this
                    // test always builds a Contact.
                    if (!(_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfTcId) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfAltName) && _cursor.isNull(_cursorIndexOfFirstName) && _cursor.isNull(_cursorIndexOfLastName) && _cursor.isNull(_cursorIndexOfTags) && _cursor.isNull(_cursorIndexOfDefaultNumber) && _cursor.isNull(_cursorIndexOfGender) && _cursor.isNull(_cursorIndexOfImage) && _cursor.isNull(_cursorIndexOfJobTitle) && _cursor.isNull(_cursorIndexOfCompany) && _cursor.isNull(_cursorIndexOfSpamScore) && _cursor.isNull(_cursorIndexOfCarrier) && _cursor.isNull(_cursorIndexOfType)) || !_cursor.isNull(_cursorIndexOfSource)) {
                        _tmpRawContact = new Contact();
                        _tmpRawContact._id = _cursor.getInt(_cursorIndexOfId);
                        _tmpRawContact.tcId = _cursor.getString(_cursorIndexOfTcId);
                        _tmpRawContact.name = _cursor.getString(_cursorIndexOfName);
                        _tmpRawContact.altName = _cursor.getString(_cursorIndexOfAltName);
                        _tmpRawContact.firstName = _cursor.getString(_cursorIndexOfFirstName);
                        _tmpRawContact.lastName = _cursor.getString(_cursorIndexOfLastName);
                        // The stored tags text is converted through tagConverter rather than read
                        // directly.
                        _tmpRawContact.tags = this.tagConverter.fromString(_cursor.getString(_cursorIndexOfTags));
                        _tmpRawContact.defaultNumber = _cursor.getString(_cursorIndexOfDefaultNumber);
                        _tmpRawContact.gender = _cursor.getString(_cursorIndexOfGender);
                        _tmpRawContact.image = _cursor.getString(_cursorIndexOfImage);
                        _tmpRawContact.jobTitle = _cursor.getString(_cursorIndexOfJobTitle);
                        _tmpRawContact.company = _cursor.getString(_cursorIndexOfCompany);
                        _tmpRawContact.spamScore = _cursor.getString(_cursorIndexOfSpamScore);
                        _tmpRawContact.carrier = _cursor.getString(_cursorIndexOfCarrier);
                        _tmpRawContact.type = _cursor.getInt(_cursorIndexOfType);
                        _tmpRawContact.source = _cursor.getInt(_cursorIndexOfSource);
                    } else {
                        _tmpRawContact = null;
                    }
                    // Rows sharing a tcId receive the same list object from the map, so a change
                    // to one item's dataList shows in the others.
                    _tmpDataList = !_cursor.isNull(_cursorIndexOfTcId) ? _collectionDataList.get(_cursor.getString(_cursorIndexOfTcId)) : null;
                    if (_tmpDataList == null) {
                        // A row with a null tcId gets its own empty list, so dataList is never
                        // null.
                        _tmpDataList = new ArrayList();
                    }
                    ContactAndDatas _item = new ContactAndDatas();
                    _item.contact = _tmpRawContact;
                    _item.dataList = _tmpDataList;
                    arrayList.add(_item);
                }
                // Reached only if every row was read without an exception.
                this.database.setTransactionSuccessful();
                return arrayList;
            } finally {
                _cursor.close();
                // The statement was acquired for this call alone, so it is released together with
                // the cursor.
                _statement.release();
            }
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public ContactAndDatas getByTcId(String tcId) {
        // Returns null, not an exception, when nothing matches, unlike the Single returned by
        // fetchByDefaultNumber.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select * from raw_contact where tcId = ?", 1);
        // A null tcId binds NULL. In SQL, tcId = NULL is never true, so the cursor is empty and
        // the method returns null.
        if (tcId == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, tcId);
        }
        this.database.beginTransaction();
        try {
            Cursor _cursor = DBUtil.query(this.database, _statement, true);
            try {
                int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
                int _cursorIndexOfTcId = CursorUtil.getColumnIndexOrThrow(_cursor, "tcId");
                int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                int _cursorIndexOfAltName = CursorUtil.getColumnIndexOrThrow(_cursor, "altName");
                int _cursorIndexOfFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "firstName");
                int _cursorIndexOfLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "lastName");
                int _cursorIndexOfTags = CursorUtil.getColumnIndexOrThrow(_cursor, "tags");
                int _cursorIndexOfDefaultNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "defaultNumber");
                int _cursorIndexOfGender = CursorUtil.getColumnIndexOrThrow(_cursor, "gender");
                int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
                int _cursorIndexOfJobTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "jobTitle");
                int _cursorIndexOfCompany = CursorUtil.getColumnIndexOrThrow(_cursor, "company");
                int _cursorIndexOfSpamScore = CursorUtil.getColumnIndexOrThrow(_cursor, "spamScore");
                int _cursorIndexOfCarrier = CursorUtil.getColumnIndexOrThrow(_cursor, "carrier");
                int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
                int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
                ArrayMap<String, ArrayList<ContactData>> _collectionDataList = new ArrayMap();
                // The first pass visits every matching row, although only the first row becomes
                // the result.
                while (_cursor.moveToNext()) {
                    String _tmpKey;
                    if (!_cursor.isNull(_cursorIndexOfTcId)) {
                        _tmpKey = _cursor.getString(_cursorIndexOfTcId);
                        if (_collectionDataList.get(_tmpKey) == null) {
                            _collectionDataList.put(_tmpKey, new ArrayList());
                        }
                    }
                }
                _cursor.moveToPosition(-1);
                // Loads data lists for all tcIds gathered above, inside this method's transaction.
                loadDataForTcIds(_collectionDataList);
                ContactAndDatas contactAndDatas = null;
                // On an empty cursor moveToFirst returns false, so contactAndDatas stays null; the
                // transaction is still marked successful and null is returned.
                if (_cursor.moveToFirst()) {
                    Contact _tmpRawContact;
                    if (!(_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfTcId) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfAltName) && _cursor.isNull(_cursorIndexOfFirstName) && _cursor.isNull(_cursorIndexOfLastName) && _cursor.isNull(_cursorIndexOfTags) && _cursor.isNull(_cursorIndexOfDefaultNumber) && _cursor.isNull(_cursorIndexOfGender) && _cursor.isNull(_cursorIndexOfImage) && _cursor.isNull(_cursorIndexOfJobTitle) && _cursor.isNull(_cursorIndexOfCompany) && _cursor.isNull(_cursorIndexOfSpamScore) && _cursor.isNull(_cursorIndexOfCarrier) && _cursor.isNull(_cursorIndexOfType)) || !_cursor.isNull(_cursorIndexOfSource)) {
                        _tmpRawContact = new Contact();
                        _tmpRawContact._id = _cursor.getInt(_cursorIndexOfId);
                        _tmpRawContact.tcId = _cursor.getString(_cursorIndexOfTcId);
                        _tmpRawContact.name = _cursor.getString(_cursorIndexOfName);
                        _tmpRawContact.altName = _cursor.getString(_cursorIndexOfAltName);
                        _tmpRawContact.firstName = _cursor.getString(_cursorIndexOfFirstName);
                        _tmpRawContact.lastName = _cursor.getString(_cursorIndexOfLastName);
                        _tmpRawContact.tags = this.tagConverter.fromString(_cursor.getString(_cursorIndexOfTags));
                        _tmpRawContact.defaultNumber = _cursor.getString(_cursorIndexOfDefaultNumber);
                        _tmpRawContact.gender = _cursor.getString(_cursorIndexOfGender);
                        _tmpRawContact.image = _cursor.getString(_cursorIndexOfImage);
                        _tmpRawContact.jobTitle = _cursor.getString(_cursorIndexOfJobTitle);
                        _tmpRawContact.company = _cursor.getString(_cursorIndexOfCompany);
                        _tmpRawContact.spamScore = _cursor.getString(_cursorIndexOfSpamScore);
                        _tmpRawContact.carrier = _cursor.getString(_cursorIndexOfCarrier);
                        _tmpRawContact.type = _cursor.getInt(_cursorIndexOfType);
                        _tmpRawContact.source = _cursor.getInt(_cursorIndexOfSource);
                    } else {
                        _tmpRawContact = null;
                    }
                    // A null tcId yields a fresh empty list rather than a map lookup.
                    ArrayList _tmpDataList = !_cursor.isNull(_cursorIndexOfTcId) ? _collectionDataList.get(_cursor.getString(_cursorIndexOfTcId)) : null;
                    if (_tmpDataList == null) {
                        _tmpDataList = new ArrayList();
                    }
                    contactAndDatas = new ContactAndDatas();
                    contactAndDatas.contact = _tmpRawContact;
                    contactAndDatas.dataList = _tmpDataList;
                }
                this.database.setTransactionSuccessful();
                return contactAndDatas;
            } finally {
                _cursor.close();
                _statement.release();
            }
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public Single<ContactAndDatas> fetchByDefaultNumber(String defaultNumber) {
        // Unlike getByDefaultNumber, this query also requires source = 2. A null number binds
        // NULL, which never matches.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select * from raw_contact where defaultNumber = ? AND source = 2", 1);
        if (defaultNumber == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, defaultNumber);
        }
        // Nothing runs until subscription. Each subscription calls ContactAndDatasCallable, which
        // reports no match as EmptyResultSetException through onError. The callable holds on to
        // the bound statement.
        return Single.fromCallable(new ContactAndDatasCallable(this, _statement));
    }

    @Override
    public String findNameByNumber(String number) {
        // The subquery collects the tcIds of data rows whose data4 or data1 equals the number. The
        // outer query returns the name of the first source = 1 contact among them.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select name from raw_contact where source = 1 and tcId in (select tcId from data where data4 = ? or data1 = ?) limit 1", 2);
        // Both placeholders get the same value: a number x is bound at index 1 for data4 and at
        // index 2 for data1.
        for (int _argIndex = 1; _argIndex <= 2; _argIndex++) {
            if (number == null) {
                _statement.bindNull(_argIndex);
            } else {
                _statement.bindString(_argIndex, number);
            }
        }
        // Only one query is involved and there is no data list to load, so it runs without a
        // transaction.
        Cursor _cursor = DBUtil.query(this.database, _statement, false);
        try {
            // Column 0 is name, the only selected column. No match returns null, and a null number
            // always does too, since = NULL never matches.
            return _cursor.moveToFirst() ? _cursor.getString(0) : null;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    // Lets the callables of this package fill the data lists through the private loader.
    static void loadDataLists(ContactDaoImpl dao, ArrayMap<String, ArrayList<ContactData>> map) {
        dao.loadDataForTcIds(map);
    }

    @Override
    public ContactAndDatas getByDefaultNumber(String defaultNumber) {
        // No source filter, so a row of any source can be returned. When several rows share the
        // number, only the first becomes the result, although the first pass loads data lists for
        // every one of them.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select * from raw_contact where defaultNumber = ?", 1);
        // A null number binds NULL, so the cursor is empty and the method returns null.
        if (defaultNumber == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, defaultNumber);
        }
        this.database.beginTransaction();
        try {
            Cursor _cursor = DBUtil.query(this.database, _statement, true);
            try {
                int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
                int _cursorIndexOfTcId = CursorUtil.getColumnIndexOrThrow(_cursor, "tcId");
                int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                int _cursorIndexOfAltName = CursorUtil.getColumnIndexOrThrow(_cursor, "altName");
                int _cursorIndexOfFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "firstName");
                int _cursorIndexOfLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "lastName");
                int _cursorIndexOfTags = CursorUtil.getColumnIndexOrThrow(_cursor, "tags");
                int _cursorIndexOfDefaultNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "defaultNumber");
                int _cursorIndexOfGender = CursorUtil.getColumnIndexOrThrow(_cursor, "gender");
                int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
                int _cursorIndexOfJobTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "jobTitle");
                int _cursorIndexOfCompany = CursorUtil.getColumnIndexOrThrow(_cursor, "company");
                int _cursorIndexOfSpamScore = CursorUtil.getColumnIndexOrThrow(_cursor, "spamScore");
                int _cursorIndexOfCarrier = CursorUtil.getColumnIndexOrThrow(_cursor, "carrier");
                int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
                int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
                ArrayMap<String, ArrayList<ContactData>> _collectionDataList = new ArrayMap();
                while (_cursor.moveToNext()) {
                    String _tmpKey;
                    if (!_cursor.isNull(_cursorIndexOfTcId)) {
                        _tmpKey = _cursor.getString(_cursorIndexOfTcId);
                        if (_collectionDataList.get(_tmpKey) == null) {
                            _collectionDataList.put(_tmpKey, new ArrayList());
                        }
                    }
                }
                _cursor.moveToPosition(-1);
                // Fills the lists in place inside this method's transaction, before the single
                // result is built.
                loadDataForTcIds(_collectionDataList);
                ContactAndDatas contactAndDatas = null;
                if (_cursor.moveToFirst()) {
                    Contact _tmpRawContact;
                    // Unlike getLocalContacts, source may be null here, so this test can yield a
                    // null contact when every column of the row is null.
                    if (!(_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfTcId) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfAltName) && _cursor.isNull(_cursorIndexOfFirstName) && _cursor.isNull(_cursorIndexOfLastName) && _cursor.isNull(_cursorIndexOfTags) && _cursor.isNull(_cursorIndexOfDefaultNumber) && _cursor.isNull(_cursorIndexOfGender) && _cursor.isNull(_cursorIndexOfImage) && _cursor.isNull(_cursorIndexOfJobTitle) && _cursor.isNull(_cursorIndexOfCompany) && _cursor.isNull(_cursorIndexOfSpamScore) && _cursor.isNull(_cursorIndexOfCarrier) && _cursor.isNull(_cursorIndexOfType)) || !_cursor.isNull(_cursorIndexOfSource)) {
                        _tmpRawContact = new Contact();
                        _tmpRawContact._id = _cursor.getInt(_cursorIndexOfId);
                        _tmpRawContact.tcId = _cursor.getString(_cursorIndexOfTcId);
                        _tmpRawContact.name = _cursor.getString(_cursorIndexOfName);
                        _tmpRawContact.altName = _cursor.getString(_cursorIndexOfAltName);
                        _tmpRawContact.firstName = _cursor.getString(_cursorIndexOfFirstName);
                        _tmpRawContact.lastName = _cursor.getString(_cursorIndexOfLastName);
                        _tmpRawContact.tags = this.tagConverter.fromString(_cursor.getString(_cursorIndexOfTags));
                        _tmpRawContact.defaultNumber = _cursor.getString(_cursorIndexOfDefaultNumber);
                        _tmpRawContact.gender = _cursor.getString(_cursorIndexOfGender);
                        _tmpRawContact.image = _cursor.getString(_cursorIndexOfImage);
                        _tmpRawContact.jobTitle = _cursor.getString(_cursorIndexOfJobTitle);
                        _tmpRawContact.company = _cursor.getString(_cursorIndexOfCompany);
                        _tmpRawContact.spamScore = _cursor.getString(_cursorIndexOfSpamScore);
                        _tmpRawContact.carrier = _cursor.getString(_cursorIndexOfCarrier);
                        _tmpRawContact.type = _cursor.getInt(_cursorIndexOfType);
                        _tmpRawContact.source = _cursor.getInt(_cursorIndexOfSource);
                    } else {
                        _tmpRawContact = null;
                    }
                    // A null tcId skips the map and gets a fresh empty list.
                    ArrayList _tmpDataList = !_cursor.isNull(_cursorIndexOfTcId) ? _collectionDataList.get(_cursor.getString(_cursorIndexOfTcId)) : null;
                    if (_tmpDataList == null) {
                        _tmpDataList = new ArrayList();
                    }
                    contactAndDatas = new ContactAndDatas();
                    contactAndDatas.contact = _tmpRawContact;
                    contactAndDatas.dataList = _tmpDataList;
                }
                // Also reached with contactAndDatas null when no row matched; that null is what
                // the method returns.
                this.database.setTransactionSuccessful();
                return contactAndDatas;
            } finally {
                _cursor.close();
                _statement.release();
            }
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Fills each list in _map, in place, with the data rows whose tcId equals its key. Keys with
     * no data keep their empty list. Callers build the map from a contact cursor and afterwards
     * read the same list objects back out of it.
     */
    private void loadDataForTcIds(ArrayMap<String, ArrayList<ContactData>> _map) {
        Set<String> _keySet = _map.keySet();
        // With no keys, no query runs and nothing changes.
        if (_keySet.isEmpty()) {
            return;
        }
        // Large key sets are split into batches of 999 keys, each loaded by its own query.
        if (_map.size() > 999) {
            // Batches share the outer map's list objects, so filling a batch fills _map. For
            // example, 2,100 keys make batches of 999, 999 and 102. The first two are flushed
            // inside the loop when _tmpIndex reaches 999, and the last by the check after the
            // loop.
            ArrayMap<String, ArrayList<ContactData>> _tmpInnerMap = new ArrayMap<>(999);
            int _mapSize = _map.size();
            int _mapIndex = 0;
            int _tmpIndex = 0;
            while (_mapIndex < _mapSize) {
                _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
                _mapIndex++;
                _tmpIndex++;
                if (_tmpIndex == 999) {
                    // Each recursive call gets at most 999 keys, so it takes the single-query path
                    // below.
                    loadDataForTcIds(_tmpInnerMap);
                    _tmpInnerMap = new ArrayMap<>(999);
                    _tmpIndex = 0;
                }
            }
            // Flushes the final partial batch. When the key count is an exact multiple of 999,
            // _tmpIndex is 0 here and no empty batch is sent.
            if (_tmpIndex > 0) {
                loadDataForTcIds(_tmpInnerMap);
            }
            return;
        }
        StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("SELECT `_id`,`tcId`,`contact_id`,`mimetype`,`dataType`,`data1`,`data2`,`data3`,`data4`,`data5`,`data6`,`data7`,`data8`,`data9` FROM `data` WHERE `tcId` IN (");
        int _inputSize = _keySet.size();
        // Appends one ? per key, comma-separated: three keys give IN (?,?,?).
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        // The argument count equals the key count, matching the placeholders just appended.
        RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_stringBuilder.append(")").toString(), _inputSize + 0);
        int _argIndex = 1;
        // Binds the keys in keySet iteration order, starting at index 1, one per placeholder.
        for (String _item : _keySet) {
            if (_item == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, _item);
            }
            _argIndex++;
        }
        // No transaction is opened here; the synchronous callers in this class already run it
        // inside theirs.
        Cursor _cursor = DBUtil.query(this.database, _stmt, false);
        try {
            int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "tcId");
            // A result of -1 means the cursor has no tcId column; the method returns and every
            // list is left as it was.
            if (_itemKeyIndex == -1) {
                return;
            }
            int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
            int _cursorIndexOfTcId = CursorUtil.getColumnIndexOrThrow(_cursor, "tcId");
            int _cursorIndexOfContactId = CursorUtil.getColumnIndexOrThrow(_cursor, "contact_id");
            int _cursorIndexOfMimetype = CursorUtil.getColumnIndexOrThrow(_cursor, "mimetype");
            int _cursorIndexOfDataType = CursorUtil.getColumnIndexOrThrow(_cursor, "dataType");
            int _cursorIndexOfData1 = CursorUtil.getColumnIndexOrThrow(_cursor, "data1");
            int _cursorIndexOfData2 = CursorUtil.getColumnIndexOrThrow(_cursor, "data2");
            int _cursorIndexOfData3 = CursorUtil.getColumnIndexOrThrow(_cursor, "data3");
            int _cursorIndexOfData4 = CursorUtil.getColumnIndexOrThrow(_cursor, "data4");
            int _cursorIndexOfData5 = CursorUtil.getColumnIndexOrThrow(_cursor, "data5");
            int _cursorIndexOfData6 = CursorUtil.getColumnIndexOrThrow(_cursor, "data6");
            int _cursorIndexOfData7 = CursorUtil.getColumnIndexOrThrow(_cursor, "data7");
            int _cursorIndexOfData8 = CursorUtil.getColumnIndexOrThrow(_cursor, "data8");
            int _cursorIndexOfData9 = CursorUtil.getColumnIndexOrThrow(_cursor, "data9");
            while (_cursor.moveToNext()) {
                // Rows are matched to lists by their tcId string, and a row whose key is absent
                // from _map is skipped.
                if (!_cursor.isNull(_itemKeyIndex)) {
                    ArrayList<ContactData> _tmpRelation = _map.get(_cursor.getString(_itemKeyIndex));
                    if (_tmpRelation != null) {
                        ContactData _item = new ContactData();
                        _item._id = _cursor.getInt(_cursorIndexOfId);
                        _item.tcId = _cursor.getString(_cursorIndexOfTcId);
                        _item.contact_id = _cursor.getInt(_cursorIndexOfContactId);
                        _item.mimetype = _cursor.getString(_cursorIndexOfMimetype);
                        _item.dataType = _cursor.getInt(_cursorIndexOfDataType);
                        _item.data1 = _cursor.getString(_cursorIndexOfData1);
                        _item.data2 = _cursor.getString(_cursorIndexOfData2);
                        _item.data3 = _cursor.getString(_cursorIndexOfData3);
                        _item.data4 = _cursor.getString(_cursorIndexOfData4);
                        _item.data5 = _cursor.getString(_cursorIndexOfData5);
                        _item.data6 = _cursor.getString(_cursorIndexOfData6);
                        _item.data7 = _cursor.getString(_cursorIndexOfData7);
                        _item.data8 = _cursor.getString(_cursorIndexOfData8);
                        _item.data9 = _cursor.getString(_cursorIndexOfData9);
                        // Items are appended in cursor order, after anything already in the list.
                        _tmpRelation.add(_item);
                    }
                }
            }
        } finally {
            // Closing in finally releases the cursor on both the early return and any exception.
            _cursor.close();
        }
    }
}
