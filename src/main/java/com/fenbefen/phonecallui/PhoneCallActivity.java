/*
 * onCreate reads CallState.activeCall once, shows its number and starts a name lookup that may
 * replace the name later. The buttons read CallState.activeCall again on every tap, so they act on
 * whichever call is current then. EventBus CodeHolder events move the screen through the active
 * and ended states, and an ended call schedules a single delayed close. The activity registers in
 * onCreate and unregisters in onDestroy.
 */
package com.fenbefen.phonecallui;

import android.os.Bundle;
import android.os.Handler;
import android.telecom.Call;
import android.telecom.VideoProfile;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import callerid.callername.truecaller.xcaller.R;

import com.fenbefen.holder.CodeHolder;
import com.fenbefen.search.api.SearchManager;
import com.fenbefen.search.bean.SearchResult;
import com.fenbefen.util.CountryCodeUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The in-call screen while the app is the default dialer: the caller of CallState.activeCall with
 * answer and hang-up (reject while ringing) buttons; the call's state comes as CodeHolder events.
 */
public class PhoneCallActivity extends AppCompatActivity implements View.OnClickListener {
    Handler handler;
    private TextView nameView;
    private TextView timeView;
    private View pickUpView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_call);
        nameView = findViewById(R.id.tv_call_name);
        timeView = findViewById(R.id.tv_phone_calling_time);
        pickUpView = findViewById(R.id.tv_phone_pick_up);
        pickUpView.setOnClickListener(this);
        findViewById(R.id.tv_phone_hang_up).setOnClickListener(this);
        // Registered before the early return, so state events still arrive when no call could be
        // shown.
        EventBus.getDefault().register(this);
        Call call = CallState.activeCall;
        // With no call or no handle, the number and name stay blank and the answer button stays
        // visible.
        if (call == null || call.getDetails().getHandle() == null) {
            return;
        }
        // The handle is a URI such as tel:+15551234; its scheme-specific part is the number
        // without the scheme, +15551234.
        String number = call.getDetails().getHandle().getSchemeSpecificPart();
        ((TextView) findViewById(R.id.tv_call_number)).setText(number);
        // The number stands in as the name until the lookup finds one.
        nameView.setText(number);
        // A call that isn't ringing can't be answered, so the answer button is hidden.
        if (call.getState() != Call.STATE_RINGING) {
            pickUpView.setVisibility(View.GONE);
        }
        SearchManager.getInstance().searchNumber(number, true, CountryCodeUtils.getCountryCode(this),
                new SearchManager.SearchCallback() {
                    @Override
                    public void onResult(SearchResult result) {
                        // Only a found contact with a non-empty name replaces the number. A miss
                        // or an error leaves the number shown.
                        if (result.getContact() != null && !TextUtils.isEmpty(result.getContact().getName())) {
                            nameView.setText(result.getContact().getName());
                        }
                    }

                    @Override
                    public void onError(String error, int resultType) {
                    }
                });
    }

    @Override
    public void onClick(View v) {
        Call call = CallState.activeCall;
        // No call left to act on, so the screen just closes.
        if (call == null) {
            finish();
            return;
        }
        if (v.getId() == R.id.tv_phone_pick_up) {
            // Answers with audio only.
            call.answer(VideoProfile.STATE_AUDIO_ONLY);
        } else if (call.getState() == Call.STATE_RINGING) {
            // A ringing call is rejected without a text reply; a call already in progress is
            // disconnected instead.
            call.reject(false, null);
        } else {
            call.disconnect();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCallState(CodeHolder holder) {
        // Once answered, the answer button is no longer needed.
        if (holder.code == Call.STATE_ACTIVE) {
            pickUpView.setVisibility(View.GONE);
            timeView.setText(R.string.call_active);
        } else if (holder.code == Call.STATE_DISCONNECTED && handler == null) {
            timeView.setText(R.string.call_ended);
            // The screen closes a moment after the call has ended.
            handler = new Handler(new FinishActivityCallback(this));
            // Message 0 reaches FinishActivityCallback after 1000 ms.
            handler.sendEmptyMessageDelayed(0, 1000);
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
