/*
 * Ad ids come from the map's size, so the first is zone-1; binding an ad only sets the title and
 * description.
 */
package ir.tapsell.sdk.nativeads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

import ir.tapsell.sdk.AdRequestCallback;

/**
 * Stand-in for the Tapsell native banner SDK, which is not rebuilt here: a request is answered on
 * the main thread with the id of a placeholder ad, and binding puts that ad's title and text into
 * the banner's views.
 */
public class TapsellNativeBannerManager {
    private static final HashMap<String, String[]> ads = new HashMap<>();

    public static void getAd(Context context, String zoneId, final AdRequestCallback callback) {
        final String adId = zoneId + "-" + (ads.size() + 1);
        ads.put(adId, new String[]{"آگهی نمونه", "این آگهی جای تبلیغ واقعی را نگه می‌دارد"});
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onResponse(new String[]{adId});
            }
        });
    }

    public static void bindAd(Context context, TapsellNativeBannerViewManager viewManager, String zoneId, String adId) {
        String[] ad = ads.get(adId);
        viewManager.titleView.setText(ad[0]);
        viewManager.descriptionView.setText(ad[1]);
    }
}
