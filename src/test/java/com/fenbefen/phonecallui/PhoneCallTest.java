/*
 * Covers two telephony paths. Screening a call must start CallerIdService. For an added call, the
 * test builds an android.telecom.Call by reflection, with an InCallAdapter whose binder is a
 * dynamic proxy that records method names, and gives it a tel handle and the active state. It
 * passes the call to PhoneCallService.onCallAdded, opens PhoneCallActivity from the intent that
 * was started and waits for the caller name. It then taps hang-up and checks that disconnectCall
 * reached the adapter and that onCallRemoved clears CallState.activeCall.
 */
package com.fenbefen.phonecallui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.telecom.Call;
import android.telecom.InCallAdapter;
import android.widget.TextView;

import callerid.callername.truecaller.xcaller.R;

import com.android.internal.telecom.IInCallAdapter;
import com.fenbefen.CallerIdService;
import com.fenbefen.StandIn;
import com.fenbefen.db.AppDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.lang.reflect.Proxy;
import java.security.Permission;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class PhoneCallTest {

    @Test
    public void screenedCallStartsTheCallerIdService() {
        Application app = RuntimeEnvironment.getApplication();
        // The call argument is null; only the service the method starts is checked.
        Robolectric.buildService(FenbeFenCallScreeningService.class).create().get().onScreenCall(null);
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(CallerIdService.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void inCallScreenShowsTheCallerAndHangsUp() throws Exception {
        StandIn.server();
        List<String> requests = new ArrayList<>();
        // Each IInCallAdapter method is recorded by name and returns null, so hang-up is visible
        // as "disconnectCall" in requests.
        IInCallAdapter telecom = (IInCallAdapter) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{IInCallAdapter.class}, (proxy, method, args) -> {
                    requests.add(method.getName());
                    return null;
                });
        Call call = Shadow.newInstanceOf(Call.class);
        ReflectionHelpers.setField(call, "mCallbackRecords", new CopyOnWriteArrayList<>());
        shadowOf(call).setInCallAdapter(ReflectionHelpers.callConstructor(InCallAdapter.class,
                ClassParameter.from(IInCallAdapter.class, telecom)));
        Call.Details details = Shadow.newInstanceOf(Call.Details.class);
        // The test expects the screen to show "Carol Evans" for this handle.
        ReflectionHelpers.setField(details, "mHandle", Uri.fromParts("tel", "+12025550144", null));
        shadowOf(call).setDetails(details);
        shadowOf(call).setState(Call.STATE_ACTIVE);

        // Telecom adds the call; the service hands it on and opens the screen, then ends its
        // process, which the security manager turns into an exception here.
        PhoneCallService service = Robolectric.buildService(PhoneCallService.class).create().get();
        SecurityManager previous = System.getSecurityManager();
        // Every permission check is allowed, but any exit becomes a SecurityException. The finally
        // block restores the previous manager even if the assertion fails.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            assertThrows(SecurityException.class, () -> service.onCallAdded(call));
        } finally {
            System.setSecurityManager(previous);
        }
        // Drops whatever the service queued on its handler so it cannot run after the checks.
        service.handler.removeCallbacksAndMessages(null);
        assertSame(call, CallState.activeCall);
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        PhoneCallActivity activity = Robolectric.buildActivity(PhoneCallActivity.class, opened).setup().get();
        TextView name = activity.findViewById(R.id.tv_call_name);
        // The name is filled in asynchronously, so the test waits for it before asserting.
        StandIn.await(() -> name.getText().toString().equals("Carol Evans"));
        assertEquals("Carol Evans", name.getText().toString());

        activity.findViewById(R.id.tv_phone_hang_up).performClick();
        assertTrue(requests.contains("disconnectCall"));
        service.onCallRemoved(call);
        assertNull(CallState.activeCall);
        // Removes the contact rows with tcId "s4" from the shared database so later tests do not
        // see them.
        AppDatabase.getInstance(RuntimeEnvironment.getApplication()).contactDao().deleteByTcId("s4");
        AppDatabase.getInstance(RuntimeEnvironment.getApplication()).contactDataDao().deleteByTcId("s4");
    }
}
