/*
 * Hosts a dialer screen with a call-log list, a contact search list and an input window holding a
 * digit field and keypad. onCreate wires the views, creates CallLogManager and ContactSearcher
 * with this activity as their listener, and starts loading call logs, whose results come back
 * through onDataLoaded and onResult. The keypad and field report to CallLogManager. Scrolling
 * either list hides the input window and shows dialerButton, and clicking that button swaps them
 * back.
 */
package com.fenbefen.dialer;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import callerid.callername.truecaller.xcaller.R;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.fenbefen.components.SelectionAwareEditText;
import com.fenbefen.components.TintedImageView;
import com.fenbefen.components.keyboard.DialerKeypad;
import com.fenbefen.main.CallLogListAdapter;
import com.fenbefen.main.CallLogManager;
import com.fenbefen.main.ContactSearcher;
import com.fenbefen.main.DialerSearchAdapter;
import com.fenbefen.main.SwipeToClearListener;
import com.fenbefen.wizard.BaseAppCompatActivity;

import java.util.List;

public class DialerActivity extends BaseAppCompatActivity implements ContactSearcher.SearchResultListener, CallLogManager.CallLogListener {
    /**
     * Set to this at the start of onCreate; package-private so the listener classes in this
     * package can reach it.
     */
    Context context;

    FloatingActionButton callButton;

    private CallLogListAdapter dialerAdapter;
    private DialerSearchAdapter searchAdapter;

    private RecyclerView dialerList;
    RecyclerView searchList;
    /**
     * Visible after onCreate; hidden by list scrolling or by a call tap on empty input, and shown
     * again by dialerButton.
     */
    ViewGroup inputWindow;
    SelectionAwareEditText inputField;
    /**
     * Starts hidden; the scroll listeners show it when they hide the input window, and clicking it
     * reverses the swap.
     */
    RelativeLayout dialerButton;
    ContactSearcher contactSearcher;
    private Toolbar toolbar;
    private CallLogManager callLogManager;

    private void setupCallButton() {
        callButton = findViewById(R.id.call_button);
        callButton.setOnClickListener(new CallButtonClickListener(this));
    }

    /**
     * Must run after callLogManager is created, because the field and the keypad forward their
     * events to it.
     */
    private void setupInputField() {
        inputField = findViewById(R.id.inputField);
        inputField.addTextChangedListener(new InputTextWatcher(this));
        inputField.setSelectionChangeListener(callLogManager);
        inputField.setOnTouchListener(new SwipeToClearListener(inputField));
        // the dialpad replaces the soft keyboard
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The guard limits this call to API 26 (O) and later; on earlier releases the field's
            // focus handling is left unchanged.
            inputField.setShowSoftInputOnFocus(false);
        }
        DialerKeypad dialpad = findViewById(R.id.dialpad);
        dialpad.setColor(R.color.textColorPrimary);
        dialpad.setDialpadListener(callLogManager);
        dialpad.setActionsListener(callLogManager);
        TintedImageView delete = findViewById(R.id.delete);
        delete.setOnClickListener(v -> deleteLastDigit());
        TintedImageView addContact = findViewById(R.id.addContact);
        addContact.setOnClickListener(v -> {
            try {
                // Starts an insert activity for a contact, passing the typed text in the phone
                // extra.
                Intent intent = new Intent(Intent.ACTION_INSERT);
                intent.setType("vnd.android.cursor.dir/person");
                intent.setType("vnd.android.cursor.dir/contact");
                intent.setType("vnd.android.cursor.dir/raw_contact");
                intent.putExtra("phone_type", 2);
                intent.putExtra("phone", inputField.getText().toString());
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    private void setupToolbar() {
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        toolbar.setNavigationOnClickListener(v -> finish());
    }

    /**
     * Removes the last character. Example: length 3 deletes range 2..3; length 1 deletes 0..1 and
     * then hides inputFieldContainer; length 0 gives the empty range 0..0, which changes nothing
     * but still hides the container. Math.max keeps both bounds at zero or above.
     */
    public void deleteLastDigit() {
        final int length = inputField.getText().length();
        int start = Math.max(0, length - 1);
        int end = Math.max(0, length);
        inputField.getEditableText().delete(start, end);
        if (length <= 1) {
            findViewById(R.id.inputFieldContainer).setVisibility(View.GONE);
        }
    }

    /**
     * Nothing is returned here: CallLogManager reports back through onDataLoaded, the listener
     * registered in onCreate.
     */
    public void loadCallLogs() {
        callLogManager.loadItems();
    }

    @Override
    public void finish() {
        super.finish();
        // Paired with the same call in onCreate, so the screen fades both when it opens and when
        // it closes.
        overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);
    }

    @Override
    public void onDataLoaded() {
        // Replaces the adapter's data with the manager's whole list and redraws everything; a null
        // list or a missing adapter leaves the list unchanged.
        List<CallLogManager.ListItem> data = callLogManager.getItems();
        if (data != null && dialerAdapter != null) {
            dialerAdapter.setData(data);
            dialerAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);
        context = this;
        setContentView(R.layout.activity_dialer);
        setupToolbar();
        inputWindow = findViewById(R.id.input_window);
        inputWindow.setVisibility(View.VISIBLE);
        contactSearcher = new ContactSearcher(context, this);
        dialerList = findViewById(R.id.dialer_list);
        dialerList.setLayoutManager(new LinearLayoutManager(context));
        dialerAdapter = new CallLogListAdapter(context);
        dialerList.setAdapter(dialerAdapter);
        dialerButton = findViewById(R.id.dialer_button);
        dialerButton.setVisibility(View.GONE);
        dialerButton.setOnClickListener(v -> {
            inputWindow.setVisibility(View.VISIBLE);
            dialerButton.setVisibility(View.GONE);
        });
        searchList = findViewById(R.id.dialer_search_list);
        searchList.setLayoutManager(new LinearLayoutManager(context));
        searchAdapter = new DialerSearchAdapter(context);
        searchList.setAdapter(searchAdapter);
        // Created and given its listener before loadCallLogs and setupInputField, which both use
        // it; dialerAdapter already exists, so an immediate onDataLoaded can fill it.
        callLogManager = new CallLogManager(context);
        callLogManager.setListener(this);
        loadCallLogs();
        setupCallButton();
        setupInputField();
        dialerList.addOnScrollListener(new DialerListScrollListener(this));
        searchList.addOnScrollListener(new DialerSearchScrollListener(this));

    }

    @Override
    public void onResult(String text, boolean animate, List<ContactSearcher.SearchItem> items) {
        // Null items keep the previous results and visibility; otherwise the query text goes to
        // the adapter with the items and the search list is shown. Nothing here hides it again.
        if (items != null) {
            searchAdapter.setData(items, text);
            searchAdapter.notifyDataSetChanged();
            searchList.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Appends the digit to the end of the text, whatever the cursor position, and shows
     * inputFieldContainer, which deleteLastDigit hides once the field empties.
     */
    @Override
    public void onDigitAppended(String digit) {
        ((SelectionAwareEditText) findViewById(R.id.inputField)).getEditableText().append(digit);
        findViewById(R.id.inputFieldContainer).setVisibility(View.VISIBLE);
    }
}
