/*
 * Only the title and description views are kept.
 */
package ir.tapsell.sdk.nativeads;

import android.widget.TextView;

/**
 * Stand-in for the Tapsell SDK's banner view manager: the views an ad is bound into.
 */
public class TapsellNativeBannerViewManager {
    public final TextView titleView;
    public final TextView descriptionView;

    public TapsellNativeBannerViewManager(TextView titleView, TextView descriptionView) {
        this.titleView = titleView;
        this.descriptionView = descriptionView;
    }
}
