/*
 * Phone helpers. dial and sendSms hand a number to another app through a chooser. getPhoneLabel
 * and getPhoneNumber split a stored item of the form number^labelId. isDefaultDialer checks
 * whether this app is the default dialer package.
 */
package com.fenbefen.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.ContactsContract;
import android.telecom.TelecomManager;
import android.text.TextUtils;
import android.widget.Toast;

import com.fenbefen.MyApplication;

public final class PhoneUtils {

    /**
     * <p>
     * Calls phoneNumber.
     */
    public static final void dial(Context context, String phoneNumber) {
        // A null or empty number does nothing and shows no message.
        if (TextUtils.isEmpty(phoneNumber)) {
            return;
        }

        // ACTION_CALL places the call directly rather than opening a dialer, which the platform
        // allows only with the CALL_PHONE permission.
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.fromParts("tel", phoneNumber, null));
        // Starting an activity from a non-activity context requires FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // resolveActivity returns null when no app handles the intent; starting it anyway would
        // throw ActivityNotFoundException, so a toast is shown instead.
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            // The chooser is what starts, so it carries the new-task flag too.
            context.startActivity(Intent.createChooser(intent, "Choose")
                    .addFlags(intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK));
        } else {
            Toast.makeText(context, "Not found call application", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * <p>
     * Send Sms.
     *
     * @param phoneNumber phoneNumber
     */
    public static final void sendSms(Context context, String phoneNumber) {
        if (TextUtils.isEmpty(phoneNumber)) {
            return;
        }

        // ACTION_VIEW on an sms URI opens a messaging app addressed to the number; nothing is sent
        // until the user sends it there.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.fromParts("sms", phoneNumber, null));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            // The chooser is what starts, so it carries the new-task flag too.
            context.startActivity(Intent.createChooser(intent, "Choose")
                    .addFlags(intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK));
        } else {
            Toast.makeText(context, "Not found sms", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * phone label
     *
     * @param phoneItem <phone number>^<label id>
     */
    public static String getPhoneLabel(String phoneItem) {
        String phoneLabel = "";

        if (TextUtils.isEmpty(phoneItem)) {
            return phoneLabel;
        }

        // split takes a regex, so the caret is escaped; "123^2" gives ["123", "2"]. Anything other
        // than exactly two parts leaves the label empty.
        String[] parts = phoneItem.split("\\^");
        if (parts.length == 2) {
            // The label part must be an integer, or Integer.valueOf throws NumberFormatException
            // to the caller. A non-positive resource id turns into null here and then into ""
            // below.
            int labelRes = ContactsContract.CommonDataKinds.Phone.getTypeLabelResource(Integer.valueOf(parts[1]));
            phoneLabel = labelRes > 0 ? MyApplication.getInstance().getResources().getString(labelRes) : null;
        }

        if (phoneLabel == null) {
            phoneLabel = "";
        }
        return phoneLabel;
    }

    /**
     * phone number
     *
     * @param phoneItem <phone number>^<label id>
     */
    public static String getPhoneNumber(String phoneItem) {
        if (phoneItem == null) {
            return null;
        }
        // Returns the text before the first caret, or the whole item when it has none; "^2" gives
        // an empty string.
        return phoneItem.split("\\^")[0];
    }

    public static boolean isDefaultDialer(Context context) {
        // getDefaultDialerPackage exists only from API 23, so older devices report false. A
        // missing telecom service or an empty package name also reports false.
        if (Build.VERSION.SDK_INT >= 23) {
            TelecomManager telecom = (TelecomManager) context.getSystemService(Context.TELECOM_SERVICE);
            if (telecom != null) {
                String defaultDialer = telecom.getDefaultDialerPackage();
                if (!TextUtils.isEmpty(defaultDialer) && context != null) {
                    return defaultDialer.equals(context.getPackageName());
                }
            }
        }

        return false;
    }
}
