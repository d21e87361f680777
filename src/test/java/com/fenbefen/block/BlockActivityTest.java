/*
 * Drives the block list screen end to end. It opens the screen from the main menu, adds two
 * entries through the add dialog, checks how the rows render, removes one, and checks both the
 * list and the filters table. The list loads off the main thread, so awaitRows idles the main
 * looper until the adapter holds the wanted count. It then lays the RecyclerView out so its child
 * views exist. The one entry left at the end is deleted from the table.
 */
package com.fenbefen.block;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import callerid.callername.truecaller.xcaller.R;

import com.fenbefen.db.AppDatabase;
import com.fenbefen.db.dao.FiltersDao;
import com.fenbefen.db.table.Filters;
import com.fenbefen.dialog.BlockEditDialog;
import com.fenbefen.main.MainActivity;
import com.fenbefen.util.PrefsUtils;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BlockActivityTest {

    /** Idles the main looper until the list's io-thread load has reached it. */
    private static RecyclerView awaitRows(BlockActivity activity, int rows) throws InterruptedException {
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        BlockAdapter adapter = (BlockAdapter) list.getAdapter();
        // Runs up to 200 rounds of 10 ms, about two seconds; if the count is never reached the
        // loop just stops and the caller's assertions fail.
        for (int i = 0; i < 200 && adapter.getData().size() != rows; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // A RecyclerView creates its child views only during layout, so without this measure and
        // layout getChildAt would find no rows.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    private static BlockEditDialog openAddDialog(BlockActivity activity) {
        shadowOf(activity).clickMenuItem(R.id.action_add);
        // The menu action shows the dialog, and Robolectric's record of the latest dialog is how
        // the test reaches it.
        return (BlockEditDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void entryAddedInTheDialogShowsAndARemovedOneGoes() throws Exception {
        // Marks the wizard as done before MainActivity is built, so it opens as it would for a
        // returning user.
        PrefsUtils.putBoolean(RuntimeEnvironment.getApplication(), "wizard_RequiredStepsCompleted", true);
        FiltersDao filters = AppDatabase.getInstance(RuntimeEnvironment.getApplication()).filtersDao();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(main).clickMenuItem(R.id.nav_block_list);
        // The menu item only starts BlockActivity; building it from that intent gives it exactly
        // the extras the menu sends.
        Intent next = shadowOf(main).getNextStartedActivity();
        BlockActivity activity = Robolectric.buildActivity(BlockActivity.class, next).setup().get();
        awaitRows(activity, 0);

        // no number: the dialog says so and stays open
        BlockEditDialog dialog = openAddDialog(activity);
        dialog.findViewById(R.id.btn_confirm).performClick();
        assertEquals(activity.getString(R.string.save_toast), ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        ((EditText) dialog.findViewById(R.id.edit_name)).setText("Spam Inc");
        ((EditText) dialog.findViewById(R.id.edit_number)).setText("5550101");
        dialog.findViewById(R.id.btn_confirm).performClick();
        // The second entry gets a number and no name; it is reached through getLatestDialog
        // because a new dialog is shown.
        openAddDialog(activity);
        EditText number = ShadowDialog.getLatestDialog().findViewById(R.id.edit_number);
        number.setText("5550102");
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();

        RecyclerView list = awaitRows(activity, 2);
        // The first row is the first entry added, with its name as the title and its number as the
        // subtitle.
        assertEquals("Spam Inc", ((TextView) list.getChildAt(0).findViewById(R.id.title)).getText().toString());
        assertEquals("5550101", ((TextView) list.getChildAt(0).findViewById(R.id.subtitle)).getText().toString());
        // an unnamed entry shows its number as the title
        assertEquals("5550102", ((TextView) list.getChildAt(1).findViewById(R.id.title)).getText().toString());

        // Removes the first row; awaitRows then waits for the reload to drop to one row, and that
        // row holds the unnamed entry.
        list.getChildAt(0).findViewById(R.id.remove).performClick();
        list = awaitRows(activity, 1);
        assertEquals("5550102", ((TextView) list.getChildAt(0).findViewById(R.id.subtitle)).getText().toString());
        // blockingGet reads the table itself, so the check shows the removal reached the database
        // and not only the adapter.
        List<Filters> left = filters.getAllFilters().blockingGet();
        assertEquals(1, left.size());
        filters.deleteFilter(left.get(0)); // the database is one per process
    }
}
