/*
 * Checks WizardProfileActivity for a signed-in user. Name and address edits made through its text
 * dialogs must be saved and still be there after SessionManager reloads. A malformed phone number
 * must be refused inside its dialog. The @Before step waits for SessionManager's login callback
 * before building the activity, so the screen opens with the signed-in user's name and number.
 */
package com.fenbefen.wizard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import callerid.callername.truecaller.xcaller.R;

import com.fenbefen.StandIn;
import com.fenbefen.auth.LoginApiCallback;
import com.fenbefen.login.entity.UserInfo;
import com.fenbefen.net.model.LoginApiModel;
import com.fenbefen.session.SessionManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class WizardProfileActivityTest {
    private WizardProfileActivity activity;

    /** Signs a user in on the stand-in server, then opens the profile. */
    @Before
    public void signIn() throws Exception {
        StandIn.server();
        UserInfo user = new UserInfo();
        user.userName = "Dana Fox";
        user.phoneNumber = "+12015550100";
        user.platform = "Google";
        // A one-element array lets the anonymous callback set a flag the test thread can poll.
        // Either outcome ends the wait, so a failed login surfaces later as a wrong name.
        boolean[] done = new boolean[1];
        SessionManager.getInstance().login(user, new LoginApiCallback() {
            @Override
            public void onSuccess(LoginApiModel model) {
                done[0] = true;
            }

            @Override
            public void onFailure(Throwable error) {
                done[0] = true;
            }
        });
        StandIn.await(() -> done[0]);
        activity = Robolectric.buildActivity(WizardProfileActivity.class).setup().get();
    }

    /**
     * Clicks a row, types into the dialog it opens and presses confirm. The dialog is returned so
     * the caller can check whether it stayed open.
     */
    private Dialog enter(int row, String text) {
        activity.findViewById(row).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_content)).setText(text);
        dialog.findViewById(R.id.btn_confirm).performClick();
        return dialog;
    }

    @Test
    public void savedNameAndAddressAreStoredAndSurviveARestart() throws Exception {
        assertEquals("Dana Fox", ((TextView) activity.findViewById(R.id.tv_name)).getText().toString());
        enter(R.id.iv_name_edit, "Dana Reed");
        enter(R.id.layout_address, "12 Elm Street, Newark");
        activity.findViewById(R.id.btn_save).performClick();
        StandIn.await(activity::isFinishing);

        assertTrue(activity.isFinishing());
        // Reloading the session before reading the user makes the asserts check what was saved,
        // including the phone number the test never edited.
        SessionManager.getInstance().reload();
        UserInfo stored = SessionManager.getInstance().getUser();
        assertEquals("Dana Reed", stored.userName);
        assertEquals("12 Elm Street, Newark", stored.address);
        assertEquals("+12015550100", stored.phoneNumber);
    }

    @Test
    public void invalidPhoneNumberIsRefusedInTheDialog() {
        Dialog dialog = enter(R.id.layout_phone, "call me");

        assertTrue(dialog.isShowing());
        assertNotNull(((EditText) dialog.findViewById(R.id.et_content)).getError());
        assertEquals("+12015550100", ((TextView) activity.findViewById(R.id.tv_phone)).getText().toString());
    }
}
