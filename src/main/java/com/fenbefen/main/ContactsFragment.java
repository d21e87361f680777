/*
 * Shows the contact list: ContactListLoader supplies items, ContactsAdapter renders them in a
 * RecyclerView, and a SideIndexScroller jumps to letters through IndexSelectCallback. The loader
 * is created in onCreate and reports changes through onItemsChanged, which refreshes the adapter,
 * redraws the index and chooses between the list and an empty-state layout. A CallLogLoadedMarker
 * event asks the loader for its items again. Touches on the side index go to FabTouchListener,
 * which hides or shows the activity's floating button, and list scrolling goes to a
 * RecyclerScrollListener that reports to MainActivity.
 */
package com.fenbefen.main;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import callerid.callername.truecaller.xcaller.R;

import com.fenbefen.analytics.EventTracker;
import com.fenbefen.common.PermissionSettingsOpener;
import com.fenbefen.components.FloatingActionButton;
import com.fenbefen.components.SelectionAwareEditText;
import com.fenbefen.components.SideIndexScroller;
import com.fenbefen.components.keyboard.KeypadActionsListener;
import com.fenbefen.holder.CallLogLoadedMarker;
import com.fenbefen.holder.RefreshContactEvent;
import com.fenbefen.util.ListUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ContactsFragment extends BaseFragment implements RecentItemMarker, ContactListLoader.ListChangeListener,
        SelectionAwareEditText.SelectionListener, KeypadActionsListener {
    final private Handler handler = new Handler(Looper.getMainLooper());

    ContactsAdapter adapter;
    List<ContactListLoader.ListItem> contacts;
    /**
     * Looked up in the activity's layout, not this fragment's view; it may be null, which
     * FabTouchListener checks.
     */
    FloatingActionButton fab;

    private ViewStub emptyView;
    ContactListLoader loader;
    private RecyclerView recyclerView;
    private SideIndexScroller sideIndex;

    @Override
    public boolean onLongPress(int key, int index) {
        return false;
    }

    @Override
    public void onSelectionChanged(int selStart, int selEnd) {

    }

    private void initEmptyView(View view) {
        this.emptyView = view.findViewById(R.id.empty_contacts_view);
        // A ViewStub inflates only once, so this runs once per created view; later setVisibility
        // calls on the stub are passed on to the inflated layout.
        View emptyLayout = this.emptyView.inflate();
        this.emptyView.setVisibility(View.VISIBLE);
        emptyLayout.findViewById(R.id.add_contact_button).setOnClickListener(v -> {
            EventTracker.logEvent("refresh_contact");
            // The button only logs and posts RefreshContactEvent; any reload is up to that event's
            // subscribers.
            EventBus.getDefault().post(new RefreshContactEvent());
        });
        emptyLayout.findViewById(R.id.authority_management).setOnClickListener(v -> {
            EventTracker.logEvent("jump_contact_permission_page");
            new PermissionSettingsOpener(getContext()).open();
        });
    }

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
        this.loader = new ContactListLoader(getContext(), this);
    }

    @Override
    public void onItemsChanged() {
        // Called by the loader; it needs onViewCreated to have set the adapter, side index and
        // views first.
        List<ContactListLoader.ListItem> items = this.loader.getItems();
        this.adapter.setItems(items);
        this.sideIndex.invalidate();
        updateEmptyState(items);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onContactChange(CallLogLoadedMarker event) {
        // The returned list is dropped; the adapter changes only through onItemsChanged.
        this.loader.getOrLoadItems();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_contacts_list, container, false);
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentActivity activity = getActivity();
        initEmptyView(view);
        // The adapter starts with whatever getOrLoadItems returns at this moment; later changes
        // come through onItemsChanged.
        this.contacts = this.loader.getOrLoadItems();
        this.adapter = new ContactsAdapter(getContext(), this.contacts);
        this.recyclerView = view.findViewById(R.id.contacts_list);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        this.recyclerView.setAdapter(this.adapter);
        // MainActivity is the DialerPresenter.ViewCallback that receives the scroll toggles.
        this.recyclerView.addOnScrollListener(new RecyclerScrollListener((MainActivity) activity));
        this.sideIndex = view.findViewById(R.id.side_index_list);
        this.sideIndex.setFloatingLabel(view.findViewById(R.id.txt_index));
        this.sideIndex.setRecyclerView(this.recyclerView);
        this.sideIndex.setSelectIndexCallback(new IndexSelectCallback(this));
        // Touches on the index strip decide whether the floating button shows.
        this.sideIndex.setOnTouchListener(new FabTouchListener(this));
        this.fab = activity.findViewById(R.id.fab);
        // A re-created view gets no onItemsChanged for items already loaded.
        updateEmptyState(this.loader.getItems());
    }

    private void updateEmptyState(List<ContactListLoader.ListItem> items) {
        boolean contactsEmpty = ListUtils.isEmpty(items);
        // Exactly one of the empty layout and the list is visible; the side index follows the
        // list.
        this.emptyView.setVisibility(contactsEmpty ? View.VISIBLE : View.GONE);
        this.recyclerView.setVisibility(contactsEmpty ? View.GONE : View.VISIBLE);
        this.sideIndex.setVisibility(contactsEmpty ? View.GONE : View.VISIBLE);
    }
}
