/*
 * Robolectric tests of CallerIdService: each creates the service, drives the phone through ringing
 * and idle states with the shadow TelephonyManager, then checks what followed, whether a stored
 * lookup result, a started AfterCallActivity, an ended call with notification 987, or nothing. The
 * database and EndingTelecomManager.ended are shared by all tests in the process, so the blocking
 * tests reset the counter they read and tests delete the rows they add. Where nothing should
 * happen, a test idles the main looper for about half a second before asserting the absence.
 */
package com.fenbefen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.fenbefen.block.CallBlockerTest;
import com.fenbefen.common.ContactSyncManagerTest;
import com.fenbefen.data.table.Contact;
import com.fenbefen.db.AppDatabase;
import com.fenbefen.db.table.Filters;
import com.fenbefen.util.PrefsUtils;
import com.fenbefen.wizard.AfterCallActivity;
import com.fenbefen.server.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = CallBlockerTest.EndingTelecomManager.class)
public class CallerIdServiceTest {

    @Test
    public void ringingCallFromKnownNumberIsLookedUp() throws Exception {
        StandInServer server = StandIn.server();
        Context app = RuntimeEnvironment.getApplication();
        // Permissions are granted before create(), so they are already held when the service
        // starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_CALL_LOG);
        ServiceController<CallerIdService> service = Robolectric.buildService(CallerIdService.class).create();
        assertTrue(CallerIdService.isRunning());
        // The baseline is taken after creation, so the later comparison proves this ring caused at
        // least one new request.
        int requests = server.getRequestCount();

        TelephonyManager telephony = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_RINGING, "+12025550144");
        // The lookup finishes asynchronously; without waiting for the row, the assertions below
        // would race it.
        StandIn.await(() -> AppDatabase.getInstance(app).contactDao().getByDefaultNumber("+12025550144") != null);

        assertNotNull(AppDatabase.getInstance(app).contactDao().getByDefaultNumber("+12025550144"));
        assertEquals("Carol Evans", AppDatabase.getInstance(app).contactDao().getByDefaultNumber("+12025550144").contact.name);
        assertTrue(server.getRequestCount() > requests);
        service.destroy();
        // Destroying the service clears the running flag that creation set.
        assertFalse(CallerIdService.isRunning());
        // the database is one per process: the other tests find the tables as they were
        AppDatabase.getInstance(app).contactDao().deleteByTcId("s4");
        // The lookup's data rows are stored apart from the contact row and have to be removed as
        // well.
        AppDatabase.getInstance(app).contactDataDao().deleteByTcId("s4");
    }

    @Test
    public void endedCallOpensTheAfterCallScreenWithTheCallersName() throws Exception {
        StandIn.server();
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        ServiceController<CallerIdService> service = Robolectric.buildService(CallerIdService.class).create();
        TelephonyManager telephony = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_RINGING, "+12025550144");
        // Ringing then idle is a whole call, and the after-call screen is expected once it ends.
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_IDLE, null);
        StandIn.await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);

        // Unlike peekNextStartedActivity used in the wait, this takes the intent off the queue.
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AfterCallActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("Carol Evans", opened.<Contact>getParcelableExtra("contact").getName());
        service.destroy();
        AppDatabase.getInstance(app).contactDao().deleteByTcId("s4");
        AppDatabase.getInstance(app).contactDataDao().deleteByTcId("s4");
    }

    @Test
    public void ringingCallFromTheBlockListIsEndedNotifiedAndGetsNoAfterCallScreen() throws Exception {
        StandIn.server();
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        Filters filter = new Filters();
        filter.number = "5550301";
        // The filter is stored before the service exists, and the ringing number below is exactly
        // the filtered number.
        AppDatabase.getInstance(app).filtersDao().insertFilter(filter);
        // The counter is static, so a value left by another test would spoil the count of one.
        CallBlockerTest.EndingTelecomManager.ended = 0;
        ServiceController<CallerIdService> service = Robolectric.buildService(CallerIdService.class).create();
        TelephonyManager telephony = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_RINGING, "5550301");
        // 987 is the notification id read for blocked calls in these tests.
        StandIn.await(() -> shadowOf(notifications).getNotification(987) != null);

        assertEquals(1, CallBlockerTest.EndingTelecomManager.ended);
        assertTrue(shadowOf(shadowOf(notifications).getNotification(987)).getContentText().toString().endsWith(" - 5550301"));
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_IDLE, null);
        // Proving that nothing starts needs time: 50 rounds of idling with 10 ms sleeps give
        // background work about half a second.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        service.destroy();
        // findFilter yields a result that blockingGet waits for, so the row is gone before the
        // next test.
        AppDatabase.getInstance(app).filtersDao().deleteFilter(AppDatabase.getInstance(app).filtersDao().findFilter("5550301").blockingGet());
    }

    @Test
    public void hiddenRingingCallIsEndedWhenHiddenNumbersAreBlocked() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        CallBlockerTest.EndingTelecomManager.ended = 0;
        ServiceController<CallerIdService> service = Robolectric.buildService(CallerIdService.class).create();
        TelephonyManager telephony = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        // An empty number is a hidden caller; with the preference still off, the call must not be
        // ended.
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_RINGING, "");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, CallBlockerTest.EndingTelecomManager.ended);

        PrefsUtils.putBoolean(app, "call_block_hidden_num", true);
        // Going back to idle first makes the next ring a fresh call, now seen with the preference
        // on.
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_IDLE, null);
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_RINGING, "");
        // Here a single idle of the main looper is enough before the count is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, CallBlockerTest.EndingTelecomManager.ended);
        assertNotNull(shadowOf(app.getSystemService(NotificationManager.class)).getNotification(987));
        service.destroy();
    }

    @Test
    public void savedContactGetsTheAfterCallScreenOnlyWithCallerIdForContactsOn() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // saved in the phone's contacts, copied into the app's tables by the sync at launch
        ContactSyncManagerTest.installPhone().addContact(187, "Zoe Quinn", "+13125550187");
        // The sync has to have run before the service is created and the saved number rings.
        ContactSyncManagerTest.launchWithPermissions();
        ServiceController<CallerIdService> service = Robolectric.buildService(CallerIdService.class).create();
        TelephonyManager telephony = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);

        // off, its default: no lookup and no after-call screen
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_RINGING, "+13125550187");
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_IDLE, null);
        // Same half-second wait as in the blocking test, since this part asserts that no screen
        // opens.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // With the switch on, the same saved number rings again and now has to reach the
        // after-call screen.
        PrefsUtils.putBoolean(app, "settings_caller_id_contacts_switch", true);
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_RINGING, "+13125550187");
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_IDLE, null);
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AfterCallActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("Zoe Quinn", opened.<Contact>getParcelableExtra("contact").getName());
        service.destroy();
        // Clearing the whole database removes the contact rows that the sync at launch added.
        StandIn.clearDatabase();
    }
}
