/*
 * Holds what the banner needs, namely the activity, view manager, zone id and parent view. When
 * ads arrive it hands itself and the ad ids to TapsellBannerSetup.
 */
package com.app.weatherclock;

import android.view.View;

import ir.tapsell.sdk.AdRequestCallback;
import ir.tapsell.sdk.nativeads.TapsellNativeBannerViewManager;

/**
 * MainActivity's native ad callback: when the ad ids come, TapsellBannerSetup binds and styles
 * the banner on the UI thread.
 */
public class NativeBannerCallback implements AdRequestCallback {
    public final MainActivity activity;
    public final TapsellNativeBannerViewManager nativeBannerViewManager;
    public final String tapsellZoneId;
    public final View adParent;

    public NativeBannerCallback(MainActivity activity, TapsellNativeBannerViewManager nativeBannerViewManager,
                                String tapsellZoneId, View adParent) {
        this.activity = activity;
        this.nativeBannerViewManager = nativeBannerViewManager;
        this.tapsellZoneId = tapsellZoneId;
        this.adParent = adParent;
    }

    @Override
    public void onResponse(String[] adIds) {
        // Wherever the callback arrives, runOnUiThread posts the setup to the main thread, or runs
        // it at once when already there, so views are only touched on that thread.
        activity.runOnUiThread(new TapsellBannerSetup(this, adIds));
    }

    // Without an ad the banner keeps its empty views.
    @Override
    public void onFailed(String message) {
    }
}
