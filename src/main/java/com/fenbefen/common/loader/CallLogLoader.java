/*
 * Turns each row of the device call log into a CallLog entity. The base ContentLoader gets its URI
 * and projection from initQuery(), and load() walks its cursor, appending to its results list.
 * Each number is stripped of spaces and normalized for its country ISO, with a formatted copy
 * stored alongside, and each date gets a display text. A row that throws anywhere is logged and
 * skipped, because it is added to results only as the last step.
 */
package com.fenbefen.common.loader;

import android.content.Context;
import android.text.TextUtils;

import com.fenbefen.common.CallerNameLookup;
import com.fenbefen.db.table.CallLog;
import com.fenbefen.util.TimeFormatter;

import java.util.Date;
import java.util.List;

public final class CallLogLoader extends ContentLoader<CallLog> {
    public CallLogLoader(Context context, boolean justIds, ContentLoader.Callback<CallLog> callback) {
        super(context, justIds, callback);
    }

    @Override
    protected void initQuery() {
        uri = android.provider.CallLog.Calls.CONTENT_URI;
        projection = new String[]{
                android.provider.CallLog.Calls._ID,
                android.provider.CallLog.Calls.NUMBER,
                android.provider.CallLog.Calls.CACHED_NORMALIZED_NUMBER,
                android.provider.CallLog.Calls.CACHED_NAME,
                android.provider.CallLog.Calls.DATE,
                android.provider.CallLog.Calls.DURATION,
                android.provider.CallLog.Calls.TYPE,
                android.provider.CallLog.Calls.GEOCODED_LOCATION,
                android.provider.CallLog.Calls.COUNTRY_ISO,
                android.provider.CallLog.Calls.TYPE
        };
    }

    @Override
    protected List<CallLog> load() {
        while (cursor != null && cursor.moveToNext()) {
            try {
                CallLog callLog = new CallLog();
                callLog.setId(
                        cursor.getInt(cursor.getColumnIndex(android.provider.CallLog.Calls._ID))
                );
                String number = cursor.getString(cursor.getColumnIndex(android.provider.CallLog.Calls.NUMBER));
                cursor.getString(cursor.getColumnIndex(android.provider.CallLog.Calls.CACHED_NORMALIZED_NUMBER));
                String displayName = cursor.getString(cursor.getColumnIndex(android.provider.CallLog.Calls.CACHED_NAME));
                String date = cursor.getString(cursor.getColumnIndex(android.provider.CallLog.Calls.DATE));
                String duration = cursor.getString(cursor.getColumnIndex(android.provider.CallLog.Calls.DURATION));
                cursor.getString(cursor.getColumnIndex(android.provider.CallLog.Calls.TYPE));
                String locationStr = cursor.getString(cursor.getColumnIndex(android.provider.CallLog.Calls.GEOCODED_LOCATION));
                int callType = cursor.getInt(cursor.getColumnIndex(android.provider.CallLog.Calls.TYPE));
                String countryIso = cursor.getString(cursor.getColumnIndex(android.provider.CallLog.Calls.COUNTRY_ISO));
                // A missing, empty or all-digit ISO is replaced with the default country ISO before
                // normalizing.
                if(countryIso == null || TextUtils.isDigitsOnly(countryIso)){
                    countryIso=CallerNameLookup.getInstance().getCountryCode();
                }

                // Example: "555 0100" becomes "5550100" before normalizing; if normalization
                // returns empty, that space-free raw number is stored instead.
                String callNumber = CallerNameLookup.getInstance().normalizeNumber(number.replaceAll(" ", ""), countryIso);
                if (TextUtils.isEmpty(callNumber)) {
                    callLog.setNumber(number.replaceAll(" ", ""));
                } else {
                    callLog.setNumber(callNumber);
                }
                // Formatting starts from the normalized number. When it yields nothing, the
                // formatted number falls back to the raw number with its spaces kept, unlike the
                // stored number above.
                String formattedNumber = CallerNameLookup.getInstance().formatNumber(callNumber, countryIso).replaceAll(" ", "");
                if (TextUtils.isEmpty(formattedNumber)) {
                    callLog.setFormattedNumber(number);
                } else {
                    callLog.setFormattedNumber(formattedNumber);
                }
                // Rows with no cached name get name source 2; the name is still set, even when it
                // is null or empty.
                if (TextUtils.isEmpty(displayName)) {
                    callLog.setNameSource(2);
                }
                callLog.setName(displayName);
                callLog.setDate(date);
                callLog.setDuration(duration);
                callLog.setType(callType);
                callLog.setCountryIso(countryIso);
                callLog.setLocation(locationStr);
                // DATE is read as a string and parsed as epoch milliseconds; a null or non-numeric
                // value throws here, and the row is dropped.
                callLog.setDateText(TimeFormatter.formatDate(new Date(Long.parseLong(callLog.date))));
                results.add(callLog);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Returns the base class's results list, which holds only rows that converted without an
        // exception.
        return results;
    }

}
