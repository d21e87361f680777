/*
 * Click handler for retrying recognition on the after-call screen: it records the click with the
 * current network type, then asks the activity to refresh recognition for the same contact.
 */
package com.fenbefen.wizard;

import android.view.View;

import com.fenbefen.data.table.Contact;
import com.fenbefen.analytics.EventTracker;
import com.fenbefen.util.NetworkUtils;

class RetryClickListener implements View.OnClickListener{
	final AfterCallActivity activity;
    final Contact contact;

    RetryClickListener(AfterCallActivity activity, Contact contact){
    	this.activity = activity;
    	this.contact = contact;
    }

	@Override
	public void onClick(View view) {
        EventTracker.logEvent("after_call_retry_clicked", "net", NetworkUtils.getNetworkType());
		activity.refreshRecognition(contact);
	}
}
