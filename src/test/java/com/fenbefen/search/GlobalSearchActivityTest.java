/*
 * Drives GlobalSearchActivity against the server from StandIn.server(). A test types text into
 * searchField, submits it with the search IME action, then reads the rows in resultAdapter by
 * itemType and by the texts the laid-out lists show. setUp builds a fresh activity for each test,
 * and clearTables empties the tables after it. The search history, a daily search limit kept in
 * preferences, the phone's contacts and a stopped server each change what a search produces. The
 * texts helper walks a view tree and lays out every RecyclerView it meets so that rows exist to
 * read.
 */
package com.fenbefen.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import callerid.callername.truecaller.xcaller.R;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenbefen.StandIn;
import com.fenbefen.common.ContactSyncManagerTest;
import com.fenbefen.db.AppDatabase;
import com.fenbefen.db.table.SearchHistory;
import com.fenbefen.main.MainActivity;
import com.fenbefen.model.CallResultItem;
import com.fenbefen.server.StandInServer;
import com.fenbefen.util.DateUtils;
import com.fenbefen.util.PrefsUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GlobalSearchActivityTest {
    /**
     * Kept so tests can count requests, proving that a search sent nothing, and so the network
     * test can stop it.
     */
    private StandInServer server;
    private GlobalSearchActivity activity;

    @Before
    public void setUp() throws Exception {
        server = StandIn.server();
        activity = Robolectric.buildActivity(GlobalSearchActivity.class).setup().get();
    }

    @After
    public void clearTables() throws Exception {
        // The database outlives each test; history and contacts saved by one search would
        // otherwise change the next test's results.
        StandIn.clearDatabase();
    }

    private void search(String text) throws InterruptedException {
        activity.searchField.setText(text);
        activity.searchField.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The wait ends only when rows exist and the last row's itemType is not 10; a list ending
        // in a type-10 row keeps it waiting, so tests read the settled list.
        StandIn.await(() -> !activity.resultAdapter.getData().isEmpty() && lastType() != 10);
    }

    private int lastType() {
        List<CallResultItem> rows = activity.resultAdapter.getData();
        // Returns -1 for an empty list, a value none of the asserted itemTypes uses.
        return rows.isEmpty() ? -1 : rows.get(rows.size() - 1).itemType;
    }

    /** The texts of the rows a list shows once laid out. */
    private static List<String> texts(View view) {
        // A RecyclerView creates row views only on layout, so it is measured at exactly 1080 by
        // 1920 and laid out before its children are walked.
        if (view instanceof RecyclerView) {
            view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            view.layout(0, 0, 1080, 1920);
        }
        List<String> found = new ArrayList<>();
        // Only the TextView's own visibility is checked, so a visible TextView inside a hidden
        // parent is still collected. Texts are gathered depth-first in child order.
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) found.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) found.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return found;
    }

    @Test
    public void opensFromMainMenuAndNumberSearchShowsNameAndEntersHistory() throws Exception {
        // Opens MainActivity as for a user past the required steps; the activity from setUp is
        // then replaced by one built from the Intent the menu started.
        PrefsUtils.putBoolean(RuntimeEnvironment.getApplication(), "wizard_RequiredStepsCompleted", true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(main).clickMenuItem(R.id.action_search);
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(GlobalSearchActivity.class.getName(), opened.getComponent().getClassName());
        activity = Robolectric.buildActivity(GlobalSearchActivity.class, opened).setup().get();

        // A known number is expected to end in a row of itemType 8 that names the contact, and to
        // save a history entry whose mainText is that name.
        search("+12015550111");
        assertEquals(8, lastType());
        assertTrue(texts(activity.findViewById(R.id.list_container)).contains("Alice Carter"));
        SearchHistory history = AppDatabase.getInstance(activity).searchHistoryDao().findByQuery("+12015550111");
        assertEquals("Alice Carter", history.mainText);
    }

    @Test
    public void nameSearchListsMatchingPeople() throws Exception {
        // A search for car should show both matching people, and four rows are expected in all, so
        // rows besides those two are counted.
        search("car");
        List<String> shown = texts(activity.findViewById(R.id.list_container));
        assertTrue(shown.toString(), shown.contains("Alice Carter") && shown.contains("Carol Evans"));
        assertEquals(4, activity.resultAdapter.getData().size());
    }

    @Test
    public void moreRowOpensThePhonesMatchingContacts() throws Exception {
        // Installs a phone contact whose name also contains car and launches the app with its
        // permissions, so the last row has a local match to open.
        ContactSyncManagerTest.installPhone().addContact(1, "Carla Quinn", "+13125550187");
        ContactSyncManagerTest.launchWithPermissions();
        search("car");
        RecyclerView results = activity.findViewById(R.id.list_container).findViewById(R.id.recyclerView);
        texts(results);
        // The last laid-out row is the one tapped. The matches it opens appear in
        // history_container after a delay, which is why the test waits.
        results.getChildAt(results.getChildCount() - 1).performClick();
        View more = activity.findViewById(R.id.history_container);
        StandIn.await(() -> texts(more).contains("Carla Quinn"));
        assertTrue(texts(more).toString(), texts(more).contains("Carla Quinn"));
    }

    @Test
    public void rowReboundBeforeItsPhotoArrivesKeepsTheNewContactsAvatar() throws Exception {
        // A real 4 by 4 PNG on disk gives the first row an image the loader can read.
        File photo = new File(activity.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        List<CallResultItem> rows = new ArrayList<>();
        // The two rows share name and number and differ only in image url, with the first pointing
        // at the PNG.
        for (String url : new String[]{Uri.fromFile(photo).toString(), ""}) {
            CallResultItem row = new CallResultItem();
            row.itemType = 2;
            row.contactBean = new com.fenbefen.db.table.Contact().setName("Ann").setDefaultNumber("+15550001").setImageUrl(url);
            rows.add(row);
        }
        activity.resultAdapter.setNewData(rows);
        // Binding row 0 and then row 1 into the same holder, as happens when a row is recycled,
        // starts loading row 0's photo before row 1 takes over the view.
        BaseViewHolder holder = activity.resultAdapter.createViewHolder(activity.findViewById(R.id.list_container), 2);
        activity.resultAdapter.bindViewHolder(holder, 0);
        activity.resultAdapter.bindViewHolder(holder, 1);
        ImageView avatar = holder.getView(R.id.contact_photo);
        Drawable shown = avatar.getDrawable();
        // Waits a full second so row 0's load can finish. The avatar must still hold the drawable
        // set by the second bind, and the progress bar must stay invisible.
        long end = System.currentTimeMillis() + 1000;
        StandIn.await(() -> System.currentTimeMillis() > end);
        assertSame(shown, avatar.getDrawable());
        assertEquals(View.INVISIBLE, holder.getView(R.id.progress_bar).getVisibility());
    }

    @Test
    public void unknownNumberShowsNoResultRow() throws Exception {
        search("+12015550199");
        // itemType 0 is the row expected for a number the server does not know.
        assertEquals(0, lastType());
    }

    @Test
    public void emptyQuerySendsNothing() throws Exception {
        // Nothing is typed, so the field is empty. After the main looper is idled, no rows may
        // exist and the request count must be unchanged.
        int requests = server.getRequestCount();
        activity.searchField.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(activity.resultAdapter.getData().isEmpty());
        assertEquals(requests, server.getRequestCount());
    }

    @Test
    public void unreachableServerShowsNetworkErrorRow() throws Exception {
        // The port is read before the server stops so that a replacement can start on the same
        // port afterwards.
        int port = java.net.URI.create(server.getBaseUrl()).getPort();
        server.stop();
        try {
            search("+12015550111");
            assertEquals(12, lastType());
        } finally {
            // The app's clients keep the port: a new server takes it for the tests that follow.
            Field shared = StandIn.class.getDeclaredField("server");
            shared.setAccessible(true);
            // Runs in finally so later tests find a server on that port even when the asserts here
            // fail.
            shared.set(null, StandInServer.start(port));
        }
    }

    @Test
    public void pastDailyLimitShowsDialogAndSendsNothing() throws Exception {
        long startOfDay = DateUtils.getStartOfDayMillis();
        // key_search_times holds the day's start plus that day's search count. startOfDay + 6
        // therefore means six searches today, which is expected to be over the limit: doSearch
        // shows the dialog and the request count stays the same.
        PrefsUtils.putLong(activity, "key_search_times", startOfDay + 6);
        int requests = server.getRequestCount();
        activity.doSearch("+12015550111");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(requests, server.getRequestCount());

        // Yesterday's count does not hold today: the search goes out and today's count starts.
        dialog.dismiss();
        // A value before today's start, here startOfDay - 1000, belongs to an earlier day, so the
        // count restarts; after one search the stored value must be startOfDay + 1.
        PrefsUtils.putLong(activity, "key_search_times", startOfDay - 1000);
        search("+12015550111");
        assertEquals(8, lastType());
        assertEquals(startOfDay + 1, PrefsUtils.getLong(activity, "key_search_times", 0L));
    }

    @Test
    public void tappingHistoryEntrySearchesAgain() throws Exception {
        // The entry goes straight into the table, and the history list, which picks it up after a
        // delay, is expected to hold two items.
        SearchHistory entry = new SearchHistory();
        entry.query = "+12015550111";
        entry.mainText = "Alice Carter";
        AppDatabase.getInstance(activity).searchHistoryDao().insert(entry);
        RecyclerView historyList = activity.findViewById(R.id.history_container).findViewById(R.id.recyclerView);
        StandIn.await(() -> historyList.getAdapter().getItemCount() == 2);
        texts(historyList);
        // Child 1 is the tapped entry. The tap must put its query into searchField and search
        // again, ending in a row of itemType 8 with the contact at data index 1.
        historyList.getChildAt(1).performClick();
        StandIn.await(() -> lastType() == 8);

        assertEquals("+12015550111", activity.searchField.getText().toString());
        assertEquals("Alice Carter", activity.resultAdapter.getData().get(1).dataContact.name);
    }
}
