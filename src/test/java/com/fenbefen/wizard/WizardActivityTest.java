/*
 * Walks the first-run wizard. MainActivity hands over to WizardActivity on a fresh install, and
 * the welcome page's next button leads to the permission tips. The page reached survives a new
 * activity, and call permissions refused once are not requested again. With every permission
 * granted and the default-dialer prompt answered, the wizard ends on MainActivity. Pages are
 * fragments in R.id.wizardPage, and page() and clickNext() idle the main looper so pending
 * fragment transactions have run before a page is read or clicked.
 */
package com.fenbefen.wizard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.telecom.TelecomManager;

import androidx.fragment.app.Fragment;

import callerid.callername.truecaller.xcaller.R;

import com.fenbefen.main.MainActivity;
import com.fenbefen.util.PermissionUtils;
import com.fenbefen.util.PrefsUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class WizardActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private static Fragment page(Activity wizard) {
        // Fragment transactions are posted to the main looper. Idling it first keeps the container
        // from returning the previous page.
        shadowOf(Looper.getMainLooper()).idle();
        return ((WizardActivity) wizard).getSupportFragmentManager().findFragmentById(R.id.wizardPage);
    }

    private static void clickNext(Activity wizard) {
        page(wizard).getView().findViewById(R.id.nextButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void firstLaunchHandsOverToWelcomePage() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        assertTrue(main.isFinishing());
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(WizardActivity.class.getName(), next.getComponent().getClassName());
        Activity wizard = Robolectric.buildActivity(WizardActivity.class, next).setup().get();
        assertTrue(page(wizard) instanceof WizardWelcomeFragment);
    }

    @Test
    public void getStartedMovesToPermissionPage() {
        Activity wizard = Robolectric.buildActivity(WizardActivity.class).setup().get();
        clickNext(wizard);
        assertTrue(page(wizard) instanceof WizardPermissionTipFragment);
    }

    @Test
    public void wizardLeftOnPermissionPageResumesThere() {
        ActivityController<WizardActivity> left = Robolectric.buildActivity(WizardActivity.class).setup();
        clickNext(left.get());
        // The second WizardActivity is built fresh, not recreated, so the page it opens on must
        // come from state kept outside the first activity.
        left.pause().stop().destroy();

        Activity again = Robolectric.buildActivity(WizardActivity.class).setup().get();
        assertTrue(page(again) instanceof WizardPermissionTipFragment);
    }

    @Test
    public void callPermissionDeniedOnceIsNotAskedForAgain() {
        Activity wizard = Robolectric.buildActivity(WizardActivity.class).setup().get();
        clickNext(wizard);
        WizardPermissionTipFragment tips = (WizardPermissionTipFragment) page(wizard);
        String[] calls = PermissionUtils.getInstance().getCallPermissions();
        for (String permission : calls) {
            // A rationale flag set to true marks each call permission as refused once but not
            // blocked for good.
            shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(permission, true);
        }
        int[] denied = new int[calls.length];
        Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        // The fragment's result handler is called directly with request code 186 and every call
        // permission denied.
        tips.onRequestPermissionsResult(186, calls, denied);
        shadowOf(Looper.getMainLooper()).idle();
        // After the refusal the fragment adds no child fragment and the activity makes no new
        // permission request.
        assertTrue(tips.getChildFragmentManager().getFragments().isEmpty());
        assertNull(shadowOf(wizard).getLastRequestedPermission());
    }

    @Test
    public void grantedPermissionsAndDefaultDialerEndOnMainActivity() {
        shadowOf(app).grantPermissions(PermissionUtils.getInstance().getContactAndCallPermissions());
        // With every contact and call permission already granted and this app the default dialer,
        // two clicks get past the welcome and permission pages to the dialer prompt.
        shadowOf(app.getSystemService(TelecomManager.class)).setDefaultDialerPackage(app.getPackageName());
        Activity wizard = Robolectric.buildActivity(WizardActivity.class).setup().get();
        clickNext(wizard);
        clickNext(wizard);

        ShadowActivity.IntentForResult prompt = shadowOf(wizard).getNextStartedActivityForResult();
        assertEquals(TelecomManager.ACTION_CHANGE_DEFAULT_DIALER, prompt.intent.getAction());
        // Robolectric does not answer startActivityForResult, so RESULT_OK for the dialer prompt
        // is delivered by hand.
        shadowOf(wizard).receiveResult(prompt.intent, Activity.RESULT_OK, null);

        assertTrue(wizard.isFinishing());
        assertEquals(MainActivity.class.getName(),
                shadowOf(wizard).getNextStartedActivity().getComponent().getClassName());
        assertNull(PrefsUtils.getString(app, "wizard_start_page"));
        MainActivity relaunched = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Once the wizard is done, a new MainActivity no longer hands over and builds its own
        // screen.
        assertFalse(relaunched.isFinishing());
        assertNotNull(relaunched.findViewById(R.id.view_pager));
    }
}
