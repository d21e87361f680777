/*
 * Text field that shows at most one trailing icon for its content. The clear icon appears on
 * gaining focus with text, or while the text fails validation. The check icon appears when the
 * text passes the validator. No icon shows when the field is empty, or when it loses focus with
 * invalid text. A tap released over the clear icon empties the field, which removes the icon
 * through onTextChanged. Validation comes from an InputValidator set by the caller; with none set,
 * no input counts as valid.
 */
package com.fenbefen.wizard.components;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.view.ViewCompat;

import callerid.callername.truecaller.xcaller.R;

public class EditText extends AppCompatEditText {

    /**
     * Caller-supplied rule; isInputValid passes it the field's current text.
     */
    public interface InputValidator {
        boolean validate(CharSequence charSequence);
    }

    private final Drawable clearIcon;
    private final Drawable checkIcon;
    /**
     * Records which of the two icons is shown, compared by identity, so onTextChanged can skip
     * redundant drawable updates and onTouchEvent knows whether clear is active.
     */
    private Drawable currentIcon;
    private InputValidator validator;

    /**
     * All three constructors load the same two icons and set the same padding, so a change must be
     * made in each one.
     */
    public EditText(Context context) {
        super(context);
        clearIcon = ResourcesCompat.getDrawable(getResources(), R.drawable.wizard_ic_edittext_clear, null);
        checkIcon = ResourcesCompat.getDrawable(getResources(), R.drawable.wizard_ic_check, null);
        initPadding();
    }

    public EditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        clearIcon = ResourcesCompat.getDrawable(getResources(), R.drawable.wizard_ic_edittext_clear, null);
        checkIcon = ResourcesCompat.getDrawable(getResources(), R.drawable.wizard_ic_check, null);
        initPadding();
    }

    public EditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        clearIcon = ResourcesCompat.getDrawable(getResources(), R.drawable.wizard_ic_edittext_clear, null);
        checkIcon = ResourcesCompat.getDrawable(getResources(), R.drawable.wizard_ic_check, null);
        initPadding();
    }

    private void resetIcon() {
        currentIcon = null;
        // Clears all four compound drawables, not only the end one.
        setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
    }

    private void initPadding() {
        // The dimension is rounded to pixels and used as the gap between text and icon;
        // onTouchEvent also counts this gap as part of the clear icon's hit area.
        int spacing = getResources().getDimensionPixelSize(R.dimen.space);
        setCompoundDrawablePadding(spacing);
    }

    private boolean isRtl() {
        return ViewCompat.getLayoutDirection(this) == View.LAYOUT_DIRECTION_RTL;
    }

    private Drawable getCurrentIcon() {
        return currentIcon;
    }

    private void setIcon(Drawable icon) {
        currentIcon = icon;
        // At the end of the text: right, or left in a right-to-left layout, where onTouchEvent looks.
        setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, icon, null);
    }

    public boolean isInputValid() {
        // Returns false with no validator, so the check icon cannot appear until setInputValidator
        // has been called.
        return validator != null && validator.validate(getText());
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);

        if (focused) {
            // Gaining focus with text shows the clear icon whatever the validity; the next text
            // change then picks the icon by validity.
            if (getText().length() > 0) {
                setIcon(clearIcon);
            }
        } else {
            // On losing focus, only valid text keeps an icon, the check; empty or invalid text
            // loses its icon.
            if (getText().length() > 0 && isInputValid()) {
                setIcon(checkIcon);
            } else {
                resetIcon();
            }
        }
    }

    @Override
    protected void onTextChanged(CharSequence s, int start, int lengthBefore, int lengthAfter) {
        // Runs on every edit, including the setText("") from a tap on the clear icon.
        if (s.length() == 0) {
            resetIcon();
        } else {
            if (this.isInputValid()) {
                // Identity checks avoid resetting the drawables on each keystroke when the right
                // icon is already shown.
                if(getCurrentIcon() != checkIcon) {
                    setIcon(checkIcon);
                }
            } else {
                if(getCurrentIcon() != clearIcon) {
                    setIcon(clearIcon);
                }
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only a finger lift counts, and only while the clear icon is the one shown.
        if (getCurrentIcon() == clearIcon && event.getAction() == MotionEvent.ACTION_UP) {
            if (clearIcon != null) {
                // In a left-to-right layout the hit area runs from the padding gap left of the
                // icon to the view's right edge; e.g. width 400, right padding 16, icon 24 and gap
                // 8 give 352 to 400. In a right-to-left layout it runs from 0 to left padding plus
                // icon plus gap.
                float clearIconStart = isRtl()
                        ? 0
                        : getWidth() - getPaddingRight() - clearIcon.getIntrinsicWidth() - getCompoundDrawablePadding();
                float clearIconEnd = isRtl()
                        ? getPaddingLeft() + clearIcon.getIntrinsicWidth() + getCompoundDrawablePadding()
                        : getWidth();
                float touchX = event.getX();
                if (touchX >= clearIconStart && touchX <= clearIconEnd) {
                    // Emptying the text triggers onTextChanged, which removes the icon.
                    setText("");
                }
            }
        }

        // The normal text-field touch handling still runs after a clear.
        return super.onTouchEvent(event);
    }

    /**
     * May be set at any time; the icons reflect the new validator on the next focus or text
     * change.
     */
    public void setInputValidator(InputValidator validator) {
        this.validator = validator;
    }


}
