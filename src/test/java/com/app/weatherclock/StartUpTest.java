/*
 * Runs HelloActivity in different stored states and checks where it routes. A first launch loads
 * the data and opens help, and a later launch opens main. When the last update is old, the chosen
 * stations are fetched first, unless the device is offline. The help screen's page count and
 * button are checked as well.
 */
package com.app.weatherclock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.robolectric.Robolectric;

import app.weather.ui.CityRepository;

/**
 * Start-up routing, the station refresh on start, and the help pages.
 */
public class StartUpTest extends AppTest {

    @Test
    public void firstLaunchLoadsTheDataAndOpensHelp() {
        // Nothing is loaded beforehand, so the splash sees a new install and loads the data
        // itself.
        HelloActivity hello = Robolectric.buildActivity(HelloActivity.class).setup().get();
        assertEquals(HelpActivity.class.getName(), nextScreen(hello).getComponent().getClassName());
        assertEquals(1, prefs.getLaunchState(context));
        assertEquals(7, prefs.getFirstRunState(context));
        assertEquals(3600, prefs.getConfigInt(context, "v2_startup_update_time"));
        assertEquals(4, new CityRepository().getCities(context, prefs.getProvinceId(context)).size());
    }

    /** The states and data that a first launch leaves. */
    public void afterFirstLaunch() throws Exception {
        // The shipped data is loaded first, and the two states then mark the first launch as done.
        loadShippedData();
        prefs.setLaunchState(context, 1);
        prefs.setFirstRunState(context, 7);
    }

    @Test
    public void laterLaunchWithNoUpdateOpensMain() throws Exception {
        afterFirstLaunch();
        HelloActivity hello = Robolectric.buildActivity(HelloActivity.class).setup().get();
        assertEquals(MainActivity.class.getName(), nextScreen(hello).getComponent().getClassName());
    }

    @Test
    public void oldUpdateFetchesTheChosenStationsThenOpensMain() throws Exception {
        afterFirstLaunch();
        new CityRepository().addCity(context, 2);
        // Two hours ago is 7200 seconds back, beyond the 3600 that v2_startup_update_time holds
        // after a first launch, so the refresh is due.
        long old = System.currentTimeMillis() / 1000 - 7200;
        prefs.setLastUpdate(context, old, "1405/09/23 08:00");
        HelloActivity hello = Robolectric.buildActivity(HelloActivity.class).setup().get();
        assertEquals("1405/09/23 08:00", hello.lastUpdateValue.getText().toString());
        assertEquals(MainActivity.class.getName(), nextScreen(hello).getComponent().getClassName());
        assertEquals("[/stations.json?ids=40751]", requests.toString());
        assertTrue(prefs.getLastUpdateTime(context) > old);
    }

    @Test
    public void oldUpdateOfflineOpensMainWithoutFetching() throws Exception {
        afterFirstLaunch();
        new CityRepository().addCity(context, 2);
        // Time 1000 is also long past, so only being offline keeps the fetch from running, and the
        // stored time stays 1000.
        prefs.setLastUpdate(context, 1000, "1405/09/23 08:00");
        goOffline();
        HelloActivity hello = Robolectric.buildActivity(HelloActivity.class).setup().get();
        assertEquals(MainActivity.class.getName(), nextScreen(hello).getComponent().getClassName());
        assertTrue(requests.isEmpty());
        assertEquals(1000, prefs.getLastUpdateTime(context));
    }

    @Test
    public void helpShowsTenPagesAndItsButtonOpensMain() {
        HelpActivity help = Robolectric.buildActivity(HelpActivity.class).setup().get();
        assertEquals(10, ((ViewPager) help.findViewById(R.id.help_pager)).getAdapter().getCount());
        help.findViewById(R.id.help_button).performClick();
        assertEquals(MainActivity.class.getName(), nextScreen(help).getComponent().getClassName());
        assertTrue(help.isFinishing());
    }
}
