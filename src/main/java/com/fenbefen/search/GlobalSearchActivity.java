/*
 * Looks up a typed phone number or name and shows the results as typed rows in one RecyclerView,
 * while a history fragment and a detail fragment share a second container. A keyboard submit posts
 * SearchRunnable, which calls doSearch. doSearch shows a loading row, chooses number or name
 * search and hands over a callback. That callback feeds buildNumberResults or buildNameResults
 * into showSearchResults, or calls handleSearchError. The helper listener and callback classes
 * read the package-private fields directly, so query, countryCode, searchField, the two containers
 * and resultAdapter are shared state. detailShowing records whether the detail fragment is on
 * screen and decides what back does.
 */
package com.fenbefen.search;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.reactivex.disposables.Disposable;

import callerid.callername.truecaller.xcaller.R;

import com.facebook.appevents.AppEventsLogger;
import com.hbb20.CountryCodePicker;
import com.umeng.analytics.MobclickAgent;
import com.fenbefen.MyApplication;
import com.fenbefen.adapter.SearchResultAdapter;
import com.fenbefen.ads.AdsDialog;
import com.fenbefen.config.app.AppSettings;
import com.fenbefen.analytics.EventTracker;
import com.fenbefen.common.CallerNameLookup;
import com.fenbefen.contact.details.ContactsDetailsActivity;
import com.fenbefen.data.table.Contact;
import com.fenbefen.db.AppDatabase;
import com.fenbefen.db.dao.SearchHistoryDao;
import com.fenbefen.db.table.SearchHistory;
import com.fenbefen.model.CallResultItem;
import com.fenbefen.search.api.SearchManager;
import com.fenbefen.search.bean.SearchResult;
import com.fenbefen.util.DateUtils;
import com.fenbefen.util.ListUtils;
import com.fenbefen.util.NetworkUtils;
import com.fenbefen.util.PrefsUtils;
import com.fenbefen.wizard.components.EditText;
import com.fenbefen.wizard.BaseAppCompatActivity;
import com.fenbefen.wizard.search.MoreResultsFragment;
import com.fenbefen.wizard.search.SearchHistoryFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 全局搜索页面
 */
public class GlobalSearchActivity extends BaseAppCompatActivity {

    // 数据
    private String query;
    private Disposable pendingSearch;
    private boolean busy = false;
    /**
     * Country name code sent with every search; set from CallerNameLookup at start and from the
     * picker when the country changes.
     */
    String countryCode;

    // 界面
    private boolean detailShowing;
    private View shadowsView;
    View listContainer;
    View historyContainer;
    private TextView searchCountryText;
    private TextView titleText;
    private TextView subtitleText;
    EditText searchField;
    private EditText addressEditText;
    private Toolbar searchToolbar;
    private Toolbar moreResultToolbar;
    CountryCodePicker countryPicker;
    /**
     * Created on the thread that builds the activity, so posted searches run on that thread's
     * looper.
     */
    Handler handler = new Handler();
    /**
     * One shared instance, so removeCallbacks in SearchEditorActionListener can drop a search that
     * is still queued.
     */
    Runnable searchRunnable = new SearchRunnable(this);
    private View addressSection;
    SearchResultAdapter resultAdapter;
    private View searchToolbarContainer;

    /**
     * Type 0 is the no-result row, the same type showNoResult writes; buildNameResults adds it
     * when no contact matched.
     */
    private CallResultItem createEmptyItem(){
        CallResultItem item = new CallResultItem();
        item.itemType = 0;
        item.extra = 7;
        return item;
    }

    /** Row type 8 opens the local contacts and calls that match the query (MoreResultsFragment). */
    private CallResultItem createMoreItem() {
        CallResultItem item = new CallResultItem();
        item.itemType = 8;
        item.extra = 7;
        return item;
    }

