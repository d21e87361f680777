/*
 * Tests the call log scan. CallLogScanActivity checks the stored call log against the server that
 * StandIn starts and shows its progress. It then hands the spam results to
 * CallLogScanResultActivity in an "extra" bundle that carries the counts and the list. The server
 * is started before each test and the tables are emptied after it. runUntil moves the main
 * looper's clock as well as its queue, so the scan's delayed steps run. awaitResult waits for the
 * hand-over and checks where it goes.
 */
package com.fenbefen.block.scan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import callerid.callername.truecaller.xcaller.R;
import com.fenbefen.StandIn;
import com.fenbefen.db.AppDatabase;
import com.fenbefen.db.table.CallLog;
import com.fenbefen.db.table.Calls;
import com.fenbefen.main.MainActivity;
import com.fenbefen.util.PrefsUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class CallLogScanActivityTest {
    /**
     * These are the only numbers in the filled log that the server reports as spam, in the order
     * they appear in the log.
     */
    private static final String[] SPAM = {"+12015550133", "+442079460155"};

    @Before
    public void startServer() throws Exception {
        StandIn.server();
    }

    @After
    public void clearTables() throws Exception {
        StandIn.clearDatabase();
    }

    /** 30 calls, newest first: a page of 15 numbers the server does not know, then a page with the two spam numbers and an unknown last one. */
    private void fillCallLog() {
        List<CallLog> logs = new ArrayList<>();
        for (int i = 0; i < 30; i++) {
            CallLog log = new CallLog();
            log.id = i + 1;
            // Indexes 27 and 28 get SPAM[0] and SPAM[1]. Every other index gets +1415555 followed
            // by 1000 + i; for example, i = 3 gives +14155551003, so no two numbers are the same.
            log.number = i == 27 || i == 28 ? SPAM[i - 27] : "+1415555" + (1000 + i);
            // Dates fall by one minute per index from a fixed instant, so index 0 is the newest
            // call.
            log.date = String.valueOf(1700000000000L - i * 60000L);
            log.dateText = "Today";
            log.duration = "10";
            log.type = 1;
            logs.add(log);
        }
        AppDatabase.getInstance(RuntimeEnvironment.getApplication()).callLogDao().insertAll(logs);
    }

    /** Runs the main looper, its clock included, until done holds. */
    private static void runUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            // idleFor also moves the looper's clock by 50 ms, so delayed posts come due; plain
            // idle would run only what is due now.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
    }

    /** The scan's hand-over to the result screen, once the scan has finished. */
    private static Intent awaitResult(CallLogScanActivity activity) throws InterruptedException {
        ShadowActivity shadow = shadowOf(activity);
        runUntil(() -> shadow.peekNextStartedActivity() != null);
        // peekNextStartedActivity left the intent in place, and this call takes it.
        Intent intent = shadow.getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(CallLogScanResultActivity.class.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void scanLooksUpEveryPageAndListsTheSpamCallers() throws Exception {
        fillCallLog();
        CallLogScanActivity activity = Robolectric.buildActivity(CallLogScanActivity.class).setup().get();
        Intent result = awaitResult(activity);

        Bundle extra = result.getBundleExtra("extra");
        assertEquals(2, extra.getInt("spam_count"));
        assertEquals(0, extra.getInt("identified_count"));
        assertEquals("2", ((TextView) activity.findViewById(R.id.tv_spam_num)).getText().toString());
        // The percent text reads 100 once the scan has covered every page.
        assertEquals("100", ((TextView) activity.findViewById(R.id.tv_percent)).getText().toString());

        ActivityController<CallLogScanResultActivity> shown = Robolectric.buildActivity(CallLogScanResultActivity.class, result).setup();
        // a rotation builds the rows again from the same intent
        shown.recreate();
        CallLogScanResultActivity screen = shown.get();
        assertEquals("2 spam callers and 0 identified callers found in your call log",
                ((TextView) screen.findViewById(R.id.result_desc)).getText().toString());
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        // One date header, then the two spam calls.
        assertEquals(3, list.getAdapter().getItemCount());
        List<String> numbers = new ArrayList<>();
        // The result list keeps the log's order, newest first, so SPAM[0] from index 27 comes
        // before SPAM[1] from index 28.
        for (Calls call : extra.<Calls>getParcelableArrayList("result_list")) {
            numbers.add(call.number);
        }
        assertEquals(Arrays.asList(SPAM), numbers);

        // The back button starts MainActivity instead of only finishing.
        screen.findViewById(R.id.image_back).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void unreachableServerShowsRetryAndRetryScansAgain() throws Exception {
        fillCallLog();
        // The server is stopped before the activity starts, so the first lookup fails and the
        // retry button appears, with the network-error text in place of the percent.
        StandIn.stop();
        CallLogScanActivity activity = Robolectric.buildActivity(CallLogScanActivity.class).setup().get();
        View retry = activity.findViewById(R.id.retry_button);
        runUntil(() -> retry.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, retry.getVisibility());
        assertEquals(activity.getString(R.string.NetworkErrorTips),
                ((TextView) activity.findViewById(R.id.tv_percent)).getText().toString());
        // Let the second page fail too before the server comes back.
        long end = System.currentTimeMillis() + 500;
        runUntil(() -> System.currentTimeMillis() > end);

        // Starts the server again on the same port, so the clients' base URL still reaches it. The
        // click hides the button at once, and the new scan finds both spam numbers.
        StandIn.server();
        retry.performClick();
        assertEquals(View.GONE, retry.getVisibility());
        Intent result = awaitResult(activity);
        assertEquals(2, result.getBundleExtra("extra").getInt("spam_count"));
        assertEquals(2, result.getBundleExtra("extra").getParcelableArrayList("result_list").size());
    }

    @Test
    public void menuOpensScanAndAnEmptyCallLogEndsAtResultWithNothingFound() throws Exception {
        PrefsUtils.putBoolean(RuntimeEnvironment.getApplication(), "wizard_RequiredStepsCompleted", true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(main).clickMenuItem(R.id.nav_call_log_scan);
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(CallLogScanActivity.class.getName(), opened.getComponent().getClassName());

        // Nothing fills the call log here and the last test's tables were emptied, so the scan has
        // nothing to look up yet still hands over, with zero counts and an empty list.
        CallLogScanActivity activity = Robolectric.buildActivity(CallLogScanActivity.class, opened).setup().get();
        Bundle extra = awaitResult(activity).getBundleExtra("extra");
        assertEquals(0, extra.getInt("spam_count"));
        assertEquals(0, extra.getInt("identified_count"));
        assertEquals(0, extra.getParcelableArrayList("result_list").size());
    }
}
