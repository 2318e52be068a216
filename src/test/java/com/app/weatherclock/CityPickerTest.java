/*
 * Loads the shipped data, opens the city picker through MainActivity's city button, and checks
 * three outcomes of tapping a row. A new city is stored and its station fetched before the picker
 * closes. A city already chosen gives a warning and changes nothing. A failed fetch keeps the
 * picker open with its full list.
 */
package com.app.weatherclock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import app.weather.ui.CityRepository;
import app.weather.ui.StationStore;

/**
 * The city picker, opened from MainActivity's button.
 */
public class CityPickerTest extends AppTest {
    public CityActivity city;

    @Before
    public void openPicker() throws Exception {
        loadShippedData();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_city_button).performClick();
        // The picker is built from the intent that the button's click started, so it gets whatever
        // MainActivity passed it.
        city = Robolectric.buildActivity(CityActivity.class, nextScreen(main)).setup().get();
    }

    public void tap(int row) {
        ListView list = city.cityList;
        // Clicking a row that the adapter has just built stands for a tap on that position.
        list.getAdapter().getView(row, null, list).performClick();
    }

    @Test
    public void pickingACityStoresItFetchesItsStationAndCloses() {
        assertEquals(4, city.cityList.getAdapter().getCount());
        assertEquals("شمیرانات", city.cityList.getAdapter().getItem(1).toString());
        tap(1);
        waitUntil(city::isFinishing);
        assertEquals("[40751]", new StationStore().getStationIds(context).toString());
        assertEquals("[/stations.json?ids=40751]", requests.toString());
    }

    @Test
    public void pickingAChosenCityWarns() {
        // City 1 is stored before the tap, and row 0 is that city, so the stored stations stay as
        // they were.
        new CityRepository().addCity(context, 1);
        tap(0);
        ShadowLooper.idleMainLooper();
        assertEquals("شهر مورد نظر قبلا انتخاب شده است", ShadowToast.getTextOfLatestToast());
        assertEquals("[40754]", new StationStore().getStationIds(context).toString());
    }

    @Test
    public void aFailedFetchShowsTheFailureAndReloads() {
        prefs.store(context).edit().putString("station_url", serverUrl("/missing?ids=")).commit();
        tap(2);
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("مشکلی پیش آمده است", ShadowToast.getTextOfLatestToast());
        assertFalse(city.isFinishing());
        assertEquals(4, city.cityList.getAdapter().getCount());
    }
}
