/*
 * Decides for an incoming number whether to end the call, and ends it. checkAndBlock looks the
 * number up in the user's filters on an io thread and reports the outcome to the listener, then
 * applies the optional rules switched on in preferences: top spammers, hidden numbers, foreign
 * numbers and numbers without a stored contact name. Each rule runs independently and calls
 * rejectCall, which ends the call in the chosen mode and posts a blocked-call notification. One
 * lazily created instance holds the RejectModeHelper shared by every rejection.
 */
package com.fenbefen.block;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import callerid.callername.truecaller.xcaller.R;

import com.fenbefen.MyApplication;
import com.fenbefen.analytics.EventTracker;
import com.fenbefen.common.CallerNameLookup;
import com.fenbefen.common.location.CountryHelper;
import com.fenbefen.common.loader.RejectModeHelper;
import com.fenbefen.data.table.Contact;
import com.fenbefen.db.AppDatabase;
import com.fenbefen.notification.PushBadgeTracker;
import com.fenbefen.util.PrefsUtils;
import com.fenbefen.main.MainActivity;
import com.fenbefen.search.bean.SearchResult;

import java.text.SimpleDateFormat;
import java.util.Date;

public class CallBlocker {

    private RejectModeHelper rejectModeHelper;

    /**
     * The holder class is loaded on the first call, which creates the single instance then; Java
     * class initialization makes that creation happen once even across threads.
     */
    public static CallBlocker getInstance() {
        return CallBlockerHolder.INSTANCE;
    }

    /**
     * Looks the exact number up in the contact DAO and reports whether a usable stored name
     * exists.
     */
    private boolean hasContactName(String number) {
        String name = AppDatabase.getInstance(MyApplication.getInstance()).contactDao().findNameByNumber(number);
        // A stored value ending in "=" does not count as a contact name
        if (!TextUtils.isEmpty(name)
                && !TextUtils.equals(name.substring(name.length() - 1), "=")) {
            return true;
        }
        return false;
    }

    private static class CallBlockerHolder {
        private static final CallBlocker INSTANCE = new CallBlocker();
    }

    private CallBlocker() {
        rejectModeHelper = new RejectModeHelper(MyApplication.getInstance());
    }

    /**
     * Only the filter rule reports to listener; the preference rules reject without telling it.
     * The rules do not stop one another, so one number can match several and rejectCall can run
     * more than once for it.
     */
    @SuppressLint("CheckResult")
    public void checkAndBlock(final String phoneNumber,
                              final CallBlockListener listener) {
        Log.e("jdoe", "blockOrNot ! phoneNumber :" + phoneNumber);
        // A filter emitted for the number means it is on the user's list; the query is
        // asynchronous, so the preference checks below start before its result arrives.
        AppDatabase.getInstance(MyApplication.getInstance()).filtersDao().findFilter(phoneNumber)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(filter -> {
                            Log.e("jdoe", "call blocked ! phoneNumber :" + phoneNumber);
                            if(rejectCall(phoneNumber)) {
                                EventTracker.logEvent("call_block_success", "number", phoneNumber);
                                listener.onBlockResult(phoneNumber, true);
                            } else {
                                EventTracker.logEvent("call_block_failed", "error", "endCall failed", "number", phoneNumber);
                                listener.onBlockResult(phoneNumber, false);
                            }
                        },
                        error -> {
                            Log.e("jdoe", "call blocked error ! phoneNumber :" + phoneNumber + error.getMessage());
                            error.printStackTrace();
                            EventTracker.logEvent("call_block_failed", "error", error.getMessage(), "number", phoneNumber);
                            listener.onBlockResult(phoneNumber, false);
                        }
                );

        if (PrefsUtils.getBoolean2(MyApplication.getInstance(), "call_block_top_spam", false)) {
            AppDatabase.getInstance(MyApplication.getInstance()).topSpammerDao().findTopSpammer(phoneNumber)
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .map(new ContactMapper(this))
                    .subscribe(contact -> {
                                SearchResult result = buildSearchResult(contact, "spam_table");
                                if (result != null && result.getContact() != null) {
                                    rejectCall(phoneNumber);
                                }
                            },
                            error -> error.printStackTrace()
                    );
        }

        if (PrefsUtils.getBoolean2(MyApplication.getInstance(), "call_block_hidden_num", false)) {
            // Only an empty or null number counts as hidden.
            if (TextUtils.isEmpty(phoneNumber)) {
                rejectCall(phoneNumber);
            }
        }

        // Foreign-number rule: rejects when the number's country ISO and the network ISO both
        // resolve and differ. A calling code of 0 or less skips the rule.
        if (PrefsUtils.getBoolean2(MyApplication.getInstance(), "call_block_foreign_num", false)) {
            int callingCode = CallerNameLookup.getInstance().getCountryCode(phoneNumber);
            if (callingCode > 0) {
                String numberCountryIso = CountryHelper.getCountryIso(callingCode);
            String networkCountryIso = CallerNameLookup.getInstance().getNetworkCountryIso();
            // The network ISO is lowercased before comparison but the number's ISO is used as
            // returned; if the lookup gives "de" and the network reports "DE" the call passes,
            // against "FR" it is rejected.
            if (!TextUtils.isEmpty(numberCountryIso)
                        && !TextUtils.isEmpty(networkCountryIso)
                        && !numberCountryIso
                        .equals(networkCountryIso.toLowerCase())) {
                    rejectCall(phoneNumber);
                }
            }
        }


        if (PrefsUtils.getBoolean2(MyApplication.getInstance(), "call_block_noin_book", false)) {
            // A number with no stored name, or whose stored name ends in "=", is rejected.
            if (!hasContactName(phoneNumber)) {
                rejectCall(phoneNumber);
            }
        }
    }

