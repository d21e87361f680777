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
import com.fenbefen.data.table.Contact;
import com.fenbefen.db.AppDatabase;
import com.fenbefen.db.table.Filters;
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
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_CALL_LOG);
        ServiceController<CallerIdService> service = Robolectric.buildService(CallerIdService.class).create();
        assertTrue(CallerIdService.isRunning());
        int requests = server.getRequestCount();

        TelephonyManager telephony = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_RINGING, "+12025550144");
        StandIn.await(() -> AppDatabase.getInstance(app).contactDao().getByDefaultNumber("+12025550144") != null);

        assertNotNull(AppDatabase.getInstance(app).contactDao().getByDefaultNumber("+12025550144"));
        assertEquals("Carol Evans", AppDatabase.getInstance(app).contactDao().getByDefaultNumber("+12025550144").contact.name);
        assertTrue(server.getRequestCount() > requests);
        service.destroy();
        assertFalse(CallerIdService.isRunning());
        // the database is one per process: the other tests find the tables as they were
        AppDatabase.getInstance(app).contactDao().deleteByTcId("s4");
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
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_IDLE, null);
        StandIn.await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);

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
        AppDatabase.getInstance(app).filtersDao().insertFilter(filter);
        CallBlockerTest.EndingTelecomManager.ended = 0;
        ServiceController<CallerIdService> service = Robolectric.buildService(CallerIdService.class).create();
        TelephonyManager telephony = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_RINGING, "5550301");
        StandIn.await(() -> shadowOf(notifications).getNotification(987) != null);

        assertEquals(1, CallBlockerTest.EndingTelecomManager.ended);
        assertTrue(shadowOf(shadowOf(notifications).getNotification(987)).getContentText().toString().endsWith(" - 5550301"));
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_IDLE, null);
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        service.destroy();
        AppDatabase.getInstance(app).filtersDao().deleteFilter(AppDatabase.getInstance(app).filtersDao().findFilter("5550301").blockingGet());
    }
}
