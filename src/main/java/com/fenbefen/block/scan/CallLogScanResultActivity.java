/*
 * Shows the outcome of a call log scan: a summary line with the spam and identified counts and a
 * list of the identified calls grouped under date headers. The data arrives in the bundle that
 * startResultActivity stores under "extra"; onCreate reads it and buildResultRows turns the calls
 * into header and call rows for CallLogListAdapter. Leaving by the back arrow or the back key
 * opens MainActivity.
 */
package com.fenbefen.block.scan;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import callerid.callername.truecaller.xcaller.R;

import com.fenbefen.common.TransparentStatusBarAppActivity;
import com.fenbefen.db.table.Calls;
import com.fenbefen.main.CallLogListAdapter;
import com.fenbefen.main.CallLogManager;
import com.fenbefen.main.MainActivity;
import com.fenbefen.util.ListUtils;
import com.fenbefen.util.TimeFormatter;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CallLogScanResultActivity extends TransparentStatusBarAppActivity {
    private ImageView backButton;
    private ImageView shieldIcon;
    private TextView resultDesc;
    private LinearLayout topLayout;
    private RecyclerView resultList;
    private CallLogListAdapter resultAdapter;
    private RelativeLayout wholeLayout;
    private TextView blockText;
    private RelativeLayout blockLayout;
    private List<Calls> calls;
    private int spamCount;
    private int identifiedCount;

    private void initViews() {
        backButton = findViewById(R.id.image_back);
        topLayout = findViewById(R.id.ll_top);
        shieldIcon = findViewById(R.id.icon_shield);
        resultDesc = findViewById(R.id.result_desc);
        blockText = findViewById(R.id.tv_block);
        blockLayout = findViewById(R.id.rl_block);
        resultList = findViewById(R.id.recyclerView);
        wholeLayout = findViewById(R.id.ll_whole);
        // The back arrow opens MainActivity and closes this screen instead of returning to the
        // finished scan screen.
        backButton.setOnClickListener(v -> {
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
            finish();
        });

        resultAdapter = new CallLogListAdapter(this);
        // Result rows are shown without the per-call action controls.
        resultAdapter.setShowActions(false);

        resultList.setLayoutManager(new LinearLayoutManager(this));
        resultList.setAdapter(resultAdapter);
    }

    /**
     * The whole bundle travels as one extra named "extra"; onCreate reads from it the keys
     * spam_count, identified_count and result_list, which ScanResultNavigator writes.
     */
    public static void startResultActivity(Context context, Bundle extra) {
        Intent resultIntent = new Intent(context, CallLogScanResultActivity.class);
        resultIntent.putExtra("extra", extra);
        context.startActivity(resultIntent);
    }

    @Override
    public void onBackPressed() {
        // MainActivity is started before the default back handling finishes this screen.
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_call_log_scan_result);
        initViews();

        Intent intent = getIntent();
        if (null != intent) {
            Bundle bundle = intent.getBundleExtra("extra");
            if (null != bundle) {
                // A missing count key reads as 0.
                spamCount = bundle.getInt("spam_count");
                identifiedCount = bundle.getInt("identified_count");
                // The format string receives the spam count first, then the identified count.
                resultDesc.setText(String.format(getResources().getString(R.string.scan_result_desc), spamCount, identifiedCount));

                calls = bundle.getParcelableArrayList("result_list");
                List<CallLogManager.ListItem> result = buildResultRows(calls);

                // With no calls the adapter never gets data and the list stays empty, while the
                // summary line still shows.
                if (ListUtils.isEmpty(result)) {
                    return;
                }

                resultAdapter.setData(result);
            }
        }
    }

    /**
     * Row type 1 is a date header and type 2 is a call. A header is added whenever dateText
     * differs from the previous one, so groups A, A, B give header A, two calls, header B, one
     * call. A null group adds no header.
     */
    public List<CallLogManager.ListItem> buildResultRows(List<Calls> callLogs) {
        List<CallLogManager.ListItem> items = new ArrayList<>();
        if (ListUtils.isEmpty(callLogs)) {
            return items;
        }

        String lastHeader = null;
        for (Calls call : callLogs) {
            // call.date must hold epoch milliseconds as text, or parseLong throws
            // NumberFormatException.
            Date date = new Date(Long.parseLong(call.date));
            String header = call.dateText;
            if((header != null && !header.equals(lastHeader))) {
                lastHeader = header;
                items.add(new CallLogManager.ListItem(CallLogManager.ListItem.TYPE_DATE, header));
            }
            // date keeps its milliseconds, so a recreated screen can build its rows from the same
            // Calls objects again.
            call.formattedTime = TimeFormatter.formatTime(date);
            // Headers only compare against the previous row, so input in group order A, B, A gives
            // three headers, with A appearing twice.
            items.add(new CallLogManager.ListItem(CallLogManager.ListItem.TYPE_CALL, call));
        }

        return items;
    }
}
