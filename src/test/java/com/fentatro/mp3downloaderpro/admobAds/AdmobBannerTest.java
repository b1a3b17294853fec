/*
 * Checks that AdmobBanner built from an AdParam holds one AdView, centred through its FrameLayout
 * parameters, which stays empty until showAdvert loads it; the text checked is the one this
 * project's AdView adds on loading.
 */
package com.fentatro.mp3downloaderpro.admobAds;

import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class AdmobBannerTest {

    @Test
    public void holdsOneCentredBannerThatShowAdvertLoads() {
        AdParam params = new AdParam("ca-app-pub-1/2", "");
        AdmobBanner banner = new AdmobBanner(RuntimeEnvironment.getApplication(), params);

        assertEquals(1, banner.getChildCount());
        AdView adView = (AdView) banner.getChildAt(0);
        assertEquals(Gravity.CENTER, ((FrameLayout.LayoutParams) adView.getLayoutParams()).gravity);
        assertEquals(0, adView.getChildCount());

        banner.showAdvert(params);
        assertEquals("Ad ca-app-pub-1/2", ((TextView) adView.getChildAt(0)).getText().toString());
    }
}
