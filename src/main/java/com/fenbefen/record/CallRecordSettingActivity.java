package com.fenbefen.record;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;

import callerid.callername.truecaller.xcaller.R;

import com.rey.material.widget.Switch;
import com.fenbefen.util.PermissionUtils;
import com.fenbefen.util.PrefsUtils;
import com.fenbefen.wizard.BaseAppCompatActivity;

public class  CallRecordSettingActivity extends BaseAppCompatActivity {

    /**
     * Requests audioStoragePermissions under code 768 with an empty rationale, but only when
     * they are not all granted.
     */
    private void requestRecordPermission() {
        if (!pub.devrel.easypermissions.EasyPermissions.hasPermissions(this, PermissionUtils.audioStoragePermissions))
            pub.devrel.easypermissions.EasyPermissions.requestPermissions(this, "", 768, PermissionUtils.audioStoragePermissions);
    }

    private void setupToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        androidx.appcompat.app.ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        toolbar.setNavigationOnClickListener((v) -> this.finish());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_record_setting_layout);
        setupToolbar();
        // Each switch change is saved to preferences by CallRecordSwitchListener.
        Switch smartSwitch = (Switch) findViewById(R.id.setting_record_switch);
        smartSwitch.setChecked(PrefsUtils.getBoolean(this, "call_recorder_switch"));
        smartSwitch.setOnCheckedChangeListener(new CallRecordSwitchListener(this));
        // Runs on every create, after the switch is wired.
        requestRecordPermission();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
