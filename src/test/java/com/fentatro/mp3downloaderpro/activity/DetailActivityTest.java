/*
 * Checks that DetailActivity shows the track given in its intent extras, with the duration
 * formatted and the artist's HTML entity decoded, and that a tap on Download enqueues exactly one
 * DownloadManager request with the track's address and a file name built from artist and title.
 */
package com.fentatro.mp3downloaderpro.activity;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fentatro.mp3downloaderpro.R;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DetailActivityTest {

    private static String text(DetailActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheTrackAndDownloadsItAfterTheAd() {
        // The extras use the same keys SearchResultActivity puts on its intent; "&amp;" in the
        // artist name checks that the screen decodes it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailActivity.class)
                .putExtra("artistName", "Ann &amp; Bo")
                .putExtra("image", "http://localhost:9/cover.png")
                .putExtra("tracktitle", "Blue Sky")
                .putExtra("duration", Integer.valueOf(245))
                .putExtra("date", "2020-01-05")
                .putExtra("downloadUrl", "http://localhost:9/blue.mp3");
        DetailActivity activity = Robolectric.buildActivity(DetailActivity.class, intent).setup().get();

        assertEquals("Ann & Bo", text(activity, R.id.artistName));
        assertEquals("Blue Sky", text(activity, R.id.trackTitle));
        // 245 seconds is 4 minutes and 5 seconds, shown zero-padded as 04:05.
        assertEquals("04:05", text(activity, R.id.trackTime));
        assertEquals(View.VISIBLE, activity.btnDownload.getVisibility());
        // Before any tap the wait text and progress button stay hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.waitText).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.progresButton).getVisibility());
        // One child in the ad container because Robolectric's default network counts as online, as
        // bannerIsAddedOnlyWhenOnline shows.
        assertEquals(1, ((ViewGroup) activity.findViewById(R.id.adLayout)).getChildCount());

        activity.btnDownload.performClick();

        DownloadManager manager = (DownloadManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.DOWNLOAD_SERVICE);
        // Robolectric's ShadowDownloadManager records each enqueued request, so a count of 1 shows
        // one tap enqueues once.
        assertEquals(1, shadowOf(manager).getRequestCount());
        ShadowDownloadManager.ShadowRequest request = shadowOf(shadowOf(manager).getRequest(0));
        assertEquals(Uri.parse("http://localhost:9/blue.mp3"), request.getUri());
        // The destination is the public Downloads directory with "artist-title.mp3", using the
        // decoded artist name.
        assertEquals(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                "Ann & Bo-Blue Sky.mp3").getPath(), request.getDestination().getPath());
        assertEquals("Song that you choose are being downloaded to Download directory",
                ShadowToast.getTextOfLatestToast());
    }
}
