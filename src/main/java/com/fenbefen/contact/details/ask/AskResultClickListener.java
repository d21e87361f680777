/*
 * Opens the details screen for the contact captured when the row was bound, using the adapter's
 * context.
 */
package com.fenbefen.contact.details.ask;

import android.content.Intent;
import android.view.View;

import com.fenbefen.contact.details.ContactsDetailsActivity;
import com.fenbefen.data.table.Contact;

/**
 * The row's View button: opens the person's details screen with the contact.
 */
class AskResultClickListener implements View.OnClickListener {
    final AskResultAdapter adapter;
    final Contact contact;

    AskResultClickListener(AskResultAdapter adapter, Contact contact) {
        this.adapter = adapter;
        this.contact = contact;
    }

    @Override
    public void onClick(View v) {
        // No arg_number or arg_source is added, so the screen uses the contact's own number and
        // its parcelled source.
        adapter.context.startActivity(new Intent(adapter.context, ContactsDetailsActivity.class)
                .putExtra("arg_contact", contact));
    }
}
