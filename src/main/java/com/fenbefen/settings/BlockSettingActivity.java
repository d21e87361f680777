/*
 * Settings screen that places TopSpammersFragment in its frame layout under a toolbar whose back
 * arrow closes the activity. Both opening and closing use fade transitions.
 */
package com.fenbefen.settings;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import callerid.callername.truecaller.xcaller.R;

import com.fenbefen.block.spammer.TopSpammersFragment;
import com.fenbefen.wizard.BaseAppCompatActivity;

public class BlockSettingActivity extends BaseAppCompatActivity {

    private Context context;
    private Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        // Fade in on entry; finish repeats the same pair so that leaving also fades.
        overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);
        setContentView(R.layout.settings_block);

        // The toolbar is set up before the early return, so a recreated activity still gets its
        // action bar and back arrow.
        initToolbar();

        // A recreated screen keeps the fragment restored from its saved state.
        if (savedInstanceState != null) {
            return;
        }

        // Create new fragment and transaction

        Fragment fragment = new TopSpammersFragment();
        // The fragment is added only on first creation, so the container never holds two instances
        // after a rotation.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        // Put the fragment into the container view
        transaction.add(R.id.block_frame_layout, fragment);

        // Commit the transaction
        transaction.commit();

    }

    private void initToolbar() {
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (null != actionBar) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * overridePendingTransition takes effect only when called right after super.finish, where it
     * replaces the default exit animation.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);
    }

}
