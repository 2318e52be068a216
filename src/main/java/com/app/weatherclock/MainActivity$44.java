package com.app.weatherclock;

import android.view.View;

import ir.tapsell.sdk.AdRequestCallback;
import ir.tapsell.sdk.nativeads.TapsellNativeBannerViewManager;

/**
 * MainActivity's native ad callback: when the ad ids come, TapsellBannerSetup binds and styles
 * the banner on the UI thread.
 */
public class MainActivity$44 implements AdRequestCallback {
    public final MainActivity this$0;
    public final TapsellNativeBannerViewManager val$nativeBannerViewManager;
    public final String val$tapsell_zone_id;
    public final View val$adParent;

    public MainActivity$44(MainActivity activity, TapsellNativeBannerViewManager nativeBannerViewManager,
                           String tapsell_zone_id, View adParent) {
        this.this$0 = activity;
        this.val$nativeBannerViewManager = nativeBannerViewManager;
        this.val$tapsell_zone_id = tapsell_zone_id;
        this.val$adParent = adParent;
    }

    @Override
    public void onResponse(String[] adIds) {
        this$0.runOnUiThread(new TapsellBannerSetup(this, adIds));
    }

    // Without an ad the banner keeps its empty views.
    @Override
    public void onFailed(String message) {
    }
}
