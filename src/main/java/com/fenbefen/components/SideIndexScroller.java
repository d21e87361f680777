/*
 * Draws the 27 symbols of LETTERS in equal cells down its height and maps the y of a touch to the
 * cell under it. Each touch event other than up or cancel selects a letter. Selecting updates the
 * floating label and asks the callback for a list position to scroll to. Lifting the finger hides
 * the label. The label, the list and the callback are each optional and are set from outside.
 */
package com.fenbefen.components;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A vertical A–Z strip beside a list: touching a letter shows it in the floating label and
 * scrolls the list to that letter's section.
 */
public class SideIndexScroller extends View {
    private static final String LETTERS = "ABCDEFGHIJKLMNOPQRSTUVWXYZ#";
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private TextView floatingLabel;
    private RecyclerView recyclerView;
    private SideIndexCallback callback;

    public SideIndexScroller(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.DKGRAY);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11, getResources().getDisplayMetrics()));
    }

    public void setFloatingLabel(TextView label) {
        floatingLabel = label;
    }

    public void setRecyclerView(RecyclerView view) {
        recyclerView = view;
    }

    public void setSelectIndexCallback(SideIndexCallback indexCallback) {
        callback = indexCallback;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Each letter gets an equal share of the height, and its baseline sits a quarter cell
        // above the cell's bottom: with a height of 540 a cell is 20, so A's baseline is at 15.
        float cell = (float) getHeight() / LETTERS.length();
        for (int i = 0; i < LETTERS.length(); i++) {
            canvas.drawText(LETTERS.substring(i, i + 1), getWidth() / 2f, cell * (i + 1) - cell / 4, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        // Every event is consumed, so the view keeps receiving the moves of a drag.
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            if (floatingLabel != null) {
                floatingLabel.setVisibility(GONE);
            }
            return true;
        }
        // The fraction of the height, scaled to 27 cells: y 270 of 540 gives index 13, which is N.
        // A finger dragged above or below the view gives an index out of range, so the index is
        // clamped to 0..26.
        int index = (int) (event.getY() / getHeight() * LETTERS.length());
        selectLetter(LETTERS.charAt(Math.max(0, Math.min(LETTERS.length() - 1, index))));
        return true;
    }

    /** Shows the letter and scrolls the list to its section, when the list has one. */
    public void selectLetter(char letter) {
        if (floatingLabel != null) {
            floatingLabel.setText(String.valueOf(letter));
            floatingLabel.setVisibility(VISIBLE);
        }
        // Without a callback, a list or any sections nothing scrolls, but the label has already
        // been shown.
        if (callback == null || recyclerView == null || callback.getSectionCount() == 0) {
            return;
        }
        int position = callback.getPositionForSection(letter);
        // A negative position means the letter has no section, so the list stays where it is.
        if (position >= 0) {
            ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(position, 0);
        }
    }

    public interface SideIndexCallback {
        int getPositionForSection(char section);

        int getSectionCount();
    }
}
