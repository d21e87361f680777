package com.fenbefen.main.a;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import callerid.callername.truecaller.xcaller.R;

import com.fenbefen.StandIn;
import com.fenbefen.MyApplication;
import com.fenbefen.common.ContactSyncManager;
import com.fenbefen.common.ContactSyncManagerTest;
import com.fenbefen.components.SideIndexScroller;
import com.fenbefen.db.AppDatabase;
import com.fenbefen.main.MainActivity;
import com.fenbefen.util.PrefsUtils;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import org.robolectric.annotation.LooperMode;

@RunWith(RobolectricTestRunner.class)
public class ContactsFragmentTest {

    @org.junit.Before
    public void clearTables() throws InterruptedException {
        StandIn.clearDatabase();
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
        // three contacts on the phone, copied into the app's tables by the sync the app starts
        ContactSyncManagerTest.PhoneProvider phone = Robolectric.setupContentProvider(
                ContactSyncManagerTest.PhoneProvider.class, ContactsContract.AUTHORITY);
        ShadowContentResolver.registerProviderInternal(CallLog.AUTHORITY, phone);
        String[] names = {"Carol", "alice", "Bob"};
        for (int id = 1; id <= 3; id++) {
            phone.add("raw_contacts", "_id", id, "version", 1);
            phone.add("contacts", "_id", id, "lookup", "lookup" + id, "name_raw_contact_id", id);
            phone.add("data", "raw_contact_id", id, "mimetype", StructuredName.CONTENT_ITEM_TYPE, "data1", names[id - 1]);
            phone.add("data", "raw_contact_id", id, "mimetype", Phone.CONTENT_ITEM_TYPE, "data1", "55500" + id);
        }
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                com.fenbefen.util.PermissionUtils.getInstance().getCallPermissions());
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        ((MyApplication) RuntimeEnvironment.getApplication()).onCreate();
        RxJavaPlugins.reset();
        ContactSyncManager.getInstance().unregisterObservers();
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