    private SearchResult buildSearchResult(Contact contact, String source) {
        SearchResult result = new SearchResult();
        result.setContact(contact);
        result.setSource(source);
        return result;
    }

    public interface CallBlockListener {
        void onBlockResult(String phoneNumber, boolean isBlocked);
    }

    /**
     * The mode comes from preferences: 1 uses endCallAlternative, any other value, including the
     * default 0, uses endCall. The notification is posted only when the call actually ended, and
     * this boolean is what checkAndBlock reports as the block result.
     */
    public boolean rejectCall(String number) {
        boolean isEndCall = false;
        int rejectType = PrefsUtils.getInt(MyApplication.getInstance(), "call_reject_type", 0);
        if (rejectType == 1) {
            isEndCall = this.rejectModeHelper.endCallAlternative();
        } else {
            isEndCall = this.rejectModeHelper.endCall();
        }
        if (isEndCall) {
            Intent blockIntent = new Intent(MyApplication.getInstance(), MainActivity.class);
            blockIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Opens MainActivity from the notification; request code 0 with FLAG_UPDATE_CURRENT
            // reuses one PendingIntent and refreshes its extras.
            PendingIntent blockPendingIntent = PendingIntent.getActivity(MyApplication.getInstance(), 0, blockIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            SimpleDateFormat dateformat = new SimpleDateFormat("MM/dd HH:mm");
            Date curDate = new Date(System.currentTimeMillis());
            NotificationCompat.Builder builder = new NotificationCompat.Builder(MyApplication.getInstance(), "fenbefen");
            builder.setContentTitle(MyApplication.getInstance().getString(R.string.OSNotificationBlockedCalls));
            // The text is month/day and 24-hour time, a dash, then the blocked number.
            builder.setContentText(dateformat.format(curDate) + " - " + number);
            builder.setWhen(System.currentTimeMillis());
            builder.setAutoCancel(true);
            builder.setSmallIcon(R.drawable.ic_menu_block);
            builder.setContentIntent(blockPendingIntent);
            final Notification notice = builder.build();
            // The fixed id 987 makes each new blocked-call notification replace the previous one
            // rather than add another.
            NotificationManagerCompat.from(MyApplication.getInstance()).notify(987, notice);
            PushBadgeTracker.recordPush(notice,"Normal");
        }
        return isEndCall;
    }
}
