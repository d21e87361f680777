/*
 * Shows one person's details from a Contact passed in the intent, then asks the search server
 * about the chosen number so that a fresh answer can redraw the same views. The start helpers
 * build the intent with the contact plus either the seen number or the source. onCreate resolves
 * the contact and number, wires the views, draws once, loads an ad unless the user is ad-free, and
 * starts the search. showContactDetails rebuilds the phone list in place from the contact and the
 * number field, so it can run again whenever either one changes.
 */
package com.fenbefen.contact.details;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import callerid.callername.truecaller.xcaller.R;

import com.bumptech.glide.Glide;
import com.fenbefen.adapter.PhonesAdapter;
import com.fenbefen.analytics.EventTracker;
import com.fenbefen.db.table.Filters;
import com.fenbefen.common.CallerNameLookup;
import com.fenbefen.config.app.AppSettings;
import com.fenbefen.data.table.Contact;
import com.fenbefen.db.AppDatabase;
import com.fenbefen.db.table.Calls;
import com.fenbefen.model.ListHeaderItem;
import com.fenbefen.search.api.SearchManager;
import com.fenbefen.search.request.bean.Addresses;
import com.fenbefen.search.request.bean.PhoneNumber;
import com.fenbefen.util.AvatarOptions;
import com.fenbefen.util.PermissionUtils;
import com.fenbefen.util.PhoneUtils;
import com.fenbefen.util.TimeFormatter;
import com.fenbefen.widget.UnifiedNativeAdCardView;
import com.fenbefen.widget.avatar.GalleryView;
import com.fenbefen.widget.avatar.PhotoItem;
import com.fenbefen.wizard.BaseAppCompatActivity;
import com.fenbefen.wizard.DetailCallLogActivity;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * A contact's or caller's details: photo (opening the full-screen gallery), name, spam reports,
 * numbers with their type and location, the last call's duration, actions (call, text, block, call
 * history) and an ad. The number is looked up again on the server, and the answer redraws the
 * screen through ContactsDetailsSearchCallback.
 */
public class ContactsDetailsActivity extends BaseAppCompatActivity implements View.OnClickListener {

    View adContainer;
    /**
     * Never null after onCreate, because a missing extra is replaced by an empty Contact.
     */
    Contact contact;
    /**
     * The number every action uses: the arg_number extra if it is non-empty, else the contact's
     * own number, which may itself be empty.
     */
    private String number;
    private ImageView avatar;
    private TextView nameText;
    private TextView reportCount;
    private GalleryView galleryView;
    /**
     * The backing list the adapter was built on; it is cleared and refilled, never replaced, so
     * the adapter always sees the current rows.
     */
    private final List<ListHeaderItem> phoneItems = new ArrayList<>();
    private PhonesAdapter phonesAdapter;

    public static void start(Context context, Contact contact) {
        start(context, null, contact);
    }

    /**
     * number is the one the caller was seen with; when null, the contact's own number is used.
     */
    public static void start(Context context, String number, Contact contact) {
        // A null number is put as an extra too; onCreate treats it like an empty one and falls
        // back to the contact's number.
        context.startActivity(intent(context, contact).putExtra("arg_number", number));
    }

    /**
     * source tells where the contact was found (2: a name search), and is kept on the contact.
     */
    public static void start(Context context, int source, Contact contact) {
        context.startActivity(intent(context, contact).putExtra("arg_source", source));
    }

