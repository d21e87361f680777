package com.fenbefen.ads;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import callerid.callername.truecaller.xcaller.R;

/**
 * Tells a user without a purchase that ads and the daily search limit go with premium. The app
 * sells nothing itself, so the dialog only informs and closes.
 */
public class AdsDialog extends Dialog {

    public AdsDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_ads);
        findViewById(R.id.btn_confirm).setOnClickListener(v -> dismiss());
    }
}
