/*
 * Everything happens in onCreate, once per activity instance: the layout, the service start, the
 * two buttons and an ad request. The zone id comes from the settings store filled at first launch.
 * The callback gets the activity, the view manager and the banner's parent view, so the banner can
 * be filled later on the UI thread.
 */
package com.app.weatherclock;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.weather.ui.NetworkUtil;

import ir.tapsell.sdk.nativeads.TapsellNativeBannerManager;
import ir.tapsell.sdk.nativeads.TapsellNativeBannerViewManager;

/**
 * The screen that start-up opens: a button for the drawer, one for the city picker, and the
 * native ad banner. It starts apiService.
 */
public class MainActivity extends AppCompatActivity {
    public NetworkUtil prefs = new NetworkUtil();
    // The banner's views and animations, set by TapsellBannerSetup once the ad arrives.
    public TextView tapsellTitleView;
    public TextView adTitleView;
    public TextView adDescriptionView;
    public ImageView adNextImage;
    public Animation adNextAnimation;
    public Animation adTitleAnimation;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_main);
        // Starting a service that already runs creates no second one; apiService.onCreate, and so
        // its handler, runs only the first time.
        startService(new Intent(this, apiService.class));

        findViewById(R.id.main_drawer_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag drawer is the one the tests use to find this fragment.
                new BottomSheetFragment().show(getSupportFragmentManager(), "drawer");
            }
        });
        findViewById(R.id.main_city_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // CityActivity opens on top, so Back from the picker returns here.
                startActivity(new Intent(MainActivity.this, CityActivity.class));
            }
        });

        // The ad for the zone in the settings; NativeBannerCallback binds and styles it when it
        // comes.
        ViewGroup adParent = findViewById(R.id.ad_parent);
        // Null when the settings lack this key; it is passed on unchanged.
        String tapsellZoneId = prefs.getConfigString(this, "v2_tapsell_native_zone_id");
        // The view manager gets the title and description views from inside adParent.
        TapsellNativeBannerViewManager nativeBannerViewManager = new TapsellNativeBannerViewManager(
                adParent.findViewById(R.id.tapsell_title), adParent.findViewById(R.id.ad_description));
        TapsellNativeBannerManager.getAd(this, tapsellZoneId,
                new NativeBannerCallback(this, nativeBannerViewManager, tapsellZoneId, adParent));
    }
}
