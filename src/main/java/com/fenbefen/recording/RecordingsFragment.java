/*
 * Shows recordings read from AppDatabase, filtered by the title argument, or an empty view while
 * the permissions in PermissionUtils.audioStoragePermissions are missing. onCreateView builds the
 * rows and picks the visible view. nextButton opens a guide dialog whose guide area calls
 * requestPermission. The system result returns through onRequestPermissionsResult to
 * EasyPermissions, which calls onPermissionsGranted or onPermissionsDenied to switch views. The
 * context field is set in onCreateView, and requestPermission and onPermissionsGranted depend on
 * it.
 */
package com.fenbefen.recording;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import callerid.callername.truecaller.xcaller.R;

import com.fenbefen.adapter.RecordingsAdapter;
import com.fenbefen.db.AppDatabase;
import com.fenbefen.db.table.Recording;
import com.fenbefen.model.SearchResultItem;
import com.fenbefen.util.PermissionUtils;

import pub.devrel.easypermissions.EasyPermissions;

import java.util.ArrayList;
import java.util.List;

public class RecordingsFragment extends Fragment implements View.OnClickListener, EasyPermissions.PermissionCallbacks {

    /**
     * Kept when there are no arguments; it matches neither filter in onCreateView, so the list is
     * then empty.
     */
    private String title = "DefaultValue";
    private RecyclerView recordingList;
    private RecordingsAdapter adapter;
    private LinearLayout emptyView = null;
    private Button nextButton;
    private Context context;


    /**
     * Stores the title under "title" in the arguments, which onCreateView reads back.
     */
    public static RecordingsFragment newInstance(String title) {
        Bundle args = new Bundle();
        args.putString("title", title);
        RecordingsFragment fragment = new RecordingsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void showPermissionDialog() {
        Context context = getContext();
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        View dialogView = LayoutInflater.from(context).inflate(R.layout.record_permission_dailog, null);

        FrameLayout guideLayout = dialogView.findViewById(R.id.dialog_record_guide_fl);
        ImageButton closeButton = dialogView.findViewById(R.id.dialog_record_guide_close);
        TextView secondDescription = dialogView.findViewById(R.id.destwo);

        // Makes links in this text respond to taps.
        secondDescription.setMovementMethod(LinkMovementMethod.getInstance());
        // The dialog is shown before its window content is replaced, because AlertDialog installs
        // its own layout when first shown and would overwrite a view set earlier.
        Dialog dialog = builder.create();
        dialog.show();
        dialog.getWindow().setContentView(dialogView);
        guideLayout.setOnClickListener(new PermissionGuideClickListener(this, dialog));
        closeButton.setOnClickListener(new GuideCloseClickListener(this, dialog));
    }

    /**
     * Does nothing when every permission is already held, so no callback follows then; otherwise
     * 768 is the request code passed back to the callbacks, which do not check it.
     */
    final void requestPermission() {
        if (!EasyPermissions.hasPermissions(context, PermissionUtils.audioStoragePermissions)) {
            String rationale = "";
            EasyPermissions.requestPermissions(this, rationale, 768, PermissionUtils.audioStoragePermissions);
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> list) {
        // EasyPermissions can report a partial grant here, so the full set is checked again; if
        // some are still missing, onPermissionsDenied also runs and shows the empty view.
        if (EasyPermissions.hasPermissions(context, PermissionUtils.audioStoragePermissions)) {
            emptyView.setVisibility(View.GONE);
            recordingList.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View view) {
        showPermissionDialog();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the raw result to EasyPermissions, which splits it into granted and denied lists
        // and calls back this fragment.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getContext();
        View view = inflater.inflate(R.layout.fragment_empty, container, false);
        Bundle args = getArguments();
        if (args != null) {
            title = args.getString("title");
        }
        emptyView = view.findViewById(R.id.empty_recording);
        recordingList = view.findViewById(R.id.rv_call_record);
        nextButton = view.findViewById(R.id.nextButton);
        // Read synchronously on each view creation; this local shadows the field, hence
        // this.recordingList below.
        List<Recording> recordingList = AppDatabase.getInstance(getContext()).recordingDao().getAll();
        List<SearchResultItem> searchResultItemList = new ArrayList<>();
        for (Recording recording : recordingList) {
            Log.e("Recording", "cnt " + recording.toString());
            SearchResultItem searchResultItem = new SearchResultItem();
            // Matching ignores case. Contacts keeps only named recordings, with the number as
            // subtitle; Saved keeps only unnamed ones, shown with the number as name. Example: a
            // recording named Ann with number 555 appears only under Contacts, and an unnamed one
            // only under Saved, named 555.
            if (title.equalsIgnoreCase("Contacts") && !TextUtils.isEmpty(recording.getName())) {
                searchResultItem.setSubtitle(recording.getNumber());
                searchResultItem.name = recording.getName();
                searchResultItem.itemType = 1;
                searchResultItem.details = recording.getFilepath();
                searchResultItemList.add(searchResultItem);
            } else if (title.equalsIgnoreCase("Saved") && TextUtils.isEmpty(recording.getName())) {
                searchResultItem.setSubtitle(recording.getName());
                searchResultItem.name = recording.getNumber();
                searchResultItem.itemType = 1;
                searchResultItem.details = recording.getFilepath();
                searchResultItemList.add(searchResultItem);
            }
        }
        // Visibility is decided once here; onPermissionsGranted and onPermissionsDenied change it
        // later.
        if (!EasyPermissions.hasPermissions(getContext(), PermissionUtils.audioStoragePermissions)) {
            emptyView.setVisibility(View.VISIBLE);
            this.recordingList.setVisibility(View.GONE);
        } else {
            this.recordingList.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }
        // The adapter gets the filtered rows even while the list is hidden, so a later grant needs
        // only a visibility change.
        this.recordingList.setLayoutManager(new LinearLayoutManager(getContext()));
        this.adapter = new RecordingsAdapter(searchResultItemList);
        this.recordingList.setAdapter(this.adapter);
        // Routes to onClick, which opens the permission guide dialog.
        nextButton.setOnClickListener(this);
        return view;
    }

    /**
     * The opposite of onPermissionsGranted: this always shows the empty view and hides the list.
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> list) {
        emptyView.setVisibility(View.VISIBLE);
        this.recordingList.setVisibility(View.GONE);
    }
}
