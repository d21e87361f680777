/*
 * First wizard page. While started, it shows the welcome layout under a transparent status bar,
 * saving the window's earlier flags and color in onStart and restoring them in onStop. Its next
 * button logs two analytics events and navigates to the tips page through the base class's
 * navigateTo. When the view is created, it wires the button, reads the contact-and-call and call
 * permission lists, and makes links in the terms text clickable.
 */
package com.fenbefen.wizard;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import callerid.callername.truecaller.xcaller.R;

import com.fenbefen.analytics.EventTracker;
import com.fenbefen.util.PermissionUtils;

public class WizardWelcomeFragment extends BaseFragment implements View.OnClickListener {

    private Context context;

    /**
     * Set by the first override and checked by restoreStatusBar, so a stop without an earlier
     * override leaves the window untouched.
     */
    private boolean statusBarOverridden;
    private int savedSystemUiVisibility;
    private int savedStatusBarColor;
    private String[] requiredPermissions;
    private String[] callPermissions;

    private void restoreStatusBar() {
        // Status bar color and inset requests need API 21, so on older devices the window is never
        // changed or restored.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (statusBarOverridden) {
                Activity activity = getActivity();
                // Without an attached activity there is no window, so the restore is skipped.
                if (activity == null)
                    return;
                Window window = activity.getWindow();
                window.getDecorView().setSystemUiVisibility(savedSystemUiVisibility);
                window.setStatusBarColor(savedStatusBarColor);
                window.getDecorView().requestApplyInsets();
            }
        }
    }

    private void overrideStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Activity activity = getActivity();
            if (activity == null)
                return;
            Window window = activity.getWindow();
            statusBarOverridden = true;
            // Captured before any change, so restoreStatusBar returns the window to exactly this
            // state.
            savedSystemUiVisibility = window.getDecorView().getSystemUiVisibility();
            savedStatusBarColor = window.getStatusBarColor();
            // Content is laid out behind the status bar with stable insets, and the transparent
            // color lets the welcome layout show through.
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.setStatusBarColor(Color.TRANSPARENT);
            window.getDecorView().requestApplyInsets();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.wizard_fragment_welcome, container, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getContext();
    }

    @Override
    public void onStart() {
        super.onStart();
        overrideStatusBar();
    }

    @Override
    public void onStop() {
        super.onStop();
        restoreStatusBar();
    }

    @Override
    public void onClick(View v) {
        // The id check keeps navigation limited to the next button even if other views share this
        // listener.
        int id = v.getId();
        if (id == R.id.nextButton) {

            // Logged before openTipsPage, which logs its own event, so one click records both
            // events in this order.
            EventTracker.logEvent("wizard_get_started");

            openTipsPage();
        }
    }

    /**
     * Protected and non-final, so a subclass may override it to change where the wizard goes next.
     */
    protected void openTipsPage() {
        EventTracker.logEvent("wizard_welcome_go_next");
        navigateTo("Page_function_Tips");
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Button nextButton = (Button) view.findViewById(R.id.nextButton);
        // The fragment itself handles the click, through onClick.
        nextButton.setOnClickListener(this);

        // Both lists come from the shared PermissionUtils instance and are kept in fields.
        requiredPermissions = PermissionUtils.getInstance().getContactAndCallPermissions();
        callPermissions = PermissionUtils.getInstance().getCallPermissions();

        TextView termText = (TextView) view.findViewById(R.id.terms);
        // Without LinkMovementMethod, links in the terms text would be drawn but would not respond
        // to taps.
        termText.setMovementMethod(LinkMovementMethod.getInstance());

    }
}
