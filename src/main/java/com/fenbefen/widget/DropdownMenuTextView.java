package com.fenbefen.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.PopupMenu;

import androidx.appcompat.widget.AppCompatTextView;

import callerid.callername.truecaller.xcaller.R;

/**
 * A text (such as "2 selected") that opens a dropdown menu under itself when tapped. The menu
 * holds "Select all"; the chosen item goes to the listener set with setOnMenuItemClickListener.
 */
public class DropdownMenuTextView extends AppCompatTextView {
    private PopupMenu.OnMenuItemClickListener menuItemClickListener;

    public DropdownMenuTextView(Context context) {
        this(context, null);
    }

    public DropdownMenuTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(v -> {
            PopupMenu popupMenu = new PopupMenu(getContext(), this);
            popupMenu.getMenu().add(0, R.id.action_select_all, 0, R.string.select_all);
            popupMenu.setOnMenuItemClickListener(menuItemClickListener);
            popupMenu.show();
        });
    }

    public void setOnMenuItemClickListener(PopupMenu.OnMenuItemClickListener listener) {
        menuItemClickListener = listener;
    }
}
