package com.fenbefen.contact.details.ask;

import android.content.Intent;
import android.view.View;

import com.fenbefen.data.table.Contact;

/**
 * The row's View button: opens the person's details screen (contact.details.ContactsDetailsActivity,
 * named by class so that this screen builds without it) with the contact.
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
        adapter.context.startActivity(new Intent().setClassName(adapter.context,
                "com.fenbefen.contact.details.ContactsDetailsActivity").putExtra("arg_contact", contact));
    }
}
