/*
 * Response ids count up across all zones, such as z-1 then z-2; showing an ad only calls onOpened,
 * then onClosed.
 */
package ir.tapsell.plus;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import ir.tapsell.plus.model.TapsellPlusAdModel;

/**
 * Stand-in for the Tapsell Plus ad SDK, which is not rebuilt here: every request is answered on
 * the main thread with a placeholder ad, and showing one only opens and closes it.
 */
public class TapsellPlus {
    private static int requests;

    public static void requestInterstitialAd(Activity activity, final String zoneId, final AdRequestCallback callback) {
        final String responseId = zoneId + "-" + (++requests);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.response(new TapsellPlusAdModel(zoneId, responseId));
            }
        });
    }

    public static void showRewardedVideoAd(Activity activity, String responseId, AdShowListener listener) {
        TapsellPlusAdModel ad = new TapsellPlusAdModel(null, responseId);
        listener.onOpened(ad);
        listener.onClosed(ad);
    }
}
