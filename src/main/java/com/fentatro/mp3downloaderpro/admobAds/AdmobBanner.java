/*
 * Wraps a single AdMob banner view in a FrameLayout. The constructor builds the AdView full-width
 * and centred, with the standard banner size and the ad unit id from AdParam. showAdvert then
 * requests and loads an ad into it.
 */
package com.fentatro.mp3downloaderpro.admobAds;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class AdmobBanner extends FrameLayout {
    private AdView adView;

    public AdmobBanner(Context context, AdParam params) {
        super(context);
        adView=new AdView(context);
        LayoutParams layoutParams = new LayoutParams( ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT );
        layoutParams.gravity= Gravity.CENTER;
        adView.setLayoutParams(layoutParams); //this is needed to center the ad view.
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(params.getBannerAdId());
        addView(adView);
    }
    /**
     * Sends a default request with no targeting options. The ad loads asynchronously, so the
     * banner stays blank until it arrives.
     */
    public void showAdvert(AdParam params){
        AdRequest.Builder builder=new AdRequest.Builder();
        adView.loadAd(builder.build());
    }
}