    private static Intent intent(Context context, Contact contact) {
        Intent intent = new Intent(context, ContactsDetailsActivity.class).putExtra("arg_contact", contact);
        // Starting an activity from a non-Activity context, such as the application, needs a new
        // task; from an activity the screen joins the caller's task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contacts_details);
        contact = getIntent().getParcelableExtra("arg_contact");
        // Keeps the later getters from dereferencing null when the extra is missing.
        if (contact == null) {
            contact = new Contact();
        }
        // Only an explicit source overrides the one carried in the parcel, so the default of 0 is
        // never applied on its own.
        if (getIntent().hasExtra("arg_source")) {
            contact.setSource(getIntent().getIntExtra("arg_source", 0));
        }
        number = getIntent().getStringExtra("arg_number");
        if (TextUtils.isEmpty(number)) {
            number = contact.getNumber();
        }

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        toolbar.setNavigationOnClickListener(v -> finish());
        avatar = findViewById(R.id.avatar);
        nameText = findViewById(R.id.name_text);
        reportCount = findViewById(R.id.report_count);
        galleryView = findViewById(R.id.photo_gallery_view);
        galleryView.setSaveListener(() -> galleryView.saveImage());
        adContainer = findViewById(R.id.ads_container);
        RecyclerView phonesView = findViewById(R.id.rv_phones);
        phonesView.setLayoutManager(new LinearLayoutManager(this));
        phonesAdapter = new PhonesAdapter(phoneItems);
        // A child tap on a row sends a text to the tag of the tapped row.
        phonesAdapter.setOnItemChildClickListener((adapter, view, position) ->
                PhoneUtils.sendSms(this, phoneItems.get(position).tag));
        phonesView.setAdapter(phonesAdapter);
        avatar.setOnClickListener(this);
        findViewById(R.id.action_item_call).setOnClickListener(this);
        findViewById(R.id.action_item_sms).setOnClickListener(this);
        findViewById(R.id.iv_call_record).setOnClickListener(this);
        findViewById(R.id.action_item_block).setOnClickListener(this);

        // Draws from the passed contact before the ad and the server search are started, since
        // both finish later.
        showContactDetails();
        loadNativeAd();
        // With no number there is nothing to look up, so the screen stays as drawn from the extra.
        if (!TextUtils.isEmpty(number)) {
            // Locale.ROOT keeps the upper-casing independent of the device language; under a
            // Turkish locale, for example, i would become a dotted capital.
            String countryCode = CallerNameLookup.getInstance().getCountryCode().toUpperCase(Locale.ROOT);
            SearchManager.getInstance().searchFromNet(number, countryCode, false, new ContactsDetailsSearchCallback(this));
        }
    }

    /**
     * Draws the current contact: photo, name, spam reports and one row per number, then the last
     * call's duration.
     */
    void showContactDetails() {
        // This also runs on a redraw, so a contact that now carries a number fills an empty number
        // field.
        if (TextUtils.isEmpty(number)) {
            number = contact.getNumber();
        }
        String name = contact.getDisplayName();
        nameText.setText(TextUtils.isEmpty(name) ? number : name);
        String reports = contact.getSpamReportCount();
        // Reports show only for a non-empty value other than "0": "3" shows the line, while null,
        // "" or "0" hide it.
        boolean spam = !TextUtils.isEmpty(reports) && !"0".equals(reports);
        reportCount.setText(spam ? getString(R.string.details_spam_reports, reports) : "");
        reportCount.setVisibility(spam ? View.VISIBLE : View.GONE);
        Glide.with(this).load(contact.getImageUrl()).apply(AvatarOptions.getOptions()).into(avatar);

        phoneItems.clear();
        List<PhoneNumber> phoneNumbers = contact.getPhoneNumbers();
        // With no stored numbers, one placeholder row is made from the number field alone, so the
        // list always has at least one number row.
        if (phoneNumbers == null || phoneNumbers.isEmpty()) {
            PhoneNumber phoneNumber = new PhoneNumber();
            phoneNumber.nationalFormat = number;
            phoneNumbers = Collections.singletonList(phoneNumber);
        }
        List<Addresses> addresses = contact.getAddresses();
        // Only the first address's city is used, and it becomes the subtitle of every row; without
        // it, each row shows its own carrier.
        String city = addresses == null || addresses.isEmpty() ? null : addresses.get(0).getCity();
        for (PhoneNumber phoneNumber : phoneNumbers) {
            ListHeaderItem item = new ListHeaderItem();
            item.itemType = 1;
            // The row's tag is the national form, or the E.164 form when the national form is
            // empty.
            item.tag = TextUtils.isEmpty(phoneNumber.getNationalFormat())
                    ? phoneNumber.getE164Format() : phoneNumber.getNationalFormat();
            item.setTitle(phoneNumber.getNumberType());
            item.setSubtitle(TextUtils.isEmpty(city) ? phoneNumber.getCarrier() : city);
            phoneItems.add(item);
        }
        // An empty number skips the database and leaves the last-call row without a duration.
        List<Calls> calls = TextUtils.isEmpty(number) ? Collections.<Calls>emptyList()
                : AppDatabase.getInstance(this).callLogDao().getCallsByNumber(number);
        ListHeaderItem lastCall = ListHeaderItem.newHeader();
        // The first call the query returns supplies the duration; the tag is null when there are
        // no calls.
        lastCall.tag = calls.isEmpty() ? null : TimeFormatter.formatDuration(calls.get(0).duration);
        phoneItems.add(lastCall);
        // Needed because phoneItems was changed in place behind the adapter's back.
        phonesAdapter.notifyDataSetChanged();
    }

