/*
 * Shows one search result's artist, artwork, title, duration and release age from intent extras,
 * and puts the MP3 download behind an interstitial ad. The download button stays hidden behind a
 * spinner and wait text until the interstitial loads. Clicking it shows the ad, and closing the ad
 * builds and enqueues a DownloadManager request from the same bundle's downloadUrl, artistName and
 * tracktitle. After each close a new interstitial is requested, so every download needs a loaded
 * ad. A banner is added only when MyUtil reports the device online.
 */
package com.fentatro.mp3downloaderpro.activity;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fentatro.mp3downloaderpro.R;
import com.fentatro.mp3downloaderpro.utils.MyUtil;
import com.github.curioustechizen.ago.RelativeTimeTextView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.squareup.picasso.Picasso;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class DetailActivity extends AppCompatActivity {

    private static final String TAG = DetailActivity.class.getSimpleName();
    private String trackTittle;
    private String artistName;
    private String image;
    /**
     * Track length in whole seconds as read from the duration extra, formatted as mm:ss further
     * down.
     */
    private int duration;
    /**
     * Release date text in yyyy-MM-dd form, parsed into the reference time of mDate.
     */
    private String date;
    private TextView mArtistName;
    private ImageView mImage;
    private TextView mTrackTittle;
    private TextView mDuration;
    private RelativeTimeTextView mDate;
    public Button btnDownload;
    private AdView adView;
    private MyUtil appUtil;
    private ProgressBar progresButton;
    private TextView waitText;
    /**
     * Used by both the click listener and its own AdListener; its onAdClosed callback is what
     * starts the download.
     */
    public InterstitialAd mInterstitialAd;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail);
        appUtil = new MyUtil();

        Intent intent = getIntent();

        // Final so the ad listener can read downloadUrl and tracktitle from it later, when the ad
        // closes.
        final Bundle bundle = intent.getExtras();

        mArtistName = (TextView) findViewById(R.id.artistName);
        mImage = (ImageView) findViewById(R.id.trackImage);
        mTrackTittle = (TextView) findViewById(R.id.trackTitle);
        mDuration = (TextView) findViewById(R.id.trackTime);
        mDate = (RelativeTimeTextView) findViewById(R.id.dayAgo);
        btnDownload = (Button) findViewById(R.id.btnDownload);
        waitText = (TextView) findViewById(R.id.waitText);
        progresButton= (ProgressBar) findViewById(R.id.progresButton);
        artistName = (String) bundle.get("artistName");
        // The artist name is HTML-decoded for display, while the title below is shown as received.
        mArtistName.setText(Html.fromHtml(artistName));
        image = (String) bundle.get("image");
        // Picasso fetches the image URL asynchronously and fills the view when it arrives.
        Picasso.with(getApplicationContext())
                .load(image).into(mImage);
        trackTittle = (String) bundle.get("tracktitle");
        mTrackTittle.setText(trackTittle);


        mInterstitialAd=new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");

        //Button should be hide until the Ad is ready
        btnDownload.setVisibility(View.GONE);

        // Spinner and wait text occupy the button's place until onAdLoaded swaps them back.
        progresButton.setVisibility(View.VISIBLE);
        waitText.setVisibility(View.VISIBLE);

        mInterstitialAd.setAdListener(new AdListener(){
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                // Runs again after each reload from requestNewInterstitial, so the button stays
                // visible from the first load on.
                btnDownload.setVisibility(View.VISIBLE);
                waitText.setVisibility(View.GONE);
                progresButton.setVisibility(View.GONE);
            }

            @Override
            public void onAdClosed() {
                // Read only when the ad closes, so no download starts until the user has seen the
                // ad.
                String downloadURL= (String) bundle.get("downloadUrl");
                DownloadManager.Request request = new DownloadManager.Request(
                        Uri.parse(downloadURL));

                request.setTitle("File Download");
                request.setDescription("File is being downloaded...");
                // Lets the media scanner index the finished file so music apps can find it.
                request.allowScanningByMediaScanner();
                // Keeps the notification visible during the download and after it completes.
                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                // For example, "Artist-Title.mp3". The artist part is the HTML-decoded name; the
                // title part is the raw tracktitle extra. A '/' in either becomes '_' so the file
                // stays in Downloads.
                String nameOfFile = (Html.fromHtml(artistName) + "-" + bundle.getString("tracktitle") + ".mp3")
                        .replace('/', '_');
                request.setMimeType("audio/MP3");

                // Saves into the shared public Downloads directory under the sanitised file name.
                request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, nameOfFile);
                DownloadManager manager = (DownloadManager) getApplicationContext().getSystemService(Context.DOWNLOAD_SERVICE);
                manager.enqueue(request);

                Toast.makeText(DetailActivity.this, "Song that you choose are being downloaded to Download directory",
                        Toast.LENGTH_LONG).show();
                // Queues the next ad; clicks made before it loads fall through to the wait toast.
                requestNewInterstitial();
            }
        });
        // First load; the button appears only once it finishes.
        requestNewInterstitial();

        btnDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A click while no ad is loaded shows a toast and starts nothing.
                if (mInterstitialAd.isLoaded()){
                    mInterstitialAd.show();
                }else{
                    Toast.makeText(DetailActivity.this, "Please Wait and Click Again",
                            Toast.LENGTH_SHORT).show();
                }
            }
        });

        duration = (int) bundle.get("duration");
        // For example, duration 215 gives millis 215000, minutes 3 and seconds 215 - 180 = 35, so
        // the text is "03:35"; 3725 seconds gives "62:05", since minutes are not wrapped into
        // hours.
        int millis = duration * 1000;
        String downloadDurationNew = String.format("%02d:%02d",
                TimeUnit.MILLISECONDS.toMinutes(millis),
                TimeUnit.MILLISECONDS.toSeconds(millis) -
                        TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millis))
        );
        mDuration.setText(downloadDurationNew);

        date= (String) bundle.get("date");
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        Date d = null;
        try {
            // On a ParseException the reference time is never set and the stack trace is only
            // printed.
            d = dateFormat.parse(date);
            mDate.setReferenceTime((d.getTime()));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        setAdmob();
    }

    private void setAdmob() {
        RelativeLayout adLayout=(RelativeLayout)findViewById(R.id.adLayout);
        //only add the banner when a network connection is available
        if (appUtil.isOnline(this)) {
            adView = new AdView(this);
            adView.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");
            adView.setAdSize(AdSize.SMART_BANNER);
            adLayout.addView(adView);

            AdRequest mAdrequest = new AdRequest.Builder().build();

            adView.loadAd(mAdrequest);
        }
    }

    /**
     * Builds a default AdRequest and starts loading the interstitial; the listener's onAdLoaded
     * reacts when it is ready.
     */
    private void requestNewInterstitial() {
        AdRequest adRequest=new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);
    }
}
