/*
 * Bound to the main looper, so SaveCallback can post from the save thread and the toast still
 * shows on the main thread. Any what other than MSG_SAVED gives the failure text, and the
 * message's object is not read.
 */
package com.fenbefen.widget.avatar;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import callerid.callername.truecaller.xcaller.R;

/**
 * Tells the user on the main thread whether the photo was saved.
 */
class GalleryHandler extends Handler {
    static final int MSG_SAVED = 1;
    static final int MSG_SAVE_FAILED = 2;

    final GalleryView view;

    GalleryHandler(GalleryView view) {
        super(Looper.getMainLooper());
        this.view = view;
    }

    @Override
    public void handleMessage(Message msg) {
        int text = msg.what == MSG_SAVED ? R.string.gallery_photo_saved : R.string.gallery_photo_save_failed;
        Toast.makeText(view.getContext(), text, Toast.LENGTH_SHORT).show();
    }
}
