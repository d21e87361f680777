/*
 * Third tips page: after the base class has bound its views, it sets the third tip's title,
 * description and guide image.
 */
package com.fenbefen.wizard;

import android.os.Bundle;
import android.view.View;

import callerid.callername.truecaller.xcaller.R;

public class WizardTipsPageThreeFragment extends WizardTipsPageFragment {

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // super must run first; the views are assigned in the base class's onCreateView.
        super.onViewCreated(view, savedInstanceState);
        titleView.setText(R.string.tip_three_title);
        descView.setText(R.string.tip_three_desc);
        imageView.setImageResource(R.drawable.guide_03);
    }
}
