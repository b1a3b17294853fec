/*
 * Mutable pair of a banner ad unit id and a device test id. The sole constructor sets both, so the
 * field initializers are always replaced, and AdmobBanner reads the banner id from it.
 */
package com.fentatro.mp3downloaderpro.admobAds;

public class AdParam {
    private String bannerAdId = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
    private String deviceTestId = "";

    public AdParam(String bannerAdId, String deviceTestId) {
        this.bannerAdId = bannerAdId;
        this.deviceTestId = deviceTestId;
    }

    public String getBannerAdId() {
        return bannerAdId;
    }
    public void setBannerAdId(String bannerAdId) {
        this.bannerAdId = bannerAdId;
    }

    public String getDeviceTestId() {
        return deviceTestId;
    }
    public void setDeviceTestId(String deviceTestId) {
        this.deviceTestId = deviceTestId;
    }
}
