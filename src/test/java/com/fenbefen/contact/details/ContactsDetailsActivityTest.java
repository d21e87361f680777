/*
 * Opens ContactsDetailsActivity the way a call row does and checks what it draws. It checks that
 * the server's answer replaces the passed contact, that an unknown number keeps it, that the
 * avatar opens a photo gallery which Back closes, and that the block action stores the number.
 * openFromCallRow captures the intent ContactsDetailsActivity.start sends from a throwaway
 * activity and builds the details screen from it. startServer runs StandIn.server before any
 * client exists. clearTables empties the shared database after each test so block-list rows do not
 * carry over.
 */
package com.fenbefen.contact.details;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import callerid.callername.truecaller.xcaller.R;

import com.fenbefen.StandIn;
import com.fenbefen.data.table.Contact;
import com.fenbefen.db.AppDatabase;
import com.fenbefen.search.request.bean.PhoneNumber;
import com.fenbefen.widget.avatar.GalleryView;

import org.junit.Before;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class ContactsDetailsActivityTest {

    /** Every opening looks the number up on the server: the stand-in, started before the clients. */
    @Before
    public void startServer() throws Exception {
        StandIn.server();
    }

    /** The database outlives the test: leave its tables empty for the next. */
    @After
    public void clearTables() throws Exception {
        StandIn.clearDatabase();
    }

    /** Opens the details as a call row does: the number it was seen with and its contact. */
    private static ContactsDetailsActivity openFromCallRow(String number, String name) {
        // The contact has one mobile number, so the phone list has exactly one row to inspect, and
        // its type label starts from "MOBILE".
        Contact contact = new Contact();
        contact.name = name;
        PhoneNumber phoneNumber = new PhoneNumber();
        phoneNumber.nationalFormat = number;
        phoneNumber.numberType = "MOBILE";
        contact.phoneNumbers = Collections.singletonList(phoneNumber);
        // start needs a launching activity: a bare Activity is built only so its shadow records
        // the intent, which is then replayed into a ContactsDetailsActivity that setup() takes
        // through create, start and resume.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ContactsDetailsActivity.start(caller, number, contact);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        return Robolectric.buildActivity(ContactsDetailsActivity.class, intent).setup().get();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static View phoneRow(ContactsDetailsActivity activity) {
        RecyclerView phones = activity.findViewById(R.id.rv_phones);
        // The RecyclerView gets no layout pass on its own here, so measure and layout are forced
        // on a 1080 by 1920 frame to make it bind the first row before getChildAt(0) is read.
        phones.measure(0, 0);
        phones.layout(0, 0, 1080, 1920);
        return phones.getChildAt(0);
    }

    @Test
    public void redrawsWithTheServersAnswerForTheNumber() throws Exception {
        ContactsDetailsActivity activity = openFromCallRow("+12015550111", "Alice at work");
        // The server's reply arrives later, so the test waits for the name to change from the call
        // row's "Alice at work" before asserting.
        StandIn.await(() -> "Alice Carter".equals(text(activity.getWindow().getDecorView(), R.id.name_text)));
        assertEquals("Alice Carter", text(activity.getWindow().getDecorView(), R.id.name_text));
        // After the reply, the number shows in national format and the type label gains the city,
        // as "MOBILE - Newark".
        assertEquals("(201) 555-0111", text(phoneRow(activity), R.id.tv_number));
        assertEquals("MOBILE - Newark", text(phoneRow(activity), R.id.tv_phone_type));
    }

    @Test
    public void showsTheCallRowsContactWhosePhotoOpensTheGalleryThatBackCloses() {
        // A number the server does not know: the call row's contact stays as it was drawn.
        ContactsDetailsActivity activity = openFromCallRow("+12015550999", "Nobody Known");
        assertEquals("Nobody Known", text(activity.getWindow().getDecorView(), R.id.name_text));
        assertEquals("+12015550999", text(phoneRow(activity), R.id.tv_number));
        assertEquals("MOBILE", text(phoneRow(activity), R.id.tv_phone_type));
        View gallery = activity.findViewById(R.id.photo_gallery_view);
        activity.findViewById(R.id.avatar).performClick();
        // Idling the main looper for a second lets the delayed main-thread work posted by the
        // click run before visibility is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.VISIBLE, gallery.getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.gallery_view_main_viewpager).getVisibility());
        // A contact with one photo gives the counter "1/1".
        assertEquals("1/1", text(gallery, R.id.gallery_view_main_photo_size_tv));

        // While the gallery is open, Back must close only the gallery, so the activity is expected
        // to stay unfinished.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, gallery.getVisibility());
        assertFalse(activity.isFinishing());
    }

    @Test
    @Config(qualifiers = "xxhdpi")
    public void gallerySaveTextTakesItsLayoutSizeInPixels() {
        // Under the xxhdpi qualifier one dp is three pixels, so 14dp resolves to 42 pixels, and
        // the save text must report exactly that size without a second scaling.
        AttributeSet attrs = Robolectric.buildAttributeSet().addAttribute(R.attr.saveTextSize, "14dp").build();
        View gallery = new GalleryView(RuntimeEnvironment.getApplication(), attrs);
        assertEquals(42f, ((TextView) gallery.findViewById(R.id.gallery_view_main_photo_save)).getTextSize(), 0.01f);
    }

    @Test
    public void blockActionPutsTheNumberOnTheBlockList() {
        ContactsDetailsActivity activity = openFromCallRow("+12015550999", "Nobody Known");
        // The number is read back from the filters table through the same DAO that findFilter
        // uses, keyed by the number the activity was opened with.
        activity.findViewById(R.id.action_item_block).performClick();
        assertEquals("+12015550999", AppDatabase.getInstance(activity).filtersDao()
                .findFilter("+12015550999").blockingGet().getNumber());
    }
}
