/*
 * Screen with a back-arrow toolbar and a container that shows one native ad. onCreate binds the
 * layout and toolbar, then requests an ad. When an ad loads, the callback inflates a medium ad
 * card into the container, replacing any earlier view, and makes the container visible. Load
 * events go to a separate listener.
 */
package com.fenbefen.gift;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import callerid.callername.truecaller.xcaller.R;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.fenbefen.widget.UnifiedNativeAdCardView;
import com.fenbefen.wizard.BaseAppCompatActivity;

public class GiftActivity extends BaseAppCompatActivity {

    private LinearLayout adContainer;

    private Toolbar toolbar;

    /**
     * The toolbar must become the support action bar before getSupportActionBar can return it; the
     * navigation listener makes the up arrow close this screen.
     */
    private void setupToolbar() {
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        toolbar.setNavigationOnClickListener(view -> finish());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gift_layout);
        setupToolbar();

        // The container is looked up before the load starts, because the ad callback reads this
        // field later.
        adContainer = findViewById(R.id.ad_container);
        loadNativeAd(this);

    }

    public void loadNativeAd(Context context) {
        // The ad unit ID comes from a string resource; the native-ad handler and the listener must
        // both be set before build.
        AdLoader.Builder builder = new AdLoader.Builder(context, context.getString(R.string.native_ad_unit_id));
        // Runs once for each delivered ad; if the card cannot be inflated, the ad is dropped
        // without being shown.
        builder.forUnifiedNativeAd(nativeAd -> {
            UnifiedNativeAdCardView unifiedNativeAdCardView = inflateNativeAd(context, adContainer, R.layout.layout_native_ad_unified_medium);
            if (unifiedNativeAdCardView == null) {
                return;
            }

            unifiedNativeAdCardView.setNativeAd(nativeAd);
        });
        builder.withAdListener(new GiftAdListener(this));
        AdLoader adLoader = builder.build();
        AdRequest adRequest = new AdRequest.Builder().build();
        adLoader.loadAd(adRequest);
    }


    /**
     * Returns null when the context or container is missing. Otherwise it clears the container and
     * inflates the layout without attaching it, so the parent's layout params still apply. It then
     * adds the view and shows the container.
     */
    private UnifiedNativeAdCardView inflateNativeAd(Context context, ViewGroup adContainer, int layoutId) {
        if (context == null || adContainer == null) {
            return null;
        }

        this.adContainer.removeAllViews();
        UnifiedNativeAdCardView adView = (UnifiedNativeAdCardView) LayoutInflater.from(context).inflate(layoutId, adContainer, false);
        adContainer.addView(adView);
        adContainer.setVisibility(View.VISIBLE);

        return adView;
    }


}
