/*
 * Caller-ID settings screen with two permission cards and two switches. The cards for drawing over
 * other apps and for ignoring battery optimisation are visible only while that permission is
 * missing. Tapping a card opens the matching system settings page and starts a
 * PermissionRequester, and onResume checks both permissions again so a card hides once the
 * permission is granted. The contacts and after-call rows flip their switch and store the new
 * value under the same preference keys that initViews reads.
 */
package com.fenbefen.settings;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import callerid.callername.truecaller.xcaller.R;

import com.umeng.analytics.MobclickAgent;
import com.fenbefen.common.loader.SpecialPermissionSettings;
import com.fenbefen.util.PermissionRequester;
import com.fenbefen.util.PermissionUtils;
import com.fenbefen.util.PrefsUtils;
import com.fenbefen.wizard.BaseAppCompatActivity;

public class CalleridSettingActivity extends BaseAppCompatActivity implements View.OnClickListener {

    private CardView drawOverAppsCard;
    private CardView batteryOptimisationCard;
    private SwitchCompat contactsSwitch;
    private SwitchCompat afterCallSwitch;
    private Context context;
    private Toolbar toolbar;

    /**
     * Created lazily by whichever permission request comes first, then shared by both; onDestroy
     * resets it.
     */
    private PermissionRequester permissionHelper;
    /**
     * Main-looper handler handed to PermissionRequester.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);
        setContentView(R.layout.settings_callerid);

        initToolbar();
        initViews();
    }

    @Override
    protected void onDestroy() {
        // The null check is needed because the helper exists only after a permission request was
        // made.
        if (permissionHelper != null) {
            permissionHelper.reset();
        }
        super.onDestroy();
    }

    private void requestOverlayPermission() {
        // Does nothing if the permission is already granted; the card is normally hidden in that
        // case anyway.
        if (!PermissionUtils.getInstance().canDrawOverlays(this)) {
            //跳到设置界面,请求浮框权限
            SpecialPermissionSettings.openOverlaySettings(this);
            if (permissionHelper == null) {
                // PermissionRequester receives this activity, the main-thread handler and an
                // intent that targets CalleridSettingActivity.
                permissionHelper = new PermissionRequester(this, handler,
                        new Intent(context, CalleridSettingActivity.class));
            }
            // The settings page is opened first, then the request is registered with the helper.
            permissionHelper.requestPermission(PermissionRequester.PermissionType.DRAW_OVERLAY);
        }
    }

    private void requestBatteryOptimisation() {
        if (!PermissionUtils.getInstance().isBatteryOptimizationIgnored(this)) {
            //跳到设置界面,请求忽略电池优化 权限
            SpecialPermissionSettings.openBatteryOptimisationSettings(this);
            if (permissionHelper == null) {
                permissionHelper = new PermissionRequester(this, handler,
                        new Intent(context, CalleridSettingActivity.class));
            }
            permissionHelper.requestPermission(PermissionRequester.PermissionType.BATTERY_OPTIMISATIONS);
        }
    }

    private void initViews() {
        //drawOverApps
        drawOverAppsCard = findViewById(R.id.settingsCallerIdDrawOverOtherApps);
        drawOverAppsCard.setOnClickListener(this);
        // Sets the initial card visibility; onResume repeats the same check.
        if (!PermissionUtils.getInstance().canDrawOverlays(this)) {
            drawOverAppsCard.setVisibility(View.VISIBLE);
        } else {
            drawOverAppsCard.setVisibility(View.GONE);
        }

        //batteryOptimisation
        batteryOptimisationCard = findViewById(R.id.settingsCallerIdDisableBatteryOptimisation);
        batteryOptimisationCard.setOnClickListener(this);
        if (!PermissionUtils.getInstance().isBatteryOptimizationIgnored(this)) {
            batteryOptimisationCard.setVisibility(View.VISIBLE);
        } else {
            batteryOptimisationCard.setVisibility(View.GONE);
        }

        //contacts
        LinearLayout contactLayout = findViewById(R.id.settingsCallerIdContacts);
        contactLayout.setOnClickListener(this);
        contactsSwitch = findViewById(R.id.settingsCallerIdContactsSwitch);
        // With nothing stored, the contacts switch starts off and the after-call switch starts on.
        boolean contactsSwitchcheckState = PrefsUtils.getBoolean2(context, "settings_caller_id_contacts_switch", false);
        contactsSwitch.setChecked(contactsSwitchcheckState);

        //after call
        LinearLayout afterCallLayout = findViewById(R.id.settingsAfterCall);
        afterCallLayout.setOnClickListener(this);
        afterCallSwitch = findViewById(R.id.settingsAfterCallSwitch);
        boolean afterCallSwitchcheckState = PrefsUtils.getBoolean2(context, "settings_after_call_switch", true);
        afterCallSwitch.setChecked(afterCallSwitchcheckState);
    }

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

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);
    }

    /**
     * Only forwards to the superclass; this screen handles no activity results itself.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.settingsCallerIdDrawOverOtherApps:
                requestOverlayPermission();
                break;

            case R.id.settingsCallerIdDisableBatteryOptimisation:
                requestBatteryOptimisation();
                break;

            case R.id.settingsCallerIdContacts:
                // The whole row is the click target. The switch is flipped in code and the new
                // value is written under the same key, so the switch and the stored preference
                // always match.
                if (contactsSwitch.isChecked()) {
                    contactsSwitch.setChecked(false);
                    PrefsUtils.putBoolean(context, "settings_caller_id_contacts_switch", false);
                } else {
                    contactsSwitch.setChecked(true);
                    PrefsUtils.putBoolean(context, "settings_caller_id_contacts_switch", true);
                }
                break;

            case R.id.settingsAfterCall:
                if (afterCallSwitch.isChecked()) {
                    afterCallSwitch.setChecked(false);
                    PrefsUtils.putBoolean(context, "settings_after_call_switch", false);
                } else {
                    afterCallSwitch.setChecked(true);
                    PrefsUtils.putBoolean(context, "settings_after_call_switch", true);
                }
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The analytics session is paused and resumed together with the activity.
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();

        //drawOverApps
        if (!PermissionUtils.getInstance().canDrawOverlays(context)) {
            drawOverAppsCard.setVisibility(View.VISIBLE);
        } else {
            drawOverAppsCard.setVisibility(View.GONE);
        }

        //batteryOptimisation
        if (!PermissionUtils.getInstance().isBatteryOptimizationIgnored(context)) {
            batteryOptimisationCard.setVisibility(View.VISIBLE);
        } else {
            batteryOptimisationCard.setVisibility(View.GONE);
        }
        MobclickAgent.onResume(this);
    }
}
