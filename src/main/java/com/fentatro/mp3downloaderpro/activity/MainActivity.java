/*
 * Search screen that takes a song title and opens SearchResultActivity with it, but only after an
 * interstitial ad has been shown and closed. The Search button shows the ad only when it is loaded
 * and the text field is non-empty, and it sets searchRequested first. onAdClosed checks that flag,
 * so an ad shown from onBackPressed leads only to the exit dialog and not to a search. Every close
 * clears the flag and requests the next interstitial. StartApp is initialised with a splash and
 * follows the activity's resume, pause and back events, while AdMob native and banner ads fill the
 * layout.
 */
package com.fentatro.mp3downloaderpro.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.fentatro.mp3downloaderpro.R;
import com.fentatro.mp3downloaderpro.utils.MyUtil;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.NativeExpressAdView;
import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;

import mehdi.sakout.fancybuttons.FancyButton;

public class MainActivity extends AppCompatActivity {
    private static final String TAG = MainActivity.class.getSimpleName();
    private static final String API_KEY = "YOUR_API_KEY";
    private static final String clientId = "YOUR_CLIENT_ID";
    /**
     * Intent extra key that SearchResultActivity reads back to get the search term.
     */
    public static final String EXTRA_MESSAGE = "SearchTerm";

    private String format = "jsonpretty";
    private String limit = "10";
    private String search = "Our+Place";
    private String type = "single albumtrack";
    private String order = "popularity_month";
    private FancyButton btnSearch;
    private EditText inpSearch;
    private NativeExpressAdView adViewNative;
    /**
     * Bound to this activity at construction, and then driven from onResume, onPause and the exit
     * dialog.
     */
    private StartAppAd startAppAd = new StartAppAd(this);
    public InterstitialAd mInterstitialAd;
    private AdView adView;
    private MyUtil appUtil;
    /** True only while an ad shown by the Search button is up, so a back press's ad opens nothing. */
    private boolean searchRequested;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // The SDK is initialised before the splash is requested, both in onCreate.
        StartAppSDK.init(this, "YOUR_STARTAPP_APP_ID", false);
        StartAppAd.showSplash(this, savedInstanceState);

        appUtil = new MyUtil();
        btnSearch = (FancyButton) findViewById(R.id.btnSearch);
        inpSearch = (EditText) findViewById(R.id.inpSearch);

        adViewNative = (NativeExpressAdView) findViewById(R.id.adView);
        AdRequest request = new AdRequest.Builder().build();
        adViewNative.loadAd(request);

        mInterstitialAd=new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
        mInterstitialAd.setAdListener(new AdListener(){
            @Override
            public void onAdClosed() {

                Intent intent = new Intent(MainActivity.this, SearchResultActivity.class);
                // The text is re-read at close time instead of being carried over from the click.
                String message = inpSearch.getText().toString();
                if (!searchRequested) {
                    // Shown by a back press: only the exit dialog follows.
                } else if (TextUtils.isEmpty(message)) {
                    // Reached only if the field became empty after the click had checked it.
                    inpSearch.setError("Please Input Song Title To Download");
                } else {
                    intent.putExtra(EXTRA_MESSAGE, message);
                    startActivity(intent);
                }
                // Cleared on every close so the next ad, perhaps from a back press, is not taken
                // as a search.
                searchRequested = false;
                requestNewInterstitial();
            }
        });
        requestNewInterstitial();

        btnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String message = inpSearch.getText().toString();
                // Needs both a loaded ad and non-empty text; with text present but no ad loaded
                // yet, the same input error is shown.
                if (mInterstitialAd.isLoaded() && !TextUtils.isEmpty(message)){
                    searchRequested = true;
                    mInterstitialAd.show();
                }else{
                    inpSearch.setError("Please Input Song Title To Download");
                }
            }
        });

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

    private void requestNewInterstitial() {
        AdRequest adRequest=new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);
    }
    
    @Override
    public void onBackPressed() {

        // Called with searchRequested false, so closing this ad only reloads the next one; the
        // exit dialog is built right away and does not wait for the ad.
        mInterstitialAd.show();
        new AlertDialog.Builder(this)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setTitle("Closing Activity")
                .setMessage("Are you sure you want to close this activity?")
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // StartApp gets the back event before the activity finishes.
                        startAppAd.onBackPressed();
                        finish();
                    }

                })
                .setNegativeButton("No", null)
                .show();

    }

    @Override
    public void onResume() {
        super.onResume();
        // Forwards the lifecycle event to StartApp.
        startAppAd.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        startAppAd.onPause();
    }

}
