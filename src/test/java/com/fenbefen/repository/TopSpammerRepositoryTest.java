/*
 * Checks that TopSpammerRepository.refresh fetches the top-spammer list from the server returned
 * by StandIn.server(), hands it to the callback, and stores only the entries for the device's
 * country in the top-spammer table.
 */
package com.fenbefen.repository;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.room.EmptyResultSetException;

import com.fenbefen.StandIn;
import com.fenbefen.db.AppDatabase;
import com.fenbefen.db.table.TopSpammer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TopSpammerRepositoryTest {
    /**
     * Set by the callback, possibly off the test thread, and polled through StandIn.await.
     */
    private List<TopSpammer> result;

    @Test
    public void refreshStoresTheCountrysSpamListFromTheServer() throws Exception {
        StandIn.server();
        new TopSpammerRepository().refresh(new TopSpammerRepository.Callback() {
            @Override
            public void onResult(List<TopSpammer> spammers) {
                result = spammers;
            }

            @Override
            public void onError(String error) {
            }
        });
        // onError leaves result null, so a failed refresh keeps this wait going rather than ending
        // it.
        StandIn.await(() -> result != null);

        assertEquals(1, result.size());
        AppDatabase db = AppDatabase.getInstance(RuntimeEnvironment.getApplication());
        TopSpammer stored = db.topSpammerDao().findTopSpammer("+12015550133").blockingGet();
        assertEquals("Prize Draw Hotline", stored.label);
        assertEquals(3, stored.reports);
        // the list is the device's country's (US): the London number is not in it
        assertTrue(db.topSpammerDao().findTopSpammer("+442079460155").test().errors().get(0) instanceof EmptyResultSetException);
        // The database outlives the test, so these rows are removed before later tests run.
        db.topSpammerDao().deleteAll();
    }
}
