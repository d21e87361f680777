/*
 * Exercises the app's Room DAOs through AppDatabase on Robolectric's SQLite. It covers grouped
 * call-log queries, server contacts split by ContactConverter into contact and data rows, local
 * contacts with bitmaps, recordings through a Parcel, the block list, top spammers, SMS search,
 * search history and the column converters. db() also checks that getInstance returns one object
 * every time. Queries that return a Single are read with blockingGet, and queries that find no row
 * are checked for EmptyResultSetException through error().
 */
package com.fenbefen.db;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Parcel;

import androidx.room.EmptyResultSetException;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.fenbefen.StandIn;
import com.fenbefen.converter.ContactConverter;
import com.fenbefen.data.bean.ContactAndDatas;
import com.fenbefen.data.table.Contact;
import com.fenbefen.db.table.CallLog;
import com.fenbefen.db.table.Calls;
import com.fenbefen.db.table.Filters;
import com.fenbefen.db.table.Recording;
import com.fenbefen.db.table.SearchHistory;
import com.fenbefen.search.request.bean.Addresses;
import com.fenbefen.search.request.bean.PhoneNumber;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The DAOs through AppDatabase on Robolectric's SQLite. Each test uses its own tables, since the
 * database is one per process.
 */
@RunWith(RobolectricTestRunner.class)
public class AppDatabaseTest {

    /** The database outlives each test's application: start from empty tables. */
    @org.junit.Before
    public void clearTables() throws InterruptedException {
        StandIn.clearDatabase();
    }

    private AppDatabase db() {
        AppDatabase db = AppDatabase.getInstance(RuntimeEnvironment.getApplication());
        // A second getInstance call must return the very same object, confirming the database is a
        // per-process singleton.
        assertSame(db, AppDatabase.getInstance(RuntimeEnvironment.getApplication()));
        return db;
    }

    private static Throwable error(io.reactivex.Single<?> single) {
        // test() subscribes at once and records the outcome; the first recorded error is returned,
        // and get(0) throws if the Single succeeded instead.
        return single.test().errors().get(0);
    }

    /**
     * Only id, number, name, date and dateText vary; duration, type and location are fixed, so
     * grouped rows can be compared on them.
     */
    private static CallLog callLog(int id, String number, String name, String date, String dateText) {
        CallLog log = new CallLog();
        log.setId(id);
        log.setNumber(number);
        log.setName(name);
        log.setDate(date);
        log.setDuration("30");
        log.setType(1);
        log.setLocation("Springfield");
        log.setDateText(dateText);
        return log;
    }

    @Test
    public void callLogIsGroupedPerNumberAndDaySearchedAndDeleted() {
        AppDatabase db = db();
        db.callLogDao().insertAll(Arrays.asList(callLog(1, "+15550001", "Ann", "1000", "Mon"),
                callLog(2, "+15550001", "Ann", "3000", "Mon"), callLog(3, "+15550002", null, "2000", "Mon")));

        // getAll groups by number and day: Ann's two Monday calls collapse into one row with the
        // later date 3000 and callCount 2, which the test expects ahead of the single call dated
        // 2000.
        List<Calls> calls = db.callLogDao().getAll().blockingGet();
        assertEquals(2, calls.size());
        assertEquals("+15550001", calls.get(0).number);
        assertEquals("3000", calls.get(0).date);
        assertEquals(2, calls.get(0).callCount);
        assertEquals("Springfield", calls.get(0).description);
        assertEquals("Mon", calls.get(0).dateText);
        assertEquals(1, calls.get(1).callCount);
        // getAllNumbers is not grouped: it returns one value per call row, three here, although
        // only two distinct numbers exist.
        assertEquals(3, db.callLogDao().getAllNumbers().blockingGet().size());
        assertEquals(2, db.callLogDao().getCallsByNumber("+15550001").size());
        assertEquals(2, db.callLogDao().getCallLogsByNumber("+15550001").blockingGet().size());
        // search takes a LIKE pattern, so the caller supplies the % wildcards; both of Ann's calls
        // match on name.
        assertEquals(2, db.callLogDao().search("%Ann%").blockingGet().size());
        assertTrue(db.callLogDao().search("%Bob%").blockingGet().isEmpty());

        // Deletion matches on id alone: a CallLog with id 3 and null fields removes one row, while
        // id 9, never stored, removes none.
        assertEquals(1, db.callLogDao().deleteCallLogs(Collections.singletonList(callLog(3, null, null, null, null))));
        assertEquals(0, db.callLogDao().deleteCallLogs(Collections.singletonList(callLog(9, null, null, null, null))));
        db.callLogDao().deleteAll();
        assertTrue(db.callLogDao().getAll().blockingGet().isEmpty());
    }

