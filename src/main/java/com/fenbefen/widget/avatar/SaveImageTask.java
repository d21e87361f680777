/*
 * Downloads the file through Glide, inserts a new JPEG row into MediaStore's external images,
 * copies the file's bytes into it, and reports through SaveCallback, whose messages the gallery's
 * main-thread handler turns into a toast.
 */
package com.fenbefen.widget.avatar;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.provider.MediaStore;

import com.bumptech.glide.Glide;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Runs off the main thread: fetches the photo at url (through Glide's cache) and stores a copy in
 * the phone's pictures, then reports the new entry or the failure.
 */
class SaveImageTask implements Runnable {
    private final Context context;
    private final String url;
    private final SaveCallback callback;

    SaveImageTask(Context context, String url, SaveCallback callback) {
        // The application context is kept so that the task holds no activity while it runs.
        this.context = context.getApplicationContext();
        this.url = url;
        this.callback = callback;
    }

    @Override
    public void run() {
        ContentResolver resolver = context.getContentResolver();
        try {
            // get() blocks until Glide has the file, which is why this runs off the main thread;
            // its failures land in the catch below.
            File file = Glide.with(context).asFile().load(url).submit().get();
            ContentValues values = new ContentValues();
            // The current time makes each saved name differ from earlier ones.
            values.put(MediaStore.Images.Media.DISPLAY_NAME, "photo_" + System.currentTimeMillis() + ".jpg");
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
            Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            // Both streams are closed even when copying throws.
            try (InputStream in = new FileInputStream(file); OutputStream out = resolver.openOutputStream(uri)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
            }
            callback.onSaved(uri);
        } catch (Exception e) {
            callback.onFailed(e);
        }
    }
}
