/*
 * Tests when the call blocker ends a call and what a block sets off. A shadow replaces
 * TelecomManager so that endCall counts ended calls in a static field. check() passes a number to
 * CallBlocker.checkAndBlock and polls the main looper until its callback records whether the call
 * was blocked. Each test resets the counter and the push badge tracker. It then asserts on the
 * ended count, the notification with id 987 and the badge broadcasts. Tests that store rows delete
 * them at their end.
 */
package com.fenbefen.block;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.telecom.TelecomManager;
import android.telephony.TelephonyManager;

import com.fenbefen.StandIn;
import com.fenbefen.common.location.CountryHelper;
import com.fenbefen.converter.ContactConverter;
import com.fenbefen.data.table.Contact;
import com.fenbefen.db.AppDatabase;
import com.fenbefen.db.table.Filters;
import com.fenbefen.main.MainActivity;
import com.fenbefen.notification.BadgeManager;
import com.fenbefen.notification.PushBadgeTracker;
import com.fenbefen.search.request.bean.PhoneNumber;
import com.fenbefen.util.PrefsUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowTelecomManager;
import org.robolectric.util.ReflectionHelpers;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = CallBlockerTest.EndingTelecomManager.class)
public class CallBlockerTest {

    /** A phone with a ringing call that TelecomManager.endCall ends (Robolectric's never does). */
    @Implements(TelecomManager.class)
    public static class EndingTelecomManager extends ShadowTelecomManager {
        /**
         * Static because Robolectric creates the shadow instance, so the test reads the count
         * through the class; setUp sets it back to 0 before each test.
         */
        public static int ended;

        @Implementation
        @Override
        public boolean endCall() {
            ended++;
            return true;
        }
    }