    private static Contact serverContact() {
        PhoneNumber phone = new PhoneNumber();
        phone.nationalFormat = "(555) 000-3";
        phone.e164Format = "+15550003";
        phone.carrier = "Acme";
        phone.countryCode = "US";
        phone.spamScore = "4";
        Addresses address = new Addresses();
        address.city = "Springfield";
        address.countryCode = "US";
        Contact contact = new Contact();
        contact.tcId = "t1";
        contact.name = "Ann";
        contact.defaultNumber = "+15550003";
        contact.tags = Arrays.asList("7", "9");
        contact.type = 2;
        contact.source = 2;
        contact.phoneNumbers = Collections.singletonList(phone);
        contact.addresses = Collections.singletonList(address);
        return contact;
    }

    @Test
    public void contactsAreStoredWithTheirDataRowsAndFoundAgain() {
        AppDatabase db = db();
        // convert splits the server contact into a contact row and its data rows; they are stored
        // through two DAOs, so both inserts are needed for the read-back to carry phones and
        // addresses.
        ContactAndDatas stored = ContactConverter.getInstance().convert(serverContact());
        db.contactDao().insert(Collections.singletonList(stored.contact));
        db.contactDataDao().insertAll(stored.dataList);

        // The read-back goes through the other convert overload, rebuilding tags, type, phone
        // details and address from the stored rows.
        Contact found = ContactConverter.getInstance().convert(db.contactDao().fetchByDefaultNumber("+15550003").blockingGet());
        assertEquals("Ann", found.name);
        assertEquals(Arrays.asList("7", "9"), found.getTags());
        assertEquals(2, found.getType());
        assertEquals("+15550003", found.getPhoneNumbers().get(0).getE164Format());
        assertEquals("Acme", found.getPhoneNumbers().get(0).getCarrier());
        assertEquals("4", found.getPhoneNumbers().get(0).getSpamScore());
        assertEquals("Springfield", found.getAddresses().get(0).getCity());
        assertTrue(error(db.contactDao().fetchByDefaultNumber("+19999")) instanceof EmptyResultSetException);

        // findContactId matches the national format and getByPhoneNumbers the E.164 form, and only
        // the found number returns a contact id; an unknown number gives null, not an error.
        assertEquals("t1", db.contactDataDao().findContactId("(555) 000-3"));
        assertNull(db.contactDataDao().findContactId("+19999"));
        assertEquals("t1", db.contactDataDao().getByPhoneNumbers(Arrays.asList("+15550003", "+19999")).get(0).contactId);
        assertEquals("Ann", db.contactDao().getByTcId("t1").contact.name);
        // With only a source 2 contact stored, there are no local contacts, and findNameByNumber
        // returns null; once the source 1 copy is added below, it returns "Ann".
        assertTrue(db.contactDao().getLocalContacts().isEmpty());
        assertNull(db.contactDao().findNameByNumber("+15550003"));

        Contact local = serverContact();
        // The same contact with source 1 and tcId "42" counts as local.
        local.tcId = "42";
        local.source = 1;
        ContactAndDatas localRows = ContactConverter.getInstance().convert(local);
        db.contactDao().insert(Collections.singletonList(local));
        db.contactDataDao().insertAll(localRows.dataList);
        // observeLocalContacts emits the current rows on subscription; the timeout stops a stream
        // that never emits from blocking the test.
        assertEquals(1, db.contactDao().observeLocalContacts().timeout(5, TimeUnit.SECONDS).blockingFirst().size());
        assertEquals("Ann", db.contactDao().findNameByNumber("+15550003"));

        // The two tables are cleared by tcId separately, and the server contact's two data rows
        // remain.
        db.contactDao().deleteByTcId("42");
        db.contactDataDao().deleteByTcId("42");
        assertTrue(db.contactDao().getLocalContacts().isEmpty());
        assertEquals(2, db.contactDataDao().getAll().size());
        // deleteByNumber removes the phone's data row, so the only row left is the one with
        // dataType 3.
        db.contactDataDao().deleteByNumber("+15550003");
        assertEquals(3, db.contactDataDao().getAll().get(0).dataType);
    }

