/*
 * Tests SearchManager's lookups by number, by name and for a batch of numbers against the server
 * from StandIn.server(), together with its network checks. Every call answers through a callback,
 * possibly on another thread, so each callback stores its answer in a field and awaitAnswer polls
 * until one field is set. Answers are also written to AppDatabase, so a number looked up twice is
 * answered from the local tables the second time with no request. The tables are emptied after
 * each test because the database outlives it.
 */
package com.fenbefen.search.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.fenbefen.StandIn;
import com.fenbefen.converter.ContactConverter;
import com.fenbefen.data.table.Contact;
import com.fenbefen.db.AppDatabase;
import com.fenbefen.search.bean.SearchResult;
import com.fenbefen.server.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SearchManagerTest {
    private StandInServer server;
    private SearchResult result;
    private List<Contact> contacts;
    private HashMap<String, Contact> map;
    private String error;
    /**
     * Starts at -1 so that an error type of 0, the no-network case, can be told apart from no
     * error at all.
     */
    private int errorType = -1;

    private final SearchManager.SearchCallback searchCallback = new SearchManager.SearchCallback() {
        @Override
        public void onResult(SearchResult searchResult) {
            result = searchResult;
        }

        @Override
        public void onError(String message, int resultType) {
            error = message;
            errorType = resultType;
        }
    };

    @Before
    public void startServer() throws Exception {
        server = StandIn.server();
    }

    /** The database outlives the test: leave its tables empty for the next. */
    @After
    public void clearTables() throws Exception {
        StandIn.clearDatabase();
    }

    private void awaitAnswer() throws InterruptedException {
        // Any one of the four fields ends the wait, so a test expecting success stops waiting when
        // onError fires and then fails on its own asserts.
        StandIn.await(() -> result != null || contacts != null || map != null || error != null);
    }

    @Test
    public void knownNumberComesFromServerThenFromLocalTables() throws Exception {
        SearchManager.getInstance().searchNumber("+12015550111", false, "US", searchCallback);
        awaitAnswer();
        assertEquals("Alice Carter", result.getContact().name);
        // The number is also expected in US national format, matching the country code passed to
        // searchNumber.
        assertEquals("(201) 555-0111", result.getContact().getPhoneNumbers().get(0).getNationalFormat());
        // The first answer must also be stored: the contact row is fetched by its default number
        // and converted with ContactConverter.
        Contact stored = ContactConverter.getInstance().convert(AppDatabase.getInstance(RuntimeEnvironment.getApplication())
                .contactDao().getByDefaultNumber("+12015550111"));
        assertEquals("Alice Carter", stored.name);

        // The request count is taken before the repeat search; an equal count afterwards shows the
        // second answer came from the local tables.
        int requests = server.getRequestCount();
        // Reset so that awaitAnswer waits for the second answer instead of ending on the first.
        result = null;
        SearchManager.getInstance().searchNumber("+12015550111", false, "US", searchCallback);
        awaitAnswer();
        assertEquals("Alice Carter", result.getContact().name);
        assertEquals(requests, server.getRequestCount());
    }

    @Test
    public void unknownNumberReportsNoResult() throws Exception {
        SearchManager.getInstance().searchNumber("+12015550199", false, "US", searchCallback);
        awaitAnswer();
        // An unknown number must reach onError with the message no result and type 1, and never
        // onResult.
        assertNull(result);
        assertEquals("no result", error);
        assertEquals(1, errorType);
    }

    @Test
    public void nameSearchListsMatchingPeople() throws Exception {
        SearchManager.getInstance().searchByName("carter", "US", false, new SearchManager.ContactsCallback() {
            @Override
            public void onContacts(List<Contact> found) {
                contacts = found;
            }

            @Override
            public void onError(String message, int resultType) {
                error = message;
            }
        });
        awaitAnswer();
        assertEquals(1, contacts.size());
        assertEquals("Alice Carter", contacts.get(0).name);
        assertEquals(4, contacts.get(0).source);
    }

    @Test
    public void batchLookupMapsKnownNumbersAndCountsSpam() throws Exception {
        SearchManager.getInstance().lookupNumbers(Arrays.asList("+12015550122", "+12015550133", "+12015550188"),
                new SearchManager.LookupCallback() {
                    @Override
                    public void onResult(HashMap<String, Contact> found) {
                        map = found;
                    }

                    @Override
                    public void onError(String message) {
                        error = message;
                    }
                });
        awaitAnswer();
        // Only two of the three numbers are known, so the map holds two entries keyed by the
        // numbers as sent, and the third has no entry.
        assertEquals(2, map.size());
        assertEquals("Bob Dunn", map.get("+12015550122").name);
        // spamScore is a String, and 3 matches the report count the top-spammer test expects for
        // the same number.
        assertEquals("3", map.get("+12015550133").spamScore);
        // Batch results are stored under the number's national format rather than the E.164 form
        // used in the request.
        assertNotNull(AppDatabase.getInstance(RuntimeEnvironment.getApplication())
                .contactDao().getByDefaultNumber("(201) 555-0122"));
    }

    @Test
    public void mobileDataOfAnUnlistedKindStillSearchesTheServer() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A connected mobile network reporting NETWORK_TYPE_NR must not be treated as offline, so
        // the search still reaches the server.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_NR, true, NetworkInfo.State.CONNECTED));
        SearchManager.getInstance().searchNumber("+12015550111", false, "US", searchCallback);
        awaitAnswer();
        assertEquals("Alice Carter", result.getContact().name);
    }

    @Test
    public void noNetworkReportsErrorAndSendsNothing() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the search must fail with type 0, and the unchanged request count
        // shows that nothing went out.
        shadowOf(cm).setActiveNetworkInfo(null);
        int requests = server.getRequestCount();

        SearchManager.getInstance().searchNumber("+12025550144", false, "US", searchCallback);
        awaitAnswer();
        assertEquals("no netwwork, cannot search from net!", error);
        assertEquals(0, errorType);
        assertEquals(requests, server.getRequestCount());
    }
}
