/*
 * Checks the Calls tab of MainActivity against call-log and contact rows written directly into
 * AppDatabase. setUp empties the tables, saves one contact, inserts three calls and sets the
 * wizard_RequiredStepsCompleted flag before building MainActivity. Rows load asynchronously, so
 * each test polls texts() through StandIn.await. texts() lays the list out at a fixed size and
 * gathers the text of every TextView in it. The tables are emptied both before and after each
 * test.
 */
package com.fenbefen.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import callerid.callername.truecaller.xcaller.R;

import com.fenbefen.StandIn;
import com.fenbefen.common.ContactSyncManagerTest;
import com.fenbefen.converter.ContactConverter;
import com.fenbefen.data.bean.ContactAndDatas;
import com.fenbefen.data.table.Contact;
import com.fenbefen.db.AppDatabase;
import com.fenbefen.db.table.CallLog;
import com.fenbefen.holder.CallLogSavedMarker;
import com.fenbefen.search.request.bean.PhoneNumber;
import com.fenbefen.util.PrefsUtils;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp")
public class CallsFragmentTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private AppDatabase db;
    /**
     * The Calls list found in setUp; texts() lays it out, and the click test walks the children
     * that layout produced.
     */
    private RecyclerView list;

    /** The database instance outlives each test: every test starts and ends with empty tables. */
    @After
    public void clearTables() throws Exception {
        // a number lookup still on its way saves what it finds: let it land before the tables are emptied
        for (int seen = -1; seen != StandIn.server().getRequestCount(); Thread.sleep(700)) {
            seen = StandIn.server().getRequestCount();
        }
        StandIn.clearDatabase();
    }

    @Before
    public void setUp() throws Exception {
        StandIn.server();
        db = AppDatabase.getInstance(app);
        // Called directly here because @After only runs after a test, so the first test in a run
        // would otherwise see leftover rows.
        clearTables();
        PhoneNumber phone = new PhoneNumber();
        phone.e164Format = "+15550001";
        Contact saved = new Contact();
        saved.tcId = "42";
        saved.name = "Ann Saved";
        saved.defaultNumber = "+15550001";
        saved.source = 1;
        saved.phoneNumbers = Collections.singletonList(phone);
        // The converter splits the contact into a contact row and its data rows; both are stored
        // so the number +15550001 resolves to "Ann Saved".
        ContactAndDatas rows = ContactConverter.getInstance().convert(saved);
        db.contactDao().insert(Collections.singletonList(rows.contact));
        db.contactDataDao().insertAll(rows.dataList);
        // Two calls share Ann's number, which the "(2)" check relies on. The third number has no
        // saved contact, so the name "Bob Dunn" expected for it has to come from a lookup.
        db.callLogDao().insertAll(Arrays.asList(call(1, "+15550001", "1000"), call(2, "+15550001", "2000"),
                call(3, "+12015550122", "3000")));
        PrefsUtils.putBoolean(app, "wizard_RequiredStepsCompleted", true);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        list = activity.findViewById(R.id.dialer_list);
    }

    /**
     * Every row gets the same date text, type and duration, so the only differences between rows
     * are the id, number and date.
     */
    private static CallLog call(int id, String number, String date) {
        CallLog log = new CallLog();
        log.setId(id);
        log.setNumber(number);
        log.setDate(date);
        log.setDuration("30");
        log.setType(1);
        log.setDateText("Thu, 01 Jan");
        return log;
    }

    private List<String> texts() {
        List<String> texts = new ArrayList<>();
        // Exact 1080 x 4000 pixel specs give the RecyclerView room to bind every row. Without
        // measure and layout it would have no children to read.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        collect(list, texts);
        return texts;
    }

    /**
     * Depth-first walk that records text in child order; views that are neither TextView nor
     * ViewGroup add nothing.
     */
    private static void collect(View view, List<String> texts) {
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    @Test
    public void listsCallsUnderDateWithContactAndLookedUpNames() throws Exception {
        StandIn.await(() -> texts().contains("Bob Dunn"));
        List<String> texts = texts();
        // All three calls carry "Thu, 01 Jan", so a single date header comes first.
        assertEquals("Thu, 01 Jan", texts.get(0));
        assertTrue(texts.toString(), texts.contains("Bob Dunn"));
        assertTrue(texts.toString(), texts.contains("Ann Saved"));
        // The two calls from +15550001 are expected to be merged into one row whose text ends with
        // the count "(2)".
        assertTrue(texts.toString(), texts.stream().anyMatch(t -> t.endsWith("(2)")));
    }

    @Test
    public void unknownCallerFromThePhonesCallLogShowsItsNumber() throws Exception {
        // This number is neither saved nor in the setUp rows, so its row can only show the raw
        // number.
        ContactSyncManagerTest.installPhone().addCall(5, "+13125550199", "US");
        // the sync replaces the app's call log with the phone's and tells the Calls tab
        ContactSyncManagerTest.launchWithPermissions();
        StandIn.await(() -> texts().contains("+13125550199"));
        assertTrue(texts().toString(), texts().contains("+13125550199"));
    }

    @Test
    public void changeEventReloadsTheList() throws Exception {
        StandIn.await(() -> texts().contains("Ann Saved"));
        CallLog newCall = call(4, "+15550009", "4000");
        newCall.setName("Zed Newcomer");
        db.callLogDao().insertAll(Collections.singletonList(newCall));
        // A direct insert does not refresh the list; only the CallLogSavedMarker posted on the
        // default EventBus below triggers the reload.
        assertTrue(!texts().contains("Zed Newcomer"));
        EventBus.getDefault().post(new CallLogSavedMarker());
        StandIn.await(() -> texts().contains("Zed Newcomer"));
        assertTrue(texts().contains("Zed Newcomer"));
    }

    @Test
    public void callButtonDialsTheRowsNumber() throws Exception {
        StandIn.await(() -> texts().contains("Ann Saved"));
        // Uri.fromParts encodes the '+' as %2B, which is why the expected data string is
        // "tel:%2B15550001".
        Intent call = new Intent(Intent.ACTION_CALL, Uri.fromParts("tel", "+15550001", null));
        ResolveInfo dialer = new ResolveInfo();
        dialer.activityInfo = new android.content.pm.ActivityInfo();
        dialer.activityInfo.packageName = "com.example.phone";
        dialer.activityInfo.name = "Dialer";
        // Registers a dialer activity for the call intent so the click has something to resolve.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(call, dialer);
        // Only children that are already laid out are searched, which relies on the layout texts()
        // performed during await.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.item_title);
            if (title != null && "Ann Saved".equals(title.getText().toString())) {
                list.getChildAt(i).findViewById(R.id.action_two_icon).performClick();
            }
        }
        // The started intent carries the actual call intent under EXTRA_INTENT.
        Intent started = shadowOf(app).getNextStartedActivity();
        Intent inner = started.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_CALL, inner.getAction());
        assertEquals("tel:%2B15550001", inner.getDataString());
    }
}
