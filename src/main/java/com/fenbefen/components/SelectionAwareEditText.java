/*
 * Forwards each selection change to the one listener that is set, after the base class has handled
 * it; setting a new listener replaces the old one.
 */
package com.fenbefen.components;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * An EditText that reports each change of its selection to a listener.
 */
public class SelectionAwareEditText extends AppCompatEditText {
    private SelectionListener selectionListener;

    public SelectionAwareEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSelectionChangeListener(SelectionListener listener) {
        selectionListener = listener;
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        // Until setSelectionChangeListener is called there is no listener, and the changes before
        // that are dropped.
        if (selectionListener != null) {
            selectionListener.onSelectionChanged(selStart, selEnd);
        }
    }

    public interface SelectionListener {
        void onSelectionChanged(int selStart, int selEnd);
    }
}