    @Test
    public void localContactKeepsItsLookupKeyAndIsSearchedAndDeletedByRawId() {
        AppDatabase db = db();
        // The fully qualified name tells this local table entity apart from the imported
        // server-side Contact.
        com.fenbefen.db.table.Contact contact = new com.fenbefen.db.table.Contact();
        contact.rowId = 5;
        contact.contactId = 77;
        contact.lookupKey = "lk5";
        // The setters chain, and the 2 by 2 avatar bitmap is read back below with its width of 2.
        contact.setName("Bob").setDefaultNumber("+15550005").setAvatar(Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888));
        contact.phones = Collections.singletonList("555 0005");
        db.localContactDao().insert(Collections.singletonList(contact));

        com.fenbefen.db.table.Contact found = db.localContactDao().findByContactId(77);
        assertEquals("lk5", found.lookupKey);
        assertEquals(Collections.singletonList("555 0005"), found.phones);
        assertEquals(2, found.avatar.getWidth());
        // two reads of one contact are equal, and hash alike
        assertEquals(1, new HashSet<>(Arrays.asList(found, db.localContactDao().findByContactId(77))).size());
        assertEquals(1, db.localContactDao().searchContacts("%Bo%").blockingGet().size());
        assertTrue(db.localContactDao().searchContacts("%Zed%").blockingGet().isEmpty());