    private void loadNativeAd() {
        // Ad-free users get no ad, and the ads SDK is not initialized for them.
        if (AppSettings.getInstance().isAdFree()) {
            return;
        }
        MobileAds.initialize(this, new ContactsDetailsAdEventListener(this));
        AdLoader adLoader = new AdLoader.Builder(this, getString(R.string.native_ad_unit_id))
                .forUnifiedNativeAd(nativeAd -> {
                    ViewGroup container = (ViewGroup) adContainer;
                    // Clearing first means a later ad replaces the one shown instead of stacking
                    // beside it.
                    container.removeAllViews();
                    // Inflated against the container to get its layout params but not attached,
                    // then added explicitly on the next line.
                    UnifiedNativeAdCardView adCardView = (UnifiedNativeAdCardView) LayoutInflater.from(this)
                            .inflate(R.layout.layout_native_ad_unified_small, container, false);
                    container.addView(adCardView);
                    adCardView.setNativeAd(nativeAd);
                })
                .withAdListener(new ContactsDetailsAdListener(this))
                .build();
        adLoader.loadAd(new AdRequest.Builder().build());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.avatar:
                EventTracker.logEvent("details_photo_click");
                galleryView.show(0, Collections.singletonList(new PhotoItem(contact.getImageUrl())), avatar);
                break;
            case R.id.action_item_call:
                // Dialing needs the phone permissions; without them they are requested with
                // request code 257 and an empty rationale, and this tap does nothing more.
                if (EasyPermissions.hasPermissions(this, PermissionUtils.phonePermissions)) {
                    PhoneUtils.dial(this, number);
                } else {
                    EasyPermissions.requestPermissions(this, "", 257, PermissionUtils.phonePermissions);
                }
                break;
            case R.id.action_item_sms:
                PhoneUtils.sendSms(this, number);
                break;
            case R.id.action_item_block:
                // the number joins the block list that CallBlocker checks
                Filters filter = new Filters();
                // The block entry is keyed by the resolved number; getName gives "" rather than
                // null for an unnamed contact.
                filter.number = number;
                filter.name = contact.getName();
                AppDatabase.getInstance(this).filtersDao().insertFilter(filter);
                Toast.makeText(this, R.string.details_blocked, Toast.LENGTH_SHORT).show();
                break;
            case R.id.iv_call_record:
                // The call history screen takes the database Contact type, so a new one is filled
                // with the name and the resolved number.
                com.fenbefen.db.table.Contact logContact = new com.fenbefen.db.table.Contact();
                logContact.name = contact.getName();
                logContact.defaultNumber = number;
                DetailCallLogActivity.start(this, logContact);
                break;
        }
    }
}
