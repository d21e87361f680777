package com.fenbefen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.telephony.TelephonyManager;

import com.fenbefen.db.AppDatabase;
import com.fenbefen.server.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

@RunWith(RobolectricTestRunner.class)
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
        assertEquals(requests + 1, server.getRequestCount());
        service.destroy();
        assertFalse(CallerIdService.isRunning());
        // the database is one per process: the other tests find the tables as they were
        AppDatabase.getInstance(app).contactDao().deleteByTcId("s4");
        AppDatabase.getInstance(app).contactDataDao().deleteByTcId("s4");
    }
}