    private Application app;
    /**
     * Copy-on-write, so the test thread can read the results while the callback adds to them from
     * whatever thread runs it.
     */
    private final List<Boolean> results = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        EndingTelecomManager.ended = 0;
        PushBadgeTracker.reset();
    }

    private void check(String number) throws InterruptedException {
        CallBlocker.getInstance().checkAndBlock(number, (n, blocked) -> results.add(blocked));
        // Stops at the first result or after about two seconds; if the callback never comes,
        // results stays empty and the test's equality check fails.
        for (int i = 0; i < 200 && results.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private Notification blockedNotification() {
        // getNotification returns null when no notification with that id was posted, which the
        // saved-contact test relies on.
        return shadowOf(app.getSystemService(NotificationManager.class)).getNotification(987);
    }

    @Test
    public void numberOnTheListIsEndedAndNotified() throws Exception {
        Filters filter = new Filters();
        filter.number = "5550201";
        AppDatabase.getInstance(app).filtersDao().insertFilter(filter);

        check("5550201");

        assertEquals(Collections.singletonList(true), results);
        assertEquals(1, EndingTelecomManager.ended);
        Notification notification = blockedNotification();
        assertEquals("fenbefen", notification.getChannelId());
        // Only the ending " - " plus the number is checked, so the text before it is left free.
        assertTrue(shadowOf(notification).getContentText().toString().endsWith(" - 5550201"));
        // The content intent's saved intent shows where a tap on the notification leads.
        Intent opens = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), opens.getComponent().getClassName());
        assertTrue(app.getSystemService(NotificationManager.class).getNotificationChannel("fenbefen") != null);
        // Deletes the filter so later tests in the same process do not match it.
        AppDatabase.getInstance(app).filtersDao().deleteFilter(AppDatabase.getInstance(app).filtersDao().findFilter("5550201").blockingGet());
    }

    @Test
    public void savedContactIsNotEndedWhenUnknownNumbersAreBlocked() throws Exception {
        PrefsUtils.putBoolean(app, "call_block_noin_book", true);
        PhoneNumber phone = new PhoneNumber();
        phone.e164Format = "+15550202";
        Contact contact = new Contact();
        contact.tcId = "202";
        contact.name = "Ann";
        contact.defaultNumber = "+15550202";
        contact.source = 1;
        contact.phoneNumbers = Collections.singletonList(phone);
        AppDatabase db = AppDatabase.getInstance(app);
        db.contactDao().insert(Collections.singletonList(contact));
        // The data rows come from ContactConverter, so the number is stored the way a synced
        // contact's would be and the contact lookup can find it.
        db.contactDataDao().insertAll(ContactConverter.getInstance().convert(contact).dataList);

        check("+15550202");
        assertEquals(Collections.singletonList(false), results);
        assertEquals(0, EndingTelecomManager.ended);
        assertNull(blockedNotification());

        // a number no contact has is ended by the same rule
        results.clear();
        // Because results was cleared, check waits for this call's own callback; the counter
        // moving from 0 to 1 shows the unknown number was ended.
        check("+15550203");
        assertEquals(1, EndingTelecomManager.ended);
        db.contactDao().deleteByTcId("202");
        db.contactDataDao().deleteByTcId("202");
    }

    @Test
    public void foreignRuleEndsOnlyCallsFromAnotherCountryThanTheNetworks() throws Exception {
        // The foreign-number rule needs the country list, so the test waits until
        // CountryHelper.countryList has been loaded.
        StandIn.await(() -> CountryHelper.countryList != null);
        // With the network in "us", the +1 number counts as the same country and the +44 number as
        // foreign, so only the second call is ended.
        shadowOf(app.getSystemService(TelephonyManager.class)).setNetworkCountryIso("us");
        PrefsUtils.putBoolean(app, "call_block_foreign_num", true);
        check("+12015550122");
        assertEquals(0, EndingTelecomManager.ended);

        results.clear();
        check("+442079460018");
        assertEquals(1, EndingTelecomManager.ended);
    }

    @Test
    public void blockedCallBadgesTheLauncherIconThroughTheMakersHandlerAndResetClearsIt() {
        ShadowBuild.setManufacturer("vivo");
        // Clearing the static handler makes BadgeManager choose one again on the next badge, now
        // for the manufacturer just set.
        ReflectionHelpers.setStaticField(BadgeManager.class, "handler", null);
        PushBadgeTracker.reset();

        CallBlocker.getInstance().rejectCall("5550204");
        // The last broadcast is the badge update sent by rejectCall; its count is 1 because the
        // tracker was reset just before.
        Intent badge = shadowOf(app).getBroadcastIntents().get(shadowOf(app).getBroadcastIntents().size() - 1);
        assertEquals("launcher.action.CHANGE_APPLICATION_NOTIFICATION_NUM", badge.getAction());
        assertEquals(1, badge.getIntExtra("notificationNum", -1));
        assertEquals(MainActivity.class.getName(), badge.getStringExtra("className"));

        // Resetting the tracker broadcasts again with a count of 0, which clears the badge.
        PushBadgeTracker.reset();
        badge = shadowOf(app).getBroadcastIntents().get(shadowOf(app).getBroadcastIntents().size() - 1);
        assertEquals(0, badge.getIntExtra("notificationNum", -1));
        // Cleared again so the handler chosen for this manufacturer does not carry into other
        // tests.
        ReflectionHelpers.setStaticField(BadgeManager.class, "handler", null);
    }

    @Test
    public void badgeReachesTheDefaultLaunchersReceiverAndDistinctPushesAddUp() {
        ReflectionHelpers.setStaticField(BadgeManager.class, "handler", null);
        ResolveInfo home = new ResolveInfo();
        home.activityInfo = new ActivityInfo();
        home.activityInfo.packageName = "fr.neamar.kiss";
        home.activityInfo.name = "Home";
        // Makes the registered package the default home activity and gives it a receiver for
        // BADGE_COUNT_UPDATE, so the badge is sent in that receiver's form.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME), home);
        ComponentName receiver = new ComponentName("fr.neamar.kiss", "fr.neamar.kiss.BadgeReceiver");
        shadowOf(app.getPackageManager()).addReceiverIfNotPresent(receiver);
        shadowOf(app.getPackageManager()).addIntentFilterForReceiver(receiver, new IntentFilter("android.intent.action.BADGE_COUNT_UPDATE"));
        PushBadgeTracker.reset();

        CallBlocker.getInstance().rejectCall("5550205");
        // A second, distinct push adds to the blocked call's count, so the broadcast carries 2 and
        // is addressed to the launcher's package.
        PushBadgeTracker.recordPush(null, "Other");
        Intent badge = shadowOf(app).getBroadcastIntents().get(shadowOf(app).getBroadcastIntents().size() - 1);
        assertEquals("android.intent.action.BADGE_COUNT_UPDATE", badge.getAction());
        assertEquals("fr.neamar.kiss", badge.getPackage());
        assertEquals(2, badge.getIntExtra("badge_count", -1));
        ReflectionHelpers.setStaticField(BadgeManager.class, "handler", null);
    }
}
