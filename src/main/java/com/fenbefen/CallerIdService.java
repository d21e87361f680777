package com.fenbefen;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.fenbefen.common.CallerNameLookup;
import com.fenbefen.search.api.SearchManager;
import com.fenbefen.search.bean.SearchResult;
import com.fenbefen.util.CountryCodeUtils;

/**
 * The caller-ID service: it follows the phone's call state and, when a call rings, looks the
 * caller up through SearchManager (the local tables first, then the server, which saves what it
 * finds in the tables).
 */
public class CallerIdService extends Service {
    private static boolean running;
    private TelephonyManager telephonyManager;

    private final PhoneStateListener callStateListener = new PhoneStateListener() {
        @Override
        public void onCallStateChanged(int state, String phoneNumber) {
            if (state == TelephonyManager.CALL_STATE_RINGING && !TextUtils.isEmpty(phoneNumber)) {
                lookUp(phoneNumber);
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

    private void lookUp(String phoneNumber) {
        String number = CallerNameLookup.getInstance().normalize(phoneNumber);
        SearchManager.getInstance().searchNumber(TextUtils.isEmpty(number) ? phoneNumber : number, true,
                CountryCodeUtils.getCountryCode(this), new SearchManager.SearchCallback() {
                    @Override
                    public void onResult(SearchResult result) {
                    }

                    @Override
                    public void onError(String error, int resultType) {
                    }
                });
    }
}
