/*
 * Checks that DetailCallLogActivity deletes calls both from the phone's call log and from the
 * app's own CallLog table. CallLogProvider is registered under the call log authority, so inserts,
 * queries and deletes through the ContentResolver reach an in-memory table the test can count.
 * open() fills both stores, starts the activity through DetailCallLogActivity.start and waits
 * until its list shows the number's calls. One test deletes a single selected row. The other first
 * asks for WRITE_CALL_LOG and then deletes the whole list.
 */
package com.fenbefen.wizard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Looper;
import android.provider.CallLog.Calls;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import callerid.callername.truecaller.xcaller.R;

import com.fenbefen.StandIn;
import com.fenbefen.db.AppDatabase;
import com.fenbefen.db.table.CallLog;
import com.fenbefen.db.table.Contact;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class DetailCallLogActivityTest {

    /** The phone's call log: one table of calls, deleted from by selection. */
    public static class CallLogProvider extends ContentProvider {
        /**
         * SQLiteDatabase.create(null) opens an in-memory database, so each provider instance
         * starts with an empty calls table.
         */
        final SQLiteDatabase db = SQLiteDatabase.create(null);

        @Override
        public boolean onCreate() {
            db.execSQL("CREATE TABLE calls (_id INTEGER PRIMARY KEY, number TEXT, date TEXT)");
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The uri is ignored and the selection goes straight to SQLite, so every Calls query
            // reads this one table.
            return db.query("calls", projection, selection, args, null, null, order);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return Uri.withAppendedPath(uri, String.valueOf(db.insert("calls", null, values)));
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return db.delete("calls", selection, args);
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }
    }

    /** The database outlives the test: leave its tables empty for the next. */
    @After
    public void clearTables() throws Exception {
        StandIn.clearDatabase();
    }

    private static CallLog call(String number, String date) {
        CallLog log = new CallLog();
        // The id is the date plus the digits after the first three. For "5551111" this gives 2000
        // + 1111 = 3111 and 1000 + 1111 = 2111. For "5550000" at "3000" it gives 3000. So the
        // three rows open() stores never share a key.
        log.setId(Integer.parseInt(date) + Integer.parseInt(number.substring(3)));
        log.setNumber(number);
        log.setDate(date);
        log.setDuration("65");
        log.setType(Calls.INCOMING_TYPE);
        // Each call also goes into the provider, so the phone's log and the app's table start with
        // the same calls.
        ContentValues values = new ContentValues();
        values.put("number", number);
        values.put("date", date);
        RuntimeEnvironment.getApplication().getContentResolver().insert(Calls.CONTENT_URI, values);
        return log;
    }

    private DetailCallLogActivity open(String number) throws InterruptedException {
        // The provider must exist before the call() helpers below run, because their inserts go
        // through the resolver to Calls.CONTENT_URI.
        Robolectric.buildContentProvider(CallLogProvider.class).create(android.provider.CallLog.AUTHORITY);
        AppDatabase.getInstance(RuntimeEnvironment.getApplication()).callLogDao()
                .insertAll(Arrays.asList(call(number, "1000"), call(number, "2000"), call("5550000", "3000")));
        Contact contact = new Contact();
        contact.name = "Ann";
        contact.defaultNumber = number;
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        DetailCallLogActivity.start(caller, contact);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        DetailCallLogActivity activity = Robolectric.buildActivity(DetailCallLogActivity.class, intent).setup().get();
        waitFor(() -> list(activity).getAdapter().getItemCount() == 2);
        return activity;
    }

    private static RecyclerView list(DetailCallLogActivity activity) {
        return activity.findViewById(R.id.rv_call_log);
    }

    /**
     * Polls at most 100 times, sleeping 30 ms and draining the main looper each round, so about
     * three seconds in all. It then fails if the condition still does not hold.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(30);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    private static int callsLeft(String number) {
        try (Cursor cursor = RuntimeEnvironment.getApplication().getContentResolver()
                .query(Calls.CONTENT_URI, null, "number=?", new String[]{number}, null)) {
            return cursor.getCount();
        }
    }

    @Test
    public void deletesJustTheSelectedCallFromTheCallLog() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_CALL_LOG);
        DetailCallLogActivity activity = open("5551111");
        RecyclerView list = list(activity);
        // Measuring and laying out the list by hand creates its visible rows, so getChildAt(0) has
        // a row to long-click.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        // Newest first: the call at 2000 is the first row.
        assertEquals("5551111", ((TextView) list.getChildAt(0).findViewById(R.id.listItemTitle)).getText().toString());
        // The long click selects this row, so the delete below concerns only the call at 2000.
        list.getChildAt(0).performLongClick();
        activity.findViewById(R.id.iv_delete_log).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        // Both stores are awaited because the deletes finish asynchronously. The call at 1000 must
        // remain, and the other number's call must be untouched.
        waitFor(() -> callsLeft("5551111") == 1);
        waitFor(() -> AppDatabase.getInstance(activity).callLogDao().getCallsByNumber("5551111").size() == 1);
        assertEquals("1000", AppDatabase.getInstance(activity).callLogDao().getCallsByNumber("5551111").get(0).date);
        assertEquals(1, callsLeft("5550000"));
        // the list is loaded again: the deleted call has gone from the screen
        waitFor(() -> list.getAdapter().getItemCount() == 1);
    }

    @Test
    public void deleteAsksForTheCallLogPermissionAndConfirmsOnceGranted() throws Exception {
        DetailCallLogActivity activity = open("5552222");
        // WRITE_CALL_LOG is not granted here, so the menu item must request exactly that one
        // permission instead of opening the dialog.
        shadowOf(activity).clickMenuItem(R.id.action_settings);
        assertEquals(Arrays.asList(Manifest.permission.WRITE_CALL_LOG),
                Arrays.asList(shadowOf(activity).getLastRequestedPermission().requestedPermissions));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_CALL_LOG);
        // Robolectric does not answer permission requests. The test grants the permission and
        // delivers the result itself, with request code 256.
        activity.onRequestPermissionsResult(256, new String[]{Manifest.permission.WRITE_CALL_LOG},
                new int[]{PackageManager.PERMISSION_GRANTED});
        // Outside selection mode the whole list is confirmed, and the whole list is deleted.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Confirming without a selection removes both calls of this number from the provider.
        waitFor(() -> callsLeft("5552222") == 0);
    }
}
