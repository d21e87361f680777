/*
 * Scans the saved call log for spam and known callers and hands the result to
 * CallLogScanResultActivity. onCreate loads every call, then startScan reads the distinct numbers,
 * splits them into pages and sends one page every 100 ms to SearchManager; ContactLookupCallback
 * merges each page's contacts into contactMap and counts answered pages. When every page has
 * answered, checkNumbersSequentially steps through the numbers every 80 ms, updating the
 * percentage and the spam and identified counters, and after the last number finishScan builds the
 * list of identified calls. Counters, page totals and contactMap are package-private so the
 * listener classes in this package can read and change them.
 */
package com.fenbefen.block.scan;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import callerid.callername.truecaller.xcaller.R;

import com.fenbefen.MyApplication;
import com.fenbefen.analytics.EventTracker;
import com.fenbefen.common.TransparentStatusBarAppActivity;
import com.fenbefen.data.table.Contact;
import com.fenbefen.db.AppDatabase;
import com.fenbefen.db.table.Calls;
import com.fenbefen.search.api.SearchManager;
import com.fenbefen.util.ListUtils;
import com.fenbefen.widget.CircleLoadingView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class CallLogScanActivity extends TransparentStatusBarAppActivity {
    private static final String TAG = CallLogScanActivity.class.getSimpleName();

    ImageView scanBorder;
    ImageView scanLine;
    private RelativeLayout scanLayout;
    private TextView percentText;
    private TextView percentSymbol;
    private LinearLayout percentLayout;
    private TextView scanDesc;
    private TextView numText;
    private TextView spamNumText;
    private TextView spamNumDesc;
    private TextView recognizedNumText;
    private TextView recognizedNumDesc;
    private LinearLayout bottomLayout;
    private CircleLoadingView progressBar;
    private Button retryButton;
    private ImageView closeIcon;
    /**
     * identifiedCount and spamCount are read by ScanResultNavigator; pageCount and pagesLoaded are
     * compared by ContactLookupCallback to know when all lookups are done.
     */
    int identifiedCount;
    int spamCount;
    private int scannedCount;
    int pageCount;
    int pagesLoaded;

    private List<Calls> callLogs;
    /**
     * Deduplicated numbers from the latest startScan; checkNumbersSequentially walks this list,
     * and its size is the 100% mark.
     */
    private List<String> phoneNumbers;

    HashMap<String/* number */, Contact> contactMap = new HashMap<>();

    @SuppressLint("CheckResult")
    final void startScan() {
        percentText.setText(R.string.starting);

        // Zipping the pages with this timer releases at most one page per 100 ms tick, spacing out
        // the lookup requests.
        Flowable<Long> delay = Flowable.interval(100L,
                TimeUnit.MILLISECONDS);

        // Numbers are looked up in pages of 25
        Flowable<List<String>> pages = AppDatabase.getInstance(MyApplication.getInstance()).callLogDao().getAllNumbers()
                .subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).toFlowable()
                    .flatMap(numbers -> {
                        if(numbers == null)
                            return null;

                        ListUtils.dedupeInPlace(numbers);

                        phoneNumbers = numbers;
                        // Rounds up: 60 numbers give 60 / 25 = 2 plus 1 for the remainder of 10,
                        // so pageCount is 3; 50 numbers give exactly 2.
                        pageCount = (numbers.size() / 25 + (numbers.size() % 25 == 0 ? 0 : 1));

                        // ContactLookupCallback waits for pageCount answers, so the number of
                        // lists sent here has to equal pageCount for the scan to move on.
                        List<List<String>> lists = ListUtils.partition(numbers, pageCount);

                        return Flowable.fromIterable(lists);
                    });

        Flowable.zip(pages, delay, ListDelayZipper.INSTANCE)
                .subscribe(list -> {
                            if (list == null) {
                                return;
                            }
                            lookupContacts(list);
                        }, e -> {
                            e.printStackTrace();
                }
        );
    }

    /**
     * Keeps each call whose number got a contact with a display name, attaches that contact and
     * removes duplicates; calls that matched nothing, or only a nameless contact, are left out of
     * the result.
     */
    private void finishScan() {
            ArrayList<Calls> list = new ArrayList<>();
            for (Calls call : callLogs) {
                if (contactMap.containsKey(call.number)) {
                    Contact contact = contactMap.get(call.number);
                    if(contact==null)
                    {
                        continue;
                    }
                    if (!TextUtils.isEmpty(contact.getDisplayName())) {
                        call.contact = contact;
                        list.add(call);
                    }
                }
            }

            ListUtils.dedupeInPlace(list);
            EventTracker.logEvent("calllog_scan_result",
                    "spamCount", String.valueOf(spamCount),
                    "identifiedCount", String.valueOf(identifiedCount));

            // The 500 ms delay leaves the last counter update on screen before ScanResultNavigator
            // opens the result screen and finishes this one.
            new Handler().postDelayed(new ScanResultNavigator(this, list), 500L);
    }

    private void initViews() {
        scanBorder = findViewById(R.id.iv_scan_border);
        scanLine = findViewById(R.id.iv_scan_line);
        scanLayout = findViewById(R.id.scan_layout);
        percentText = findViewById(R.id.tv_percent);
        percentSymbol = findViewById(R.id.tv_per_symbol);
        percentLayout = findViewById(R.id.ll_percent);
        scanDesc = findViewById(R.id.tv_scan_des);
        numText = findViewById(R.id.tv_num);
        spamNumText = findViewById(R.id.tv_spam_num);
        spamNumDesc = findViewById(R.id.tv_spam_num_des);
        recognizedNumText = findViewById(R.id.tv_recog_num);
        recognizedNumDesc = findViewById(R.id.tv_recog_num_des);
        bottomLayout = findViewById(R.id.ll_bottom);
        progressBar = findViewById(R.id.progress_bar);
        retryButton = findViewById(R.id.retry_button);
        closeIcon = findViewById(R.id.close_icon);

        closeIcon.setOnClickListener(new ScanCloseClickListener(this));
        retryButton.setOnClickListener(new ScanRetryClickListener(this));

        // loadCallLogs starts the scan by itself once the calls arrive; the animation waits for
        // layout.
        loadCallLogs();
        startScanLineAnimation();
    }

    /**
     * Resets progress so a new pass counts from zero, and clears contactMap so lookups from the
     * failed pass do not mix in. It does not start the scan; ScanRetryClickListener calls
     * startScan right after.
     */
    final void retryScan() {
        pagesLoaded = scannedCount = spamCount = identifiedCount = 0;
        contactMap.clear();
        startScanLineAnimation();
        retryButton.setVisibility(View.GONE);
        percentText.setText(R.string.starting);
        scanDesc.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.VISIBLE);
    }

    /**
     * Called by ContactLookupCallback when a page fails: stops the scan line and offers the retry
     * button.
     */
    final void showScanError() {
        if (scanLine != null) {
            scanLine.clearAnimation();
        }
        retryButton.setVisibility(View.VISIBLE);
        percentText.setText(R.string.NetworkErrorTips);
        scanDesc.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
    }

    @SuppressLint("CheckResult")
    final void checkNumbersSequentially() {
        progressBar.setVisibility(View.GONE);

        // Each number is paired with a tick at 0, 80, 160 ms and so on, so numbers appear one by
        // one; the view updates run on the main thread after observeOn.
        Flowable.fromIterable(phoneNumbers)
                .zipWith(Flowable.interval(0L, 80L, TimeUnit.MILLISECONDS),
                        StringDelayZipper.INSTANCE)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(number -> {
                    scannedCount++;
                    numText.setText(number);
                    // The cast to float comes before the division so the result is not cut to 0: 3
                    // of 8 gives 37.5, shown as 37.
                    float percent = (float) scannedCount / phoneNumbers.size() * 100;
                    percentText.setText(String.valueOf((int) percent));
                    percentSymbol.setVisibility(View.VISIBLE);
                    Log.d(TAG, "onSuccess: " + scannedCount / phoneNumbers.size());

                    Contact contact = contactMap.get(number);
                    if(contact == null)
                    {
                        // An unknown number counts as neither, and as the last number still ends the scan.
                        contact = new Contact();
                    }

                    // A contact with a spam report count counts only as spam, even if it also has
                    // a name.
                    if (!TextUtils.isEmpty(contact.getSpamReportCount())) {
                        spamCount++;
                        spamNumText.setText(spamCount + "");
                    } else if (!TextUtils.isEmpty(contact.getDisplayName())) {
                        identifiedCount++;
                        recognizedNumText.setText(identifiedCount + "");
                    }

                    // Reached once, on the last number, since scannedCount grows by one per
                    // number.
                    if (scannedCount == phoneNumbers.size()) {
                        scanLine.clearAnimation();
                        finishScan();
                    }
                });
    }

    private void startScanLineAnimation() {
        // The listener waits for layout so scanBorder's top and bottom are known before the
        // animation is built.
        scanBorder.getViewTreeObserver().addOnGlobalLayoutListener(new ScanLineAnimator(this));
    }


    @SuppressLint("CheckResult")
    public void loadCallLogs() {
        AppDatabase.getInstance(this).callLogDao().getAll()
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(callLogs -> {
                    this.callLogs = callLogs;
                    // An empty call log has nothing to look up: it goes straight to the result.
                    if (callLogs.isEmpty()) finishScan(); else startScan();
                }, Throwable::printStackTrace);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_call_log);

        EventTracker.logEvent("calllog_scan_show");

        initViews();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the endlessly repeating scan line animation when the window goes away.
        if (scanLine != null) {
            scanLine.clearAnimation();
        }
    }

    /**
     * An empty page returns without a lookup, so ContactLookupCallback is not called for it.
     */
    private void lookupContacts(List<String> phoneNumbers) {
        if(ListUtils.isEmpty(phoneNumbers))
            return;

        SearchManager.getInstance().lookupNumbers(phoneNumbers, new ContactLookupCallback(this));
    }
}
