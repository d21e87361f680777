/*
 * Shows call recordings on two tabs, one RecordingsFragment per tab title, in a ViewPager with a
 * tab indicator, plus a toolbar whose menu opens the recording settings screen. onCreate fills
 * titles, then setupPager turns each title into a fragment in fragments. CallRecordPagerAdapter
 * reads that list by index through its activity reference. Titles and pages are built from the
 * same list in the same order, so tab i and page i match.
 */
package com.fenbefen.record;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import callerid.callername.truecaller.xcaller.R;

import com.fenbefen.recording.RecordingsFragment;
import com.fenbefen.widget.ViewPagerIndicator;
import com.fenbefen.wizard.BaseAppCompatActivity;

import java.util.ArrayList;
import java.util.List;

public class CallRecordActivity extends BaseAppCompatActivity {

    private ViewPager viewPager;
    private ViewPagerIndicator tabIndicator;
    /**
     * Package-private so CallRecordPagerAdapter can read it; its size is the page count.
     */
    List<Fragment> fragments = new ArrayList<>();
    private FragmentPagerAdapter pagerAdapter;
    private List<String> titles = new ArrayList<>();

    private void setupPager(){
        for (String title : titles) {
            RecordingsFragment tabFragment = RecordingsFragment.newInstance(title);
            fragments.add(tabFragment);
        }

        // The adapter holds the activity, not a copy of the list, so it always sees what is in
        // fragments now.
        pagerAdapter = new CallRecordPagerAdapter(CallRecordActivity.this, getSupportFragmentManager());
    }

    private void bindViews() {
        viewPager = findViewById(R.id.id_vp);
        tabIndicator = findViewById(R.id.id_indicator);
    }


    private void setupToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        // Set after setSupportActionBar, so this listener replaces the one that call installs; the
        // up arrow only finishes the activity.
        toolbar.setNavigationOnClickListener((v) -> this.finish());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_record_layout);
        setupToolbar();

        // Titles must be filled before setTabItemTitles and setupPager, because both read them.
        titles.add("Saved");
        titles.add("Contacts");

        bindViews();
        tabIndicator.setTabItemTitles(titles);
        setupPager();
        viewPager.setAdapter(pagerAdapter);
        // Links the indicator to the pager and starts on tab 0, Saved.
        tabIndicator.setViewPager(viewPager, 0);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.recordmenu, menu);

        // The icon is wrapped so the tint works across API levels, then set back on the item.
        Drawable drawable = DrawableCompat.wrap(menu.findItem(R.id.action_settings).getIcon());
        int color = ContextCompat.getColor(this, R.color.white);
        DrawableCompat.setTint(drawable, color);
        menu.findItem(R.id.action_settings).setIcon(drawable);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only titles is cleared; fragments keeps its entries.
        titles.clear();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_settings) {
            Intent intent = new Intent(CallRecordActivity.this, CallRecordSettingActivity.class);
            startActivity(intent);
            // The settings item returns the superclass result; any other item is reported as
            // handled.
            return super.onOptionsItemSelected(item);
        }

        return true;
    }

}
