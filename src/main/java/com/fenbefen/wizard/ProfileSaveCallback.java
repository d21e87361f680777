/*
 * Handles the reply to a profile save. Both outcomes dismiss the activity's progress indicator and
 * show a toast, but only success closes the activity.
 */
package com.fenbefen.wizard;

import android.widget.Toast;

import callerid.callername.truecaller.xcaller.R;

import com.fenbefen.auth.LoginApiCallback;
import com.fenbefen.net.model.LoginApiModel;

class ProfileSaveCallback implements LoginApiCallback {

    final WizardProfileActivity activity;
    ProfileSaveCallback(final WizardProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(LoginApiModel loginApiModel) {
        activity.dismissProgress();
        Toast.makeText(activity.getBaseContext(), R.string.save_success, Toast.LENGTH_SHORT).show();
        activity.finish();
    }

    @Override
    public void onFailure(Throwable throwable) {
        activity.dismissProgress();
        // The activity is not finished here, so the profile screen stays open after a failed save.
        Toast.makeText(activity.getBaseContext(), R.string.save_failed, Toast.LENGTH_SHORT).show();
    }


}
