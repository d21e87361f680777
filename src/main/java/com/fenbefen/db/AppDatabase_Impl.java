/*
 * Defines a Room database at schema version 1 with nine tables and builds the open helper whose
 * callbacks create, drop, open and check it. Each DAO is built lazily, at most once per database
 * instance. The TABLES array is the one list used by dropAllTables, clearAllTables and the
 * invalidation tracker, so a new table must be added there as well as to createAllTables. On open,
 * mDatabase is set and the invalidation tracker is started before any registered callback runs.
 * Each DAO getter uses double-checked locking on this instance over a volatile field.
 */
package com.fenbefen.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomMasterTable;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.fenbefen.contact.query.ContactDao;
import com.fenbefen.contact.query.ContactDaoImpl;
import com.fenbefen.db.dao.CallLogDao;
import com.fenbefen.db.dao.CallLogDaoImpl;
import com.fenbefen.db.dao.ContactDataDao;
import com.fenbefen.db.dao.ContactDataDaoImpl;
import com.fenbefen.db.dao.FiltersDao;
import com.fenbefen.db.dao.FiltersDaoImpl;
import com.fenbefen.db.dao.RecordingDao;
import com.fenbefen.db.dao.RecordingDaoImpl;
import com.fenbefen.db.dao.SearchHistoryDao;
import com.fenbefen.db.dao.SearchHistoryDaoImpl;
import com.fenbefen.db.dao.SmsInfoDao;
import com.fenbefen.db.dao.SmsInfoDaoImpl;
import com.fenbefen.db.dao.TopSpammerDao;
import com.fenbefen.db.dao.TopSpammerDaoImpl;

import java.util.HashMap;
import java.util.Set;

/**
 * The implementation Room looks up for AppDatabase: the schema and the DAOs.
 */
public final class AppDatabase_Impl extends AppDatabase {
    /**
     * The order here is the order of DROP and DELETE; none of the CREATE statements declares a
     * foreign key, so that order puts no constraint on the steps.
     */
    static final String[] TABLES = {"contact", "raw_contact", "data", "call_log", "recording", "search_history", "sms_info", "filters", "top_spammer"};

