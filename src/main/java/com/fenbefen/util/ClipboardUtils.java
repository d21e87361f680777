/*
 * Puts plain text on the system clipboard through the application context, so callers need no
 * activity. If the clipboard service is unavailable, nothing is copied.
 */
package com.fenbefen.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.fenbefen.MyApplication;

public class ClipboardUtils {
    public static void copyToClipboard(String content) {
        ClipboardManager cbm = (ClipboardManager) MyApplication.getInstance().
                getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData cd = ClipData.newPlainText("Label", content);
        if (cbm != null) {
            cbm.setPrimaryClip(cd);
        }
    }
}