        // deleteByRawId takes the contactId as a string; after it, the lookup by 77 finds nothing.
        db.localContactDao().deleteByRawId("77");
        assertNull(db.localContactDao().findByContactId(77));
    }

    @Test
    public void recordingKeepsItsRowIdThroughAParcel() {
        Recording recording = new Recording();
        recording.setNumber("+15550006");
        db().recordingDao().insert(recording);
        Recording stored = db().recordingDao().getAll().get(0);
        // The parcel is rewound with setDataPosition(0) before reading, because createFromParcel
        // reads from the current position, which sits at the end after writing.
        Parcel parcel = Parcel.obtain();
        stored.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Recording read = Recording.CREATOR.createFromParcel(parcel);
        // The id assigned by the insert must be positive and survive the parcel round trip
        // unchanged.
        assertTrue(stored.id > 0);
        assertEquals(stored.id, read.id);
        assertEquals("+15550006", read.getNumber());
    }

    @Test
    public void blockListSpammersAndMessagesAreLookedUp() {
        AppDatabase db = db();
        // The block list, top spammer and SMS rows are written with raw SQL into the tables' own
        // columns, so the reads below test the DAO queries alone.
        SupportSQLiteDatabase sql = db.getOpenHelper().getWritableDatabase();
        sql.execSQL("INSERT INTO filters(number, name) VALUES (?, ?)", new Object[]{"+15550006", "Telemarketer"});
        sql.execSQL("INSERT INTO top_spammer(value, label, reports) VALUES (?, ?, ?)", new Object[]{"+15550007", "Scam", 12});
        sql.execSQL("INSERT INTO sms_info(date, body, phone, name) VALUES (?, ?, ?, ?)", new Object[]{"1000", "see you at noon", "+15550008", "Cy"});

        Filters filter = db.filtersDao().findFilter("+15550006").blockingGet();
        assertEquals("Telemarketer", filter.getName());
        assertTrue(error(db.filtersDao().findFilter("+19999")) instanceof EmptyResultSetException);
        // deleteFilter takes the entity read back from getAllFilters, and the only row goes with
        // it.
        db.filtersDao().deleteFilter(db.filtersDao().getAllFilters().blockingGet().get(0));
        assertTrue(db.filtersDao().getAllFilters().blockingGet().isEmpty());

        assertEquals(12, db.topSpammerDao().findTopSpammer("+15550007").blockingGet().getReports());
        // findByNumber maps the top_spammer row into a Contact: the label becomes the name, and
        // the integer reports becomes the string "12" for the spam report count.
        Contact spammer = db.topSpammerDao().findByNumber("+15550007").blockingGet();
        assertEquals("Scam", spammer.name);
        assertEquals("12", spammer.getSpamReportCount());
        assertTrue(error(db.topSpammerDao().findByNumber("+19999")) instanceof EmptyResultSetException);

        // The SMS search matches the body text, and the row's name column becomes its display
        // name.
        assertEquals("Cy", db.smsInfoDao().search("%noon%").blockingGet().get(0).getDisplayName());
        assertTrue(db.smsInfoDao().search("%midnight%").blockingGet().isEmpty());
    }

    @Test
    public void searchHistoryIsKeptUpdatedAndCleared() {
        AppDatabase db = db();
        SearchHistory history = new SearchHistory();
        history.query = "ann";
        history.mainText = "Ann";
        history.contactTcId = "t1";
        history.contactSource = 2;
        // insert returns the generated row id, which is compared below with the row found by tcId.
        long id = db.searchHistoryDao().insert(history);

        SearchHistory found = db.searchHistoryDao().findByTcId("t1");
        assertEquals(id, found.id);
        assertNull(db.searchHistoryDao().findByTcId("t2"));
        // After the source and tcId are changed and updated, the same row is still found by its
        // query, now with source 0.
        found.setContactSource(0);
        found.setContactTcId("");
        db.searchHistoryDao().update(found);
        assertEquals(0, db.searchHistoryDao().findByQuery("ann").contactSource);
        // observeAll emits the current rows, and the timeout bounds the wait.
        assertEquals("Ann", db.searchHistoryDao().observeAll().timeout(5, TimeUnit.SECONDS).blockingFirst().get(0).getMainText());

        db.searchHistoryDao().deleteAll();
        assertNull(db.searchHistoryDao().findByQuery("ann"));
    }

    @Test
    public void convertersRoundTrip() {
        // The element "a,b" contains a comma, so the round trip checks that it comes back as one
        // element; null converts to null and back.
        StringListConverter strings = new StringListConverter();
        List<String> list = Arrays.asList("a,b", "c");
        assertEquals(list, strings.fromString(strings.listToString(list)));
        assertNull(strings.fromString(strings.listToString(null)));

        BitmapConverter bitmaps = new BitmapConverter();
        // Only the pixel at (1,1) is set, so the dimensions and that one pixel together show the
        // bytes decode to the same image.
        Bitmap bitmap = Bitmap.createBitmap(3, 2, Bitmap.Config.ARGB_8888);
        bitmap.setPixel(1, 1, Color.RED);
        Bitmap back = bitmaps.bytesToBitmap(bitmaps.bitmapToBytes(bitmap));
        assertArrayEquals(new int[]{3, 2, Color.RED}, new int[]{back.getWidth(), back.getHeight(), back.getPixel(1, 1)});
        assertNull(bitmaps.bytesToBitmap(bitmaps.bitmapToBytes(null)));

        CallLog log = callLog(1, "+15550001", "Ann", "1000", "Mon");
        // This ContactConverter is the one in com.fenbefen.db, not the imported server-side one,
        // and it builds a local Contact from the call log's number and name.
        com.fenbefen.db.table.Contact fromLog = com.fenbefen.db.ContactConverter.fromCallLog(log);
        assertEquals("+15550001", fromLog.getDefaultNumber());
        assertEquals("Ann", fromLog.getName());
    }
}
