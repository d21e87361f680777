/*
 * Tests the Contacts tab, which is page 2 of the main ViewPager. Contacts are placed on the phone
 * with ContactSyncManagerTest.installPhone, and the sync that launchWithPermissions starts copies
 * them into the app's tables. openContactsTab then builds MainActivity, switches to that page and
 * pumps the main looper so the rows built in the background get bound. The tests cover letter
 * headers, side-index jumps, the '#' bucket, the SMS button and the empty state. The tables are
 * emptied before every test.
 */
package com.fenbefen.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import callerid.callername.truecaller.xcaller.R;

import com.fenbefen.StandIn;
import com.fenbefen.common.ContactSyncManagerTest;
import com.fenbefen.components.SideIndexScroller;
import com.fenbefen.util.PrefsUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ContactsFragmentTest {

    @org.junit.Before
    public void clearTables() throws InterruptedException {
        StandIn.clearDatabase();
    }

    private MainActivity openContactsTab() throws InterruptedException {
        // The flag must be set before MainActivity is built.
        PrefsUtils.putBoolean(RuntimeEnvironment.getApplication(), "wizard_RequiredStepsCompleted", true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((androidx.viewpager.widget.ViewPager) main.findViewById(R.id.view_pager)).setCurrentItem(2);
        // Fifty rounds of a 20 ms sleep plus a main-looper idle, about one second in total, so
        // background results posted back to the main thread get run.
        for (int i = 0; i < 50; i++) { // rows are built on the io scheduler
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return main;
    }

    /** The Contacts tab's list, laid out, over one contact on the phone. */
    private RecyclerView listOfOneContact(String name, String number) throws InterruptedException {
        ContactSyncManagerTest.installPhone().addContact(1, name, number);
        ContactSyncManagerTest.launchWithPermissions();
        RecyclerView list = openContactsTab().findViewById(R.id.contacts_list);
        // A spec of 0 means UNSPECIFIED in both directions; the layout at 1080 x 400 then creates
        // holders for the first positions.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 400);
        return list;
    }

    @Test
    public void listsContactsUnderLettersAndTheIndexJumps() throws Exception {
        // three contacts on the phone, copied into the app's tables by the sync the app starts
        ContactSyncManagerTest.PhoneProvider phone = ContactSyncManagerTest.installPhone();
        String[] names = {"Carol", "alice", "Bob"};
        for (int id = 1; id <= 3; id++) {
            // Gives the numbers 555001, 555002 and 555003.
            phone.addContact(id, names[id - 1], "55500" + id);
        }
        ContactSyncManagerTest.launchWithPermissions();
        MainActivity main = openContactsTab();
        RecyclerView list = main.findViewById(R.id.contacts_list);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 400);
        // Three contacts under three different letters give 3 headers plus 3 rows, so 6 items.
        // Lower-case "alice" still sorts under "A" ahead of Bob and Carol, whatever the insertion
        // order.
        assertEquals(6, list.getAdapter().getItemCount());
        assertEquals("A", ((TextView) list.findViewHolderForAdapterPosition(0).itemView).getText().toString());
        assertEquals("alice", ((TextView) list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.main_text)).getText().toString());

        ((SideIndexScroller) main.findViewById(R.id.side_index_list)).selectLetter('C');
        assertEquals("C", ((TextView) main.findViewById(R.id.txt_index)).getText().toString());
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 100);
        assertEquals(4, ((LinearLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition());
    }

    @Test
    public void nameStartingWithASymbolIsListedUnderHash() throws Exception {
        RecyclerView list = listOfOneContact("+44 Desk", "555001");
        // The name starts with '+', not a letter, so its header at position 0 is "#".
        assertEquals("#", ((TextView) list.findViewHolderForAdapterPosition(0).itemView).getText().toString());
    }

    @Test
    public void smsButtonWritesToTheContactsNumber() throws Exception {
        RecyclerView list = listOfOneContact("Zoe Quinn", "+13125550187");
        Intent sms = new Intent(Intent.ACTION_VIEW, Uri.fromParts("sms", "+13125550187", null));
        ResolveInfo messages = new ResolveInfo();
        messages.activityInfo = new ActivityInfo();
        messages.activityInfo.packageName = "com.example.messages";
        messages.activityInfo.name = "Compose";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(sms, messages);
        // Position 1 is the one contact row, just below its header.
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.sms).performClick();
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Only the data Uri of the intent carried under EXTRA_INTENT is compared, not its action.
        assertEquals(sms.getData(), chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getData());
    }

    @Test
    public void withNoContactsTheEmptyStateShows() throws Exception {
        // No sync has run and the tables were emptied, so the tab has no contacts to show.
        MainActivity main = openContactsTab();
        assertEquals(View.VISIBLE, main.findViewById(R.id.add_contact_button).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.authority_management).getVisibility());
    }
}
