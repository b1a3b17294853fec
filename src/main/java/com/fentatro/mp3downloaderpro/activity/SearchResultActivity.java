/*
 * Runs one search for the term passed in EXTRA_MESSAGE and lists the results, each of which opens
 * DetailActivity. onCreate shows a loading dialog, kept in pDialog, and then enqueues a Retrofit
 * call built from the fixed query fields, kept in searchCall. A successful response dismisses the
 * dialog and installs a SearchResultAdapter. A non-2xx status is passed to onFailure, which shows
 * an error alert unless the call was cancelled. onDestroy cancels the call and dismisses the
 * dialog, so both fields are assigned in onCreate before the request starts.
 */
package com.fentatro.mp3downloaderpro.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.fentatro.mp3downloaderpro.R;
import com.fentatro.mp3downloaderpro.adapter.CustomOnItemClickListener;
import com.fentatro.mp3downloaderpro.adapter.SearchResultAdapter;
import com.fentatro.mp3downloaderpro.dataModels.Result;
import com.fentatro.mp3downloaderpro.dataModels.Track;
import com.fentatro.mp3downloaderpro.rest.ApiClient;
import com.fentatro.mp3downloaderpro.rest.ApiInterface;
import com.fentatro.mp3downloaderpro.utils.MyUtil;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class SearchResultActivity extends AppCompatActivity {
    private static final String TAG = SearchResultActivity.class.getSimpleName();
    private static final String clientId = "YOUR_SEARCH_CLIENT_ID";
    private String format = "jsonpretty";
    private String search;
    private String limit = "10";
    private String type = "single albumtrack";
    private String order = "popularity_month";
    private ProgressDialog pDialog;
    /**
     * Kept so onDestroy can cancel a request that is still pending.
     */
    private Call<Track> searchCall;
    public static final int progress_bar_type = 0;
    private AdView adView;
    private MyUtil appUtil;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_result);

        appUtil = new MyUtil();

        Intent intent = getIntent();
        search = intent.getStringExtra(MainActivity.EXTRA_MESSAGE);

        final RecyclerView recyclerView = (RecyclerView) findViewById(R.id.movies_recycler_view);
        assert recyclerView != null;
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // Final so both callbacks can dismiss the same dialog that pDialog refers to.
        final ProgressDialog progress = new ProgressDialog(this);
        progress.setTitle("Loading");
        progress.setMessage("Wait while loading...");
        progress.show();
        pDialog = progress;

        setAdmob();

        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        // Arguments go in the order client id, format, limit, search term, type and order, with
        // only the search term coming from the intent.
        final Call<Track> call = apiService.getSearchResult(clientId, format, limit, search, type, order);
        searchCall = call;
        call.enqueue(new Callback<Track>() {


            @Override
            public void onResponse(Call<Track> call, final Response<Track> response) {
                response.code();
                // Handing a non-2xx response to onFailure keeps error display in one place and
                // avoids reading a missing body.
                if (!response.isSuccessful()) {
                    // A non-2xx status has no body; it is shown as a failed request.
                    onFailure(call, new HttpException(response));
                    return;
                }
                // Final because the item click listener looks up the clicked position in this same
                // list.
                final List<Result> results = response.body().getResults();

                // Only success dismisses the dialog here; on failure it stays open until the
                // alert's button is pressed.
                progress.dismiss();

                SearchResultAdapter adapter = new SearchResultAdapter(results, R.layout.list_item_song,
                        getApplicationContext(), new CustomOnItemClickListener() {
                    @Override
                    public void onItemClick(View v, int position) {
                        Intent intent = new Intent(SearchResultActivity.this, DetailActivity.class);
                        // These keys must match the ones DetailActivity reads from its bundle,
                        // where duration is cast to int and date is parsed as yyyy-MM-dd.
                        intent.putExtra("artistName", results.get(position).getArtistName());
                        intent.putExtra("image", results.get(position).getImage());
                        intent.putExtra("tracktitle", results.get(position).getName());
                        intent.putExtra("duration", results.get(position).getDuration());
                        intent.putExtra("date", results.get(position).getReleasedate());
                        intent.putExtra("downloadUrl", results.get(position).getAudiodownload());
                        startActivity(intent);
                    }
                });
                recyclerView.setAdapter(adapter);

            }

            @Override
            public void onFailure(Call<Track> call, Throwable t) {
                // Cancelled by onDestroy: the screen is gone, so nothing is shown.
                if (call.isCanceled()) {
                    return;
                }
                Log.d(TAG, "Gagal Request");
                // Shown over the still-open loading dialog; pressing the positive button closes
                // both.
                new AlertDialog.Builder(SearchResultActivity.this)
                        .setTitle("Error")
                        .setMessage("Sorry Unable Connect To Server, Please Try Again Later")
                        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                progress.dismiss();
                            }
                        })
                        .setIcon(android.R.drawable.ic_dialog_alert)
                        .show();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // A pending search and its loading dialog must not outlive the screen.
        searchCall.cancel();
        // Dismissing a dialog after its window is gone would leak it, so this runs before
        // super.onDestroy.
        pDialog.dismiss();
        super.onDestroy();
    }

    /**
     * Adds a smart banner to adLayout and loads it only when MyUtil reports the device online;
     * when offline the layout stays empty.
     */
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
}
