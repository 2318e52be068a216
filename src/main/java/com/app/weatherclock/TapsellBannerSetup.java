/*
 * Fills in a native ad banner when run. It binds the ad with the first id, finds the banner's
 * child views under the callback's adParent, and stores them on the callback's activity. The views
 * are styled from values read through prefs: color strings go through Color.parseColor, fonts come
 * from assets, and integer flags decide whether the icon, the sponsored marker and two animations
 * appear. When the icon or sponsored part is hidden, the title layout's weight is raised so the
 * title takes up the freed space.
 */
package com.app.weatherclock;

import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.view.ViewCompat;

import ir.tapsell.sdk.nativeads.TapsellNativeBannerManager;
import ir.tapsell.sdk.nativeads.views.RateStarView;

public class TapsellBannerSetup implements Runnable {
    /**
     * Supplies the activity, the view manager, the zone id and the adParent view that run reads
     * from.
     */
    public final NativeBannerCallback parent;
    public final String[] adIds;

    public TapsellBannerSetup(NativeBannerCallback parent, String[] adIds) {
        this.parent = parent;
        this.adIds = adIds;
    }

    @Override
    public void run() {
        // adIds must hold at least one element, and only index 0 is used.
        TapsellNativeBannerManager.bindAd(this.parent.activity, this.parent.nativeBannerViewManager, this.parent.tapsellZoneId, this.adIds[0]);
        Typeface contentTypeFace = Typeface.createFromAsset(this.parent.activity.getAssets(), "yekan.ttf");
        Typeface hintTypeFace = Typeface.createFromAsset(this.parent.activity.getAssets(), "iransansblack.ttf");
        this.parent.activity.tapsellTitleView = this.parent.adParent.findViewById(R.id.tapsell_title);
        this.parent.activity.adTitleView = this.parent.adParent.findViewById(R.id.ad_title);
        this.parent.activity.adDescriptionView = this.parent.adParent.findViewById(R.id.ad_description);
        LinearLayout adFront = this.parent.adParent.findViewById(R.id.ad_front_layout);
        RelativeLayout adBack = this.parent.adParent.findViewById(R.id.ad_back_layout);
        this.parent.activity.adNextImage = this.parent.adParent.findViewById(R.id.ad_next_image);
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse, and run
        // then stops before the remaining styling.
        this.parent.activity.adTitleView.setTextColor(Color.parseColor(this.parent.activity.prefs.getConfigString(this.parent.activity.getApplicationContext(), "v2_tapsell_title_color_1")));
        this.parent.activity.adDescriptionView.setTextColor(Color.parseColor(this.parent.activity.prefs.getConfigString(this.parent.activity.getApplicationContext(), "v2_tapsell_desc_color_1")));
        adFront.setBackgroundColor(Color.parseColor(this.parent.activity.prefs.getConfigString(this.parent.activity.getApplicationContext(), "v2_tapsell_back_color_1")));
        adBack.setBackgroundColor(Color.parseColor(this.parent.activity.prefs.getConfigString(this.parent.activity.getApplicationContext(), "v2_tapsell_next_back_color_1")));
        // The visible title is copied from the tapsell_title view after binding and drawn in the
        // iransansblack font.
        if (this.parent.activity.tapsellTitleView.getText() != null) {
            this.parent.activity.adTitleView.setText(this.parent.activity.tapsellTitleView.getText().toString());
            this.parent.activity.adTitleView.setTypeface(hintTypeFace);
        }
        this.parent.activity.adDescriptionView.setTypeface(contentTypeFace);
        ViewCompat.setElevation(this.parent.activity.adTitleView, 1.0f);
        // Flag 1 shows the icon area and styles the rating stars with fixed full and empty colors
        // and no stroke. Any other value leaves the icon out and sets the title layout's weight to
        // 29.
        if (this.parent.activity.prefs.getConfigInt(this.parent.activity.getApplicationContext(), "v2_tapsell_icon") == 1) {
            RelativeLayout statusLayout = this.parent.adParent.findViewById(R.id.ad_icon_layout);
            if (statusLayout != null) {
                statusLayout.setVisibility(View.VISIBLE);
            }
            RateStarView rateStarView = this.parent.adParent.findViewById(R.id.ad_rate_star);
            if (rateStarView != null) {
                rateStarView.setStrokeEnabled(false);
                rateStarView.setFullColor(Color.parseColor("#ffc600"));
                rateStarView.setEmptyColor(Color.parseColor("#a0a0a0"));
            }
        } else {
            LinearLayout layoutTitle = this.parent.adParent.findViewById(R.id.ad_title_layout);
            if (layoutTitle != null) {
                // A width of 0 lets the weight decide the width.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
                params.weight = 29.0f;
                layoutTitle.setLayoutParams(params);
            }
        }
        // With no sponsored marker the title layout's weight grows by 1, for example from 29 to 30
        // when the icon was also hidden. Its current params must be LinearLayout.LayoutParams or
        // the cast throws ClassCastException.
        if (this.parent.activity.prefs.getConfigInt(this.parent.activity.getApplicationContext(), "v2_tapsell_sponsored") == 1) {
            RelativeLayout statusLayout = this.parent.adParent.findViewById(R.id.ad_sponsored_layout);
            if (statusLayout != null) {
                statusLayout.setVisibility(View.VISIBLE);
            }
        } else {
            LinearLayout layoutTitle = this.parent.adParent.findViewById(R.id.ad_title_layout);
            if (layoutTitle != null) {
                LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
                params1.weight = ((LinearLayout.LayoutParams) layoutTitle.getLayoutParams()).weight + 1.0f;
                layoutTitle.setLayoutParams(params1);
            }
        }
        // Each animation flag equal to 1 loads an animation resource and stores it on the activity
        // before attaching it to its view with setAnimation.
        if (this.parent.activity.prefs.getConfigInt(this.parent.activity.getApplicationContext(), "v2_tapsell_next_anim") == 1) {
            this.parent.activity.adNextAnimation = AnimationUtils.loadAnimation(this.parent.activity.getApplicationContext(), R.anim.bannermapw);
            this.parent.activity.adNextImage.setAnimation(this.parent.activity.adNextAnimation);
        }
        if (this.parent.activity.prefs.getConfigInt(this.parent.activity.getApplicationContext(), "v2_tapsell_title_anim") == 1) {
            this.parent.activity.adTitleAnimation = AnimationUtils.loadAnimation(this.parent.activity.getApplicationContext(), R.anim.bannermap);
            this.parent.activity.adTitleView.setAnimation(this.parent.activity.adTitleAnimation);
        }
    }
}
