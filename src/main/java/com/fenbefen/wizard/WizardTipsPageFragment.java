/*
 * Base page for the wizard's tips: it inflates a layout with a title, a description and an image
 * and exposes those views to subclasses, which fill them in onViewCreated after calling super.
 * While the page is started, it draws behind a transparent status bar. onStart saves the window's
 * current system UI flags and status bar color before changing them, and onStop puts them back.
 */
package com.fenbefen.wizard;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import callerid.callername.truecaller.xcaller.R;

public class WizardTipsPageFragment extends BaseFragment {

    private Context context;

    /**
     * Set by the first override, so restoreStatusBar acts only after an override has happened.
     */
    private boolean statusBarOverridden;
    /**
     * Window state captured in overrideStatusBar and written back by restoreStatusBar.
     */
    private int savedSystemUiVisibility;
    private int savedStatusBarColor;
    
    /**
     * Package-visible and assigned in onCreateView, so subclasses can use them from onViewCreated
     * on.
     */
    TextView titleView;
    TextView descView;
    ImageView imageView;

    private void restoreStatusBar() {
        // setStatusBarColor and requestApplyInsets exist only from API 21, so older devices skip
        // both the override and the restore.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (statusBarOverridden) {
                Activity activity = getActivity();
                // A fragment with no activity has no window to restore, so the method returns.
                if (activity == null)
                    return;
                Window window = activity.getWindow();
                window.getDecorView().setSystemUiVisibility(savedSystemUiVisibility);
                window.setStatusBarColor(savedStatusBarColor);
                // Asks for insets again so views lay out under the restored flags.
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
            // Both values are saved before anything changes, so onStop can return to exactly this
            // state.
            savedSystemUiVisibility = window.getDecorView().getSystemUiVisibility();
            savedStatusBarColor = window.getStatusBarColor();
            // Lets content lay out beneath the status bar while keeping stable insets; with the
            // transparent color, the page shows through the bar.
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.setStatusBarColor(Color.TRANSPARENT);
            window.getDecorView().requestApplyInsets();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the view to the container
        // itself.
        View v = inflater.inflate(R.layout.wizard_fragment_tips_page_item, container, false);
        titleView = (TextView) v.findViewById(R.id.title);
        descView = (TextView) v.findViewById(R.id.desc);
        imageView = (ImageView) v.findViewById(R.id.image);
        return v;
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
        // The override runs each time the page becomes visible and is undone in onStop, so the two
        // calls stay paired across start and stop cycles.
        overrideStatusBar();
    }

    @Override
    public void onStop() {
        super.onStop();
        restoreStatusBar();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }
}
