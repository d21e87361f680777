/*
 * About screen that reuses the wizard welcome layout. It shows the version text and the top bar,
 * hides the wizard's next button, and makes link spans in the terms text respond to taps.
 */
package com.fenbefen.wizard;

import android.content.Context;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import callerid.callername.truecaller.xcaller.R;

public class AboutActivity extends BaseAppCompatActivity {
    private Context activityContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activityContext = this;
        setContentView(R.layout.wizard_fragment_welcome);

        TextView version = (TextView) findViewById(R.id.version_code);
        Button nextButton = (Button) findViewById(R.id.nextButton);
        version.setText("1.1.54");
        LinearLayout linearLayout = findViewById(R.id.bar);
        // Tapping the bar closes the screen.
        linearLayout.setOnClickListener(v -> finish());

        version.setVisibility(View.VISIBLE);
        linearLayout.setVisibility(View.VISIBLE);
        // The next button belongs to the wizard flow and has no role here.
        nextButton.setVisibility(View.GONE);
        TextView terms = findViewById(R.id.terms);
        // LinkMovementMethod is needed for clickable spans in terms to open on tap.
        terms.setMovementMethod(LinkMovementMethod.getInstance());

    }
}
