/*
 * Drives the wizard step that asks to become the default dialer and then requests contact and call
 * permissions through EasyPermissions. The next button calls requestDefaultDialer, whose activity
 * result, or failure, leads to requestPermissions. That method shows the system dialog, and its
 * answer is forwarded back through onRequestPermissionsResult into onPermissionsGranted or
 * onPermissionsDenied. Only holding every call permission moves the user to MainActivity. While
 * the fragment is started, content is laid out behind a transparent status bar, and the saved
 * flags and colour are put back on stop.
 */
package com.fenbefen.wizard;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.telecom.TelecomManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;

import callerid.callername.truecaller.xcaller.R;

import com.fenbefen.analytics.EventTracker;
import com.fenbefen.common.ContactSyncManager;
import com.fenbefen.main.MainActivity;
import com.fenbefen.util.PermissionUtils;

import java.util.Arrays;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

public class WizardPermissionTipFragment extends BaseFragment implements View.OnClickListener, EasyPermissions.PermissionCallbacks {
    private static final String TAG = WizardPermissionTipFragment.class.getSimpleName();

    /**
     * Captured in onCreate and used for permission checks and for launching MainActivity.
     */
    private Context context;

    /**
     * The requiredPermissions are asked for together; callPermissions alone decides whether a
     * grant moves the user on and which denials count.
     */
    private String[] requiredPermissions;
    private String[] callPermissions;
    /**
     * Set once a call permission is seen permanently denied and never cleared afterwards.
     */
    private boolean permissionDenied = false;

    /**
     * True only after hideStatusBar has saved the window state; restoreStatusBar does nothing
     * without it, so unsaved default values are never applied.
     */
    private boolean statusBarChanged;
    private int savedSystemUiFlags;
    private int savedStatusBarColor;

    private void requestDefaultDialer() {
        try {
            // ACTION_CHANGE_DEFAULT_DIALER exists from API 23; on older versions the flow skips
            // straight to the permission request.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                Intent intent = new Intent(TelecomManager.ACTION_CHANGE_DEFAULT_DIALER);
                intent.putExtra(TelecomManager.EXTRA_CHANGE_DEFAULT_DIALER_PACKAGE_NAME,
                        getContext().getPackageName());
                // The outcome arrives in onActivityResult, which moves on to permissions whatever
                // the user chose.
                startActivityForResult(intent, 1);
            } else {
                requestPermissions();
            }
        } catch (Throwable t) {
            // Any failure, such as no activity handling the intent, still continues to the
            // permission request, so the flow never stalls here.
            requestPermissions();
        }
    }

    private void requestPermissions() {
        // When everything is already held, the system dialog is skipped entirely.
        if (EasyPermissions.hasPermissions(context, requiredPermissions)) {
            navigateToMain();
        } else {
            // Request code 186 only comes back to the callbacks, which log it but do not branch on
            // it.
            EasyPermissions.requestPermissions(this, "", 186, requiredPermissions);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.wizard_fragment_permission_tips, container, false);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        Log.d(TAG, "onPermissionsGranted:" + requestCode + ":" + perms.size());
        // A grant callback can cover only part of the set, so the user stays here until every call
        // permission is held; granting contacts alone does not move on.
        if (EasyPermissions.hasPermissions(context, callPermissions)) {
            EventTracker.logEvent("wizard_permission_granted");
            navigateToMain();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getContext();
    }


    @Override
    public void onDetach() {
        super.onDetach();
    }


    @Override
    public void onStart() {
        super.onStart();
        // Paired with restoreStatusBar in onStop.
        hideStatusBar();
    }

    @Override
    public void onStop() {
        super.onStop();
        restoreStatusBar();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.nextButton:
                EventTracker.logEvent("wizard_get_started");
                requestDefaultDialer();
                break;
            default:
        }
    }

    private void restoreStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && statusBarChanged) {
            Activity activity = getActivity();
            if (activity != null) {
                Window window = activity.getWindow();
                // Puts back exactly the flags and colour captured in hideStatusBar, then
                // re-requests insets so the layout adjusts.
                window.getDecorView().setSystemUiVisibility(savedSystemUiFlags);
                window.setStatusBarColor(savedStatusBarColor);
                window.getDecorView().requestApplyInsets();
            }
        }
    }

    // Lays the content out behind a transparent status bar, remembering the previous state
    private void hideStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Activity activity = getActivity();
            if (activity != null) {
                Window window = activity.getWindow();
                statusBarChanged = true;
                savedSystemUiFlags = window.getDecorView().getSystemUiVisibility();
                savedStatusBarColor = window.getStatusBarColor();
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                window.setStatusBarColor(Color.TRANSPARENT);
                window.getDecorView().requestApplyInsets();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // EasyPermissions turns the raw result into calls to onPermissionsGranted and
        // onPermissionsDenied on this fragment.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }


    protected void navigateToMain() {
        // Contact sync starts before the wizard finishes and MainActivity opens.
        ContactSyncManager.getInstance().start();
        finishWizard();
        EventTracker.logEvent("wizard_welcome_go_next");
        if (context != null) {
            context.startActivity(new Intent(context, MainActivity.class));
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Button nextButton = (Button) view.findViewById(R.id.nextButton);
        nextButton.setOnClickListener(this);

        // Filled here, after the view exists, and before any click can reach requestPermissions.
        requiredPermissions = PermissionUtils.getInstance().getContactAndCallPermissions();
        callPermissions = PermissionUtils.getInstance().getCallPermissions();
    }

    @Override
    public boolean shouldShowRequestPermissionRationale(String permission) {

        // The system's answer until a call permission has been seen permanently denied, then true.
        return permissionDenied || super.shouldShowRequestPermissionRationale(permission);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The result code is ignored, so even a cancelled default-dialer prompt leads on to the
        // permission request.
        requestPermissions();
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        Log.d(TAG, "onPermissionsDenied:" + requestCode + ":" + perms.size());
        // Narrows the denied list in place to call permissions. For example, [contacts, phone]
        // becomes [phone], while a denial of contacts alone leaves an empty list and nothing
        // happens.
        perms.retainAll(Arrays.asList(callPermissions));
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            EventTracker.logEventList("wizard_permission_denied", perms);
            permissionDenied = true;
            // Asks again straight away after a call permission is permanently denied.
            requestPermissions();
        }
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }
}
