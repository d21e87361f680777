/*
 * Fills a native ad card: setNativeAd looks up the child views from the inflated layout, copies
 * each ad asset into one, registers each view with the UnifiedNativeAdView, then binds the ad and
 * shows the card.
 */
package com.fenbefen.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import callerid.callername.truecaller.xcaller.R;

import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

/**
 * The card a native ad shows in (layouts layout_native_ad_unified_small and _medium): it puts the
 * ad's headline, body, icon, media and call to action into its views and registers them with the
 * ad's view.
 */
public class UnifiedNativeAdCardView extends FrameLayout {

    public UnifiedNativeAdCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNativeAd(UnifiedNativeAd nativeAd) {
        // Views are looked up on every call, so the card's layout must already be inflated with
        // these ids.
        UnifiedNativeAdView adView = findViewById(R.id.ad_view);
        TextView headline = findViewById(R.id.ad_headline);
        TextView body = findViewById(R.id.ad_body);
        TextView callToAction = findViewById(R.id.ad_call_to_action);
        ImageView icon = findViewById(R.id.ad_icon);
        MediaView media = findViewById(R.id.ad_media);

        headline.setText(nativeAd.getHeadline());
        adView.setHeadlineView(headline);
        body.setText(nativeAd.getBody());
        adView.setBodyView(body);
        callToAction.setText(nativeAd.getCallToAction());
        adView.setCallToActionView(callToAction);
        // An ad without an icon hides the icon view instead of leaving it empty.
        if (nativeAd.getIcon() != null) {
            icon.setImageDrawable(nativeAd.getIcon().getDrawable());
            icon.setVisibility(View.VISIBLE);
        } else {
            icon.setVisibility(View.GONE);
        }
        adView.setIconView(icon);
        // A layout with no ad_media view leaves the media view unregistered.
        if (media != null) {
            adView.setMediaView(media);
        }
        // Binding comes after all the asset views are registered with the ad view.
        adView.setNativeAd(nativeAd);
        setVisibility(View.VISIBLE);
    }
}
