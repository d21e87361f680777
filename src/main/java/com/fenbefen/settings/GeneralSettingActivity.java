/*
 * General settings screen with six switches, each backed by a boolean preference. initViews reads
 * every preference with its own default and sets the matching switch. onClick on a row flips that
 * switch and writes the new value under the same key, and the auto-download row also swaps its
 * subtitle between on and off text. A key spelled differently between the read and the write would
 * make a toggle reset each time the screen is reopened.
 */
package com.fenbefen.settings;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import callerid.callername.truecaller.xcaller.R;

import com.fenbefen.util.PrefsUtils;
import com.fenbefen.wizard.BaseAppCompatActivity;

public class GeneralSettingActivity extends BaseAppCompatActivity implements View.OnClickListener {

    /**
     * The switches are kept as fields so that onClick can read the current state and flip it.
     */
    private SwitchCompat smartNotificationSwitch;
    private SwitchCompat awaysNotificationSwitch;
    private SwitchCompat whoViewedMeSwitch;
    private SwitchCompat autoDownloadSwitch;
    /**
     * The only text on the screen that changes with a toggle.
     */
    private TextView autoDownloadSubtitle;
    private SwitchCompat missedCallSwitch;
    private SwitchCompat missedCallRemindersSwitch;
    private Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);
        setContentView(R.layout.settings_general);
        initToolbar();
        initViews();
    }

    /**
     * Every block follows one order: find the row, find the switch, read the preference, set the
     * switch, then attach the row listener. On a fresh install with nothing stored, the smart,
     * always, auto-download and missed-call notification switches start on, while who-viewed-me
     * and missed-call reminders start off.
     */
    private void initViews() {
        //SmartNotification
        LinearLayout smartNotificationLayout = findViewById(R.id.settingsShowSmartNotification);
        smartNotificationSwitch = findViewById(R.id.settingsShowSmartNotificationSwitch);
        // Defaults to true. The key must be spelled exactly as in onClick, including its doubled
        // letters, or the stored value is never read back.
        boolean smartNotificationcheckState = PrefsUtils.getBoolean2(GeneralSettingActivity.this, "settingss_how_smart_notification_switch", true);
        smartNotificationSwitch.setChecked(smartNotificationcheckState);
        smartNotificationLayout.setOnClickListener(this);

        //AwaysNotification
        LinearLayout awaysNotificationLayout = findViewById(R.id.settingsAwaysNotification);
        awaysNotificationSwitch = findViewById(R.id.settingsAwaysNotificationSwitch);
        // Defaults to true when nothing is stored.
        boolean awaysNotificationSwitchcheckState = PrefsUtils.getBoolean2(GeneralSettingActivity.this, "settings_aways_notification_switch", true);
        awaysNotificationSwitch.setChecked(awaysNotificationSwitchcheckState);
        awaysNotificationLayout.setOnClickListener(this);

        //WhoViewedMeNotifications
        LinearLayout whoViewedMeNotificationsLayout = findViewById(R.id.settingsWhoViewedMeNotifications);
        whoViewedMeSwitch = findViewById(R.id.settingsWhoViewedMeNotificationsSwitch);
        // Defaults to false when nothing is stored.
        boolean whoViewedMeSwitchcheckState = PrefsUtils.getBoolean2(GeneralSettingActivity.this, "settings_who_viewed_me_notifications_switch", false);
        whoViewedMeSwitch.setChecked(whoViewedMeSwitchcheckState);
        whoViewedMeNotificationsLayout.setOnClickListener(this);

        //AutoDownloadImages
        LinearLayout autoDownloadImagesLayout = findViewById(R.id.settingsAutoDownloadImages);
        autoDownloadSwitch = findViewById(R.id.settingsAutoDownloadImagesSwitch);
        // Defaults to true; the same value drives both the switch and the subtitle below.
        boolean settingsAutoDownloadImagescheckState = PrefsUtils.getBoolean2(GeneralSettingActivity.this, "settings_auto_download_switch", true);
        autoDownloadSwitch.setChecked(settingsAutoDownloadImagescheckState);
        // The subtitle tells the stored state on opening, as onClick keeps it after each tap.
        autoDownloadSubtitle = findViewById(R.id.settingsAutoDownloadSubtitle);
        autoDownloadSubtitle.setText(settingsAutoDownloadImagescheckState ? R.string.SettingsGeneralAutoDownloadImagesOn : R.string.SettingsGeneralAutoDownloadImagesOff);
        autoDownloadImagesLayout.setOnClickListener(this);

        //ShowMissedCallNotifications
        LinearLayout missedCallLayout = findViewById(R.id.settingsShowMissedCallNotifications);
        missedCallSwitch = findViewById(R.id.settingsShowMissedCallNotificationsSwitch);
        // Defaults to true when nothing is stored.
        boolean missedCallSwitchcheckState = PrefsUtils.getBoolean2(GeneralSettingActivity.this, "settings_show_missed_call_notifications", true);
        missedCallSwitch.setChecked(missedCallSwitchcheckState);
        missedCallLayout.setOnClickListener(this);

        //ShowMissedCallReminders
        LinearLayout missedCallRemindersLayout = findViewById(R.id.settingsShowMissedCallReminders);
        missedCallRemindersSwitch = findViewById(R.id.settingsShowMissedCallRemindersSwitch);
        // Defaults to false when nothing is stored.
        boolean missedCallRemindersSwitchcheckState = PrefsUtils.getBoolean2(GeneralSettingActivity.this, "settings_show_missed_call_reminders_switch", false);
        missedCallRemindersSwitch.setChecked(missedCallRemindersSwitchcheckState);
        missedCallRemindersLayout.setOnClickListener(this);
    }


    /**
     * The back arrow calls finish, so it gets the fade exit defined below.
     */
    private void initToolbar() {
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (null != actionBar) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * The fade pair must follow super.finish to replace the default exit animation.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);
    }

    @Override
    public void onClick(View view) {
        // Each case flips the current switch state and persists the opposite of what it read. Ids
        // with no case are ignored.
        switch (view.getId()) {
            case R.id.settingsShowSmartNotification:
                // The branch is chosen from the switch state, not from the stored value, so both
                // must stay equal; writing the preference in the same branch keeps them aligned.
                if (smartNotificationSwitch.isChecked()) {
                    smartNotificationSwitch.setChecked(false);
                    PrefsUtils.putBoolean(GeneralSettingActivity.this, "settingss_how_smart_notification_switch", false);
                } else {
                    smartNotificationSwitch.setChecked(true);
                    PrefsUtils.putBoolean(GeneralSettingActivity.this, "settingss_how_smart_notification_switch", true);
                }
                break;
            case R.id.settingsAwaysNotification:
                if (awaysNotificationSwitch.isChecked()) {
                    awaysNotificationSwitch.setChecked(false);
                    PrefsUtils.putBoolean(GeneralSettingActivity.this, "settings_aways_notification_switch", false);
                } else {
                    awaysNotificationSwitch.setChecked(true);
                    PrefsUtils.putBoolean(GeneralSettingActivity.this, "settings_aways_notification_switch", true);
                }
                break;
            case R.id.settingsWhoViewedMeNotifications:
                if (whoViewedMeSwitch.isChecked()) {
                    whoViewedMeSwitch.setChecked(false);
                    PrefsUtils.putBoolean(GeneralSettingActivity.this, "settings_who_viewed_me_notifications_switch", false);
                } else {
                    whoViewedMeSwitch.setChecked(true);
                    PrefsUtils.putBoolean(GeneralSettingActivity.this, "settings_who_viewed_me_notifications_switch", true);
                }
                break;
            case R.id.settingsAutoDownloadImages:
                // The switch, the subtitle and the preference all change in the same branch, so
                // the three always agree after a tap.
                if (autoDownloadSwitch.isChecked()) {
                    autoDownloadSwitch.setChecked(false);
                    autoDownloadSubtitle.setText(R.string.SettingsGeneralAutoDownloadImagesOff);
                    PrefsUtils.putBoolean(GeneralSettingActivity.this, "settings_auto_download_switch", false);
                } else {
                    autoDownloadSwitch.setChecked(true);
                    autoDownloadSubtitle.setText(R.string.SettingsGeneralAutoDownloadImagesOn);
                    PrefsUtils.putBoolean(GeneralSettingActivity.this, "settings_auto_download_switch", true);
                }
                break;
            case R.id.settingsShowMissedCallNotifications:
                if (missedCallSwitch.isChecked()) {
                    missedCallSwitch.setChecked(false);
                    PrefsUtils.putBoolean(GeneralSettingActivity.this, "settings_show_missed_call_notifications", false);
                } else {
                    missedCallSwitch.setChecked(true);
                    PrefsUtils.putBoolean(GeneralSettingActivity.this, "settings_show_missed_call_notifications", true);
                }
                break;
            case R.id.settingsShowMissedCallReminders:
                // Same flip-and-store pattern as the other rows, under the reminders key.
                if (missedCallRemindersSwitch.isChecked()) {
                    missedCallRemindersSwitch.setChecked(false);
                    PrefsUtils.putBoolean(GeneralSettingActivity.this, "settings_show_missed_call_reminders_switch", false);
                } else {
                    missedCallRemindersSwitch.setChecked(true);
                    PrefsUtils.putBoolean(GeneralSettingActivity.this, "settings_show_missed_call_reminders_switch", true);
                }
                break;
        }

    }
}
