/*
 * Lets the user clear the dialer input by dragging it to the left. onTouch follows drags once the
 * field holds text. updateProgress turns a progress value, from 0 at rest to 1 at half the field's
 * width to the left, into the field's fade and shift and the optional hint's fade and scale. On
 * release the shared ValueAnimator runs progress to 1 or back to 0, and onAnimationEnd calls reset
 * once the field has faded out. startX, totalDx and dragging carry state from one touch event to
 * the next.
 */
package com.fenbefen.main;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.text.Editable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.view.ViewCompat;

/**
 * Swipe-to-clear handling for the dialer input field.
 */
public class SwipeToClearListener extends AnimatorListenerAdapter implements ValueAnimator.AnimatorUpdateListener,
        View.OnTouchListener {

    private final EditText editText;
    private final TextView hintView;
    private final float threshold;
    /**
     * One animator is reused for every release animation, and this object listens to both its
     * updates and its end.
     */
    private final ValueAnimator animator = new ValueAnimator();
    private float startX;
    private float totalDx;
    private boolean dragging;

    public SwipeToClearListener(EditText editText) {
        this(editText, null);
    }

    public SwipeToClearListener(EditText editText, TextView hintView) {
        this.editText = editText;
        this.hintView = hintView;

        this.threshold = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, editText.getResources().getDisplayMetrics());

        updatePivot();

        animator.addUpdateListener(this);
        animator.addListener(this);
    }

    private void animateTo(float value, int speed) {
        float start = getSwipeProgress();
        animator.setFloatValues(start, value);
        // Duration grows with distance: at speed 250, going from progress 0.4 to 1 takes 150 ms.
        animator.setDuration((long) (speed * Math.abs(start - value)));
        animator.start();
    }

    /**
     * Sets the hint's scale pivot at a fraction of its width chosen from its resolved horizontal
     * gravity, centered vertically. Sizes are read at call time, so it runs again on each
     * touch-down.
     */
    @SuppressLint("RtlHardcoded")
    private void updatePivot() {
        if (hintView != null) {
            int gravity = Gravity.getAbsoluteGravity(hintView.getGravity(),
                    ViewCompat.getLayoutDirection(hintView));
            float pivotX;
            if ((gravity & Gravity.CENTER_HORIZONTAL) != 0) {
                pivotX = .5f;
            } else if ((gravity & Gravity.RIGHT) != 0) {
                pivotX = .9f;
            } else {
                pivotX = .1f;
            }
            hintView.setPivotX(hintView.getWidth() * pivotX);
            hintView.setPivotY(hintView.getHeight() * .5f);
        }
    }

    private float getSwipeProgress() {
        // Translation divided by minus half the width: with a width of 400, a translation of -100
        // gives 0.5. The half width uses integer division.
        return editText.getTranslationX() / -(editText.getWidth() / 2);
    }

    public void reset() {
        editText.setText("");
        editText.setTranslationX(0);
        editText.setAlpha(1);
        editText.requestFocus();
        if (hintView != null) {
            hintView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Only an animation that faded the field out completely clears it; animating back to 0
        // keeps the text.
        if (editText.getAlpha() <= 0) {
            reset();
        }
    }

    @Override
    public void onAnimationUpdate(ValueAnimator anim) {
        float progress = (Float) anim.getAnimatedValue();
        updateProgress(progress);
    }

    private void updateProgress(float progress) {
        // Alpha is clamped to 0..1, so progress beyond the ends moves the field no further.
        // Progress 0.5 gives alpha 0.5 and, for width 400, a shift of -100.
        float alpha = Math.max(0, Math.min(1, 1 - progress));
        editText.setAlpha(alpha);
        editText.setTranslationX((1 - alpha) * -editText.getWidth() / 2);

        // The hint updates only while the field is still partly visible. At full fade it keeps its
        // last values until reset hides it.
        if (alpha > 0 && hintView != null) {
            hintView.setVisibility(View.VISIBLE);
            hintView.setAlpha(progress);
            progress = .5f + progress * .5f;
            hintView.setScaleX(progress);
            hintView.setScaleY(progress);
        }
    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startX = event.getX();
                totalDx = 0;
                dragging = false;
                updatePivot();
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    editText.setTextIsSelectable(true);
                    float progress = getSwipeProgress();
                    float target;
                    // A leftward drag past progress 0.1 clears the field. Otherwise a drag with no
                    // rightward total snaps to the nearer end, and a rightward drag returns to 0.
                    if (totalDx < 0f && progress >= .1f) {
                        target = 1f;
                    } else if (totalDx <= 0f) {
                        target = Math.round(progress);
                    } else {
                        target = 0;
                    }
                    animateTo(target, 250);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                Editable editable = editText.getText();
                if (editable != null && editable.length() != 0) {
                    float dx = totalDx + (event.getX() - startX);
                    float translation = editText.getTranslationX() + dx;
                    // Before a drag starts, totalDx stays 0 and startX follows every event, so the
                    // threshold is tested against the current translation plus only the latest
                    // move.
                    if (dragging || Math.abs(translation) >= threshold) {
                        if (!dragging) {
                            editText.setTextIsSelectable(false);
                            dragging = true;
                        }

                        totalDx = dx;
                        updateProgress(translation / -(editText.getWidth() / 2));
                    }
                    startX = event.getX();
                }

        }
        return false;
    }
}
