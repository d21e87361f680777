/*
 * Touch listener for the contacts side index that hides the activity's floating button while the
 * finger is level with or below it, and shows it again when the gesture ends or is cancelled.
 */
package com.fenbefen.main;

import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

class FabTouchListener implements View.OnTouchListener {
    private final int edgeMargin;
    final ContactsFragment fragment;
    /**
     * Reused for every getLocationOnScreen call; index 1 holds the button's top Y on screen.
     */
    private int[] location;

    FabTouchListener(ContactsFragment contactsFragment) {
        fragment = contactsFragment;
        // 16 dp in pixels, for example 32 px at density 2.
        edgeMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16.0f, fragment.getResources().getDisplayMetrics());
        location = new int[2];
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // Hide the FAB while the touch is at or below its top edge (minus the margin)
                if (fragment.fab != null) {
                    fragment.fab.getButtonView().getLocationOnScreen(location);
                    // Example: top at 1500 px, margin 32 px, so a raw Y above 1468 hides it and
                    // 1468 or less keeps it visible.
                    fragment.fab.setVisibility(event.getRawY() > location[1] - edgeMargin ? View.INVISIBLE : View.VISIBLE);
                    break;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (fragment.fab != null) {
                    fragment.fab.setVisibility(View.VISIBLE);
                    break;
                }
                break;
        }
        // Returning false lets the side index handle the touch as well.
        return false;
    }
}