    /**
     * Each field stays null until its getter is first called; volatile makes a thread that reads a
     * non-null value also see the fully constructed DAO.
     */
    private volatile CallLogDao _callLogDao;
    private volatile ContactDao _contactDao;
    /**
     * Two DAO interfaces share the simple name ContactDao, so this one, from the db.dao package,
     * is written out in full.
     */
    private volatile com.fenbefen.db.dao.ContactDao _localContactDao;
    private volatile ContactDataDao _contactDataDao;
    private volatile FiltersDao _filtersDao;
    private volatile TopSpammerDao _topSpammerDao;
    private volatile RecordingDao _recordingDao;
    private volatile SearchHistoryDao _searchHistoryDao;
    private volatile SmsInfoDao _smsInfoDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // The delegate's argument is the schema version, 1. The first string passed after the
        // delegate must equal the one written into the master table in createAllTables, so the two
        // must change together.
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // IF NOT EXISTS lets this run against a file that already holds some of the tables
                // without failing.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `contact` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `contactId` INTEGER NOT NULL, `contact_name` TEXT, `gender` TEXT, `jobTitle` TEXT, `default_number` TEXT, `city` TEXT, `country_code` TEXT, `area_code` TEXT, `number_type` TEXT, `indexChar` INTEGER NOT NULL, `phones` TEXT, `type` INTEGER NOT NULL, `email` TEXT, `spamScore` TEXT, `spamType` TEXT, `imageUrl` TEXT, `altName` TEXT, `avatar` BLOB, `photoUri` TEXT, `e164` TEXT, `lookupKey` TEXT)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `raw_contact` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `tcId` TEXT, `name` TEXT, `altName` TEXT, `firstName` TEXT, `lastName` TEXT, `tags` TEXT, `defaultNumber` TEXT, `gender` TEXT, `image` TEXT, `jobTitle` TEXT, `company` TEXT, `spamScore` TEXT, `carrier` TEXT, `type` INTEGER NOT NULL, `source` INTEGER NOT NULL)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `data` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `tcId` TEXT, `contact_id` INTEGER NOT NULL, `mimetype` TEXT, `dataType` INTEGER NOT NULL, `data1` TEXT, `data2` TEXT, `data3` TEXT, `data4` TEXT, `data5` TEXT, `data6` TEXT, `data7` TEXT, `data8` TEXT, `data9` TEXT)");
                // Unlike the other tables, call_log's _id has no AUTOINCREMENT, so its key comes
                // from the caller: CallLogDaoImpl binds the CallLog id as is and replaces any row
                // with the same id.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `call_log` (`_id` INTEGER PRIMARY KEY NOT NULL, `number` TEXT, `formattedNumber` TEXT, `nameSource` INTEGER NOT NULL, `name` TEXT, `date` TEXT, `duration` TEXT, `type` INTEGER NOT NULL, `countryIso` TEXT, `location` TEXT, `dateText` TEXT)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `recording` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `number` TEXT, `name` TEXT, `timestamp` TEXT, `filepath` TEXT)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `search_history` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `query` TEXT, `mainText` TEXT, `secondaryText` TEXT, `photoUrl` TEXT, `photoPath` TEXT, `contactSource` INTEGER NOT NULL, `contactTcId` TEXT)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `sms_info` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `date` TEXT, `body` TEXT, `phone` TEXT, `name` TEXT)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `filters` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `number` TEXT, `name` TEXT)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `top_spammer` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `value` TEXT, `label` TEXT, `reports` INTEGER NOT NULL)");
                // The master table is created after the data tables and then gets the same string
                // the helper is given, so a later open finds the value it expects.
                _db.execSQL(RoomMasterTable.CREATE_QUERY);
                _db.execSQL(RoomMasterTable.createInsertQuery("3f0c1b8e5d2a4c7e9b6a1d0f2e4c8a71"));
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                // IF EXISTS lets the loop go on past a table that is already gone.
                for (String _table : TABLES) {
                    _db.execSQL("DROP TABLE IF EXISTS `" + _table + "`");
                }
            }

            @Override
            protected void onCreate(SupportSQLiteDatabase _db) {
                // mCallbacks is null when no callbacks were registered; the index loop reads the
                // size once.
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onCreate(_db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // mDatabase is set first so the tracker and the callbacks that follow can already
                // use the open database.
                mDatabase = _db;
                internalInitInvalidationTracker(_db);
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }

            @Override
            protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "3f0c1b8e5d2a4c7e9b6a1d0f2e4c8a71", "6b1e0d4f8a2c3e5b7d9f0a1c2e4b6d80");
        // The helper is named after the configured database and gets the open callback built
        // above, which ties table creation and opening to this schema.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(_openCallback)
                .build();
        // The factory taken from the configuration decides which SQLite implementation backs the
        // helper.
        return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // Both maps are empty because the schema declares no shadow tables and no views; only the
        // names in TABLES are watched for changes.
        return new InvalidationTracker(this, new HashMap<String, String>(0), new HashMap<String, Set<String>>(0), TABLES);
    }

    @Override
    public void clearAllTables() {
        // Throws when called on the main thread, since the deletes and VACUUM below block.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // All deletes share one transaction, so a failure part way leaves every table as it
            // was.
            super.beginTransaction();
            for (String _table : TABLES) {
                _db.execSQL("DELETE FROM `" + _table + "`");
            }
            super.setTransactionSuccessful();
        } finally {
            // endTransaction runs even when a DELETE throws, so the transaction is never left
            // open.
            super.endTransaction();
            // The checkpoint writes the WAL back into the main file before VACUUM; the result
            // cursor is closed at once because nothing reads it.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // VACUUM cannot run inside a transaction; if the caller already held an outer one,
            // endTransaction leaves it open and the VACUUM is skipped.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public CallLogDao callLogDao() {
        // The first check runs without the lock so later calls return at once; the second, under
        // the lock, stops two racing threads from each building a DAO.
        if (_callLogDao == null) {
            synchronized (this) {
                if (_callLogDao == null) _callLogDao = new CallLogDaoImpl(this);
            }
        }
        return _callLogDao;
    }

    @Override
    public ContactDao contactDao() {
        if (_contactDao == null) {
            synchronized (this) {
                if (_contactDao == null) _contactDao = new ContactDaoImpl(this);
            }
        }
        return _contactDao;
    }

    @Override
    public com.fenbefen.db.dao.ContactDao localContactDao() {
        if (_localContactDao == null) {
            synchronized (this) {
                // Builds the db.dao implementation, not the one from contact.query that contactDao
                // returns.
                if (_localContactDao == null) _localContactDao = new com.fenbefen.db.dao.ContactDaoImpl(this);
            }
        }
        return _localContactDao;
    }

    @Override
    public ContactDataDao contactDataDao() {
        if (_contactDataDao == null) {
            synchronized (this) {
                if (_contactDataDao == null) _contactDataDao = new ContactDataDaoImpl(this);
            }
        }
        return _contactDataDao;
    }

    @Override
    public FiltersDao filtersDao() {
        if (_filtersDao == null) {
            synchronized (this) {
                if (_filtersDao == null) _filtersDao = new FiltersDaoImpl(this);
            }
        }
        return _filtersDao;
    }

    @Override
    public TopSpammerDao topSpammerDao() {
        if (_topSpammerDao == null) {
            synchronized (this) {
                if (_topSpammerDao == null) _topSpammerDao = new TopSpammerDaoImpl(this);
            }
        }
        return _topSpammerDao;
    }

    @Override
    public RecordingDao recordingDao() {
        if (_recordingDao == null) {
            synchronized (this) {
                if (_recordingDao == null) _recordingDao = new RecordingDaoImpl(this);
            }
        }
        return _recordingDao;
    }

    @Override
    public SearchHistoryDao searchHistoryDao() {
        if (_searchHistoryDao == null) {
            synchronized (this) {
                if (_searchHistoryDao == null) _searchHistoryDao = new SearchHistoryDaoImpl(this);
            }
        }
        return _searchHistoryDao;
    }

    @Override
    public SmsInfoDao smsInfoDao() {
        if (_smsInfoDao == null) {
            synchronized (this) {
                if (_smsInfoDao == null) _smsInfoDao = new SmsInfoDaoImpl(this);
            }
        }
        return _smsInfoDao;
    }
}
