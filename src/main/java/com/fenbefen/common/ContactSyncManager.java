/*
 * Keeps the app's database in step with the phone's contacts and call log. start() loads contacts
 * and their detail rows, records a snapshot of every non-deleted raw contact id and version in
 * preferences, and registers content observers. Each observer change is debounced through
 * mainHandler, which runs syncContacts() for contacts or loadCallLog() for calls. syncContacts()
 * compares the stored snapshot with the provider to build new, updated and deleted lists, reloads
 * everything on any change, and strips deleted raw ids from the database. A finished detail load
 * always triggers a call-log reload.
 */
package com.fenbefen.common;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.ContentObserver;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.CallLog;
import android.provider.ContactsContract;

import androidx.core.content.ContextCompat;

import com.fenbefen.CallerIdService;
import com.fenbefen.MyApplication;
import com.fenbefen.analytics.EventTracker;
import com.fenbefen.common.loader.CallLogLoader;
import com.fenbefen.common.loader.ContactsLoader;
import com.fenbefen.common.loader.RawDataLoader;
import com.fenbefen.data.table.Contact;
import com.fenbefen.data.bean.ContactAndDatas;
import com.fenbefen.db.AppDatabase;
import com.fenbefen.db.table.SearchHistory;
import com.fenbefen.holder.CallLogLoadedMarker;
import com.fenbefen.holder.CallLogSavedMarker;
import com.fenbefen.holder.RefreshContactEvent;
import com.fenbefen.holder.TextHolder;
import com.fenbefen.repository.TopSpammerRepository;
import com.fenbefen.util.CountryCodeUtils;
import com.fenbefen.util.PermissionUtils;
import com.fenbefen.util.PrefsUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import pub.devrel.easypermissions.EasyPermissions;

import java.util.ArrayList;
import java.util.List;

/**
 * 同步所有通讯录联系人，包括已删除联系人
 */
public class ContactSyncManager {
    /**
     * Content provider query projection for the raw contact lookup
     */
    private static final String[] PROJECTION = {
            ContactsContract.RawContacts._ID,
            ContactsContract.RawContacts.VERSION};
    /**
     * Lazily created by getInstance().
     */
    private static ContactSyncManager instance;
    /**
     * The list of updated rawContactId + version id.
     */
    private ArrayList<String> updatedIds = new ArrayList<String>();
    /**
     * The list of deleted rawContactId + version id.
     */
    private ArrayList<String> deletedIds = new ArrayList<String>();
    /**
     * The list of new rawContactId + version id.
     */
    private ArrayList<String> newIds = new ArrayList<String>();
    private Handler handler=new Handler();

