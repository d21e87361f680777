/*
 * Binds a RecyclerView row that shows one small unified native ad, with a default layout shown
 * until an ad is ready. bindAd first shows the default layout. It then either reuses an ad from
 * the caller's map, keyed by adapter position, or requests one ad through an AdLoader. In both
 * cases inflateAdView puts a fresh card view into the ad container. The map belongs to the adapter
 * and is shared by all ad rows, so an ad loaded once for a position is reused whenever that
 * position is bound again.
 */
package com.fenbefen.main;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.LayoutRes;
import androidx.recyclerview.widget.RecyclerView;

import callerid.callername.truecaller.xcaller.R;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.fenbefen.widget.UnifiedNativeAdCardView;

import java.util.Map;

public class AdViewHolder extends RecyclerView.ViewHolder {
    LinearLayout adLayout;
    LinearLayout defaultAdLayout;
    public AdViewHolder(View itemView) {
        super(itemView);

        adLayout = itemView.findViewById(R.id.ll_ads);
        defaultAdLayout = itemView.findViewById(R.id.ll_default_ads);
    }

    public void bindAd(int position, Map<Integer, UnifiedNativeAd> adCache) {
        // Reset to the placeholder first, because a recycled holder may still show the ad of its
        // previous position.
        defaultAdLayout.setVisibility(View.VISIBLE);
        adLayout.setVisibility(View.GONE);

        AdLoader.Builder adLoaderBuilder =
                new AdLoader.Builder(adLayout.getContext(), adLayout.getContext().getString(R.string.native_ad_unit_id) );
        // On a cache hit no request is made, so scrolling back to a position does not load a
        // second ad.
        UnifiedNativeAd cachedAd = adCache.get(position);
        if (cachedAd !=null){
            UnifiedNativeAdCardView cardView = inflateAdView(adLayout.getContext(), adLayout, R.layout.layout_native_ad_unified_small);
            cardView.setNativeAd(cachedAd);
            defaultAdLayout.setVisibility(View.GONE);
            adLayout.setVisibility(View.VISIBLE);
            return;
        }
        adLoaderBuilder.forUnifiedNativeAd(nativeAd -> {
            // A holder rebound to another position meanwhile keeps that row; the ad waits in the
            // cache for its own position.
            if (getAdapterPosition() != position) {
                adCache.put(position, nativeAd);
                return;
            }
            UnifiedNativeAdCardView cardView = inflateAdView(adLayout.getContext(), adLayout, R.layout.layout_native_ad_unified_small);
            // inflateAdView returns null only when the context or container is null; in that case
            // the loaded ad is dropped without being cached.
            if (cardView == null){
                return;
            }
            adCache.put(position, nativeAd);
            cardView.setNativeAd(nativeAd);
            defaultAdLayout.setVisibility(View.GONE);
            adLayout.setVisibility(View.VISIBLE);
        });
        adLoaderBuilder.withAdListener(new NativeAdListener(this));
        AdLoader adLoader = adLoaderBuilder.build();
        // Request an ad.
        adLoader.loadAds(new AdRequest.Builder().build(), 1);
    }

    private UnifiedNativeAdCardView inflateAdView(Context context, ViewGroup viewGroup, @LayoutRes int resource) {
        if (context == null || viewGroup == null) {
            return null;
        }

        // Clearing first keeps exactly one card in the container when the same holder is bound
        // again.
        viewGroup.removeAllViews();

        // The cast requires the layout's root to be a UnifiedNativeAdCardView; attachToRoot is
        // false, so the view is added explicitly on the next line.
        UnifiedNativeAdCardView unifiedNativeAdCardView = (UnifiedNativeAdCardView) LayoutInflater.from(context).inflate(resource, viewGroup, false);
        viewGroup.addView(unifiedNativeAdCardView);
        viewGroup.setVisibility(View.VISIBLE);

        return unifiedNativeAdCardView;
    }
}
