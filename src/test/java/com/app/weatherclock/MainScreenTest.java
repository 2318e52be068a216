/*
 * Checks that the main screen starts apiService, and that apiService refreshes the chosen cities'
 * stations on message 1. Each drawer item must open its screen, and close must remove the drawer.
 * Support rates the app when online and warns when offline; in ad mode it waits for the stub ad
 * before asking. The native banner must show the stub's placeholder ad, styled from the stored
 * settings.
 */
package com.app.weatherclock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import app.weather.ui.CityRepository;

import ir.tapsell.sdk.nativeads.views.RateStarView;

/**
 * The main screen's drawer and its native ad banner.
 */
public class MainScreenTest extends AppTest {

    @Before
    public void load() throws Exception {
        loadShippedData();
    }

    public MainActivity main() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void mainStartsApiServiceWhichRefreshesTheChosenStationsOnMessage1() {
        // Building MainActivity queues the service start, which Robolectric records without
        // running, so the service is built by hand below.
        assertEquals(apiService.class.getName(), shadowOf(main()).getNextStartedService().getComponent().getClassName());
        new CityRepository().addCity(context, 5);
        Robolectric.buildService(apiService.class).create();
        // Message 1 on the service's handler asks for a refresh; city 5 is stored, so its station
        // 40800 is fetched.
        apiService.handler.sendEmptyMessage(1);
        waitUntil(() -> !requests.isEmpty());
        assertEquals("[/stations.json?ids=40800]", requests.toString());
    }

    public BottomSheetFragment drawer(MainActivity main) {
        main.findViewById(R.id.main_drawer_button).performClick();
        // Only the drawer's own start runs, so its ad request is not answered yet.
        shadowOf(Looper.getMainLooper()).runOneTask();
        // The drawer fragment is added under the tag "drawer"; the close test checks that this tag
        // is gone after idling.
        return (BottomSheetFragment) main.getSupportFragmentManager().findFragmentByTag("drawer");
    }

    @Test
    public void eachDrawerItemOpensItsScreenAndCloseDismissesIt() {
        // Only the target class of each started intent is compared, not its extras.
        assertEquals(AirActivity.class.getName(), openFromDrawer(R.id.air_panel_layout).getComponent().getClassName());
        assertEquals(EqActivity.class.getName(), openFromDrawer(R.id.eq_panel_layout).getComponent().getClassName());
        assertEquals(RouteActivity.class.getName(), openFromDrawer(R.id.route_panel_layout).getComponent().getClassName());
        assertEquals(MapActivity.class.getName(), openFromDrawer(R.id.map_panel_layout).getComponent().getClassName());
        assertEquals(MarketActivity.class.getName(), openFromDrawer(R.id.market_panel_layout).getComponent().getClassName());

        MainActivity main = main();
        BottomSheetFragment drawer = drawer(main);
        drawer.getView().findViewById(R.id.close_panel_layout).performClick();
        // Idling lets the dismissal's fragment removal finish before the tag is looked up.
        ShadowLooper.idleMainLooper();
        assertNull(main.getSupportFragmentManager().findFragmentByTag("drawer"));
    }

    @Test
    public void supportAsksForARatingOnlineAndSaysOfflineWhenNot() {
        MainActivity main = main();
        drawer(main).getView().findViewById(R.id.support_panel_layout).performClick();
        Intent rating = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_EDIT, rating.getAction());
        // Online, support starts an ACTION_EDIT intent for the app's details URI.
        assertEquals("bazaar://details?id=com.app.weatherclock", rating.getDataString());

        goOffline();
        // A new activity and drawer are built after going offline, so the support tap runs again
        // from the start.
        drawer(main()).getView().findViewById(R.id.support_panel_layout).performClick();
        assertEquals("اتصال اینترنت یافت نشد", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void supportOffersTheAdOnceItIsReady() {
        // Support choice "1" makes support offer an ad instead of the rating page.
        prefs.store(context).edit().putString("support_choise", "1").commit();
        BottomSheetFragment drawer = drawer(main());
        View support = drawer.getView().findViewById(R.id.support_panel_layout);
        // The drawer's ad request has been posted but not yet answered, so the ad is not ready and
        // a tap only shows the loading toast.
        assertFalse(drawer.adReady);
        support.performClick();
        assertEquals("در حال بارگذاری، چند لحظه بعد دوباره تست کنید...", ShadowToast.getTextOfLatestToast());

        // Idling delivers the stub's ad response, so the second tap finds the ad ready and asks
        // the question.
        ShadowLooper.idleMainLooper();
        support.performClick();
        AlertDialog question = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(question.isShowing());
        assertEquals(" بله می‌خوام ", question.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
    }

    @Test
    public void theBannerGetsThePlaceholderAdStyledFromTheSettings() {
        MainActivity main = main();
        // The title is the one the stub banner manager binds. The colours and visibilities come
        // from the settings in the shipped data.
        assertEquals("آگهی نمونه", main.adTitleView.getText().toString());
        assertEquals(Color.parseColor("#212121"), main.adTitleView.getCurrentTextColor());
        assertEquals(Color.parseColor("#1565C0"),
                ((ColorDrawable) main.findViewById(R.id.ad_back_layout).getBackground()).getColor());
        assertEquals(View.VISIBLE, main.findViewById(R.id.ad_icon_layout).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.ad_sponsored_layout).getVisibility());
        // The stub RateStarView keeps the colour it is given in a public field, which is what lets
        // the test read fullColor.
        assertEquals(Color.parseColor("#ffc600"), ((RateStarView) main.findViewById(R.id.ad_rate_star)).fullColor);
        assertEquals(main.adTitleAnimation, main.adTitleView.getAnimation());
        assertEquals(main.adNextAnimation, main.adNextImage.getAnimation());
    }

    @Test
    public void withIconAndSponsoredOffTheTitleTakesWeight30() {
        // With icon and sponsored both off, their layouts are gone and the title layout's weight
        // becomes 30 to fill the row.
        prefs.store(context).edit().putString("v2_tapsell_icon", "0").putString("v2_tapsell_sponsored", "0").commit();
        MainActivity main = main();
        assertEquals(View.GONE, main.findViewById(R.id.ad_icon_layout).getVisibility());
        assertEquals(30f, ((LinearLayout.LayoutParams) main.findViewById(R.id.ad_title_layout).getLayoutParams()).weight, 0f);
    }
}
