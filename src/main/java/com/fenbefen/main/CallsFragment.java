/*
 * Shows the calls screen by inflating its layout and handing the view, a CallLogManager and the
 * host MainActivity to a DialerPresenter, which does the real work. Over EventBus, an IndexHolder
 * with index 2 or any CallLogSavedMarker makes the fragment ask that presenter to refresh.
 * Subscription runs from onCreate to onDestroy, so events can arrive before any view exists; that
 * is why each handler checks the presenter for null. An ActionMode callback records the mode it is
 * given but handles no actions.
 */
package com.fenbefen.main;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.view.ActionMode;

import callerid.callername.truecaller.xcaller.R;

import com.fenbefen.holder.IndexHolder;
import com.fenbefen.holder.CallLogSavedMarker;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public final class CallsFragment extends BaseFragment
        implements DialogInterface.OnClickListener {

    /**
     * Each onViewCreated replaces it; it goes with the fragment.
     */
    public DialerPresenter controller;
    /**
     * Created once in onCreate and passed to every presenter built for this fragment, so it
     * outlives view re-creation.
     */
    CallLogManager model;
    private final ActionModeCallback actionModeCallback = new ActionModeCallback(this);
    /**
     * Set only by ActionModeCallback when a mode is created; nothing here clears or reads it.
     */
    private ActionMode actionMode;

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        setHasOptionsMenu(true);
        model = new CallLogManager(getContext());
    }

    /**
     * Any IndexHolder whose index is not 2 is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBillingEvent(IndexHolder event) {
        if (event.index == 2 && controller != null) {
            controller.refresh();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogsChange(CallLogSavedMarker event) {
        if (controller != null) {
            controller.refresh();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_calls, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The host must be MainActivity, or this cast throws ClassCastException.
        controller = new DialerPresenter(view, model, (MainActivity) getActivity());
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.caller_menu, menu);
    }

    /**
     * Dialog button clicks are accepted but do nothing.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
    }

    public static final class ActionModeCallback implements ActionMode.Callback {

        final CallsFragment fragment;

        ActionModeCallback(CallsFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            // Keeps the mode on the fragment; returning true lets it start.
            fragment.actionMode = mode;
            return true;
        }

        @Override
        public void onDestroyActionMode(ActionMode actionMode) {
        }

        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem menuItem) {
            // Returning false reports every action item click as unhandled.
            return false;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            return true;
        }
    }
}
