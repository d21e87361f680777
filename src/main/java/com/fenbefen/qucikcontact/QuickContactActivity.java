/*
 * Lets the user pick quick contacts, either by toggling rows in a contact list or by typing a name
 * and number in a dialog, and refuses a new pick once four are held. The picks live in one map
 * keyed by phone number, and four fixed slots above the list show them. Every change writes the
 * whole map to preferences as JSON and then calls updateViews. That method refills the slots,
 * hands the map to the adapter so each row shows an add or delete icon, and republishes the
 * launcher shortcuts. Contact rows come from ContactListLoader, which reports through
 * onItemsChanged.
 */
package com.fenbefen.qucikcontact;

import android.content.Context;
import android.content.pm.ShortcutInfo;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import callerid.callername.truecaller.xcaller.R;

import com.fenbefen.RoundedCornerImageView;
import com.fenbefen.data.table.Contact;
import com.fenbefen.dialog.BlockEditDialog;
import com.fenbefen.main.ContactListLoader;
import com.fenbefen.model.PersistedInfo;
import com.fenbefen.util.ListUtils;
import com.fenbefen.util.PrefsUtils;
import com.fenbefen.util.ShortcutHelper;
import com.fenbefen.wizard.BaseAppCompatActivity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QuickContactActivity extends BaseAppCompatActivity
        implements ContactListLoader.ListChangeListener, View.OnClickListener, QuickContactAdapter.ClickListener, BlockEditDialog.BlockEditListener {

    private Toolbar toolbar;
    private Context context;
    private RecyclerView recyclerView;
    private QuickContactAdapter adapter;
    private ContactListLoader loader;
    private LinearLayout addContainer;
    private LinearLayout descContainer;
    /**
     * Picks keyed by phone number: the national format for list picks, the typed number for dialog
     * picks. It may be null until the first add, which is why both add paths create it lazily.
     */
    private Map<String, PersistedInfo> quickContacts;

    /**
     * Reads the JSON saved under the same key that every change writes, with null as the default
     * when nothing was stored yet.
     */
    private Map<String, PersistedInfo> loadQuickContacts() {
        return PersistedInfo.fromJson(PrefsUtils.getString(this, "quick_contact_map_json", null));
    }

    private void initToolbar() {
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        // The up arrow simply closes the screen; no result is returned.
        toolbar.setNavigationOnClickListener(v -> finish());
    }

    /**
     * The dialog reports back through onConfirm, because this activity is its listener.
     */
    private void showAddDialog() {
        BlockEditDialog dialog = new BlockEditDialog(this);
        dialog.setListener(this);
        dialog.show();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quick_contact);

        initToolbar();
        context = this;
        addContainer = findViewById(R.id.ll_addcontact);
        descContainer = findViewById(R.id.ll_content1);
        TextView tvGotIt = findViewById(R.id.tv_gotit);
        // The explanation block is shown only while the flag is still false.
        if (PrefsUtils.getBoolean2(context, "is_quick_desc_showed", false)) {
            descContainer.setVisibility(View.GONE);
        } else {
            descContainer.setVisibility(View.VISIBLE);
        }
        // The flag is written straight away, so the explanation appears on the first visit only,
        // even if "got it" is never tapped.
        PrefsUtils.putBoolean(context, "is_quick_desc_showed", true);
        tvGotIt.setOnClickListener(this);
        // getOrLoadItems only starts a load when the loader has no rows. Rows arrive later through
        // onItemsChanged, so the return value is not used here.
        loader = new ContactListLoader(this, this);
        loader.getOrLoadItems();
        adapter = new QuickContactAdapter(this, this);
        recyclerView = findViewById(R.id.lv_contact);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        // This must come after the adapter is created, since updateViews pushes the map into the
        // adapter. A null map is covered by the null checks further down.
        quickContacts = loadQuickContacts();
        updateViews(quickContacts);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.quick_contact_menu, menu);
        MenuItem miAdd = menu.findItem(R.id.action_add);
        // The icon is wrapped before tinting so the white tint works on every API level the compat
        // library supports.
        final Drawable drawable = DrawableCompat.wrap(miAdd.getIcon());
        DrawableCompat.setTint(drawable, ContextCompat.getColor(QuickContactActivity.this, R.color.white));
        miAdd.setIcon(drawable);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_add) {
            showAddDialog();
            return super.onOptionsItemSelected(item);
        }

        return true;
    }

    @Override
    public void onItemsChanged() {
        // The current picks are passed with the rows so each contact row shows the right add or
        // delete icon.
        List<ContactListLoader.ListItem> items = loader.getItems();
        adapter.setData(items, quickContacts);
    }

    /**
     * Refills the four fixed slots from the map and republishes shortcuts. It first gives the
     * adapter the same map so that list icons stay in step with the slots.
     */
    private void updateViews(Map<String, PersistedInfo> data) {
        adapter.setQuickContacts(data);
         if (data != null && data.size() > 0) {
            addContainer.setVisibility(View.VISIBLE);
            // Slot order follows the HashMap's iteration order, not the stored count. Removing one
            // entry can therefore move the others to different slots.
            Collection<PersistedInfo> values = data.values();
            List<PersistedInfo> list = new ArrayList<>(values);
            RoundedCornerImageView iv_add1 = findViewById(R.id.iv_add);
            TextView tv1 = findViewById(R.id.tv_name);
            ImageView iv_delete1 = findViewById(R.id.iv_delete1);
            RoundedCornerImageView iv_add2 = findViewById(R.id.iv_add2);
            TextView tv2 = findViewById(R.id.tv_name2);
            ImageView iv_delete2 = findViewById(R.id.iv_delete2);
            RoundedCornerImageView iv_add3 = findViewById(R.id.iv_add3);
            TextView tv3 = findViewById(R.id.tv_name3);
            ImageView iv_delete3 = findViewById(R.id.iv_delete3);
            RoundedCornerImageView iv_add4 = findViewById(R.id.iv_add4);
            TextView tv4 = findViewById(R.id.tv_name4);
            ImageView iv_delete4 = findViewById(R.id.iv_delete4);
            // Only indexes 0 to 3 have a slot. The four-entry cap on both add paths keeps the list
            // at that size or smaller.
            for (int i = 0; i < list.size(); i++) {
                PersistedInfo pc = list.get(i);
                if (i == 0) {
                    tv1.setText(pc.getTitle());
                    // The delete icon carries the number so onClick can remove that key from the
                    // map.
                    iv_delete1.setTag(pc.getNumber());
                    // An empty path gives the default avatar. Otherwise the path string is parsed
                    // as a Uri and the view loads it.
                    if (TextUtils.isEmpty(pc.getPath())) {
                        iv_add1.setImageResource(R.drawable.ic_avatar_default);
                    } else {
                        Uri imageUri = Uri.parse(pc.getPath());
                        iv_add1.setImageURI(imageUri);
                    }
                    iv_delete1.setVisibility(View.VISIBLE);
                    iv_delete1.setOnClickListener(this);
                }
                if (i == 1) {
                    iv_delete2.setTag(pc.getNumber());
                    tv2.setText(pc.getTitle());
                    if (TextUtils.isEmpty(pc.getPath())) {
                        iv_add2.setImageResource(R.drawable.ic_avatar_default);
                    } else {
                        Uri imageUri = Uri.parse(pc.getPath());
                        iv_add2.setImageURI(imageUri);
                    }
                    iv_delete2.setVisibility(View.VISIBLE);
                    iv_delete2.setOnClickListener(this);

                }
                if (i == 2) {
                    tv3.setText(pc.getTitle());
                    iv_delete3.setTag(pc.getNumber());
                    if (TextUtils.isEmpty(pc.getPath())) {
                        iv_add3.setImageResource(R.drawable.ic_avatar_default);
                    } else {
                        Uri imageUri = Uri.parse(pc.getPath());
                        iv_add3.setImageURI(imageUri);
                    }
                    iv_delete3.setVisibility(View.VISIBLE);
                    iv_delete3.setOnClickListener(this);

                }
                if (i == 3) {
                    tv4.setText(pc.getTitle());
                    iv_delete4.setTag(pc.getNumber());
                    if (TextUtils.isEmpty(pc.getPath())) {
                        iv_add4.setImageResource(R.drawable.ic_avatar_default);
                    } else {
                        Uri imageUri = Uri.parse(pc.getPath());
                        iv_add4.setImageURI(imageUri);
                    }
                    iv_delete4.setVisibility(View.VISIBLE);
                    iv_delete4.setOnClickListener(this);

                }

            }
            // Slots past the last entry are blanked. For example, with 2 entries, i runs 2 and 3,
            // clearing the third and fourth slots and hiding their delete icons.
            for (int i = list.size(); i < 4; i++) {
                if (i == 0) {
                    iv_add1.setImageDrawable(null);
                    tv1.setText(null);
                    iv_delete1.setVisibility(View.GONE);
                }
                if (i == 1) {
                    iv_add2.setImageDrawable(null);
                    tv2.setText(null);
                    iv_delete2.setVisibility(View.GONE);
                }
                if (i == 2) {
                    iv_add3.setImageDrawable(null);
                    tv3.setText(null);
                    iv_delete3.setVisibility(View.GONE);
                }
                if (i == 3) {
                    iv_add4.setImageDrawable(null);
                    tv4.setText(null);
                    iv_delete4.setVisibility(View.GONE);
                }
            }
            // Launcher shortcuts exist only from API 25 (N_MR1), so older devices skip publishing.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
                ShortcutHelper.publishShortcuts(this, ShortcutHelper.createCallShortcuts(this, list));
            }
        } else {

            // With no picks, the slot area is hidden rather than cleared, and only the "add"
            // shortcut is published.
            addContainer.setVisibility(View.GONE);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
                List<ShortcutInfo> shortcutInfos = new ArrayList<>();
                shortcutInfos.add(ShortcutHelper.createAddShortcut(QuickContactActivity.this));
                ShortcutHelper.publishShortcuts(this, shortcutInfos);
            }
        }
    }

    @Override
    public void onDialButtonClick(View view) {
        // The button's tag is the adapter position set in bind. It indexes this same list because
        // the adapter was given the loader's own list in onItemsChanged.
        List<ContactListLoader.ListItem> items = loader.getItems();
        if (ListUtils.isNotEmpty(items)) {
            if (quickContacts == null) {
                quickContacts = new HashMap<>();
            }
            ContactListLoader.ListItem listItem = items.get((Integer) view.getTag());
            // type 2 is a contact row
            if (listItem.type == 2) {
                Contact contact = (Contact) listItem.value;
                // Only contacts with a non-empty national format at index 0 get a button (the adapter
                // shows the others as spacers), so no check is needed here.
                String nationalFormat = contact.getPhoneNumbers().get(0).getNationalFormat();

                // Tapping toggles the pick: an absent number is added and a present one is
                // removed.
                PersistedInfo persistedInfo = quickContacts.get(nationalFormat);
                if (persistedInfo == null) {

                    // The limit applies only to adding; removing still works when four are held.
                    if (quickContacts.size() >= 4) {
                        Toast.makeText(context, R.string.quick_large_desc, Toast.LENGTH_LONG).show();
                        return;
                    }
                    persistedInfo = new PersistedInfo();
                    persistedInfo.setTitle(contact.getDisplayName());
                    persistedInfo.setNumber(nationalFormat);
                    persistedInfo.setPath(contact.getImageUrl());
                    // Count is the size before insertion. With 2 picks already stored, the new one
                    // gets count 2.
                    persistedInfo.setCount(quickContacts.size());
                    quickContacts.put(persistedInfo.getNumber(), persistedInfo);
                } else {
                    quickContacts.remove(nationalFormat);
                }
                // The map is saved before the redraw, so what is shown always matches what was
                // persisted.
                PrefsUtils.putString(context, "quick_contact_map_json", PersistedInfo.toJson(quickContacts));
                updateViews(quickContacts);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_gotit) {
            descContainer.setVisibility(View.GONE);
            PrefsUtils.putBoolean(context, "is_quick_desc_showed", true);
        } else {
            // Any other click comes from a slot's delete icon, because updateViews attaches this
            // listener only to those icons, and only when the map is non-empty.
            v.setVisibility(View.GONE);
            // The tag is the number set in updateViews, which is the map key.
            quickContacts.remove(v.getTag());
            PrefsUtils.putString(context, "quick_contact_map_json", PersistedInfo.toJson(quickContacts));
            updateViews(quickContacts);
        }
    }

    @Override
    public void onConfirm(String name, String number) {
        if (quickContacts == null) {
            quickContacts = new HashMap<>();
        }
        // The cap check lives here rather than in addQuickContact, so the four-entry limit only
        // applies to calls that come through the dialog.
        if (quickContacts.size() >= 4) {
            Toast.makeText(context, R.string.quick_large_desc, Toast.LENGTH_LONG).show();
            return;
        }
        addQuickContact(name, number);
    }

    /**
     * Expects quickContacts to be non-null; onConfirm creates it first. No image path is set, so
     * the slot shows the default avatar.
     */
    public void addQuickContact(String name, String number) {
        PersistedInfo persistedInfo = new PersistedInfo();
        // With an empty name, the number doubles as the title.
        persistedInfo.setTitle(TextUtils.isEmpty(name) ? number : name);
        persistedInfo.setNumber(number);
        persistedInfo.setCount(quickContacts.size());
        // Keyed by number, so confirming a number that is already picked replaces its entry
        // instead of adding a second one.
        quickContacts.put(persistedInfo.getNumber(), persistedInfo);
        PrefsUtils.putString(context, "quick_contact_map_json", PersistedInfo.toJson(quickContacts));
        updateViews(quickContacts);
    }
}
