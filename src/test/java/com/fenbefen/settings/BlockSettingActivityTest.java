/*
 * Opens BlockSettingActivity from MainActivity's menu and checks both halves of the screen: the
 * five rows of listSpamSettings, each writing a preference, and the top-spammer list that the
 * server's refresh fills. One row is seeded into top_spammer first, and the table is emptied at
 * the end because the database is shared across tests.
 */
package com.fenbefen.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import callerid.callername.truecaller.xcaller.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fenbefen.StandIn;
import com.fenbefen.db.AppDatabase;
import com.fenbefen.db.table.TopSpammer;
import com.fenbefen.main.MainActivity;
import com.fenbefen.util.PrefsUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class BlockSettingActivityTest {

    @Test
    public void eachSwitchWritesThePreferenceTheBlockerReadsAndTopSpammersAreListed() throws Exception {
        StandIn.server();
        Application app = RuntimeEnvironment.getApplication();
        PrefsUtils.putBoolean(app, "wizard_RequiredStepsCompleted", true);
        // The row is inserted with raw SQL and must be gone once the server's list replaces it,
        // which the wait below checks by label.
        AppDatabase.getInstance(app).getOpenHelper().getWritableDatabase().execSQL(
                "INSERT INTO top_spammer(value, label, reports) VALUES (?, ?, ?)", new Object[]{"+15550301", "Robocall", 42});
        // the refresh replaces the stored list with the server's
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(main).clickMenuItem(R.id.settingsBlockTrigger);
        Intent next = shadowOf(main).getNextStartedActivity();
        // setup() followed by recreate() runs a full destroy and rebuild, as a rotation does.
        // Afterwards the frame must hold exactly one child, not a restored list plus a new one.
        ActivityController<BlockSettingActivity> shown = Robolectric.buildActivity(BlockSettingActivity.class, next).setup();
        // a rotation keeps the one restored list
        shown.recreate();
        BlockSettingActivity screen = shown.get();
        assertEquals(1, ((ViewGroup) screen.findViewById(R.id.block_frame_layout)).getChildCount());

        ViewGroup rows = screen.findViewById(R.id.listSpamSettings);
        // Each row is clicked once, in order. The first four rows turn boolean keys on, and they
        // are read with default false so that a key never written fails.
        assertEquals(5, rows.getChildCount());
        for (int i = 0; i < rows.getChildCount(); i++) {
            rows.getChildAt(i).performClick();
        }
        for (String key : new String[]{"call_block_top_spam", "call_block_hidden_num", "call_block_foreign_num", "call_block_noin_book"}) {
            assertTrue(key, PrefsUtils.getBoolean2(app, key, false));
        }
        // The fifth row stores an int instead: one click sets call_reject_type to 1 and a second
        // sets it back to 0. The second read uses default 1, so only a real write passes.
        assertEquals(1, PrefsUtils.getInt(app, "call_reject_type", 0));
        rows.getChildAt(4).performClick();
        assertEquals(0, PrefsUtils.getInt(app, "call_reject_type", 1));

        RecyclerView list = screen.findViewById(R.id.recyclerView);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        // The adapter fills after a delay. The wait ends only when it holds exactly one spammer
        // carrying the server's label, which rules out the seeded Robocall row.
        StandIn.await(() -> adapter.getData().size() == 1
                && "Prize Draw Hotline".equals(((TopSpammer) adapter.getData().get(0)).getLabel()));
        // Lays the list out so that row 0 exists. Its subtitle is block_spam_reports formatted
        // with the number and its report count, 3.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        assertEquals("Prize Draw Hotline", ((TextView) list.getChildAt(0).findViewById(R.id.title)).getText().toString());
        assertEquals(app.getString(R.string.block_spam_reports, "+12015550133", 3),
                ((TextView) list.getChildAt(0).findViewById(R.id.subtitle)).getText().toString());
        // Empties the table so that neither the seeded nor the refreshed rows reach later tests.
        AppDatabase.getInstance(app).topSpammerDao().deleteAll();
    }
}
