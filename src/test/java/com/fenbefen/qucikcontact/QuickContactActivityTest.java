/*
 * Exercises QuickContactActivity, which stores picked contacts as JSON under
 * quick_contact_map_json and publishes them as dynamic shortcuts plus an "add" shortcut.
 * openScreen writes three contacts into AppDatabase, one of them without a number. It replaces the
 * io scheduler with trampoline so loader work runs on the calling thread, then idles the main
 * looper. Further tests cover QuickContactListLoader, publishing from ContactListLoader, the add
 * shortcut's intent and the main menu entry. After each test the Rx plugins are reset and the
 * tables emptied.
 */
package com.fenbefen.qucikcontact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import callerid.callername.truecaller.xcaller.R;

import com.fenbefen.StandIn;
import com.fenbefen.converter.ContactConverter;
import com.fenbefen.data.bean.ContactAndDatas;
import com.fenbefen.data.table.Contact;
import com.fenbefen.db.AppDatabase;
import com.fenbefen.db.table.CallLog;
import com.fenbefen.main.ContactListLoader;
import com.fenbefen.main.MainActivity;
import com.fenbefen.search.request.bean.PhoneNumber;
import com.fenbefen.util.PrefsUtils;
import com.fenbefen.util.ShortcutHelper;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The quick-contact screen over contacts stored in the app's database (rows built on the calling thread). */
@RunWith(RobolectricTestRunner.class)
public class QuickContactActivityTest {
    QuickContactActivity screen;

    /**
     * The number is stored only as nationalFormat; a null number leaves the contact with an empty
     * phone list. The contact object itself is inserted together with the converter's data rows.
     */
    private static void addContact(String tcId, String name, String number) {
        Contact contact = new Contact();
        contact.tcId = tcId;
        contact.name = name;
        contact.source = 1;
        contact.phoneNumbers = new ArrayList<>();
        if (number != null) {
            PhoneNumber phone = new PhoneNumber();
            phone.nationalFormat = number;
            contact.phoneNumbers.add(phone);
        }
        ContactAndDatas rows = ContactConverter.getInstance().convert(contact);
        AppDatabase db = AppDatabase.getInstance(RuntimeEnvironment.getApplication());
        db.contactDao().insert(Collections.singletonList(contact));
        db.contactDataDao().insertAll(rows.dataList);
    }

    @Before
    public void openScreen() {
        // With trampoline, io work finishes before setup returns, and idle then runs what it
        // posted to the main thread.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        addContact("1", "Alice", "555-0101");
        addContact("2", "Bob", "555-0102");
        addContact("3", "Carl", null);
        screen = Robolectric.buildActivity(QuickContactActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void clearTables() throws Exception {
        // Resets the scheduler override so it does not carry into other tests.
        RxJavaPlugins.reset();
        StandIn.clearDatabase();
    }

    private List<String> shortcutLabels() {
        List<String> labels = new ArrayList<>();
        for (ShortcutInfo info : screen.getSystemService(ShortcutManager.class).getDynamicShortcuts()) {
            labels.add(info.getShortLabel().toString());
        }
        return labels;
    }

    private void tapRow(String name) {
        RecyclerView list = screen.findViewById(R.id.lv_contact);
        // Plain ints used as measure specs carry mode UNSPECIFIED; the layout then places the rows
        // within 1080 x 1920.
        list.measure(1080, 1920);
        list.layout(0, 0, 1080, 1920);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView rowName = list.getChildAt(i).findViewById(R.id.name_blcok_item);
            if (rowName != null && name.contentEquals(rowName.getText())) {
                // Tapping the dial button picks that contact. Only the first matching row is
                // tapped, and a missing row fails the test.
                list.getChildAt(i).findViewById(R.id.call_btn_dial).performClick();
                return;
            }
        }
        throw new AssertionError("no row for " + name);
    }

    @Test
    public void pickedContactsAreStoredAndPublishedAsShortcuts() {
        tapRow("Alice");
        tapRow("Bob");

        String stored = PrefsUtils.getString(screen, "quick_contact_map_json");
        assertTrue(stored, stored.contains("555-0101") && stored.contains("555-0102"));
        List<String> labels = shortcutLabels();
        assertTrue(labels.toString(), labels.contains("Alice") && labels.contains("Bob"));
        // The three labels are Alice, Bob and the add shortcut.
        assertEquals(3, labels.size()); // the two calls and the add shortcut
    }

    @Test
    public void contactWithoutNumberCannotBePicked() {
        RecyclerView list = screen.findViewById(R.id.lv_contact);
        int contactRows = 0;
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // View type 2 marks a contact row. Carl has no number, so only Alice and Bob count.
            if (list.getAdapter().getItemViewType(i) == 2) contactRows++;
        }
        assertEquals(2, contactRows);
    }