    /**
     * Logged to the Facebook app events logger each time the keyboard submits a search.
     */
    final void sendSearchEvent() {
        AppEventsLogger.newLogger(this).logEvent("search_phone");
    }

    private void initViews() {
        searchToolbar = findViewById(R.id.search_toolbar);
        moreResultToolbar = findViewById(R.id.more_search_result_toolbar);
        searchToolbarContainer = findViewById(R.id.search_toolbar_container);
        countryPicker = findViewById(R.id.ccp);
        countryPicker.getTextView_selectedCountry().setVisibility(View.GONE);
        // Upper-cased with Locale.ROOT so the code does not depend on the device language; the
        // picker and both search calls use it.
        countryCode = CallerNameLookup.getInstance().getCountryCode().toUpperCase(Locale.ROOT);
        countryPicker.setCountryForNameCode(countryCode);
        // Attached after setCountryForNameCode, so setting the starting country cannot trigger a
        // search through CountryChangeListener.
        countryPicker.setOnCountryChangeListener(new CountryChangeListener(this));
        addressSection = findViewById(R.id.sectionSearchAddress);
        historyContainer = findViewById(R.id.history_container);
        listContainer = findViewById(R.id.list_container);
        shadowsView = findViewById(R.id.view_shadows);
        searchCountryText = findViewById(R.id.searchCountryText);
        titleText = findViewById(R.id.title_text);
        subtitleText = findViewById(R.id.subtitle_text);
        searchField = findViewById(R.id.search_field);
        addressEditText = findViewById(R.id.addressEdit);
    }

