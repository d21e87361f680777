/*
 * Screen shown after a call that displays the caller's contact details, offers call, SMS and view
 * actions, and hosts a native ad. start passes the Contact as a parcelable extra; onCreate reads
 * it, wires the views, and bindContact fills them. Contacts of type 5 are looked up again over the
 * network through refreshRecognition. Closing may first show a one-time rating dialog. The ad
 * block reloads when an IndexHolder event with index 2 arrives over EventBus, which the activity
 * listens to between onCreate and onDestroy.
 */
package com.fenbefen.wizard;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import android.util.Log;

import callerid.callername.truecaller.xcaller.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.fenbefen.MyApplication;
import com.fenbefen.analytics.EventTracker;
import com.fenbefen.common.loader.ContactDisplayHelper;
import com.fenbefen.contact.details.ContactsDetailsActivity;
import com.fenbefen.config.app.AppSettings;
import com.fenbefen.data.table.Contact;
import com.fenbefen.dialog.FiveStarRatingDialog;
import com.fenbefen.holder.IndexHolder;
import com.fenbefen.search.api.SearchManager;
import com.fenbefen.tag.TagView;
import com.fenbefen.util.CountryCodeUtils;
import com.fenbefen.util.NetworkUtils;
import com.fenbefen.util.PhoneUtils;
import com.fenbefen.util.PrefsUtils;
import com.fenbefen.widget.CallActionsLayout;
import com.fenbefen.widget.CyclicProgressBar;
import com.fenbefen.widget.UnifiedNativeAdCardView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AfterCallActivity extends AppCompatActivity implements View.OnClickListener {

    private View rootView;
    private View contentView;

    private FiveStarRatingDialog ratingDialog;

    private ImageView closeImage;
    private TextView altNameView;
    private TextView numberTypeView;
    private TextView numberView;
    TextView subtitleView;
    private TextView titleView;
    private TextView locationView;
    ImageView photoView;
    ImageView backgroundImage;
    private FrameLayout callerIdContainer;

    CyclicProgressBar progressBar;
    private CallActionsLayout actionsLayout;
    Button viewButton;
    private TagView tagView;

    private LinearLayout adsLayout;


    /**
     * Contact from the launching intent; when null, bindContact does nothing and view clicks are
     * ignored.
     */
    Contact contact;

    /**
     * Must run after contact is read from the intent, since actionsLayout.setContact receives it
     * at the end.
     */
    private void initViews() {
        callerIdContainer = findViewById(R.id.caller_id_container);
        numberTypeView = findViewById(R.id.caller_id_number_type);
        numberView = findViewById(R.id.caller_id_number);
        subtitleView = findViewById(R.id.caller_id_subtitle);
        altNameView = findViewById(R.id.caller_id_alt_name);
        titleView = findViewById(R.id.caller_id_title);
        photoView = findViewById(R.id.caller_id_photo);
        locationView = findViewById(R.id.caller_id_location);
        closeImage = findViewById(R.id.caller_id_close);
        progressBar = findViewById(R.id.progress_bar);
        backgroundImage = findViewById(R.id.profileBackground);
        actionsLayout = findViewById(R.id.action_layout);
        rootView = findViewById(R.id.root_view);
        contentView = findViewById(R.id.content_layout);
        viewButton = findViewById(R.id.btn_view);

        backgroundImage.setColorFilter(ContextCompat.getColor(this, R.color.image_overlay_all_themes));
        tagView = findViewById(R.id.tag_view);
        adsLayout = findViewById(R.id.ll_ads);

        // The close, root and content views all route to onClick. viewButton does too, until
        // showNetworkError replaces its listener with a retry handler.
        closeImage.setOnClickListener(this);
        rootView.setOnClickListener(this);
        contentView.setOnClickListener(this);

        viewButton.setOnClickListener(this);

        actionsLayout.setOnActionListener((action, actionContact) -> {
            switch (action) {
                case CallActionsLayout.ACTION_CALL:
                    PhoneUtils.dial(this, contact.getNumber());
                    break;
                case CallActionsLayout.ACTION_SMS:
                    PhoneUtils.sendSms(this, contact.getNumber());
                    break;
                default:
                    break;
            }
        });
        actionsLayout.setContact(contact);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before the first ad load so billing events can trigger a reload; unregistered
        // in onDestroy.
        EventBus.getDefault().register(this);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.transparent));
        setContentView(R.layout.activity_after_call);

        Intent intent = getIntent();
        // Matches the extra key written by start.
        contact = intent.getParcelableExtra("contact");
        initViews();
        EventTracker.logEvent("after_call");
        bindContact(contact);
        loadNativeAd();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Turns viewButton into a retry button. Its clicks now go to RetryClickListener instead of
     * onClick, so it no longer opens contact details.
     */
    final void showNetworkError(Contact contact) {
        EventTracker.logEvent("after_call_show_net_tips", "net", NetworkUtils.getNetworkType());
        subtitleView.setVisibility(View.VISIBLE);
        subtitleView.setText(R.string.CallerIDOn2GMessage);
        viewButton.setText(R.string.Retry);
        viewButton.setVisibility(View.VISIBLE);
        viewButton.setOnClickListener(new RetryClickListener(this, contact));
    }

    /**
     * A null contact starts nothing. FLAG_ACTIVITY_NEW_TASK lets callers pass a non-Activity
     * context.
     */
    public static void start(Context context, Contact contact) {
        if (contact == null) {
            return;
        }
        Intent intent = new Intent(context, AfterCallActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("contact", contact);
        context.startActivity(intent);
    }

    /**
     * Returns true only when the dialog is shown by this call. Unnamed contacts never trigger it,
     * and the preference flag is set on the first show, so it appears only once while that
     * preference persists.
     */
    private boolean maybeShowRatingDialog(Contact contact) {
        if (TextUtils.isEmpty(contact.getName())) {
            return false;
        }
        boolean isShown = false;
        if (!PrefsUtils.getBoolean2(this, "is_five_star_rating_dialog_show", false)) {
            EventTracker.logEvent("five_star_dialog_show");
            showRatingDialog();
            isShown = true;
            PrefsUtils.putBoolean(this, "is_five_star_rating_dialog_show", true);
        }

        return isShown;
    }

    private void showRatingDialog() {
        ratingDialog = new FiveStarRatingDialog(AfterCallActivity.this);
        ratingDialog.show();
    }

    /**
     * When offline, it shows a toast and the retry state, then stops. Otherwise it shows the
     * recognising text and progress bar and searches the raw number with the device's country
     * code, with ContactReacquireCallback handling the result.
     */
    void refreshRecognition(Contact contact) {
        Log.d("AfterCallActivity", "开始重新请求");
        EventTracker.logEvent("after_call_reacquire");

        if (!NetworkUtils.isNetworkConnected()) {
            Log.d("AfterCallActivity", "网络不可用");
            Toast.makeText(AfterCallActivity.this, R.string.NetworkError, Toast.LENGTH_SHORT).show();
            EventTracker.logEvent("after_call_reacquire_nonet");
            showNetworkError(contact);
            return;
        }
        subtitleView.setVisibility(View.VISIBLE);
        subtitleView.setText(R.string.the_number_is_recognizing);
        progressBar.setVisibility(View.VISIBLE);

        String countryCode = CountryCodeUtils.getCountryCode(MyApplication.getInstance());
        String rawNumber = contact.getNumber();
        SearchManager.getInstance().searchNumber(rawNumber, true, countryCode, new ContactReacquireCallback(this, contact));
    }

    /**
     * Only index 2 reloads the ad. Since loadNativeAd clears the container and stops early when
     * ad-free, this also removes a displayed ad once ad-free is set.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBillingEvent(IndexHolder holder) {
        if (holder.index == 2) {
            loadNativeAd();
        }
    }

    /**
     * The container is emptied first so repeated loads never stack ads. Each loaded ad inflates a
     * card into adsLayout and makes it visible; load events go to AfterCallAdListener.
     */
    private void loadNativeAd() {
        adsLayout.removeAllViews();
        if (AppSettings.getInstance().isAdFree()) {
            return;
        }
        String adUnitId = getString(R.string.native_ad_unit_id);
        AdLoader.Builder builder = new AdLoader.Builder(AfterCallActivity.this, adUnitId);
        builder.forUnifiedNativeAd(unifiedNativeAd -> {
            UnifiedNativeAdCardView adCardView = inflateAdView(AfterCallActivity.this, adsLayout, R.layout.layout_native_ad_unified_small);
            if (adCardView == null) {
                return;
            }
            adCardView.setNativeAd(unifiedNativeAd);
        });

        AdLoader adLoader = builder.withAdListener(new AfterCallAdListener(this))
                .build();

        adLoader.loadAd(new AdRequest.Builder().build());

    }

    /**
     * A null context or layout returns null, which the ad callback treats as nothing to show.
     */
    private UnifiedNativeAdCardView inflateAdView(Context context, ViewGroup layout, int layoutId) {
        if (context == null || layout == null) {
            return null;
        }
        UnifiedNativeAdCardView adCardView = (UnifiedNativeAdCardView) LayoutInflater.from(context).inflate(layoutId, layout, false);
        layout.addView(adCardView);
        layout.setVisibility(View.VISIBLE);
        return adCardView;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.root_view:
            case R.id.caller_id_close: {
                // If the rating dialog appears now, the activity stays open behind it; otherwise
                // it finishes.
                if (contact != null && maybeShowRatingDialog(contact)) {
                    return;
                }
                finish();
                break;
            }
            case R.id.content_layout:
            case R.id.btn_view:

                // Opens the contact details and closes this screen; with no contact the click is
                // ignored.
                if (contact != null) {
                    EventTracker.logEvent("after_call_click_view");
                    ContactsDetailsActivity.start(this, contact);
                    finish();
                }

                break;
        }
    }

    /**
     * Type 5 contacts start a new network lookup and leave viewButton as the layout set it; every
     * other type shows the button at once.
     */
    public void bindContact(Contact contact) {
        if (contact == null) {
            return;
        }

        if (contact.getType() == 5) {
            refreshRecognition(contact);
        }

        if (contact.getType() != 5) {
            viewButton.setVisibility(View.VISIBLE);
        }

        String name = contact.getName();

        // Falls back to the number when the contact has no name.
        titleView.setText(TextUtils.isEmpty(name) ? contact.getNumber() : name);
        actionsLayout.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(contact.getAltName())) {
            altNameView.setVisibility(View.VISIBLE);
            altNameView.setText(contact.getAltName());
        } else altNameView.setVisibility(View.GONE);
        ContactDisplayHelper.bindCarrier(contact, numberView);
        ContactDisplayHelper.bindAddress(contact, locationView);

        String photoUrl = contact.getImageUrl();
        // With no photo url and a type other than 5, the progress bar is hidden. Otherwise Glide
        // loads the url as a bitmap, with a centre-cropped placeholder, into BlurredBitmapTarget.
        if (TextUtils.isEmpty(photoUrl) && contact.getType() != 5) {
            progressBar.setVisibility(View.INVISIBLE);
        } else {
            RequestBuilder<Bitmap> glideRequest = Glide.with(this).asBitmap();
            glideRequest.load(photoUrl);
            glideRequest.apply(RequestOptions.placeholderOf(R.drawable.ic_drag_caller_id).centerCrop());
            glideRequest.into(new BlurredBitmapTarget(this));
        }

        String label = contact.getSpamReportCount();
        // A non-empty spam report count overrides the background, avatar and alt name set above,
        // so this block must stay after them.
        if (!TextUtils.isEmpty(label)) {
            callerIdContainer.setBackgroundColor(ContextCompat.getColor(this, R.color.spam_default));
            photoView.setImageResource(R.drawable.ic_avatar_spam_default);
            altNameView.setVisibility(View.VISIBLE);
            altNameView.setText(getResources().getString(R.string.spam_reports, label));
        }

        ContactDisplayHelper.bindTag(tagView, contact);

    }
}
