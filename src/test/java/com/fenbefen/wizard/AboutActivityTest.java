/*
 * Checks that the About item in MainActivity's menu starts AboutActivity, and that the About
 * screen shows the package's versionName.
 */
package com.fenbefen.wizard;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import callerid.callername.truecaller.xcaller.R;

import com.fenbefen.main.MainActivity;
import com.fenbefen.util.PrefsUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

    @Test
    public void menuOpensAboutWhichShowsTheVersion() throws Exception {
        // Marks the wizard's required steps as done. Without this flag MainActivity finishes and
        // starts WizardActivity (see WizardActivityTest), so there would be no menu to click.
        PrefsUtils.putBoolean(RuntimeEnvironment.getApplication(), "wizard_RequiredStepsCompleted", true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(main).clickMenuItem(R.id.nav_about);
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(AboutActivity.class.getName(), opened.getComponent().getClassName());

        // Robolectric only records the activity MainActivity started. The recorded intent is fed
        // back in to build the About screen the same way.
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, opened).setup().get();
        String versionName = about.getPackageManager().getPackageInfo(about.getPackageName(), 0).versionName;
        assertEquals(versionName, ((TextView) about.findViewById(R.id.version_code)).getText().toString());
    }
}
