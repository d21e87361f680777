/*
 * Drives AfterCallActivity through three paths: its call button, its Retry button after a lookup
 * made with no network, and the rating dialog its close button shows the first time only. Every
 * test builds the activity through open(), which passes a Contact in the "contact" extra. The
 * retry test reaches the server started by StandIn.server() and afterwards deletes the rows that
 * lookup stored, keyed "s4".
 */
package com.fenbefen.wizard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import callerid.callername.truecaller.xcaller.R;

import com.fenbefen.StandIn;
import com.fenbefen.data.table.Contact;
import com.fenbefen.db.AppDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AfterCallActivityTest {

    /**
     * setup() runs create, start and resume, so the views already show the contact's data when the
     * caller reads them.
     */
    private static AfterCallActivity open(String name, String number, int type) {
        Contact contact = new Contact();
        contact.name = name;
        contact.defaultNumber = number;
        contact.type = type;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AfterCallActivity.class).putExtra("contact", contact);
        return Robolectric.buildActivity(AfterCallActivity.class, intent).setup().get();
    }

    @Test
    public void callButtonStartsACallToTheCaller() {
        Application app = RuntimeEnvironment.getApplication();
        Intent call = new Intent(Intent.ACTION_CALL, Uri.fromParts("tel", "+15550401", null));
        // Registers a fake dialer that resolves this exact ACTION_CALL intent, so the call has a
        // handler to be offered to.
        ResolveInfo dialer = new ResolveInfo();
        dialer.activityInfo = new ActivityInfo();
        dialer.activityInfo.packageName = "dialer";
        dialer.activityInfo.name = "Dialer";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(call, dialer);
        AfterCallActivity activity = open("Dan", "+15550401", 0);
        assertEquals("Dan", ((TextView) activity.findViewById(R.id.caller_id_title)).getText().toString());

        activity.findViewById(R.id.action_item_call).performClick();
        // The activity wraps the call in a chooser, so the call intent itself is read from the
        // chooser's EXTRA_INTENT.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent started = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_CALL, started.getAction());
        assertEquals("+15550401", started.getData().getSchemeSpecificPart());
    }

    @Test
    public void failedLookupOffersARetryThatLooksTheNumberUpAgain() throws Exception {
        StandIn.server();
        Context app = RuntimeEnvironment.getApplication();
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        // With no active network the first lookup fails and the view button reads Retry. The saved
        // NetworkInfo is restored before the click, so the second lookup can succeed.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        AfterCallActivity activity = open(null, "+12025550144", 5);
        Button button = activity.findViewById(R.id.btn_view);
        assertEquals(app.getString(R.string.Retry), button.getText().toString());

        shadowOf(connectivity).setActiveNetworkInfo(network);
        button.performClick();
        TextView title = activity.findViewById(R.id.caller_id_title);
        // The retried lookup answers asynchronously, so the test polls with StandIn.await until
        // the title shows the name the server returned.
        StandIn.await(() -> title.getText().toString().equals("Carol Evans"));
        assertEquals("Carol Evans", title.getText().toString());
        assertEquals(app.getString(R.string.AfterCallView), button.getText().toString());
        // The looked-up contact and its data are stored in the app database. Deleting them by
        // their id keeps the next tests from finding them there.
        AppDatabase.getInstance(app).contactDao().deleteByTcId("s4");
        AppDatabase.getInstance(app).contactDataDao().deleteByTcId("s4");
    }

    @Test
    public void ratingDialogShowsOnlyOnce() {
        AfterCallActivity first = open("Eve", "+15550402", 0);
        first.findViewById(R.id.caller_id_close).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(first.isFinishing());
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_no).performClick();
        assertTrue(first.isFinishing());

        // reset() drops the first close's dialog, so the null check below proves the second close
        // showed no dialog at all.
        ShadowDialog.reset();
        AfterCallActivity second = open("Eve", "+15550402", 0);
        second.findViewById(R.id.caller_id_close).performClick();
        assertTrue(second.isFinishing());
        assertEquals(null, ShadowDialog.getLatestDialog());
    }
}
