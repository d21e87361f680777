/*
 * Checks that a returning user who launches the app lands on a screen with a toolbar and a
 * three-page pager. The launcher activity is resolved from the package's MAIN/LAUNCHER intent
 * rather than named. The wizard-completed preference is set first so the launch is not turned
 * aside. The activity is then built through its full lifecycle and its views are inspected.
 */
package com.fenbefen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import org.robolectric.RuntimeEnvironment;
import androidx.viewpager.widget.ViewPager;

import callerid.callername.truecaller.xcaller.R;
import com.fenbefen.util.PrefsUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

    @Test
    public void launcherActivityStartsOnMainScreen() throws Exception {
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        // A returning user: the first-run wizard's required steps are done.
        PrefsUtils.putBoolean(app, "wizard_RequiredStepsCompleted", true);
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(launch, 0);
        // Exactly one activity must answer the launcher intent, or the pick of get(0) below would
        // be arbitrary.
        assertEquals(1, found.size());
        Class<? extends Activity> launcher =
                Class.forName(found.get(0).activityInfo.name).asSubclass(Activity.class);

        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();

        assertNotNull(activity.findViewById(R.id.toolbar));
        assertEquals(3, ((ViewPager) activity.findViewById(R.id.view_pager)).getAdapter().getCount());
    }
}
