/*
 * Checks MainActivity's top-level controls. The gift icon must open GiftActivity with its ad
 * container visible, and MainAdListener.onAdLoaded must start an animation on that icon. Switching
 * pages must swap the FAB drawable, and the FAB on page 2 must start an ACTION_INSERT screen.
 * Before each test the wizard flag is set and the activity is built fresh.
 */
package com.fenbefen.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import callerid.callername.truecaller.xcaller.R;

import com.fenbefen.gift.GiftActivity;
import com.fenbefen.util.PrefsUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    MainActivity main;

    @Before
    public void openMainScreen() {
        PrefsUtils.putBoolean(RuntimeEnvironment.getApplication(), "wizard_RequiredStepsCompleted", true);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void giftIconOpensGiftScreenWithItsAdSlot() {
        main.giftIcon.performClick();
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(GiftActivity.class.getName(), opened.getComponent().getClassName());

        // GiftActivity is built from the captured intent, so it receives the same extras
        // MainActivity sent.
        GiftActivity gift = Robolectric.buildActivity(GiftActivity.class, opened).setup().get();
        assertEquals(View.VISIBLE, gift.findViewById(R.id.ad_container).getVisibility());
    }

    @Test
    public void loadedInterstitialShakesTheGiftIcon() {
        // No animation before the ad loads, which ties the later non-null animation to onAdLoaded.
        assertNull(main.giftIcon.getAnimation());
        new MainAdListener(main).onAdLoaded();
        assertNotNull(main.giftIcon.getAnimation());
    }

    @Test
    public void switchingPagesChangesTheFabIcon() {
        main.viewPager.setCurrentItem(2);
        // getCreatedFromResId reports which drawable resource the FAB now shows: the plus on page
        // 2, the keyboard on page 0.
        assertEquals(R.drawable.add_plus_button, shadowOf(main.fab.getDrawable()).getCreatedFromResId());
        main.viewPager.setCurrentItem(0);
        assertEquals(R.drawable.keyboard_up, shadowOf(main.fab.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void fabOfTheContactsPageOpensTheNewContactScreen() {
        main.viewPager.setCurrentItem(2);
        main.fab.performClick();
        assertEquals(Intent.ACTION_INSERT, shadowOf(main).getNextStartedActivity().getAction());
    }
}
