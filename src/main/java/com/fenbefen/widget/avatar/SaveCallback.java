package com.fenbefen.widget.avatar;

import android.net.Uri;

/**
 * Hands the outcome of a save back to the gallery's main-thread handler.
 */
class SaveCallback {
    final GalleryView view;

    SaveCallback(GalleryView view) {
        this.view = view;
    }

    void onSaved(Uri uri) {
        view.handler.obtainMessage(GalleryHandler.MSG_SAVED, uri).sendToTarget();
    }

    void onFailed(Exception e) {
        view.handler.obtainMessage(GalleryHandler.MSG_SAVE_FAILED, e).sendToTarget();
    }
}