    /**
     * Runs on the main looper: message 1 reloads the call log, and any other what value, 0 from
     * contactObserver, runs the contact diff.
     */
    private Handler mainHandler=new Handler(Looper.getMainLooper()){
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                loadCallLog();
            } else {
                syncContacts();
            }
        }
    };

    // 通讯录主数据库
    private ContentObserver contactObserver = new ContentObserver(mainHandler) {
        @Override
        public void onChange(boolean selfChange) {
            // Changes this process flags as its own are ignored.
            if (selfChange) {
                return;
            }
            // Dropping any pending message before posting a new one debounces bursts: three
            // changes 200 ms apart produce one syncContacts() call, 500 ms after the last change.
            mainHandler.removeMessages(0);
            mainHandler.sendEmptyMessageDelayed(0,500);
        }
    };

    // 通话记录
    private ContentObserver callLogObserver = new ContentObserver(mainHandler) {
        @Override
        public void onChange(boolean selfChange) {
            if (selfChange) {
                return;
            }
            // Same 500 ms debounce as the contact observer, but on message 1, so a burst of
            // call-log writes triggers one loadCallLog().
            mainHandler.removeMessages(1);
            mainHandler.sendEmptyMessageDelayed(1,500);
        }
    };

    /**
     * Writes the baseline that syncContacts() later compares against: ids and versions of
     * non-deleted raw contacts, each followed by '#', in two preference strings with the same row
     * order, so entry i of one matches entry i of the other. Preferences are left untouched when
     * the query returns null.
     */
    private void saveSyncState() {
        Context context = MyApplication.getInstance();
        StringBuilder ids = new StringBuilder();
        StringBuilder version = new StringBuilder();

        Cursor c = context.getContentResolver().query(
                ContactsContract.RawContacts.CONTENT_URI,
                PROJECTION,
                "deleted==0 ",
                null, null);

        if (c != null) {
            while (c.moveToNext()) {
                ids.append(c.getString(0));
                ids.append("#");
                version.append(c.getString(1));
                version.append("#");
            }
            PrefsUtils.putString(context, "IDS", ids.toString());
            PrefsUtils.putString(context, "VERSION", version.toString());
        }
        if (c != null) {
            c.close();
        }

    }

    public ContactSyncManager() {
    }

    /**
     * Clears the three diff lists at the start of each run, so they only describe the latest
     * change. The new snapshot is stored before the comparison, so the next run compares against
     * this one even if later steps fail.
     */
    final void syncContacts() {
        Context context = MyApplication.getInstance();
        updatedIds.clear();
        deletedIds.clear();
        newIds.clear();
        ArrayList<String> contactIds = new ArrayList<>();
        ArrayList<String> version = new ArrayList<>();
        ArrayList<String> rowIds = new ArrayList<>();

        String strIds = PrefsUtils.getString(context, "IDS", "");
        String strVersion = PrefsUtils.getString(context, "VERSION", "");
        // Split back into parallel arrays: oldVersion[i] is the version stored for oldIds[i].
        String[] oldIds = strIds.split("#");
        String[] oldVersion = strVersion.split("#");


        // 遍历所有通讯录
        Cursor cursor = context.getContentResolver().query(
                ContactsContract.RawContacts.CONTENT_URI, PROJECTION,
                "deleted==0 ", null, null);

        StringBuilder ids = new StringBuilder();
        StringBuilder versionBuilder = new StringBuilder();
        if (cursor != null) {
            while (cursor.moveToNext()) {
                contactIds.add(cursor.getString(0));
                version.add(cursor.getString(1));
                ids.append(cursor.getString(0));
                ids.append("#");
                versionBuilder.append(cursor.getString(1));
                versionBuilder.append("#");
            }
        }

        if (cursor != null) {
            cursor.close();
        }

        PrefsUtils.putString(context, "IDS", ids.toString());
        PrefsUtils.putString(context, "VERSION", versionBuilder.toString());

        // Each matched id is removed from the current lists, so after this loop only ids absent
        // from the old snapshot remain. Example: old 5 v2 and 7 v3 against current 5 v4 and 9 v1
        // gives updated "5#4", deleted "7#3" and, below, new "9#1".
        for (int i = 0; i < oldIds.length; i++) {
            int currentCount = contactIds.size();
            int j;
            for (j = 0; j < currentCount; j++) {
                // 通讯录存在
                if (oldIds[i].equals(contactIds.get(j))) {
                    // 同步记录不存在，或者版本号不同
                    if (!(oldVersion[i].equals(version.get(j)))) {
                        updatedIds.add(contactIds.get(j) + "#" + version.get(j));
                        // Removing the match leaves only the new ids behind and shortens later
                        // searches; the break right after the removal keeps j from indexing past
                        // the shortened list.
                        contactIds.remove(j);
                        version.remove(j);
                        break;
                    }
                    // Same version means nothing changed for this raw contact, so it is only taken
                    // off the current list.
                    if (oldVersion[i].equals(version.get(j))) {
                        contactIds.remove(j);
                        version.remove(j);
                        break;
                    }

                }
            }
            // j only reaches currentCount when the inner loop ended without a break, meaning the old raw
            // id no longer exists.
            if (j >= currentCount) {
                deletedIds.add(oldIds[i] + "#" + oldVersion[i]);
            }

        }

        // 新建联系人
        int newIdsSize = contactIds.size();
        for (int j = 0; j < newIdsSize; j++) {
            newIds.add(contactIds.get(j) + "#" + version.get(j));
        }

        // Any difference triggers a full reload of contact rows and detail rows, not an update of
        // the changed ids alone.
        if (!newIds.isEmpty() || !updatedIds.isEmpty() || !deletedIds.isEmpty()) {
            loadContacts();//通讯录列表
            loadContactDetails();//详情
        }
        // Runs on every sync; with an empty deleted list it does nothing.
        removeDeletedContacts(context);
        // A single new raw contact is announced by posting its raw id in a TextHolder; several new
        // contacts at once post nothing.
        if (!newIds.isEmpty() &&newIds.size()==1) {
            String[] newIdsArray = newIds.get(0).split("#");
            if (newIdsArray != null && newIdsArray.length != 0) {
                EventBus.getDefault().post(new TextHolder(newIdsArray[0]));
            }
        }

    }

    /**
     * Without READ_CALL_LOG the observer is not registered, and start() is its only caller here,
     * so a later grant needs another start().
     */
    private void registerCallLogObserver() {
        int status = ContextCompat.checkSelfPermission(MyApplication.getInstance(), Manifest.permission.READ_CALL_LOG);
        if (status != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        MyApplication.getInstance().getContentResolver().registerContentObserver(CallLog.Calls.CONTENT_URI, true, callLogObserver);

    }

    private void registerContactObserver() {
        // The baseline is saved before the observer goes live, so the first change is compared
        // with the state at registration.
        saveSyncState();
        if (contactObserver == null) {
            return;
        }
        MyApplication.getInstance().getContentResolver().registerContentObserver(ContactsContract.RawContacts.CONTENT_URI, true, contactObserver);
    }

    /**
     * 加载通话记录
     */
    final void loadCallLog() {
        final Context context = MyApplication.getInstance();
        // Without permission only a denial event is logged, and the stored call log is left as it
        // is.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CALL_LOG) == PackageManager.PERMISSION_GRANTED) {
            EventTracker.logEvent("read_call_log_start");
            new CallLogLoader(context, false, results -> {
                EventTracker.logEvent("read_call_log_succeed", "count",
                        String.valueOf(results == null ? 0 : results.size()),
                        "os", CountryCodeUtils.getOs(),
                        "model", CountryCodeUtils.getModel(),
                        "permission", "" + EasyPermissions.hasPermissions(context, Manifest.permission.READ_CALL_LOG));
                // The loaded list replaces the stored call log wholesale, and both markers are
                // posted only after the insert.
                AppDatabase.getInstance(context).callLogDao().deleteAll();
                AppDatabase.getInstance(context).callLogDao().insertAll(results);
                EventBus.getDefault().post(new CallLogLoadedMarker());
                EventBus.getDefault().post(new CallLogSavedMarker());
            }).start();
        } else {
            EventTracker.logEvent("read_call_log_permissions_denied");
        }
    }

    /**
     * 加载联系人
     */
    private void loadContacts() {
        final Context context = MyApplication.getInstance();
        // The callback stores the aggregated contacts in the local contact table; the logged count
        // is 0 for a null result.
        if (EasyPermissions.hasPermissions(context, PermissionUtils.contactPermissions)) {
            EventTracker.logEvent("read_contacts_start");
            new ContactsLoader(MyApplication.getInstance(), false, results -> {
                EventTracker.logEvent("read_contacts_succeed", "count",
                        String.valueOf(results != null ? results.size() : 0),
                        "os", CountryCodeUtils.getOs(),
                        "model", CountryCodeUtils.getModel(),
                        "permission", "" + EasyPermissions.hasPermissions(context, PermissionUtils.contactPermissions));
                AppDatabase.getInstance(MyApplication.getInstance()).localContactDao().insert(results);
            }).start();
        } else {
            EventTracker.logEvent("read_contacts_permissions_denied");
        }
    }

    /**
     * 加载每个联系人的电话号码，电邮等数据
     */
    private void loadContactDetails() {
        if (EasyPermissions.hasPermissions(MyApplication.getInstance(), PermissionUtils.contactPermissions)) {
            EventTracker.logEvent("read_contacts_start");
            new RawDataLoader(MyApplication.getInstance(), false, results -> {
                // Only contacts whose default number has no stored contact are inserted, so a
                // repeated load does not duplicate rows already keyed by that number.
                List<Contact> newList = new ArrayList<>();
                for (Contact contact : results) {
                    ContactAndDatas existingContact = AppDatabase.getInstance(MyApplication.getInstance()).contactDao().getByDefaultNumber(contact.defaultNumber);
                    if (existingContact == null) {
                        newList.add(contact);
                    }
                }
                AppDatabase.getInstance(MyApplication.getInstance()).contactDao().insert(newList);
                // The call log is reloaded after every detail load, so a contact change also
                // refreshes the call log.
                loadCallLog();
            }).start();
        } else {
            EventTracker.logEvent("read_contacts_permissions_denied");
        }
    }

    /**
     * Leaves the EventBus registration and any pending mainHandler messages in place, so a queued
     * debounce can still run after this.
     */
    public void unregisterObservers() {
        Context context = MyApplication.getInstance();
        if (contactObserver != null) {
            context.getContentResolver().unregisterContentObserver(contactObserver);
        }

        if (callLogObserver != null) {
            context.getContentResolver().unregisterContentObserver(callLogObserver);
        }
    }

    /**
     * Double-checked creation: the outer null test skips the lock once the instance exists.
     */
    public static ContactSyncManager getInstance() {
        if (instance == null) {
            synchronized (ContactSyncManager.class) {
                if (instance == null) {
                    instance = new ContactSyncManager();
                }
            }
        }
        return instance;
    }

    /**
     * Order matters for the diff: the initial loads go first, then registerContactObserver() saves
     * the baseline. The isRegistered check lets start() be called again without registering this
     * subscriber twice.
     */
    public void start() {
        loadContacts();
        loadContactDetails();
        registerContactObserver();
        registerCallLogObserver();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        new TopSpammerRepository().refresh(null);
        CallerIdService.start(MyApplication.getInstance());
    }

    /**
     * The contacts tab's refresh button: loads the contacts again.
     */
    @Subscribe
    public void onRefreshContact(RefreshContactEvent event) {
        loadContacts();
        loadContactDetails();
    }

    /**
     * 删除被删除的联系人
     * Remove the contacts which are in the deleted list.
     */
    private void removeDeletedContacts(Context context) {
        // Each entry is "rawId#version"; only the raw id is used, as the key for contact data,
        // contact and local contact rows.
        int deletedCount = deletedIds.size();

        // 删除记录
        for (int i = 0; i < deletedCount; i++) {
            String[] deleteIdsArray = deletedIds.get(i).split("#");
            // An entry that splits to nothing ends the whole loop, so later entries are not
            // processed.
            if (deleteIdsArray == null || deleteIdsArray.length == 0) {
                break;
            }
            AppDatabase.getInstance(context).contactDataDao().deleteByTcId(deleteIdsArray[0]);
            AppDatabase.getInstance(context).contactDao().deleteByTcId(deleteIdsArray[0]);
            AppDatabase.getInstance(context).localContactDao().deleteByRawId(deleteIdsArray[0]);
            SearchHistory history = AppDatabase.getInstance(MyApplication.getInstance()).searchHistoryDao().findByTcId(deleteIdsArray[0]);
            // Search history that pointed at the removed contact is kept but unlinked: its source
            // is set to 0 and its contact id cleared.
            if (history != null) {
                history.setContactSource(0);
                history.setContactTcId("");
                saveSearchHistory(history);
            }
        }
    }

    public void saveSearchHistory(SearchHistory history) {
        AppDatabase.getInstance(MyApplication.getInstance()).searchHistoryDao().update(history);
    }
}
