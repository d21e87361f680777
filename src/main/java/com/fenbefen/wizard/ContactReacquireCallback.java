/*
 * Receives the outcome of a repeated contact search for the after-call screen. On success it
 * replaces the activity's contact with the result, shows the view button with the activity as its
 * click handler, hides the subtitle and rebinds the display. On error it logs an analytics event
 * with the network type, hides the progress bar, shows a network-error toast and passes the
 * original contact to the activity's network-error view.
 */
package com.fenbefen.wizard;

import android.view.View;
import android.widget.Toast;

import android.util.Log;

import callerid.callername.truecaller.xcaller.R;

import com.fenbefen.data.table.Contact;
import com.fenbefen.analytics.EventTracker;
import com.fenbefen.search.api.SearchManager;
import com.fenbefen.search.bean.SearchResult;
import com.fenbefen.util.NetworkUtils;

class ContactReacquireCallback implements SearchManager.SearchCallback{
	final AfterCallActivity activity;
    /**
     * The contact the search was repeated for; it is used only on error, where it goes to
     * showNetworkError.
     */
    final Contact contact;

    ContactReacquireCallback(final AfterCallActivity activity, final Contact contact){
    	this.activity = activity;
    	this.contact = contact;
    }

    @Override
    public void onResult(SearchResult result) {
        Contact found = result.getContact();
        // A result without a contact returns before any logging or view change.
        if(found == null){
            return;
        }
        Log.d("ContactReacquireCallback", "重新获取信息成功");
        EventTracker.logEvent("after_call_reacquire_success", "net", NetworkUtils.getNetworkType());
        // Stored on the activity before the button gets the activity as its listener, so the
        // activity's state matches the displayed contact.
        activity.contact = found;

        activity.viewButton.setVisibility(View.VISIBLE);
        activity.viewButton.setText(R.string.AfterCallView);
        activity.viewButton.setOnClickListener(activity);

        activity.subtitleView.setVisibility(View.GONE);
        activity.bindContact(found);
    }

    @Override
    public void onError(String error, int resultType) {
        EventTracker.logEvent("after_call_reacquire_failed", "error", error, "net", NetworkUtils.getNetworkType());
    	Log.d("ContactReacquireCallback", "重新获取信息失败"+error);
        activity.progressBar.setVisibility(View.INVISIBLE);
        Toast.makeText(activity, R.string.NetworkError, Toast.LENGTH_LONG).show();
        activity.showNetworkError(contact);
    }
}
