/*
 * Tests the caller-ID and general settings screens, each opened from MainActivity's menu by
 * following the started Intent to whatever activity it names. assertRowsSaved taps rows in order,
 * checks that each tap flips the preference behind that row's switch, and then checks that a
 * freshly opened screen shows the flipped states. The overlay test follows the
 * draw-over-other-apps row into system settings and back, with ShadowSettings granting the
 * permission.
 */
package com.fenbefen.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import callerid.callername.truecaller.xcaller.R;

import com.fenbefen.main.MainActivity;
import com.fenbefen.util.PrefsUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSettings;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    @Before
    public void returningUser() {
        // Every test opens its screen through MainActivity, which opens as it would for a user
        // past the required steps.
        PrefsUtils.putBoolean(RuntimeEnvironment.getApplication(), "wizard_RequiredStepsCompleted", true);
    }

    /** Opens the screen through MainActivity's menu item, as the user does. */
    private static Activity openFromMenu(int itemId) throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(main).clickMenuItem(itemId);
        Intent next = shadowOf(main).getNextStartedActivity();
        // The activity class is resolved from the name in the Intent, so one helper opens whatever
        // screen the menu item starts, and the Intent is passed on unchanged.
        return Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                .asSubclass(Activity.class), next).setup().get();
    }

    /** Taps each row: its switch flips, the preference is written, a reopened screen shows it. */
    private static void assertRowsSaved(int menuItem, int[] rows, int[] switches, String[] keys) throws Exception {
        Activity screen = openFromMenu(menuItem);
        // rows, switches and keys are parallel arrays: index i names a row, the switch it toggles
        // and the key it writes, so all three must have the same length.
        boolean[] before = new boolean[rows.length];
        for (int i = 0; i < rows.length; i++) {
            before[i] = ((SwitchCompat) screen.findViewById(switches[i])).isChecked();
            screen.findViewById(rows[i]).performClick();
            // Reading with before[i] as the default means a tap that writes nothing leaves the
            // read value unchanged and fails; for example, a switch that was off must now read
            // true.
            assertEquals(keys[i], !before[i], PrefsUtils.getBoolean2(screen, keys[i], before[i]));
        }
        // A new MainActivity and a new screen are built, so the switch states must come from
        // preferences rather than from the first screen's views.
        Activity reopened = openFromMenu(menuItem);
        for (int i = 0; i < rows.length; i++) {
            assertEquals(keys[i], !before[i], ((SwitchCompat) reopened.findViewById(switches[i])).isChecked());
        }
    }

    @Test
    public void callerIdSwitchesWriteTheirPreferences() throws Exception {
        assertRowsSaved(R.id.settingsCallerId,
                new int[]{R.id.settingsCallerIdContacts, R.id.settingsAfterCall},
                new int[]{R.id.settingsCallerIdContactsSwitch, R.id.settingsAfterCallSwitch},
                new String[]{"settings_caller_id_contacts_switch", "settings_after_call_switch"});
    }

    @Test
    public void generalSwitchesWriteTheirPreferences() throws Exception {
        assertRowsSaved(R.id.settingsGeneral,
                new int[]{R.id.settingsShowSmartNotification, R.id.settingsAwaysNotification,
                        R.id.settingsWhoViewedMeNotifications, R.id.settingsAutoDownloadImages,
                        R.id.settingsShowMissedCallNotifications, R.id.settingsShowMissedCallReminders},
                new int[]{R.id.settingsShowSmartNotificationSwitch, R.id.settingsAwaysNotificationSwitch,
                        R.id.settingsWhoViewedMeNotificationsSwitch, R.id.settingsAutoDownloadImagesSwitch,
                        R.id.settingsShowMissedCallNotificationsSwitch, R.id.settingsShowMissedCallRemindersSwitch},
                new String[]{"settingss_how_smart_notification_switch", "settings_aways_notification_switch",
                        "settings_who_viewed_me_notifications_switch", "settings_auto_download_switch",
                        "settings_show_missed_call_notifications", "settings_show_missed_call_reminders_switch"});
        // Auto-download was on by default and is now off: the reopened screen's subtitle says so.
        Activity reopened = openFromMenu(R.id.settingsGeneral);
        assertEquals(reopened.getString(R.string.SettingsGeneralAutoDownloadImagesOff),
                ((TextView) reopened.findViewById(R.id.settingsAutoDownloadSubtitle)).getText().toString());
    }

    @Test
    public void overlayRowOpensSystemSettingsAndShowsTheGrant() throws Exception {
        Activity screen = openFromMenu(R.id.settingsCallerId);
        View overlayCard = screen.findViewById(R.id.settingsCallerIdDrawOverOtherApps);
        // The card is visible before the grant, and tapping it must start an Intent with the
        // manage-overlay-permission action.
        assertEquals(View.VISIBLE, overlayCard.getVisibility());

        overlayCard.performClick();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadowOf(screen).getNextStartedActivity().getAction());

        // The user allows it in system settings: the requester brings the screen back, which then
        // hides the card.
        ShadowSettings.setCanDrawOverlays(true);
        // Advancing the main looper by one second runs whatever the requester has scheduled. The
        // requester must then start CalleridSettingActivity with FLAG_ACTIVITY_CLEAR_TOP, which
        // clears the activities above a running copy of that screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent back = shadowOf(screen).getNextStartedActivity();
        assertEquals(CalleridSettingActivity.class.getName(), back.getComponent().getClassName());
        assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        // Built from that Intent, the screen now finds canDrawOverlays true and must hide the
        // card.
        Activity reopened = Robolectric.buildActivity(CalleridSettingActivity.class, back).setup().get();
        assertEquals(View.GONE, reopened.findViewById(R.id.settingsCallerIdDrawOverOtherApps).getVisibility());
    }
}
