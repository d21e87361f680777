package com.fenbefen.phonecallui;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.telecom.Call;
import android.telecom.InCallService;

import com.fenbefen.CallerIdService;
import com.fenbefen.MyApplication;

/**
 * For each added call, hands it to CallState, ensures the caller-id service runs, launches
 * PhoneCallActivity, then ends its own process.
 */
public class PhoneCallService extends InCallService {
    private Call.Callback callback = new CallStateCallback(this);
    public Handler handler = null;
    private BroadcastReceiver exitReceiver = null;

    @Override
    public void onCallAdded(Call call) {
        super.onCallAdded(call);
        // The in-call screen reads the call from CallState; onCallRemoved undoes these three.
        CallState.activeCall = call;
        CallState.service = this;
        call.registerCallback(callback);
        try {
            if (!CallerIdService.isRunning()) {
                CallerIdService.start(MyApplication.getInstance());
            }
            // An exit broadcast cancels the pending message below and ends the process.
            exitReceiver = new ExitReceiver(this);
            registerReceiver(exitReceiver, new IntentFilter("EYECON_CALL_SERVICE.INTENT_ACTION_EXIT"));
            handler = new Handler(new ExitHandlerCallback(this));
            // Backup exit: if the process is still alive after 500 ms, the handler ends it.
            handler.sendEmptyMessageDelayed(123, 500);
            Intent dialogIntent = new Intent(this, PhoneCallActivity.class);
            dialogIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(dialogIntent);
            // Give the activity time to start, then terminate this process
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            System.exit(0);
        } catch (Throwable unused) {
            System.exit(0);
        }
    }

    @Override
    public void onCallRemoved(Call call) {
        super.onCallRemoved(call);
        call.unregisterCallback(this.callback);
        // Clears the shared call state so readers see null once the call is gone.
        CallState.activeCall = null;
        CallState.service = null;
    }
}
