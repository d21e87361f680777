/*
 * Runs the wizard tips step: a three-page pager with tab indicators, plus a next button whose
 * TipsNextClickListener receives this fragment. The permission path goes from requestDefaultDialer
 * to onActivityResult (or straight on when unsupported or failing), then to requestPermissions and
 * through EasyPermissions into the granted or denied callbacks. Holding every call permission
 * leads to navigateToMain, which finishes the wizard, opens MainActivity and starts contact sync.
 * showPermissionDialog shows a custom dialog whose confirm and close buttons get listeners built
 * from this fragment and the dialog.
 */
package com.fenbefen.wizard;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.telecom.TelecomManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import callerid.callername.truecaller.xcaller.R;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.fenbefen.analytics.EventTracker;
import com.fenbefen.common.ContactSyncManager;
import com.fenbefen.main.MainActivity;
import com.fenbefen.util.PermissionUtils;

import java.util.Arrays;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

public class WizardTipsFragment extends BaseFragment implements EasyPermissions.PermissionCallbacks {
    private ViewPager viewPager;
    /**
     * Public; assigned in onCreateView and linked to the pager in setupViewPager.
     */
    public SmartTabLayout tabLayout;
    private Button nextButton;

    /**
     * Package-visible; captured in onCreate and used for the dialog, permission checks and
     * launching MainActivity.
     */
    Context context;

    private String[] requiredPermissions;
    private String[] callPermissions;
    /**
     * Set once a call permission is permanently denied; returned directly by the rationale
     * override.
     */
    private boolean permissionDenied = false;

    public static final String TAG = WizardTipsFragment.class.getSimpleName();

    /**
     * The dialog is shown first, and its window content is then replaced by the inflated layout,
     * so it displays this view rather than a standard alert body.
     */
    final void showPermissionDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View view = LayoutInflater.from(context).inflate(R.layout.wizard_permission_dailog, null);
        Button btnNext = (Button) view.findViewById(R.id.nextButton);
        ImageView close = (ImageView) view.findViewById(R.id.closeButton);
        final Dialog dialog = builder.create();
        dialog.show();
        dialog.getWindow().setContentView(view);
        // Both listeners receive the dialog so they can close it.
        btnNext.setOnClickListener(new DialogConfirmListener(this, dialog));
        close.setOnClickListener(new DialogCloseListener(this, dialog));
    }


    final void requestDefaultDialer() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                Intent intent = new Intent(TelecomManager.ACTION_CHANGE_DEFAULT_DIALER);
                intent.putExtra(TelecomManager.EXTRA_CHANGE_DEFAULT_DIALER_PACKAGE_NAME,
                        getContext().getPackageName());
                // The outcome arrives in onActivityResult.
                startActivityForResult(intent, 1);
            } else {
                requestPermissions();
            }
        } catch (Throwable t) {
            // Any failure still continues to the permission request.
            requestPermissions();
        }
    }

    final void requestPermissions() {
        if (EasyPermissions.hasPermissions(context, requiredPermissions)) {
            navigateToMain();
        } else {
            // Request code 186 comes back to the callbacks only for logging.
            EasyPermissions.requestPermissions(this, "", 186, requiredPermissions);
        }
    }

    private void setupViewPager() {
        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentPagerItems pages = FragmentPagerItems.with(context).add("df", WizardTipsPageOneFragment.class)
                .add("df", WizardTipsPageTwoFragment.class).add("sd", WizardTipsPageThreeFragment.class).create();
        FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(fragmentManager, pages);
        this.viewPager.setAdapter(adapter);
        // With three pages, a limit of 3 keeps every page's fragment alive, since at most two
        // other pages ever exist.
        this.viewPager.setOffscreenPageLimit(3);
        // Linked after setAdapter, because the tabs are built from the pager's adapter.
        this.tabLayout.setViewPager(viewPager);
        this.viewPager.addOnPageChangeListener(new TipsPageListener(this));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // EasyPermissions turns the raw result into calls to the granted and denied callbacks
        // below.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    protected void navigateToMain() {
        finishWizard();
        EventTracker.logEvent("wizard_welcome_go_next");
        if (context != null) {
            context.startActivity(new Intent(context, MainActivity.class));
        }

        // Contact sync starts after MainActivity has been launched.
        ContactSyncManager.getInstance().start();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.wizard_fragment_tips, container, false);
        this.viewPager = (ViewPager) view.findViewById(R.id.viewpager);
        this.tabLayout = (SmartTabLayout) view.findViewById(R.id.viewpagertab);
        this.nextButton = (Button) view.findViewById(R.id.nextButton);
        this.nextButton.setOnClickListener(new TipsNextClickListener(this));
        return view;
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        Log.d(TAG, "onPermissionsGranted:" + requestCode + ":" + perms.size());
        // The user moves on only once every call permission is held; a partial grant stays here.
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
    public boolean shouldShowRequestPermissionRationale(String permission) {
        // Ignores the system's answer and is false until a permanent denial of a call permission
        // sets the flag.
        return permissionDenied;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupViewPager();
        // Filled after the pager is set up and before any next-button click can reach
        // requestPermissions.
        requiredPermissions = PermissionUtils.getInstance().getContactAndCallPermissions();
        callPermissions = PermissionUtils.getInstance().getCallPermissions();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The result code is ignored, so even a cancelled prompt leads on to the permission
        // request.
        requestPermissions();
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        Log.e(TAG, "onPermissionsDenied:" + requestCode + ":" + perms.get(0));
        System.out.println("onPermissionsDenied:" + requestCode + ":" + perms.get(0));
        // Narrows the denied list in place to call permissions; a denial that touches only
        // contacts leaves it empty, and nothing further happens.
        perms.retainAll(Arrays.asList(callPermissions));
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            EventTracker.logEventList("wizard_permission_denied", perms);
            permissionDenied = true;
            // Asks again right away after a call permission is permanently denied.
            requestPermissions();
        }
    }
}