    @Test
    public void quickLoaderListsContactsAfterOneWithoutNumber() throws Exception {
        addContact("4", "Dan", "555-0104");
        // getItems starts the load, and await polls getItemsOrEmpty until it is filled.
        QuickContactListLoader loader = new QuickContactListLoader(screen, null);
        loader.getItems();
        StandIn.await(() -> !loader.getItemsOrEmpty().isEmpty());
        List<String> names = new ArrayList<>();
        for (QuickContactListLoader.ListItem item : loader.getItemsOrEmpty()) {
            if (item.type == 2) names.add(((Contact) item.value).name);
        }
        // Carl, who has no number, is left out, while Dan, added after setup, is listed in order.
        assertEquals(Arrays.asList("Alice", "Bob", "Dan"), names);
    }

    @Test
    public void typedNumberBecomesASlotAndRemovingItDropsItsShortcut() {
        // The dialog's confirm fills the first slot (tv_name) and publishes a shortcut; iv_delete1
        // then clears that slot.
        shadowOf(screen).clickMenuItem(R.id.action_add);
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edit_name)).setText("Dana");
        ((EditText) dialog.findViewById(R.id.edit_number)).setText("555-0199");
        dialog.findViewById(R.id.btn_confirm).performClick();

        assertEquals("Dana", ((TextView) screen.findViewById(R.id.tv_name)).getText().toString());
        assertTrue(shortcutLabels().contains("Dana"));

        screen.findViewById(R.id.iv_delete1).performClick();

        // Once the slot is removed, only the add shortcut remains and the stored map is the empty
        // object "{}".
        assertEquals(Collections.singletonList(screen.getString(R.string.shortcut_add)), shortcutLabels());
        assertEquals("{}", PrefsUtils.getString(screen, "quick_contact_map_json"));
    }

    @Test
    public void contactsTabLoaderPublishesCalledContactsOnce() {
        // Removing the stored map means only what this loader publishes is counted.
        PrefsUtils.remove(screen, "quick_contact_map_json");
        CallLog call = new CallLog();
        call.setId(1);
        // The call goes to Bob's number, so Bob is the only contact the loader should publish,
        // followed by the add shortcut.
        call.setNumber("555-0102");
        call.setDate("1000");
        AppDatabase.getInstance(screen).callLogDao().insertAll(Collections.singletonList(call));

        // Runs synchronously because of the trampoline scheduler set in openScreen.
        new ContactListLoader(screen, null).getOrLoadItems();

        assertEquals(Arrays.asList("Bob", screen.getString(R.string.shortcut_add)), shortcutLabels());
        assertTrue(PrefsUtils.getString(screen, "quick_contact_map_json").contains("555-0102"));
    }

    @Test
    public void addShortcutAndMainMenuOpenThisScreen() {
        // The add shortcut's intent must target this activity, and building the activity from it
        // must not throw.
        Intent shortcut = ShortcutHelper.createAddShortcut(screen).getIntent();
        assertEquals(QuickContactActivity.class.getName(), shortcut.getComponent().getClassName());
        Robolectric.buildActivity(QuickContactActivity.class, shortcut).setup();

        // The wizard flag must be set before MainActivity is built.
        PrefsUtils.putBoolean(screen, "wizard_RequiredStepsCompleted", true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(main).clickMenuItem(R.id.nav_quick_contact);
        assertEquals(QuickContactActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
