/*
 * Builds one switch row for each entry of KEYS, and each row reads and writes its preference
 * through isOn and save. It then lists the stored top spammers from the database. The list is
 * shown from the table at once and read again after the repository's refresh succeeds; a failed
 * refresh leaves the stored rows in place. isOn and save treat call_reject_type as an int
 * preference and every other key as a boolean.
 */
package com.fenbefen.block.spammer;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import callerid.callername.truecaller.xcaller.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenbefen.db.AppDatabase;
import com.fenbefen.db.table.TopSpammer;
import com.fenbefen.repository.TopSpammerRepository;
import com.fenbefen.util.PrefsUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * The block settings: one switch for each rule CallBlocker applies and one for the way it ends a
 * call, over the top spammers of the top_spammer table, which TopSpammerRepository refreshes.
 */
public class TopSpammersFragment extends Fragment {

    /** The preferences CallBlocker reads; call_reject_type is 1 for the alternative way, else 0. */
    private static final String[] KEYS = {"call_block_top_spam", "call_block_hidden_num",
            "call_block_foreign_num", "call_block_noin_book", "call_reject_type"};
    /**
     * Parallel to KEYS: the label at index i names the switch for KEYS[i], so both arrays must
     * keep the same length and order.
     */
    private static final int[] LABELS = {R.string.block_top_spam, R.string.block_hidden_num,
            R.string.block_foreign_num, R.string.block_noin_book, R.string.block_reject_type};

    /**
     * Created in onViewCreated before the first load, so loadSpammers always has an adapter to
     * fill.
     */
    private SpammerAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_top_spammers, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LinearLayout settings = view.findViewById(R.id.listSpamSettings);
        for (int i = 0; i < KEYS.length; i++) {
            final String key = KEYS[i];
            View row = getLayoutInflater().inflate(R.layout.item_block_switch, settings, false);
            ((TextView) row.findViewById(R.id.itemSwitchLabel)).setText(LABELS[i]);
            SwitchCompat itemSwitch = row.findViewById(R.id.itemSwitch);
            itemSwitch.setChecked(isOn(key));
            // setChecked runs before this listener is attached, so setting the initial state
            // writes nothing back; each later change is saved at once.
            itemSwitch.setOnCheckedChangeListener((button, checked) -> save(key, checked));
            // A tap anywhere on the row flips the switch, and the listener above then saves the
            // new state.
            row.setOnClickListener(v -> itemSwitch.toggle());
            settings.addView(row);
        }

        RecyclerView list = view.findViewById(R.id.recyclerView);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new SpammerAdapter();
        list.setAdapter(adapter);
        // Shows what the table holds now, before the network refresh answers.
        loadSpammers();
        new TopSpammerRepository().refresh(new TopSpammerRepository.Callback() {
            @Override
            public void onResult(List<TopSpammer> spammers) {
                // The refresh can answer after the fragment has left its activity; requireContext
                // in loadSpammers would then throw, so the reload is skipped.
                if (isAdded()) {
                    loadSpammers();
                }
            }

            @Override
            public void onError(String error) {
                // the stored list stays
            }
        });
    }

    private boolean isOn(String key) {
        // call_reject_type is stored as an int, so its switch is on only for the value 1; the
        // other keys default to off.
        if (key.equals("call_reject_type")) {
            return PrefsUtils.getInt(requireContext(), key, 0) == 1;
        }
        return PrefsUtils.getBoolean2(requireContext(), key, false);
    }

    private void save(String key, boolean on) {
        // Mirrors isOn: the reject type is written as 1 or 0, and every other key as a boolean.
        if (key.equals("call_reject_type")) {
            PrefsUtils.putInt(requireContext(), key, on ? 1 : 0);
        } else {
            PrefsUtils.putBoolean(requireContext(), key, on);
        }
    }

    @SuppressLint("CheckResult")
    private void loadSpammers() {
        // Reads the table on an io thread and hands the list to the adapter on the main thread; an
        // error is only printed, and the list shown stays as it was.
        AppDatabase.getInstance(requireContext()).topSpammerDao().getAllTopSpammers()
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(spammers -> adapter.setNewData(spammers), Throwable::printStackTrace);
    }

    /** A spammer's label, or its number when it has none, over the number and its report count. */
    private static class SpammerAdapter extends BaseQuickAdapter<TopSpammer, BaseViewHolder> {
        SpammerAdapter() {
            // Starts with no data; loadSpammers fills it through setNewData.
            super(R.layout.item_top_spammer, null);
        }

        @Override
        protected void convert(BaseViewHolder helper, TopSpammer item) {
            helper.setText(R.id.title, TextUtils.isEmpty(item.getLabel()) ? item.getValue() : item.getLabel());
            helper.setText(R.id.subtitle, helper.itemView.getContext().getString(R.string.block_spam_reports,
                    item.getValue(), item.getReports()));
        }
    }
}
