/*
 * Tests ContactSyncManager, which copies the phone's contacts and call log into the app database
 * and syncs again when the phone's providers report a change. PhoneProvider serves both
 * ContactsContract and CallLog from in-memory tables, keyed by the last path segment of the
 * queried URI. setUp fills it with two contacts and three calls and clears the app tables. It also
 * subscribes the test to EventBus so that CallLogSavedMarker events are counted. A test starts a
 * sync through the application's onCreate or through start(), changes provider rows, and calls
 * notifyChange. tearDown undoes the registration, the observers and the scheduler hook, and clears
 * the tables.
 */
package com.fenbefen.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;

import com.fenbefen.MyApplication;
import com.fenbefen.StandIn;
import com.fenbefen.data.bean.ContactAndDatas;
import com.fenbefen.db.AppDatabase;
import com.fenbefen.holder.CallLogSavedMarker;
import com.fenbefen.util.PermissionUtils;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The sync against a phone whose contacts and call log are a test provider's rows. Loaders run on
 * the calling thread here (io scheduler replaced), observers fire when the main looper is idled.
 */
@RunWith(RobolectricTestRunner.class)
public class ContactSyncManagerTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private PhoneProvider phone;
    private AppDatabase db;
    private int callLogEvents;

    /** The phone's providers: rows per table, each row a column-to-value map. */
    public static class PhoneProvider extends ContentProvider {
        /**
         * Maps a table name to its rows; rows keep the order they were added in, which is the
         * order the cursor returns them.
         */
        final Map<String, List<Map<String, Object>>> tables = new HashMap<>();

        public void add(String table, Object... columnsAndValues) {
            Map<String, Object> row = new HashMap<>();
            // Arguments alternate column name and value; for example, add("t", "a", 1, "b", 2)
            // stores one row {a=1, b=2}, and an odd count runs past the array at i + 1.
            for (int i = 0; i < columnsAndValues.length; i += 2) {
                row.put((String) columnsAndValues[i], columnsAndValues[i + 1]);
            }
            tables.computeIfAbsent(table, t -> new ArrayList<>()).add(row);
        }

        /** A contact with one number: its raw contact, aggregate, name and phone rows. */
        public void addContact(int id, String name, String number) {
            // Writes the rows one contact needs in every table the sync queries, all linked by the
            // same id; for example, id 2 gives lookup "lookup2" and raw_contact_id 2 in its data
            // rows.
            add("raw_contacts", "_id", id, "version", 1);
            add("contacts", "_id", id, "lookup", "lookup" + id, "name_raw_contact_id", id, "display_name", name);
            add("data", "raw_contact_id", id, "mimetype", StructuredName.CONTENT_ITEM_TYPE, "data1", name);
            add("data", "raw_contact_id", id, "mimetype", Phone.CONTENT_ITEM_TYPE, "data1", number, "data4", number);
            add("phones", "contact_id", id, "data1", number);
        }

        public void addCall(int id, String number, String countryIso) {
            // The date is a fixed instant plus the id, so a call with a higher id is a later call;
            // every call added here is incoming.
            add("calls", "_id", id, "number", number, "date", 1700000000000L + id, "duration", 30,
                    "type", CallLog.Calls.INCOMING_TYPE, "countryiso", countryIso);
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor cursor = new MatrixCursor(projection);
            // A table with no rows, or a URI whose last segment names no table, yields an empty
            // cursor that still has the requested columns.
            for (Map<String, Object> row : tables.getOrDefault(uri.getLastPathSegment(), new ArrayList<>())) {
                // a "column = ?" selection picks rows; any other selection is ignored
                if (selection != null && selection.matches("\\w+ = \\?")
                        && !args[0].equals(String.valueOf(row.get(selection.split(" ")[0])))) {
                    // For example, "contact_id = ?" with args {"2"} keeps only rows whose
                    // contact_id reads "2" through String.valueOf, so a stored Integer 2 matches.
                    continue;
                }
                Object[] values = new Object[projection.length];
                for (int i = 0; i < projection.length; i++) {
                    // Values follow the requested projection, and a column that a row lacks comes
                    // back as null.
                    values[i] = row.get(projection[i]);
                }
                cursor.addRow(values);
            }
            return cursor;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** The phone's contacts and call log, served by one test provider. */
    public static PhoneProvider installPhone() {
        // Registers the provider under the contacts authority, then the same instance under the
        // call log authority, so one set of tables answers both.
        PhoneProvider phone = Robolectric.setupContentProvider(PhoneProvider.class, ContactsContract.AUTHORITY);
        ShadowContentResolver.registerProviderInternal(CallLog.AUTHORITY, phone);
        return phone;
    }

    /** A launch with the call permissions granted: the sync copies the phone's rows at once. */
    public static void launchWithPermissions() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(PermissionUtils.getInstance().getCallPermissions());
        // With trampoline as the io scheduler, onCreate's loaders run on this thread, so the copy
        // is done when onCreate returns. Afterwards, reset restores the default scheduler and
        // unregisterObservers stops later changes from reaching the sync.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        ((MyApplication) app).onCreate();
        RxJavaPlugins.reset();
        ContactSyncManager.getInstance().unregisterObservers();
    }

    @Subscribe
    public void onCallLogSaved(CallLogSavedMarker event) {
        // Counted for each event; tests compare the count before and after a change.
        callLogEvents++;
    }

    @Before
    public void setUp() throws Exception {
        StandIn.server();
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        phone = installPhone();
        phone.addContact(1, "Ann Lee", "+12015550101");
        phone.addContact(2, "Ben Moss", "+12015550102");
        phone.addCall(1, "+12015550101", "US");
        phone.addCall(2, "+12015550102", "US");
        phone.addCall(3, "+12015550199", null); // some calls carry no ISO
        db = AppDatabase.getInstance(app);
        // Runs after the provider is filled but before any sync, so the table counts start from
        // zero even if an earlier test left rows.
        clearTables();
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS,
                Manifest.permission.READ_CALL_LOG, Manifest.permission.READ_PHONE_STATE, Manifest.permission.CALL_PHONE);
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        ContactSyncManager.getInstance().unregisterObservers();
        RxJavaPlugins.reset();
        clearTables();
    }

    /** The database is one per process: the other tests find the tables as they were. */
    private void clearTables() {
        for (String table : new String[]{"contact", "raw_contact", "data", "call_log", "top_spammer"}) {
            // Empties each table with raw SQL on the open helper, on the test thread.
            db.getOpenHelper().getWritableDatabase().execSQL("DELETE FROM " + table);
        }
    }

    private int count(String table) {
        // COUNT(*) returns one row, so moving to the first row and reading column 0 gives the
        // count; the try block closes the cursor.
        try (Cursor c = db.getOpenHelper().getReadableDatabase().query("SELECT COUNT(*) FROM " + table)) {
            c.moveToFirst();
            return c.getInt(0);
        }
    }

    private void notifyChange(Uri uri) {
        app.getContentResolver().notifyChange(uri, null);
        // Observers react when the looper runs; idling for 600 ms also moves the clock, so work
        // posted with a delay of up to that long runs too.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    @Test
    public void launchWithPermissionsCopiesContactsWithNumbersAndCalls() {
        ((MyApplication) app).onCreate();
        List<ContactAndDatas> contacts = db.contactDao().getLocalContacts();
        // The launch sync copies both contacts and all three calls, including the call with no
        // ISO, and posts one CallLogSavedMarker.
        assertEquals(2, contacts.size());
        assertEquals(2, count("contact"));
        assertEquals("2", db.contactDataDao().findContactId("+12015550102"));
        assertEquals(3, count("call_log"));
        assertEquals(1, callLogEvents);
    }

    @Test
    public void contactDeletedOnThePhoneGoesOnTheNextSync() {
        ContactSyncManager.getInstance().start();
        // Removes rows whose _id is 2 unless they have a number column, so call 2 stays, and data
        // rows with raw_contact_id 2. The phones row for contact 2 stays, yet the sync still drops
        // the contact.
        phone.tables.values().forEach(rows -> rows.removeIf(row -> Integer.valueOf(2).equals(row.get("_id"))
                && !row.containsKey("number") || Integer.valueOf(2).equals(row.get("raw_contact_id"))));
        // Notifying the raw contacts URI starts the resync; the call log is untouched and still
        // holds 3 rows.
        notifyChange(ContactsContract.RawContacts.CONTENT_URI);
        assertEquals(1, db.contactDao().getLocalContacts().size());
        assertEquals(null, db.contactDataDao().findContactId("+12015550102"));
        assertEquals(1, count("contact"));
        assertEquals(3, count("call_log"));
    }

    @Test
    public void callLogChangeSyncsAgainAndTellsTheCallsTab() {
        ContactSyncManager.getInstance().start();
        int events = callLogEvents;
        phone.addCall(4, "+12015550104", "US");
        // The new call raises the count to 4 rows, and the resync posts one more
        // CallLogSavedMarker.
        notifyChange(CallLog.Calls.CONTENT_URI);
        assertEquals(4, count("call_log"));
        assertEquals(events + 1, callLogEvents);
        // events being above 0 shows that start() had already synced the call log once.
        assertTrue(events > 0);
    }
}
