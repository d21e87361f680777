/*
 * Shows the call history of one contact, passed as the Parcelable extra "arg_contact", loaded from
 * the app database by the contact's default number into a RecyclerView. Tapping a row dials its
 * number; a long press enters selection mode, where taps toggle rows and the dropdown menu selects
 * all. Delete removes the selected rows, or every row outside selection mode, first from the
 * system call log in one batch and then from the database, and reloads the list. Missing
 * permissions are requested with codes 256 (delete) and 257 (dial), and the grant callback resumes
 * the action. Selection lives on each SelectableCallLog and in selectionMode, while
 * setToolbarVisible() swaps the toolbar and the head layout.
 */
package com.fenbefen.wizard;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.Context;
import android.content.Intent;
import android.content.OperationApplicationException;
import android.os.Bundle;
import android.os.RemoteException;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.schedulers.Schedulers;

import callerid.callername.truecaller.xcaller.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.umeng.analytics.MobclickAgent;
import com.fenbefen.analytics.EventTracker;
import com.fenbefen.db.AppDatabase;
import com.fenbefen.db.table.CallLog;
import com.fenbefen.db.table.Contact;
import com.fenbefen.model.SelectableCallLog;
import com.fenbefen.util.PermissionUtils;
import com.fenbefen.util.PhoneUtils;
import com.fenbefen.util.TimeFormatter;
import com.fenbefen.widget.DropdownMenuTextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public class DetailCallLogActivity extends BaseAppCompatActivity
        implements View.OnClickListener, EasyPermissions.PermissionCallbacks {

    /**
     * Set by the first long press; cleared by back, the close icon, deselecting the last row or a
     * finished delete. Decides whether a tap toggles or dials and whether delete covers the
     * selection or the whole list.
     */
    private boolean selectionMode;
    private Toolbar toolbar;
    private View headLayout;
    private RecyclerView recyclerView;
    private CallLogAdapter adapter;
    /**
     * The row last tapped outside selection mode, kept so the dial can resume in
     * onPermissionsGranted() after request 257.
     */
    private SelectableCallLog selectedItem;
    private View emptyView;
    private DropdownMenuTextView selectionMenu;
    private TextView emptyText;
    /**
     * Assigned in showNoLogMessage(); loadLogs() returns early while it is null.
     */
    private Contact contact;

    /**
     * Returns true only when it actually left selection mode, which lets onBackPressed() consume
     * the press; otherwise back proceeds as usual.
     */
    private boolean exitSelectionMode() {
        if (selectionMode) {
            selectionMode = false;
            setToolbarVisible(!selectionMode);
            for (SelectableCallLog log : adapter.getData()) {
                log.setSelected(false);
            }
            adapter.notifyDataSetChanged();
            return true;
        }
        return false;
    }

    /**
     * With permissions granted the dial happens at once; without them onPermissionsGranted() dials
     * selectedItem later.
     */
    private void callSelected() {
        if (EasyPermissions.hasPermissions(this, PermissionUtils.phonePermissions)) {
            EventTracker.logEvent("call_history_click");
            PhoneUtils.dial(this, selectedItem.getCallLog().number);
        } else {
            // Request code 257 marks a dial and 256 a delete. The results are matched on these
            // codes in onPermissionsGranted() and onPermissionsDenied().
            EasyPermissions.requestPermissions(this, "", 257, PermissionUtils.phonePermissions);
        }
    }

    /**
     * When the permission is already held the flow goes straight to the confirm dialog; otherwise
     * the grant for code 256 continues at confirmDeleteCount().
     */
    private void requestDeleteSelected() {
        if (EasyPermissions.hasPermissions(this, Manifest.permission.WRITE_CALL_LOG)) {
            confirmDeleteCount();
        } else {
            EasyPermissions.requestPermissions(this, "", 256, new String[]{Manifest.permission.WRITE_CALL_LOG});
        }
    }

    /**
     * The error consumer is empty, so a failed step shows no toast and leaves the list and
     * selection mode as they were.
     */
    @SuppressLint("CheckResult")
    private void deleteSelectedLogs() {
        EventTracker.logEvent("call_history_delete");
        // getSelectedLogs() is evaluated here on the calling thread while the chain is built; only
        // the steps after subscribeOn() run on the io scheduler.
        Observable.just(getSelectedLogs())
                .subscribeOn(Schedulers.io())
                .<List<CallLog>>flatMap(logs -> emitter ->
                        deleteLogsInBackground(logs, emitter, new ArrayList<ContentProviderOperation>()))
                .<Integer>flatMap(logs -> emitter -> deleteLogs(logs, emitter))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(count -> {
                    selectionMode = false;
                    setToolbarVisible(!selectionMode);
                    // Reloading from the database makes the list show what is left; the toast
                    // count is the number of rows the DAO reports deleted.
                    loadLogs();
                    Toast.makeText(DetailCallLogActivity.this,
                            String.format(getResources().getString(R.string.HistoryActionDeleted), count),
                            Toast.LENGTH_SHORT).show();
                }, e -> {
                });
    }

    /**
     * Example: in selection mode with 2 of 5 rows selected the count is 2; outside selection mode
     * it is all 5. A count of 0 makes showDeleteConfirm() show nothing.
     */
    private void confirmDeleteCount() {
        int count;
        if (selectionMode) {
            count = 0;
            for (SelectableCallLog log : adapter.getData()) {
                if (log.isSelected()) count++;
            }
        } else {
            count = adapter.getItemCount();
        }
        showDeleteConfirm(count);
    }

    /**
     * The adapter must exist before setupListeners() and loadLogs(), which both use it.
     */
    private void initViews() {
        toolbar = findViewById(R.id.toolbar);
        headLayout = findViewById(R.id.layout_head);
        recyclerView = findViewById(R.id.rv_call_log);
        selectionMenu = findViewById(R.id.dmtv);
        emptyView = findViewById(R.id.fl_empty);
        emptyText = (TextView) findViewById(R.id.listEmptyText);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CallLogAdapter(R.layout.list_item_detail_call_log);
        recyclerView.setAdapter(adapter);

        findViewById(R.id.iv_delete_log).setOnClickListener(this);
        findViewById(R.id.iv_close).setOnClickListener(this);
    }

    /**
     * The display name falls back to the default number when the name is empty. Must run before
     * loadLogs(), which reads the contact set here.
     */
    private void showNoLogMessage() {
        contact = getIntent().getParcelableExtra("arg_contact");
        String displayName = TextUtils.isEmpty(contact.getName()) ? contact.getDefaultNumber() : contact.getName();
        String messageTpl = getResources().getString(R.string.CallerTabsPhonelogNoLog);
        String message = String.format(messageTpl, displayName);
        emptyText.setText(message);
    }

    /**
     * Outside selection mode the condition holds for every row, so delete covers the whole list.
     */
    private List<CallLog> getSelectedLogs() {
        List<CallLog> selectedLogs = new ArrayList<>();
        for (SelectableCallLog log : adapter.getData()) {
            if (!selectionMode || log.isSelected()) selectedLogs.add(log.getCallLog());
        }
        return selectedLogs;
    }

    /**
     * Queries on the io scheduler, wraps the rows and replaces the adapter data on the main
     * thread; errors are only printed.
     */
    @SuppressLint("CheckResult")
    private void loadLogs() {
        if (contact == null || TextUtils.isEmpty(contact.getDefaultNumber())) return;
        AppDatabase.getInstance(this)
                .callLogDao()
                .getCallLogsByNumber(contact.getDefaultNumber())
                .subscribeOn(Schedulers.io())
                .map(this::wrapLogs)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(logs -> {
                    // The query can finish after the activity is gone, so the result is dropped
                    // then.
                    if (isLifecycleDestroyed()) return;
                    adapter.setNewData(logs);
                    emptyView.setVisibility(logs.isEmpty() ? View.VISIBLE : View.GONE);
                }, Throwable::printStackTrace);
    }

    private void setupToolbar() {
        setSupportActionBar(toolbar);
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
        }
        // The navigation icon finishes directly and does not pass through onBackPressed(), so
        // selection mode is not left first.
        toolbar.setNavigationOnClickListener(v -> finish());
    }

    private void setupListeners() {
        // The same tap either toggles the row or dials it, depending on selectionMode.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            if (selectionMode) {
                toggleItem(adapter, position);
            } else {
                selectedItem = ((CallLogAdapter) adapter).getData().get(position);
                callSelected();
            }
        });
        // Returning true consumes the long press; the pressed row is toggled whether or not
        // selection mode was already on.
        adapter.setOnItemLongClickListener((adapter, view, position) -> {
            if (!selectionMode) {
                selectionMode = true;
            }
            toggleItem(adapter, position);
            return true;
        });
        // Marks every row selected and hides the menu, since nothing is left to select.
        selectionMenu.setOnMenuItemClickListener(item -> {
            for (SelectableCallLog log : adapter.getData()) {
                log.setSelected(true);
            }
            adapter.notifyDataSetChanged();
            selectionMenu.setVisibility(View.GONE);
            return true;
        });
    }

    /**
     * Shows the toolbar only when nothing is selected and writes the count into the menu text.
     * Example with 3 rows: 3 selected hides the menu; 0 selected shows the menu and the toolbar
     * and ends selection mode.
     */
    private void updateSelectionState() {
        String selectedText = getResources().getString(R.string.HistoryActionSelected);
        List<SelectableCallLog> data = adapter.getData();
        int selectedCount = 0;
        for (SelectableCallLog d : data) {
            if (d.isSelected()) selectedCount++;
        }
        setToolbarVisible(selectedCount == 0);
        selectionMenu.setText(String.format(selectedText, selectedCount));
        selectionMenu.setVisibility(selectedCount == data.size() && selectedCount != 0 ? View.GONE : View.VISIBLE);
        if (selectedCount == 0) selectionMode = false;
    }

    /**
     * The contact travels as a Parcelable extra and is read back in showNoLogMessage().
     */
    public static void start(Context context, Contact contact) {
        Intent starter = new Intent(context, DetailCallLogActivity.class);
        starter.putExtra("arg_contact", contact);
        context.startActivity(starter);
    }

    /**
     * OK closes the dialog and starts the deletion; Cancel only closes it.
     */
    private void showDeleteConfirm(int count) {
        if (count == 0) return;
        String message = getResources().getString(R.string.HistoryActionConfirmDeleteMessage);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(String.format(message, count));
        builder.setNegativeButton(R.string.Cancel, null);
        builder.setPositiveButton(R.string.OK, (dialog, which) -> {
            dialog.dismiss();
            deleteSelectedLogs();
        });
        builder.create().show();
    }

    @Override
    public void onBackPressed() {
        if (exitSelectionMode()) return;
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_delete_log:
                requestDeleteSelected();
                break;
            case R.id.iv_close:
                exitSelectionMode();
                break;
        }
    }

    /**
     * Order matters: views and adapter first, then the contact from the intent, then the
     * asynchronous load, whose result arrives on the main thread after the listeners are attached.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_call_log);
        initViews();
        setupToolbar();
        showNoLogMessage();
        loadLogs();
        setupListeners();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.detail_calllog_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * The action_settings item starts the delete flow; any other item returns true without
     * reaching the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.action_settings) {
            requestDeleteSelected();
            return super.onOptionsItemSelected(item);
        }
        return true;
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the result to the permission helper, which calls back onPermissionsGranted() on
        // grant and onPermissionsDenied() on denial.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    /**
     * Runs inside the delete chain on the io scheduler and emits the number of rows the DAO
     * reports deleted.
     */
    private void deleteLogs(List<CallLog> logs, Observer<? super Integer> emitter) {
        int rows = AppDatabase.getInstance(this).callLogDao().deleteCallLogs(logs);
        emitter.onNext(rows);
        emitter.onComplete();
    }

    /**
     * Each log gets a new wrapper that starts unselected, so a reload clears any selection.
     */
    private List<SelectableCallLog> wrapLogs(List<CallLog> logs) {
        List<SelectableCallLog> wrappedLogs = new ArrayList<>();
        for (CallLog log : logs) {
            SelectableCallLog wrapped = new SelectableCallLog();
            wrapped.setCallLog(log);
            wrappedLogs.add(wrapped);
        }
        // The list shows the DAO order reversed: rows a, b, c come out as c, b, a.
        Collections.reverse(wrappedLogs);
        return wrappedLogs;
    }

    /**
     * Redraws only the toggled row, then updates the toolbar, menu and selectionMode from the new
     * count.
     */
    private void toggleItem(BaseQuickAdapter adapter, int position) {
        SelectableCallLog logItem = ((CallLogAdapter) adapter).getData().get(position);
        logItem.toggleSelected();
        adapter.notifyItemChanged(position);
        updateSelectionState();
    }

    /**
     * Checks the full permission set again because the callback can report only part of what was
     * asked for.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        if (requestCode == 256 && EasyPermissions.hasPermissions(this, Manifest.permission.WRITE_CALL_LOG)) {
            confirmDeleteCount();
        }
        if (requestCode == 257 && EasyPermissions.hasPermissions(this, PermissionUtils.phonePermissions)) {
            PhoneUtils.dial(this, selectedItem.getCallLog().number);
        }
    }

    /**
     * The toolbar becomes INVISIBLE rather than GONE, so it keeps its space while the head layout
     * is shown.
     */
    private void setToolbarVisible(boolean visible) {
        toolbar.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        headLayout.setVisibility(visible ? View.GONE : View.VISIBLE);
    }

    /**
     * Only a permanent denial opens the app settings dialog; an ordinary denial drops the pending
     * action.
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        switch (requestCode) {
            case 256:
                // Narrows the list passed in, in place, to the call-log permission before the check
                // that decides on the settings dialog.
                perms.retainAll(Arrays.asList(Manifest.permission.WRITE_CALL_LOG));
                if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
                    AppSettingsDialog.Builder settingsDialog = new AppSettingsDialog.Builder(this);
                    settingsDialog.setRationale(R.string.PhonePermissionDetails);
                    settingsDialog.setPositiveButton(R.string.btn_go_to_settings);
                    AppSettingsDialog dialog = settingsDialog.build();
                    dialog.show();
                }
                break;
            case 257:
                // Same handling for the phone permissions requested before a dial.
                perms.retainAll(Arrays.asList(PermissionUtils.phonePermissions));
                if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
                    AppSettingsDialog.Builder settingsDialog = new AppSettingsDialog.Builder(this);
                    settingsDialog.setRationale(R.string.PhonePermissionDetails);
                    settingsDialog.setPositiveButton(R.string.btn_go_to_settings);
                    AppSettingsDialog dialog = settingsDialog.build();
                    dialog.show();
                }
                break;
        }
    }

    /**
     * Builds one delete per log whose selection matches only the call log's date column against
     * the log's date string, then applies them all in one batch; on success it emits the same list
     * so the database delete follows.
     */
    private void deleteLogsInBackground(
            List<CallLog> logs, Observer<? super List<CallLog>> emitter,
            ArrayList<ContentProviderOperation> operations) {
        for (CallLog log : logs) {
            // Every provider row whose date equals this value is matched, whatever its number.
            operations.add(ContentProviderOperation.newDelete(android.provider.CallLog.Calls.CONTENT_URI)
                    .withSelection("date=?", new String[]{log.getDate()})
                    .build());
        }
        try {
            ContentProviderResult[] results =
                    getContentResolver().applyBatch(android.provider.CallLog.AUTHORITY, operations);
            for (ContentProviderResult result : results) {
                Log.i("DetailCallLogActivity", "->> showDeleteDialog: " + result.toString());
            }
            emitter.onNext(logs);
        } catch (RemoteException | OperationApplicationException e) {
            e.printStackTrace();
            emitter.onError(e);
        } finally {
            emitter.onComplete();
        }
    }

    /**
     * Inner class, so it can use the activity's resources and context through its adapter base.
     */
    class CallLogAdapter extends BaseQuickAdapter<SelectableCallLog, BaseViewHolder> {
        public CallLogAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder helper, SelectableCallLog item) {
            CallLog callLog = item.getCallLog();
            helper.setText(R.id.listItemTitle, callLog.number);
            // The stored date is parsed as epoch milliseconds, and a non-numeric value throws
            // NumberFormatException during binding.
            String date = DateUtils.formatDateTime(mContext, Long.parseLong(callLog.getDate()),
                    DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_WEEKDAY
                            | DateUtils.FORMAT_SHOW_YEAR | DateUtils.FORMAT_SHOW_DATE);
            StringBuilder detailBuilder = new StringBuilder();
            // When the formatter returns an empty string only the date is shown; otherwise the
            // text reads "date(duration)".
            String duration = TimeFormatter.formatDuration(Integer.parseInt(callLog.getDuration()));
            if (!TextUtils.isEmpty(duration)) {
                detailBuilder.append(date).append("(").append(duration).append(")");
            } else {
                detailBuilder.append(date);
            }
            helper.setText(R.id.listItemDetails, detailBuilder.toString());
            ImageView imageView = helper.getView(R.id.ListItemSecondaryIcon);
            // Any type other than outgoing or incoming keeps the missed-call icon.
            int imageId = R.drawable.ic_missed_call;
            switch (callLog.type) {
                case android.provider.CallLog.Calls.OUTGOING_TYPE:
                    imageId = R.drawable.ic_outgoing;
                    break;
                case android.provider.CallLog.Calls.INCOMING_TYPE:
                    imageId = R.drawable.ic_incoming;
                    break;
                default:
                    break;
            }
            imageView.setImageResource(imageId);
            View itemView = helper.getView(R.id.rl_item);
            // The background reflects the selection flag, which is why toggling calls
            // notifyItemChanged() for the row.
            if (item.isSelected()) {
                itemView.setBackgroundResource(R.drawable.item_call_log_select_bg);
            } else {
                itemView.setBackgroundResource(R.drawable.item_call_log_default_bg);
            }
        }
    }

}
