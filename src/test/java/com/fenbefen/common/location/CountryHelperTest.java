/*
 * Checks that the country list loaded at application launch answers dialing-code lookups and
 * location formatting. The test clears CountryHelper.countryList and then waits for it to become
 * non-null again, so the assertions run only after the load has delivered its result.
 */
package com.fenbefen.common.location;

import static org.junit.Assert.assertEquals;

import com.fenbefen.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CountryHelperTest {

    @Test
    public void launchLoadsTheCountryList() throws Exception {
        // MyApplication started the load; its answer reaches the main thread when the looper runs
        CountryHelper.countryList = null;
        StandIn.await(() -> CountryHelper.countryList != null);

        assertEquals("us", CountryHelper.getCountryIso(1));
        assertEquals("gb", CountryHelper.getCountryIso(44));
        // An unknown dialing code such as 999 gives an empty string, not null or an exception.
        assertEquals("", CountryHelper.getCountryIso(999));
        assertEquals("Newark, United States", CountryHelper.formatLocation("us", "Newark"));
        // The ISO code's case does not matter, an empty city leaves only the country name, and an
        // empty ISO code gives an empty result even when a city is given.
        assertEquals("United Kingdom", CountryHelper.formatLocation("GB", ""));
        assertEquals("", CountryHelper.formatLocation("", "Newark"));
    }
}
