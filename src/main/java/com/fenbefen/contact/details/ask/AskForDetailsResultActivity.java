/*
 * Shows a list of contacts fetched from the server's auth list endpoint, each with a reply state,
 * or an empty-state message when there is nothing to show. On create it logs an event, inflates
 * the layout, binds views, creates the adapter and starts one request. The request runs on an IO
 * thread and its outcome is handled on the main thread, where the spinner is swapped for the
 * content in every case.
 */
package com.fenbefen.contact.details.ask;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import callerid.callername.truecaller.xcaller.R;

import com.google.gson.Gson;
import com.fenbefen.analytics.EventTracker;
import com.fenbefen.common.CryptoUtils;
import com.fenbefen.data.table.Contact;
import com.fenbefen.search.api.ApiClient;
import com.fenbefen.search.api.ContactListType;
import com.fenbefen.session.SessionManager;
import com.fenbefen.util.ListUtils;
import com.fenbefen.wizard.BaseAppCompatActivity;

import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class AskForDetailsResultActivity extends BaseAppCompatActivity {

    /**
     * Created in initViews and read by the load callbacks, which use its item count to choose
     * between the list and the empty state.
     */
    private AskResultAdapter adapter;

    private ImageView backButton;

    private View contentLayout;

    private Gson gson = new Gson();

    private LinearLayout noBlockedLayout;

    private ImageView noBlockedIcon;

    private TextView noBlockedText;

    private ProgressBar progressBar;

    private RecyclerView recyclerView;

    /**
     * Fetches the request list and fills the adapter. The adapter must already exist, so initViews
     * creates it first. On success the spinner is replaced by the list only when every step
     * passes: code "200", non-empty data, non-empty decrypted text and a non-empty contact list.
     * Any other success response shows the empty state.
     */
    @SuppressLint("CheckResult")
    private void loadAuthList() {
        // The session token goes in the request's user-token header; the request is made on every
        // create, so a recreated activity fetches again.
        String token = SessionManager.getInstance().getToken();
        ApiClient.getInstance().getRetrofit().create(AuthListApi.class).getAuthList(token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // TextUtils.equals is null-safe, so a missing code simply fails the check; the
                    // data field holds encrypted text that is decrypted to JSON before parsing.
                    if (TextUtils.equals(response.getCode(), "200") && !TextUtils.isEmpty(response.getData())) {
                        String json = CryptoUtils.decrypt(response.getData(), "fenbefen");
                        if (!TextUtils.isEmpty(json)) {
                            // The Type from ContactListType tells Gson what list to build; in
                            // RxJava 2 an exception thrown here, such as a JSON parse error, is
                            // passed on to the error handler below.
                            List<Contact> contacts = gson.fromJson(json, new ContactListType(this).getType());
                            if (!ListUtils.isEmpty(contacts)) {
                                adapter.setContacts(contacts);
                                progressBar.setVisibility(View.GONE);
                                contentLayout.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                    // Checked after the nested branch rather than as an else, so one test covers a
                    // failure at any of its steps, for example a code of "500" leaves the count at
                    // 0.
                    if (adapter.getItemCount() == 0) {
                        progressBar.setVisibility(View.GONE);
                        contentLayout.setVisibility(View.VISIBLE);
                        showNoData();
                    }
                }, throwable -> {
                    // Covers network failures and exceptions raised in the success lambda; the
                    // event carries the exception message.
                    throwable.printStackTrace();
                    EventTracker.logEvent("ask_result_no_data", "error", throwable.getMessage());
                    progressBar.setVisibility(View.GONE);
                    contentLayout.setVisibility(View.VISIBLE);
                    showNoData();
                });
    }

    /**
     * The content starts invisible, behind the spinner, until the load finishes.
     */
    @SuppressLint("CheckResult")
    private void initViews() {
        recyclerView = findViewById(R.id.recyclerView);
        noBlockedLayout = findViewById(R.id.no_blocked_layout);
        ((TextView) findViewById(R.id.title)).setText("Result");
        progressBar = findViewById(R.id.progress_bar);
        contentLayout = findViewById(R.id.content_layout);
        noBlockedIcon = findViewById(R.id.icon);
        noBlockedText = findViewById(R.id.no_blocked_text);
        progressBar.setVisibility(View.VISIBLE);
        contentLayout.setVisibility(View.INVISIBLE);
        backButton = findViewById(R.id.image_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back button only closes this screen.
                AskForDetailsResultActivity.this.finish();
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new AskResultAdapter(this);
        recyclerView.setAdapter(adapter);
        // Started last, once every view the callbacks touch has been bound.
        loadAuthList();
    }

    /**
     * Logs an event, then shows the empty-state layout with its icon hidden and the no-request
     * text.
     */
    private void showNoData() {
        EventTracker.logEvent("top_spammer_no_data");
        noBlockedLayout.setVisibility(View.VISIBLE);
        noBlockedIcon.setVisibility(View.GONE);
        noBlockedText.setText(R.string.no_request_text);
    }

    /**
     * The show event is logged before the layout is inflated, on each create.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventTracker.logEvent("ask_result_show");
        setContentView(R.layout.activity_ask_for_details_layout);
        initViews();
    }
}
