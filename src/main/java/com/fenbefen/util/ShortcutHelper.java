/*
 * Turns saved contact records into launcher shortcuts that place a call, appends a fixed shortcut
 * opening QuickContactActivity, and installs the list as the app's dynamic shortcuts. The output
 * of createCallShortcuts is meant for publishShortcuts, and because it always ends with the add
 * shortcut, that list is never empty.
 */
package com.fenbefen.util;

import static android.content.Intent.FLAG_ACTIVITY_NEW_TASK;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Icon;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import callerid.callername.truecaller.xcaller.R;

import com.fenbefen.model.PersistedInfo;
import com.fenbefen.qucikcontact.QuickContactActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ShortcutHelper {

    public static ShortcutInfo createAddShortcut(Context context) {
        String label = context.getResources().getString(R.string.shortcut_add);
        Intent intent = new Intent();
        intent.setClass(context, QuickContactActivity.class);
        intent.setAction(Intent.ACTION_VIEW);
        intent.addFlags(FLAG_ACTIVITY_NEW_TASK);
        // The localized label doubles as the shortcut id, so the id changes with the device
        // language.
        ShortcutInfo shortcutInfo = new ShortcutInfo.Builder(context, label)
                .setIcon(Icon.createWithResource(context, R.drawable.add_button))
                .setShortLabel(label)
                .setLongLabel(label)
                .setIntent(intent)
                .setRank(10)
                .build();
        return shortcutInfo;
    }

    public static List<ShortcutInfo> createCallShortcuts(Context context, List<PersistedInfo> infos) {
        List<ShortcutInfo> shortcuts = new ArrayList<>();
        for (PersistedInfo info : infos) {
            Icon icon;
            if (TextUtils.isEmpty(info.getPath())) {
                icon = Icon.createWithResource(context, R.drawable.def_avater);
            } else {
                try {
                    // Loads the full image from the stored URI; an IOException falls back to the
                    // default avatar, as an empty path does.
                    Bitmap bitmap = MediaStore.Images.Media.getBitmap(context.getContentResolver(), Uri.parse(info.getPath()));
                    icon = Icon.createWithBitmap(bitmap);
                } catch (IOException e) {
                    icon = Icon.createWithResource(context, R.drawable.def_avater);
                }
            }

            Intent intent = new Intent(Intent.ACTION_CALL, Uri.fromParts("tel", info.getNumber(), null));
            // Starting an activity from a non-Activity context needs the new-task flag.
            if (!(context instanceof Activity)) {
                intent.addFlags(FLAG_ACTIVITY_NEW_TASK);
            }
            String label;
            if (TextUtils.isEmpty(info.getTitle())) {
                label = info.getNumber();
            } else {
                label = info.getTitle();
            }
            // A record with neither a title nor a number gets no shortcut and is skipped without
            // notice.
            if (TextUtils.isEmpty(label)) {
                continue;
            }
            // The phone number becomes the shortcut id and the record's count becomes its rank.
            ShortcutInfo shortcutInfo = new ShortcutInfo.Builder(context, info.getNumber())
                    .setIcon(icon)
                    .setShortLabel(label)
                    .setLongLabel(label)
                    .setIntent(intent)
                    .setRank(info.getCount())
                    .build();
            shortcuts.add(shortcutInfo);
        }
        shortcuts.add(createAddShortcut(context));
        return shortcuts;
    }

    public static void publishShortcuts(Context context, List<ShortcutInfo> shortcuts) {
        if (ListUtils.isEmpty(shortcuts)) {
            return;
        }
        ShortcutManager shortcutManager = context.getSystemService(ShortcutManager.class);
        // Replaces all of the app's dynamic shortcuts with this list, so any shortcut not in it is
        // removed.
        shortcutManager.setDynamicShortcuts(shortcuts);

    }
}
