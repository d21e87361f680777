package com.fenbefen.phonecallui;

import static org.junit.Assert.assertEquals;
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
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PhoneCallTest {

    @Test
    public void screenedCallStartsTheCallerIdService() {
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.buildService(FenbeFenCallScreeningService.class).create().get().onScreenCall(null);
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(CallerIdService.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void inCallScreenShowsTheCallerAndHangsUp() throws Exception {
        StandIn.server();
        List<String> requests = new ArrayList<>();
        IInCallAdapter telecom = (IInCallAdapter) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{IInCallAdapter.class}, (proxy, method, args) -> {
                    requests.add(method.getName());
                    return null;
                });
        Call call = Shadow.newInstanceOf(Call.class);
        shadowOf(call).setInCallAdapter(ReflectionHelpers.callConstructor(InCallAdapter.class,
                ClassParameter.from(IInCallAdapter.class, telecom)));
        Call.Details details = Shadow.newInstanceOf(Call.Details.class);
        ReflectionHelpers.setField(details, "mHandle", Uri.fromParts("tel", "+12025550144", null));
        shadowOf(call).setDetails(details);
        shadowOf(call).setState(Call.STATE_ACTIVE);
        CallState.activeCall = call;

        PhoneCallActivity activity = Robolectric.buildActivity(PhoneCallActivity.class).setup().get();
        TextView name = activity.findViewById(R.id.tv_call_name);
        StandIn.await(() -> name.getText().toString().equals("Carol Evans"));
        assertEquals("Carol Evans", name.getText().toString());

        activity.findViewById(R.id.tv_phone_hang_up).performClick();
        assertTrue(requests.contains("disconnectCall"));
        CallState.activeCall = null;
        AppDatabase.getInstance(RuntimeEnvironment.getApplication()).contactDao().deleteByTcId("s4");
        AppDatabase.getInstance(RuntimeEnvironment.getApplication()).contactDataDao().deleteByTcId("s4");
    }
}
