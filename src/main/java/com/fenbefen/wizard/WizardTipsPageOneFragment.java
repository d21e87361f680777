package com.fenbefen.wizard;

import android.os.Bundle;
import android.view.View;

import callerid.callername.truecaller.xcaller.R;

/**
 * First tips page. It fills the base class views, so the layout must already be inflated.
 */
public class WizardTipsPageOneFragment extends WizardTipsPageFragment {

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        titleView.setText(R.string.tip_one_title);
        descView.setText(R.string.tip_one_desc);
        imageView.setImageResource(R.drawable.guide_01);
    }
}
