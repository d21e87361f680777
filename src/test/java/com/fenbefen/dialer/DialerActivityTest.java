/*
 * Tests DialerActivity: typed digits search the synced contacts and call log, deleting a digit
 * widens the matches again, and the call button either dials or only collapses the keypad. It also
 * checks that calls and texts started from the application context carry the new-task flag, and
 * that MainActivity's fab opens the dialer. setUp empties the tables, installs a phone provider
 * with two contacts and one call through ContactSyncManagerTest, and launches with permissions so
 * the sync copies them in. Only then does it build the activity. press and results drive the
 * keypad and read the visible result titles.
 */
package com.fenbefen.dialer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import callerid.callername.truecaller.xcaller.R;

import com.fenbefen.StandIn;
import com.fenbefen.common.ContactSyncManagerTest;
import com.fenbefen.main.ContactSearcher;
import com.fenbefen.main.MainActivity;
import com.fenbefen.model.CallResultItem;
import com.fenbefen.util.PhoneUtils;
import com.fenbefen.util.PrefsUtils;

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
public class DialerActivityTest {
    /**
     * Robolectric's application, whose shadow records started activities and whose package manager
     * learns which intents resolve.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private DialerActivity activity;

    /** The database instance outlives each test: every test starts and ends with empty tables. */
    @After
    public void clearTables() throws Exception {
        StandIn.clearDatabase();
    }

    @Before
    public void setUp() throws Exception {
        // Clearing first as well means the sync at launch copies into empty tables, whatever ran
        // before.
        clearTables();
        // the phone's contacts and call log, copied into the app's tables by the sync at launch
        ContactSyncManagerTest.PhoneProvider phone = ContactSyncManagerTest.installPhone();
        // Ann's and the caller's numbers both contain 555 and Bob's does not; the searches below
        // depend on these values.
        phone.addContact(1, "Ann", "+15550001");
        phone.addContact(2, "Bob", "+19990000");
        phone.add("calls", "_id", 1, "number", "+15550003", "name", "Caller One", "date", 1000L, "type", 1);
        ContactSyncManagerTest.launchWithPermissions();
        activity = Robolectric.buildActivity(DialerActivity.class).setup().get();
    }

    private void press(String keys) {
        // Each character is matched against the keypad buttons' labels, and the button with that
        // label is clicked; a character with no such button is skipped.
        ViewGroup keypad = activity.findViewById(R.id.dialpad);
        for (char c : keys.toCharArray()) {
            for (int i = 0; i < keypad.getChildCount(); i++) {
                if (((TextView) keypad.getChildAt(i)).getText().toString().equals(String.valueOf(c))) {
                    keypad.getChildAt(i).performClick();
                }
            }
        }
    }

    private List<String> results() {
        View list = activity.findViewById(R.id.dialer_search_list);
        // Exact measure specs and a 1080 by 4000 layout make the list create a child for each
        // result; rows without an item_title view add nothing to the titles.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < ((ViewGroup) list).getChildCount(); i++) {
            TextView title = ((ViewGroup) list).getChildAt(i).findViewById(R.id.item_title);
            if (title != null) {
                titles.add(title.getText().toString());
            }
        }
        return titles;
    }

    private void allowCalls(String number) {
        // Robolectric's package manager resolves no intent by default; this entry makes
        // ACTION_CALL to tel:number resolve to a dialer component.
        ResolveInfo phone = new ResolveInfo();
        phone.activityInfo = new ActivityInfo();
        phone.activityInfo.packageName = "com.example.phone";
        phone.activityInfo.name = "Dialer";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_CALL, Uri.fromParts("tel", number, null)), phone);
    }

    @Test
    public void typedDigitsListMatchingContactAndCall() throws Exception {
        press("555");
        assertEquals("555", ((TextView) activity.findViewById(R.id.inputField)).getText().toString());
        // The wait ends on the call-log match; the assertion then also needs Ann, and it puts the
        // titles in the message so a failure shows them.
        StandIn.await(() -> results().contains("Caller One"));
        assertTrue(results().toString(), results().containsAll(Arrays.asList("Ann", "Caller One")));
        assertFalse(results().contains("Bob"));
    }

    @Test
    public void deletingDigitsBringsTheEarlierMatchesBack() throws Exception {
        // typed at once: each key starts its own search, and their answers may come in any order
        ((TextView) activity.findViewById(R.id.inputField)).setText("5559");
        // With 5559 in the field, the test expects Caller One to stay and Ann to drop out.
        StandIn.await(() -> results().contains("Caller One") && !results().contains("Ann"));
        assertEquals(Collections.singletonList("Caller One"), results());
        // Deleting the last digit leaves 555, so Ann matches again while Bob still does not.
        activity.findViewById(R.id.delete).performClick();
        StandIn.await(() -> results().contains("Ann"));
        assertTrue(results().contains("Ann"));
        assertFalse(results().contains("Bob"));
    }

    @Test
    public void tappingAResultWithoutContactDoesNothing() {
        // onResult is called directly with one SearchItem around an empty CallResultItem, a row
        // with no contact; results() lays the list out so the row exists.
        activity.onResult("555", false, Collections.singletonList(new ContactSearcher.SearchItem(3, new CallResultItem())));
        results();
        View row = ((ViewGroup) activity.findViewById(R.id.dialer_search_list)).getChildAt(0);
        row.performClick();
        row.findViewById(R.id.sms).performClick();
        // Neither the row nor its sms button may start any activity for such a row.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void callButtonCallsTheTypedNumber() {
        allowCalls("555");
        press("555");
        activity.findViewById(R.id.call_button).performClick();
        // The call button starts an outer intent, and the ACTION_CALL intent for the typed number
        // travels in its EXTRA_INTENT extra.
        Intent inner = shadowOf(app).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_CALL, inner.getAction());
        assertEquals("tel:555", inner.getDataString());
    }

    @Test
    public void callAndTextFromTheApplicationContextOpenInANewTask() {
        allowCalls("555");
        // The SMS view intent is made resolvable by reusing the ResolveInfo already registered for
        // the call.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.fromParts("sms", "555", null)),
                app.getPackageManager().resolveActivity(new Intent(Intent.ACTION_CALL, Uri.fromParts("tel", "555", null)), 0));
        PhoneUtils.dial(app, "555");
        PhoneUtils.sendSms(app, "555");
        // An application context has no task of its own, so an activity started from it needs
        // FLAG_ACTIVITY_NEW_TASK; the two checks read the call intent and then the text intent, in
        // order.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, shadowOf(app).getNextStartedActivity().getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, shadowOf(app).getNextStartedActivity().getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    @Test
    public void fabOfTheCallsPageOpensTheDialer() {
        // This preference is set before MainActivity is built, and the test relies on it to reach
        // the page whose fab it clicks.
        PrefsUtils.putBoolean(app, "wizard_RequiredStepsCompleted", true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.fab).performClick();
        assertEquals(DialerActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void callButtonWithEmptyFieldOnlyCollapsesTheKeypad() {
        // With nothing typed, the call button starts no activity and only hides input_window.
        activity.findViewById(R.id.call_button).performClick();
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals(View.GONE, activity.findViewById(R.id.input_window).getVisibility());
    }
}