    /**
     * Puts SearchHistoryFragment into history_container under the tag history; showDetail later
     * replaces it with MoreResultsFragment in the same container.
     */
    private void showHistoryFragment() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        Fragment historyFragment = new SearchHistoryFragment();
        transaction.add(R.id.history_container, historyFragment, "history");
        transaction.commit();
    }

    /**
     * Disposes the stored subscription when one is held; does nothing when it is null.
     */
    private void cancelPendingSearch() {
        Disposable search = pendingSearch;
        if (search != null) {
            search.dispose();
        }
    }

    private void setupActionBar() {
        setSupportActionBar(searchToolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

    }

    private void setupItemClick() {
        // Empty data or a position past the end is ignored. Only types 8, 9 and 4 react; header,
        // loading, error and no-result rows do nothing when tapped.
        resultAdapter.setOnItemClickListener((adapter, view, position) -> {
            List<CallResultItem> datas = adapter.getData();
            if (ListUtils.isEmpty(datas)) return;
            if (position >= datas.size()) return;

            CallResultItem item = datas.get(position);
            switch (item.itemType) {
                case 8:
                    // open more contacts page
                    EventTracker.logEvent("result_contact_more_click");
                    showDetail("1");
                    break;
                case 9:
                    showDetail("2");
                    break;
                case 4:
                    EventTracker.logEvent("result_x_caller_click");
                    // Position 2 marks rows from buildNameResults and 1 marks rows from
                    // buildNumberResults. Name rows open ContactsDetailsActivity with that
                    // position; number rows go through openContactDetails.
                    if (item.position == 2) {
                        ContactsDetailsActivity.start(this, item.position, item.dataContact);
                    } else {
                        openContactDetails(item.getDataContact());
                    }
                    break;
            }
        });
    }

    private void setupTextListeners() {
        searchField.addTextChangedListener(new SearchTextWatcher(this));

        searchField.setOnEditorActionListener(new SearchEditorActionListener(this));
    }

    /**
     * Switches to detail mode and moves the action bar to moreResultToolbar, whose up arrow
     * returns to the search view instead of closing the screen.
     */
    private void showDetailView() {
        setDetailMode(true);
        Toolbar toolbar = moreResultToolbar;
        setupToolbarWithUp(toolbar);
        toolbar.setNavigationOnClickListener((v) -> showSearchView());
    }

    private void setupRecyclerView() {
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Starts with no data; rows arrive through setNewData in showLoadingItem and
        // showSearchResults.
        resultAdapter = new SearchResultAdapter(null, this);
        recyclerView.setAdapter(resultAdapter);
    }

    /**
     * Restores the list and the search toolbar, whose up arrow finishes the activity. The history
     * container stays hidden and keeps whatever fragment showDetail last put there.
     */
    private void showSearchView() {
        setDetailMode(false);
        Toolbar toolbar = searchToolbar;
        setupToolbarWithUp(toolbar);
        toolbar.setNavigationOnClickListener( v -> finish());
        this.detailShowing = false;
    }

    // replaces the list with a single loading row
    private void showLoadingItem() {
        // showNetError and showNoResult later rewrite this single loading row in place.
        CallResultItem item = new CallResultItem();
        item.itemType = 10;
        item.extra = 7;
        List<CallResultItem> datas = new ArrayList<>();
        datas.add(item);
        resultAdapter.setNewData(datas);
    }

    /**
     * Rewrites only the last row, giving it type 12, and redraws. After showLoadingItem that row
     * is the loading row, so the one-row list [10] becomes [12]. An empty list is left alone.
     */
    private void showNetError() {
        List<CallResultItem> callResultItems = resultAdapter.getData();
        if (!callResultItems.isEmpty()) {
            CallResultItem item = callResultItems.get(callResultItems.size() - 1);
            item.itemType = 12;
            resultAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Works like showNetError but writes type 0, the no-result row. doSearch also uses it when
     * there is no network.
     */
    private void showNoResult() {
        List<CallResultItem> callResultItems = resultAdapter.getData();
        if (!callResultItems.isEmpty()) {
            CallResultItem item = callResultItems.get(callResultItems.size() - 1);
            item.itemType = 0;
            resultAdapter.notifyDataSetChanged();
        }
    }


    /**
     * In detail mode, back returns to the search view, as the detail toolbar's up arrow does;
     * otherwise the activity closes.
     */
    @Override
    public void onBackPressed() {
        if (this.detailShowing)
            showSearchView();
        else
            super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_search_result);
        // initViews must run first, because setupActionBar uses searchToolbar and
        // setupTextListeners uses searchField. setupRecyclerView must come before setupItemClick,
        // which registers on resultAdapter.
        initViews();
        setupActionBar();
        showHistoryFragment();
        setupRecyclerView();
        setupTextListeners();
        setupItemClick();
    }

    /**
     * Writes nothing to outState and does not call super, so the framework's view and fragment
     * state is not put in the bundle.
     */
    @SuppressLint("MissingSuperCall")
    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up finishes the activity; every item, this one included, is reported as handled by
        // returning true.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return true;
    }


    @Override
    public void onPause() {
        super.onPause();
        // The analytics session calls are paired: onPause here and onResume below.
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    private void showDetail(String type) {
        // The title shows the current query in quotes.
        titleText.setText("\"" + query + "\"");
        String sectionName = "";
        String source;
        // Type 1 opens the contacts section with source contact and type 2 the messages section
        // with source msg. Any other type gives an empty section name and an empty source.
        if (type.equals("1")) {
            sectionName = getResources().getString(R.string.global_search_section_contacts);
            source = "contact";
        } else if (type.equals("2")) {
            sectionName = getResources().getString(R.string.global_search_section_messages);
            source = "msg";
        } else {
            source = "";
        }
        subtitleText.setText(String.format(getResources().getString(R.string.global_search_detail_subtitle), sectionName));
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Replaces whatever sits in history_container (the history list on first use), so only one
        // fragment is there at a time.
        transaction.replace(R.id.history_container, MoreResultsFragment.newInstance(query, source));
        transaction.commit();
        showDetailView();
        this.detailShowing = true;
    }

    @SuppressLint("CheckResult")
    void doSearch(String text) {
        // Blank text returns before query changes, so an empty field keeps the previous query.
        if (TextUtils.isEmpty(text)) return;
        // Set before the search starts because showSearchResults and saveHistory read query when
        // the callback arrives.
        query = text;
        cancelPendingSearch();
        // The list is replaced at once by a single loading row, so the callbacks always have a
        // last row to rewrite.
        showLoadingItem();
        EventTracker.logEvent("x_caller_search", "q", text);
        // With no network, the loading row just shown becomes a no-result row, not the
        // network-error row.
        if (!NetworkUtils.isNetworkConnected()) {
            EventTracker.logEvent("x_caller_search_succeed_nonet");
            Toast.makeText(this, R.string.NetworkError, Toast.LENGTH_LONG).show();
            showNoResult();
            return;
        }
        // An empty query returned above, so only digits or a leading + take the number path.
        // Mixed digits and letters go to name search.
        if (TextUtils.isDigitsOnly(text) || text.startsWith("+")) {
            EventTracker.logEvent("x_caller_search_number", "q", text);
            long totalSearch = PrefsUtils.getLong(MyApplication.getInstance(), "key_search_times", 0L);
            long startTimeMills = DateUtils.getStartOfDayMillis();
            // key_search_times holds the start of the day plus that day's shown number results,
            // written by NumberSearchCallback. With day start S, six results store S+6, and since
            // S+6 > S+5 the seventh number search that day shows the dialog for non-premium users
            // instead of searching. A value left from an earlier day is below S and passes, and so
            // does the default 0.
            if (totalSearch > (startTimeMills + 5) && !AppSettings.getInstance().isPremium()) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage(R.string.search_more_than_max);
                builder.setPositiveButton("OK", (dialog, which) -> {
                    dialog.dismiss();
                    AdsDialog searchAdDialog = new AdsDialog(this);
                    searchAdDialog.show();
                });
                builder.create().show();
                return;
            }
            // The daily limit check applies only on this number path; name searches never meet it.
            searchByNumber(text);
        } else {
            EventTracker.logEvent("x_caller_search_name", "q", text);
            searchByName(text);
        }
    }

    /**
     * A tapped history entry: its query goes back into the field and is searched again.
     */
    public void searchAgain(String text) {
        // setText fires SearchTextWatcher, which swaps the history container for the list before
        // doSearch fills it.
        searchField.setText(text);
        doSearch(text);
    }

    /**
     * A number search that found someone enters the search history; an entry with the same
     * query is replaced.
     */
    void saveHistory(Contact contact) {
        SearchHistoryDao historyDao = AppDatabase.getInstance(this).searchHistoryDao();
        SearchHistory history = historyDao.findByQuery(query);
        if (history == null) history = new SearchHistory();
        history.query = query;
        history.mainText = contact.name;
        history.secondaryText = contact.getNumber();
        history.photoUrl = contact.getImageUrl();
        history.setContactSource(contact.source);
        history.setContactTcId(contact.tcId);
        historyDao.insert(history);
    }

    private void searchByName(String text) {
        // Passes countryCode and false to SearchManager; NameSearchCallback brings the contact
        // list back to buildNameResults.
        SearchManager.getInstance().searchByName(text, countryCode, false, new NameSearchCallback(this));
    }

    private void searchByNumber(String text) {
        // Uses searchFromNet; NumberSearchCallback builds the rows, saves the history entry and
        // adds one to the daily count.
        SearchManager.getInstance().searchFromNet(text, countryCode, false, new NumberSearchCallback(this));
    }

    /**
     * Both toolbars use this. Each switch calls setSupportActionBar again, so the given toolbar
     * takes over the action bar with its title hidden, and callers then set its navigation
     * listener.
     */
    private Toolbar setupToolbarWithUp(Toolbar toolbar) {
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
        }
        return toolbar;
    }

    public static void start(Context context) {
        // Needs only a Context and adds no extras.
        Intent intent = new Intent(context, GlobalSearchActivity.class);
        context.startActivity(intent);
    }

    /**
     * Sets the adapter keyword to the current query, then replaces every row, the loading row
     * included, with results.
     */
    void showSearchResults(List<CallResultItem> results) {
        List<CallResultItem> datas = resultAdapter.getData();
        List<CallResultItem> resultPre = new ArrayList<>();
        for(int i = 0; i < datas.size(); i++){
            CallResultItem item = datas.get(i);
            if(item.extra != 7) {
                resultPre.add(item);
            }
        }

        resultAdapter.setKeyword(query);
        resultAdapter.setNewData(results);
    }

    private void openContactDetails(Contact contact) {
        ContactsDetailsActivity.start(this, contact);
    }

    private void setDetailMode(boolean detailShowing){
        // One flag drives five views. Detail mode hides the list and the search toolbar and shows
        // the fragment container, the shadow and the detail toolbar; false does the reverse.
        listContainer.setVisibility(detailShowing ? View.GONE : View.VISIBLE);
        historyContainer.setVisibility(detailShowing ? View.VISIBLE : View.GONE);
        shadowsView.setVisibility(detailShowing ? View.VISIBLE : View.GONE);
        searchToolbarContainer.setVisibility(detailShowing ? View.GONE : View.VISIBLE);
        moreResultToolbar.setVisibility(detailShowing ? View.VISIBLE : View.GONE);
    }

    // type: 0 = name search, 1 = number search; errorCode: 0 = network error, 1 = no result
    void handleSearchError(int type, int errorCode, String msg) {
        // Error codes other than 0 and 1 log nothing and leave the loading row as it is; a type
        // other than 0 or 1 still updates the row but logs no event.
        if (errorCode == 0) {
            if (type == 0) {
                EventTracker.logEvent("x_caller_name_search_net_error", "error", msg);
            } else if (type == 1) {
                EventTracker.logEvent("x_caller_number_search_net_error", "error", msg);
            }
            showNetError();
        } else if (errorCode == 1) {
            if (type == 0) {
                EventTracker.logEvent("x_caller_name_search_no_result", "error", msg);
            } else if (type == 1) {
                EventTracker.logEvent("x_caller_number_search_no_result", "error", msg);
            }
            showNoResult();
        }
    }




    /**
     * Always returns three rows: a header (type 3), one contact row with position 1 and the more
     * row (type 8).
     */
    List<CallResultItem> buildNumberResults(SearchResult searchResult) {
        Contact contact = searchResult.getContact();
        List<CallResultItem> results = new ArrayList<>();
        CallResultItem item = new CallResultItem();
        item.itemType = 3;
        results.add(item);
        CallResultItem item2 = new CallResultItem();
        item2.itemType = 4;
        item2.extra = 7;
        // Position 1 marks a number result, which the click handler sends through
        // openContactDetails.
        item2.position = 1;
        item2.dataContact = contact;
        item2.setStateReady();

        results.add(item2);
        results.add(createMoreItem());
        return results;
    }

    /**
     * Returns a header plus one position-2 row per contact, then the more row (type 8). With no
     * contacts, a no-result row comes before the more row, giving three rows.
     */
    List<CallResultItem> buildNameResults(List<Contact> contacts) {
        List<CallResultItem> results = new ArrayList<>();
        CallResultItem item = new CallResultItem();
        item.itemType = 3;
        results.add(item);
        // A null list would throw here; NameSearchCallback passes the list it receives.
        for (Contact contact : contacts) {
            CallResultItem item2 = new CallResultItem();
            item2.itemType = 4;
            item2.extra = 7;
            item2.position = 2;
            item2.dataContact = contact;
            item2.setStateReady();
            results.add(item2);
        }
        if(results.size() == 1){
            results.add(createEmptyItem());
        }
        results.add(createMoreItem());
        return results;
    }
}
