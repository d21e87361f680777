/*
 * Home screen that first checks whether the setup wizard's required steps are done and, if not,
 * opens the wizard and finishes. Otherwise it sets up a toolbar whose menu item ids map through a
 * sparse array to activity classes, and a three-page ViewPager linked to tabs. It also adds a
 * floating button whose action depends on the current page, and a gift icon backed by an
 * interstitial ad that is loaded once in onCreate. The DialerPresenter callbacks onShown and
 * onHidden hide and show the floating button.
 */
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
import com.fenbefen.dialer.DialerActivity;
import com.fenbefen.record.CallRecordActivity;
import com.fenbefen.search.GlobalSearchActivity;
import com.fenbefen.gift.GiftActivity;
import com.fenbefen.wizard.AboutActivity;
import com.fenbefen.block.scan.CallLogScanActivity;
import com.fenbefen.settings.CalleridSettingActivity;
import com.fenbefen.settings.GeneralSettingActivity;
import com.fenbefen.block.BlockActivity;
import com.fenbefen.settings.BlockSettingActivity;
import com.fenbefen.qucikcontact.QuickContactActivity;
import com.fenbefen.notification.PushBadgeTracker;
import com.fenbefen.wizard.BaseActivity;
import com.fenbefen.wizard.WizardActivity;
import com.fenbefen.wizard.search.SearchHistoryFragment;
import com.fenbefen.wizard.WizardProfileActivity;
import com.fenbefen.contact.details.ask.AskForDetailsResultActivity;
import com.fenbefen.session.SessionManager;

/**
 * The app's home screen and launcher: a toolbar over three pages, 0 search, 1 calls, 2 contacts.
 */
public class MainActivity extends AppCompatActivity implements DialerPresenter.ViewCallback {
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
            // Returning right after finish skips all layout and field setup, so every field of
            // this instance stays null.
            return;
        }
        setContentView(R.layout.activity_main);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Each menu item that opens a screen is registered here, so onOptionsItemSelected needs no
        // branch per item. An id missing from the map falls through to the superclass.
        screens.put(R.id.settingsCallerId, CalleridSettingActivity.class);
        screens.put(R.id.settingsGeneral, GeneralSettingActivity.class);
        screens.put(R.id.nav_about, AboutActivity.class);
        screens.put(R.id.nav_recorder, CallRecordActivity.class);
        screens.put(R.id.nav_block_list, BlockActivity.class);
        screens.put(R.id.settingsBlockTrigger, BlockSettingActivity.class);
        screens.put(R.id.nav_profile, WizardProfileActivity.class);
        screens.put(R.id.nav_ask_results, AskForDetailsResultActivity.class);
        screens.put(R.id.action_search, GlobalSearchActivity.class);
        screens.put(R.id.nav_call_log_scan, CallLogScanActivity.class);
        screens.put(R.id.nav_quick_contact, QuickContactActivity.class);
        fab = findViewById(R.id.fab);
        // pages 0 and 1 (the keyboard_up icon) open the dialer, page 2 (add_plus_button) the
        // phone's new-contact screen, as the dialer's add-contact button does
        fab.setOnClickListener(v -> {
            // viewPager is read at tap time, not when the listener is created, so its assignment
            // further down is already done by the first click.
            if (viewPager.getCurrentItem() != 2) {
                startActivity(new Intent(this, DialerActivity.class));
            } else {
                try {
                    // startActivity throws when no installed app handles this insert intent. The
                    // exception is only printed, so the tap then does nothing.
                    startActivity(new Intent(Intent.ACTION_INSERT).setType("vnd.android.cursor.dir/raw_contact"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        viewPager = findViewById(R.id.view_pager);
        viewPager.setAdapter(new PagesAdapter(getSupportFragmentManager()));
        // the three pages keep their views: the search page registers for events once per view
        viewPager.setOffscreenPageLimit(2);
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
        // Only this one ad request is made here, so the gift tap can show the interstitial only if
        // this load succeeds.
        interstitialAd.loadAd(new AdRequest.Builder().build());
        // The listener is added before page 1 is selected, so it is already registered when the
        // starting page is set.
        viewPager.addOnPageChangeListener(new TabPageChangeListener(this));
        // Page 1, the calls page, is the starting page, not page 0.
        viewPager.setCurrentItem(1);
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
        // For an id with no entry, screens.get returns null, so this check is false and the null
        // test below sends the item to the superclass.
        if (screen == WizardProfileActivity.class && !SessionManager.getInstance().isLoggedIn()) {
            // The profile is the signed-in user's: a signed-out user signs in with Google first.
            SessionManager.getInstance().loginWithPlatform(this, "Google", null);
            return true;
        }
        if (screen != null) {
            // A new activity is started on each selection, so repeated taps can open the same
            // screen again.
            startActivity(new Intent(this, screen));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /** The calls list scrolled down: the FAB makes room. */
    @Override
    public void onShown() {
        fab.hide();
    }

    /** The calls list scrolled back up: the FAB returns. */
    @Override
    public void onHidden() {
        fab.show();
    }

    /** Swings the view a few degrees either way, repeating the given number of cycles. */
    Animation createShakeAnimation(int cycles) {
        Animation shake = new RotateAnimation(-15, 15, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        shake.setDuration(1000);
        // CycleInterpolator fits the given number of sine periods into the 1000 ms duration. For
        // example, cycles 3 gives three back-and-forth swings in one second, pivoting on the
        // view's centre.
        shake.setInterpolator(new CycleInterpolator(cycles));
        return shake;
    }

    private class PagesAdapter extends FragmentPagerAdapter {
        private final int[] titles = {R.string.tab_search, R.string.tab_calls, R.string.tab_contacts};

        PagesAdapter(FragmentManager fm) {
            // With this behaviour only the fragment of the visible page reaches the resumed state,
            // and the other pages stop at started.
            super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            // Any position other than 0 or 1 yields ContactsFragment. getCount keeps positions
            // within 0 to 2.
            return position == 0 ? new SearchHistoryFragment() : position == 1 ? new CallsFragment() : new ContactsFragment();
        }

        @Override
        public int getCount() {
            // The titles array sets the page count, so a new page needs both an entry in titles
            // and a branch in getItem.
            return titles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The position indexes titles directly, so it must stay below getCount.
            return getString(titles[position]);
        }
    }
}
