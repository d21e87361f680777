/*
 * Shows the stored block filters in a list, lets the user add one through BlockEditDialog and
 * remove one from its row. onCreate wires the RecyclerView, adapter and empty view, then
 * loadFilters reads every filter from the database on an io thread and hands the list to the
 * adapter on the main thread. onConfirm inserts a new filter and reloads the list. The remove
 * button deletes one filter and updates the list in place without a new query. adapter must exist
 * before loadFilters or showEmptyView runs, which the order of steps in onCreate ensures.
 */
package com.fenbefen.block;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import callerid.callername.truecaller.xcaller.R;

import com.fenbefen.db.AppDatabase;
import com.fenbefen.db.table.Filters;
import com.fenbefen.dialog.BlockEditDialog;
import com.fenbefen.util.ListUtils;
import com.fenbefen.wizard.BaseAppCompatActivity;

import java.util.List;

public class BlockActivity extends BaseAppCompatActivity implements BlockEditDialog.BlockEditListener {
    private Context context;

    private RecyclerView recyclerView;
    private View emptyView;
    private BlockAdapter adapter;
    private Toolbar toolbar;

    /**
     * Makes the toolbar the action bar with an up arrow; tapping the navigation icon closes the
     * screen.
     */
    private void setupToolbar()
    {
        setSupportActionBar(toolbar);
        ActionBar bar = getSupportActionBar();
        if(bar != null)
            bar.setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(view -> finish());
    }

    /**
     * Passing null clears the adapter's rows, so it falls back to the emptyView set in onCreate.
     */
    private void showEmptyView()
    {
        adapter.setNewData(null);
    }

    @SuppressLint("CheckResult")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_block);
        recyclerView = findViewById(R.id.recyclerView);
        // Inflated against the RecyclerView's parent only to get layout params, and not attached;
        // the adapter places it when it has no rows.
        emptyView = getLayoutInflater().inflate(R.layout.block_list_empty_view, (ViewGroup) recyclerView.getParent(),
                false);

        toolbar = findViewById(R.id.toolbar);

        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new BlockAdapter(R.layout.item_blocked_list_entry, null);
        adapter.setEmptyView(emptyView);
        recyclerView.setAdapter(adapter);

        setupToolbar();
        loadFilters();
    }

    /** Loads the stored filters into the list; runs again after an entry is added. */
    @SuppressLint("CheckResult")
    private void loadFilters() {
        AppDatabase.getInstance(this).filtersDao()
                .getAllFilters()
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> {
                    // An empty result and a failed query (see the error branch) both end in the
                    // empty view.
                    if(ListUtils.isEmpty(list)) {
                        showEmptyView();
                    } else {
                            adapter.setNewData(list);
                            // The listener is set again on each load so that it captures the list
                            // just loaded; removeFilter then edits that same list.
                            adapter.setOnItemChildClickListener((quickAdapter, view, position) -> {
                                switch (view.getId()) {
                                    case R.id.remove:
                                        removeFilter(list, position);
                                        break;
                                }
                            });
                        }
                    }, e -> {
                        e.printStackTrace();
                        showEmptyView();
                    });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_block, menu);
        return true;
    }

    /** The add item opens the dialog that takes a name and a number to block. */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_add) {
            BlockEditDialog dialog = new BlockEditDialog(this);
            dialog.setListener(this);
            dialog.show();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onConfirm(String name, String number) {
        Filters filter = new Filters();
        filter.name = name;
        filter.number = number;
        // The insert is made before loadFilters runs, so the reload includes the new entry.
        AppDatabase.getInstance(this).filtersDao().insertFilter(filter);
        loadFilters();
    }

    /**
     * Deletes the row's filter from the database, drops it from the list backing the adapter, and
     * hands that list back so the row disappears.
     */
    private void removeFilter(List<Filters> data, int pos) {
        Filters filter = data.get(pos);
        if(data.contains(filter)) {
            AppDatabase.getInstance(this).filtersDao().deleteFilter(filter);
            data.remove(filter);
            adapter.setNewData(data);
        }
    }
}
