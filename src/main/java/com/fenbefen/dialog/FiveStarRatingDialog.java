/*
 * Rating prompt: yes opens the app's store listing, no just closes, and either choice logs an
 * event and finishes the host activity. The host must be an AfterCallActivity, since the click
 * handler casts the stored context to it. A transparent dialog style is used.
 */
package com.fenbefen.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import callerid.callername.truecaller.xcaller.R;

import com.fenbefen.analytics.EventTracker;
import com.fenbefen.util.StoreUtils;
import com.fenbefen.wizard.AfterCallActivity;

public class FiveStarRatingDialog extends Dialog implements View.OnClickListener {

    /**
     * The context given to the constructor, kept to reach the host activity, because getContext()
     * on a dialog can return a themed wrapper instead.
     */
    private Context context;

    private View noButton;

    private View yesButton;

    public FiveStarRatingDialog(Context context) {
        super(context, R.style.DialogTransparent);
        this.context = context;
    }

    private void initWindow() {
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setGravity(Gravity.CENTER);
        window.setAttributes(layoutParams);
    }

    @Override
    public void onClick(View v) {
        // The cast runs on every click before the id is checked, so the dialog must be built with
        // an AfterCallActivity.
        Activity activity = (AfterCallActivity) context;
        switch (v.getId()) {
            case R.id.btn_no:
                EventTracker.logEvent("five_star_dialog_dismiss");
                dismiss();
                activity.finish();
                return;
            case R.id.btn_yes:
                Context dialogContext = getContext();
                // With a null context no event is logged and the store is not opened, but the
                // activity still finishes.
                if (dialogContext != null) {
                    EventTracker.logEvent("five_star_dialog_yes");
                    StoreUtils.openStoreListing(dialogContext, "callerid.callername.truecaller.xcaller");
                    dismiss();
                }
                activity.finish();
                return;
            default:
                return;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Height is wrap-content and the dialog is centred.
        initWindow();
        setContentView(R.layout.dialog_five_star_rating_layout);
        yesButton = findViewById(R.id.btn_yes);
        noButton = findViewById(R.id.btn_no);
        noButton.setOnClickListener(this);
        yesButton.setOnClickListener(this);
    }
}
