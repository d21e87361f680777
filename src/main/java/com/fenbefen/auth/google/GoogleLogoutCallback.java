/*
 * Completion listener for a Google sign-out task; whatever the outcome, it only logs the finished
 * task under the GooglePlatform tag.
 */
package com.fenbefen.auth.google;

import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

class GoogleLogoutCallback implements OnCompleteListener<Void> {

    final GooglePlatform platform;

    GoogleLogoutCallback(GooglePlatform platform) {
        this.platform = platform;
    }

    @Override
    public void onComplete(Task<Void> task) {
        Log.d("GooglePlatform", "logout " + task);
    }
}
