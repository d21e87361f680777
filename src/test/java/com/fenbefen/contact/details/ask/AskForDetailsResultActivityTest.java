/*
 * Checks AskForDetailsResultActivity's list of people who answered the signed-in user's requests,
 * and its empty state. openFor starts StandIn.server, logs a user in through SessionManager and
 * waits for the login callback. Only then does it build the activity, so the screen's request runs
 * with a session in place. Which rows appear depends only on the phone number given to the login.
 */
package com.fenbefen.contact.details.ask;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import callerid.callername.truecaller.xcaller.R;

import com.fenbefen.StandIn;
import com.fenbefen.auth.LoginApiCallback;
import com.fenbefen.login.entity.UserInfo;
import com.fenbefen.net.model.LoginApiModel;
import com.fenbefen.session.SessionManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AskForDetailsResultActivityTest {

    private AskForDetailsResultActivity openFor(String phoneNumber) throws Exception {
        StandIn.server();
        UserInfo user = new UserInfo();
        user.phoneNumber = phoneNumber;
        user.platform = "Google";
        // A one-element array lets the anonymous callback set a flag the enclosing method can
        // read, because inner classes capture only effectively final locals.
        boolean[] done = new boolean[1];
        SessionManager.getInstance().login(user, new LoginApiCallback() {
            @Override
            public void onSuccess(LoginApiModel model) {
                done[0] = true;
            }

            @Override
            public void onFailure(Throwable error) {
                // A failed login is raised as an AssertionError carrying the cause, so the test
                // reports why it failed.
                throw new AssertionError(error);
            }
        });
        StandIn.await(() -> done[0]);
        return Robolectric.buildActivity(AskForDetailsResultActivity.class).setup().get();
    }

    @Test
    public void listsThePeopleTheServerStoredForTheUser() throws Exception {
        AskForDetailsResultActivity activity = openFor("+12015550100");
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // Rows arrive only after the server answers; measure and layout then force the
        // RecyclerView to create child views for the positions read below.
        StandIn.await(() -> list.getAdapter().getItemCount() > 0);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);

        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Alice Carter", ((TextView) list.getChildAt(0).findViewById(R.id.name)).getText().toString());
        assertEquals(activity.getString(R.string.agreed_to_view_profile),
                ((TextView) list.getChildAt(0).findViewById(R.id.sub_title)).getText().toString());
        assertEquals("Carol Evans", ((TextView) list.getChildAt(1).findViewById(R.id.name)).getText().toString());
    }

    @Test
    public void userWhoAskedNobodySeesTheEmptyState() throws Exception {
        AskForDetailsResultActivity activity = openFor("+12025550199");
        // With no answers, the empty layout becomes visible, and the next assertions check that
        // the progress bar is hidden and the no-request text shown.
        StandIn.await(() -> activity.findViewById(R.id.no_blocked_layout).getVisibility() == View.VISIBLE);

        assertEquals(View.GONE, activity.findViewById(R.id.progress_bar).getVisibility());
        assertEquals(activity.getString(R.string.no_request_text),
                ((TextView) activity.findViewById(R.id.no_blocked_text)).getText().toString());
    }
}
