/*
 * Settings screen with one switch that turns call recording on or off. The switch is loaded from
 * the call_recorder_switch preference, and CallRecordSwitchListener saves it back. On every
 * creation the screen also asks for the audio and storage permissions if they are missing.
 */
package com.fenbefen.record;

import android.os.Bundle;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import callerid.callername.truecaller.xcaller.R;

import com.rey.material.widget.Switch;
import com.fenbefen.util.PermissionUtils;
import com.fenbefen.util.PrefsUtils;
import com.fenbefen.wizard.BaseAppCompatActivity;

import pub.devrel.easypermissions.EasyPermissions;

public class CallRecordSettingActivity extends BaseAppCompatActivity {

    /**
     * Requests audioStoragePermissions under code 768 with an empty rationale, but only when
     * they are not all granted.
     */
    private void requestRecordPermission() {
        if (!EasyPermissions.hasPermissions(this, PermissionUtils.audioStoragePermissions))
            EasyPermissions.requestPermissions(this, "", 768, PermissionUtils.audioStoragePermissions);
    }

    private void setupToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        // Up only finishes the activity; it is set after setSupportActionBar so it replaces the
        // listener that call installs.
        toolbar.setNavigationOnClickListener((v) -> this.finish());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_record_setting_layout);
        setupToolbar();
        Switch recordSwitch = findViewById(R.id.setting_record_switch);
        // The checked state is set before the listener is attached, so loading the stored value
        // does not write it back.
        recordSwitch.setChecked(PrefsUtils.getBoolean(this, "call_recorder_switch"));
        recordSwitch.setOnCheckedChangeListener(new CallRecordSwitchListener(this));
        requestRecordPermission();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
