/*
 * Loads the call log from the app database and turns it into a flat list of typed rows: carousel
 * slot, date headers, ad slots and calls. Stored contacts are attached to calls whose number
 * matches, and a listener is told on the main thread when the list is ready. loadItems queries on
 * an IO thread and passes the result through buildItems, then resolveContacts, before storing it
 * in items. Dialer key releases are forwarded to the listener as appended digits.
 */
package com.fenbefen.main;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import com.fenbefen.config.app.AppSettings;
import com.fenbefen.converter.ContactConverter;
import com.fenbefen.components.SelectionAwareEditText;
import com.fenbefen.components.keyboard.DialerKeypad;
import com.fenbefen.components.keyboard.KeypadActionsListener;
import com.fenbefen.components.keyboard.KeypadListener;
import com.fenbefen.contact.details.ContactsDetailsActivity;
import com.fenbefen.data.bean.ContactAndDatas;
import com.fenbefen.data.table.Contact;
import com.fenbefen.db.AppDatabase;
import com.fenbefen.db.table.Calls;
import com.fenbefen.util.TimeFormatter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CallLogManager implements SelectionAwareEditText.SelectionListener, KeypadListener, KeypadActionsListener {

    private static final String[] PERMISSIONS = {Manifest.permission.READ_CALL_LOG};
    Context context;
    List<ListItem> items;
    CallLogListener listener;

    public CallLogManager(Context context) {
        this.context = context;
    }

    @SuppressLint("CheckResult")
    public static void openContactDetails(Context context, String number, Contact contact) {
        ContactsDetailsActivity.start(context, number, contact);
    }

    /**
     * Runs on the IO thread inside loadItems. For each call row it strips spaces from the number
     * and looks up a contact id. When the matching contact record exists, it is converted and
     * attached to the call; when the id or record is missing, the label is cleared instead. Other
     * rows pass through, and the same list is returned.
     */
    private List<ListItem> resolveContacts(List<ListItem> items) {
        for (ListItem item : items) {
            if (ListItem.TYPE_CALL == item.type) {
                Calls call = (Calls) item.value;
                String number = call.getNumber().replace(" ", "");
                String contactId = AppDatabase.getInstance(context).contactDataDao().findContactId(number);

                if (!TextUtils.isEmpty(contactId)) {
                    ContactAndDatas contactAndData = AppDatabase.getInstance(context).contactDao().getByTcId(contactId);
                    if (contactAndData == null) {
                        call.setLabel("");
                    } else {
                        Contact contact = ContactConverter.getInstance().convert(contactAndData);
                        call.setContact(contact);
                    }
                } else {
                    call.setLabel("");
                }
            }
        }
        return items;
    }

    /**
     * The load started here is asynchronous, so a first call returns null; the list is available
     * once onDataLoaded fires.
     */
    public List<ListItem> getItems() {
        if (items == null)
            loadItems();

        return items;
    }

    @Override
    public void onKeyPressed(char c, DialerKeypad.KeyPressType keyPressType) {
        // Only key releases are forwarded, so one press-and-release appends the character once. A
        // listener must already be set.
        if (keyPressType == DialerKeypad.KeyPressType.UP) {
            listener.onDigitAppended(Character.toString(c));
        }
    }

    public void setListener(CallLogListener listener) {
        this.listener = listener;
    }

    @SuppressLint("CheckResult")
    public void loadItems() {
        AppDatabase.getInstance(context)
                .callLogDao().getAll()
                .subscribeOn(Schedulers.io())
                .map(this::buildItems)
                .map(this::resolveContacts)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(items -> {
                    this.items = items;
                    if (listener != null) {
                        listener.onDataLoaded();
                    }
                }, Throwable::printStackTrace);
    }

    /**
     * Starts with one carousel row, then walks the calls in order. An ad row goes before call i
     * when i is 4 or a multiple of 10, unless the user is ad-free; for 12 calls, ads precede the
     * 4th and 10th call. A header is added whenever dateText differs from the previous header, so
     * calls must arrive grouped by day to get one header per day.
     */
    public List<ListItem> buildItems(List<Calls> calls) {
        List<ListItem> listItems = new ArrayList<ListItem>();

        listItems.add(new ListItem(ListItem.TYPE_RECYLER, ""));

        String lastHeader = null;
        int i = 0;
        for (Calls call : calls) {
            ++i;
            // ad slot at the 4th call and at every 10th call
            if (i == 4 || i % 10 == 0) {
                if (!AppSettings.getInstance().isAdFree())
                    listItems.add(new ListItem(ListItem.TYPE_AD, ""));
            }

            // call.date must still hold epoch milliseconds as text, because it is overwritten with
            // the header text right after. A Calls object passed through here a second time would
            // not parse.
            Date date = new Date(Long.parseLong(call.date));
            String headerTitle = call.dateText;
            if (headerTitle != null) {
                if (!headerTitle.equals(lastHeader)) {
                    listItems.add(new ListItem(ListItem.TYPE_DATE, headerTitle));
                    lastHeader = headerTitle;
                }
            }
            call.date = headerTitle;
            call.formattedTime = TimeFormatter.formatTime(date);
            listItems.add(new ListItem(ListItem.TYPE_CALL, call));

        }

        return listItems;
    }

    @Override
    public boolean onLongPress(int key, int index) {
        return false;
    }

    @Override
    public void onSelectionChanged(int selStart, int selEnd) {

    }

    public interface CallLogListener {
        void onDigitAppended(String digits);

        void onDataLoaded();
    }

    /**
     * One row of the call log list. value holds "" for carousel and ad rows, the header String for
     * date rows and a Calls for call rows; the adapter casts by type.
     */
    public static class ListItem {
        public static final int TYPE_DATE = 1;
        public static final int TYPE_CALL = 2;
        public static final int TYPE_AD = 3;
        public static final int TYPE_RECYLER = 4;

        Object value;
        int type;

        public ListItem(int type, Object value) {
            this.value = value;
            this.type = type;
        }
    }
}
