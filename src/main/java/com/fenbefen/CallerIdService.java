package com.fenbefen;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.fenbefen.block.CallBlocker;
import com.fenbefen.common.CallerNameLookup;
import com.fenbefen.data.table.Contact;
import com.fenbefen.search.api.SearchManager;
import com.fenbefen.search.bean.SearchResult;
import com.fenbefen.util.CountryCodeUtils;
import com.fenbefen.util.PrefsUtils;
import com.fenbefen.wizard.AfterCallActivity;

/**
 * The caller-ID service: it follows the phone's call state and, when a call rings, looks the
 * caller up through SearchManager (the local tables first, then the server, which saves what it
 * finds in the tables), unless the caller is one of the phone's contacts; it applies the block
 * rules to a ringing call and, when the call ends, opens the after-call screen.
 */
public class CallerIdService extends Service {
    private static boolean running;
    private TelephonyManager telephonyManager;
    private String callNumber;
    private boolean blocked;

    private final PhoneStateListener callStateListener = new PhoneStateListener() {
        @Override
        public void onCallStateChanged(int state, String phoneNumber) {
            if (state == TelephonyManager.CALL_STATE_RINGING) {
                // The block rules see every ringing call, a hidden (empty) number included; only
                // the lookup needs a number.
                blocked = false;
                CallBlocker.getInstance().checkAndBlock(phoneNumber, (number, isBlocked) -> blocked |= isBlocked);
                if (!TextUtils.isEmpty(phoneNumber)) {
                    callNumber = phoneNumber;
                    lookUp(phoneNumber, false);
                }
            } else if (state == TelephonyManager.CALL_STATE_IDLE && callNumber != null) {
                // The call has ended: the after-call screen shows the caller, unless the call was
                // blocked or the screen is switched off in the settings.
                if (!blocked && PrefsUtils.getBoolean2(CallerIdService.this, "settings_after_call_switch", true)) {
                    lookUp(callNumber, true);
                }
                callNumber = null;
            }
        }
    };

    public static void start(Context context) {
        context.startService(new Intent(context, CallerIdService.class));
    }

    public static boolean isRunning() {
        return running;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        running = true;
        telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        telephonyManager.listen(callStateListener, PhoneStateListener.LISTEN_CALL_STATE);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        telephonyManager.listen(callStateListener, PhoneStateListener.LISTEN_NONE);
        running = false;
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    private void lookUp(String phoneNumber, final boolean afterCall) {
        String number = CallerNameLookup.getInstance().normalize(phoneNumber);
        final String searched = TextUtils.isEmpty(number) ? phoneNumber : number;
        String contactName = CallerNameLookup.getInstance().getNameForNumber(phoneNumber, number);
        if (!TextUtils.isEmpty(contactName)) {
            // A caller from the phone's contacts is not looked up; the after-call screen shows the
            // phone book's name, and only when "Caller ID for contacts" is on.
            if (afterCall && PrefsUtils.getBoolean2(this, "settings_caller_id_contacts_switch", false)) {
                Contact contact = new Contact();
                contact.defaultNumber = searched;
                contact.name = contactName;
                AfterCallActivity.start(this, contact);
            }
            return;
        }
        SearchManager.getInstance().searchNumber(searched, true,
                CountryCodeUtils.getCountryCode(this), new SearchManager.SearchCallback() {
                    @Override
                    public void onResult(SearchResult result) {
                        if (afterCall) {
                            AfterCallActivity.start(CallerIdService.this, result.getContact() != null
                                    ? result.getContact() : unknownContact(searched));
                        }
                    }

                    @Override
                    public void onError(String error, int resultType) {
                        if (afterCall) {
                            AfterCallActivity.start(CallerIdService.this, unknownContact(searched));
                        }
                    }
                });
    }

    /** A caller the lookup did not find: type 5 makes the after-call screen look it up again. */
    private static Contact unknownContact(String number) {
        Contact contact = new Contact();
        contact.defaultNumber = number;
        contact.type = 5;
        return contact;
    }
}
