package com.fenbefen.main.a;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import callerid.callername.truecaller.xcaller.R;

import com.fenbefen.components.SideIndexScroller;
import com.fenbefen.data.table.Contact;
import com.fenbefen.db.AppDatabase;
import com.fenbefen.main.MainActivity;
import com.fenbefen.util.PrefsUtils;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

@RunWith(RobolectricTestRunner.class)
public class ContactsFragmentTest {

    private static Contact phoneContact(String id, String name, String number) {
        Contact contact = new Contact();
        contact.tcId = id;
        contact.name = name;
        contact.defaultNumber = number;
        contact.source = 1;
        return contact;
    }

    @org.junit.Before
    public void clearTables() throws InterruptedException {
        Thread clear = new Thread(AppDatabase.getInstance(RuntimeEnvironment.getApplication())::clearAllTables);
        clear.start();
        clear.join();
    }

    private MainActivity openContactsTab() throws InterruptedException {
        PrefsUtils.putBoolean(RuntimeEnvironment.getApplication(), "wizard_RequiredStepsCompleted", true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((androidx.viewpager.widget.ViewPager) main.findViewById(R.id.view_pager)).setCurrentItem(2);
        for (int i = 0; i < 50; i++) { // rows are built on the io scheduler
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return main;
    }

    @Test
    public void listsContactsUnderLettersAndTheIndexJumps() throws Exception {
        AppDatabase.getInstance(RuntimeEnvironment.getApplication()).contactDao().insert(Arrays.asList(
                phoneContact("1", "Carol", "555001"), phoneContact("2", "alice", "555002"), phoneContact("3", "Bob", "555003")));
        MainActivity main = openContactsTab();
        RecyclerView list = main.findViewById(R.id.contacts_list);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 400);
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
    public void withNoContactsTheEmptyStateShows() throws Exception {
        MainActivity main = openContactsTab();
        assertEquals(View.VISIBLE, main.findViewById(R.id.add_contact_button).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.authority_management).getVisibility());
    }
}
