package com.fenbefen.util;

import android.text.TextUtils;
import android.util.Patterns;

import com.fenbefen.wizard.components.EditText;

/**
 * Validators for the profile fields: a name holds at least one letter, an e-mail address has the
 * form name@domain.
 */
public class InputValidators {

    public static final EditText.InputValidator NAME_VALIDATOR = new EditText.InputValidator() {
        @Override
        public boolean validate(CharSequence text) {
            if (TextUtils.isEmpty(text)) return false;
            for (int i = 0; i < text.length(); i++) {
                if (Character.isLetter(text.charAt(i))) return true;
            }
            return false;
        }
    };

    public static final EditText.InputValidator EMAIL_VALIDATOR = new EditText.InputValidator() {
        @Override
        public boolean validate(CharSequence text) {
            return !TextUtils.isEmpty(text) && Patterns.EMAIL_ADDRESS.matcher(text.toString().trim()).matches();
        }
    };
}
