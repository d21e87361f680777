/*
 * A two-button action row: each click is passed to the listener as an action code, together with
 * the contact last given to setContact.
 */
package com.fenbefen.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import callerid.callername.truecaller.xcaller.R;

import com.fenbefen.data.table.Contact;

/**
 * The row of actions for a contact: call (action 2) and text (action 8), reported with the contact
 * to the listener.
 */
public class CallActionsLayout extends LinearLayout {
    /**
     * These codes, not the view ids, are what the listener receives.
     */
    public static final int ACTION_CALL = 2;
    public static final int ACTION_SMS = 8;

    private OnActionListener listener;
    private Contact contact;

    public interface OnActionListener {
        void onAction(int action, Contact contact);
    }

    public CallActionsLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The inflated layout is attached to this view first, which is what lets the findViewById
        // calls below find the two buttons.
        LayoutInflater.from(context).inflate(R.layout.layout_call_actions, this, true);
        findViewById(R.id.action_item_call).setOnClickListener(v -> onAction(ACTION_CALL));
        findViewById(R.id.action_item_sms).setOnClickListener(v -> onAction(ACTION_SMS));
    }

    private void onAction(int action) {
        // Clicks before a listener is set are dropped, and a contact never set goes out as null.
        if (listener != null) {
            listener.onAction(action, contact);
        }
    }

    public void setOnActionListener(OnActionListener listener) {
        this.listener = listener;
    }

    public void setContact(Contact contact) {
        this.contact = contact;
    }
}
