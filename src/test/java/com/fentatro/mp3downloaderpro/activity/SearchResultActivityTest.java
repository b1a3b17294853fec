/*
 * Runs SearchResultActivity against a MockWebServer that setUp starts and installs as the API base
 * through ApiClient's system property, which tearDown clears again. Each test enqueues the answer
 * the activity's call will get, opens the activity with a term, then waits in awaitCallback until
 * the Retrofit callback has either set the list's adapter or shown an AlertDialog. The checks then
 * cover the request sent, the rows, the intent a tapped row starts, the error alert and
 * cancellation when the activity is left mid-call.
 */
package com.fentatro.mp3downloaderpro.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fentatro.mp3downloaderpro.R;
import com.fentatro.mp3downloaderpro.rest.ApiClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SearchResultActivityTest {
    /**
     * A release date three days before now, formatted like the API's yyyy-MM-dd, lets the first
     * row assert "3 days ago" whenever the tests run; 3 * 24 * 3600 * 1000L is 259,200,000
     * milliseconds.
     */
    private static final String THREE_DAYS_AGO = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)
            .format(new Date(System.currentTimeMillis() - 3 * 24 * 3600 * 1000L));
    private final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        server.start();
        // Must be set before the activity is opened, as ApiClient reads the property each time it
        // builds a client; the trailing slash is required by Retrofit's baseUrl.
        System.setProperty(ApiClient.BASE_URL_SETTING, server.url("/v3.0/").toString());
    }

    @After
    public void tearDown() throws Exception {
        System.clearProperty(ApiClient.BASE_URL_SETTING);
        server.shutdown();
    }

    /** Waits for the API call's callback, which arrives on the main looper. */
    static RecyclerView awaitCallback(SearchResultActivity activity) throws InterruptedException {
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.movies_recycler_view);
        // Polls at most 400 times every 25 ms, about 10 seconds, since the call runs on an OkHttp
        // thread and its callback is only posted to the main looper, which idle then runs; if
        // neither adapter nor alert appears in time, the list comes back with a null adapter.
        for (int i = 0; i < 400 && list.getAdapter() == null
                && !(ShadowDialog.getLatestDialog() instanceof AlertDialog); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return list;
    }

    private RecyclerView searchFor(String term) throws InterruptedException {
        // Two tracks: the first lasts 245 seconds and was released three days ago, the second
        // lasts 3700 seconds and dates from 2020-01-05; image and audio addresses point back at
        // the mock server.
        server.enqueue(new MockResponse().setBody("{\"headers\":{\"status\":\"success\",\"results_count\":2},"
                + "\"results\":[{\"id\":\"7\",\"name\":\"Blue Sky\",\"duration\":245,\"artist_name\":\"Ann &amp; Bo\","
                + "\"releasedate\":\"" + THREE_DAYS_AGO + "\",\"image\":\"" + server.url("/i/7.png")
                + "\",\"audiodownload\":\"" + server.url("/a/7.mp3") + "\"},"
                + "{\"id\":\"9\",\"name\":\"Sky High\",\"duration\":3700,\"artist_name\":\"Cy\","
                + "\"releasedate\":\"2020-01-05\",\"image\":\"" + server.url("/i/9.png")
                + "\",\"audiodownload\":\"" + server.url("/a/9.mp3") + "\"}]}"));
        return awaitCallback(open(term).get());
    }

    private static ActivityController<SearchResultActivity> open(String term) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchResultActivity.class)
                .putExtra(MainActivity.EXTRA_MESSAGE, term);
        return Robolectric.buildActivity(SearchResultActivity.class, intent).setup();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void resultsListTheTracksFound() throws Exception {
        RecyclerView list = searchFor("sky");

        RecordedRequest request = server.takeRequest();
        // The query is fixed apart from the search term, and the space in the type value is sent
        // encoded as %20.
        assertEquals("/v3.0/tracks?client_id=YOUR_SEARCH_CLIENT_ID&format=jsonpretty&limit=10&search=sky"
                + "&type=single%20albumtrack&order=popularity_month", request.getPath());
        assertEquals(2, list.getAdapter().getItemCount());
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Ann & Bo", text(row, R.id.artistName));
        assertEquals("Blue Sky", text(row, R.id.trackTitle));
        assertEquals("04:05", text(row, R.id.trackTime));
        assertEquals("3 days ago", text(row, R.id.dayAgo));
        // 3700 seconds is 61 minutes 40 seconds; minutes are not carried into hours.
        assertEquals("61:40", text(list.findViewHolderForAdapterPosition(1).itemView, R.id.trackTime));
    }

    @Test
    public void tappingARowOpensItsDetails() throws Exception {
        RecyclerView list = searchFor("sky");
        // Row 1 is the second track, "Sky High" by "Cy".
        list.findViewHolderForAdapterPosition(1).itemView.performClick();

        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Cy", next.getStringExtra("artistName"));
        assertEquals("Sky High", next.getStringExtra("tracktitle"));
        // duration is passed as an Integer extra, so it is read through getExtras instead of as a
        // string.
        assertEquals(3700, next.getExtras().get("duration"));
        assertEquals("2020-01-05", next.getStringExtra("date"));
        assertEquals(server.url("/i/9.png").toString(), next.getStringExtra("image"));
        assertEquals(server.url("/a/9.mp3").toString(), next.getStringExtra("downloadUrl"));
    }

    @Test
    public void failedCallOrErrorStatusShowsTheErrorAlert() throws Exception {
        // Only one 500 answer is queued: the first pass receives it, then the server is shut down
        // so the second pass cannot connect, and both must end in the same alert.
        server.enqueue(new MockResponse().setResponseCode(500));
        for (int i = 0; i < 2; i++) {
            SearchResultActivity activity = open("sky").get();
            awaitCallback(activity);
            // The ad is added even when the call fails.
            assertEquals(1, ((ViewGroup) activity.findViewById(R.id.adLayout)).getChildCount());

            AlertDialog alert = (AlertDialog) ShadowDialog.getLatestDialog();
            assertTrue(alert.isShowing());
            assertEquals("Sorry Unable Connect To Server, Please Try Again Later",
                    ((TextView) alert.findViewById(android.R.id.message)).getText().toString());
            server.shutdown();
        }
    }

    @Test
    public void leavingWhileLoadingCancelsTheSearch() throws Exception {
        // NO_RESPONSE keeps the connection open without answering, so the call stays in flight.
        server.enqueue(new MockResponse().setSocketPolicy(SocketPolicy.NO_RESPONSE));
        ActivityController<SearchResultActivity> controller = open("sky");
        // The latest dialog at this point is the progress dialog shown while loading.
        Dialog progress = ShadowDialog.getLatestDialog();
        // takeRequest blocks until the request arrives, so the call is known to be under way
        // before the activity is destroyed.
        server.takeRequest();
        controller.pause().stop().destroy();
        assertFalse(progress.isShowing());

        // Idling for about a second gives any late callback time to run; the latest dialog still
        // being the progress dialog shows no error alert followed the destroy.
        for (int i = 0; i < 40; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(progress, ShadowDialog.getLatestDialog());
    }
}
