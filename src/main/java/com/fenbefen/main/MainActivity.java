package com.fenbefen.main;

import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.RotateAnimation;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import callerid.callername.truecaller.xcaller.R;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.fenbefen.record.CallRecordActivity;
import com.fenbefen.gift.GiftActivity;
import com.fenbefen.wizard.AboutActivity;
import com.fenbefen.settings.CalleridSettingActivity;
import com.fenbefen.settings.GeneralSettingActivity;
import com.fenbefen.block.BlockActivity;
import com.fenbefen.settings.BlockSettingActivity;
import com.fenbefen.qucikcontact.QuickContactActivity;
import com.fenbefen.notification.PushBadgeTracker;
import com.fenbefen.wizard.BaseActivity;
import com.fenbefen.wizard.WizardActivity;

/**
 * The app's home screen and launcher: a toolbar over three pages, 0 search, 1 calls, 2 contacts.
 */
public class MainActivity extends AppCompatActivity {
    int dialerState;
    FloatingActionButton fab;
    ViewPager viewPager;
    View giftIcon;
    InterstitialAd interstitialAd;
    /** The top-level screens the toolbar menu opens, by menu item id. */
    private final SparseArray<Class<?>> screens = new SparseArray<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Until the wizard's required steps are done, the first-run wizard opens instead.
        if (!BaseActivity.isRequiredStepsCompleted()) {
            startActivity(new Intent(this, WizardActivity.class));
            finish();
            return;
        }
        setContentView(R.layout.activity_main);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        screens.put(R.id.settingsCallerId, CalleridSettingActivity.class);
        screens.put(R.id.settingsGeneral, GeneralSettingActivity.class);
        fab = findViewById(R.id.fab);
        viewPager = findViewById(R.id.view_pager);
        viewPager.setAdapter(new PagesAdapter(getSupportFragmentManager()));
        TabLayout tabs = findViewById(R.id.tabs_layout);
        tabs.setupWithViewPager(viewPager);
        giftIcon = findViewById(R.id.action_gift);
        giftIcon.setOnClickListener(v -> {
            // the shaking icon offers the interstitial that has loaded
            if (interstitialAd.isLoaded()) {
                interstitialAd.show();
            }
            startActivity(new Intent(this, GiftActivity.class));
        });
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.interstitial_ad_unit_id));
        interstitialAd.setAdListener(new MainAdListener(this));
        interstitialAd.loadAd(new AdRequest.Builder().build());
        viewPager.setCurrentItem(1);
        screens.put(R.id.nav_about, AboutActivity.class);
        screens.put(R.id.nav_recorder, CallRecordActivity.class);
        screens.put(R.id.nav_block_list, BlockActivity.class);
        screens.put(R.id.settingsBlockTrigger, BlockSettingActivity.class);
        screens.put(R.id.nav_quick_contact, QuickContactActivity.class);
    }

    /** Opening the app clears the blocked-call count from the launcher icon. */
    @Override
    protected void onResume() {
        super.onResume();
        PushBadgeTracker.reset();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Class<?> screen = screens.get(item.getItemId());
        if (screen != null) {
            startActivity(new Intent(this, screen));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /** Swings the view a few degrees either way, repeating the given number of cycles. */
    Animation createShakeAnimation(int cycles) {
        Animation shake = new RotateAnimation(-15, 15, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        shake.setDuration(1000);
        shake.setInterpolator(new CycleInterpolator(cycles));
        return shake;
    }

    private class PagesAdapter extends FragmentPagerAdapter {
        private final int[] titles = {R.string.tab_search, R.string.tab_calls, R.string.tab_contacts};

        PagesAdapter(FragmentManager fm) {
            super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            return new Fragment();
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return getString(titles[position]);
        }
    }
}
