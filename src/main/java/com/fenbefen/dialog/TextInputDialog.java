/*
 * Single-field input dialog whose title, hint, keyboard type and validation follow the InputType
 * given at construction: phone numbers with a country picker, person names or postal addresses.
 * onCreate sizes the window, inflates the layout and binds views, which configures them for the
 * type. On confirm the text is validated with errors shown on the field, and a valid value is
 * reformatted as needed and passed to the listener with its type; cancel only notifies the
 * listener.
 */
package com.fenbefen.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;

import callerid.callername.truecaller.xcaller.R;

import com.hbb20.CountryCodePicker;
import com.fenbefen.common.CallerNameLookup;
import com.fenbefen.util.CountryCodeUtils;

import java.util.regex.Pattern;

public class TextInputDialog extends Dialog implements View.OnClickListener {

    /**
     * Matches one or more characters from CJK ideographs U+4E00 to U+9FA5, underscore, ASCII
     * letters, digits and whitespace, with nothing else; "Ann_Lee 2" passes, "O'Neil" fails on the
     * apostrophe.
     */
    private static final Pattern USER_NAME_PATTERN = Pattern.compile("^[\\u4e00-\\u9fa5_a-zA-Z0-9\\s]+$");

    private AppCompatButton cancelButton;

    private CountryCodePicker countryPicker;

    private AppCompatEditText inputEdit;

    /**
     * Name code of the chosen country, set only for phone input, first from the device and then
     * from the picker; null for other types.
     */
    private String countryCode;

    /**
     * Selects title, hint, validation rule and output; only phone, person name and postal address
     * are configured, and any other value makes every confirm fail validation.
     */
    private int inputType;

    private InputDialogListener listener;

    private AppCompatButton confirmButton;

    private TextView titleText;

    public interface InputDialogListener {

        void onInputCancelled();

        void onInputConfirmed(int type, String value);
    }

    public TextInputDialog(Context context, int inputType) {
        super(context, R.style.DialogTransparent);
        this.inputType = inputType;
    }

    /**
     * Returns true only for non-empty text matching the whole pattern, clearing any error;
     * otherwise shows the given error on the field and returns false. The text checked may differ
     * from the field's contents, as with a formatted phone number.
     */
    public static boolean checkInput(Context context, AppCompatEditText editText, Pattern pattern, String text, int errorMsgId) {
        if (TextUtils.isEmpty(text) || !pattern.matcher(text).matches()) {
            editText.setError(context.getString(errorMsgId));
            return false;
        }
        editText.setError(null);
        return true;
    }

    /**
     * Builds the value for the listener: phone numbers are reformatted with the current country,
     * names and addresses pass as typed, other types give null.
     */
    private String getInputValue() {
        String inputStr = inputEdit.getText().toString();
        switch (inputType) {
            case InputType.TYPE_CLASS_PHONE:
                inputStr = CallerNameLookup.getInstance().formatNumber(inputStr, countryCode);
                break;
            // Email never arrives here through confirm, because validate returns false for it.
            case InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS:
            case InputType.TYPE_TEXT_VARIATION_PERSON_NAME:
            case InputType.TYPE_TEXT_VARIATION_POSTAL_ADDRESS:
                break;
            default:
                inputStr = null;
                break;
        }
        return inputStr;
    }

    private void configureForType() {
        switch (inputType) {
            case InputType.TYPE_CLASS_PHONE:
                titleText.setText(R.string.phone_number);
                inputEdit.setInputType(InputType.TYPE_CLASS_PHONE);
                inputEdit.setHint(R.string.intput_your_phone);
                countryPicker.setVisibility(View.VISIBLE);
                // The picker's selected-country name text is hidden, leaving the rest of the
                // picker visible.
                countryPicker.getTextView_selectedCountry().setVisibility(View.GONE);
                countryCode = CountryCodeUtils.getCountryCode(getContext());
                countryPicker.setCountryForNameCode(countryCode);
                // Keeps countryCode in step with the picker, so validation and the returned value
                // both use the country the user chose.
                countryPicker.setOnCountryChangeListener(() -> countryCode = countryPicker.getSelectedCountryNameCode());
                break;
            case InputType.TYPE_TEXT_VARIATION_PERSON_NAME:
                titleText.setText(R.string.user_name);
                countryPicker.setVisibility(View.GONE);
                inputEdit.setHint(R.string.intput_your_name);
                inputEdit.setInputType(InputType.TYPE_TEXT_VARIATION_PERSON_NAME);
                break;
            case InputType.TYPE_TEXT_VARIATION_POSTAL_ADDRESS:
                titleText.setText("Home Address");
                countryPicker.setVisibility(View.GONE);
                inputEdit.setInputType(InputType.TYPE_TEXT_VARIATION_POSTAL_ADDRESS);
                inputEdit.setHint(R.string.intput_your_address);
                inputEdit.setMaxLines(2);
                break;
        }
    }

    private void bindViews() {
        inputEdit = findViewById(R.id.et_content);
        countryPicker = findViewById(R.id.ccp);
        confirmButton = findViewById(R.id.btn_confirm);
        cancelButton = findViewById(R.id.btn_cancel);
        titleText = findViewById(R.id.tv_title);
        confirmButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        inputEdit.requestFocus();

        // Runs after every view is found, because it writes to the title, field and picker.
        configureForType();
    }

    private void initWindow() {
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setGravity(Gravity.CENTER);
        window.setAttributes(lp);
    }

    /**
     * Phone text is formatted first and the result is checked against Patterns.PHONE; names must
     * match USER_NAME_PATTERN; addresses always pass, even when empty; other types fail.
     */
    private boolean validate() {
        String inputStr = inputEdit.getText().toString();
        boolean result = true;
        switch (inputType) {
            case InputType.TYPE_CLASS_PHONE:
                // getInputValue formats the same text with the same country, so the value sent
                // matches the one checked.
                String phoneStr = CallerNameLookup.getInstance().formatNumber(inputStr, countryCode);
                if (!checkInput(getContext(), inputEdit, Patterns.PHONE, phoneStr, R.string.invalid_phone_number)) {
                    result = false;
                    break;
                }
                break;
            case InputType.TYPE_TEXT_VARIATION_PERSON_NAME:
                result = checkInput(getContext(), inputEdit, USER_NAME_PATTERN, inputStr, R.string.invalid_user_name);
                break;
            case InputType.TYPE_TEXT_VARIATION_POSTAL_ADDRESS:
                break;
            default:
                result = false;
                break;
        }
        return result;
    }

    @Override
    public void onClick(View view) {
        // Neither button dismisses the dialog, so the listener decides when to close it; with no
        // listener a confirm still shows or clears field errors but passes nothing on.
        if (view == confirmButton) {
            if (validate()) {
                String inputValue = getInputValue();
                if (listener != null) {
                    listener.onInputConfirmed(inputType, inputValue);
                }
            }
        } else if (view == cancelButton && listener != null) {
            listener.onInputCancelled();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initWindow();
        setContentView(R.layout.dialog_input_layout);
        bindViews();
    }

    public void setListener(InputDialogListener listener) {
        this.listener = listener;
    }
}
