/*
 * Runs the wizard profile step: first name, last name and email fields are prefilled from
 * preferences and checked by validators, and the next button finishes the wizard and opens
 * MainActivity. Views are looked up in onCreateView and wired in onViewCreated, so the fields are
 * set before any listener is attached. The photo and account-login views share this click
 * listener, but onClick acts only on the next button.
 */
package com.fenbefen.wizard;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import callerid.callername.truecaller.xcaller.R;

import com.fenbefen.main.MainActivity;
import com.fenbefen.util.InputValidators;
import com.fenbefen.util.PrefsUtils;
import com.fenbefen.wizard.components.EditText;

public class WizardProfileFragment extends BaseFragment implements View.OnClickListener, TextWatcher {
    
    /**
     * Captured in onCreate; used to read the saved profile preferences.
     */
    private Context context;

    private View photoView;
    private EditText firstNameEdit;
    private EditText lastNameEdit;
    private EditText emailEdit;
    private View nextButton;
    private View animatedView;
    private ViewGroup contentLayout;
    private View googleLoginView;

    /**
     * Reads the three preference keys and writes them into the fields.
     */
    private void restoreSavedProfile() {
        String firstName = PrefsUtils.getString(context, "profileFirstName");
        String lastName = PrefsUtils.getString(context, "profileLastName");
        String email = PrefsUtils.getString(context, "profileEmail");

        firstNameEdit.setText(firstName);
        lastNameEdit.setText(lastName);
        emailEdit.setText(email);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Looking the views up here lets onViewCreated use the fields directly.
        View v = inflater.inflate(R.layout.wizard_fragment_profile, container, false);

        photoView = v.findViewById(R.id.photo);
        firstNameEdit = (EditText) v.findViewById(R.id.firstName);
        lastNameEdit = (EditText) v.findViewById(R.id.lastName);
        emailEdit = (EditText) v.findViewById(R.id.email);
        nextButton = v.findViewById(R.id.nextButton);
        animatedView = v.findViewById(R.id.animated);
        contentLayout = (ViewGroup) v.findViewById(R.id.content);
        googleLoginView = v.findViewById(R.id.rl_google_login);

        return v;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getContext();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Clicks from the photo and account-login views match no case here and do nothing.
            case R.id.nextButton:
                navigateToMain();
                break;
        }
    }


    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    protected void navigateToMain() {
        // Closes the wizard before MainActivity is launched.
        finishWizard();

        BaseActivity.launch(getContext(), MainActivity.class);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        nextButton.setOnClickListener(this);
        photoView.setOnClickListener(this);
        googleLoginView.setOnClickListener(this);

        // Each field gets this watcher plus a validator; both name fields share NAME_VALIDATOR,
        // and email uses EMAIL_VALIDATOR.
        firstNameEdit.addTextChangedListener(this);
        firstNameEdit.setInputValidator(InputValidators.NAME_VALIDATOR);
        lastNameEdit.addTextChangedListener(this);
        lastNameEdit.setInputValidator(InputValidators.NAME_VALIDATOR);
        emailEdit.addTextChangedListener(this);
        emailEdit.setInputValidator(InputValidators.EMAIL_VALIDATOR);

        // Runs after the watchers are attached, so the setText calls reach them.
        restoreSavedProfile();
    }
}
