/*
 * Shows the saved search history with a label row on top and, for non-premium users, a native ad
 * above it. onAttach keeps the context; onViewCreated registers with EventBus, wires the views,
 * starts the history query and then sets the click handling, and onDestroy unregisters. Tapping
 * the label row asks to clear the history, tapping a saved search runs it again in
 * GlobalSearchActivity, and an IndexHolder event with index 2 reloads the ad.
 */
package com.fenbefen.wizard.search;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import callerid.callername.truecaller.xcaller.R;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.fenbefen.ads.AdsDialog;
import com.fenbefen.config.app.AppSettings;
import com.fenbefen.db.AppDatabase;
import com.fenbefen.db.table.SearchHistory;
import com.fenbefen.holder.IndexHolder;
import com.fenbefen.search.GlobalSearchActivity;
import com.fenbefen.analytics.EventTracker;
import com.fenbefen.widget.CircleLoadingView;
import com.fenbefen.widget.UnifiedNativeAdCardView;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SearchHistoryFragment extends Fragment {

    /**
     * Empties the ad container first, so a reload from onBillingEvent replaces the old ad instead
     * of adding a second; for premium users it stops there, leaving no ad shown.
     */
    private void loadNativeAd() {
        this.adsContainer.removeAllViews();
        if (!AppSettings.getInstance().isPremium()) {
            // The native ad unit id comes from string resources; the callback below runs once a
            // native ad has loaded.
            AdLoader.Builder builder = new AdLoader.Builder(this.context, this.context.getString(R.string.native_ad_unit_id));
            builder.forUnifiedNativeAd(unifiedNativeAd -> {
                UnifiedNativeAdCardView adView = inflateAdView(this.context, this.adsContainer, R.layout.layout_native_ad_unified_medium);
                if (adView != null) {
                    adView.setNativeAd(unifiedNativeAd);
                    // The close-ads link appears only once an ad view was actually added.
                    this.closeAdsView.setVisibility(View.VISIBLE);
                }
            });
            builder.withAdListener(new SearchHistoryAdListener(this));
            builder.build().loadAd(new AdRequest.Builder().build());
        }
    }

    /**
     * Returns null when the context or container is missing; otherwise the view is inflated
     * without attaching, added to the container explicitly, and the container is made visible.
     */
    private UnifiedNativeAdCardView inflateAdView(Context context, ViewGroup viewGroup, int layoutId) {
        if (context == null || viewGroup == null) {
            return null;
        }
        UnifiedNativeAdCardView unifiedNativeAdCardView = (UnifiedNativeAdCardView) LayoutInflater.from(context).inflate(layoutId, viewGroup, false);
        viewGroup.addView(unifiedNativeAdCardView);
        viewGroup.setVisibility(View.VISIBLE);
        return unifiedNativeAdCardView;
    }

    @SuppressLint("CheckResult")
    private void loadHistory() {
        // The query runs on Schedulers.io() and results arrive on the main thread, where the
        // adapter and views are touched.
        AppDatabase.getInstance(this.context).searchHistoryDao().observeAll().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(list -> {
            // An empty table clears the adapter and shows the empty view, with no label row.
            if (list.isEmpty()) {
                historyAdapter.setNewData(null);
                emptyView.setVisibility(View.VISIBLE);
                return;
            }
            List<SearchHistory> arrayList = new ArrayList<>();
            // Label row on top of the list; tapping it offers to clear the history
            SearchHistory searchHistory = new SearchHistory();
            // Type 2 is the label layout registered in HistoryAdapter, so 3 saved searches become
            // 4 items with the label at position 0.
            searchHistory.itemType = 2;
            arrayList.add(searchHistory);
            arrayList.addAll(list);
            historyAdapter.setNewData(arrayList);
            emptyView.setVisibility(View.GONE);
        }, throwable -> {
            // A failed query is shown the same way as an empty history.
            historyAdapter.setNewData(null);
            emptyView.setVisibility(View.VISIBLE);
            throwable.printStackTrace();
        });
    }

    private void setupItemClick() {
        historyAdapter.setOnItemClickListener((baseQuickAdapter, view, position) -> {
            SearchHistory searchHistory = (SearchHistory) baseQuickAdapter.getData().get(position);
            // Position 0 is the label row whenever the list has data, because loadHistory always
            // inserts it first.
            if (position == 0) {
                showClearConfirmDialog();
            } else if (searchHistory.getItemType() == 0) {
                EventTracker.logEvent("click_search_history");
                if (getActivity() instanceof GlobalSearchActivity) ((GlobalSearchActivity) getActivity()).searchAgain(searchHistory.query);
            }
        });
    }

    private void initViews(View view) {
        this.recyclerView = view.findViewById(R.id.recyclerView);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this.context));
        this.emptyView = view.findViewById(R.id.empty_view);
        // Starts with no data; loadHistory fills it once the query emits.
        this.historyAdapter = new HistoryAdapter(null);
        this.recyclerView.setAdapter(this.historyAdapter);
        this.adsContainer = view.findViewById(R.id.ll_ads);
        // Must follow the container lookup above, since loadNativeAd clears that container first.
        loadNativeAd();
        this.closeAdsView = view.findViewById(R.id.close_ads);
        this.closeAdsView.setOnClickListener(v -> new AdsDialog(getContext()).show());
    }

    /**
     * Resets only the on-screen list; the stored rows are removed separately in the dialog.
     */
    private void clearHistoryList() {
        this.historyAdapter.setNewData(null);
        this.emptyView.setVisibility(View.VISIBLE);
    }

    private void showClearConfirmDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this.context);
        builder.setMessage(R.string.SearchClearHistoryConfirmMessage);
        builder.setNegativeButton(R.string.Cancel, (dialogInterface, i) -> dialogInterface.dismiss());
        // On confirm the list is emptied on screen before the stored history is deleted.
        builder.setPositiveButton(R.string.OK, (dialogInterface, i) -> {
            dialogInterface.dismiss();
            clearHistoryList();
            AppDatabase.getInstance(this.context).searchHistoryDao().deleteAll();
        });
        builder.create().show();
    }

    @Override
    public void onDestroy() {
        // Pairs with the register call in onViewCreated.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBillingEvent(IndexHolder indexHolder) {
        // Only index 2 reloads the ad; loadNativeAd rechecks premium status, so if the user is
        // premium by then this only clears the ad container.
        if (indexHolder.index == 2) {
            loadNativeAd();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fargment_global_search_history, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registered here and unregistered in onDestroy, so onBillingEvent receives IndexHolder
        // events on the main thread while the fragment exists.
        EventBus.getDefault().register(this);
        initViews(view);
        loadHistory();
        setupItemClick();
    }

    private RecyclerView recyclerView;

    /**
     * Set in onAttach; used for the ad loader, database, dialog and layout manager.
     */
    private Context context;

    private View emptyView;

    private HistoryAdapter historyAdapter;

    private LinearLayout adsContainer;

    private TextView closeAdsView;

    /**
     * Two row types: 0 for a saved search with text and avatar, and 2 for the static label row,
     * which convert leaves as inflated.
     */
    public class HistoryAdapter extends BaseMultiItemQuickAdapter<SearchHistory, BaseViewHolder> {

        HistoryAdapter(List<SearchHistory> list) {
            super(list);
            addItemType(0, R.layout.list_item_search_result);
            addItemType(2, R.layout.list_item_history_home_label);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, SearchHistory searchHistory) {
            if (baseViewHolder.getItemViewType() == 0) {
                baseViewHolder.setText(R.id.main_text, searchHistory.getMainText());
                baseViewHolder.setText(R.id.secondary_text, searchHistory.getSecondaryText());
                CircleImageView circleImageView = baseViewHolder.getView(R.id.contact_photo);
                // A remote photo URL wins: the spinner is shown and AvatarLoadTarget hides it when
                // Glide delivers the drawable; the return skips the local path and default avatar.
                if (!TextUtils.isEmpty(searchHistory.getPhotoUrl())) {
                    CircleLoadingView circleLoadingView = baseViewHolder.getView(R.id.progress_bar);
                    circleLoadingView.setVisibility(View.VISIBLE);
                    Glide.with(mContext).load(searchHistory.getPhotoUrl()).into(new AvatarLoadTarget(this, circleImageView, circleLoadingView));
                    return;
                }
                // Otherwise a local photo path is loaded straight into the view; with neither, the
                // default avatar is set.
                if (!TextUtils.isEmpty(searchHistory.getPhotoPath())) {
                    Glide.with(mContext).load(searchHistory.getPhotoPath()).into(circleImageView);
                } else {
                    circleImageView.setImageResource(R.drawable.ic_avatar_default);
                }
            }
        }
    }
}
