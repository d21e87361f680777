/*
 * Shows the signed-in user's profile from SessionManager and lets the user edit the name, phone
 * and address through a TextInputDialog and the gender through a spinner. Each edit marks its view
 * with an item_modified tag. On save, collectChangedInfo gathers only the tagged fields; if there
 * are any, it hands them to SessionManager.login behind a progress dialog, otherwise it shows a
 * success toast and finishes. Logout ends the session and closes the screen. There is at most one
 * input dialog and one progress dialog at a time, and both are released in onDestroy.
 */
package com.fenbefen.wizard;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import callerid.callername.truecaller.xcaller.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.fenbefen.dialog.TextInputDialog;
import com.fenbefen.session.SessionManager;
import com.fenbefen.login.entity.UserInfo;

public class WizardProfileActivity extends BaseAppCompatActivity implements
        View.OnClickListener, TextInputDialog.InputDialogListener,
        AdapterView.OnItemSelectedListener
{
    private Toolbar toolbar;
    private CollapsingToolbarLayout collapsingToolbar;

    private ImageView avatarView;
    private TextView nameView;
    private TextView phoneView;
    private TextView emailView;
    private TextView addressView;
    private Spinner genderSpinner;
    private Button logoutButton;
    private Button saveButton;
    private View nameEditButton;
    private View phoneLayout;
    private View addressLayout;
    private View genderLayout;

    /**
     * Holds at most one dialog; showInputDialog drops any previous one first.
     */
    private TextInputDialog inputDialog;
    /**
     * Created lazily on first use, reused for later saves, and cleared by dismissProgress.
     */
    private ProgressDialog progressDialog;


    /**
     * Fills the views from the stored user. Gender is stored 1-based and the spinner is 0-based,
     * so a stored gender of 2 selects position 1.
     */
    private void populateProfile()
    {
        UserInfo user = SessionManager.getInstance().getUser();

        // The avatar is loaded as a bitmap, with ic_avatar as the placeholder, circle-cropped into
        // avatarView.
        RequestBuilder<Bitmap> bitmapRequestBuilder =
                Glide.with(this).asBitmap();
        bitmapRequestBuilder.load(user.avatarUrl);
        bitmapRequestBuilder.apply(RequestOptions.placeholderOf(R.drawable.ic_avatar));
        bitmapRequestBuilder.apply(RequestOptions.bitmapTransform(new CircleCrop()));
        bitmapRequestBuilder.into(avatarView);

        nameView.setText(user.userName);
        phoneView.setText(user.phoneNumber);
        emailView.setText(user.email);
        genderSpinner.setSelection(user.gender - 1);
        // When the user has no address, the address view keeps the text from the layout.
        if(!TextUtils.isEmpty(user.address))
            addressView.setText(user.address);
    }


    private void dismissInputDialog()
    {
        if(this.inputDialog != null)
        {
            // The listener is cleared before dismissing, so nothing from the old dialog reaches
            // this activity after it is dropped.
            this.inputDialog.setListener(null);
            this.inputDialog.dismiss();
            this.inputDialog = null;
        }
    }

    /**
     * Package-visible, unlike the other helpers; it does nothing when no progress dialog exists.
     */
    final void dismissProgress()
    {
        if(this.progressDialog != null)
        {
            this.progressDialog.dismiss();
            this.progressDialog = null;
        }
    }

    /**
     * Builds a fresh UserInfo holding only the fields whose views carry the item_modified tag;
     * untagged fields keep UserInfo's defaults, and email is never included. For example, if only
     * the address was edited, the result has just the address set.
     */
    private UserInfo collectChangedInfo()
    {
        boolean changed = false;
        UserInfo user = new UserInfo();

        if(nameView.getTag(R.id.item_modified) != null)
        {
            user.userName = nameView.getText().toString();
            changed = true;
        }

        if(addressView.getTag(R.id.item_modified) != null)
        {
            user.address = addressView.getText().toString();
            changed = true;
        }

        if(phoneView.getTag(R.id.item_modified) != null)
        {
            user.phoneNumber = phoneView.getText().toString();
            changed = true;
        }

        if(genderSpinner.getTag(R.id.item_modified) != null)
        {
            // Converts back to the stored 1-based gender: spinner position 0 becomes gender 1.
            user.gender = genderSpinner.getSelectedItemPosition() + 1;
            changed = true;
        }

        // Null tells saveProfile there is nothing to send.
        return changed ? user : null;
    }


    private void setupToolbar()
    {
        this.toolbar = (Toolbar) findViewById(R.id.toolbar);
        // The toolbar's navigation icon behaves like the back button.
        this.toolbar.setNavigationOnClickListener(view -> onBackPressed());

        setSupportActionBar(this.toolbar);

        ActionBar actionBar = getSupportActionBar();
        // Configures the action bar so that, of the home/title elements, only the up arrow shows.
        actionBar.setDisplayUseLogoEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayShowTitleEnabled(false);

        this.collapsingToolbar = (CollapsingToolbarLayout)findViewById(R.id.collapsing_toolbar_layout);
        this.collapsingToolbar.setScrimAnimationDuration(200);
    }

    private void bindViews()
    {
        this.avatarView = (ImageView) findViewById(R.id.iv_avatar);
        this.nameView = (TextView) findViewById(R.id.tv_name);
        this.phoneView = (TextView) findViewById(R.id.tv_phone);
        this.emailView = (TextView) findViewById(R.id.tv_email);
        this.addressView = (TextView) findViewById(R.id.tv_address);
        this.genderSpinner = (Spinner) findViewById(R.id.sp_gender);
        this.logoutButton = (Button) findViewById(R.id.btn_logout);
        this.saveButton = (Button) findViewById(R.id.btn_save);
        this.nameEditButton = findViewById(R.id.iv_name_edit);
        this.phoneLayout = findViewById(R.id.layout_phone);
        this.addressLayout = findViewById(R.id.layout_address);
        this.genderLayout = findViewById(R.id.layout_gender);

        // Every click target routes to onClick, which tells them apart by object identity.
        this.nameEditButton.setOnClickListener(this);
        this.phoneLayout.setOnClickListener(this);
        this.addressLayout.setOnClickListener(this);
        this.genderLayout.setOnClickListener(this);
        this.logoutButton.setOnClickListener(this);
        this.saveButton.setOnClickListener(this);
        this.genderSpinner.setOnItemSelectedListener(this);
    }


    private void logout()
    {
        Toast.makeText(this, R.string.logout_success, Toast.LENGTH_SHORT).show();
        // The toast is queued first; the session then ends and the screen closes.
        SessionManager.getInstance().logout(this);
        finish();
    }

    private void saveProfile()
    {
        UserInfo user = collectChangedInfo();
        // Only changed fields are sent, with the progress dialog shown before the call;
        // ProfileSaveCallback receives this activity. With no changes, the screen reports success
        // and closes without calling SessionManager.
        if(user != null)
        {
            showProgress();
            SessionManager.getInstance().login(user, new ProfileSaveCallback(this));
        }
        else
        {
            Toast.makeText(getBaseContext(), R.string.save_success, Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    private void showProgress()
    {
        if(progressDialog == null)
        {
            progressDialog = new ProgressDialog(this);
            progressDialog.setIndeterminate(true);
            progressDialog.setMessage(getString(R.string.logging_in));
            progressDialog.setCanceledOnTouchOutside(false);
            // The dialog cannot be dismissed by touch or back while the save is running.
            progressDialog.setCancelable(false);
        }
        progressDialog.show();
    }

    /**
     * Applies the same colour to six icons; SRC_ATOP keeps each icon's shape and alpha and
     * replaces its colour.
     */
    private void tintIcons(int color)
    {
        ((ImageView)findViewById(R.id.iv_phone)).setColorFilter(color,
                PorterDuff.Mode.SRC_ATOP);
        ((ImageView)findViewById(R.id.iv_phone_edit)).setColorFilter(color,
                PorterDuff.Mode.SRC_ATOP);
        ((ImageView)findViewById(R.id.iv_email)).setColorFilter(color,
                PorterDuff.Mode.SRC_ATOP);
        ((ImageView)findViewById(R.id.iv_address)).setColorFilter(color,
                PorterDuff.Mode.SRC_ATOP);
        ((ImageView)findViewById(R.id.iv_address_edit)).setColorFilter(color,
                PorterDuff.Mode.SRC_ATOP);
        ((ImageView)findViewById(R.id.iv_gender)).setColorFilter(color,
                PorterDuff.Mode.SRC_ATOP);
    }

    private void showInputDialog(int type)
    {
        dismissInputDialog();

        // The type decides which field the dialog edits, and it comes back unchanged in
        // onInputConfirmed.
        this.inputDialog = new TextInputDialog(this, type);
        this.inputDialog.setListener(this);
        this.inputDialog.show();
    }

    @Override
    public void onClick(View v)
    {
        if(v == logoutButton)
        {
            logout();
        }
        else if(v == nameEditButton)
        {
            showInputDialog(InputType.TYPE_TEXT_VARIATION_PERSON_NAME);
        }
        else if(v == phoneLayout)
        {
            showInputDialog(InputType.TYPE_CLASS_PHONE);
        }
        else if(v == addressLayout)
        {
            showInputDialog(InputType.TYPE_TEXT_VARIATION_POSTAL_ADDRESS);
        }
        else if(v == saveButton)
        {
            saveProfile();
        }
        else if(v == genderLayout)
        {
            // Tapping the gender row opens the spinner's own selection popup.
            this.genderSpinner.performClick();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_profile_layout);
        // Needs only the inflated layout, since it looks the icons up directly instead of using
        // bound fields.
        tintIcons(0xFF5F7D8C);
        setupToolbar();
        bindViews();
        // Runs last because it writes into the views that bindViews looks up.
        populateProfile();
    }

    @Override
    protected void onDestroy()
    {
        // Both dialogs are dismissed before super.onDestroy so no dialog window outlives the
        // activity.
        dismissInputDialog();
        dismissProgress();
        super.onDestroy();
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
    {
        // A selection other than the stored gender marks it as changed for collectChangedInfo; the
        // spinner's first report of the stored one does not.
        if (position + 1 != SessionManager.getInstance().getUser().gender) {
            // The tag stays set even if the user later picks the stored gender again.
            this.genderSpinner.setTag(R.id.item_modified, true);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent)
    {
    }

    @Override
    public void onInputCancelled()
    {
        dismissInputDialog();
    }

    @Override
    public void onInputConfirmed(int type, String input)
    {
        // The dialog is closed first. The switch then matches the three types passed from onClick,
        // and any other type changes nothing.
        dismissInputDialog();

        switch (type)
        {
            case InputType.TYPE_TEXT_VARIATION_PERSON_NAME:
            {
                // The field is tagged even when the confirmed text equals the old value, so it
                // will still be sent on save.
                this.nameView.setTag(R.id.item_modified, true);
                this.nameView.setText(input);
            }
            break;

            case InputType.TYPE_CLASS_PHONE:
            {
                this.phoneView.setTag(R.id.item_modified, true);
                this.phoneView.setText(input);
            }
            break;

            case InputType.TYPE_TEXT_VARIATION_POSTAL_ADDRESS:
            {
                this.addressView.setTag(R.id.item_modified, true);
                this.addressView.setText(input);
            }
            break;
        }
    }
}
