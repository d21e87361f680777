package com.fenbefen.db;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.fenbefen.contact.query.ContactDao;
import com.fenbefen.db.dao.CallLogDao;
import com.fenbefen.db.dao.ContactDataDao;
import com.fenbefen.db.dao.FiltersDao;
import com.fenbefen.db.dao.RecordingDao;
import com.fenbefen.db.dao.SearchHistoryDao;
import com.fenbefen.db.dao.SmsInfoDao;
import com.fenbefen.db.dao.TopSpammerDao;

/**
 * The app's Room database, one per process. The screens query on the main thread in places, so
 * main-thread queries are allowed.
 */
public abstract class AppDatabase extends RoomDatabase {
    private static volatile AppDatabase instance;

    public static AppDatabase getInstance(Context context) {
        if (instance == null) {
            synchronized (AppDatabase.class) {
                if (instance == null) {
                    instance = Room.databaseBuilder(context.getApplicationContext(), AppDatabase.class, "callername.db")
                            .allowMainThreadQueries()
                            .build();
                }
            }
        }
        return instance;
    }

    /**
     * The call_log table, as CallLog rows and as Calls.
     */
    public abstract CallLogDao callLogDao();

    /**
     * The raw_contact table with its data rows.
     */
    public abstract ContactDao contactDao();

    /**
     * The contact table: the phone's aggregated contacts.
     */
    public abstract com.fenbefen.db.dao.ContactDao localContactDao();

    /**
     * The data table: the contacts' numbers, e-mails and addresses.
     */
    public abstract ContactDataDao contactDataDao();

    public abstract FiltersDao filtersDao();

    public abstract TopSpammerDao topSpammerDao();

    public abstract RecordingDao recordingDao();

    public abstract SearchHistoryDao searchHistoryDao();

    public abstract SmsInfoDao smsInfoDao();
}
